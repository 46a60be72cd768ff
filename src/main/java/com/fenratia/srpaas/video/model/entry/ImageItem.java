package com.fenratia.srpaas.video.model.entry;

/** One photo of the album. */
public class ImageItem implements java.io.Serializable {
    public String imagePath;
}
