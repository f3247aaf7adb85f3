package org.melrobex.util.variable;

import java.util.HashMap;
import java.util.Map;

import org.melrobex.util.StringUtil;

/**
 * 变量池，把变量统一管理，避免相互干扰<br>
 * 通过注册变量，能于配置中使用，如${user.dir}<br>
 * 参考：<br>
 * 1、VariableTranslator<br>
 * 2、IVariable<br>
 * 
 * @see org.melrobex.util.variable.VariableTranslator
 * @see org.melrobex.util.variable.IVariable
 */
public class VariableManager
{
	private static VariableManager _instance;

	private Map _variableRegistry = new HashMap();

	/**
	 * 把程序预置的变量加入变量池 Constructor of VariableManager
	 */
	public VariableManager()
	{
		// Every new manager already holds user.dir.
		registerVariable(UserDir.VARIABLE_NAME_USERDIR, UserDir.class);
	}

	/**
	 * 返回类的唯一实例 getInstance of VariableManager
	 * 
	 * @return VariableManager
	 */
	public static synchronized VariableManager getInstance()
	{
		// Synchronized, so threads arriving first together share one instance.
		if (_instance == null)
		{
			_instance = new VariableManager();
		}
		return _instance;
	}

	/**
	 * 通过变量名获得变量对象
	 * 
	 * @param varName
	 * @return Variable
	 */
	public IVariable getVariable(String varName)
	{
		if (StringUtil.empty(varName))
		{
			return null;
		}
		synchronized (_variableRegistry)
		{
			Object o = _variableRegistry.get(varName);
			if (o == null)
			{
				return null;
			}
			if (!(o instanceof IVariable))
			{
				return null;
			}
			return (IVariable) o;
		}
	}

	/**
	 * 通过变量类生成变量对象 void
	 * 
	 * @param varName
	 * @param variableClazz
	 */
	public void registerVariable(String varName, Class variableClazz)
	{
		if (variableClazz == null)
		{
			return;
		}
		try
		{
			// Needs a public no-argument constructor; if creation fails or the object is not an
			// IVariable, nothing is registered and no error is raised.
			Object o = variableClazz.newInstance();
			if (!(o instanceof IVariable))
			{
				return;
			}
			synchronized (_variableRegistry)
			{
				// A second registration under the same name replaces the first.
				_variableRegistry.put(varName, o);
			}
		} 
		catch (InstantiationException e)
		{
			// ignore
		} 
		catch (IllegalAccessException e)
		{
			// ignore
		}
	}

	/**
	 * 注册基本数据类型的变量
	 * 
	 * @param varName :变量名
	 * @param var :变量对象
	 */
	public void regiesterBasicVariable(String varName, BasicVariable var)
	{
		if (StringUtil.empty(varName) || var == null)
		{
			return;
		}
		synchronized (_variableRegistry)
		{
			_variableRegistry.put(varName, var);
		}
	}

	/**
	 * 获得所有已注册变量名
	 * 
	 * @return String[]
	 */
	public String[] getVariableNames()
	{
		// Copies the keys under the same lock that registration takes.
		synchronized (_variableRegistry)
		{
			return (String[]) _variableRegistry.keySet().toArray(
					new String[0]);
		}
	}
}
