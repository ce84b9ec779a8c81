/*
 * Names the device kinds that can be told apart, with UNKNOW as fallback.
 */
package com.galtedex.dvbott.player.ano;

public enum DEVICE_TYPE {
    UNKNOW,
    NORMAL,
    MI;
}
