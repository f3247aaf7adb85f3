package org.melrobex.util.csv;

import java.util.Vector;

/**
 * 对CSV文件中所有记录的对象封装
 * 包含CSV文件中所有的记录
 */
public final class CSVData
{
    // 存储所有行记录
    private Vector _rows = new Vector();
    // 存储CSV文件的第一行的注释
    private String _note = null;
    // 存储属性数据行去除逗号后的字符串数组
    private String[] _titles = null;

    protected CSVData()
    {

    }

    /**
     * 取出存储在CSVData内部的一个行记录（RowData）
     * @param row int 行号（>=0）
     * @return RowData
     */
    public RowData getRow(int row)
    {
        // Out-of-range rows give null here, while getCell and setRow let Vector throw.
        if ((row < 0) || (row >= this._rows.size()))
        {
            return null;
        }
        else
        {
            return (RowData)this._rows.get(row);
        }
    }

    /**
     * 获取CSV文件中一个单元格的字符
     * @param row int 行号
     * @param col int 列号
     * @return String 位置（row，col）上的字符串
     */
    public String getCell(int row, int col)
    {
        if ((row < 0) || (col < 0))
            return null;
        return ((RowData)this._rows.get(row)).getCell(col);
    }
    /**
     * 获取CSV文件中一个单元格的字符
     * @param row int 行号
     * @param colName String 列名称
     * @return String 位置（row，col）上的字符串
     */
    public String getCell(int row, String colName)
    {
        if ((row < 0) || (colName == null))
            return null;
        // An unknown column name gives index -1, and RowData.getCell then throws
        // ArrayIndexOutOfBoundsException.
        return ((RowData)this._rows.get(row)).getCell(this.getIndexFromTitle(colName));

    }
    /**
     * 根据列名称来获取他的位置
     * @param title String 属性名称
     * @return int 属性存在的位置，不存在时返回-1
     */
    private int getIndexFromTitle(String title)
    {
        int col = -1;
        // Requires titles to be set; with _titles null this throws NullPointerException.
        for (int i=0; i<this._titles.length; i++)
        {
            if (this._titles[i].equals(title))
            {
                return i;
            }
        }
        return col;
    }


    public String getNote()
    {
        return this._note;
    }
    public String[] getTitle()
    {
        return this._titles;
    }

    /**
     * 将一个行记录添加至本类中
     * @param rd RowData 要添加的行记录
     */
    public void addRow(RowData rd)
    throws RowDataInvalidException
    {
        // The row width must equal the title count, so setTitle has to be called before any row is
        // added.
        if (this.checkColNum(rd) == false)
            throw new RowDataInvalidException("行数据的列与本文档列数不一致！");
        else
            this._rows.add(rd);
    }
    /**
     * 将一个行记录插入至本类中指定的位置
     * @param row int 插入的位置
     * @param rd RowData 要添加的行记录
     */
    public void insertRow(int row, RowData rd)
    throws RowDataInvalidException
    {
        if (this.checkColNum(rd) == false)
            throw new RowDataInvalidException("行数据的列与本文档列数不一致！");
        else
            this._rows.add(row, rd);
    }
    /**
     * 设置文件的注释
     * @param note String 文件注释
     */
    public void setNote(String note)
    {
        this._note = note;
    }
    /**
     * 设置文件的CSV每一行字段（以逗号间隔）
     * @param title String[]
     * @note 本方法请务必放在addRow(RowData)之前调用，要不然会不匹配
     */
    public void setTitle(String[] title)
    {
        this._titles  = title;
    }
    /**
     * 将CSVData对象中一行的替换成指定的一行
     * @param row int 行号
     * @param rd RowData 替换为指定的行数据
     * @return RowData 被替换掉的旧行数据
     */
    public RowData setRow(int row, RowData rd)
    throws RowDataInvalidException
    {
        if (this.checkColNum(rd) == false)
            throw new RowDataInvalidException("行数据的列与本文档列数不一致！");
        else
            return (RowData)this._rows.set(row, rd);
    }

    /**
     * 修改某一个位置上的单元格数据
     * @param row int 行号（从0开始）
     * @param col int 列号（从0开始）
     * @param value String 要存入单元格的字符串
     * @return String 被替换掉的字符串
     * @throws RowDataInvalidException 替换的位置越界
     */
    public String setCell(int row, int col, String value)
    throws RowDataInvalidException
    {
        if ((row >= this._rows.size()) || (row < 0))
            return null;
        // Column bounds are taken from row 0 rather than the target row. This works because
        // checkColNum keeps every row as wide as the titles.
        if ((col < 0) || (col >= ((RowData)this._rows.get(0)).size()))
            return null;
        RowData rd = (RowData)this._rows.get(row);
        return rd.setCell(col, value);
    }
    /**
     * 修改某一个位置上的单元格数据
     * @param row int 行号（从0开始）
     * @param colName String 列名称
     * @param value String 要存入单元格的字符串
     * @return String 被替换掉的字符串
     * @throws RowDataInvalidException 替换的位置越界
     */
    public String setCell(int row, String colName, String value)
    throws RowDataInvalidException
    {
        if ((row >= this._rows.size()) || (row < 0))
            return null;
        RowData rd = (RowData)this._rows.get(row);
        try
        {
            // An unknown name passes -1, which RowData.setCell rejects. That rejection is rethrown
            // as a row-data error.
            return rd.setCell(this.getIndexFromTitle(colName), value);
        }
        catch(CSVToolException e)
        {
            throw new RowDataInvalidException("行数据的列与本文档列数不一致！");
        }
    }

    /**
     * 移除掉一个行数据
     * @param rd RowData 要移除的行
     */
    public void removeRow(RowData rd)
    {
        // Removes the first element equal to rd by RowData's equals, which is identity since
        // RowData does not override it.
        this._rows.remove(rd);
    }

    /**
     * 将一个索引位置上的行数据移除掉
     * @param row int 想要移除的行索引
     */
    public void removeRow(int row)
    {
        this._rows.removeElementAt(row);
    }
        public void removeAll()
        {
                this._rows.removeAllElements();
        }
    /**
     * 获取存储行记录的向量中存放了他们的个数
     * @return int 行记录个数
     */
    public int size()
    {
        return this._rows.size();
    }
    private boolean checkColNum(RowData rd)
    {
        // Compares the row width against the title array, which must not be null at this point.
        if (rd.size() != this._titles.length)
        {
            return false;
        }
        return true;
    }

    public String toString()
    {
        String s = "";
        if (this._note != null)
        {
            s += this._note + "\n";
        }
        // Layout is the optional note line, then the title line ending in a newline, then rows
        // joined by newlines with no trailing newline.
        s += this.getTitleString();
        for (int i=0; i<this._rows.size(); i++)
        {
        	s += (i==0 ? "" : "\n");
            s += ((RowData)this._rows.get(i)).toString();
        }
        return s;
    }
    private String getTitleString()
    {
        if (this._titles == null)
        {
            return "";
        }
        String s = "";
        for (int i=0; i<this._titles.length; i++)
        {
            if (i == this._titles.length - 1)
            {
                s += this._titles[i] + "\n";
            }
            else
            {
                s += this._titles[i] + ",";
            }
        }
        return s;
    }
}
