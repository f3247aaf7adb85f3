/*
 * Checks small helpers, one test each: argument parsing, bounded byte copying, distinct random
 * picks, return codes and console line reading.
 */
package org.melrobex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BasicUtilTest
{
    @Test
    void argumentsAsNamesValuesAndPlainWords()
    {
        ArgsUtil args = new ArgsUtil(new String[] {"-a", "1", "-b", "-c", "2", "plain"});
        assertArrayEquals(new String[] {"-a", "-b", "-c"}, args.getArgsNames());
        // -b is followed by another name, so its value is null; plain comes after the value of -c
        // and belongs to no name.
        assertArrayEquals(new String[] {"1", null, "2"}, args.getArgsValues());
        assertEquals("2", args.getArgsValue("-c"));
        assertNull(args.getArgsValue("c"));
        // The count covers all six raw tokens, while lookups need the prefix, so c alone finds
        // nothing.
        assertEquals(6, args.getArgNum());

        args.setArgs(new String[] {"--x", "5", "-y", "--z"}, "--");
        // With the prefix --, -y is only a plain word, leaving the pairs --x and --z.
        assertEquals(2, args.getArgCoupleNum());
        assertEquals("5", args.getArgsValue("--x"));
        assertNull(args.getArgsValue("--z"));
        assertEquals("1", new ArgsUtil(new String[] {"-a", "1"}, null).getArgsValue("-a"));
        args.setArgs(new String[] {"plain"});
        // Without any names both arrays are null, not empty.
        assertNull(args.getArgsNames());
        assertNull(args.getArgsValues());
    }

    @Test
    void copyIntoATargetAndJoin()
    {
        byte[] source = {1, 2, 3, 4, 5};
        byte[] target = new byte[10];
        assertEquals(5, ByteUtil.copyByte(target, source, 3));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 2, 3, 4, 5, 0, 0}, target);
        // From offset 8 only two bytes fit in the ten-byte target, so the copy stops there and
        // returns 2.
        assertEquals(2, ByteUtil.copyByte(target, source, 8));
        assertArrayEquals(new byte[] {1, 2}, Arrays.copyOfRange(target, 8, 10));
        // An offset past the end copies nothing and returns 0 rather than throwing.
        assertEquals(0, ByteUtil.copyByte(target, source, 11, 2));
        byte[] small = new byte[3];
        assertEquals(3, ByteUtil.copyByte(small, source));
        assertArrayEquals(new byte[] {1, 2, 3}, small);
        assertArrayEquals(new byte[] {1, 2, 3, 9}, ByteUtil.buffAdd(small, new byte[] {9}));
    }

    @Test
    void distinctRandomNumbersInRange()
    {
        int[] picked = MlRandom.random(10, 6);
        assertEquals(6, picked.length);
        assertEquals(6, Arrays.stream(picked).distinct().count());
        assertTrue(Arrays.stream(picked).allMatch(i -> i >= 0 && i < 10));
        int[] all = MlRandom.random(3, 10);
        Arrays.sort(all);
        // Asking for 10 values from a range of 3 yields all 3, each once.
        assertArrayEquals(new int[] {0, 1, 2}, all);
        int[] seen = new int[10];
        for (int i = 0; i < 20000; i++)
            seen[MlRandom.random(10, 1)[0]]++;
        // Each value should appear about 2000 times in 20000 draws; a floor of 1500 catches a
        // skewed generator while leaving room for chance.
        assertTrue(Arrays.stream(seen).allMatch(n -> n > 1500), Arrays.toString(seen));
    }

    @Test
    void returnCodeAndMessage()
    {
        assertTrue(RetInfo.DEFAULT_RET_SUCCESS.success());
        assertTrue(new RetInfo(7, "other").success());
        assertFalse(RetInfo.DEFAULT_RET_FAIL.success());
        assertEquals("ret=[-1,操作失败]", RetInfo.DEFAULT_RET_FAIL.toString());
    }

    @Test
    void readALineFromTheConsole() throws Exception
    {
        InputStream in = System.in;
        try
        {
            System.setIn(new ByteArrayInputStream("typed line\nnext\n".getBytes()));
            assertEquals("typed line", MReader.readSystemLine("Your input?"));
            assertEquals("next", MReader.readSystemLine(null));
            System.setIn(new ByteArrayInputStream(new byte[0]));
            // At end of input the reader returns null, and the finally block restores System.in
            // for later tests.
            assertNull(MReader.readSystemLine(null));
        }
        finally
        {
            System.setIn(in);
        }
    }
}
