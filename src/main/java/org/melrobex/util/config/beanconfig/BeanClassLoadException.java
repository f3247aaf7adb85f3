/*
 * Exception for a bean class that was found but could not be instantiated; getMessage prefixes its
 * text with LoadBeanClassError:.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 装入类出错
 */
@SuppressWarnings("serial")
public class BeanClassLoadException extends BeanConfigException {
    public BeanClassLoadException(String mess){
        super(mess);
    }
    @Override
	public String getMessage(){
        return new StringBuffer("LoadBeanClassError:")
                .append(super.getMessage()).toString();
    }
}
