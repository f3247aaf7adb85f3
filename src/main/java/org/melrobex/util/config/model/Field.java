/*
 * Holds one config item whose getAllStr gives its INI line: name url, value jdbc:x and an empty
 * note give url=jdbc:x plus a newline, and the ;note part appears only for a non-empty note.
 */
package org.melrobex.util.config.model;

/**
 * 配置项对象
 * @function 代表配置段落中的一个配置项：名称、值及注释
 */
public class Field
{
    private String name = ""; // 名称
    private String value = ""; // 值
    private String note = ""; // 注释

    public Field(String name, String value)
    {
        this(name, value, "");
    }

    public Field(String name, String value, String note)
    {
        // All three arguments are trimmed, so a null one throws NullPointerException; setValue and
        // setNote store text untrimmed.
        this.name = name.trim();
        this.value = value.trim();
        this.note = note.trim();
    }

    /**
     * 判断指定的Field是否同本Field相同
     * @param f Field
     */
    public boolean equals(Field f)
    {
        // Only names count, case-sensitively, and since the parameter is a Field this overloads
        // rather than overrides Object.equals.
        return f.getName().equals(this.name);
    }

    /**
     * 获取Field的文件替换形式 (名称=值;注释)
     */
    public String getAllStr()
    {
        String sTmp = this.name + "=" + this.value;
        if (this.note != null && this.note.length() > 0)
        {
            sTmp += ";" + this.note;
        }
        return sTmp + "\n";
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }
}
