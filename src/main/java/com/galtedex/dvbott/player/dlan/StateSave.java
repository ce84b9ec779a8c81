/*
 * Plain holder of public fields for one VOD playback: the item list, resource and asset
 * identifiers, names, poster, the URLs used for DLNA and phone playback, index, play type and a
 * resume position, read and written directly by callers.
 */
package com.galtedex.dvbott.player.dlan;

import com.galtedex.enums.AssetType;
import com.galtedex.enums.PlayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于临时存放在本个activity点播的播放状态
 *
 */
public class StateSave {
    public List<?> mList;
    public String resourceCode;
    public String parentCode;
    public ArrayList<String> uriList;
    public ArrayList<String> nameList;
    public String assetId;
    public AssetType type;
    public String assetName;
    public String posterUrl;
    public int playSource;
    public int currentIndex;
    public String providerId;
    public String dlnaPlayUrl;
    public String mobilePlayUrl;
    public int show_fragment;
    public PlayType playType;
    public int timeCode;
    public int last_play_position = 0;

    public StateSave() {
        super();
    }

}
