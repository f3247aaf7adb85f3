/*
 * getElementAttrValue raises it when the found element lacks that attribute; the message is the
 * path.
 */
package org.melrobex.xmltool;

/**
 * 元素上没有指定的属性
 */
public class AttrNotFoundException extends XmlToolException
{
    public AttrNotFoundException(String mess)
    {
        super(mess);
    }
}
