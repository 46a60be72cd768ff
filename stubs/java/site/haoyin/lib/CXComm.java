package site.haoyin.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MD printer SDK's link to a printer (vendor jar, not served). What the printer
 * takes is kept in {@link #received} in order, so that a run can read it back.
 */
public abstract class CXComm {

    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /** Hands one print command to the printer; false when there is no connection. */
    public abstract boolean send(String command);
}
