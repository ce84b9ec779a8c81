/*
 * Maps the four play modes to the codes 1 to 4.
 */
package com.galtedex.enums;

public enum PlayType {
    VOD(1),VOB(2),PLAYBACK(3),DELAY(4);
    
    private int value;
    
    private PlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes also yield VOD, so getEnum(0) and getEnum(1) look the same to a caller.
     */
    public static PlayType getEnum(int value) {
        for (PlayType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return VOD;
    }
    
    /**
     * Lets callers reject codes outside 1 to 4 before calling getEnum.
     */
    public static boolean isIn(int value) {
        boolean isIn = false;
        for (PlayType item : values()) {
            if (item.getValue() == value) {
                isIn = true;
                break;
            }
        }
        
        return isIn;
    }
}
