package org.melrobex.util;

import java.util.regex.Pattern;

public class StringUtil {
	private StringUtil() {
	}

	public static boolean empty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Replaces every literal occurrence of from with to.
	 */
	public static String replace(String src, String from, String to) {
		// An empty from returns src unchanged, because String.replace would insert to between
		// every character.
		if (src == null || empty(from) || to == null)
			return src;
		return src.replace(from, to);
	}

	/**
	 * Splits on the literal separator and keeps empty tokens: "a,,b" gives three.
	 */
	public static String[] split(String src, String separator) {
		if (src == null)
			return new String[0];
		if (empty(separator))
			return new String[] { src };
		// Pattern.quote makes '.' or '|' literal, and limit -1 keeps trailing empty tokens, so
		// "a,b," gives three.
		return src.split(Pattern.quote(separator), -1);
	}

	public static String[] split(String src, char separator) {
		return split(src, String.valueOf(separator));
	}

	/**
	 * Pads str on the left with fill up to len chars, e.g. ("7",'0',2) gives "07".
	 */
	public static String fillStr(String str, char fill, int len) {
		// Never truncates: a str longer than len comes back as is, and null counts as empty.
		StringBuffer sb = new StringBuffer(str == null ? "" : str);
		while (sb.length() < len)
			sb.insert(0, fill);
		return sb.toString();
	}

	public static String checkBlank(String str) {
		return str == null ? "" : str.trim();
	}

	public static String getBlankStr(int len) {
		return fillStr("", ' ', len);
	}
}
