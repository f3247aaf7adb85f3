/*
 * Reads AppSettings.properties through the AppSettings subclass of PropertiesLoader and through
 * PropertiesUtil, checking the typed getters and key lookup by pattern. It then loads a plain file
 * with PropertiesPureUtil.
 */
package org.melrobex.util.properties;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest
{
    @Test
    void typedAndWildcardValuesFromTheClassPath() throws Exception
    {
        AppSettings settings = new AppSettings();
        assertEquals("demo", settings.get("name"));
        // A missing key is expected to return the key itself as a string, while getLong on the
        // same key throws.
        assertEquals("missing", settings.get("missing"));
        assertEquals(8080, settings.getInt("port"));
        assertEquals(12345678901L, settings.getLong("big"));
        assertEquals(0.5f, settings.getFloat("ratio"));
        assertEquals(0.5, settings.getDouble("ratio"));
        assertTrue(settings.getBoolean("debug"));
        // getBoolean on a value that is not a boolean gives false, whereas the numeric getters
        // throw.
        assertFalse(settings.getBoolean("bad"));
        assertThrows(PropertiesQueryException.class, () -> settings.getInt("bad"));
        assertThrows(PropertiesQueryException.class, () -> settings.getDouble("bad"));
        assertThrows(PropertiesQueryException.class, () -> settings.getLong("missing"));

        PropertiesUtil util = new PropertiesUtil(AppSettings.class);
        // "db.*" selects the two db keys, an empty pattern selects none, and the no-argument form
        // returns all 8.
        String[] db = util.getKeys("db.*");
        Arrays.sort(db);
        assertArrayEquals(new String[] {"db.url", "db.user"}, db);
        assertEquals(0, util.getKeys("").length);
        assertEquals(8, util.getKeys().length);
        // PropertiesTest has no properties file beside it, so the result is an empty list, not an
        // exception.
        assertEquals(0, new PropertiesUtil(PropertiesTest.class).getKeysAsList().size());
    }

    @Test
    void pureLoadOfAFile(@TempDir File dir) throws Exception
    {
        File f = new File(dir, "app.properties");
        // Spaces around "=" are not part of the value. A missing file gives an empty map.
        Files.write(f.toPath(), "a=1\nb = two words\n".getBytes());
        Map map = PropertiesPureUtil.loadProperties(f);
        assertEquals(2, map.size());
        assertEquals("two words", map.get("b"));
        assertTrue(PropertiesPureUtil.loadProperties(new File(dir, "none")).isEmpty());
    }
}
