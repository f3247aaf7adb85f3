package org.melrobex.util.variable;

/**
 * BasicCrawler变量约束接口，定义变量命名规则等<br>
 * 通过该接口定义变量名前缀及变量后缀格式等约束<br>
 */

public interface IConstraints
{
	
	/**
	 * 变量命名前缀
	 */
	static final String VAR_PREFIX = "${";
	
	/**
	 * 变量命名后缀
	 */
	static final String VAR_SUFFIX = "}";

}
