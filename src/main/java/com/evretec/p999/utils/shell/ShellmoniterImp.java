/*
 * Implements Shellmoniter by passing commands to ShellUtil.execCommand with false, false and
 * returning the result field of its CommandResult; exceptions from ShellUtil propagate to the
 * caller.
 */
package com.evretec.p999.utils.shell;

public class ShellmoniterImp implements Shellmoniter{
    
    @Override
    public int excuteCmd(String cmd) throws Exception 
    {
        int result = -1;
        ShellUtil.CommandResult com = ShellUtil.execCommand(cmd, false, false);
        
        result = com.result;
        
        return result;
    }
    
    @Override
    public int excuteCmd(String [] cmd) throws Exception {
        int result = -1;
        ShellUtil.CommandResult com = ShellUtil.execCommand(cmd, false, false);
        
        result = com.result;
        
        return result;
    }
    
    /**
     * 执行shell命令，并将错误信息带回
     * @throws Exception
     */
    public ShellUtil.CommandResult excuteCmdRetCommandResult(String cmd) throws Exception {
		    // Differs from excuteCmd by passing true as the third argument and returning the whole
		    // CommandResult instead of only its result code.
		    return ShellUtil.execCommand(cmd, false, true);
    }
}
