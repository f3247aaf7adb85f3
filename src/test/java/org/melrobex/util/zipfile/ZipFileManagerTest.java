/*
 * Builds files in JUnit temporary folders and checks that ZipFileManager round-trips a directory
 * tree, a folder given by relative path and a single file, and that ZipManager does the same
 * through its static helpers. It also checks the errors: an existing target with overwrite off, a
 * file passed where a directory source is expected, a mode of 7, a directory given to unzipFile,
 * and an archive with a ../ entry. In that last case nothing may be written, inside the target or
 * outside it.
 */
package org.melrobex.util.zipfile;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipFileManagerTest
{
    private static String read(File f) throws Exception
    {
        // Uses the platform charset, which is enough for the ASCII text written here.
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    void zipAndUnzipADirectory(@TempDir File dir) throws Exception
    {
        File src = new File(dir, "src");
        // mkdirs creates src and src/sub together.
        new File(src, "sub").mkdirs();
        Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(src, "sub/b.txt").toPath(), "beta".getBytes());
        String zip = new File(dir, "src.zip").getPath();
        ZipFileManager zfm = new ZipFileManager();
        assertTrue(zfm.zip(src.getPath(), zip, ZipFileManager.ZIP_SOURCE_DIR, false, true));

        File out = new File(dir, "out");
        // out does not exist yet; unzipping creates it.
        assertTrue(zfm.unzip(zip, out.getPath(), ZipFileManager.UNZIP_TARGET_DIR, false));
        assertEquals("alpha", read(new File(out, "a.txt")));
        assertEquals("beta", read(new File(out, "sub/b.txt")));

        // out now exists and overwrite is off, so unzipping into it is refused.
        assertThrows(TargetInvalidException.class, () -> zfm.unzipDir(zip, out.getPath(), false));
        assertThrows(TargetInvalidException.class,
                () -> zfm.zip(src.getPath(), zip, ZipFileManager.ZIP_SOURCE_DIR, false, true));
        // Overwrite is on here, so the failure comes from the zip file being given as a directory
        // source, not from the existing target.
        assertThrows(SourceInvalidException.class, () -> zfm.zip(zip, zip, ZipFileManager.ZIP_SOURCE_DIR, true, true));
        // With overwrite on, the mode 7 call is expected to fail with SourceInvalidException
        // rather than a target error.
        assertThrows(SourceInvalidException.class, () -> zfm.unzip(zip, out.getPath(), 7, true));
    }

    @Test
    void zipARelativeFolderKeepsItsTree(@TempDir File dir) throws Exception
    {
        File src = new File(dir, "in");
        for (String sub : new String[] {"a", "b"})
        {
            new File(src, sub).mkdirs();
            Files.write(new File(src, sub + "/x.txt").toPath(), sub.getBytes());
        }
        // Relative path from the working directory to in, e.g. ../tmp/x/in, so the zip is made
        // from a path containing .. parts.
        String relative = new File("").getAbsoluteFile().toPath().relativize(src.toPath()).toString();
        String zip = new File(dir, "in.zip").getPath();
        ZipFileManager zfm = new ZipFileManager();
        assertTrue(zfm.zip(relative, zip, ZipFileManager.ZIP_SOURCE_DIR, false, true));
        File out = new File(dir, "out");
        assertTrue(zfm.unzip(zip, out.getPath(), ZipFileManager.UNZIP_TARGET_DIR, false));
        assertEquals("a", read(new File(out, "a/x.txt")));
        assertEquals("b", read(new File(out, "b/x.txt")));
        // Exactly a and b at the top shows no in folder and no .. segments ended up in the entry
        // names.
        assertEquals(2, out.list().length);
    }

    @Test
    void zipAndUnzipAFile(@TempDir File dir) throws Exception
    {
        File src = new File(dir, "a.txt");
        Files.write(src.toPath(), "alpha".getBytes());
        String zip = new File(dir, "a.zip").getPath();
        ZipFileManager zfm = new ZipFileManager();
        assertTrue(zfm.zip(src.getPath(), zip, ZipFileManager.ZIP_SOURCE_FILE, false, false));
        File back = new File(dir, "back.txt");
        // With UNZIP_TARGET_FILE the single entry is written to back.txt itself.
        assertTrue(zfm.unzip(zip, back.getPath(), ZipFileManager.UNZIP_TARGET_FILE, false));
        assertEquals("alpha", read(back));
        // A directory is not an archive, so unzipFile reports a source error.
        assertThrows(SourceInvalidException.class, () -> zfm.unzipFile(dir.getPath(), back.getPath(), true));
    }

    @Test
    void refusesEntriesOutsideTheTarget(@TempDir File dir) throws Exception
    {
        // The archive is written by hand, because ../escaped.txt would resolve to dir/escaped.txt,
        // outside out.
        File zip = new File(dir, "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
        {
            zos.putNextEntry(new ZipEntry("ok.txt"));
            zos.write(1);
            zos.putNextEntry(new ZipEntry("../escaped.txt"));
            zos.write(2);
        }
        File out = new File(dir, "out");
        assertThrows(SourceInvalidException.class, () -> new ZipFileManager().unzipDir(zip.getPath(), out.getPath(), true));
        assertFalse(new File(dir, "escaped.txt").exists());
        // ok.txt comes before the bad entry, so its absence shows nothing is extracted when any
        // entry escapes.
        assertFalse(new File(out, "ok.txt").exists());
    }

    @Test
    void zipManagerZipsAndUnzipsAFile(@TempDir File dir) throws Exception
    {
        File src = new File(dir, "a.txt");
        Files.write(src.toPath(), "alpha".getBytes());
        // Both helpers return the file they wrote, so each result can be passed on or read
        // directly.
        File zip = ZipManager.getZipFile(src, new File(dir, "a.zip"));
        assertEquals("alpha", read(ZipManager.getUnZipFile(zip, new File(dir, "b.txt"))));
    }
}
