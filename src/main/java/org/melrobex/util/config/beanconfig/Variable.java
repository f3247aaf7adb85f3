/*
 * Wraps the VariableManager returned by VariableManager.getInstance; each getInstance call builds
 * a new wrapper, and getVarManager hands that manager back.
 */
package org.melrobex.util.config.beanconfig;

import org.melrobex.util.variable.VariableManager;

public class Variable {
    private VariableManager _manager;
    public static Variable getInstance(){
        Variable variable = new Variable();
        variable._manager = VariableManager.getInstance();
        return variable;
    }
    public VariableManager getVarManager(){
        return _manager;
    }
}
