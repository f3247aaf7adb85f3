package org.melrobex.util.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 缓存实现类
 * 缓存的key必须是字符串，不能为空
 * 
 * 
 */
public class Cache {
	/**
	 * 缓存内模
	 */
	private Map _cacheMap;
	/**
	 * 默认的缓存容量
	 */
	public static final int MAX_CAPACITY_DEFAULT = 50;
	/**
	 * 缓存容量
	 */
	private int _maxCapacity = MAX_CAPACITY_DEFAULT;

	/**
	 * 构造缓存
	 */
	public Cache() {
		init();
	}

	/**
	 * 构造缓存
	 * 
	 * @param maxCapacity 缓存容量
	 */
	public Cache(int maxCapacity) {
		this();
		// Set after init; the map itself has no size bound, only the eviction loop enforces this.
		_maxCapacity = maxCapacity;
	}

	/**
	 * 缓存内模初始化，按插入顺序保存，最先插入的最先被淘汰
	 */
	private void init() {
		// LinkedHashMap keeps insertion order, so the first key is always the oldest entry and the
		// one evicted.
		_cacheMap = new LinkedHashMap();
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		_cacheMap.clear();
	}

	/**
	 * 从缓存中除去指定的缓存对象
	 * 
	 * @param key 缓存标识
	 * @return 缓存对象
	 */
	public Object outOfCache(String key) {
		return _cacheMap.remove(key);
	}

	/**
	 * 把对象加入到缓存中
	 * 
	 * @param key 缓存标识
	 * @param o 缓存对象
	 */
	public void sendToCache(String key, Object o) {
		// Null keys or values are ignored, so a null from get always means a miss.
		if (key == null || o == null)
			return;

		_cacheMap.put(key, o);

		// maintain capacity size
		while (_cacheMap.size() > _maxCapacity) {
			Set keys = _cacheMap.keySet();
			Iterator iter = keys.iterator();
			if (iter.hasNext()) {
				_cacheMap.remove(iter.next());
			}
		}
	}

	/**
	 * 从缓存中获取指定的缓存对象
	 * 
	 * @param key 缓存标识
	 * @return 缓存对象
	 */
	public Object get(String key) {
		if (key == null)
			return null;

		// Removing and reinserting moves a hit to the tail, so reads also refresh an entry and
		// eviction becomes least recently used.
		Object ret = _cacheMap.remove(key);
		if (ret != null) {
			_cacheMap.put(key, ret);
		}
		return ret;
	}
}
