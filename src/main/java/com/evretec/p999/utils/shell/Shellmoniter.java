/*
 * Runs one command or a batch of commands and returns an integer result code.
 */
package com.evretec.p999.utils.shell;

public interface Shellmoniter {
    public int excuteCmd(String cmd) throws Exception;
    public int excuteCmd(String [] cmd) throws Exception;
}
