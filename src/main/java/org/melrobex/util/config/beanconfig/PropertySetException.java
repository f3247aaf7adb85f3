/*
 * Exception for a failed property assignment; getMessage gives PropertySetError: plus the
 * property, then @ and the bean id when one was given, e.g. PropertySetError:name@a.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 设置属性值失败
 */
@SuppressWarnings("serial")
public class PropertySetException extends BeanConfigException {
    private String bean =  null;
    private String property =  null;
    public PropertySetException(String property){
        this(null,property);
    }
    public PropertySetException(String bean,String property){
        super(property);
        this.bean = bean;
        this.property = property;
    }
    @Override
	public String getMessage(){
        return new StringBuffer("PropertySetError:")
                .append(property)
                .append(bean==null?"":new StringBuffer("@").append(bean).toString())
                .toString();
    }
}
