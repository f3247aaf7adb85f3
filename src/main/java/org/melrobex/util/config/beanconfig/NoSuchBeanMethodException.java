/*
 * Exception naming a missing method and, optionally, a bean; getMessage builds BeanNoSuchMethod:
 * followed by the text and, when a bean is set, @ and the bean, e.g. BeanNoSuchMethod:setX@a.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 对象没有那个函数
 */

@SuppressWarnings("serial")
public class NoSuchBeanMethodException extends BeanConfigException {
    private String bean =  null;
    private String info =  null;
    public NoSuchBeanMethodException(String mess){
        this(null,mess);
    }
    public NoSuchBeanMethodException(String bean,String mess){
        super(mess);
        this.bean = bean;
        this.info = mess;
    }
    @Override
	public String getMessage(){
        return new StringBuffer("BeanNoSuchMethod:")
                .append(info)
                .append(bean==null?"":new StringBuffer("@").append(bean).toString())
                .toString();
    }
}
