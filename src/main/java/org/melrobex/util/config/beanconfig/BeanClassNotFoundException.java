/*
 * Exception for a bean class name that cannot be resolved to a class; getMessage prefixes the
 * stored text with BeanClassNotFound:.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 找不到相应类的定义
 */

@SuppressWarnings("serial")
public class BeanClassNotFoundException extends BeanConfigException {
    public BeanClassNotFoundException(String clazzName) {
        super(clazzName);
    }
    @Override
	public String getMessage(){
        return new StringBuffer("BeanClassNotFound:").
                append(super.getMessage()).toString();
    }
}
