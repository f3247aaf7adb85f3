/*
 * Checked base exception for bean configuration errors, carrying only a plain message.
 */
package org.melrobex.util.config.beanconfig;

/**
 * 对于配置文件的处理出现异常
 */

@SuppressWarnings("serial")
public class BeanConfigException extends Exception {
    /**
     * @param mess String
     */
    public BeanConfigException(String mess) {
        super(mess);
    }
}
