package org.melrobex.util.properties;

/**
 * <p>资源装卸异常</p>
 */
public class PropertiesQueryException
    extends Exception
{
    /**
     * <p>生成异常实例</p>
     *
     * @param desc 详情
     */
    public PropertiesQueryException(String desc)
    {
        // The description is the only detail carried; no cause is kept.
        super(desc);
    }
}
