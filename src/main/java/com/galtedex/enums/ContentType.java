/*
 * Maps FILE and FOLDER to the codes 1 and 2. getEnum returns FILE for any unmatched code,
 * including 0.
 */
package com.galtedex.enums;

public enum  ContentType {
    FILE(1),FOLDER(2);

    private int value;

    private ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ContentType getEnum(int value) {
        for (ContentType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return FILE;
    }
}
