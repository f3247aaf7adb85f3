/*
 * Runs its three parts in sequence with no shared state. The INI file is created in a fresh
 * temporary directory, written, and then read by a second tool before its value is printed. The
 * CSV title row supplies the column count for printing. The pinyin table must be loaded before any
 * lookup.
 */
package org.melrobex.util.example;

import java.io.File;
import java.nio.file.Files;

import org.melrobex.util.cnpy.PinYinUtil;
import org.melrobex.util.config.ConfigTool;
import org.melrobex.util.config.model.Group;
import org.melrobex.util.csv.CSVData;
import org.melrobex.util.csv.CSVParser;

/**
 * What a caller of the library writes: an INI config, a CSV line and the pinyin of a few
 * characters (pinyin.txt is read from the working directory).
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        File dir = Files.createTempDirectory("melrobex-example").toFile();
        String ini = new File(dir, "app.ini").getPath();

        ConfigTool config = new ConfigTool(ini, ConfigTool.FILE_TYPE_INI);
        config.addGroup(new Group("database", "main store"));
        config.addField("database", "url", "jdbc:h2:mem:demo", "where the data lives");
        config.writeToFile();
        // A separate instance proves the value came from the written file and was not kept in the
        // first tool's memory.
        ConfigTool reread = new ConfigTool(ini, ConfigTool.FILE_TYPE_INI);
        System.out.println("config  database.url = " + reread.getFieldValue("database", "url"));

        CSVData csv = CSVParser.parse("name,city,phone\nLi Lei,Beijing,");
        for (int col = 0; col < csv.getTitle().length; col++)
        {
            System.out.println("csv     " + csv.getTitle()[col] + " = [" + csv.getCell(0, col) + "]");
        }

        PinYinUtil.load();
        System.out.println("pinyin  中国人 = " + PinYinUtil.getStringDesc("中国人",
                PinYinUtil.SPELL_TYPE_EXPRESS, PinYinUtil.CNWORD_POSITION_NONE, true, true));
    }
}
