/*
 * Maps RESOURCE and PACKAGE to the codes 0 and 1. getEnum searches linearly and returns RESOURCE
 * for any other code, such as 5.
 */
package com.galtedex.enums;

public enum  AssetType {
    RESOURCE(0),PACKAGE(1);

    private int value;

    AssetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AssetType getEnum(int value) {
        for (AssetType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return RESOURCE;
    }
}
