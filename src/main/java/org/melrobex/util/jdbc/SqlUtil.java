package org.melrobex.util.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.melrobex.util.StringUtil;

/**
 * @desc SQL生成工具类，规则
 * <pre>
 * 1.属性值后缀格式说明：
 * javaType   such:String
 * 需要类型处理的属性以[javatype]后缀表示，如【goal[numeric]】
 * 2.属性值格式说明：
 * Operator   such:like、in、>、<、>=、<=
 * 对需要使用 like、in、>、<、>=、<= 运算符进行限定查询的条件通过这样的格式表示【operator:value】
 * </pre>
 */
public class SqlUtil {
	/**
	 * 查询属性的运算符号
	 */
	public static final String OP_EQ = "=";
	/**
	 * Operators are matched exactly and case-sensitively against the text before the first ":" of
	 * a condition value.
	 */
	public static final String OP_LIKE = "like";
	public static final String OP_IN = "in";
	public static final String OP_GT = ">";
	public static final String OP_GE = ">=";
	public static final String OP_LT = "<";
	public static final String OP_LE = "<=";
	public static final String OP_SEPARATE = ":";
	/**
	 * 数据类型
	 */
	public static final String TYPE_STRING = "String";
	/**
	 * Only TYPE_STRING changes the output: any other suffix, listed here or not, leaves the value
	 * unquoted and unescaped.
	 */
	public static final String TYPE_LONG = "long";
	public static final String TYPE_SHORT = "short";
	public static final String TYPE_INTEGER = "integer";
	public static final String TYPE_BYTE = "byte";
	public static final String TYPE_FLOAT = "float";
	public static final String TYPE_DOUBLE = "double";
	public static final String TYPE_TIME = "time";
	public static final String TYPE_DATE = "date";
	public static final String TYPE_BOOLEAN = "boolean";
	public static final String TYPE_TEXT = "text";


	/**
	 * 根据字段及其值构造插入语句
	 * 
	 * @param fields
	 *            字段（可带类型后缀）和值的集合
	 * @param tableName
	 *            表名称
	 * @return 插入语句
	 * @throws SqlUtilException
	 */
	public static String generateInsertSQL(Map fields, String tableName)
			throws SqlUtilException {
		if (fields == null || StringUtil.empty(tableName)) {
			throw new SqlUtilException("参数非法！");
		} else if (fields.size() == 0) {
			throw new SqlUtilException("不可以插入空记录！");
		}

		String sql = "Insert into " + tableName + " (";
		// Both loops walk this one array, so each column lines up with its value whatever order
		// the map gives.
		Object[] keys = fields.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			sql += i == 0 ? "" : ", ";
			sql += getFieldName(keys[i].toString());
		}
		sql += ") values (";
		for (int i = 0; i < keys.length; i++) {
			sql += i == 0 ? "" : ", ";
			String type = getFieldType(keys[i].toString());
			Object oValue = fields.get(keys[i]);
			// For a non-String type the null is appended by concatenation, so it also comes out as
			// the text null.
			String value = oValue == null ? null : oValue.toString();
			sql += dealWithComma(value, type);
		}
		sql += ")";
		return sql;
	}

	/**
	 * 构造更新语句
	 * 
	 * @param fields
	 *            对象信息
	 * @param primaryKeys
	 *            记录主键名称
	 * @param tableName
	 *            对象所对应的表名称
	 * @return 更新语句
	 * @throws SqlUtilException
	 */
	public static String generateUpdateSQL(Map fields, String[] primaryKeys,
			String tableName) throws SqlUtilException {
		if (fields == null || primaryKeys == null || primaryKeys.length == 0
				|| StringUtil.empty(tableName)) {
			throw new SqlUtilException("参数非法！");
		}

		// 检查主键值是否提供了
		for (int i = 0; i < primaryKeys.length; i++) {
			// The check passes when the key appears in the map with or without a type suffix.
			if (getFieldNameFromMap(fields, primaryKeys[i]) == null) {
				throw new SqlUtilException("给定的字段值中未包含主键（" + primaryKeys[i]
						+ "的值！");
			}
		}
		// Every key was found above, so equal counts leave no non-key column to set, provided the
		// key names are distinct.
		if (fields.size() == primaryKeys.length) {
			throw new SqlUtilException("给定的字段全部都是主键，无需要更新的字段！");
		}

		String sql = "Update " + tableName + " Set";
		boolean isFirst = true;
		Object[] keys = fields.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String name = getFieldName(keys[i].toString());
			String type = getFieldType(keys[i].toString());

			boolean isPrimaryKey = false;
			for (int j = 0; j < primaryKeys.length; j++) {
				// Names are compared after stripping the suffix, so primaryKeys hold plain names.
				if (name.equals(primaryKeys[j])) {
					isPrimaryKey = true;
					break;
				}
			}
			if (isPrimaryKey) {
				continue;
			}

			sql += isFirst ? " " : ", ";
			sql += name + "=";
			Object oValue = fields.get(keys[i]);
			// A null value is written as null, as in the insert.
			String value = oValue == null ? null : oValue.toString();
			sql += dealWithComma(value, type);

			isFirst = false;
		}
		isFirst = true;
		sql += " Where";
		for (int i = 0; i < primaryKeys.length; i++) {
			// This returns the map key with its suffix, which both the lookup and the type need.
			String fieldName = getFieldNameFromMap(fields, primaryKeys[i]);
			if (StringUtil.empty(fieldName)) {
				continue;
			}

			String type = getFieldType(fieldName);
			Object oValue = fields.get(fieldName);
			// Unlike the Set part, a null key value becomes an empty string, so a String key
			// compares with ''.
			String value = oValue == null ? "" : oValue.toString();

			sql += isFirst ? " " : " and ";
			sql += primaryKeys[i] + "=" + dealWithComma(value, type);

			isFirst = false;
		}
		return sql;
	}

	/**
	 * 从 Map 中查询去掉类型后缀后名为 fieldName 的字段
	 * 
	 * @param fields -
	 *            主键（有可能有类型后缀）的值的集合
	 * @param fieldName -
	 *            主键英文（无类型后缀）
	 * @return 返回该字段或 null；Map 为空时返回 fieldName
	 */
	private static String getFieldNameFromMap(Map fields, String fieldName) {
		// An empty map hands back the name unchanged instead of null.
		if (fields == null || fields.size() == 0) {
			return fieldName;
		} else {
			if (fieldName == null) {
				return null;
			}
			Object[] keys = fields.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				String key = keys[i].toString();
				if (getFieldName(key).equals(fieldName)) {
					return key;
				}
			}
			return null;
		}
	}

	/**
	 * 构造删除语句
	 * 
	 * @param condition
	 *            删除的条件
	 * @param tableName
	 *            表名称
	 * @return 删除语句
	 * @throws SqlUtilException
	 */
	public static String generateDeleteSQL(Map condition, String tableName)
			throws SqlUtilException {
		if (condition == null || StringUtil.empty(tableName)) {
			throw new SqlUtilException("参数非法！");
		}

		String sql = "Delete From " + tableName;
		if (condition.size() > 0) {
			sql += " Where";
			Object[] keys = condition.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				Object oValue = condition.get(keys[i]);
				// A null condition value becomes an empty string, so a String field compares with
				// ''.
				String value = oValue == null ? "" : oValue.toString();

				sql += i == 0 ? " " : " and ";
				// The key may carry a type suffix; dealWithField strips it and uses it for
				// quoting.
				sql += dealWithField(keys[i].toString(), value);
			}
		}

		return sql;
	}

	/**
	 * 构造统计符合查询条件的记录数的语句
	 * 
	 * @param condition
	 * @param tabName
	 * @return 统计语句
	 * @throws SqlUtilException
	 */
	public static String generateCountSQL(Map condition, String tabName)
			throws SqlUtilException {
		String[] tabNames = new String[1];
		tabNames[0] = tabName;
		return generateCountSQL(condition, tabNames);
	}

	/**
	 * 构造统计符合查询条件的记录数的语句
	 * 
	 * @param condition
	 * @param tabNames
	 * @return 统计语句
	 * @throws SqlUtilException
	 */
	public static String generateCountSQL(Map condition, String[] tabNames)
			throws SqlUtilException {
		String[] selectedFields = new String[1];
		selectedFields[0] = "count(*)";
		return generateQuerySQL(selectedFields, condition, tabNames);
	}
	
	/**
	 * 构造查询语句
	 * 
	 * @param condition
	 *            KEY代表查询条件属性的键，VALUE值代表查询的属性，形如【operator:value】
	 * @param tabName
	 * @return 查询语句
	 * @throws SqlUtilException
	 */
	public static String generateQuerySQL(String[] selectFields,Map condition, String tabName)
			throws SqlUtilException {
		
		return generateQuerySQL(selectFields,condition, new String[] { tabName }, null);
	}

	/**
	 * 构造查询语句
	 * 
	 * @param condition
	 *            KEY代表查询条件属性的键，VALUE值代表查询的属性，形如【operator:value】
	 * @param tabName
	 * @return 查询语句
	 * @throws SqlUtilException
	 */
	public static String generateQuerySQL(String[] selectFields,Map condition,
			String tabName, String[] orderFields) throws SqlUtilException {		
		return generateQuerySQL(selectFields,condition, new String[] { tabName }, orderFields);
	}
	
	/**
	 * 构造查询语句,hql hibernate format
	 * 
	 * @param condition
	 *            查询的条件
	 * @param tabNames
	 *            查询的表名称
	 * @return 该条件下的SQL语句
	 */
	public static String generateQuerySQL(String[] selectFields,Map condition, String[] tabNames)
	throws SqlUtilException {
		return generateQuerySQL(selectFields,condition, tabNames, null);
	}

	/**
	 * 构造查询语句,hql hibernate format
	 * 
	 * @param condition
	 *            查询的条件
	 * @param tabNames
	 *            查询的表名称
	 * @param orderFields
	 *            排序的字段
	 * @return 该条件下的SQL语句
	 */
	public static String generateQuerySQL(String[] selectFields,Map condition, String[] tabNames,
			String[] orderFields) throws SqlUtilException {
		if (condition == null || tabNames == null) {
			throw new SqlUtilException("不正确的参数！");
		}

		// 动态生成属性的查询条件
		String sql = null;
		// Conditions appear in the map's iteration order, all joined with "and".
		for (Iterator iter = condition.keySet().iterator(); iter.hasNext();) {
			String key = iter.next().toString();
			Object oValue = condition.get(key);
			// A null value is refused by dealWithField.
			String value = oValue == null ? null : oValue.toString();

			String fieldHql = dealWithField(key, value);
			sql = sql == null ? fieldHql : (sql += " and " + fieldHql);
		}
		if (condition.size() > 0) {
			sql = "from " + generateTableAlias(tabNames) + " Where " + sql;
		} else { // 设置查询全部记录的HQL字符串
			sql = "from " + generateTableAlias(tabNames);
		}

		// 生成 Order 字段
		if (orderFields != null) {
			String orderHql = null;
			for (int i = 0; i < orderFields.length; i++) {
				String orderFieldHql = dealWithOrderField(orderFields[i]);
				orderHql = orderHql == null ? orderFieldHql : (orderHql += ", "
						+ orderFieldHql);
			}
			if (orderHql != null) {
				sql += " Order by " + orderHql;
			}
		}
		// The select part is prepended last, so the count overloads yield "Select count(*) from
		// ...".
		sql= generateSelect(selectFields)+sql;
		return sql;
	}

	/**
	 * 设置select字段
	 * @param fields 被选字段列表，null表示全部
	 * @return select 部分的sql
	 */
	public static String generateSelect(String[] fields){
		if(fields==null||fields.length==0){
			// The trailing space lets "from" follow directly.
			return "Select * ";
		}
		String select="Select";
		for(int i=0;i<fields.length;i++){
			select+=i==0?" ":", ";
			select+=fields[i];
		}
		select+=" ";
		return select;
	}
	/**
	 * 把逗号分隔的"In"查询条件转换成列表
	 * @param value
	 * @return 条件项列表
	 */
	public static List generateInList(String value){
		if(value==null){
			return new ArrayList();
		}
		// Items are not trimmed, and trailing empty items are dropped: "a,b," gives [a, b].
		String[] vs=value.split(",");
		return new ArrayList(Arrays.asList(vs));
	}
	
	/**
	 * 把逗号分隔的"In"查询条件转换成列表（String类型自动转义单引号并在两侧加单引号）
	 * @param value
	 * @return 条件项列表
	 */
	public static List generateInList(String value,String type){
		if(value==null){
			return new ArrayList();
		}
		String[] vs=value.split(",");
		for(int i=0;i<vs.length;i++){
			if(TYPE_STRING.equals(type)){
				// Single quotes are doubled before quoting: o'k becomes 'o''k'.
				vs[i]= "'"+vs[i].replace("'", "''")+"'";
			}
		}
		return new ArrayList(Arrays.asList(vs));
	}
	
	/**
	 * 生成 Hql 语句中的表和别名声明字符
	 * @param tabNames 表名
	 * @return 返回形如【 Tab1 t, Tab2 t1】 的字符串
	 * @throws SqlUtilException
	 */
	public static String generateTableAlias(String[] tabNames)
	throws SqlUtilException {
		if (tabNames == null) {
			throw new SqlUtilException("表名为空");
		}
		String tas = "";
		for (int i = 0; i < tabNames.length; i++) {
			tas += i == 0 ? "" : ", ";
			tas += tabNames[i] + " t";
			// The first table gets alias t, the rest t1, t2, and so on: {A, B, C} gives "A t, B
			// t1, C t2".
			tas += i == 0 ? "" : "" + i;
		}
		return tas;
	}
	
	public static String dealWithField(String name, String value)
			throws SqlUtilException {
		if (name == null || value == null) {
			throw new SqlUtilException("参数错误！");
		}

		String hqlAll = null;// like condition:name like '%32%'
		List vas=new ArrayList(); // 用来存放In查询的项目
	
		String type = getFieldType(name);
		name = getFieldName(name);

		// Split at the first ":" only, so the value itself may hold ":"; a value whose part before
		// the first ":" is no operator is compared whole with "=".
		String[] vs = value.split(OP_SEPARATE, 2);
		if (vs.length == 1) {
			// With no ":" the whole value is compared with "=".
			hqlAll = name + " " + OP_EQ + " " + dealWithComma(vs[0], type);
		} else if (vs.length == 2) {
			if (OP_LIKE.equals(vs[0])) {
				hqlAll = name + " " + OP_LIKE + " " + dealWithComma(vs[1], type);
			} else if (OP_IN.equals(vs[0])) {
				// vas only supplies the count; vasAll, split the same way, supplies the quoted
				// items.
				vas=generateInList(vs[1]);
				List vasAll=generateInList(vs[1],type);
				
				hqlAll = name + " " + OP_IN + " (";
				for (int i = 0; i < vas.size(); i++) {
					hqlAll += i == 0 ? vasAll.get(i) : (", "+vasAll.get(i));
				}
				hqlAll += ")";
			} else if (OP_GT.equals(vs[0])) {
				hqlAll = name + " " + OP_GT + " " + dealWithComma(vs[1], type);
			} else if (OP_GE.equals(vs[0])) {
				hqlAll = name + " " + OP_GE + " " + dealWithComma(vs[1], type);
			} else if (OP_LT.equals(vs[0])) {
				hqlAll = name + " " + OP_LT + " " + dealWithComma(vs[1], type);
			} else if (OP_LE.equals(vs[0])) {
				hqlAll = name + " " + OP_LE + " " + dealWithComma(vs[1], type);
			} else {
				// The text before ":" is not an operator, so the whole value, colon included, is
				// compared: "a:b" gives 'a:b'.
				hqlAll = name + " " + OP_EQ + " " + dealWithComma(value, type);
			}
		}

		return hqlAll;
	}
    
	/**
	 * 获取没有类型后缀的字段名
	 * 
	 * @param name -
	 *            含有字符[type]的字段
	 * @return 字段名
	 */
	public static String getFieldName(String name) {
		if (StringUtil.empty(name)) {
			return name;
		}

		// "goal[numeric]" gives "goal".
		if (name.indexOf('[') >= 0) {
			return name.substring(0, name.indexOf('['));
		} else {
			return name;
		}
	}

	/**
	 * 获取字段名的类型
	 * 
	 * @param name -
	 *            含有字符[type]的字段
	 * @return 字段的类型
	 */
	public static String getFieldType(String name) {
		if (StringUtil.empty(name)) {
			// Without a suffix a field is treated as String, so its value is quoted.
			return TYPE_STRING;
		}

		if (name.indexOf('[') >= 0) {
			// Takes the text between the first '[' and the last ']', so a closing ']' must follow:
			// "goal[numeric]" gives "numeric".
			return name.substring(name.indexOf('[') + 1, name.lastIndexOf(']'));
		} else {
			return TYPE_STRING;
		}
	}

	/**
	 * 设置排序字段语法
	 * 
	 * @param value -
	 *            如果以【!】开头，则表示降序，否则升序
	 * @return 排序部分的语句
	 * @throws SqlUtilException
	 */
	public static String dealWithOrderField(String value)
			throws SqlUtilException {
		if (value == null) {
			throw new SqlUtilException("参数错误！");
		}

		String hql = null;
		// "!name" gives "name desc"; "name" gives "name asc".
		if (value.startsWith("!")) {
			hql = value.substring(1) + " desc";
		} else {
			hql = value + " asc";
		}
		return hql;
	}

	/**
	 * 字符串类型的值转义其中的单引号，并在两边加上【'】；null 值写成不带引号的 null
	 * 
	 * @param value
	 * @param type
	 * @return 处理后的值
	 */
	private static String dealWithComma(String value, String type) {
		if (TYPE_STRING.equals(type)) {
			// "it's" becomes 'it''s'; a null becomes the unquoted keyword null.
			return value == null ? "null" : "'" + value.replace("'", "''") + "'";
		} else {
			// Other types go in as given, so type "long" with "5" gives 5, and null stays null.
			return value;
		}
	}
}
