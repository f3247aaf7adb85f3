package org.melrobex.util.variable;

/**
 * 基本数据变量类，目的值可以直接把任意变量注册入变量池，并获得有效使用<br>
 * 实现IVariable接口，容许任意格式的值通过set_value/get_value保存在变量池<br>
 * 输出内容时调用了toString()把数据对象转换成String<br>
 * 
 * @see org.melrobex.util.variable.IVariable
 */
public class BasicVariable implements IVariable
{

	private Object _value = null;
	
	/**
	 * 返回变量内容
	 * @return String
	 */
	public String translate()
	{
		// A null value translates to an empty string rather than "null".
		return this._value==null?"":this._value.toString();
	}
	/**
	 * 获得变量的原始数据
	 * @return Object
	 */
	public Object get_value()
	{
		return _value;
	}

	/**
	 * 设置变量值
	 * @param _value void
	 */
	public void set_value(Object _value)
	{
		this._value = _value;
	}

}
