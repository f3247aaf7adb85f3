/*
 * Builds a three-level tree of small text files and checks FileUtil's helpers for moving, copying,
 * deleting, naming and reading. It also checks the exception each helper is expected to raise when
 * a source is missing or a target is blocked.
 */
package org.melrobex.util.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest
{
    /**
     * Each of the three files holds a different word, so reading one shows which file arrived.
     */
    private static File tree(File parent) throws Exception
    {
        File root = new File(parent, "tree");
        new File(root, "sub/deeper").mkdirs();
        Files.write(new File(root, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(root, "sub/b.log").toPath(), "beta".getBytes());
        Files.write(new File(root, "sub/deeper/c.txt").toPath(), "gamma".getBytes());
        return root;
    }

    /**
     * Decodes with the platform default charset, which matches the plain getBytes() used to write
     * the files.
     */
    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    void moveATreeWithSubfolders(@TempDir File dir) throws Exception
    {
        File src = tree(dir);
        File dest = new File(dir, "dest");
        dest.mkdirs();
        // moveDir is expected to place the source folder inside dest under its own name, return
        // that new folder and remove the source.
        File moved = FileUtil.moveDir(src, dest);
        assertEquals(new File(dest, "tree").getAbsolutePath(), moved.getAbsolutePath());
        assertFalse(src.exists());
        assertEquals("alpha", read(new File(moved, "a.txt")));
        assertEquals("gamma", read(new File(moved, "sub/deeper/c.txt")));

        // Rebuilds the source tree and turns the target's a.txt into a folder (a.txt/x), so moving
        // a file onto that name cannot succeed.
        File again = tree(dir);
        Files.write(new File(again, "a.txt").toPath(), "new".getBytes());
        new File(moved, "a.txt").delete();
        new File(moved, "a.txt/x").mkdirs();
        assertThrows(FileOperationException.class, () -> FileUtil.moveDir(again, dest));
        assertThrows(FileInvalidException.class, () -> FileUtil.moveDir(new File(dir, "none"), dest));
    }

    @Test
    void namesCopiesDeletesAndReads(@TempDir File dir) throws Exception
    {
        File src = tree(dir);
        File a = new File(src, "a.txt");
        assertEquals("txt", FileUtil.getSuffix(a));
        // A folder name with no dot gives an empty suffix.
        assertEquals("", FileUtil.getSuffix(new File(src, "sub")));
        // The File overload drops the extension, while the String overload keeps it.
        assertEquals("a", FileUtil.getName(a));
        assertEquals("c.txt", FileUtil.getName("x/y/c.txt"));
        // Backslash separators are handled too; a bare name has no parent, giving "".
        assertEquals("x\\y", FileUtil.getParentDir("x\\y\\c.txt"));
        assertEquals("", FileUtil.getParentDir("c.txt"));
        // The result is what follows the parent path, including the leading separator.
        assertEquals("/sub/b.log", FileUtil.getSubPath(src.getPath(), src.getPath() + "/sub/b.log"));
        assertThrows(FileIsNotParentException.class, () -> FileUtil.getSubPath("/a", "/b/c"));

        File copy = FileUtil.copy(a.getPath(), new File(dir, "copy.txt").getPath());
        assertEquals("alpha", read(copy));
        // The one-argument forms, and a blank target name, are expected to produce readable copies
        // at paths FileUtil picks.
        File temp = FileUtil.copy(a);
        assertEquals("alpha", read(temp));
        temp.delete();
        for (File t : new File[] {FileUtil.copy(a.getPath()), FileUtil.copy(a.getPath(), " ")})
            assertEquals("alpha", read(t));
        assertThrows(FileInvalidException.class, () -> FileUtil.copy(new File(dir, "none"), copy));
        assertThrows(FilePathInvalidException.class, () -> FileUtil.copy(""));

        File dest = new File(dir, "dest");
        dest.mkdirs();
        // With the "*.txt" pattern only the top-level a.txt is copied; sub does not match, so
        // nothing below it is copied either.
        File copied = FileUtil.copyDir(src, dest, "*.txt");
        assertArrayEquals(new String[] {"a.txt"}, copied.list());
        File full = FileUtil.copyDir(src, dest);
        assertEquals("beta", read(new File(full, "sub/b.log")));

        assertTrue(FileUtil.deleteDir(full));
        assertFalse(full.exists());
        // A second delete of the same folder is expected to throw, because it no longer exists.
        assertThrows(FileInvalidException.class, () -> FileUtil.deleteDir(full));

        Files.write(a.toPath(), "line one\n第二行\n".getBytes());
        // readWholeTextFile joins lines with no separator, while the Ex variant puts "\n" before
        // each line, so it starts with a break and has none at the end.
        assertEquals("line one第二行", FileUtil.readWholeTextFile(a));
        assertEquals("\nline one\n第二行", FileUtil.readWholeTextFileEx(a));
        assertThrows(FileInvalidException.class, () -> FileUtil.readWholeTextFile(new File(dir, "none")));
    }
}
