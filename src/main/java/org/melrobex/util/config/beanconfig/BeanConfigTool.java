/*
 * Reads an XML file whose root is beans and builds objects from it on demand. The constructor
 * parses the file and records every bean id with its class name in beanNameCache. It then
 * registers each variable element with the variable manager, and both passes fail on a missing or
 * empty attribute or a repeated id. getBean and getDefaultBean check the id against that cache and
 * hand off to processBean. processBean instantiates the class and fills each property from a ref
 * to another bean, a value child or the node's own text, translating non-ref values through the
 * variable manager, and it reads the parsed document on every call until destory releases it.
 */
package org.melrobex.util.config.beanconfig;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.melrobex.util.StringUtil;
import org.melrobex.util.variable.BasicVariable;
import org.melrobex.util.variable.VariableManager;
import org.melrobex.util.variable.VariableTranslator;
import org.melrobex.xmltool.AttrNotFoundException;
import org.melrobex.xmltool.CantCreateXmlDocumentException;
import org.melrobex.xmltool.XmlTool;
import org.melrobex.xmltool.XmlToolException;

/**
 * 面向设计模式的Bean类.
 *
 */

public class BeanConfigTool {
    /**
     * Element names used to build XPath-style paths into the file: beans is the root, bean and
     * variable are its children, property sits under bean, and value or ref sits under property.
     */
    public static final String STR_NODE_BEANS = "beans";

    public static final String STR_NODE_BEAN = "bean";

    public static final String STR_NODE_VARIABLE = "variable";

    public static final String STR_NODE_PROPERTY = "property";

    public static final String STR_NODE_VALUE = "value";

    public static final String STR_NODE_REF = "ref";

    /**
     * Attribute names; value serves both as an element name (STR_NODE_VALUE) under property and as
     * an attribute name on variable.
     */
    public static final String STR_PROPERTY_ID = "id";

    public static final String STR_PROPERTY_CLASS = "class";

    public static final String STR_PROPERTY_NAME = "name";

    public static final String STR_PROPERTY_LOCAL = "local";

    public static final String STR_PROPERTY_VALUE = "value";

    /**
     * Maps each bean id to its class name and is filled once by loadBeanName; hasBean, processBean
     * and getBeanNames read only this map, so an id missing here can never be built.
     */
    private Map beanNameCache = new HashMap();

    /**
     * Holds the parsed document for the tool's whole life; processBean queries it again on every
     * getBean call.
     */
    private XmlTool xtl = null;

    /**
     * Source of the VariableManager used both to register variables at construction and to
     * translate property text later.
     */
    private Variable _variable;

    /**
     * 初始化
     *
     * @param configFile
     *            Bean配置文件
     * @throws BeanConfigException
     *             读取配置文件出现异常时抛出
     */
    public BeanConfigTool(String configFile) throws BeanConfigException {
        xtl = new XmlTool();
        _variable = Variable.getInstance();
        // A missing file fails early with a FileNotExist: prefix instead of reaching the XML
        // parser.
        File file = new File(configFile);
        if (!file.exists()) {
            throw new BeanConfigException(new StringBuffer("FileNotExist:")
                    .append(configFile).toString());
        }
        try {
            xtl.xmlDocumentCreate(file);
        } catch (CantCreateXmlDocumentException e) {
            // Only the parse failure's message is kept; the original exception is not chained as a
            // cause.
            throw new BeanConfigException(e.getMessage());
        }
        // Bean names load before variables, and any exception from either leaves the constructor,
        // so no half-loaded tool is returned.
        loadBeanName();
        // Variables must be registered here, before any getBean, because processBean translates
        // property text through the same manager.
        loadVariables();
    }

    /**
     * 载入变量
     *
     * @throws PropertyNotDefinedException
     * @throws ConfigParseException
     * @throws VariableNotUniqueException
     */
    private void loadVariables() throws PropertyNotDefinedException,
            ConfigParseException, VariableNotUniqueException {
        try {
            String rootPath = "/" + STR_NODE_BEANS;
            // Counts variable children of the root; a count of zero skips the loop and registers
            // nothing.
            int varAmount = xtl.countElement(new StringBuffer(rootPath)
                    .append("/").append(STR_NODE_VARIABLE).toString());
            for (int i = 0; i < varAmount; i++) {
                // Builds an indexed path for each index from 0 to varAmount - 1, e.g.
                // /beans/variable[0] for the first.
                String varPath = new StringBuffer(rootPath).append("/").append(
                        STR_NODE_VARIABLE).append("[").append(i).append("]")
                        .toString();
                String id = null;
                String value = null;
                // 检测ID属性
                try {
                    // A missing id is reported before value is looked at, so an element lacking
                    // both attributes reports id; a present but empty id is reported the same way
                    // below.
                    id = xtl.getElementAttrValue(new StringBuffer(varPath)
                            .append("/@").append(STR_PROPERTY_ID).toString());
                } catch (AttrNotFoundException e) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_ID);
                }
                // 检测VALUE属性
                try {
                    value = xtl.getElementAttrValue(new StringBuffer(varPath)
                            .append("/@").append(STR_PROPERTY_VALUE)
                            .toString());
                } catch (AttrNotFoundException e) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_VALUE);
                }
                // 属性值是否为空
                if (StringUtil.empty(id)) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_ID);
                } else if (StringUtil.empty(value)) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_VALUE);
                } else {
                    // ok all right,do load.
                    VariableManager manager = _variable.getVarManager();
                    // An id the manager already knows, for example from an earlier variable
                    // element in this file, is rejected with VariableNotUniqueException instead of
                    // being overwritten.
                    if (manager.getVariable(id) != null) {
                        throw new VariableNotUniqueException(id);
                    } else {
                        BasicVariable bv = new BasicVariable();
                        // The value is translated before registration, so the stored value is the
                        // translated text rather than the raw attribute.
                        bv.set_value(VariableTranslator.translate(manager,
                                value));
                        manager.regiesterBasicVariable(id, bv);
                    }
                }
            }
        } catch (XmlToolException e) {
            // Any other XML access failure becomes ConfigParseException carrying only its message.
            throw new ConfigParseException(e.getMessage());
        }
    }

    /**
     * 载入Bean名字
     *
     * @throws BeanConfigException
     */
    private void loadBeanName() throws PropertyNotDefinedException,
            BeanNotUniqueException, ConfigParseException {
        try {
            String rootPath = "/" + STR_NODE_BEANS;
            // Counts bean children of the root; each is addressed as /beans/bean[i] for i from 0
            // to beanAmount - 1.
            int beanAmount = xtl.countElement(new StringBuffer(rootPath)
                    .append("/").append(STR_NODE_BEAN).toString());
            for (int i = 0; i < beanAmount; i++) {
                String beanPath = new StringBuffer(rootPath).append("/")
                        .append(STR_NODE_BEAN).append("[").append(i).append(
                        "]").toString();
                String id = null;
                String clazz = null;
                //检测ID属性
                try {
                    // A bean without an id attribute fails at once with
                    // PropertyNotDefinedException naming id.
                    id = xtl.getElementAttrValue(new StringBuffer(beanPath)
                            .append("/@").append(STR_PROPERTY_ID).toString());
                } catch (AttrNotFoundException e) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_ID);
                }
                //检测CLASS属性,未指定时采用DefaultBeanClass
                try {
                    // Only a missing class attribute falls back to DefaultBeanClass; a class
                    // attribute that is present but judged empty by StringUtil.empty is rejected
                    // below.
                    clazz = xtl.getElementAttrValue(new StringBuffer(beanPath)
                            .append("/@").append(STR_PROPERTY_CLASS)
                            .toString());
                } catch (AttrNotFoundException e) {
                    clazz = DefaultBeanClass.class.getName();
                }
                //属性值是否为空
                if (StringUtil.empty(id)) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_ID);
                } else if (StringUtil.empty(clazz)) {
                    throw new PropertyNotDefinedException(STR_PROPERTY_CLASS);
                } else {
                    //ok all right,do load.
                    if (beanNameCache.put(id, clazz) != null) {
                        throw new BeanNotUniqueException(id);
                    }
                }
            }
        } catch (XmlToolException e) {
            throw new ConfigParseException(e.getMessage());
        }
    }

    /**
     * Releases the parsed document; processBean reads that document on every call, so beans should
     * not be requested after this.
     */
    public void destory() {
        if (xtl != null) {
            xtl.xmlStructDestroy();
        }
    }

    /**
     * Returns a new instance on every call, since processBean loads the class anew and keeps no
     * objects; an unknown id fails with BeanNotExistException before any class is loaded.
     */
    public Object getBean(String beanID) throws BeanNotExistException,
            BeanClassNotFoundException, BeanClassLoadException,
            ConfigParseException, PropertyNotDefinedException,
            NoSuchBeanMethodException, PropertySetException,
            PropertyNotUniqueException {
        if (!hasBean(beanID)) {
            throw new BeanNotExistException(beanID);
        }
        return processBean(beanID);
    }

    //该方法主要是方便于DefaultBeanClass使用.
    public DefaultBeanClass getDefaultBean(String beanID)
    throws BeanNotExistException,
    BeanClassNotFoundException, BeanClassLoadException,
    ConfigParseException, PropertyNotDefinedException,
    NoSuchBeanMethodException, PropertySetException,
    PropertyNotUniqueException {
        if (!hasBean(beanID)) {
            throw new BeanNotExistException(beanID);
        }
        // The cast throws ClassCastException when the id's class is neither DefaultBeanClass nor a
        // subclass of it.
        return (DefaultBeanClass)processBean(beanID);
    }

    /**
     * 处理bean
     * @param beanID
     * @return
     * @throws BeanClassNotFoundException
     * @throws BeanClassLoadException
     * @throws ConfigParseException
     * @throws PropertyNotDefinedException
     * @throws NoSuchBeanMethodException
     * @throws PropertySetException
     * @throws PropertyNotUniqueException
     */
    private Object processBean(String beanID) throws
            BeanClassNotFoundException, BeanClassLoadException,
            ConfigParseException, PropertyNotDefinedException,
            NoSuchBeanMethodException, PropertySetException,PropertyNotUniqueException,
            BeanNotExistException {
        // The caller has already checked hasBean; a ref is checked where it is read.
        String beanClazz = beanNameCache.get(beanID).toString();
        // The class is instantiated before the document is read, so an unloadable class fails
        // before any property is examined.
        Object bean = loadBeanClass(beanClazz);
        try {
            String xmlPath = "/" + STR_NODE_BEANS + "/" + STR_NODE_BEAN;
            // Selects the bean element by its id; beanID "a" gives /beans/bean[@id='a'], and
            // properties are then counted and indexed under that path.
            xmlPath = new StringBuffer(xmlPath).append("[@").append(
                    STR_PROPERTY_ID).append("='").append(beanID).append("']")
                    .toString();
            int proAmount = xtl.countElement(new StringBuffer(xmlPath)
                    .append("/").append(STR_NODE_PROPERTY).toString());
            for (int i = 0; i < proAmount; i++) {
                String proPath = new StringBuffer(xmlPath).append("/").append(
                        STR_NODE_PROPERTY).append("[").append(i).append("]")
                        .toString();
                try {
                    // A property with no name attribute ends in the AttrNotFoundException handler
                    // below, and an empty name is rejected here; both report the bean id and the
                    // name attribute.
                    String proName = xtl.getElementAttrValue(
                            new StringBuffer(proPath).append("/@").append(
                                    STR_PROPERTY_NAME).toString());
                    if (StringUtil.empty(proName)) {
                        throw new PropertyNotDefinedException(beanID,
                                STR_PROPERTY_NAME);
                    }
                    Object proValue = null;
                    //先试着从value和ref中取值,都不存在时取当前节点的值
                    //检查'value'和'ref'是否唯一存在,如果不唯一存在抛出异常PropertyNotUniqueException.
                    int valueAmount = xtl.countElement(new StringBuffer(proPath).append("/").append(STR_NODE_VALUE).toString());
                    int refAmount = xtl.countElement(new StringBuffer(proPath).append("/").append(STR_NODE_REF).toString());
                    // value and ref children exclude each other and both are rejected together;
                    // when neither exists, the property element's own text is used.
                    if(valueAmount > 0 && refAmount > 0){
                        throw new PropertyNotUniqueException("only one of value and ref should be appointed.");
                    }
                    if(refAmount > 0){
                        // A ref names another bean through its local attribute; that bean is built
                        // by a recursive processBean call, so each reference yields its own fresh
                        // object.
                        String refBeanName = xtl.getElementAttrValue(new StringBuffer(proPath)
                                .append("/").append(STR_NODE_REF).append("/@")
                                .append(STR_PROPERTY_LOCAL).toString());
                        if (!hasBean(refBeanName)) {
                            throw new BeanNotExistException(refBeanName);
                        }
                        proValue = processBean(refBeanName);
                    }else if(valueAmount>0){
                        proValue = xtl.getElementValue(new StringBuffer(proPath)
                                    .append("/").append(STR_NODE_VALUE).toString());
                    }else{
                        proValue = xtl.getElementValue(proPath);
                    }
                    if (proValue == null) {
                        throw new PropertyNotDefinedException(beanID,
                                STR_PROPERTY_CLASS);
                    }
                    // Only textual values go through variable translation; an object built from a
                    // ref is assigned unchanged.
                    if(refAmount <= 0){
                        proValue = VariableTranslator.translate(_variable.getVarManager(),proValue.toString());
                    }
                    //设置属性
                    //当创建的对象类型为DefaultBeanClass时,将调用其setProperty进行设置，关于DefaultBeanClass可参考类说明.
                    // The class is matched by name, so only beans created exactly as
                    // DefaultBeanClass take this branch.
                    if(DefaultBeanClass.class.getName().equals(beanClazz)){
                        DefaultBeanClass dbc = (DefaultBeanClass)bean;
                        dbc.setProperty(proName,proValue);
                    }else{
                        try {
                            // Properties with no writable setter are skipped without error;
                            // otherwise BeanUtils.setProperty converts the value to the property's
                            // type, and any failure there becomes PropertySetException.
                            if (PropertyUtils.isWriteable(bean, proName)) {
                                BeanUtils.setProperty(bean, proName,
                                        proValue);
                            }
                        } catch (Exception e) {
                            throw new PropertySetException(beanID,
                                    STR_PROPERTY_NAME);
                        }
                    }
                } catch (AttrNotFoundException e) {
                    throw new PropertyNotDefinedException(beanID,
                            STR_PROPERTY_NAME);
                }

            }
        } catch (XmlToolException e) {
            throw new ConfigParseException(e.getMessage());
        }
        // Properties are applied in document order, so a later property element with the same name
        // overwrites an earlier one.
        return bean;
    }
    public boolean hasBean(String beanID) {
        // Checks only the ids read at construction and does not touch the XML document.
        return beanNameCache.containsKey(beanID);
    }
    /**
     * 装入类
     *
     * @param className
     *            String
     * @return Object
     * @throws BeanConfigException
     */
    private Object loadBeanClass(String className) throws BeanClassNotFoundException,
            BeanClassLoadException {
        try {
            // Needs an accessible no-argument constructor; a missing class becomes
            // BeanClassNotFoundException, and any other failure, such as an abstract class or a
            // throwing constructor, becomes BeanClassLoadException, each keeping only the message.
            return Class.forName(className).newInstance();
        } catch (java.lang.ClassNotFoundException e) {
            throw new BeanClassNotFoundException(e.getMessage());
        } catch (Exception e) {
            throw new BeanClassLoadException(e.getMessage());
        }
    }
    public String[] getBeanNames(){
        // Copies the ids into a fresh array in the map's iteration order, which HashMap leaves
        // unspecified.
        String[] keys = new String[beanNameCache.keySet().size()];
        Iterator iterator = beanNameCache.keySet().iterator();
        int i = 0;
        while(iterator.hasNext()){
            keys[i] = iterator.next().toString();
            i++;
        }
        return keys;
    }
}
