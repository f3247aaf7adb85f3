/*
 * A holder of named properties backed by a HashMap, created when a bean element has no class
 * attribute; BeanConfigTool fills it through setProperty in document order. keys and values copy
 * the map into fresh arrays, each in the map's unspecified iteration order.
 */
package org.melrobex.util.config.beanconfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 当配置文件中未指定具体的class时，会默认采用该类进行处理.<p/>
 * 属性各自独立
 *
 */

public class DefaultBeanClass {
    public Object getProperty(String key){
        return properties.get(key);
    }
    public String setProperty(String key,Object value){
        // Returns the replaced value as a string, or null when the key was new or was mapped to
        // null.
        Object oriValue = properties.put(key,value);
        return  oriValue == null?null:oriValue.toString();
    }
    public void clearProperties(){
        properties.clear();
    }
    public String[] keys(){
        String[] keys = new String[properties.keySet().size()];
        Iterator iterator = properties.keySet().iterator();
        int i = 0;
        while(iterator.hasNext()){
            keys[i] = iterator.next().toString();
            i++;
        }
        return keys;
    }
    public Object[] values(){
        Object[] values = new Object[properties.size()];
        Iterator iterator = properties.values().iterator();
        int i = 0;
        while(iterator.hasNext()){
            values[i] = iterator.next();
            i++;
        }
        return values;
    }
    private Map properties = new HashMap();
}
