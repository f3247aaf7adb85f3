package org.melrobex.util.csv;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.melrobex.util.StringUtil;
import org.melrobex.util.file.FileInvalidException;

/**
 * CSV文件解析，将一个文件的内容解析到一个CSVData对象中
 */
public class CSVParser
{
    /**
     * 解析CSV文件的内容存储到一个CSVData类中
     * @param f File 要解析的CSV文件对象
     * @return CSVData
     */
    public static CSVData parse(File f)
    throws IOException, FileInvalidException, ParseException, RowDataInvalidException
    {
        // A missing file is reported before any attempt to open it.
        if (f.exists() == false)
            throw new FileInvalidException("指定的文件不存在[" + f.getAbsolutePath() + "]");
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        String s = null;
        String data = "";
        try
        {
            // RandomAccessFile.readLine turns each byte into one char, so getBytes("ISO8859-1")
            // gets back the raw bytes, which are then decoded as GB2312.
            while ((s = raf.readLine()) != null)
            {
            	//按GB2312重新解码读取到的行
            	s = new String(s.getBytes("ISO8859-1"), "GB2312");
                // Each line gets a trailing '\n', which is trimmed off once after the loop.
                data += s + "\n";
            }
        }
        finally
        {
            raf.close();
        }
        // Only the final '\n' is dropped: "a,b\n" (length 4) becomes "a,b", but "a\n" (length 2)
        // is kept as it is.
        data = (data.length() > 2 ? data.substring(0, data.length() - 1) : data);
        return parse(data);
    }
    /**
     * 按行解析一个CSV数组
     * @param csvContent String CSV内容
     * @return CSVData
     * @throws ParseException
     */
    public static CSVData parse(String csvContent)
    throws ParseException, RowDataInvalidException
    {
        // Null input is reported as ParseException rather than returning null.
        if (csvContent == null)
            throw new ParseException("CSV字符串为null");
        CSVData data = new CSVData();
        String s = null;
        //将文档中的换行符都置换成'\n'
        csvContent = StringUtil.replace(csvContent, "\r\n", "\n");
        String[] cells = null;  //要保存在一个RowData中的字段数据
        String[] rows = StringUtil.split(csvContent, "\n");
        int size = 0; //标题行的列数，后续每一行数据都按此列数存储
        for (int i=0; i<rows.length; i++)
        {
            s = rows[i];
            cells = StringUtil.split(s, ",");
            if (cells.length <= 1)
            {
                if (i > 0)//第一行以后出现无法分割的行，则返回null
                {
                    return null;
                }
                //设置该CSV的注释
                data.setNote(s);
            }
            else
            {
                if (i == 0) //设置文件字段
                {
                    data.setTitle(cells);
                    size = cells.length;
                }
                else if (i == 1)
                {
                    if ((data.getNote() != null))//将该行作为字段数据（前面一行已经作为注释，所以该行必然是文件字符）
                    {
                        data.setTitle(cells);
                        size = cells.length;
                    }
                    else
                    {
                        // RowData(cells, size) fits the row to the title's width, so addRow's
                        // column check passes: with 3 titles, "1,2" becomes ["1","2",""] and
                        // "1,2,3,4" drops "4".
                        data.addRow(new RowData(cells, size));
                    }
                }
                else //开始解析一行数据
                {
                    data.addRow(new RowData(cells, size));
                }
            }
        }
        return data;
    }

}
