/*
 * Maps VISIBLE, INVISIBLE and GONE to the codes 0, 4 and 8. getEnum returns GONE for any other
 * code, such as 1.
 */
package com.galtedex.enums;

public enum PanelView {
    VISIBLE(0),
    INVISIBLE(4),
    GONE(8);

    private int value;

    private PanelView(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PanelView getEnum(int value) {
        for (PanelView state : values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return GONE;
    }
}
