package org.melrobex.util.bean;

/**
 * 反射表达式异常类。
 * 
 */
public class BeanPropertyException extends Exception {
	/**
	 * 构造反射表达式异常。带有描述
	 * 
	 * @param desc 描述
	 */
	public BeanPropertyException(String desc) {
		// The message is the only state kept; callers that wrap a reflection failure pass just its
		// message, not the exception itself.
		super(desc);
	}
}
