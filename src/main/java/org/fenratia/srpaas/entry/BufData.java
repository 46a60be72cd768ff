/*
 * Holds three ByteBuffer references, one for each plane of a decoded frame.
 */
package org.fenratia.srpaas.entry;

import java.nio.ByteBuffer;

/** The planes of a decoded frame. */
public class BufData {
    /**
     * The buffers are stored by reference and not copied, so their position and contents stay
     * shared with the code that set them.
     */
    private ByteBuffer yData, uData, vData;
    public ByteBuffer getyData() { return yData; }
    public void setyData(ByteBuffer yData) { this.yData = yData; }
    public ByteBuffer getuData() { return uData; }
    public void setuData(ByteBuffer uData) { this.uData = uData; }
    public ByteBuffer getvData() { return vData; }
    public void setvData(ByteBuffer vData) { this.vData = vData; }
}
