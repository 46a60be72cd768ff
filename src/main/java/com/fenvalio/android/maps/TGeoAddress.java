/*
 * Plain holder filled through setters and read through getters, one pair for each field, with no
 * checks or conversions. Strings start null and distances start 0 until they are set.
 */
package com.fenvalio.android.maps;

/**
 * A reverse-geocoded address: full name, nearest POI, road and address with distances and directions.
 */
public class TGeoAddress
{
    private String mFullName      = null;
    private String mPoiName       = null;
    /**
     * Stored as given; nothing here converts the unit or checks the sign. The same holds for the
     * other distances.
     */
    private int    mPoiDistance   = 0;
    /**
     * Direction text is kept as given, with no parsing.
     */
    private String mPoiDirection  = null;
    private String mRoadName      = null;
    private int    mRoadDistance  = 0;
    private String mCity          = null;
    private String mAddress       = null;
    private int    mAddrDistance  = 0;
    /**
     * The address has its own direction, apart from the POI's direction.
     */
    private String mAddrDirection = null;

    /**
     * Each getter returns exactly what its setter last stored, or the starting value.
     */
    public String getFullName() { return mFullName; }
    public void setFullName(String name) { mFullName = name; }
    public String getPoiName() { return mPoiName; }
    public void setPoiName(String name) { mPoiName = name; }
    public int getPoiDistance() { return mPoiDistance; }
    public void setPoiDistance(int distance) { mPoiDistance = distance; }
    public String getPoiDirection() { return mPoiDirection; }
    public void setPoiDirection(String direction) { mPoiDirection = direction; }
    public String getRoadName() { return mRoadName; }
    public void setRoadName(String name) { mRoadName = name; }
    public int getRoadDistance() { return mRoadDistance; }
    public void setRoadDistance(int distance) { mRoadDistance = distance; }
    public String getCity() { return mCity; }
    public void setCity(String city) { mCity = city; }
    public String getAddress() { return mAddress; }
    public void setAddress(String address) { mAddress = address; }
    public int getAddrDistance() { return mAddrDistance; }
    public void setAddrDistance(int distance) { mAddrDistance = distance; }
    public String getAddrDirection() { return mAddrDirection; }
    public void setAddrDirection(String direction) { mAddrDirection = direction; }
}
