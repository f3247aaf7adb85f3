/*
 * Thrown by CSVParser.parse(String) when the content passed to it is null.
 */
package org.melrobex.util.csv;

/**
 * 在解析CSV文件内容的时候出现的异常
 */
public class ParseException extends CSVToolException
{
    public ParseException(String mess)
    {
        super(mess);
    }
}
