/*
 * Checked exception for SQL-building failures whose message always carries a fixed Chinese prefix.
 */
package org.melrobex.util.jdbc;

/**
 * 与构造SQL语句相关的异常类
 */
public class SqlUtilException extends Exception {
	public SqlUtilException(String msg) {
		super(msg);
	}
	
    public String getMessage() {
    	return "SQL语句生成异常：" + super.getMessage();
    }
}
