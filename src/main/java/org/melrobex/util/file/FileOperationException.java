/*
 * Checked exception for a failed file operation; getMessage joins a fixed label, the operation
 * name, a comma and the constructor's message.
 */
package org.melrobex.util.file;

/**
 * <pre>
 * @description 文件操作异常
 */
public class FileOperationException extends Exception
{
	private String operation;

	public FileOperationException(String operation, String mess)
	{
		super(mess);
		this.operation = operation ;
	}

	public String getMessage()
	{
		return new StringBuffer("文件操作错误：")
			.append(operation).append(", ")
			.append(super.getMessage())
			.toString();
	}
}
