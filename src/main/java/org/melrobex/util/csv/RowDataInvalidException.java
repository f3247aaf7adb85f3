/*
 * Thrown for null row data, a negative column count, a column out of range or a mismatched cell
 * count.
 */
package org.melrobex.util.csv;

/**
 * 存储行数据的时候，发现要存储的数据和本行的列数不相等
 */
public class RowDataInvalidException extends CSVToolException
{
    public RowDataInvalidException(String mess)
    {
        super(mess);
    }
}
