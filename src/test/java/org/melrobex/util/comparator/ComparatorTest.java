package org.melrobex.util.comparator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComparatorTest
{
    @Test
    void plainStringComparison()
    {
        IComparator c = new StringComparator();
        assertTrue(c.ok(" abc ", "abc"));
        assertFalse(c.ok("abc", " abc"));
        assertTrue(c.compare("ab", "abc") < 0);
        assertTrue(c.compare("b", "abc") > 0);
        assertEquals(0, c.compare(null, " "));
    }

    @Test
    void wildcardPatterns()
    {
        IComparator c = new WildcardComparator();
        assertTrue(c.ok("mlrain.rar", "?m*.rar*"));
        assertTrue(c.ok("report.txt", "*.txt"));
        assertFalse(c.ok("report.log", "*.txt"));
        assertTrue(c.ok("abc", "a?c"));
        assertFalse(c.ok("abbc", "a?c"));
        assertTrue(c.ok("abc", "abc"));
        assertFalse(c.ok("abcd", "abc"));
        assertTrue(c.ok("anything", "*"));
        assertTrue(c.ok("a.b.c", "a*c"));
        assertFalse(c.ok("xabc", "abc*"));
    }
}
