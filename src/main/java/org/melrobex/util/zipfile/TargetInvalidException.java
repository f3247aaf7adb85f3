/*
 * A checked exception the ZIP code throws when a target file already exists.
 */
package org.melrobex.util.zipfile;

/**
 * ZIP文件压缩目标错误<br>
 */
public class TargetInvalidException extends Exception
{
	public TargetInvalidException(String mess)
	{
		super(mess);
	}
}
