/*
 * Tests exact string comparison and the wildcard matcher, where * matches any run and ? matches at
 * most one character.
 */
package org.melrobex.util.comparator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComparatorTest
{
    @Test
    void plainStringComparison()
    {
        IComparator c = new StringComparator();
        // Blanks around the first argument are ignored but those around the second are not, and
        // null compares equal to a blank string.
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
        // Here ? matches nothing, m matches the first letter and the trailing * matches nothing.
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

    @Test
    void wildcardEndsBacktrackingAndEmptyPatterns()
    {
        IComparator c = new WildcardComparator();
        // Backtracking cases: for old.txt.txt the star must take old.txt rather than stop before
        // the first .txt.
        assertFalse(c.ok("report.tx", "*.txt"));
        assertFalse(c.ok("file.", "*.txt"));
        assertTrue(c.ok("file1", "file?"));
        assertTrue(c.ok("ab12", "ab??"));
        assertFalse(c.ok("file12", "file?"));
        assertTrue(c.ok("ct", "c?t"));
        assertTrue(c.ok("singing", "*ing"));
        assertTrue(c.ok("agenda", "*a"));
        assertTrue(c.ok("old.txt.txt", "*.txt"));
        assertTrue(c.ok("ftp.export.port", "*port"));
        assertTrue(c.ok("a1b2", "a*?2"));
        // An empty pattern matches only an empty string.
        assertFalse(c.ok("abc", ""));
        assertTrue(c.ok("", ""));
    }
}
