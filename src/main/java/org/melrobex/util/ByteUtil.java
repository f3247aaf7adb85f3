package org.melrobex.util;

public class ByteUtil {
	private ByteUtil() {
	}

	public static int copyByte(byte[] target, byte[] source) {
		return copyByte(target, source, 0);
	}
	
	public static int copyByte(byte[] target, byte[] source, int startPos) {
		return copyByte(target, source, startPos, source.length);
	}
	
	/**
	 * Copies source[0..len) into target starting at startPos, with len clamped to fit source and
	 * target. Example: target length 5, startPos 3 gives len 2. Returns the number of bytes copied.
	 */
	public static int copyByte(byte[] target, byte[] source, int startPos, int len) {
		if (len > source.length) {
			len = source.length;
		}
		if (startPos < 0) {
			startPos = 0;
		}
		if (startPos > target.length) {
			return 0;
		}
		if ((startPos + len) > target.length) {
			len = target.length - startPos;
		}
		for (int i = 0; i < len; i++) {
			target[(startPos+i)] = source[i];
		}
		return len;
	}
	
	/**
	 * Returns a new array holding a then b. Neither input is changed.
	 */
	public static byte[] buffAdd(byte a[], byte b[]) {
		byte c[] = new byte[a.length + b.length];
		for (int i = 0; i < a.length; i++) {
			c[i] = a[i];
		}
		for (int i = 0; i < b.length; i++) {
			c[a.length + i] = b[i];
		}
		return c;
	}
}
