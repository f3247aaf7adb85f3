/*
 * Loads a configuration file, in INI or XML form depending on the type given at construction, into
 * an in-memory list of Group objects that each hold Field entries. Either constructor records the
 * file and type and then parses it right away, so the lookup and edit methods work on data that is
 * already loaded. Groups are found by name through a linear scan of the shared list, and fields
 * inside a group through Group's own index lookup. Edits stay in memory until writeToFile or one
 * of the format-specific writers serializes the list, along with the file-level note, back to disk
 * in the chosen format.
 */
package org.melrobex.util.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.melrobex.util.StringUtil;
import org.melrobex.util.config.model.Field;
import org.melrobex.util.config.model.Group;
import org.melrobex.xmltool.AttrInvalidException;
import org.melrobex.xmltool.AttrNotFoundException;
import org.melrobex.xmltool.CantCreateXmlDocumentException;
import org.melrobex.xmltool.DocumentNotExistsException;
import org.melrobex.xmltool.ElementNotFoundException;
import org.melrobex.xmltool.MultiElementException;
import org.melrobex.xmltool.NodePathNotFoundException;
import org.melrobex.xmltool.PathInvalidException;
import org.melrobex.xmltool.TargetWritingException;
import org.melrobex.xmltool.XmlTool;

public class ConfigTool {
    /** xml的根节点 */
    public static final String XML_ROOT_TAG = "Config";
    /** 组起始分隔符 */
    public static final String GROUP_FLAG_START = "[";
    /** 组结束分隔符 */
    public static final String GROUP_FLAG_END = "]";
    /** 注释分隔符 */
    public static final String NOTE_FLAG = ";";
    /** 字段名的长度 */
    public static final int FIELD_NAME_LEN = 15;
    /** 字段值的长度 */
    public static final int FIELD_VALUE_LEN = 25;
    /** 配置文件相关组成部分 */
    private Vector vGroup = new Vector();
    /**
     * File-level note taken from the first INI line when it starts with a note flag; getAllStr
     * writes it back first, prefixed with NOTE_FLAG.
     */
    private String note = "";
    /** 配置文件 */
    private File fConfig = null;
    /** 文件类型 */
    public static final int FILE_TYPE_INI = 0;
    public static final int FILE_TYPE_XML = 1;
    /**
     * Picks the parser in load and the writer in writeToFile; any value other than FILE_TYPE_XML
     * is handled as INI.
     */
    private int iFileType = FILE_TYPE_INI;
    
    /** 注释分隔符 */
    private List noteFlagList = new ArrayList();
    
    /**
     * Creates an empty file when the path is missing or is not a regular file, so the INI reader
     * has something to open; a creation failure is only printed, and loading then goes ahead and
     * returns false.
     */
    public ConfigTool(String configFilePath, int iFileType) {
        File fTmp = new File(configFilePath);
        if (!fTmp.exists() || !fTmp.isFile()) {
            try {
                fTmp.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        fConfig = fTmp;
        
        this.iFileType = iFileType;
        
        init();
        load();
    }

    /**
     * Unlike the path constructor, this one creates no file, so a missing file makes the first
     * load fail and leaves the group list empty.
     */
    public ConfigTool(File configFile, int iFileType) {
        fConfig = configFile;
        this.iFileType = iFileType;
        
        init();
        load();
    }
    
    /**
     * Seeds the default note flags ";" and "#"; it must run before load because the INI parsers
     * read this list.
     */
    private void init() {
        // 初始化注释分隔符
        noteFlagList.add(NOTE_FLAG);
        noteFlagList.add("#");
    }
    
    /**
     * Returns the parser's success flag; the constructors ignore it, so reload is the way to check
     * whether parsing worked.
     */
    private boolean load() {
        if (this.iFileType == FILE_TYPE_XML) {
            return exXML(fConfig);
        } else {
            return exINI(fConfig);
        }
    }
    
    /**
     * Re-reads fConfig with the current type and note flags, replacing the whole in-memory group
     * list and discarding unsaved edits.
     */
    public boolean reload() {
        return load();
    }
    
    /**
     * Replaces the list object itself rather than copying it, and takes effect only on the next
     * load.
     */
    public void setNoteFlag(List l) {
        noteFlagList = l;
    }
    
    /**
     * Ignores empty flags and flags already present, comparing by string value, so repeated calls
     * never add duplicates.
     */
    public void appendNoteFlag(String endFlag) {
        if (StringUtil.empty(endFlag)) {
            return;
        }
        
        for (int i = 0; i < noteFlagList.size(); i++) {
            if (endFlag.equals(noteFlagList.get(i).toString())) {
                return;
            }
        }
        
        noteFlagList.add(endFlag);
    }
    
    private boolean exINI(File f) {
        String sContent = "";
        
        try {
            // RandomAccessFile.readLine turns each byte into one char, so re-encoding through
            // ISO8859_1 gets the raw bytes back and GB2312 then decodes them properly; lines are
            // rejoined with "\n" for the string parser.
            RandomAccessFile raf = new RandomAccessFile(f, "r");
            String sTmp;
            
            while ((sTmp = raf.readLine()) != null) {
                sContent = sContent + new String(sTmp.getBytes("ISO8859_1"), "GB2312") + "\n";
            }
            raf.close();

            return exINI(sContent);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
    }
    
    /**
     * Parses the INI text line by line: an optional file note on the first line, then "[group]"
     * headers, each followed by "name=value" lines, while blank and note lines are skipped.
     */
    private boolean exINI(String content) {
        if (content == null) {
            return false;
        }
        
        int index = 0;
        String sConfigContent = content;
        // Folds the "\n\r" pair into a single "\n" so the split below yields no stray "\r"
        // fragments.
        sConfigContent = StringUtil.replace(sConfigContent, "\n\r", "\n");
        String[] line = StringUtil.split(sConfigContent, "\n");

        if (line.length <= 0) {
            return false;
        }
        
        boolean hasFileNote = false;
        // 先获取文件级注释
        for (int i = 0; i < noteFlagList.size(); i++) {
            // Only the first line can be a file note; the loop stops at the first flag that
            // matches it.
            hasFileNote = line[0].trim().startsWith(noteFlagList.get(i).toString());
            
            if (hasFileNote) {
                break;
            }
        }
        
        if (hasFileNote) {
            // Drops just the first character, so with a one-character flag such as ";" the
            // remainder is the note text, and parsing of groups starts on the second line.
            note = line[0].trim().substring(1);
            index = 1;
        }
        
        Group g = null;
        Group g2 = null;
        Field f = null;
        
        // 解析各行前先清空配置文件对象
        vGroup.clear();
        // The group being filled, g2, is added to the list only when the next header appears or
        // after the loop, so its fields are all attached before addGroup sees it.
        for (int i = index; i < line.length; i++) {
            g = getGroupFromLine(line[i]);
            
            if (g != null) {
                if (g2 != null) {
                    // addGroup rejects a group equal to one already listed, so in that case the
                    // group and the fields gathered for it are dropped.
                    addGroup(g2);
                }
                
                g2 = g;
            } else {
                f = getFieldFromLine(line[i]);
                
                if (f != null) {
                    // A field before any header fails the whole parse, and groups added up to this
                    // point stay in the list.
                    if (g2 == null) {
                        return false;
                    }
                    
                    g2.addField(f);
                }
            }
        }
        
        if (g2 != null) {
            addGroup(g2);
        }
        
        return true;
    }
    
    /**
     * Builds a Group from a header such as "[DB];main": after the "[" is removed the text is
     * "DB];main", the last "]" sits at 2, so the name is "DB", and ";" found at 3 gives the note
     * "main".
     */
    private Group getGroupFromLine(String line) {
        Group gTmp = null;
        String sTmp = line.trim();
        String name = null;
        String note = null;
        
        // Tests the untrimmed line, so an indented header is not taken as a group here, and
        // getFieldFromLine also skips it because its trimmed form starts with "[".
        if (!line.startsWith(GROUP_FLAG_START)) {
            return null;
        }
        
        sTmp = sTmp.substring(1);
        
        int index = sTmp.lastIndexOf(GROUP_FLAG_END);
        
        if (index < 0) {
            return null;
        }
        
        name = sTmp.substring(0, index);
        gTmp = new Group(name);

        // 获取注释记录
        for (int i = 0; i < noteFlagList.size(); i++) {
            // Stops at the first flag found after position 0; when none is found there, index
            // keeps the result of the last flag tried.
            index = sTmp.lastIndexOf(noteFlagList.get(i).toString());
            
            if (index > 0) {
                break;
            }
        }
        
        if (index > 0) {
            note = sTmp.substring(index + 1);
            gTmp.setNote(note);
        }
        
        return gTmp;
    }
    
    /**
     * Parses "name=value" with an optional trailing note, and returns null for headers, note lines
     * and lines without "=".
     */
    private Field getFieldFromLine(String line) {
        Field fTmp = null;
        String sTmp = line.trim();
        String name = null;
        String value = null;
        String note = null;
        
        if (sTmp.startsWith(GROUP_FLAG_START)) {
            return null;
        }
        
        // A line that starts with a note flag is a comment, even when it holds "=".
        for (int i = 0; i < noteFlagList.size(); i++) {
            if (sTmp.startsWith(noteFlagList.get(i).toString())) {
                return null;
            }
        }
        
        // Splits at the first "=", so any later "=" belongs to the value; the name is trimmed but
        // the value is not.
        int index = sTmp.indexOf("=");
        
        if (index < 0) {
            return null;
        }
        
        // 名称去除左右空格
        name = sTmp.substring(0, index).trim();
        
        // 截去字段名
        sTmp = sTmp.substring(index + 1);
        
        // 获取注释记录
        for (int i = 0; i < noteFlagList.size(); i++) {
            // Example: the rest " jdbc:x ;db link" has ";" at 8, giving the value " jdbc:x " and
            // the note "db link"; only the last occurrence of a flag counts.
            index = sTmp.lastIndexOf(noteFlagList.get(i).toString());
            
            if (index > 0) {
                break;
            }
        }
        
        // Because index holds the last flag's result when nothing is found past 0, "a=;x" ends
        // with -1 from "#" and keeps ";x" as the value, while "a=#x" ends with 0 and the line is
        // dropped.
        if (index < 0) {
            // 无注释，默认情况
            value = sTmp;
        } else {
            if (index > 0) {
                value = sTmp.substring(0, index);
                
                // A flag that is the last character, as in "b;", yields the value "b" and leaves
                // the note null.
                if (index < sTmp.length() - 1) { 
                    note = sTmp.substring(index + 1);
                }
            } else {
                // 注释分隔符位于值的开头，视为无效行
                return null;
            }
        }
        
        fTmp = new Field(name, value);
        fTmp.setNote(note);
        
        return fTmp;
    }
    
    /**
     * 从xml文件加载
     * 
     * @param file
     * @return
     */
    private boolean exXML(File file) {
        // Reads /Config/Group elements, taking name and note from attributes, and each Field
        // child's text as the value with its name and note attributes, which is the same layout
        // writeToXML produces.
        try {
            Group g = null;
            Field f = null;
            
            XmlTool xtl = new XmlTool();
            xtl.xmlDocumentCreate(file);
            
            // 解析前先清空配置文件对象
            vGroup.clear();
            
            String rootPath = "/" + XML_ROOT_TAG;
            // 统计组
            int groupNum = xtl.countElement(rootPath + "/Group");
            
            for (int i = 0; i < groupNum; i++) {
                // Addresses each group with the zero-based loop counter in the XmlTool path
                // syntax; fields are addressed the same way inside the group.
                String groupPath = rootPath + "/Group[" + i + "]";
                g = new Group(xtl.getElementAttrValue(groupPath + "/@name"));
                g.setNote(xtl.getElementAttrValue(groupPath + "/@note"));
                
                // 统计字段
                int fieldNum = xtl.countElement(groupPath + "/Field");
                
                for (int j = 0; j < fieldNum; j++) {
                    String fieldPath = groupPath + "/Field[" + j + "]";
                    f = new Field(xtl.getElementAttrValue(fieldPath + "/@name"),
                                  xtl.getElementValue(fieldPath));
                    
                    f.setNote(xtl.getElementAttrValue(fieldPath + "/@note"));
                    g.addField(f);
                    f = null;
                }
                
                vGroup.add(g);
                g = null;
            }
            
            return true;
        } catch (CantCreateXmlDocumentException e) {
            e.printStackTrace();
        } catch (MultiElementException e) {
            e.printStackTrace();
        } catch (PathInvalidException e) {
            e.printStackTrace();
        } catch (NodePathNotFoundException e) {
            e.printStackTrace();
        } catch (ElementNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentNotExistsException e) {
            e.printStackTrace();
        } catch (AttrInvalidException e) {
            e.printStackTrace();
        } catch (AttrNotFoundException e) {
            e.printStackTrace();
        }
        
        // Reached only through one of the caught XmlTool exceptions; each is printed and the
        // caller just sees false.
        return false;
    }
    
    /**
     * Returns false when no group has that name; otherwise the field is handed to Group.addField,
     * which decides how a duplicate field name is handled.
     */
    public boolean addField(String groupName, Field f) {
        Group g = null;
        int index = getGroupIndex(groupName);
        
        if (index == -1) {
            return false;
        }

        g = (Group) vGroup.get(index);
        
        if (g == null) {
            return false;
        }
        
        g.addField(f);
        
        return true;
    }
    
    /**
     * Passes an empty string as the note rather than null.
     */
    public boolean addField(String groupName, String fieldName, String fieldValue) {
        return addField(groupName, fieldName, fieldValue, "");
    }
    
    public boolean addField(String groupName, String fieldName, String fieldValue, String fieldNote) {
        Field f = new Field(fieldName, fieldValue, fieldNote);
        
        return addField(groupName, f);
    }
    
    /**
     * Looks up the group by name and the field by name inside it; returns null when either is
     * missing, so a null result cannot tell a missing entry from a null value.
     */
    public String getFieldValue(String sGroupName, String sFieldName) {
        Group gTmp = null;
        Field fTmp = null;
        
        int index = getGroupIndex(sGroupName);
        
        if (index == -1) {
            return null;
        }
        
        gTmp = (Group )vGroup.get(index);
        
        if (gTmp == null) {
            return null;
        }
        
        index = gTmp.getFieldIndex(sFieldName);
        
        if (index == -1) {
            return null;
        }
        
        fTmp = gTmp.getFieldAt(index);
        
        if (fTmp == null) {
            return null;
        }
        
        return fTmp.getValue();
    }
    
    /**
     * Changes only the stored value in memory and keeps the field's name and note; returns false
     * when the group or field does not exist, and never creates one.
     */
    public boolean setFieldValue(String sGroupName, String sFieldName, String sFieldValue) {
        Group gOri = null;
        Field fOri = null;
        
        int groupIndex = getGroupIndex(sGroupName);
        
        if (groupIndex == -1) {
            return false;
        }
        
        gOri = (Group) vGroup.get(groupIndex);
        
        if (gOri == null) {
            return false;
        }

        int fieldIndex = gOri.getFieldIndex(sFieldName);
        
        if (fieldIndex == -1) {
            return false;
        }
        
        fOri = gOri.getFieldAt(fieldIndex);
        
        if (fOri == null) {
            return false;
        }
        
        fOri.setValue(sFieldValue);
        
        return true;
    }
    
    /**
     * Same lookup as getFieldValue, but returns the field's note.
     */
    public String getFieldNote(String sGroupName, String sFieldName) {
        Group gTmp = null;
        Field fTmp = null;
        
        int index = getGroupIndex(sGroupName);
        
        if (index == -1) {
            return null;
        }
        
        gTmp = (Group )vGroup.get(index);
        
        if (gTmp == null) {
            return null;
        }
        
        index = gTmp.getFieldIndex(sFieldName);
        
        if (index == -1) {
            return null;
        }
        
        fTmp = gTmp.getFieldAt(index);
        
        if (fTmp == null) {
            return null;
        }
        
        return fTmp.getNote();
    }
    
    /**
     * Changes only the note of an existing field; returns false when the group or field is
     * missing.
     */
    public boolean setFieldNote(String sGroupName, String sFieldName, String sFieldNote) {
        Group gOri = null;
        Field f = null;
        
        int groupIndex = getGroupIndex(sGroupName);
        
        if (groupIndex == -1) {
            return false;
        }
        
        gOri = (Group) vGroup.get(groupIndex);
        
        if (gOri == null) {
            return false;
        }

        int fieldIndex = gOri.getFieldIndex(sFieldName);
        
        if (fieldIndex == -1) {
            return false;
        }
        
        f = gOri.getFieldAt(fieldIndex);
        
        if (f == null) {
            return false;
        }
        
        f.setNote(sFieldNote);

        return true;
    }

    /**
     * Finds the field by name and then removes that field object from its group.
     */
    public boolean removeField(String sGroupName, String sFieldName) {
        Group g = null;
        Field f = null;
        
        int groupIndex = getGroupIndex(sGroupName);
        
        if (groupIndex == -1) {
            return false;
        }
        
        g = (Group) vGroup.get(groupIndex);
        
        if (g == null) {
            return false;
        }

        int fieldIndex = g.getFieldIndex(sFieldName);
        
        if (fieldIndex == -1) {
            return false;
        }
        
        f = g.getFieldAt(fieldIndex);
        
        if (f == null) {
            return false;
        }
        
        g.removeField(f);
        
        return true;
    }
    
    /**
     * Duplicate checking uses Group.equals through isGroupExit, not the group name, so the name
     * check elsewhere may differ from this one.
     */
    public boolean addGroup(Group g) {
        if (!isGroupExit(g)) {
            vGroup.add(g);
            
            return true;
        } else {
            return false;
        }
    }
    
    public boolean setGroup(Group gOld, Group gNew) {
        return setGroup(gOld.getName(), gNew);
    }
    
    /**
     * Replaces the group at the old name's position, keeping its order in the list; the new
     * group's name is not checked against the other groups.
     */
    public boolean setGroup(String sGroupOldName, Group gNew) {
        int index = getGroupIndex(sGroupOldName);
        
        if (index == -1) {
            return false;
        }
        
        vGroup.setElementAt(gNew, index);
        
        return true;
    }
    
    /**
     * Renames in place with no check, so two groups can end up sharing a name, and name lookups
     * then return the first one.
     */
    public boolean setGroupName(String sGroupOldName, String sGroupNewName) {
        Group g = null;
        
        int index = getGroupIndex(sGroupOldName);
        
        if (index == -1) {
            return false;
        }
        
        g = (Group )vGroup.get(index);
        g.setName(sGroupNewName);
        
        return true;
    }

    /**
     * Removes by name, so the first group with that name goes even if it is a different object
     * from g.
     */
    public boolean removeGroup(Group g) {
        if (g == null) {
            return false;
        }
        
        return removeGroup(g.getName());
    }
    
    /**
     * Removes only the first group whose name matches.
     */
    public boolean removeGroup(String sGroupName) {
        int index = getGroupIndex(sGroupName);
        
        if (index == -1) {
            return false;
        }
        
        vGroup.remove(index);

        return true;
    }
    
    /**
     * Returns the position of the first group equal to g by Group.equals, or -1.
     */
    public int getGroupIndex(Group g) {
        Group gTmp = null;

        if (vGroup.size() < 1) {
            return -1;
        }
        
        int i = 0;
        
        for (i = 0; i < vGroup.size(); i++) {
            gTmp = (Group) vGroup.get(i);
            
            if (gTmp.equals(g)) {
                
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Returns the position of the first group whose name equals groupName, or -1; every name-based
     * method relies on this scan.
     */
    public int getGroupIndex(String groupName) {
        Group gTmp = null;

        if (vGroup.size() < 1) {
            return -1;
        }
        
        int i = 0;
        
        for (i = 0; i < vGroup.size(); i++) {
            gTmp = (Group) vGroup.get(i);

            if (gTmp.getName().equals(groupName)) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Returns null for any index outside 0 to size minus 1 instead of throwing.
     */
    public Group getGroupAt(int index) {
        if (vGroup.size() <= index || index < 0) {
            return null;
        }
        
        return (Group) vGroup.get(index);
    }
    
    public boolean isGroupExit(Group g) {
        Group gTmp = null;
        
        if (vGroup.size() < 1) {
            return false;
        }
        
        int i = 0;
        
        for (i = 0; i < vGroup.size(); i++) {
            gTmp = (Group) vGroup.get(i);
            
            if (gTmp.equals(g)) {
                
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isGroupExit(String groupName) {
        Group gTmp = null;
        
        if (vGroup.size() < 1) {
            return false;
        }
        
        int i = 0;
        
        for (i = 0; i < vGroup.size(); i++) {
            gTmp = (Group) vGroup.get(i);

            if (gTmp.getName().equals(groupName)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Writes back to the file the tool was loaded from or last pointed at, in the type chosen at
     * construction.
     */
    public boolean writeToFile() {
        return writeToFile(fConfig.getPath());
    }
    
    public boolean writeToFile(String sFilePath) {
        if (this.iFileType == FILE_TYPE_XML) {
            return writeToXML(sFilePath);
        } else {
            return writeToINI(sFilePath);
        }
    }

    /**
     * Writes the INI form of the whole list, encoded as GB2312, over the target file; the file is
     * created by RandomAccessFile if it does not exist.
     */
    public boolean writeToINI(String sFilePath) {
        try {
            File f = new File(sFilePath);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            
            raf.seek(0);
        
            String content = getAllStr();
            // Truncates to the character count of the new content first, so any longer old content
            // does not stay behind; the write below extends the file if the encoded bytes are
            // longer.
            raf.setLength(content.length());
            
            // When there is nothing to write this returns false after the length was already set
            // to zero.
            if ((content == null) || content.equals("")) {
                raf.close();
                return false;
            }
            
            raf.write(content.getBytes("GB2312"));
            raf.close();
            
            return true;
        }
        catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
    }
    
    /**
     * 获取配置文件的全部内容，按照文件组织格式：文件注释，[组]，字段
     * 
     * @return
     */
    private String getAllStr() {
        // Builds the INI text in this order: the file note, then for each group a blank line, the
        // group's own text, and each field's text in order.
        String content = "";
        
        Group g = null;
        Field f = null;
        
        // 首先加入文件级注释
        if (this.note.length() > 0) {
            // Always uses ";" when writing the note, whatever flag it was read with.
            content += NOTE_FLAG + note + "\n";
        }
        
        // 加入每组及各字段
        for (int i = 0; i < vGroup.size(); i++) {
            g = (Group) vGroup.get(i);
            content += "\n" + g.getAllStr();
            
            for (int j = 0; j < g.getGroupSize(); j++) {
                f = g.getFieldAt(j);
                content += f.getAllStr();
            }
        }
        
        return content;
    }
    
    /**
     * 写到xml文件中去
     *
     */
    public boolean writeToXML(String sFilePath) {
        // Builds a new XML document from the in-memory list, with the same layout exXML reads, and
        // returns false after printing any exception.
        try {
            XmlTool xtl = new XmlTool();
            File file = new File(sFilePath);
            if (!file.isFile()) {
                file.createNewFile();
            }
            
            // Starts from an empty root declared as gb2312, so the output holds only the groups
            // now in memory.
            xtl.xmlDocumentCreate("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<" + XML_ROOT_TAG + "/>");
            String rootPath = "/" + XML_ROOT_TAG;
            
            int groupNum = vGroup.size();
            
            for (int i = 0; i < groupNum; i++) {
                Group g = (Group) vGroup.get(i);
                String groupPath = rootPath + "/Group[" + i + "]";
                
                // Each Group and Field element is inserted before its attributes are set, because
                // the attribute paths point at that element.
                xtl.insertElement(groupPath);
                xtl.setElementAttr(groupPath + "/@name", g.getName());
                xtl.setElementAttr(groupPath + "/@note", g.getNote());
                
                for (int j = 0; j < g.getGroupSize(); j++) {
                    Field f = g.getFieldAt(j);
                    String fieldPath = groupPath + "/Field[" + j + "]";
                    
                    xtl.insertElement(fieldPath);
                    xtl.setElementValue(fieldPath, f.getValue());
                    xtl.setElementAttr(fieldPath + "/@name", f.getName());
                    xtl.setElementAttr(fieldPath + "/@note", f.getNote());
                }
            }
            
            // Serializes the document to the file, which is created above if it is not a regular
            // file.
            xtl.xmlToStream(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CantCreateXmlDocumentException e) {
            e.printStackTrace();
        } catch (DocumentNotExistsException e) {
            e.printStackTrace();
        } catch (TargetWritingException e) {
            e.printStackTrace();
        } catch (MultiElementException e) {
            e.printStackTrace();
        } catch (PathInvalidException e) {
            e.printStackTrace();
        } catch (NodePathNotFoundException e) {
            e.printStackTrace();
        } catch (ElementNotFoundException e) {
            e.printStackTrace();
        } catch (AttrInvalidException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Only changes the target path and creates the file if needed; nothing is loaded until reload
     * is called, and writeToFile then targets this path.
     */
    public void setConfigFile(String configFilePath) {
        File fTmp = new File(configFilePath);
        
        if (!fTmp.exists() || !fTmp.isFile()) {
            try {
                fTmp.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        fConfig = fTmp;
    }
    
    /**
     * A null argument is ignored, and the current file is kept.
     */
    public void setConfigFile(File f) {
        if (f != null) {
            fConfig = f;
        }
    }
    
    /**
     * Sets the note that getAllStr writes first, prefixed with ";"; an empty string writes no note
     * line.
     */
    public void setFileNote(String note) {
        this.note = note;
    }
    
    /**
     *  使用例   
     */
    public static void main(String[] args) {
        // The constructor already parses the file, creating it if absent, so the load call below
        // parses it a second time.
        ConfigTool config = new ConfigTool("Config.ini", ConfigTool.FILE_TYPE_INI);
        config.load();
        // Prints null when the group or field is absent from the file.
        System.out.println(config.getFieldValue("FLOW_INFO_BD", "JDBCURL"));
    }
}
