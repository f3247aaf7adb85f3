/*
 * Replaces ${name} placeholders in a string with variable values. It takes every name registered
 * in a VariableManager, looks up its variable, and passes the wrapped name and the variable's
 * translated text to StringUtil.replace, one name after another.
 */
package org.melrobex.util.variable;

import org.melrobex.util.StringUtil;

/**
 * 变量命名翻译，把源字符串的变量名字段转换为变量值<br>
 * 参考：<br>
 * 1、VariableManager<br>
 * 2、IVariable<br>
 */
public class VariableTranslator 
{
	/**
	 * 把源字符串中的变量表达式转换为变量值 translate
	 * 
	 * @param strSource
	 * @return
	 */
	public static String translate(String strSource)
	{
		VariableManager varManager = VariableManager.getInstance();
		String names[] = varManager.getVariableNames();

		// 遍汇所有变量名，执行字符串操作
		for (int i = 0; i < names.length; i++)
		{
			IVariable var = varManager.getVariable(names[i]);
			String name = getWholeVariableName(names[i]);
			strSource = StringUtil.replace(strSource, name, var.translate());
		}
		return strSource;
	}
	
	/**
	 * Unlike the form above, this uses the manager it is given and skips names whose lookup
	 * returns null, which leaves their placeholders unchanged.
	 */
	public static String translate(VariableManager varManager, String strSource)
	{
		String names[] = varManager.getVariableNames();

		// 遍汇所有变量名，执行字符串操作
		for (int i = 0; i < names.length; i++)
		{
			String name = getWholeVariableName(names[i]);
			IVariable var = varManager.getVariable(names[i]);
			if(var!=null)
			{
				strSource = StringUtil.replace(strSource, name, var.translate());
			}
		}
		return strSource;
			
	}
	/**
	 * 获得变量的完整名称 getWholeVariableName
	 * 
	 * @param shortName
	 * @return
	 */
	public static String getWholeVariableName(String shortName)
	{
		// For example, user.dir becomes ${user.dir}.
		return IConstraints.VAR_PREFIX + shortName + IConstraints.VAR_SUFFIX;
	}
}
