/*
 * Wraps any builder or parse failure from xmlDocumentCreate, keeping only the cause's message.
 */
package org.melrobex.xmltool;

/**
 * 无法由文件或文本生成XML文档
 */
public class CantCreateXmlDocumentException extends XmlToolException
{
    public CantCreateXmlDocumentException(String mess)
    {
        super(mess);
    }
}
