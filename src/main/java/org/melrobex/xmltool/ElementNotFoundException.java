/*
 * Raised when a path selects no element, or one non-element node, although its parent path
 * matches.
 */
package org.melrobex.xmltool;

/**
 * 路径所指的元素不存在
 */
public class ElementNotFoundException extends XmlToolException
{
    public ElementNotFoundException(String mess)
    {
        super(mess);
    }
}
