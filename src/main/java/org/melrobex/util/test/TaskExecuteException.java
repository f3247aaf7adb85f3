/*
 * A checked exception for a failed task run, built from a message or from a cause.
 */
package org.melrobex.util.test;

/**
 * 命令执行异常<br>
 * 自定义命令执行异常<br>
 */
public class TaskExecuteException extends Exception
{
	public TaskExecuteException(Throwable e)
	{
		super(e);
	}
	public TaskExecuteException(String msg)
	{
		super(msg);
	}
}
