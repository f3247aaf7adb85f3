/*
 * Stand-in for the jacksum library's AbstractChecksum (not served here): only the members that
 * org.melrobex.util.file.CheckSumUtil calls.
 */
package jonelo.jacksum.algorithm;

import java.io.IOException;
import java.math.BigInteger;

public abstract class AbstractChecksum {
	protected byte[] value = new byte[0];
	private boolean hex = false;
	private boolean upperCase = false;

	public void setHex(boolean hex) {
		this.hex = hex;
	}

	public void setUpperCase(boolean upperCase) {
		this.upperCase = upperCase;
	}

	public abstract void readFile(String filename) throws IOException;

	/**
	 * The value of the last file read: hex digits when setHex(true), else a decimal number.
	 */
	public String getChkSumValue() {
		String s = hex ? String.format("%0" + (value.length * 2) + "x", new BigInteger(1, value))
				: new BigInteger(1, value).toString();
		return upperCase ? s.toUpperCase() : s;
	}
}
