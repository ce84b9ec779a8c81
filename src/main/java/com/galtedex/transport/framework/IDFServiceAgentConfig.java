/*
 * Holds the transport layer's process-wide settings in one lazily created instance obtained
 * through getInstance. Fields are public and also have getters and setters, so callers may change
 * them either way. The two server address setters add a trailing slash when one is missing.
 * setSqLiteDatabase prepares the cache table and purges old rows using the current cacheSaveDays,
 * so that value must be set before the database is handed over. Cache URLs and extranet auth
 * method names are kept in HashSets, so a value added twice is stored once.
 */
package com.galtedex.transport.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtedex.transport.enums.TerminalType;
import com.galtedex.transport.util.db.CacheManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务配置文件管理
 *
 */
public class IDFServiceAgentConfig {
    /**
     * 获取上下文
     */
    public Context context = null;
    /**
     * 网络传输超时时间
     */
    public int timeout = 20000;
    /**
     * 终端类型
     */
    public TerminalType terminalType = TerminalType.PHONE;
    /**
     * 屏幕分辨
     */
    public String resolution = "1280*720";
    /**
     * 是否是局域网
     */
    public boolean isLAN = false;
    /**
     * 数据版本，作为上传参数
     */
    public String version = "V002";
    /**
     * 地址信息管理服务进入点
     */
    public String msisServerAddr = "http://server.example:8080/";
    /**
     * 用户中心服务进入点
     */
    public String userCenterServerAddr = "http://server.example:8080/";
    /**
     * Cache地址集合
     */
    public Set<String> cacheUrls = new HashSet<String>();
    /**
     * 外部鉴权方法集合
     */
    public Set<String> extranetAuthSet = new HashSet<String>();
    /**
     * 实例对象
     */
    private static volatile IDFServiceAgentConfig agentConfig = null;
    /**
     * 数据库实例
     */
    public SQLiteDatabase sqLiteDatabase;
    /**
     * 是否启用文件压缩功能，默认不启用
     */
    public boolean zip = false;
    /**
     * 是否打开提示信息，默认开启
     */
    public boolean openHint = true;
    /**
     * 是否打开checkout方法，默认关闭
     */
    public boolean openChecKout = false;
    /**
     * 设置保存天数,单位：天，默认15天
     */
    public int cacheSaveDays = 15;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private IDFServiceAgentConfig() {
    }

    /**
     * Uses double-checked locking. The volatile field lets other threads see a fully built
     * instance. The second null check inside the lock stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static IDFServiceAgentConfig getInstance() {
        if (agentConfig == null) {
            synchronized (IDFServiceAgentConfig.class) {
                if (agentConfig == null) {
                    agentConfig = new IDFServiceAgentConfig();
                }
            }
        }
        return agentConfig;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsisServerAddr() {
        return msisServerAddr;
    }

    public void setMsisServerAddr(String msisServerAddr) {
        if (!msisServerAddr.endsWith("\\") && !msisServerAddr.endsWith("/")) {
            msisServerAddr = msisServerAddr + "/";
        }
        this.msisServerAddr = msisServerAddr;
    }

    /**
     * 获取用户中心服务进入点地址
     */
    public String getUserCenterServerAddr() {
        return userCenterServerAddr;
    }

    /**
     * 设置用户中心服务进入点地址
     *
     * @param userCenterServerAddr
     */
    public void setUserCenterServerAddr(String userCenterServerAddr) {
        // Same rule as setMsisServerAddr: a null argument throws, and a missing trailing "/" or
        // "\\" is filled in with "/".
        if (!userCenterServerAddr.endsWith("\\") && !userCenterServerAddr.endsWith("/")) {
            userCenterServerAddr = userCenterServerAddr + "/";
        }
        this.userCenterServerAddr = userCenterServerAddr;
    }

    /**
     * Appends "||" after every URL, so {a, b} yields "a||b||" with a trailing separator. The order
     * follows HashSet iteration, not insertion order. A null or empty set yields "", and a null
     * element yields a bare "||".
     */
    public String getCacheUrls() {
        StringBuffer sb = new StringBuffer("");
        if (cacheUrls != null && !cacheUrls.isEmpty()) {
            for (String str : cacheUrls) {

                if (str == null) {
                    str = "";
                }
                sb.append(str);
                sb.append("||");
            }
        }
        return sb.toString();
    }

    /**
     * 添加Cache地址
     */
    public void addCacheUrls(String url) {
        // Adding a URL that is already present leaves the set unchanged.
        cacheUrls.add(url);
    }

    /**
     * 功能描述：获取外部鉴权方法集合实例
     */
    public Set<String> getExtranetAuthSet() {
        return extranetAuthSet;
    }

    /**
     * 添加外部鉴权方法
     */
    public void addExtranetAuthSet(String extranetAuth) {
        this.extranetAuthSet.add(extranetAuth);
    }

    public boolean getLAN() {
        return isLAN;
    }

    /**
     * 设置是否是局域网
     *
     * @param isLAN
     */
    public void setLAN(boolean isLAN) {
        this.isLAN = isLAN;
    }

    /**
     * 添加Cache地址
     */
    public void addCacheUrls(Set<String> urls) {
        // Merges all given URLs into the set. A null argument throws NullPointerException from
        // addAll.
        cacheUrls.addAll(urls);
    }

    /**
     * 获取数据库对象
     *
     * @return sqliteDatabase 数据库对象
     */
    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    /**
     * 设置数据库
     */
    public void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase) {
        // Creates the table if it is absent, so the purge on the next line has a table to work on
        // the first time a database is supplied.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cache( _id integer primary key,"
                + "cacheUrl varchar,cacheData varchar,cacheTime varchar)");
        // Purges with the cacheSaveDays value in effect at this moment. Calling setCacheSaveDays
        // afterwards does not redo this purge.
        CacheManager.cleanCacheByDate(sqLiteDatabase,getCacheSaveDays());
        // The reference is stored only after table creation and purging succeed. If execSQL
        // throws, the previously set database stays in place.
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * 获取缓存保存天数
     */
    public int getCacheSaveDays() {
        return this.cacheSaveDays;
    }

    /**
     * 设置缓存保存天数
     */
    public void setCacheSaveDays(int cacheSaveDays) {
        this.cacheSaveDays = cacheSaveDays;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean getOpenHint() {
        return openHint;
    }

    public void setOpenHint(boolean openHint) {
        this.openHint = openHint;
    }

    public boolean getOpenChecKout() {
        return openChecKout;
    }

    public void setOpenChecKout(boolean openChecKout) {
        this.openChecKout = openChecKout;
    }

    public boolean getZip() {
        return zip;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }
}
