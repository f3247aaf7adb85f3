/*
 * Turns a JDBC result set into a list of maps, one per row, keyed by column name; names and SQL
 * types come from the metadata first, then each value is read according to its type.
 */
package org.melrobex.util.jdbc;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtil {

	/**
	 * 将查询的结果集当中的值转换成一个Map的数组
	 * @param rs
	 * @throws SQLException
	 * @return 
	 */
	public static List convertResultSetToMap(ResultSet rs) throws SQLException { 
		List list = new ArrayList();
		if (rs ==null) return list;
		Map record; 
		String[] colNames = getColName(rs); 
		int[] colTypes = getFieldType(rs); 
		// first() moves the cursor back to the first row, so rows already read are included again;
		// on an empty result set it returns false and the empty list comes back.
		if (!rs.first()) {
			return list;
		}
		while (!rs.isAfterLast()) { 
			record = new HashMap(); 
			for (int i = 0; i < colNames.length; i++) { 
				Object colValue = getFieldValue(rs, colNames[i], colTypes[i]); 
				if (colValue != null) { 
					record.put(colNames[i], colValue); 
				} else {
					// SQL NULL becomes an empty string, so each map holds every column.
					record.put(colNames[i], "");
				}
			} 
			rs.next(); 
			list.add(record);
		} 

		return list; 
	}

	private static Object getFieldValue(ResultSet rs, String colName, int colType) throws SQLException { 
		switch (colType) { 
		case java.sql.Types.CHAR:	   
			String v = rs.getString(colName); 
			// CHAR values are trimmed, dropping the padding of fixed-width columns.
			return (v == null) ? null : v.trim(); 
		case java.sql.Types.CLOB: 
			Clob clob = rs.getClob(colName);
			if (clob ==null) {
				return null;
			}
			// The whole CLOB is read as one string; JDBC positions start at 1.
			return clob.getSubString(1,(int)clob.length());
		case java.sql.Types.BLOB: 
			// BLOBs stay as Blob objects rather than bytes.
			return rs.getBlob(colName); 
		default:	
			return rs.getString(colName); 
		} 
	} 

	/**
	 * 取字段类型
	 * @param rs
	 * @throws SQLException
	 * @return int[]
	 */
	private static int[] getFieldType(ResultSet rs) throws SQLException 
	{   
		int colNum = 0;	  
		int[] types = null;	 
		ResultSetMetaData rsmd = rs.getMetaData(); 
		colNum = rsmd.getColumnCount(); 
		types = new int[colNum];	 
		for (int i = 0; i < colNum; i++) { 
			types[i] = rsmd.getColumnType(i + 1); 
		}	 
		return types; 
	} 

	/**	  
	 * @param rs ResultSet 结果集	 
	 * @throws SQLException	 
	 * @return String[] 返回列名字符串数组	  
	 */
	public static String[] getColName(ResultSet rs) throws SQLException { 
		int colNum = 0;	  
		String[] cols = null;	 

		ResultSetMetaData rsmd = rs.getMetaData(); 
		colNum = rsmd.getColumnCount(); 
		cols = new String[colNum];	 

		for (int i = 0; i < colNum; i++) { 
			cols[i] = rsmd.getColumnName(i + 1); 
		}	 
		return cols; 
	} 
}
