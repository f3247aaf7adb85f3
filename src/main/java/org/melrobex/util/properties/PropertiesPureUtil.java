/*
 * Reads one properties file straight into a plain Map, with no lookup by locale and no caching. A
 * null, missing or unopenable file gives an empty map, while other read errors propagate.
 */
package org.melrobex.util.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class PropertiesPureUtil {
	/**
	 * @param propFile
	 * 	如果属性文件不存在，那么属性值为空
	 * @return
	 * @throws IOException 
	 */
	public static Map loadProperties(File propFile) throws IOException{
		Map map = new HashMap();
		if(propFile == null || !propFile.exists())
			return map;
		try {
			Properties prop = new Properties();
			try (FileInputStream in = new FileInputStream(propFile)) {
				prop.load(in);
			}

			String key,value;
			for(Iterator iterator  = prop.keySet().iterator();iterator.hasNext();){
				key = iterator.next().toString();
				// The key comes from the file's own key set, so the default of key is only a
				// fallback.
				value = prop.getProperty(key, key);
				map.put(key, value);
			}
		} catch (FileNotFoundException e) {
		}
		// A FileNotFoundException from opening the file is swallowed and ends here with an empty
		// map.
		return map;
	}
}
