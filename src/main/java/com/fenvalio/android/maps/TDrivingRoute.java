/*
 * Requests a driving route from the driving service in the background and hands the parsed result
 * back through a listener. startRoute checks its arguments, records the route style, builds the
 * query URL with formatURL and starts a worker thread. That thread runs requestUrl, which fetches
 * the response and fills a TDrivingRouteResult through its parser, then posts the result and code
 * to mMsgHandler. The handler delivers the callback on the thread whose Looper it was bound to,
 * which is the thread that built this object.
 */
package com.fenvalio.android.maps;

import android.os.Handler;
import android.os.Message;

import com.fenvalio.android.core.LoadServicesURL;
import com.fenvalio.maps.Utils.UtilsString;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TDrivingRoute
{
    /**
     * code is 0 when the response was parsed to the end, and -1 when the request failed, the
     * status was not accepted, parsing threw, or the shape point list came back empty.
     */
    public interface OnDrivingResultListener {
        public void onDrivingResult(TDrivingRouteResult result, int code);
    }
    private OnDrivingResultListener mOnResult    = null;
    
    public static final int DRIVING_TYPE_FASTEST = 0;       // 最快
    public static final int DRIVING_TYPE_SHORTEST = 1;      // 最短 
    public static final int DRIVING_TYPE_NOHIGHWAY = 2;     // 避高速
    /**
     * Read by formatURL as the style parameter; startRoute writes it before building the URL, so a
     * later call affects only later requests.
     */
    private int             mRouteType      = DRIVING_TYPE_FASTEST;
    private Handler         mMsgHandler     = null;

    public TDrivingRoute(OnDrivingResultListener onResult)
    {
        mOnResult = onResult;

        // Created with no explicit Looper, so it binds to the constructing thread's Looper; the
        // constructor must run on a thread that has one, and callbacks arrive on that thread.
        mMsgHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if(mOnResult != null) {
                    // arg2 carries the code set by the worker; the result object is passed even
                    // when the request failed, in which case its fields may be unset.
                    mOnResult.onDrivingResult((TDrivingRouteResult)msg.obj, msg.arg2);
                }
            }
        };
    }

    /**
     * Returns false without starting anything when start or end is null or type is not 0, 1 or 2;
     * otherwise returns true at once, and the outcome arrives later through the listener.
     */
    public boolean startRoute(GeoPoint start, GeoPoint end, ArrayList<GeoPoint> avePoints, final int type)
    {
        if(start == null || end == null)
            return false;
        // 参数不正确
        if( !(type == DRIVING_TYPE_FASTEST) && !(type == DRIVING_TYPE_SHORTEST)
                                             && !(type == DRIVING_TYPE_NOHIGHWAY))
        {
            return false;
        }
        
        mRouteType = type;
        String strTmp = formatURL(start, end, avePoints);
        // Copied into a final local so the anonymous thread can read it.
        final String reqURL = strTmp;

        Thread thread = new Thread() {
            public void run() {
            	
              // 从服务器请求数据
                TDrivingRouteResult result = new TDrivingRouteResult();
                // The requested style is stored on the result so the listener can tell which plan
                // it received.
                result.setType(type);
                int errCode = requestUrl(reqURL, result);
                Message msg = mMsgHandler.obtainMessage();
                msg.arg2 = errCode;
                msg.obj = result;
                mMsgHandler.sendMessage(msg);
            } 
        };
        
        thread.start();
        return true;
    }

    // 从服务器获取网页内容
    private int requestUrl(String url, TDrivingRouteResult result)
    {
        // Both the connect and the read timeout are 20 seconds.
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        
        HttpGet httpGet = new HttpGet();
        httpGet.setURI(URI.create(url));
        
        try
        {
            // 得到HTTP回应对象
            HttpResponse  response = httpclient.execute(httpGet);
            Header headd = response.getEntity().getContentType();
              
            // A response entity without a Content-Type header counts as a failure, and after that
            // only status 200 or 206 is accepted.
            if(headd == null) return -1;
            // 返回码: 200 OK

            if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) return -1;

            // 得到HTTP回应包的数据流
            InputStream inputStream = response.getEntity().getContent();
            String strTmp = UtilsString.inputStreamToString(inputStream);

            int ret = 0;
            // The parser's return value becomes the callback code; a parse exception falls through
            // to the catch and yields -1.
            ret = result.parser(strTmp);
            inputStream.close();
            return  ret;
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit path, including the early returns, releasing the client's
            // connections.
            httpclient.getConnectionManager().shutdown();
        }
        return -1;
    }

    /**
     * Builds the query string appended to the driving service base URL. Only the first four via
     * points are used, each followed by ",2;", and the trailing ";" is dropped, so two via points
     * A and B give mid=A,2;B,2. The mid parameter is omitted when there are no via points.
     */
    private String formatURL(GeoPoint start, GeoPoint end, ArrayList<GeoPoint> avePoints)
    {
        String ret = LoadServicesURL.getDrivingService();
        String aves = "";
        if(avePoints != null) {
            for(int i = 0; i < avePoints.size() && i < 4; i ++) {
                aves += avePoints.get(i).toDoubleString() + ",2;";
            }
        }
        
        // 去掉最后一个";"
        if(aves.length() > 0) {
        	aves = aves.substring(0, aves.length() - 1);
        }
        
        ret += "orig=" + start.toDoubleString();
        ret += "&dest=" + end.toDoubleString();
        ret += "&width=600&height=400";
        if(aves.length() > 0) {
            ret += "&mid=" + aves;
        }
        // 提取方案 0最快 1最短 2避高速
        ret += "&style=" + mRouteType;
        ret += "&simple=" + "false";
        return ret;
    }
}
