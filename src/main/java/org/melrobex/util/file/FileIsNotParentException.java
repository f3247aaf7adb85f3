/*
 * Checked exception thrown by FileUtil.getSubPath; its message holds both paths given to the
 * constructor.
 */
package org.melrobex.util.file;

/**
 * <pre>
 * @description 文件父子关系异常
 */
public class FileIsNotParentException extends Exception
{
	public FileIsNotParentException(String parent , String child)
	{
		super(new StringBuffer("文件并非父子关系：parent=")
			 .append(parent).append(", child=").append(child).toString());
	}
}
