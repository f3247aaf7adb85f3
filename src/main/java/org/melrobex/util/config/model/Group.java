/*
 * Holds one named configuration section with an optional note and an ordered Vector of Field
 * entries, which can be looked up either by Field equality or by exact name. addField uses
 * isFieldExit to refuse an entry already present, while setField and removeField first find its
 * position with getFieldIndex and leave the list unchanged when that returns -1. getAllStr renders
 * only the section header line, and getXmlStr renders the section together with every field as XML
 * elements. The constructor, getFieldVector and setFieldVector pass the Vector reference itself,
 * so changes made through any holder of it show in the group.
 */
package org.melrobex.util.config.model;

import java.util.Vector;

import org.melrobex.util.StringUtil;

/**
 * 配置项集合区对象
 * @function 代表一个配置段落，并可加入多个配置项，用于存储多个配置项对象
 */
public class Group
{
    /**
     * Trimmed when set by the constructor, but setName stores its argument as given.
     */
    private String name = ""; // 名称
    private String note = ""; // 注释
    /**
     * Starts empty and is only ever replaced by a non-null Vector, so the methods below never see
     * null here.
     */
    private Vector vField = new Vector(); // 配置项集合区

    /**
     * 构造函数
     * @param name 配置段落的名称
     */
    public Group(String name)
    {
        // Passes a null Vector so the constructor keeps the default empty list.
        this(name, "", null);
    }

    public Group(String name, String note)
    {
        this(name, note, null);
    }

    public Group(String name, Vector vField)
    {
        this(name, "", vField);
    }

    public Group(String name, String note, Vector vField)
    {
        // A null name or note makes trim() throw NullPointerException, so every constructor needs
        // both to be non-null.
        this.name = name.trim();
        this.note = note.trim();
        // A null Vector keeps the empty default instead of storing null.
        if (vField != null)
        {
            this.vField = vField;
        }
    }

    /**
     * 添加一个配置项
     * @param f Field 配置项对象
     */
    public boolean addField(Field f)
    {
        // Duplicates are judged with Field's equals through the Field form of isFieldExit, not by
        // name; a match returns false and leaves the list unchanged.
        if (!isFieldExit(f))
        {
            vField.add(f);
            return true;
        }
        return false;
    }

    /**
     * 替换一个配置项
     * @param fOld Field 需被替换的配置项
     * @param fNew Field 新的配置项
     */
    public boolean setField(Field fOld, Field fNew)
    {
        // Replacement keeps the old entry's position, and fNew is not checked against the other
        // entries for duplicates.
        int index = getFieldIndex(fOld);
        if (index == -1)
        {
            return false;
        }
        else
        {
            vField.setElementAt(fNew, index);
            return true;
        }
    }

    /**
     * 移除一个配置项 指定的配置项
     * @param f Field 配置项对象
     */
    public boolean removeField(Field f)
    {
        // Only the first equal entry is removed, because getFieldIndex stops at the first match.
        int index = getFieldIndex(f);
        if (index == -1)
        {
            return false;
        }
        else
        {
            vField.remove(index);
            return true;
        }
    }

    /**
     * 获取配置项的下标位置
     * @param f Field 配置项
     */
    public int getFieldIndex(Field f)
    {
        Field fTmp = null;
        if (vField.size() < 1)
        {
            return -1;
        }
        for (int i = 0; i < vField.size(); i++)
        {
            // The cast throws ClassCastException if a non-Field object was put into the shared
            // Vector through getFieldVector or setFieldVector.
            fTmp = (Field) vField.get(i);
            // Returns the index of the first entry equal to f, so earlier entries win when several
            // are equal.
            if (fTmp.equals(f))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取配置项的下标位置
     * @param fieldName 配置项名称
     */
    public int getFieldIndex(String fieldName)
    {
        Field fTmp = null;
        if (vField.size() < 1)
        {
            return -1;
        }
        for (int i = 0; i < vField.size(); i++)
        {
            fTmp = (Field) vField.get(i);
            // The name comparison is exact and case-sensitive: "Port" does not match "port".
            if (fTmp.getName().equals(fieldName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取Group中配置项个数，不含父节点
     */
    public int getGroupSize()
    {
        return vField.size();
    }

    /**
     * 获取指定的配置项
     * @param index 下标
     * @return Field
     */
    public Field getFieldAt(int index)
    {
        // Only the upper bound is checked here; a negative index reaches Vector.get, which throws
        // instead of returning null.
        if (vField.size() <= index)
        {
            return null;
        }
        return (Field) vField.get(index);
    }

    /**
     * 指定的配置项是否存在
     * @param f Field 配置项对象
     */
    public boolean isFieldExit(Field f)
    {
        Field fTmp = null;
        if (vField.size() < 1)
        {
            return false;
        }
        for (int i = 0; i < vField.size(); i++)
        {
            fTmp = (Field) vField.get(i);
            if (fTmp.equals(f))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定的配置项是否存在
     * @param fieldName 配置项名称
     */
    public boolean isFieldExit(String fieldName)
    {
        Field fTmp = null;
        if (vField.size() < 1)
        {
            return false;
        }
        for (int i = 0; i < vField.size(); i++)
        {
            fTmp = (Field) vField.get(i);
            if (fTmp.getName().equals(fieldName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定的Group是否同本Group相同
     * @param g Group
     */
    public boolean equals(Group g)
    {
        // Compares names only, and it overloads rather than overrides Object.equals, so code
        // holding the argument as an Object does not reach this method.
        if (g.getName().equals(this.name))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取整个Group的文件替换形式
     * @return String Group的文件替换形式 (组名;注释)
     */
    public String getAllStr()
    {
        // For name "db" and note "main" this yields "[db]", then StringUtil.getBlankStr(2), then
        // ";main\n"; with an empty note the ";" part is left out.
        String sTmp = "[";
        sTmp += this.name;
        sTmp += "]";
        sTmp += StringUtil.getBlankStr(2);
        if (this.note.length() > 0)
        {
            sTmp += ";";
            sTmp += this.note;
        }
        sTmp += "\n";
        return sTmp;
    }

    /**
     * 获取整个Group的Xml替换形式
     * @return String Group的Xml替换形式
     */
    public String getXmlStr()
    {
        Field f = null;
        // Name, note and field values are concatenated as they are, with no character escaping,
        // and each field element ends with its own newline.
        String sTmp = "<Group name=\"";
        sTmp += this.name;
        sTmp += "\" note=\"";
        sTmp += this.note;
        sTmp += "\">";
        sTmp += "\n";
        for (int i = 0; i < vField.size(); i++)
        {
            f = (Field) vField.get(i);
            sTmp += "<Field name=\"";
            sTmp += f.getName();
            sTmp += "\" note=\"";
            sTmp += f.getNote();
            sTmp += "\">";
            sTmp += f.getValue();
            sTmp += "</Field>\n";
        }
        sTmp += "</Group>\n";
        return sTmp;
    }

    /**
     * 获取Group的名称
     */
    public String getName()
    {
        return name;
    }

    /**
     * 获取Group的注解
     */
    public String getNote()
    {
        return note;
    }

    /**
     * 获取Group的配项集合
     */
    public Vector getFieldVector()
    {
        // Additions made through the returned Vector bypass addField's duplicate check.
        return vField;
    }

    /**
     * 设置Group的名称
     */
    public void setName(String name)
    {
        // Unlike the constructor, this does not trim and accepts null, which would later break
        // getAllStr's note length check or equals.
        this.name = name;
    }

    /**
     * 设置Group的注解
     */
    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * 设置Group的字段集合
     */
    public void setFieldVector(Vector field)
    {
        // A null argument is ignored, so the current list stays in place.
        if (field != null)
        {
            vField = field;
        }
    }
}
