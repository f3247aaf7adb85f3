/*
 * Checked exception for a bad file path; getMessage puts a fixed label before the constructor's
 * message.
 */
package org.melrobex.util.file;

/**
 * <pre>
 * @description 文件路径无效异常
 */
public class FilePathInvalidException extends Exception
{
	public FilePathInvalidException(String mess)
	{
		super(mess);
	}

	public String getMessage()
	{
		return new StringBuffer("文件路径错误：").append(super.getMessage()).toString();
	}
}
