package org.melrobex.util.file;

import java.io.IOException;

import jonelo.jacksum.algorithm.AbstractChecksum;
import jonelo.jacksum.algorithm.MD;

/**
 * @description 文件校验工具
 */
public class CheckSumUtil
{
	/**
	 * @description 返回文件的MD5校验
	 * @param String filename
	 * @return String
	 * @throws IOException
	 */
	public static String checksum(String filename) throws IOException
	{
		// MD5 through jacksum's MD class; hex output in upper case, so a stored lower-case value
		// never matches.
		AbstractChecksum checkSum = new MD( "MD5" );
		checkSum.setHex(true);
		checkSum.setUpperCase(true);
		checkSum.readFile(filename);
		return checkSum.getChkSumValue();
	}

	/**
	 * @description 判断的文件的校验值是否合法
	 * @param String filename
	 * @param String checkSum
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean isCheckSumValid(String filename, String checkSum) throws IOException
	{
		String myCheckSum = checksum(filename);
		// Case-sensitive comparison against the upper-case hex; a null checkSum throws
		// NullPointerException here.
		return checkSum.equals(myCheckSum);
	}
}
