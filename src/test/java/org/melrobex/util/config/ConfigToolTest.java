/*
 * Tests ConfigTool on INI text stored as GB2312: reading groups, fields and notes, editing and
 * writing back, dropping malformed lines, and converting to XML and back.
 */
package org.melrobex.util.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melrobex.util.config.model.Field;
import org.melrobex.util.config.model.Group;

class ConfigToolTest
{
    private static final Charset GB2312 = Charset.forName("GB2312");

    @Test
    void iniReadChangeWriteRoundTrip(@TempDir File dir) throws Exception
    {
        File ini = new File(dir, "app.ini");
        // ';' starts a note after a group header or a value, '#' starts a comment line, and blanks
        // around names, values and notes are trimmed.
        Files.write(ini.toPath(), ("#app settings\n[db]  ;main store\nurl = jdbc:x ;the url\nuser=sa\n"
                + "# a comment line\n[cache]\nsize=10\n").getBytes(GB2312));
        ConfigTool config = new ConfigTool(ini.getPath(), ConfigTool.FILE_TYPE_INI);
        assertEquals("jdbc:x", config.getFieldValue("db", "url"));
        assertEquals("the url", config.getFieldNote("db", "url"));
        // A field without a note gives null here, while the XML test below expects an empty string
        // for the same case.
        assertNull(config.getFieldNote("db", "user"));
        assertEquals("main store", config.getGroupAt(0).getNote());
        assertEquals("10", config.getFieldValue("cache", "size"));

        assertTrue(config.setFieldValue("db", "user", "管理员"));
        assertTrue(config.addField("cache", "ttl", "60", "seconds"));
        assertTrue(config.removeField("cache", "size"));
        assertTrue(config.addGroup(new Group("log")));
        // A second group with an existing name is refused.
        assertFalse(config.addGroup(new Group("log", "again")));
        assertTrue(config.addField("log", new Field("level", "info")));
        // The rename carries the group's fields, so after rereading, ttl is found under store.
        assertTrue(config.setGroupName("cache", "store"));
        assertTrue(config.writeToFile());

        ConfigTool reread = new ConfigTool(ini, ConfigTool.FILE_TYPE_INI);
        assertEquals("管理员", reread.getFieldValue("db", "user"));
        assertEquals("the url", reread.getFieldNote("db", "url"));
        assertEquals("60", reread.getFieldValue("store", "ttl"));
        assertEquals("seconds", reread.getFieldNote("store", "ttl"));
        assertNull(reread.getFieldValue("store", "size"));
        assertEquals("info", reread.getFieldValue("log", "level"));
        assertTrue(reread.removeGroup("log"));
        // db, store and log were left; with log removed, index 2 is out of range and gives null.
        assertNull(reread.getGroupAt(2));
    }

    @Test
    void iniRulesForNotesAndBadLines(@TempDir File dir) throws Exception
    {
        File ini = new File(dir, "odd.ini");
        Files.write(ini.toPath(), "[a]\nk=#only a note\nv=x=y\n; old=1\n  [b]\nplain line\n".getBytes());
        ConfigTool config = new ConfigTool(ini, ConfigTool.FILE_TYPE_INI);
        // k, whose value starts with #, is not kept, v splits only at its first =, and the line
        // starting with ; is skipped.
        assertFalse(config.getGroupAt(0).isFieldExit("k"));
        assertEquals("x=y", config.getFieldValue("a", "v"));
        assertEquals(1, config.getGroupAt(0).getGroupSize());
        // A header indented by blanks does not open a group, and the line without = is not a field
        // either, as the size of 1 above shows.
        assertFalse(config.isGroupExit("b"));
        assertNull(config.getFieldValue("none", "v"));
        assertFalse(config.setFieldValue("a", "none", "1"));

        Files.write(ini.toPath(), "k=v\n[a]\n".getBytes());
        // A field before any group makes reload fail and leaves no groups loaded.
        assertFalse(config.reload());
        assertNull(config.getGroupAt(0));
        // A missing file gives an empty tool rather than an exception.
        assertFalse(new ConfigTool(new File(dir, "missing.ini"), ConfigTool.FILE_TYPE_INI).isGroupExit("a"));
    }

    @Test
    void xmlWriteThenRead(@TempDir File dir) throws Exception
    {
        File ini = new File(dir, "app.ini");
        Files.write(ini.toPath(), "[db]  ;数据库\nurl=jdbc:x\npwd=secret;kept <here>\n[empty]\n".getBytes(GB2312));
        ConfigTool config = new ConfigTool(ini, ConfigTool.FILE_TYPE_INI);
        File xml = new File(dir, "app.xml");
        assertTrue(config.writeToXML(xml.getPath()));
        String text = new String(Files.readAllBytes(xml.toPath()), GB2312);
        // The written declaration names GB2312, checked case-insensitively.
        assertTrue(text.toLowerCase().contains("encoding=\"gb2312\""), text);
        assertTrue(text.contains("数据库"), text);

        ConfigTool fromXml = new ConfigTool(xml, ConfigTool.FILE_TYPE_XML);
        assertEquals("数据库", fromXml.getGroupAt(0).getNote());
        assertEquals("jdbc:x", fromXml.getFieldValue("db", "url"));
        assertEquals("", fromXml.getFieldNote("db", "url"));
        // The angle brackets in the note survive the XML round trip.
        assertEquals("kept <here>", fromXml.getFieldNote("db", "pwd"));
        assertEquals(0, fromXml.getGroupAt(1).getGroupSize());

        assertTrue(fromXml.setFieldValue("db", "url", "jdbc:y"));
        assertTrue(fromXml.writeToFile());
        // writeToFile on a tool loaded from XML writes XML back to that file.
        assertEquals("jdbc:y", new ConfigTool(xml, ConfigTool.FILE_TYPE_XML).getFieldValue("db", "url"));

        Files.write(xml.toPath(), "<Config><Group note='n'/></Config>".getBytes());
        // A Group element carrying only a note, and text that is not XML at all, both make reload
        // return false.
        assertFalse(fromXml.reload());
        Files.write(xml.toPath(), "not xml".getBytes());
        assertFalse(fromXml.reload());
    }
}
