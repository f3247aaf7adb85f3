/*
 * Stores one CSV line as a fixed-length String array of cells. One constructor fills a given
 * number of cells with empty strings, one keeps a given array as is, and one fits a given array to
 * a column count. Single cells can be read and written by position, while setCells only accepts an
 * array of the same length, so the width set at construction stays the same. toString joins the
 * cells with commas and does no quoting.
 */
package org.melrobex.util.csv;

/**
 * CSV文件一个行记录的数据（CSV的每一行记录只代表同类型的数据）
 * 本类只是将CSV一行数据存储到本类中，而不具备对数据的校验，其特征是：
 * 不支持任何方式得到CSV行记录的数据类型；
 */
public final class RowData
{
    private String[] _cells = null;  //行数据
    //构造函数
    // col:针对第一行数据来声明有多少列数据
    public RowData(int col)
    {
        // A count below 1 is raised to 1, so RowData(0) holds one empty cell.
        if (col < 1)
            col = 1;
        // 初始化数组
        this._cells = new String[col];
        for (int i=0; i<col; i++)
        {
            this._cells[i] = "";
        }
    }
    public RowData(String[] value)
    throws RowDataInvalidException
    {
        if (value == null)
            throw new RowDataInvalidException("行数据为null！");
        // The caller's array itself is stored, so later changes to that array show in this row.
        this._cells = value;
    }
    public RowData(String[] value, int col)
    throws RowDataInvalidException
    {
        if (value == null)
            throw new RowDataInvalidException("行数据为null！");
        if (col < 0)
            throw new RowDataInvalidException("指定的列数小于零！");
        // A col of 0 is allowed and gives a row with no cells.
        this._cells = new String[col];
        for (int i=0; i<col; i++)
        {
            // Pads with "" or cuts extra values: ["a"] with col 3 gives ["a","",""].
            if (i < value.length)
                this._cells[i] = value[i];
            else
                this._cells[i] = "";
        }
    }

    /**
     * 返回指定列上的数据
     * @param col col
     * @return String col上的数据
     */
    public String getCell(int col)
    {
        // There is no range check, so an index outside the row throws
        // ArrayIndexOutOfBoundsException rather than RowDataInvalidException.
        return this._cells[col];
    }

    /**
     * 设置本行所有单元格中数据
     * @param value 传入本行所有单元格的数据
     * @throws RowDataInvalidException
     */
    public void setCells(String[] value)
    throws RowDataInvalidException
    {
        if (value == null)
            throw new RowDataInvalidException("行数据为null！");
        // Requiring an equal length keeps size() the same as when the row was built.
        if (value.length != this._cells.length)
            throw new RowDataInvalidException("参数数组的大小与本行的单元个数不等！");
        this._cells = value;
    }

    /**
     * 修改本行指定列上的单元格
     * @param value  String 要放入到本行的指定列的数据
     * @param col    int 列号
     * @return String 被替换掉的单元格的数据
     * @throws RowDataInvalidException 列数超出范围
     */
    public String setCell(int col, String value)
    throws RowDataInvalidException
    {
        // CSVData.setCell by column name passes -1 for an unknown title, and that -1 is rejected
        // here.
        if ((col < 0) || (col >= this._cells.length))
            throw new RowDataInvalidException("列数超出范围！");
        String s = this._cells[col];
        this._cells[col] = value;
        return s;
    }
    /**
     * 返回本行的单元格个数
     * @return int 单元格个数
     */
    public int size()
    {
        return this._cells.length;
    }

    /**
     * 返回RowData的字符串格式
     */
    public String toString()
    {
        String sTmp = "";
        for (int i=0; i<this._cells.length; i++)
        {
        	// A comma goes before every cell except the first: ["1","","x"] gives "1,,x", and a
        	// null cell prints as "null".
        	sTmp += (i==0 ? "" : ",");
            sTmp += this._cells[i];
        }
        return sTmp;
    }
}
