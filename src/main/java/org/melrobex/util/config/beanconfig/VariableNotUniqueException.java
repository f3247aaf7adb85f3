package org.melrobex.util.config.beanconfig;

/**
 * Define for variable more the one times.
 */
@SuppressWarnings("serial")
public class VariableNotUniqueException extends BeanConfigException {

    /**
     * The message is the variable id that was defined more than once.
     */
    public VariableNotUniqueException(String msg) {
        super(msg);
    }

}
