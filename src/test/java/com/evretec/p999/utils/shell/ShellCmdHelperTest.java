/*
 * Checks what the shell helpers return: the exit code decides success, and a command array's
 * result follows its last command. Standard output and standard error come back separately. A
 * large amount of error output must not block the call. Empty or null arguments give false.
 */
package com.evretec.p999.utils.shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShellCmdHelperTest {

    @Test
    public void exitCodes() throws Exception {
        ShellCmdHelper shell = ShellCmdHelper.getInstance();
        assertTrue(shell.executeCmd("true"));
        assertFalse(shell.executeCmd("false"));
        // False then true passes and true then false fails, so only the last command's exit code
        // counts.
        assertTrue(shell.executeCmd(new String[]{"false", "true"}));
        assertFalse(shell.executeCmd(new String[]{"true", "false"}));
        // successMsg holds standard output and errorMsg holds standard error, each expected
        // without its trailing newline.
        ShellUtil.CommandResult r = new ShellmoniterImp().excuteCmdRetCommandResult("echo p999; echo oops >&2");
        assertEquals(0, r.result);
        assertEquals("p999", r.successMsg);
        assertEquals("oops", r.errorMsg);
    }

    @Test
    public void muchErrorTextDoesNotHang() throws Exception {
        // Writes 200000 'x' characters to standard error before the one stdout line. The call runs
        // on its own thread so that a hang shows up as a timeout instead of blocking the test.
        FutureTask<ShellUtil.CommandResult> run = new FutureTask<>(() -> ShellUtil.execCommand("head -c 200000 /dev/zero | tr '\\0' x >&2; echo p999", false));
        new Thread(run).start();
        // get throws TimeoutException after 20 seconds, which fails the test.
        ShellUtil.CommandResult r = run.get(20, TimeUnit.SECONDS);
        assertEquals("p999", r.successMsg);
        assertEquals(200000, r.errorMsg.length());
    }

    @Test
    public void emptyArguments() {
        ShellCmdHelper shell = ShellCmdHelper.getInstance();
        // An empty string, an empty array, an empty source path, a null target and an empty
        // package are each expected to give false.
        assertFalse(shell.executeCmd(""));
        assertFalse(shell.executeCmd(new String[0]));
        assertFalse(shell.cp("", "/tmp/x"));
        assertFalse(shell.chmod("755", null));
        assertFalse(shell.uninstallApk(""));
    }
}
