/*
 * Turns JavaBeans into property strings, diffs and maps, and builds beans from a map of values,
 * using Commons BeanUtils and PropertyUtils for the reflection. Property names can be filtered by
 * wildcard patterns through checkProperty, and each {n} placeholder in a format is filled by
 * formatMessage. Every reflection checked exception is rethrown as a BeanPropertyException that
 * carries only the cause's message. No method holds state, so calls may come in any order.
 */
package org.melrobex.util.bean;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.melrobex.util.StringUtil;
import org.melrobex.util.comparator.WildcardComparator;

/**
 * Bean属性工具类
 * 此类只有静态方法，通过本类直接操作各种JAVA Bean
 * 
 */
public class BeanPropertyUtil {
	/**
	 * 描述JAVA Bean的所有属性
	 * 
	 * @param bean JAVA Bean对象
	 * @return key(属性名)/value(属性值)集合，除Class属性(getClass())外
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static String describeBeanProperties(Object bean)
			throws BeanPropertyException {
		// With the default format a bean with name "Tom" and age 3 yields pairs such as
		// "name=Tom,age=3"; the pair order follows the map's iteration order.
		return describeBeanProperties(bean, "{1}={2}");
	}

	/**
	 * 描述JAVA Bean的所有属性
	 * 
	 * @param bean JAVA Bean对象
	 * @param format 属性名/属性值的字符串格式，{1}表示属性名，{2}表示属性值
	 * @return key(属性名)/value(属性值)集合，除Class属性(getClass())外
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static String describeBeanProperties(Object bean, String format)
			throws BeanPropertyException {
		return describeBeanProperties(bean, format, null);
	}

	/**
	 * 描述JAVA Bean的所有属性
	 * 
	 * @param bean JAVA Bean对象
	 * @param format 属性名/属性值的字符串格式，{1}表示属性名，{2}表示属性值
	 * @param exceptions 属性排除表达式，属性名匹配本表达式的属性都不包括在内
	 * @return key(属性名)/value(属性值)集合，除Class属性(getClass())外
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static String describeBeanProperties(Object bean, String format,
			String[] exceptions) throws BeanPropertyException {

		// A null bean is rejected before any reflection is done.
		if (bean == null)
			throw new BeanPropertyException("bean is null");

		Map props;
		try {
			props = BeanUtils.describe(bean);

			Iterator iterator = props.keySet().iterator();
			String strProps = "";

			while (iterator.hasNext()) {

				Object key = iterator.next();
				// The "class" entry comes from getClass() and is dropped here before any exclusion
				// pattern is checked.
				if (!"class".equals(key)) {
					// When exceptions is null, checkProperty returns false, so every remaining
					// property is kept.
					if (checkProperty(key.toString(), exceptions))
						continue;

					// A comma is added only before the second and later pairs, so there is no
					// leading or trailing separator, and a bean with no other properties yields
					// "".
					strProps += strProps.length() == 0 ? "" : ",";

					strProps += formatMessage(format, new Object[] { key,
							props.get(key) });
				}

			}

			return strProps;
		}
		catch (NoSuchMethodException e) {
			// Only the message of the reflection failure is kept; the cause is not attached.
			throw new BeanPropertyException(e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new BeanPropertyException(e.getMessage());
		}
	}

	/**
	 * 比较两个同一类型JAVA Bean的属性差异
	 * 
	 * @param beanA 需要比较的JAVA Bean对象A
	 * @param beanB 需要比较的JAVA Bean对象B
	 * @return 比较结果。格式，属性名=[A]属性值A:[B]属性值B
	 * @throws BeanPropertyException Bean对象为空：表达式异常；Bean对象不是同一类型：表达式异常
	 */
	public static String describeBeanPropertiesDiff(Object beanA, Object beanB)
			throws BeanPropertyException {
		// With the default format a differing age gives, for example, "age=[A]3:[B]4".
		return describeBeanPropertiesDiff(beanA, beanB,
				"{1}=[A]{2}:[B]{3}");
	}

	/**
	 * 比较两个同一类型JAVA Bean的属性差异
	 * 
	 * @param beanA 需要比较的JAVA Bean对象A
	 * @param beanB 需要比较的JAVA Bean对象B
	 * @param format 属性名/属性值的字符串格式，{1}表示属性名，{2}表示属性值A，{3}表示属性值B
	 * @return 比较结果
	 * @throws BeanPropertyException Bean对象为空：表达式异常；Bean对象不是同一类型：表达式异常
	 */
	public static String describeBeanPropertiesDiff(Object beanA, Object beanB,
			String format) throws BeanPropertyException {

		return describeBeanPropertiesDiff(beanA, beanB, format, null);
	}

	/**
	 * 比较两个同一类型JAVA Bean的属性差异
	 * 
	 * @param beanA 需要比较的JAVA Bean对象A
	 * @param beanB 需要比较的JAVA Bean对象B
	 * @param format 属性名/属性值的字符串格式，{1}表示属性名，{2}表示属性值A，{3}表示属性值B
	 * @param exceptions 排除表达式
	 * @return 比较结果
	 * @throws BeanPropertyException Bean对象为空：表达式异常；Bean对象不是同一类型：表达式异常
	 */
	public static String describeBeanPropertiesDiff(Object beanA, Object beanB,
			String format, String[] exceptions) throws BeanPropertyException {

		if (beanA == null || beanB == null)
			throw new BeanPropertyException("bean is null");

		Map propsA, propsB;
		try {
			// The runtime classes must match exactly, so a subclass instance compared with its
			// superclass is rejected.
			if (!beanA.getClass().equals(beanB.getClass()))
				throw new BeanPropertyException("Beans not from same Class:"
						+ beanA.getClass().getName() + ","
						+ beanB.getClass().getName());

			propsA = BeanUtils.describe(beanA);
			propsB = BeanUtils.describe(beanB);

			// Keys come only from A; since both beans share a class, their key sets match, and the
			// equal class entries are skipped by the equality test below.
			Iterator iterator = propsA.keySet().iterator();
			String strPropsDiff = "";

			while (iterator.hasNext()) {
				Object key = iterator.next();

				if (checkProperty(key.toString(), exceptions))
					continue;

				// A property is skipped when both values are null or they are equal. equals is
				// called on whichever side is non-null: with A null and B "x", "x".equals(null) is
				// false, so "k=[A]null:[B]x" is emitted.
				if (propsA.get(key) == null && propsB.get(key) == null
						|| (propsA.get(key) != null ? propsA.get(key).equals(
								propsB.get(key)) : propsB.get(key).equals(
								propsA.get(key)))) {
					continue;
				}

				// The comma is placed the same way as in describeBeanProperties.
				strPropsDiff += strPropsDiff.length() == 0 ? "" : ",";
				strPropsDiff += formatMessage(format, new Object[] { key,
						propsA.get(key), propsB.get(key) });

			}

			return strPropsDiff;
		}
		catch (NoSuchMethodException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new BeanPropertyException(e.getMessage());
		}
	}

	/**
	 * 用values依次替换format中的{1}、{2}……占位符，null值替换为"null"
	 * 
	 * @param format 格式字符串
	 * @param values 替换值
	 * @return 替换后的字符串
	 */
	public static String formatMessage(String format, Object[] values) {
		// values[i] fills placeholder {i+1}. With format "{1}={2}" and values {"age", 3}, the
		// result is "age=3". A placeholder with no value, such as {3} here, is left as literal
		// text.
		for (int i = 0; i < values.length; i++) {
			String s = "{" + (i + 1) + "}";
			// If the placeholder is absent, the value is skipped and StringUtil.replace is never
			// called.
			if (format.indexOf(s) >= 0)
				format = StringUtil.replace(format, s, values[i] == null ? "null"
						: values[i].toString());
		}
		return format;
	}

	/**
	 * 检查属性名是否满足表达式
	 * 
	 * @param propertyName 属性名
	 * @param regx 表达式数组
	 * @return 是/否
	 */
	public static boolean checkProperty(String propertyName, String[] regx) {
		// A null pattern array matches nothing, so callers that pass null exclude or select
		// nothing.
		if (regx == null)
			return false;

		for (int i = 0; i < regx.length; i++) {
			// Entries that StringUtil.empty reports as empty are ignored, not treated as a
			// pattern.
			if (StringUtil.empty(regx[i]))
				continue;

			WildcardComparator wc = new WildcardComparator();
			// The first matching pattern ends the search with true.
			if (wc.ok(propertyName, regx[i]))
				return true;

		}

		return false;
	}

	/**
	 * 根据类路径和属性对生成JavaBean对象，对象有如下属性集合设置
	 * 
	 * @param clazzName 类路径
	 * @param fields 属性集合，key为属性名称，values为属性值，只设置可写的属性
	 * @return Java Bean对象
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static Object getBeanObject(String clazzName, Map fields)
			throws BeanPropertyException {
		try {
			// This exception is thrown inside the try, but none of the catch clauses catch it, so
			// it reaches the caller unchanged.
			if (clazzName == null || fields == null)
				throw new BeanPropertyException("Invalid parameters");

			// The class must be loadable and allow newInstance, which needs an accessible
			// no-argument constructor; otherwise the failure is wrapped.
			Object bean = Class.forName(clazzName).newInstance();
			Iterator iterator = fields.keySet().iterator();

			while (iterator.hasNext()) {
				String key = iterator.next().toString();

				// Keys with no writable property are skipped silently rather than failing.
				// BeanUtils.setProperty may convert the value to the property's type.
				if (PropertyUtils.isWriteable(bean, key)) {
					BeanUtils.setProperty(bean, key, fields.get(key));
				}
			}
			return bean;
		}
		catch (ClassNotFoundException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InstantiationException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new BeanPropertyException(e.getMessage());
		}
	}

	/**
	 * 从JAVA Bean中索引出所有的属性
	 * 
	 * @param o JAVA Bean对象
	 * @return 属性集合，key为属性名称，values为属性值，不包括属性名为class的字段，且值不为Null
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static Map getBeanPropertiesMap(Object o)
			throws BeanPropertyException {
		try {
			if (o == null)
				throw new BeanPropertyException("Invalid parameters");

			// PropertyUtils.describe keeps the values as the getters return them, unlike
			// BeanUtils.describe used by the string methods.
			Map props = PropertyUtils.describe(o);
			// The keys are copied into an array so that entries can be removed from props during
			// the loop.
			Object[] keys = props.keySet().toArray();

			for (int i = 0; i < keys.length; i++) {
				if (keys[i].toString().equals("class")) {
					props.remove(keys[i]);
				}

				// After "class" has been removed this lookup returns null, so the second remove is
				// harmless. Properties whose value is null are dropped as well.
				if (props.get(keys[i]) == null) {
					props.remove(keys[i]);
				}
			}

			return props;
		}
		catch (IllegalAccessException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (NoSuchMethodException e) {
			throw new BeanPropertyException(e.getMessage());
		}
	}

	/**
	 * 从JAVA Bean中索引出指定的属性集合
	 * 
	 * @param beanObject JAVA Bean
	 * @param propertyNames 需要索引属性名表达式
	 * @return 属性集合，key为属性名称，values为属性值
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static Map getAppointedPropertiesMap(Object beanObject,
			String[] propertyNames) throws BeanPropertyException {
		try {
			if (beanObject != null && propertyNames != null) {
				Map map = new HashMap();
				// An empty name array returns an empty map without describing the bean.
				if (propertyNames.length == 0)
					return map;

				Map props = PropertyUtils.describe(beanObject);
				Object[] keys = props.keySet().toArray();

				for (int i = 0; i < keys.length; i++) {
					// Here the patterns choose what to include, the opposite of their use as
					// exclusions elsewhere. Neither "class" nor null values are filtered out.
					if (checkProperty(keys[i].toString(), propertyNames)) {
						map.put(keys[i], props.get(keys[i]));
					}
				}

				return map;
			}
			else {
				throw new BeanPropertyException("Invalid parameters");
			}
		}
		catch (IllegalAccessException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new BeanPropertyException(e.getMessage());
		}
		catch (NoSuchMethodException e) {
			throw new BeanPropertyException(e.getMessage());
		}
	}

	/**
	 * 排除指定属性集合，获得除这些集合之外的其他属性集合
	 * 
	 * @param bean JAVA Bean
	 * @param keys 排除的属性集合
	 * @return 排除后的集合
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static Map getPropertiesMapWithoutAppointed(Object bean, Map keys)
			throws BeanPropertyException {

		if (bean == null)
			throw new BeanPropertyException("Invalid parameters");

		// The starting map already lacks "class" and null-valued properties.
		Map props = getBeanPropertiesMap(bean);

		if (keys == null)
			return props;

		Iterator iterator = keys.keySet().iterator();

		while (iterator.hasNext()) {
			// Only the keys of the given map matter, compared through toString(); its values are
			// ignored.
			props.remove(iterator.next().toString());
		}

		return props;
	}

	/**
	 * 排除指定属性集合，获得除这些集合之外的其他属性集合
	 * 
	 * @param bean JAVA Bean
	 * @param exceptions 排除的属性表达式
	 * @return 排除后的集合
	 * @throws BeanPropertyException 反射表达式异常
	 */
	public static Map getPropertiesMapWithoutAppointed(Object bean,
			String[] exceptions) throws BeanPropertyException {

		if (bean == null)
			throw new BeanPropertyException("Invalid parameters");

		Map props = getBeanPropertiesMap(bean);

		// Null or empty patterns return the unfiltered map from getBeanPropertiesMap.
		if (exceptions == null || exceptions.length == 0)
			return props;

		// The keys are copied again so that removal does not disturb the loop.
		Object[] keys = props.keySet().toArray();

		for (int i = 0; i < keys.length; i++) {
			if (checkProperty(keys[i].toString(), exceptions)) {
				props.remove(keys[i]);
			}
		}

		return props;
	}
}
