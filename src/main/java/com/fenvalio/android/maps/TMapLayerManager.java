package com.fenvalio.android.maps;

import com.fenvalio.maps.Map.MapLayer;

/**
 * Wraps the MapView's MapLayer. Each method returns an empty or -1 result when the view had no
 * layer at construction.
 */
public class TMapLayerManager
{
    private MapView mMapView = null;
    private MapLayer mMapLayer = null;
    
    /**
     * 构造函数
     */
    public TMapLayerManager(MapView mapView)
    {
        mMapView = mapView;
        // The layer is read once, so a layer the view gets later is not seen here.
        mMapLayer = mapView.getMapLayer();
    }

    /**
     * get map's layers
     * @param index: 返回层级的索引值
     * @return String[] list of layer for this index, index: 0~..
     */
    public String[] getLayers(int index)
    {
        if(mMapLayer == null)
            return new String[0];
        return mMapLayer.getLayers(index);
    }
    
    /**
     * show layers
     * @param layers: name of the layer, eg: ROAD, TRAFFIC
     */
    public void setLayersShow(String[] layers)
    {
        if(mMapLayer == null)
            return;

        mMapLayer.setLayersShow(layers);
        // The view is redrawn so the new layer set appears at once.
        mMapView.invalidate();
    }
    
    /**
     * get show layers
     * @return String[] layers list
     */
    public String[] getLayersShow()
    {
        if(mMapLayer == null)
            return new String[0];
        return mMapLayer.getLayersShow();
    }

    /**
     * get map's list
     * @return String[] map's list
     */
    public String[] getMaps()
    {
        if(mMapLayer == null)
            return new String[0];
        return mMapLayer.getMaps();
    }
    

    /**
     * get map's type 
     * @param type: name of map,eg: ROAD, TRAFFIC
     * @return int map's type
     */
    public int getMapType(String type)
    {
        if(mMapLayer == null)
            return -1;
        return mMapLayer.getMapType(type);
    }

    /**
     * get map's name 
     * @param type: map's type
     * @return String map's name
     */
    public String getMapName(int type)
    {
        if(mMapLayer == null)
            return new String();
        return mMapLayer.getMapName(type);
    }
}
