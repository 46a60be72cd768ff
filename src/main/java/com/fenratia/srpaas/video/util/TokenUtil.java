/*
 * Stores and reads two tokens, "token" and "third_token", in a shared preferences file named
 * "sharedPreferences" that each accessor opens with MODE_MULTI_PROCESS. getIntance must be called
 * first: it stores the application context in a static field that all four accessors read,
 * replaces that context on every call, and returns one lazily created instance. The getters return
 * "" when a key is absent or empty, and the setters write synchronously.
 */
package com.fenratia.srpaas.video.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenUtil {
    private static TokenUtil intance;
    private static Context mContext;
    private TokenUtil() {
    }

    public static synchronized TokenUtil getIntance(Context context) {
        mContext=context.getApplicationContext();
        if(null==intance){
            intance=new TokenUtil();
        }
        return intance;
    }

    public String getToken(){
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String token= userPf.getString("token","");
        if (!StringUtil.isEmpty(token)){
            return token;
        }
        return "";
    }

    public void setToken(String token){
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor=userPf.edit();
        editor.putString("token",token);
        // commit blocks until the value is written, so a getToken call right after this one sees
        // the new value.
        editor.commit();

    }

    public String getThirdToken(){
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String token= userPf.getString("third_token","");
        if (!StringUtil.isEmpty(token)){
            return token;
        }
        return "";
    }
    public void setThirdToken(String token){
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor=userPf.edit();
        editor.putString("third_token",token);
        editor.commit();
    }
}
