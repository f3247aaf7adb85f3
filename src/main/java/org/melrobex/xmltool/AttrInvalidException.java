/*
 * XmlTool raises it for a path without a final /@name, or a name DOM refuses.
 */
package org.melrobex.xmltool;

/**
 * 属性名无效，或路径未以/@属性名结尾
 */
public class AttrInvalidException extends XmlToolException
{
    public AttrInvalidException(String mess)
    {
        super(mess);
    }
}
