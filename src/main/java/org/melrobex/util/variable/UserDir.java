/*
 * Supplies the JVM's user.dir system property, the working directory, as the value of the variable
 * registered under that name.
 */
package org.melrobex.util.variable;

/**
 * 获得当前程序的工作本地目录值，该值调用System.getProperty('user.dir')方法获得<br>
 * 通过注册变量，能于配置中使用，如${user.dir} <br>
 * 参考：<br>
 * 1、VariableManager#registerVariable<br>
 */
public class UserDir implements IVariable
{
	public static final String VARIABLE_NAME_USERDIR = "user.dir";

	/**
	 * 翻译变量名内容并返回实际成正式数据
	 * 
	 * @return String
	 */
	public String translate()
	{
		return System.getProperty(VARIABLE_NAME_USERDIR);
	}

}
