/*
 * Stores and reads app settings in one private SharedPreferences file through a lazily created
 * shared instance. Callers get the instance with getInstance. putValue picks the typed setter from
 * the value's runtime class and commits at once. getValue picks the typed getter from a class-name
 * string, and the key constants name the stored entries.
 */
package com.galtedex.dvbott.usercenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtedex.util.log.IDFLog;

public class MySharePerfance {

    private static final String PREFS_NAME = "MyScreenSharePerfance";
    /**
     * Created on the first getInstance call and reused afterwards; the field is public, so it can
     * also be read or replaced directly.
     */
    public  static MySharePerfance mSharePerfance;
    
    public static final String IS_FIRST_USE = "IS_FIRST_USE";
    /** 登录用户名 */
    public static final String LOGIN_NAME = "USER_LOGIN_NAME";
    /** 登录密码 */
    public static final String LOGIN_PWD = "USER_LOGIN_PWD";
    /** 登录时间 */
    public static final String LOGIN_TIME ="LOGIN_TIME";
    /** 是否记住密码 */
    public static final String IS_REMEBER_LOGINMSG = "USER_REMBER_LOGIN_MSG";
    /** 是否自动登录 */
    public static final String IS_AUTO_LOGIN = "USER_AUTO_LOGIN";
    
    public static final String HEAD_IMAGE_PATH = "HEAD_IMAGE_PATH";
    
    /** 保存的dlna设备名称 **/
    public static final String COMBINE_DEVICE_NAME = "COMBINE_DEVICE_NAME";

	private SharedPreferences sharedPreferences;
    private MySharePerfance(Context context){
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    /**
     * 获得保存的缓存数据工具对象
     * @param Context context
     * @return MySharePerfance mSharePerfance
     */
    public static MySharePerfance getInstance(Context context){
        // Only the first call's context is used to open the file; contexts passed on later calls
        // are ignored.
        if (mSharePerfance == null)
        {
            mSharePerfance = new MySharePerfance(context);
        }
        return mSharePerfance;
    }
    
    /**
     * 获取保存的数据
     * @param String key
     * @param String valueClassName
     * @return Object
     */
    public Object getValue(String key, String valueClassName)
    {
        // The name must be exactly Boolean, Float, Integer, Long or String, and missing keys yield
        // false, 0 or an empty string; for example, reading IS_AUTO_LOGIN as Boolean before
        // anything was saved gives false.
        if ("Boolean".equals(valueClassName))
        {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, false));
        }
        else if ("Float".equals(valueClassName))
        {
            return Float.valueOf(sharedPreferences.getFloat(key, 0));
        }
        else if ("Integer".equals(valueClassName))
        {
            return Integer.valueOf(sharedPreferences.getInt(key, 0));
        }
        else if ("Long".equals(valueClassName))
        {
            return Long.valueOf(sharedPreferences.getLong(key, 0));
        }
        else if ("String".equals(valueClassName))
        {
            return sharedPreferences.getString(key, "");
        }
        // Any other type name, including lowercase forms such as boolean, returns null.
        return null;
    }
    
    /**
     * 保存数据
     * @param String key
     * @param Object value
     * @return void
     */
    public void putValue(String key, Object value)
    {
        // 密码不写入日志
        IDFLog.d("Test", "key:"+key+"  "+"value:"+(LOGIN_PWD.equals(key) ? "***" : value));
        // Each call opens its own editor, so every putValue writes and commits exactly one key.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean)
        {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key, ((Integer) value).intValue());
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, ((Long) value).longValue());
        }
        else if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously on the calling thread before returning; a value of any other
        // type, such as Double or null, matches no branch and leaves the stored entry unchanged.
        editor.commit();
    }
}
