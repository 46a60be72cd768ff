/*
 * Wraps one private SharedPreferences file named USERDATA as a string key-value store. Every write
 * commits synchronously, and reads default to the empty string.
 */
package cn.com.solvitro.standardzgt_v3.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {

    public static final String USERDATA="USERDATA"; //用户信息文件名称
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public DataStorage(Context context)
    {
        mContext = context;
        mSharedPreferences=context.getSharedPreferences(
                USERDATA, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据
     * @param key：键
     * @param value：值
     */
    public void saveData(String key,String value){
        // commit blocks until the value is written, and its boolean result is dropped.
        mSharedPreferences.edit().putString(key,value).commit();
    }

    /**
     * 获取数据
     * @param key：键
     */
    public String getData(String key){
        return mSharedPreferences.getString(key,"");
    }

    /**
     * 删除数据
     * @param key：键
     */
    public void deleteData(String key) {
        // Stores "" instead of removing the key, so getData returns "" for deleted and never-set
        // keys alike.
        mSharedPreferences.edit().putString(key, "").commit();
    }
}
