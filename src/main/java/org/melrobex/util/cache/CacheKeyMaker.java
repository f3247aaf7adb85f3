package org.melrobex.util.cache;

import java.util.HashMap;

/**
 * Cache key生成器，为cache提供key的生成，key通过类名生成，且具有唯一性
 * 
 */
public class CacheKeyMaker {

	/**
	 * 实例化
	 */
	private static CacheKeyMaker _instance = null;
	/**
	 * 默认key名称
	 */
	private static final String KEY_CACHE_NAME_DEFAULT = "org.melrobex.util.cache.DefaultKey";
	/**
	 * 标识内模
	 */
	private HashMap _namedIndexMap = null;
	static {
		// Created eagerly once per class loader; the shared counter map is not synchronized, so
		// concurrent callers could receive the same index.
		_instance = new CacheKeyMaker();
	}

	/**
	 * 构造key生成器
	 */
	protected CacheKeyMaker() {
		_namedIndexMap = new HashMap();
	}

	/**
	 * 实例化key生成器
	 * 
	 * @return Key生成器
	 */
	public static CacheKeyMaker getInstance() {
		return _instance;
	}

	/**
	 * 获取默认Key，即返回类名加$唯一标识
	 * 
	 * @param clazz 类
	 * @return 键值
	 */
	public String getCacheKey(Class clazz) {
		return getCacheKey(clazz, true);
	}

	/**
	 * 获取默认Key
	 * 
	 * @param clazz 类
	 * @param useIndex 是否需要因子
	 * @return 键值
	 */
	public String getCacheKey(Class clazz, boolean useIndex) {
		if (clazz == null)
			return KEY_CACHE_NAME_DEFAULT
					+ (useIndex ? "$"
							+ getNextKeyIndex(KEY_CACHE_NAME_DEFAULT) : "");

		return clazz.getName()
				+ (useIndex ? "$" + getNextKeyIndex(clazz.getName()) : "");
	}

	/**
	 * 获取指定的key
	 * 
	 * @param baseKey 基本key
	 * @return 指定的key
	 */
	public String getCacheKey(String baseKey) {
		return getCacheKey(baseKey, true);
	}

	/**
	 * 获取指定的key
	 * 
	 * @param baseKey 基本key
	 * @param useIndex 是否需要因子
	 * @return 指定的key
	 */
	public String getCacheKey(String baseKey, boolean useIndex) {
		// A null base key shares the default key's counter with a null class.
		baseKey = baseKey == null ? KEY_CACHE_NAME_DEFAULT
				: baseKey;

		return baseKey + (useIndex ? "$" + getNextKeyIndex(baseKey) : "");
	}

	/**
	 * 获取Key下一个有效的因子
	 * 
	 * @param name Key
	 * @return 有效因子
	 */
	private int getNextKeyIndex(String name) {
		// Each name counts separately from 0, so repeated calls for one class give "Name$0",
		// "Name$1", and so on.
		if (_namedIndexMap.get(name) == null) {
			_namedIndexMap.put(name, "0");
			return 0;
		}

		String sIndex = _namedIndexMap.get(name).toString();
		try {
			int index = Integer.parseInt(sIndex);
			_namedIndexMap.put(name, String.valueOf(++index));
			return index;
		}
		catch (NumberFormatException e) {
			_namedIndexMap.put(name, "0");
			return 0;
		}
	}

	/**
	 * 内部测试
	 * 
	 * @param args 输入参数
	 */
	public static void main(String[] args) {
		CacheKeyMaker ckm = CacheKeyMaker.getInstance();
		System.out.println(ckm.getCacheKey(ckm.getClass()));
		System.out.println(ckm.getCacheKey(ckm.getClass()));

		String s = null;
		System.out.println(ckm.getCacheKey(s));
		System.out.println(ckm.getCacheKey(s));

		Object o = new Object();
		System.out.println(ckm.getCacheKey(o.getClass()));
		System.out.println(ckm.getCacheKey(o.getClass()));

	}
}
