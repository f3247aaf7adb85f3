/*
 * Common checked base for the CSV exceptions, so a single catch covers all of them.
 */
package org.melrobex.util.csv;

/**
 * 处理CSV内容的时候出现的异常
 */
public class CSVToolException extends Exception
{
    public CSVToolException(String mess)
    {
        super(mess);
    }
}
