/*
 * Raised by findElement when a path meant for one element matches several nodes.
 */
package org.melrobex.xmltool;

/**
 * 路径匹配到多个元素
 */
public class MultiElementException extends XmlToolException
{
    public MultiElementException(String mess)
    {
        super(mess);
    }
}
