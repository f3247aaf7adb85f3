/*
 * Checks BeanConfigTool by writing a beans XML file into a temporary folder and building the tool
 * from its path. The first test covers chained variables, typed property setting, references
 * between beans, beans declared without a class and lookup of an unknown id. The second test
 * separates two kinds of error: faults in the file itself are expected from the constructor, while
 * faults in a single bean are expected only when getBean builds it.
 */
package org.melrobex.util.config.beanconfig;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BeanConfigToolTest
{
    /**
     * Has a String, an int and an Object property, so one bean can show plain text, the conversion
     * of "8080" to 8080 and the injection of another bean.
     */
    public static class Server
    {
        private String home;
        private int port;
        private Object store;

        public String getHome() { return home; }
        public void setHome(String home) { this.home = home; }
        public int getPort() { return port; }
        public void setPort(int port) { this.port = port; }
        public Object getStore() { return store; }
        public void setStore(Object store) { this.store = store; }
    }

    /**
     * Always writes to the same name, beans.xml, so each call in configErrors replaces the
     * previous content before the next constructor reads it.
     */
    private static File write(File dir, String xml) throws Exception
    {
        File f = new File(dir, "beans.xml");
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        return f;
    }

    @Test
    void beansWithVariablesReferencesAndDefaultClass(@TempDir File dir) throws Exception
    {
        // bct.home is defined through bct.root, so "${bct.root}/app" should expand to "/srv" +
        // "/app" = "/srv/app". The store bean has no class attribute and is referenced before it
        // is declared. The property named unknown has no setter on Server and is expected to be
        // skipped without an error.
        File f = write(dir, "<beans>\n"
                + "  <variable id='bct.root' value='/srv'/>\n"
                + "  <variable id='bct.home' value='${bct.root}/app'/>\n"
                + "  <bean id='server' class='" + Server.class.getName() + "'>\n"
                + "    <property name='home'><value>${bct.home}</value></property>\n"
                + "    <property name='port'>8080</property>\n"
                + "    <property name='store'><ref local='store'/></property>\n"
                + "    <property name='unknown'>ignored</property>\n"
                + "  </bean>\n"
                + "  <bean id='store'><property name='path'>${bct.home}/data</property></bean>\n"
                + "</beans>");
        BeanConfigTool tool = new BeanConfigTool(f.getPath());
        // Only the two bean elements count; variable elements are not beans.
        assertEquals(2, tool.getBeanNames().length);

        Server server = (Server) tool.getBean("server");
        assertEquals("/srv/app", server.getHome());
        assertEquals(8080, server.getPort());
        DefaultBeanClass store = (DefaultBeanClass) server.getStore();
        assertEquals("/srv/app/data", store.getProperty("path"));
        // A second getBean call is expected to build a new instance, not return the first one.
        assertNotSame(server, tool.getBean("server"));
        assertEquals("/srv/app/data", tool.getDefaultBean("store").getProperty("path"));
        assertThrows(BeanNotExistException.class, () -> tool.getBean("nothing"));
        tool.destory();
    }

    @Test
    void configErrors(@TempDir File dir) throws Exception
    {
        // A missing file and an unclosed root tag ("<beans") are both expected to fail with
        // BeanConfigException.
        assertThrows(BeanConfigException.class, () -> new BeanConfigTool(new File(dir, "none.xml").getPath()));
        assertThrows(BeanConfigException.class, () -> new BeanConfigTool(write(dir, "<beans").getPath()));
        assertThrows(BeanNotUniqueException.class, () -> new BeanConfigTool(
                write(dir, "<beans><bean id='a'/><bean id='a'/></beans>").getPath()));
        // A bean with a class but no id is expected to be refused at load time.
        assertThrows(PropertyNotDefinedException.class, () -> new BeanConfigTool(
                write(dir, "<beans><bean class='x'/></beans>").getPath()));
        assertThrows(VariableNotUniqueException.class, () -> new BeanConfigTool(
                write(dir, "<beans><variable id='bct.twice' value='1'/><variable id='bct.twice' value='2'/></beans>").getPath()));

        // This file loads without error. The unknown class of bean a and the property of bean b
        // that has both a value and a ref are expected to fail only when each bean is requested.
        BeanConfigTool tool = new BeanConfigTool(write(dir, "<beans><bean id='a' class='no.such.Bean'/>"
                + "<bean id='b'><property name='p'><value>1</value><ref local='a'/></property></bean></beans>").getPath());
        assertThrows(BeanClassNotFoundException.class, () -> tool.getBean("a"));
        assertThrows(PropertyNotUniqueException.class, () -> tool.getBean("b"));
    }
}
