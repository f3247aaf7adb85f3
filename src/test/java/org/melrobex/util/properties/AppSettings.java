package org.melrobex.util.properties;

/** A caller's settings class; AppSettings.properties lies beside it on the class path. */
public class AppSettings extends PropertiesLoader
{
    /**
     * For a missing key the tests expect the key itself back.
     */
    public String get(String id)
    {
        return getString(id);
    }
}
