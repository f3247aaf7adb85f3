/*
 * Checks that CheckSumUtil.checksum gives a file's MD5 digest as upper-case hex, and that
 * isCheckSumValid compares case-sensitively, so the lower-case form of the same digest is refused.
 */
package org.melrobex.util.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckSumUtilTest
{
    @Test
    void md5OfAFile(@TempDir File dir) throws Exception
    {
        File f = new File(dir, "hello.txt");
        Files.write(f.toPath(), "hello".getBytes());
        assertEquals("5D41402ABC4B2A76B9719D911017C592", CheckSumUtil.checksum(f.getPath()));
        assertTrue(CheckSumUtil.isCheckSumValid(f.getPath(), "5D41402ABC4B2A76B9719D911017C592"));
        assertFalse(CheckSumUtil.isCheckSumValid(f.getPath(), "5d41402abc4b2a76b9719d911017c592"));
    }
}
