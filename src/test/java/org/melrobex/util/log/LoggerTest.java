/*
 * Points AbstractLog's static log path at a temporary folder, sets the shared logger to write to a
 * file at warn level, and checks which messages reach the dated file and which reach a chained
 * log.
 */
package org.melrobex.util.log;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melrobex.util.DateAndTime;

class LoggerTest
{
    @Test
    void levelsDecideWhatReachesTheFile(@TempDir File dir) throws Exception
    {
        // logFilePath is static and shared, so the old value is kept here and restored in the
        // finally block.
        String path = AbstractLog.logFilePath;
        AbstractLog.logFilePath = dir.getPath() + "/var/log/app.log";
        try
        {
            ILog log = Logger.getLogger();
            log.setTarget(AbstractLog.LOG_TARGET_FILE);
            log.setLevel(AbstractLog.LOG_LEVEL_WARN);
            List chained = new ArrayList();
            // The chained log is expected to receive every leveled message, including those below
            // the level and those sent after LOG_LEVEL_NONE.
            log.chain(new AbstractLog()
            {
                public void log(String s) { chained.add(s); }
                public void log(Object o) { chained.add(o); }
                public void info(Object o) { chained.add("info " + o); }
                public void warn(Object o) { chained.add("warn " + o); }
                public void error(Object o) { chained.add("error " + o); }
            });
            log.warn("disk low");
            log.info("not written");
            log.error("failed");
            log.setLevel(AbstractLog.LOG_LEVEL_NONE);
            log.error("silenced");
            // log(String) is expected to write even at LOG_LEVEL_NONE. A null message gives an
            // empty [INFO] line, the third and last line of the file, and is not passed to the
            // chain.
            log.log((String) null);

            // The file name is the configured path plus "." plus DateAndTime.date(false); the
            // content is decoded as GB2312.
            String text = new String(Files.readAllBytes(new File(dir, "var/log/app.log." + DateAndTime.date(false)).toPath()), "GB2312");
            assertTrue(text.contains("[WARNING] disk low\n"), text);
            assertTrue(text.contains("[ERROR] failed\n"), text);
            assertFalse(text.contains("not written"), text);
            assertFalse(text.contains("silenced"), text);
            assertTrue(text.endsWith("[INFO] \n"), text);
            assertEquals(3, text.split("\n").length);
            assertEquals("[warn disk low, info not written, error failed, error silenced]", chained.toString());
        }
        finally
        {
            AbstractLog.logFilePath = path;
        }
    }
}
