/*
 * Raised when even the parent part of a missing element's path matches nothing.
 */
package org.melrobex.xmltool;

/**
 * 路径所指元素的上级节点不存在
 */
public class NodePathNotFoundException extends XmlToolException
{
    public NodePathNotFoundException(String mess)
    {
        super(mess);
    }
}
