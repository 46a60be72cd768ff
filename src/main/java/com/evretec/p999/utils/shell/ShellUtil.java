package com.evretec.p999.utils.shell;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs commands in one shell, "su" for root and "sh" otherwise, fed through its standard input.
 */
public class ShellUtil {

    public static CommandResult execCommand(String command, boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * Writes each command on its own line, then "exit", and waits for the shell. result is the
     * shell's exit status (that of the last command), or -1 when the shell could not run. The
     * output and error text are kept only when isNeedResultMsg is set.
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        try {
            process = new ProcessBuilder(isRoot ? "su" : "sh").start();
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes("\n");
            }
            os.writeBytes("exit\n");
            os.close();
            // Both streams are drained at the same time before waiting, so a talkative command cannot block.
            final InputStream errIn = process.getErrorStream();
            final String[] errBox = new String[1];
            Thread errReader = new Thread() {
                @Override
                public void run() {
                    try {
                        errBox[0] = readAll(errIn);
                    } catch (IOException ignored) {
                    }
                }
            };
            errReader.start();
            String out = readAll(process.getInputStream());
            errReader.join();
            String err = errBox[0];
            int result = process.waitFor();
            return isNeedResultMsg ? new CommandResult(result, out, err) : new CommandResult(result);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) process.destroy();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toString().trim();
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result) {
            this.result = result;
        }

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
