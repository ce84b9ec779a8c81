/*
 * Shared preference and extra keys, intent action names, fragment ids and plain numeric constants
 * for the DLNA screens; it holds no behavior.
 */
package com.galtedex.dvbott.player.dlan;

public class DlnaConstants {
	
	public static final String BROWSER_IMAGE_CACHE = "browser_image_cache";
	/**
	 * The stored key text is spelled "postion", so data saved under it can only be read back with
	 * this exact constant, not a retyped string.
	 */
	public static final String LAST_PLAY_POSITION = "last_play_postion";
	public static final String BACK_TO_CONTROL_TAG = "back_to_control_tag";
	public static final String DMS_INDEX = "dms_index";
	
	public static final String REMOTE_TAB = "remote_tab";
	public static final String LOCAL_TAB = "local_tab";
	
	public static final String ROOT_IMAGE_TAG = "root_image";
	public static final String MEDIA_TAG = "media";
	public static final String IMAGE_TAG = "image";
	public static final String MUSIC_TAG = "music";
	public static final String MOVIE_TAG = "movie";
	
	public static final String LOCAL_FOLDER_IMAGE_CACHE = "folder_image_cache";
	public static final String LOCAL_GRID_IMAGE_CACHE = "local_image_cache";
	
	public static final String REMOTE_IMAGE_CACHE = "remote_image_cache";
	
	public static final String CHILD_URI = "child_uri";

	public static final String SHOW_CURRENT = "show_current";

	public static final String FOLDER_NAME = "folder_name";

	public static final String SHOW_FRAGMENT = "show_fragment";

	public static final String SHOW_NAMELIST = "show_nameLIst";

	public static final String SHOW_URILIST = "show_uriList";

	public static final String IMAGE_MEDIA_TAG = "image_media_tag";

	public static final String MUSIC_MEDIA_TAG = "music_media_tag";

	public static final String LOCAL_MUSIC = "local_music";
	public static final String LOCAL_MOVIE = "local_movie";
	public static final String REMOTE_MUSIC = "remote_music";
	public static final String REMOTE_MOVIE = "remote_movie";
	
	/**
	 * These are broadcast action strings; a sender and a receiver only match when both use
	 * identical text.
	 */
	public static final String RENDER_ACTION = "com.galtedex.easyshare.render";
	public static final String RENDER_SERVER_ADD_ACTION = "com.galtedex.easyshare.render.server.add";
	public static final String RENDER_SERVER_REMOVE_ACTION = "com.galtedex.easyshare.render.server.remove";
	public static final String DMS_URI = "dms_uri";
	
	public static final int m_unit = 1000;
	
	/**
	 * The two values are 1 and 0, so a stored int can be compared directly against either
	 * constant.
	 */
	public static final int in_Setting_Activity = 1;
	public static final int not_in_Setting_Activity = 0;
	
	public static final int m_time = 60;
	public static final String URI_HEADER = "file:/";
	
    /**
     * RendererActionPoster writes VIDEO_FIRST_DLNA_DETAIL_VALUE under this preference key after
     * showing its first-use dialog, and treats a missing key as not yet shown.
     */
    public static final String VIDEO_FIRST_DLNA_DETAIL_TG = "isDLNAFirst";
    public static final String VIDEO_FIRST_DLNA_DETAIL_VALUE = "isDLNAFirstValue";
	
	// fragment ids
	public static final int IMAGEFRAGMENT = 1;
	/**
	 * The fragment ids 1 through 5 are distinct, so they can serve as switch cases or map keys
	 * without clashing.
	 */
	public static final int MUSICFRAGMENT = 2;
	public static final int MEDIAFRAGMENT = 3;
	public static final int NET_VIDEO_FRAGMENT = 4;
	public static final int LOCAL_VIDEO_FRAGMENT = 5;
	public static final int MINYTRANSPOSITION = 100;

}
