/*
 * A checked exception that carries a message about a failure with a variable.
 */
package org.melrobex.util.variable;

/**
 * 变量示例化过程发送错误<br>
 */
public class VariableException extends Exception
{
	public VariableException(String msg)
	{
		super(msg);
	}
}
