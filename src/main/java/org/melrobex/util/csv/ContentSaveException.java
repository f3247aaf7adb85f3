/*
 * Thrown by CSVTool.writeToStream(File) when the text to be written is null.
 */
package org.melrobex.util.csv;

/**
 * 当在写CSV文件的时候，发现CSVTool类中数据为空的时候抛出本异常
 */
public class ContentSaveException extends CSVToolException
{
    public ContentSaveException(String mess)
    {
        super(mess);
    }
}
