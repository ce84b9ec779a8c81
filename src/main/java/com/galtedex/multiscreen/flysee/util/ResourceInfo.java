/*
 * Carries what a player needs to find and play one item. That includes the resource and product
 * codes, the play type, a live delay, a time-shift window and position, and user, subscription and
 * stream identifiers. Instances are filled either by a constructor for each play mode or by
 * setters. They then travel between components in one of two forms: as a Parcelable inside an
 * Intent, or as a JSON string through coding and decoding with Gson. The parcel form depends on
 * writeToParcel and createFromParcel handling the same fields in the same order.
 */
package com.galtedex.multiscreen.flysee.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtedex.util.IDFTextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class ResourceInfo implements Parcelable {

    private String resourceName = null;
    private String resourceCode = null;
    private String productCode = null;
    /**
     * Constructors store one of the PLAY_ constants here, but setPlayType accepts any int;
     * FlySeeAction stores a PlayType enum's value.
     */
    private int playType = 0;
    /**
     * Becomes nonzero only through the carousel constructor with a nonzero delay, or through
     * setDelay.
     */
    private long delay = 0;
    /**
     * shiftTime and shiftEnd default to the string "0" rather than null, so a parcel or JSON made
     * from a fresh instance carries "0".
     */
    private String shiftTime = "0";
    private String shiftEnd = "0";
    private int timeCode = 0;
    private int duration = 0;
    private String userCode = null;
    private String subID = null;
    private String assetID = null;
    private String providerId = null;
    private String tsID;
    private String serviceID;

    /**
     * PLAY_VOD_SERIAL is 10 while the others run 0 to 4; no constructor here sets PLAY_NONE or
     * PLAY_VOD_SERIAL.
     */
    public final static int PLAY_NONE = 0;//没找到资源
    public final static int PLAY_VOD = 1;//点播
    public final static int PLAY_VOD_SERIAL = 10;//点播剧集
    public final static int PLAY_VOB = 2;//实施直播
    public final static int PLAY_VOB_SHIFT = 3;//直播平移
    public final static int PLAY_VOB_DELAY = 4;//直播延时

    public ResourceInfo(){}
    /**
     * 点播资源构造函数
     */
    public ResourceInfo(String resourceName, String resourceCode, String productCode, int timeCode, int duration){
        this.resourceName = resourceName;
        this.resourceCode = resourceCode;
        this.productCode = productCode;
        this.playType = PLAY_VOD;
        this.timeCode = timeCode;
        this.duration = duration;
    }
    /**
     * 轮播构造函数
     */
    public ResourceInfo(String resourceName, String resourceCode, String productCode, long delay){
        this.resourceName = resourceName;
        this.resourceCode = resourceCode;
        this.productCode = productCode;
        // A delay of 0 picks PLAY_VOB and leaves delay at 0. Any other value, negative included,
        // picks PLAY_VOB_DELAY and is stored: delay 30 gives playType 4 and delay 30.
        if (delay != 0) {
            this.playType = PLAY_VOB_DELAY;
            this.delay = delay;
        } else {
            this.playType = PLAY_VOB;
        }
    }
    /**
     * 实施直播平移构造函数
     */
    public ResourceInfo(String resourceName, String resourceCode, String productCode, String shiftTime, String shiftEnd, int timeCode){
        this.resourceName = resourceName;
        this.resourceCode = resourceCode;
        this.productCode = productCode;
        // playType becomes PLAY_VOB_SHIFT (3); duration and delay keep their zero defaults.
        this.playType = PLAY_VOB_SHIFT;
        this.shiftTime = shiftTime;
        this.shiftEnd = shiftEnd;
        this.timeCode = timeCode;
    }

    public String getResourceName() {
        return resourceName;
    }
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    public String getResourceCode() {
        return resourceCode;
    }
    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
    public String getProductCode() {
        return productCode;
    }
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    public int getPlayType() {
        return playType;
    }
    public void setPlayType(int playType) {
        this.playType = playType;
    }
    public long getDelay() {
        return delay;
    }
    public void setDelay(long delay) {
        this.delay = delay;
    }
    public String getShiftTime() {
        return shiftTime;
    }
    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }
    public String getShiftEnd() {
        return shiftEnd;
    }
    public void setShiftEnd(String shiftEnd) {
        this.shiftEnd = shiftEnd;
    }
    public int getTimeCode() {
        return timeCode;
    }
    public void setTimeCode(int timeCode) {
        this.timeCode = timeCode;
    }
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public String getUserCode() {
        return userCode;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getSubID() {
        return subID;
    }
    public void setSubID(String subID) {
        this.subID = subID;
    }
    public String getAssetID() {
        return assetID;
    }
    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }
    public String getProviderId() {
        return providerId;
    }
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
    public String getTsID() {
        return tsID;
    }
    public void setTsID(String tsID) {
        this.tsID = tsID;
    }
    public String getServiceID() {
        return serviceID;
    }
    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }
    /**
     * Serializes the instance fields with a fresh Gson; static constants are skipped, and by
     * Gson's default settings null fields are left out of the string.
     */
    public String coding() {
        Gson gson = new Gson();
        String strJSON = gson.toJson(this, new TypeToken<ResourceInfo>() {
        }.getType());
        return strJSON;
        
    }
    /**
     * Returns null when IDFTextUtil.isNull(jsonData) is true or when Gson throws
     * JsonSyntaxException, so callers must check for null. Because the class has a no-argument
     * constructor, fields missing from the JSON keep their initial values, such as shiftTime "0".
     */
    public static ResourceInfo  decoding(String jsonData) {    
        ResourceInfo resourceInfo = null;
        if(!IDFTextUtil.isNull(jsonData)){
            try {
                Gson gson = new Gson();          
                resourceInfo = gson.fromJson(jsonData, new TypeToken<ResourceInfo>(){}.getType());
            } catch (JsonSyntaxException e) {
            }
        }   
        return resourceInfo;
    }

    @Override
    public String toString() {
        // userCode, subID, assetID and providerId are not included in this text.
        return "ResourceInfo [resourceName=" + resourceName + ", resourceCode=" + resourceCode
                + ", productCode=" + productCode + ", playType=" + playType + ", delay=" + delay
                + ", shiftTime=" + shiftTime + ", shiftEnd=" + shiftEnd + ", timeCode=" + timeCode
                + ", duration=" + duration + ", tsID=" + tsID + ", serviceID=" + serviceID + "]";
    }
    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. createFromParcel reads the same fifteen fields in
        // this exact order, and any mismatch would shift every later value.
        dest.writeString(resourceName);
        dest.writeString(resourceCode);
        dest.writeString(productCode);
        dest.writeInt(playType);
        // delay is the only long and must be read back with readLong; the numbers around it are
        // ints.
        dest.writeLong(delay);
        dest.writeString(shiftTime);
        dest.writeString(shiftEnd);
        dest.writeInt(timeCode);
        dest.writeInt(duration);
        dest.writeString(userCode);
        dest.writeString(subID);
        dest.writeString(assetID);
        dest.writeString(providerId);
        dest.writeString(tsID);
        dest.writeString(serviceID);
    }
    
    /**
     * Android finds this public static field by name to rebuild instances from a Parcel, for
     * example the ResourceInfo extra that FlySeeAction puts in its Intent.
     */
    public static final Parcelable.Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
        
        @Override
        public ResourceInfo[] newArray(int size) {
            return new ResourceInfo[size];
        }
        
        @Override
        public ResourceInfo createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and overwrites every field, so the field
            // defaults play no part in the result.
            ResourceInfo resourceInfo = new ResourceInfo();
            resourceInfo.resourceName = source.readString();
            resourceInfo.resourceCode = source.readString();
            resourceInfo.productCode = source.readString();
            resourceInfo.playType = source.readInt();
            resourceInfo.delay = source.readLong();
            resourceInfo.shiftTime = source.readString();
            resourceInfo.shiftEnd = source.readString();
            resourceInfo.timeCode = source.readInt();
            resourceInfo.duration = source.readInt();
            resourceInfo.userCode = source.readString();
            resourceInfo.subID = source.readString();
            resourceInfo.assetID = source.readString();
            resourceInfo.providerId = source.readString();
            resourceInfo.tsID = source.readString();
            resourceInfo.serviceID = source.readString();
            return resourceInfo;
        }
    };
}
