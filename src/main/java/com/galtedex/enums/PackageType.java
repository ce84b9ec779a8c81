/*
 * Ties each constant to a package-name string and answers variant questions from that string.
 */
package com.galtedex.enums;

/**
 * Description: 枚举地PackageName
 */
public enum PackageType {
    BASE("com.galtedex.ott.phone"),
    GEHUA("com.galtedex.ott.phone.gehua"),
    TOPWAY("com.galtedex.ott.activity"),
    TOPWAY_PAD("com.galtedex.ott.taiwei.pad"),
    CHANGSHA("com.galtedex.ott.phone.changsha"),
    DANYANG("com.galtedex.ott.phone.danyang"),
    TAIWAN("com.galtedex.ott.phone.taiwan"),
    TOPWAYWECHAT("com.chosip.wechat.main"),
    TOPWAYNETDISK("com.galtedex.netdisk"),
    HRTN("com.galtedex.ott.hrtn"),
    HRTN_PAD("com.galtedex.ott.hrtn.pad"),
    TJBTN("com.galtedex.ott.tjbtn"),
    TJBTN_PAD("com.galtedex.ott.tjbtn.pad");

    private String value;

    private PackageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so an unknown or null name falls back to BASE rather
     * than throwing.
     */
    public static PackageType getEnum(String value) {
        for (PackageType state : values()) {
            if (state.getValue().equals(value)) {
                return state;
            }
        }
        return BASE;
    }

    /**
     * These checks are substring tests and can overlap: TJBTN_PAD is both a pad and tjbtn, and
     * HRTN_PAD is both a pad and hrtn.
     */
    public boolean isPad() {
        return this.getValue().contains(".pad");
    }

    public boolean isTjbtn(){
        return this.getValue().contains("tjbtn");
    }


    public boolean isHrtn() {
        return  this.getValue().contains("hrtn");
    }
}
