/*
 * Raised when a path operation or a write runs with no parsed document, including after
 * xmlStructDestroy.
 */
package org.melrobex.xmltool;

/**
 * 尚未生成XML文档，或文档已销毁
 */
public class DocumentNotExistsException extends XmlToolException
{
    public DocumentNotExistsException(String mess)
    {
        super(mess);
    }
}
