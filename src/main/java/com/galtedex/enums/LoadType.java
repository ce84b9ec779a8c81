/*
 * Maps DOWNLOAD and UPLOAD to the codes 0 and 1. getEnum returns DOWNLOAD for any other code, such
 * as -1.
 */
package com.galtedex.enums;

public enum  LoadType {
    DOWNLOAD(0),UPLOAD(1);

    private int value;

    LoadType(int value) {
        this.value = value;
     }

     public int getValue() {
         return value;
     }

     public static LoadType getEnum(int value) {
         for (LoadType item : values()) {
             if (item.getValue() == value) {
                 return item;
             }
         }
         return DOWNLOAD;
     }
}
