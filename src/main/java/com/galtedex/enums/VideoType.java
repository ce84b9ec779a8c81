/*
 * Maps SD and HD to the codes 0 and 1. getEnum returns SD for any other code, such as 2.
 */
package com.galtedex.enums;

public enum VideoType {
    SD(0),HD(1);

    private int value;

    private VideoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoType getEnum(int value) {
        for (VideoType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return SD;
    }
}
