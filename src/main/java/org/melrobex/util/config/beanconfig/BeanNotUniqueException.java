/*
 * Exception for a bean id declared twice; getMessage renders it as BeanNotUnique: id= followed by
 * the id.
 */
package org.melrobex.util.config.beanconfig;

/**
 * Bean未唯一
 */

@SuppressWarnings("serial")
public class BeanNotUniqueException extends BeanConfigException {
    public BeanNotUniqueException(String mess){
        super(mess);
    }
    public String getMessage(){
        return new StringBuffer("BeanNotUnique: id=")
                .append(super.getMessage()).toString();
    }
}
