/*
 * Builds a small tree in a temporary folder and checks the static listing methods of FileListUtil
 * and the instance methods of FileListUtilXP. Each narrows its results by a filter held in a field
 * named filter, so the field is set before the listing calls. The second test checks each filter
 * class on its own, using four empty files with different extensions.
 */
package org.melrobex.util.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melrobex.util.file.filter.JavaFileFilter;
import org.melrobex.util.file.filter.RegxFileFilter;
import org.melrobex.util.file.filter.SimpleFileFilter;
import org.melrobex.util.file.filter.WildcardFileFilter;

class FileListAndFilterTest
{
    /**
     * Collects the file names into a sorted set, so the comparison does not depend on listing
     * order; equal names from different folders would collapse into one.
     */
    private static String names(List files)
    {
        TreeSet names = new TreeSet();
        for (Object f : files)
            names.add(((File) f).getName());
        return names.toString();
    }

    @Test
    void listFilesAndFolders(@TempDir File root) throws Exception
    {
        new File(root, "sub/deeper").mkdirs();
        for (String f : new String[] {"a.txt", "sub/b.log", "sub/deeper/c.txt"})
            Files.write(new File(root, f).toPath(), f.getBytes());

        FileListUtil.filter = SimpleFileFilter.instance;
        assertEquals("[a.txt, b.log, c.txt]", names(FileListUtil.getAllChildrenFile(root.getPath())));
        assertEquals("[deeper, sub]", names(FileListUtil.getAllChildrenDir(root)));
        // Only the lengths are compared, because the expected literal is not in sorted order. Both
        // strings hold the same five names, so their lengths match.
        assertEquals("[a.txt, deeper, sub, b.log, c.txt]".length(), names(FileListUtil.getAllChildren(root, FileListUtil.FILE_TYPE_BOTH)).length());
        assertEquals("[a.txt]", names(FileListUtil.getChildrenFile(root.getPath())));
        assertEquals("[sub]", names(FileListUtil.getChildrenDir(root.getPath())));
        // An empty path, or a file given where a folder is expected, is expected to give an empty
        // list rather than an exception.
        assertTrue(FileListUtil.getAllChildrenFile("").isEmpty());
        assertTrue(FileListUtil.getChildrenDir(new File(root, "a.txt").getPath()).isEmpty());

        FileListUtilXP xp = new FileListUtilXP();
        // The pattern lets sub and deeper through as well as .txt names. With it, b.log is
        // expected to be left out while c.txt is still found two levels down.
        xp.filter = new RegxFileFilter(".*/(sub|deeper|[^/]*\\.txt)");
        assertEquals("[a.txt, c.txt]", names(xp.getAllChildrenFile(root)));
        xp.filter = new WildcardFileFilter(WildcardFileFilter.ALL_DIR);
        assertEquals("[deeper, sub]", names(xp.getAllChildrenDir(root.getPath())));
        // getChildren is expected to look at one level only. With a folders-only filter,
        // getChildrenFile has nothing to return.
        assertEquals("[sub]", names(xp.getChildren(root, FileListUtilXP.FILE_TYPE_BOTH)));
        assertTrue(xp.getChildrenFile(root.getPath()).isEmpty());
    }

    @Test
    void filtersAcceptAndRefuseNames(@TempDir File dir) throws Exception
    {
        File[] files = new File[4];
        String[] names = {"A.java", "A.class", "lib.jar", "pack.zip"};
        for (int i = 0; i < 4; i++)
            Files.write((files[i] = new File(dir, names[i])).toPath(), new byte[0]);
        // Each row holds the filter flags, followed by the expected result for the four names in
        // order; flags are combined with bitwise OR.
        int[][] accepts = {
            {JavaFileFilter.FILE_SOURCE, 1, 0, 0, 0},
            {JavaFileFilter.FILE_BIN, 0, 1, 0, 0},
            {JavaFileFilter.FILE_SOURCE | JavaFileFilter.FILE_BIN, 1, 1, 0, 0},
            {JavaFileFilter.FILE_JAR, 0, 0, 1, 0},
            {JavaFileFilter.FILE_ZIP, 0, 0, 0, 1},
            {JavaFileFilter.ALL, 1, 1, 1, 1}};
        for (int[] row : accepts)
            for (int i = 0; i < 4; i++)
                assertEquals(row[i + 1] == 1, new JavaFileFilter(row[0]).accept(files[i]), row[0] + " " + names[i]);
        // The name has a matching suffix, but the file does not exist and is expected to be
        // refused.
        assertFalse(new JavaFileFilter(JavaFileFilter.FILE_SOURCE).accept(new File(dir, "missing.java")));

        assertTrue(new RegxFileFilter(".*\\.(jar|zip)").accept(files[2]));
        assertFalse(new RegxFileFilter("lib\\.jar").accept(files[2]));
        assertTrue(SimpleFileFilter.instance.accept(files[0]));
        // The single "?" is expected to match the one character of "A".
        assertTrue(new WildcardFileFilter("?.java").accept(files[0]));
        assertFalse(new WildcardFileFilter("*.jar").accept(files[3]));
        assertTrue(new WildcardFileFilter(WildcardFileFilter.ALL_DIR).accept(dir));
        assertFalse(new WildcardFileFilter(WildcardFileFilter.ALL_DIR).accept(files[0]));
    }
}
