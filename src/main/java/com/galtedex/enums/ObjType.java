/*
 * Gives the eight object kinds the codes 0 to 7 in declaration order. getEnum returns VOD for any
 * code outside that range, for example 8.
 */
package com.galtedex.enums;

public enum ObjType {
    TALK(0),
    VOB(1),
    VOD(2),
    BRAND(3),
    COMMODITY(4),
    LABEL(5),
    INFORMATION(6),
    SUBJECT(7);

    private int value;

    ObjType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ObjType getEnum(int value) {
        for (ObjType state : values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return VOD;
    }
}
