/*
 * Keeps one CSVData loaded through CSVParser from a File or from a string, hands it out, and
 * writes it back as text built by CSVData.toString. A load must happen before writing, because
 * _data starts null and the writers dereference it. destory clears both fields.
 */
package org.melrobex.util.csv;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.melrobex.util.file.FileInvalidException;

/**
 * CSV文件处理工具（支持注释，支持标题行）
 */
public class CSVTool
{
    /**
     * Set only by loadCSVData(File).
     */
    private File _fileCsv = null; //读取CSV的文件对象
    private CSVData _data = null; //CSV数据
    
    /**
     * 初始化CSV文档内容
     * @param csvFile File CSV文件对象，
     */
    public void loadCSVData(File csvFile)
    throws ParseException, RowDataInvalidException, IOException, FileInvalidException
    {
        this._fileCsv = csvFile;
        // CSVParser can return null for a badly formed later line, which leaves _data null without
        // any exception.
        this._data = CSVParser.parse(this._fileCsv);
    }
    /**
     * 初始化CSV文档内容
     * @param csvData String 以换行符，逗号区分每一个数据的CSV内容
     */
    public void loadCSVData(String csvData)
    throws ParseException, RowDataInvalidException
    {
        this._data = CSVParser.parse(csvData);
    }

    public CSVData getCSVData()
    {
        return this._data;
    }

    /**
     * 将CSV文件数据按照CSV格式输出成为字符类型
     */
    public String writeToStream()
    {
        // Throws NullPointerException if nothing has been loaded or the parse returned null.
        return this._data.toString();
    }

    /**
     * 将CSV文件数据按照CSV格式输出成为字节流，到指定的文件中，如果没有则创建
     * @param path String 写入的文件路径
     * @throws ContentSaveException
     */
    public void writeToStream(String path)
    throws ContentSaveException, IOException
    {
        this.writeToStream(new File(path));
    }

    /**
     * 将CSV文件数据按照CSV格式输出成为字节流，到指定的文件中，如果没有则创建
     * @param f File CSV文件
     * @throws IOException
     */
    public void writeToStream(File f)
    throws IOException, ContentSaveException
    {
        String sContent = this._data.toString();
        if (sContent == null)
        {
            throw new ContentSaveException("CSV内容为null");
        }

        // Written in GB2312, the charset CSVParser reads.
        byte[] bytes = sContent.getBytes("GB2312");
        // try-with-resources closes the file even if writing fails.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw"))
        {
            raf.seek(0);
            // Cutting the length to the new byte count removes leftover bytes when an existing
            // file was longer.
            raf.setLength(bytes.length);
            raf.write(bytes);
        }
    }

    /**
     * 销毁本实例
     */
    public void destory()
    {
        this._fileCsv = null;
        this._data = null;
    }

}
