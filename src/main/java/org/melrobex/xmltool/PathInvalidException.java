/*
 * Raised for a null path, one not starting with '/', an expression XPath rejects, or an element
 * name DOM refuses.
 */
package org.melrobex.xmltool;

/**
 * 路径格式无效
 */
public class PathInvalidException extends XmlToolException
{
    public PathInvalidException(String mess)
    {
        super(mess);
    }
}
