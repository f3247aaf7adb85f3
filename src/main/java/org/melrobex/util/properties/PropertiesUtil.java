/*
 * Finds the locale-specific properties file for a class, loads it lazily on first query and
 * answers lookups as strings, numbers, booleans or key lists. getFile picks the file and decodes
 * its URL path through the _codec map. load fills _prop, and checkFileLoaded runs load until one
 * attempt ends without an exception. Typed getters throw PropertiesQueryException on empty or
 * unparsable values, while getString falls back to the id itself. appendDecode entries only affect
 * the path if added before the first query.
 */
package org.melrobex.util.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.melrobex.util.StringUtil;
import org.melrobex.util.comparator.IComparator;
import org.melrobex.util.comparator.WildcardComparator;

public class PropertiesUtil
{
    /**
     * Null either before loading or when no file was found; lookups then act as if every key is
     * missing.
     */
    private Properties _prop = null;
    /**
     * Set only when load completes, so a load that throws is retried on the next query.
     */
    private boolean _fileLoaded = false;
    /**
     * 自动查找的属性文件后缀
     */
    public static final String PROPERTIES_SUFFIX = ".properties";
    /**
     * 解码映射集
     */
    private Map _codec = new HashMap();
    /**
     * 以什么类为基础来进行装载文件
     */
    private Class _clazz = null;

    public PropertiesUtil(Class clazz)
    {
        // A null class falls back to PropertiesUtil itself, so files are then sought beside this
        // class.
        _clazz = (clazz == null) ? getClass() : clazz;
    }

    /**
     * @exception FileNotFoundException
     *            文件不存在
     * @exception IOException
     *            文件读取错误
     */
    private void load() throws FileNotFoundException, IOException
    {
        File f = getFile();
        // With no file found, _prop stays null and the load still counts as done.
        if(f != null)
        {
            _prop = new Properties();

            try (FileInputStream in = new FileInputStream(f))
            {
                _prop.load(in);
            }
        }

        _fileLoaded = true;
    }

    private File getFile()
    {
        String fileName = null,clazzName;
        //全名，包人名
        clazzName = _clazz.getName();
        //获取纯类名
        int dotIndex = clazzName.lastIndexOf('.');
        // For a class a.b.Msg the base name becomes "Msg", and a class in the default package
        // keeps its whole name.
        clazzName = clazzName.substring((dotIndex >= 0) ? dotIndex + 1 : 0);

        //自动查找循序：（应在开发者容易控制情况下）
        //基本文件名_当前Locale.VARIANT
        //基本文件名_当前Locale.COUNTRY
        //基本文件名_当前Locale.LANGUAGE
        //基本文件名_EN
        //基本文件名
        //最后找到了就会停止

        URL url;
        File f;
        // Example with default locale zh_CN and no variant: it tries Msg_zh_CN.properties, then
        // Msg_zh.properties, Msg_en.properties and Msg.properties, and returns the first that
        // exists as a file.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        // The variant name uses country even when it is empty, giving a name such as
        // Msg_en__V.properties.
        if(!StringUtil.empty(variant))
        {
            //尝试VARIANT
            fileName = new StringBuffer(clazzName).append("_").append(language).append("_").append(country).append(
                "_")
                .
                append(variant).append(PROPERTIES_SUFFIX).toString();

            // A relative name resolves against the class's package, and the URL path is decoded so
            // escaped characters such as %20 match the real file name.
            url = _clazz.getResource(fileName);
            if(url != null)
            {
                f = new File(decode(url.getPath()));
                if(f.exists())
                    return f;
            }
        }

        if(!StringUtil.empty(country))
        {
            //尝试COUNTRY
            fileName = new StringBuffer(clazzName).append("_").append(language).append("_").append(country).append(
                PROPERTIES_SUFFIX).toString();

            url = _clazz.getResource(fileName);
            if(url != null)
            {
                f = new File(decode(url.getPath()));
                if(f.exists())
                    return f;
            }
        }

        if(!StringUtil.empty(language))
        {
            //尝试LANGUAGE
            fileName = new StringBuffer(clazzName).append("_").append(language).append(PROPERTIES_SUFFIX).toString();

            url = _clazz.getResource(fileName);
            if(url != null)
            {
                f = new File(decode(url.getPath()));
                if(f.exists())
                    return f;
            }
        }

        //尝试EN
        fileName = new StringBuffer(clazzName).append("_en").append(PROPERTIES_SUFFIX).toString();

        // English is tried whatever the default language is, before the bare base name.
        url = _clazz.getResource(fileName);
        if(url != null)
        {
            f = new File(decode(url.getPath()));
            if(f.exists())
                return f;
        }

        //尝试基本文件名
        fileName = new StringBuffer(clazzName).append(PROPERTIES_SUFFIX).toString();

        url = _clazz.getResource(fileName);
        if(url != null)
        {
            f = new File(decode(url.getPath()));
            if(f.exists())
                return f;
        }

        // Null means no candidate resolved to an existing file.
        return null;
    }

    /**
     * 如果属性文件载入失败，那么返回空
     *
     * @param id
     * @return
     */
    private String getStrNull(String id)
    {
        checkFileLoaded();
        // A null _prop is the no-file case, treated like a missing key.
        if(_prop == null)
            return null;

        return _prop.getProperty(id);
    }

    private void checkFileLoaded()
    {
        if(!_fileLoaded)
        {
            //懒载入
            try
            {
                load();
            }
            catch(Exception e)
            {
                // Errors are only printed; _fileLoaded stays false, so the next query tries to
                // load again.
                e.printStackTrace();
            }
        }
    }

    /**
     * @param id
     * @return 如果属性文件载入出错、或没有找到对应的id，那么返回id本身
     */
    public String getString(String id)
    {
        String value = getStrNull(id);

        // Missing or empty values give back the id, e.g. getString("title") returns "title" when
        // the key is absent.
        return StringUtil.empty(value) ? id : value;
    }

    public int getInt(String id) throws PropertiesQueryException
    {
        String value = getStrNull(id);
        // Absent and empty values are rejected before parsing, so the message for a missing value
        // differs from the one for bad input.
        if(StringUtil.empty(value))
            throw new PropertiesQueryException("设定的值不存在为空");

        try
        {
            return Integer.parseInt(value);
        }
        catch(NumberFormatException e)
        {
            throw new PropertiesQueryException("设定的值不是整型数");
        }
    }

    public long getLong(String id) throws PropertiesQueryException
    {
        String value = getStrNull(id);
        if(StringUtil.empty(value))
            throw new PropertiesQueryException("设定的值不存在为空");

        try
        {
            return Long.parseLong(value);
        }
        catch(NumberFormatException e)
        {
            throw new PropertiesQueryException("设定的值不是长整型数");
        }
    }

    public float getFloat(String id) throws PropertiesQueryException
    {
        String value = getStrNull(id);
        if(StringUtil.empty(value))
            throw new PropertiesQueryException("设定的值不存在为空");

        try
        {
            return Float.parseFloat(value);
        }
        catch(NumberFormatException e)
        {
            throw new PropertiesQueryException("设定的值不是单精度浮点型数");
        }
    }

    public double getDouble(String id) throws PropertiesQueryException
    {
        String value = getStrNull(id);
        if(StringUtil.empty(value))
            throw new PropertiesQueryException("设定的值不存在为空");

        try
        {
            return Double.parseDouble(value);
        }
        catch(NumberFormatException e)
        {
            throw new PropertiesQueryException("设定的值不是双精度浮点型数");
        }
    }

    public boolean getBoolean(String id) throws PropertiesQueryException
    {
        String value = getStrNull(id);
        if(StringUtil.empty(value))
            throw new PropertiesQueryException("设定的值不存在为空");

        // Boolean.valueOf is true only for "true" in any case; any other non-empty text, such as
        // "yes" or "1", gives false.
        return Boolean.valueOf(value).booleanValue();
    }

    public List getKeysAsList()
    {
        List keyList = new ArrayList();
        checkFileLoaded();
        if(_prop == null)
            return keyList;

        // Keys come in the hash table's order, not file order.
        Enumeration e = _prop.keys();
        while(e.hasMoreElements())
        {
            keyList.add(e.nextElement().toString());
        }

        return keyList;
    }

    public String[] getKeys()
    {
        List keyList = getKeysAsList();
        return (String[])keyList.toArray(new String[0]);
    }

    public String[] getKeys(String wildcard)
    {
        // An empty or null pattern matches nothing, rather than everything.
        if(StringUtil.empty(wildcard))
            return new String [0];

        List keyList = getKeysAsList();
        List retList = new ArrayList();

        IComparator comparator = new WildcardComparator();
        String key;
        for(int i = 0; i < keyList.size(); i++)
        {
            key = keyList.get(i).toString();
            // Keeps keys for which WildcardComparator.ok(key, wildcard) holds, in getKeysAsList
            // order.
            if(comparator.ok(key, wildcard))
                retList.add(key);
        }

        return (String [])retList.toArray(new String [0]);
    }

    /**
     * @param src
     */
    private String decode(String src)
    {
        // Each call puts the "%20" to space mapping into _codec, so it always applies; other
        // entries apply in map iteration order, e.g. "/opt/my%20app/Msg.properties" becomes
        // "/opt/my app/Msg.properties".
        String target = src;
        //特殊处理...
        _codec.put("%20", " ");

        Iterator iterator = _codec.keySet().iterator();
        String key;

        while(iterator.hasNext())
        {
            key = iterator.next().toString();
            target = StringUtil.replace(target, key, _codec.get(key).toString());
        }

        return target;
    }

    /**
     * @param key
     * @param value
     */
    public void appendDecode(String key, String value)
    {
        if(StringUtil.empty(key)||StringUtil.empty(value))
            return;

        // The first mapping for a key wins, and later values for it are ignored.
        if(_codec.get(key) == null)
            _codec.put(key, value);
    }
}
