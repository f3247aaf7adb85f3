/*
 * Runs a command three times on one runner and checks the exact order of Watcher callbacks, with
 * the second run failing on purpose. It then checks that a runner given no count and no watcher
 * still runs its command once. Each runner's join must return before the counters are read.
 */
package org.melrobex.util.test.runner;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.melrobex.util.log.AbstractLog;
import org.melrobex.util.test.TaskExecuteException;

class CommandRunnerTest
{
    @Test
    void runnerReportsEachExecutionToItsWatcher() throws Exception
    {
        CommandRunner.logger.setTarget(AbstractLog.LOG_TARGET_SCREEN);
        // The watcher is called from the runner's thread, so the list is synchronized.
        List events = Collections.synchronizedList(new ArrayList());
        Watcher watcher = new Watcher("counting")
        {
            public synchronized void increaseThread() { super.increaseThread(); events.add("start"); }
            public synchronized void decreaseThread() { super.decreaseThread(); events.add("end"); }
            public synchronized void increaseCmdSucc() { super.increaseCmdSucc(); events.add("ok"); }
            public synchronized void increaseCmdError() { super.increaseCmdError(); events.add("error"); }
        };
        // A one-element array lets the lambdas change the count, since captured locals must be
        // effectively final.
        int[] calls = {0};
        CommandRunner runner = new CommandRunner(() -> {
            // Calls 1 and 3 succeed and call 2 throws, giving start, ok, error, ok, end.
            if (++calls[0] == 2)
                throw new TaskExecuteException("failing on purpose");
        });
        runner.setTimesPerThread(3);
        // Zero idle keeps the test from waiting between commands.
        runner.setIdelBetweenCmd(0);
        runner.setWatcher(watcher);
        runner.startup();
        runner.join();
        assertEquals(3, calls[0]);
        assertEquals("[start, ok, error, ok, end]", events.toString());

        // calls goes from 3 to 4, so by default a runner runs its command once and needs no
        // watcher.
        CommandRunner alone = new CommandRunner(() -> calls[0]++);
        alone.setIdelBetweenCmd(0);
        alone.startup();
        alone.join();
        assertEquals(4, calls[0]);
    }
}
