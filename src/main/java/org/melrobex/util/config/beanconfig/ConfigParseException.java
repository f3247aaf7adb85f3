/*
 * Exception carrying the message of an XML access failure; getMessage prepends
 * ErrorWhenParsingConfigInfo: to it.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 在解析文件过程中出现异常.
 */

@SuppressWarnings("serial")
public class ConfigParseException extends BeanConfigException {
    public ConfigParseException(String mess){
        super(mess);
    }
    @Override
	public String getMessage(){
        return new StringBuffer("ErrorWhenParsingConfigInfo:")
                .append(super.getMessage()).toString();
    }
}
