package com.evretec.p999.exception;

/**
 * Checked error of the SDK. Each constant is a pair {code, message}; the code is two characters,
 * like the "FA", "FD" and "FE" codes that TerminalManager reports through its callback.
 */
public class SDKException extends Exception {

    public static final String[] TERMINAL_CMD_RSP_CODE_ERR_INVALID_PARAM = {"03", "Invalid parameter"};
    public static final String[] TERMINAL_CMD_RSP_CODE_ERR_USER_CANCEL = {"06", "Cancelled by user"};
    public static final String[] COMMUNICATE_ERROR_IO_ERROR = {"F1", "Communication I/O error"};
    public static final String[] NOT_SUPPORTED = {"F2", "Not supported"};
    public static final String[] SDK_CMD_ERROR_PARAM = {"FB", "Parameter error"};
    public static final String[] ERROR_UNKNOWN = {"FF", "Unknown error"};

    public SDKException(String[] error) {
        super(error[0] + " " + error[1]);
    }
}
