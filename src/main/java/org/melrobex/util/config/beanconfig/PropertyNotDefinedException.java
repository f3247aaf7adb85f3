/*
 * Exception for a missing or empty attribute, optionally tied to a bean id; getMessage gives
 * PropertyNotDefined:name, or PropertyNotDefined:name@bean when a bean is set, e.g.
 * PropertyNotDefined:id@a.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 属性未定义
 */

@SuppressWarnings("serial")
public class PropertyNotDefinedException extends BeanConfigException {
    private String bean =  null;
    private String property =  null;
    public PropertyNotDefinedException(String property){
        this(null,property);
    }
    public PropertyNotDefinedException(String bean,String property){
        super(property);
        this.bean = bean;
        this.property = property;
    }
    @Override
	public String getMessage(){
        return new StringBuffer("PropertyNotDefined:")
                .append(property)
                .append(bean==null?"":new StringBuffer("@").append(bean).toString())
                .toString();
    }
}
