package com.fenvalio.maps.Map;

import java.util.Arrays;

/**
 * Stand-in for the map engine's layer table: two maps (vector and image), each with its layer
 * names, and the set of layers shown.
 */
public class MapLayer
{
    private static final String[] MAPS = {"VEC", "IMG"};
    private static final String[][] LAYERS = {{"ROAD", "POI", "TRAFFIC"}, {"IMAGE", "LABEL"}};
    private String[] mShown = LAYERS[0];

    public String[] getLayers(int index)
    {
        return index >= 0 && index < LAYERS.length ? LAYERS[index].clone() : new String[0];
    }

    public void setLayersShow(String[] layers)
    {
        mShown = layers == null ? new String[0] : layers.clone();
    }

    public String[] getLayersShow()
    {
        return mShown.clone();
    }

    public String[] getMaps()
    {
        return MAPS.clone();
    }

    public int getMapType(String name)
    {
        return Arrays.asList(MAPS).indexOf(name);
    }

    public String getMapName(int type)
    {
        return type >= 0 && type < MAPS.length ? MAPS[type] : "";
    }
}
