/*
 * Maps file kinds to codes 1 to 5, declared out of numeric order. getEnum falls back to IMAGE, not
 * the first constant, so getEnum(0) gives IMAGE.
 */
package com.galtedex.enums;

public enum FileType {
    VIDEO(2),MUSIC(1),IMAGE(3),OTHER(4),ALL(5);

    private int value;

    private FileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FileType getEnum(int value) {
        for (FileType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return IMAGE;
    }
}
