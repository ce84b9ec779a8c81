/*
 * Collects shared string keys and integer codes for the DLNA screens. These are broadcast action
 * names, keys for extras and preferences, cache names, fragment codes and tab tags.
 */
package com.galtedex.dvbott.video.player.dlna;

public class DlnaConstants {

	//local broadcast bridging
	public static final String RENDER_ACTION = "com.galtedex.easyshare.render";
	/**
	 * The add and remove actions reuse RENDER_ACTION as their prefix, so the three stay distinct
	 * actions in the same namespace.
	 */
	public static final String RENDER_SERVER_REMOVE_ACTION = "com.galtedex.easyshare.render.server.remove";
	public static final String RENDER_SERVER_ADD_ACTION = "com.galtedex.easyshare.render.server.add";

	public static final int not_in_Setting_Activity = 0;
	public static final String SHOW_CURRENT = "show_current";
	public static final String SHOW_URILIST = "show_uriList";
	public static final String SHOW_NAMELIST = "show_nameLIst";
	public static final String SHOW_FRAGMENT = "show_fragment";	
	/**
	 * The key string differs in spelling from the constant name, so stored data must be read
	 * through this constant.
	 */
	public static final String LAST_PLAY_POSITION = "last_play_postion";//视频上次播放的位置

	public static final int in_Setting_Activity = 1;

	public static final int MINYTRANSPOSITION = 100;
	/**
	 * Prefix for local file URIs.
	 */
	public static final String URI_HEADER = "file:/";

	public static final String BACK_TO_CONTROL_TAG = "back_to_control_tag";
	/**
	 * RendererControler.setProgress divides by these to split milliseconds into hours, minutes and
	 * seconds: 1000 ms per second, and 60 per minute and per hour.
	 */
	public static final int m_unit = 1000;
	public static final int m_time = 60;

	/**
	 * RendererActionPoster uses this key and value to show the first-use DLNA dialog once. An
	 * absent key means the dialog has not been shown yet.
	 */
	public static final String VIDEO_FIRST_DLNA_DETAIL_TG = "isDLNAFirst";
	public static final String VIDEO_FIRST_DLNA_DETAIL_VALUE = "isDLNAFirstValue";

	//以下用作共用的
	public static final String LOCAL_MOVIE = "local_movie";// 自身的媒体库
	public static final String LOCAL_MUSIC = "local_music";
	public static final String REMOTE_MOVIE = "remote_movie";// DIDL_LITE库
	public static final String REMOTE_MUSIC = "remote_music";
	public static final String REMOTE_IMAGE_CACHE = "remote_image_cache";
	public static final String LOCAL_GRID_IMAGE_CACHE = "local_image_cache";
	public static final String LOCAL_FOLDER_IMAGE_CACHE = "folder_image_cache";
	public static final String BROWSER_IMAGE_CACHE = "browser_image_cache";

	public static final String CHILD_URI = "child_uri";
	public static final String FOLDER_NAME = "folder_name";
	public static final String DMS_URI = "dms_uri";
	public static final String DMS_INDEX = "dms_index";

	//返回列表标志
	public static final String IMAGE_MEDIA_TAG = "image_media_tag";
	public static final String MUSIC_MEDIA_TAG = "music_media_tag";

	/**
	 * Fragment codes are distinct values from 1 to 5, so they can serve as switch labels.
	 */
	public static final int IMAGEFRAGMENT = 1;
	public static final int MUSICFRAGMENT = 2;
	public static final int MEDIAFRAGMENT = 3;
	public static final int NET_VIDEO_FRAGMENT = 4;
	public static final int LOCAL_VIDEO_FRAGMENT = 5;

	//绑定不同 悬停键
	public static final String ROOT_IMAGE_TAG = "root_image";
	public static final String IMAGE_TAG = "image";
	public static final String MUSIC_TAG = "music";
	public static final String MOVIE_TAG = "movie";
	public static final String MEDIA_TAG = "media";

	//区分显示的Tab 是 自身端还是DMS端
	public static final String LOCAL_TAB = "local_tab";
	public static final String REMOTE_TAB = "remote_tab";	
}
