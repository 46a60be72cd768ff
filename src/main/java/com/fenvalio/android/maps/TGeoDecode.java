/*
 * Turns a map point into an address by posting a reverse-geocoding request on a background thread.
 * search starts the thread, which calls searchGeocode. There, packageJson encodes the point and
 * app key as JSON, which is sent as the postStr form field with type=geocode to the search service
 * URL. The body is read into a buffer, and unPackageJson turns the reply into a TGeoAddress whose
 * fields are copied into the caller's object. The code and object are then posted back through
 * mHandler to the listener.
 */
package com.fenvalio.android.maps;

import android.os.Handler;

import com.evretec.p999.utils.CloseUtils;
import com.fenvalio.android.core.LoadServicesURL;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class TGeoDecode
{
	public interface OnGeoResultListener {
		/**
		 * code is 0 on success, -1 when the URL or request JSON is unavailable or the reply status
		 * is not 0, -2 on encoding, network or JSON errors, and -3 when the HTTP status is not
		 * 200.
		 */
		public void onGeoDecodeResult(TGeoAddress result, int code);
	}
	private OnGeoResultListener mListener = null;
	
	// 超时相关设置
    private static final int TIME_OUT_CONNECTION = 10000;     // 连接超时时间10秒
    private static final int TIME_OUT_LONG = 10000;           // Socket读取超时时间

	// 天地图对应的后台KEY
    private static final String mAppKey = "YOUR_APP_KEY";
    /**
     * Built when the object is constructed, so it posts to that thread's Looper; construct this
     * class on a thread that has one.
     */
    private Handler mHandler = new Handler();
	
	
	public TGeoDecode(OnGeoResultListener onResult) {
		mListener = onResult;
	}
	
	/**
	 * Coordinates go out in degrees, so a longitude of 116500000 millionths becomes 116.5. Returns
	 * null only if building the JSON fails.
	 */
	private String packageJson(GeoPoint point) {
        JSONObject objSearch = new JSONObject();
        try {
			objSearch.put("lon", point.getLongitudeE6() / 1e6);     // 经度
			objSearch.put("lat", point.getLatitudeE6() / 1e6);      // 纬度
			objSearch.put("appkey", mAppKey);                       // KEY
			objSearch.put("ver", 1);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return objSearch.toString();
	}

	/**
	 * Returns null when status is not a number or is not 0; a missing key or a field of the wrong
	 * type throws JSONException to the caller.
	 */
	private TGeoAddress unPackageJson(String strSearch) throws JSONException {
		TGeoAddress geocode = new TGeoAddress();
        JSONObject jAllInfo = new JSONObject(strSearch);
        int status = 0;
        try {
            // getString also accepts a numeric value, so status works as either a number or
            // numeric text.
            status = Integer.parseInt(jAllInfo.getString("status"));
        } catch(NumberFormatException ex) {
            ex.printStackTrace();
            return null;
        }
        // status返回0表示成功
        if(status != 0) {
            return null;
        }
        JSONObject resObj = jAllInfo.getJSONObject("result");
        // 结构化地址
        geocode.setFullName(resObj.getString("formatted_address"));
        // 拆分后地址
        JSONObject compObj = resObj.getJSONObject("addressComponent");
        
        // POI点
        geocode.setPoiName(compObj.getString("poi"));
        geocode.setPoiDistance(compObj.getInt("poi_distance"));
        geocode.setPoiDirection(compObj.getString("poi_position"));
        
        // road
        geocode.setRoadName(compObj.getString("road"));
        geocode.setRoadDistance(compObj.getInt("road_distance"));
        
        // 城市名
        geocode.setCity((compObj.getString("city")));
        
        // address
        geocode.setAddress(compObj.getString("address"));
        geocode.setAddrDistance(compObj.getInt("address_distance"));
        geocode.setAddrDirection(compObj.getString("address_position"));
        
		return geocode;
	}

	private int searchGeocode(GeoPoint point, TGeoAddress code)
	{
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT_CONNECTION); 
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT_LONG);
		// 向服务器发出具体请求
        String url = LoadServicesURL.getSearchService();
        // With no configured service URL the request is not attempted.
        if(url == null || url.equals("")) {
            return -1;
        }
        
        HttpPost httpPost = new HttpPost(url);
        
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        
        String strJson = packageJson(point);
    	if(strJson == null) {
    	    return -1;
    	}

        List<NameValuePair> parames = new ArrayList<NameValuePair>();
		// The whole JSON is sent as one form field, URL-encoded as UTF-8.
		parames.add(new BasicNameValuePair("postStr", strJson));
		parames.add(new BasicNameValuePair("type", "geocode"));
		
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(parames, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		    ex.printStackTrace();
		    return -2;
		}        
        httpPost.setEntity(entity);

        // 获取到的信息
        ByteArrayBuffer arrBuf = new ByteArrayBuffer(1024);
        InputStream iStream = null;
        try
        {
        	// 得到HTTP回应对象
        	HttpResponse httpResponse = httpClient.execute(httpPost);
            
            iStream = httpResponse.getEntity().getContent();
        	// 返回码
        	int iCode = httpResponse.getStatusLine().getStatusCode();
        	// 如果返回值正常，执行数据读取
        	if(iCode == 200)
        	{
                int iReadSize = 0;
                byte []buf2 = new byte[1024];
                while ((iReadSize = iStream.read(buf2)) != -1)                   // 开始下载
                {
                	// Copies each chunk into the growable buffer until the end of the stream.
                	arrBuf.append(buf2, 0, iReadSize);
                }
        	}
        	else
        		return -3;                                         // 返回码错误
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return -2;
        }
        finally
        {
            // Runs on every exit path, closing the stream and shutting the client down.
            CloseUtils.closeIO(iStream);
            httpClient.getConnectionManager().shutdown();
        }
        // Decoded with the platform default charset.
        String strXML = new String(arrBuf.toByteArray());
        TGeoAddress tmpGeo = null;
        try {
            tmpGeo = unPackageJson(strXML);
            if(tmpGeo != null) {
                // Fields are copied one by one because the caller's object is the one the listener
                // receives.
                code.setAddrDistance(tmpGeo.getAddrDistance());
                code.setAddress(tmpGeo.getAddress());
                code.setAddrDirection(tmpGeo.getAddrDirection());
                code.setCity(tmpGeo.getCity());
                code.setFullName(tmpGeo.getFullName());
                code.setPoiDistance(tmpGeo.getPoiDistance());
                code.setPoiName(tmpGeo.getPoiName());
                code.setPoiDirection(tmpGeo.getPoiDirection());
                code.setRoadDistance(tmpGeo.getRoadDistance());
                code.setRoadName(tmpGeo.getRoadName());
            }
            // A null parse means a status that was not numeric or not 0.
            if(tmpGeo == null) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
        return 0;
	}

	
	public void search(final GeoPoint point) {
		// A null point returns without starting a thread or calling the listener.
		if (point == null) return;
		
		// 开线程
		new Thread(new Runnable() {
			public void run() {
				final TGeoAddress code = new TGeoAddress();
				final int ret = searchGeocode(point, code);
				// Posting hands the callback to the handler's thread, so the listener does not run
				// on the worker thread.
				mHandler.post(new Runnable () {
					public void run() {
						if(mListener != null) {
							mListener.onGeoDecodeResult(code, ret);
						}
					}
				});
    		}
    	}).start();
	}
}
