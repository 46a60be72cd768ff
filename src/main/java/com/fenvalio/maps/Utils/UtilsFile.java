package com.fenvalio.maps.Utils;

import java.io.File;

public class UtilsFile
{
    // Creates the folder and its parents; true when it exists afterwards.
    public static boolean createFolder(String strPath)
    {
        File folder = new File(strPath);
        return folder.isDirectory() || folder.mkdirs();
    }
}
