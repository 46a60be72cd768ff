package com.fenvalio.maps.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class UtilsFolder
{
    // Names of the plain files in the folder, sorted by the comparator; null when it is no folder.
    public static List<String> getListFile(String strPath, Comparator<String> comparator)
    {
        File[] files = new File(strPath).listFiles();
        if (files == null)
            return null;
        List<String> names = new ArrayList<String>();
        for (File file : files)
        {
            if (file.isFile())
                names.add(file.getName());
        }
        if (comparator != null)
            names.sort(comparator);
        return names;
    }
}
