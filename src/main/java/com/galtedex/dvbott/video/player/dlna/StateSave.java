/*
 * Holds the state of one playback as public mutable fields and has no logic. The state covers two
 * play URLs, a poster URL, position values, lists of URIs and names with a current index, the
 * asset's identity, type and category, the play type and a play source.
 */
package com.galtedex.dvbott.video.player.dlna;

import com.galtedex.enums.AssetType;
import com.galtedex.enums.PlayType;

import java.util.ArrayList;
import java.util.List;

public class StateSave {

    /* Video Url Link */
    public String mobilePlayUrl;
    public String dlnaPlayUrl;
    public String posterUrl;

    public int timeCode;
    public int last_play_position=0;
    public int show_fragment;

    public int currentIndex;

    /**
     * Both lists start as null; callers have to create them before adding.
     */
    public ArrayList<String> uriList;
    public ArrayList<String> nameList;

    /**
     * AssetDetail 资产详细信息
     */
    public AssetType type;
    public String parentCode;
    public String assetId;
    public String assetName;

    /**
     * videoStateVodRem 可以判断当前播放的是电影还是剧集
     */
    public List<?> mList;

    /**
     * assetCategoryContentRem
     */
    public String providerId;
    public String resourceCode;
    public PlayType playType;

    /**
     * 该字段用来判断 点击该资产后来自哪里
     */
    public int playSource;
}
