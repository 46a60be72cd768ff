/*
 * Answers route and geocode requests from geometry alone, with no road network behind them. A
 * route is straight great-circle legs between the given points, timed at a fixed speed per style.
 * An address is the nearest catalogue city's centre, given with distance and compass word. Each
 * request is served by handle on a local HTTP server.
 */
package com.fenvalio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the map's outside services, on 127.0.0.1 only:
 * GET /route?orig=lon,lat&amp;dest=lon,lat[&amp;mid=lon,lat,2;...]&amp;style=0|1|2 answers a route XML
 * computed from origin through the via points to destination (great-circle legs);
 * POST /geocode (postStr={"lon","lat",...}, type=geocode) answers the address JSON of the point,
 * taken from the nearest city of the catalogue; GET /offline.xml answers the catalogue it holds.
 */
public class MapServiceServer
{
    private static final Pattern PLACE = Pattern.compile(
            "<(province|city)\\s+name=\"([^\"]*)\"(?:[^>]*center=\"([-\\d.]+),([-\\d.]+)\")?");
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final double[] SPEEDS = {80, 60, 50};    // km/h for style 0 最快, 1 最短, 2 避高速

    private final HttpServer mServer;
    private final byte[] mCatalogue;
    // {province, city, lon, lat} of every city of the catalogue
    private final List<Object[]> mCities = new ArrayList<Object[]>();

    public MapServiceServer(byte[] catalogue) throws IOException
    {
        mCatalogue = catalogue;
        Matcher m = PLACE.matcher(new String(catalogue, StandardCharsets.UTF_8));
        String province = "";
        while (m.find())
        {
            if (m.group(1).equals("province"))
                province = m.group(2);
            else if (m.group(3) != null)
                mCities.add(new Object[] {province, m.group(2), Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4))});
        }
        // Port 0 lets the system pick a free port, so callers must build their addresses with
        // url().
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url(String path)
    {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "text/xml; charset=UTF-8";
        byte[] reply;
        try
        {
            if (path.equals("/route") && ex.getRequestMethod().equals("GET"))
                reply = route(form(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            else if (path.equals("/geocode") && ex.getRequestMethod().equals("POST"))
            {
                type = "application/json; charset=UTF-8";
                reply = geocode(form(new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            }
            else if (path.equals("/offline.xml"))
                reply = mCatalogue;
            else
            {
                status = 404;
                reply = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        catch (RuntimeException e)
        {
            status = 400;
            type = "text/plain";
            reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    private String route(Map<String, String> q)
    {
        List<double[]> points = new ArrayList<double[]>();
        points.add(lonLat(q.get("orig")));
        if (q.get("mid") != null)
        {
            for (String mid : q.get("mid").split(";"))
                points.add(lonLat(mid));
        }
        points.add(lonLat(q.get("dest")));
        int style = Integer.parseInt(q.get("style"));
        StringBuilder items = new StringBuilder();
        StringBuilder latlons = new StringBuilder();
        double km = 0;
        double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;
        for (int i = 0; i < points.size(); i++)
        {
            double[] p = points.get(i);
            latlons.append(fmt(p[0])).append(',').append(fmt(p[1])).append(';');
            minLon = Math.min(minLon, p[0]); maxLon = Math.max(maxLon, p[0]);
            minLat = Math.min(minLat, p[1]); maxLat = Math.max(maxLat, p[1]);
            if (i + 1 == points.size())
                break;
            double[] next = points.get(i + 1);
            double legKm = distance(p, next) / 1000;
            km += legKm;
            String target = i + 2 == points.size() ? "终点" : "途经点" + (i + 1);
            items.append("<item id=\"").append(i).append("\"><strguide>向").append(direction(p, next)).append("行驶")
                    .append(String.format(Locale.US, "%.1f", legKm)).append("公里到达").append(target)
                    .append("</strguide><streetName>路段").append(i + 1).append("</streetName><nextStreetName>")
                    .append(i + 2 == points.size() ? "" : "路段" + (i + 2)).append("</nextStreetName><turnlatlon>")
                    .append(fmt(p[0])).append(',').append(fmt(p[1])).append("</turnlatlon></item>");
        }
        // Duration is the distance at the style's fixed speed. For example, 10 km in style 0 (80
        // km/h) gives 10 / 80 * 3600 = 450 seconds.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><routes count=\"" + (points.size() - 1) + "\">" + items
                + "</routes><distance>" + String.format(Locale.US, "%.3f", km) + "</distance><duration>"
                + Math.round(km / SPEEDS[style] * 3600) + "</duration><routelatlon><latlons>" + latlons
                + "</latlons></routelatlon><center>" + fmt((minLon + maxLon) / 2) + "," + fmt((minLat + maxLat) / 2)
                + "</center></result>";
    }

    private String geocode(Map<String, String> q)
    {
        String json = q.get("postStr");
        Matcher lon = Pattern.compile("\"lon\"\\s*:\\s*([-\\d.]+)").matcher(json == null ? "" : json);
        Matcher lat = Pattern.compile("\"lat\"\\s*:\\s*([-\\d.]+)").matcher(json == null ? "" : json);
        if (!"geocode".equals(q.get("type")) || !lon.find() || !lat.find())
            return "{\"status\":\"1\",\"msg\":\"bad request\"}";
        double[] p = {Double.parseDouble(lon.group(1)), Double.parseDouble(lat.group(1))};
        if (Math.abs(p[0]) > 180 || Math.abs(p[1]) > 90 || mCities.isEmpty())
            return "{\"status\":\"2\",\"msg\":\"no address\"}";
        Object[] best = null;
        double bestDist = Double.MAX_VALUE;
        for (Object[] c : mCities)
        {
            double d = distance(new double[] {(Double) c[2], (Double) c[3]}, p);
            if (d < bestDist)
            {
                bestDist = d;
                best = c;
            }
        }
        double[] center = {(Double) best[2], (Double) best[3]};
        int dist = (int) Math.round(bestDist);
        String dir = dist == 0 ? "" : direction(center, p);
        // the nearest grid road runs north-south along the nearest hundredth of a degree
        double roadLon = Math.round(p[0] * 100) / 100.0;
        int roadDist = (int) Math.round(distance(new double[] {roadLon, p[1]}, p));
        String address = best[0].equals(best[1]) ? (String) best[1] : best[0] + "" + best[1];
        return "{\"status\":\"0\",\"result\":{\"formatted_address\":\"" + address + best[1] + "中心" + dir + dist + "米"
                + "\",\"addressComponent\":{\"poi\":\"" + best[1] + "中心\",\"poi_distance\":" + dist
                + ",\"poi_position\":\"" + dir + "\",\"road\":\"经" + String.format(Locale.US, "%.2f", roadLon) + "路\",\"road_distance\":" + roadDist
                + ",\"city\":\"" + best[1] + "\",\"address\":\"" + address + "\",\"address_distance\":" + dist
                + ",\"address_position\":\"" + dir + "\"}}}";
    }

    private static double[] lonLat(String text)
    {
        if (text == null)
            throw new IllegalArgumentException("missing point");
        String[] parts = text.split(",");
        double[] p = {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        if (Math.abs(p[0]) > 180 || Math.abs(p[1]) > 90)
            throw new IllegalArgumentException("point out of range: " + text);
        return p;
    }

    // great-circle distance in metres between {lon,lat} points
    private static double distance(double[] a, double[] b)
    {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // compass word for the way from a to b
    private static String direction(double[] a, double[] b)
    {
        // The east offset is scaled by cos(latitude) so both axes are in comparable lengths. A
        // point due east gives 90 degrees, and 90 / 45 = 2 picks index 2 of DIRECTIONS.
        double deg = Math.toDegrees(Math.atan2((b[0] - a[0]) * Math.cos(Math.toRadians(a[1])), b[1] - a[1]));
        return DIRECTIONS[(int) Math.round((deg + 360) % 360 / 45) % 8];
    }

    private static String fmt(double v)
    {
        return String.format(Locale.US, "%.6f", v);
    }

    private static Map<String, String> form(String text)
    {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null)
            return map;
        for (String pair : text.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
