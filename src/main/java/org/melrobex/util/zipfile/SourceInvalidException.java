/*
 * A checked exception the ZIP code throws for an unusable source or an unsupported type.
 */
package org.melrobex.util.zipfile;

/**
 * ZIP文件压缩源错误<br>
 */
public class SourceInvalidException extends Exception
{
	public SourceInvalidException(String mess)
	{
		super(mess);
	}
}
