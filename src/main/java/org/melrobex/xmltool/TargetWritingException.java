/*
 * Wraps an I/O or transform failure from xmlToStream, keeping only the cause's message.
 */
package org.melrobex.xmltool;

/**
 * XML文档写出失败
 */
public class TargetWritingException extends XmlToolException
{
    public TargetWritingException(String mess)
    {
        super(mess);
    }
}
