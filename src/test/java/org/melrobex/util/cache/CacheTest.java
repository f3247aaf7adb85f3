/*
 * Tests a size-bounded cache that evicts the least recently used entry, and the counters of the
 * shared key maker.
 */
package org.melrobex.util.cache;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CacheTest
{
    @Test
    void leastRecentlyUsedGoesFirst()
    {
        Cache cache = new Cache(2);
        cache.sendToCache("a", "A");
        cache.sendToCache("b", "B");
        assertEquals("A", cache.get("a"));
        // Reading a made it the most recent, so adding c to the full cache evicts b.
        cache.sendToCache("c", "C");
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals("C", cache.outOfCache("c"));
        assertNull(cache.get("c"));
        cache.sendToCache(null, "x");
        cache.sendToCache("n", null);
        // get answers null both for a null key and for a key given a null value.
        assertNull(cache.get("n"));
        assertNull(cache.get(null));
        cache.clear();
        assertNull(cache.get("a"));
    }

    @Test
    void keysFromAClassAndFromABaseKey()
    {
        CacheKeyMaker maker = CacheKeyMaker.getInstance();
        String name = CacheTest.class.getName();
        // Each base keeps its own counter, appended after $ and starting from 0; these asserts
        // assume nothing else drew keys for the same bases from the singleton first.
        assertEquals(name + "$0", maker.getCacheKey(CacheTest.class));
        assertEquals(name + "$1", maker.getCacheKey(CacheTest.class));
        assertEquals(name, maker.getCacheKey(CacheTest.class, false));
        assertEquals("cache.test.base$0", maker.getCacheKey("cache.test.base"));
        assertEquals("cache.test.base$1", maker.getCacheKey("cache.test.base", true));
        assertEquals("cache.test.base", maker.getCacheKey("cache.test.base", false));
        assertTrue(maker.getCacheKey((String) null).startsWith("org.melrobex.util.cache.DefaultKey$"));
    }
}
