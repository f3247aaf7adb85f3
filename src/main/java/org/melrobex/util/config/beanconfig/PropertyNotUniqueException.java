/*
 * Exception raised when a property has both value and ref children; getMessage prefixes the text
 * with PropertyNotUnique:.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 只能指定对象值或关联对象的ID,两种选一,不能同时指定
 */

@SuppressWarnings("serial")
public class PropertyNotUniqueException extends BeanConfigException {
    public PropertyNotUniqueException(String mess){
        super(mess);
    }
    @Override
	public String getMessage(){
        return new StringBuffer("PropertyNotUnique:")
                .append(super.getMessage()).toString();
    }
}
