/*
 * Tests BeanPropertyUtil on a small bean: building it by class name from a string map, listing and
 * filtering its non-null properties, and diffing two beans.
 */
package org.melrobex.util.bean;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class BeanPropertyUtilTest
{
    public static class Person
    {
        private String name;
        private int age;
        private String city;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }

    @Test
    void setAndReadPropertiesByName() throws Exception
    {
        Map fields = new HashMap();
        fields.put("name", "Li");
        fields.put("age", "30");
        fields.put("missing", "x");
        // The string 30 is converted for the int setter, and the key missing, which has no
        // property, is ignored.
        Person p = (Person) BeanPropertyUtil.getBeanObject(Person.class.getName(), fields);
        assertEquals("Li", p.getName());
        assertEquals(30, p.getAge());

        Map props = BeanPropertyUtil.getBeanPropertiesMap(p);
        // city is null and left out, so only name and age remain.
        assertEquals(2, props.size());
        assertEquals("Li", props.get("name"));
        // The patterns name properties to skip: name matches n* and city matches c?ty, leaving
        // age; {1} is a name and {2} its value.
        assertEquals("age=30", BeanPropertyUtil.describeBeanProperties(p, "{1}={2}", new String[] {"n*", "c?ty"}));
        assertEquals(1, BeanPropertyUtil.getAppointedPropertiesMap(p, new String[] {"a*"}).size());
        assertEquals(1, BeanPropertyUtil.getPropertiesMapWithoutAppointed(p, new String[] {"name"}).size());

        Person q = (Person) BeanPropertyUtil.getBeanObject(Person.class.getName(), new HashMap());
        q.setAge(30);
        // Only name differs, since both ages are 30 and both cities are null; [A] is the first
        // bean and [B] the second.
        assertEquals("name=[A]Li:[B]null", BeanPropertyUtil.describeBeanPropertiesDiff(p, q));
    }

    @Test
    void invalidBeansAreReported()
    {
        assertThrows(BeanPropertyException.class, () -> BeanPropertyUtil.describeBeanProperties(null));
        assertThrows(BeanPropertyException.class, () -> BeanPropertyUtil.getBeanObject("no.Such", new HashMap()));
        assertThrows(BeanPropertyException.class, () -> BeanPropertyUtil.describeBeanPropertiesDiff(new Person(), "x"));
        // Placeholders count from 1, so {3} has no argument and stays as written, while a null
        // argument prints as null.
        assertEquals("null is {3}", BeanPropertyUtil.formatMessage("{1} is {3}", new Object[] {null}));
    }
}
