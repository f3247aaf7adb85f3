/*
 * Exception for a bean id that is not configured; getMessage prepends BeanNotExist: to the stored
 * id.
 */
package org.melrobex.util.config.beanconfig;

/**
 * Bean未配置
 */

@SuppressWarnings("serial")
public class BeanNotExistException extends BeanConfigException {
    public BeanNotExistException(String mess){
        super(mess);
    }
    @Override
	public String getMessage(){
        return new StringBuffer("BeanNotExist:")
                .append(super.getMessage()).toString();
    }
}
