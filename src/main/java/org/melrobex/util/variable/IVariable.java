package org.melrobex.util.variable;

/**
 * 变量接口，定义一个变量类的标准方法<br>
 * 定义一接口，继承该接口时可限定匹配变量的对象必须继承该类<br>
 */
public interface IVariable
{
	/**
	 * 把源变量名转换为变量名所指定的值
	 * 
	 * @return String
	 */
	public String translate();
}
