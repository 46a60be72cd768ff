package com.fenvalio.android.core;

/**
 * Addresses of the route, search and offline-catalogue services. They are empty until the host sets
 * them; the route address ends in '?' or '&' because its parameters are appended.
 */
public class LoadServicesURL
{
    private static String sDrivingService    = "";
    private static String sSearchService     = "";
    private static String sOfflineMapService = "";

    public static void setServices(String driving, String search, String offlineMap)
    {
        sDrivingService = driving;
        sSearchService = search;
        sOfflineMapService = offlineMap;
    }

    public static String getDrivingService()
    {
        return sDrivingService;
    }

    public static String getSearchService()
    {
        return sSearchService;
    }

    public static String getOfflineMapService()
    {
        return sOfflineMapService;
    }
}
