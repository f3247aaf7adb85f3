/*
 * Tests CSVTool and CSVParser on text in which the first line is a note, the second line is the
 * header and the remaining lines are rows. Cells are read by index or by column name, changed,
 * written to a file and read back.
 */
package org.melrobex.util.csv;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVToolTest
{
    @Test
    void parseChangeSaveAndReadBack(@TempDir File dir) throws Exception
    {
        CSVTool tool = new CSVTool();
        // The row "Han,Nanjing" has only two cells, so its phone cell is expected to read as ""
        // and to be written back as a trailing comma.
        tool.loadCSVData("people\nname,city,phone\nLi,,555\nHan,Nanjing");
        CSVData data = tool.getCSVData();
        assertEquals("people", data.getNote());
        assertEquals(2, data.size());
        assertEquals("", data.getCell(0, 1));
        assertEquals("555", data.getCell(0, "phone"));
        assertEquals("", data.getCell(1, "phone"));

        // setCell is expected to return the value it replaced.
        assertEquals("Nanjing", data.setCell(1, "city", "上海"));
        File f = new File(dir, "people.csv");
        tool.writeToStream(f);

        CSVTool reread = new CSVTool();
        reread.loadCSVData(f);
        assertEquals("上海", reread.getCSVData().getCell(1, 1));
        assertEquals("people\nname,city,phone\nLi,,555\nHan,上海,", reread.writeToStream());
    }

    @Test
    void rejectsBadContentAndColumns() throws Exception
    {
        assertThrows(ParseException.class, () -> CSVParser.parse((String) null));
        // A data line with fewer cells than the header is expected to make parse return null
        // rather than throw; only null input throws.
        assertNull(CSVParser.parse("a,b\n1,2\nno comma"));
        CSVData data = CSVParser.parse("a,b\n1,2");
        // With only two lines there is no note, so "a,b" is taken as the header.
        assertNull(data.getNote());
        assertThrows(RowDataInvalidException.class, () -> data.setCell(0, "c", "x"));
        assertThrows(RowDataInvalidException.class, () -> data.addRow(new RowData(new String[] {"1"})));
    }
}
