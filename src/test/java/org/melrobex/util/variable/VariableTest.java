/*
 * Checks that translate replaces ${name} with registered values and user.dir, leaves unknown names
 * as written, and that the shared singleton serves the one-argument translate.
 */
package org.melrobex.util.variable;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VariableTest
{
    @Test
    void defineAndTranslateVariables()
    {
        VariableManager manager = new VariableManager();
        BasicVariable app = new BasicVariable();
        app.set_value("demo");
        manager.regiesterBasicVariable("app", app);
        manager.regiesterBasicVariable("empty", new BasicVariable());
        // app has no value of its own beyond the set one; empty was never set, so its brackets
        // come out empty.
        assertEquals("demo at " + System.getProperty("user.dir") + " []",
                VariableTranslator.translate(manager, "${app} at ${user.dir} [${empty}]"));
        assertEquals("${other} app", VariableTranslator.translate(manager, "${other} app"));

        manager.registerVariable("text", String.class);
        // A variable registered by class alone is not returned by getVariable.
        assertNull(manager.getVariable("text"));
        assertNull(manager.getVariable(""));
        manager.regiesterBasicVariable("", app);
        // A count of 3 fits app, empty and the empty name, so neither text nor user.dir is among
        // this manager's names.
        assertEquals(3, manager.getVariableNames().length);

        BasicVariable shared = new BasicVariable();
        shared.set_value(42);
        // The singleton lives for the whole JVM, so this entry stays for later tests.
        VariableManager.getInstance().regiesterBasicVariable("variable.test.shared", shared);
        assertSame(VariableManager.getInstance(), VariableManager.getInstance());
        // The one-argument translate reads the singleton, where shared was just registered.
        assertEquals("n=42", VariableTranslator.translate("n=${variable.test.shared}"));
        assertTrue(VariableManager.getInstance().getVariable(UserDir.VARIABLE_NAME_USERDIR) instanceof UserDir);
    }
}
