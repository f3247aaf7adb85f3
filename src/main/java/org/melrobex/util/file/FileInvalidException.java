/*
 * Checked exception for a bad file; getMessage puts a fixed label before the constructor's
 * message.
 */
package org.melrobex.util.file;

/**
 * <pre>
 * @description 文件无效异常
 */
public class FileInvalidException extends Exception
{
	public FileInvalidException(String mess)
	{
		super(mess);
	}

	public String getMessage()
	{
		return new StringBuffer("文件错误：")
			 .append(super.getMessage()).toString();
	}
}
