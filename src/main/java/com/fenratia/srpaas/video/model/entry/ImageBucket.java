/*
 * Serializable holder of one folder's photos and summary fields. allPhoto starts as an empty list,
 * and the other fields start null, 0 or false.
 */
package com.fenratia.srpaas.video.model.entry;

import java.io.File;
import java.util.ArrayList;

/** A photo folder of the album. */
public class ImageBucket implements java.io.Serializable {
    public File albumFolder;
    public ArrayList<ImageItem> allPhoto = new ArrayList<>();
    public String bucketName;
    public int count;
    public boolean isScanPhoto;
    public String topImagePath;
}
