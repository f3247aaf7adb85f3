/*
 * Gives a subclass typed access to the properties file named after its own runtime class, because
 * getClass() here is the subclass. Every getter first calls checkUtilNull, which builds one
 * PropertiesUtil on first use and shares it with later calls. Numeric and boolean lookups pass
 * PropertiesQueryException through unchanged.
 */
package org.melrobex.util.properties;

/**
 * 资源属性文件管理
 */
public class PropertiesLoader
{
    /**
     * Stays null until a getter or appendDecode runs, so getPropertiesUtil returns null before
     * then.
     */
    private PropertiesUtil _propUtil = null;

    private void checkUtilNull()
    {
        // getClass() gives the concrete subclass, so a subclass Msg reads Msg*.properties from its
        // own package.
        if(_propUtil == null)
            _propUtil = new PropertiesUtil(getClass());
    }

    protected String getString(String id)
    {
        checkUtilNull();

        return _propUtil.getString(id);
    }

    public int getInt(String id) throws PropertiesQueryException
    {
        checkUtilNull();

        return _propUtil.getInt(id);
    }

    public long getLong(String id) throws PropertiesQueryException
    {
        checkUtilNull();

        return _propUtil.getLong(id);
    }

    public float getFloat(String id) throws PropertiesQueryException
    {
        checkUtilNull();

        return _propUtil.getFloat(id);
    }

    public double getDouble(String id) throws PropertiesQueryException
    {
        checkUtilNull();

        return _propUtil.getDouble(id);
    }

    public boolean getBoolean(String id) throws PropertiesQueryException
    {
        checkUtilNull();

        return _propUtil.getBoolean(id);
    }

    /**
     * 增加为解码值
     *
     * @param code
     * @param decode
     */
    protected void appendDecode(String code, String decode)
    {
        checkUtilNull();
        // This only changes the file path if it runs before the first lookup, because
        // PropertiesUtil finds and loads the file once.
        _propUtil.appendDecode(code, decode);
    }

    protected PropertiesUtil getPropertiesUtil()
    {
        return _propUtil;
    }
}
