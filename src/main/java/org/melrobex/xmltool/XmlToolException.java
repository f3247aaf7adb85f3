/*
 * Common checked base, so callers can catch every XmlTool failure in one clause.
 */
package org.melrobex.xmltool;

/**
 * XmlTool操作异常的基类
 */
public class XmlToolException extends Exception
{
    public XmlToolException(String mess)
    {
        super(mess);
    }
}
