package com.galtedex.multiscreen.dlna.dms;

import java.util.HashMap;

import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.container.Container;

/**
 * 目录内容类型定义：该类中定义了当期目录的ID与类型ID.
 */
public class ContentTree
{

	/* 存储媒体信息以及目录树的容器 */
	private static HashMap<String, ContentNode> contentMap = new HashMap<String, ContentNode>();
	/* 根节点 */
	private static ContentNode rootNode = createRootNode();
	/* 根节点id */
	public static final String ROOT_ID = "0";

	/* 视频节点id */
	public static final String VIDEO_ID = "1";
	/* 音频节点id */
	public static final String AUDIO_ID = "2";
	/* 图片节点id */
	public static final String IMAGE_ID = "3";
	/* 所有歌曲id */
	public static final String ALL_SONGS_ID = "4";
	/* 艺术家id */
	public static final String ARTIST_ID = "5";
	/* 专辑id */
	public static final String ALBUM_ID = "6";
	/* 播放列表id */
	public static final String PLAYLISTS_ID = "7";
	/* 艺术家项目id */
	public static String ARTIST_ITEM_ID = "8";
	/* 专辑项目id */
	public static String ALBUM_ITEM_ID = "10000";

	/* 播放列表项目id */
	public static String PLAYLISTS_ITEM_ID = "20000";

	/* 音乐item的前缀 */
	public static final String AUDIO_PREFIX = "audio-item-";
	/* 图片item的前缀 */
	public static final String IMAGE_PREFIX = "image-item-";
	/* 视频item的前缀 */
	public static final String VIDEO_PREFIX = "video-item-";
	

	/**
	 * 根据给出的节点id，将对应节点加入到容器中.
	 * 
	 * @param id
	 *            当前节点id
	 * @param node
	 *            当前节点信息
	 */
	public static void addNode(String id, ContentNode node)
	{
		// Replaces any node already stored under the same id. Putting ROOT_ID here changes the map
		// but not what getRootNode() returns.
		contentMap.put(id, node);
	}

	/**
	 * Creates the root node.
	 * 
	 * @return the content node
	 */
	protected static ContentNode createRootNode()
	{

		Container container = new Container();
		container.setId(ROOT_ID);
		container.setParentID("-1");
		container.setTitle("Root");
		container.setCreator("Sample Content Server");
		container.setClazz(new org.teleal.cling.support.model.DIDLObject.Class(
				"object.container"));
		container.setRestricted(true);
		container.setSearchable(false);
		container.setChildCount(0);

		ContentNode node = new ContentNode(ROOT_ID, container);
		// This runs from the static initializer of rootNode. contentMap is declared above
		// rootNode, so it already exists here, and ROOT_ID is a compile-time constant, so its
		// value is set too. Moving contentMap below rootNode would make this put fail.
		contentMap.put(ROOT_ID, node);
		return node;
	}

	/**
	 * Gets the node.
	 * 
	 * @param id
	 *            当前节点id
	 * 
	 * @return 节点代表的内容信息ContentNode
	 */
	public static ContentNode getNode(String id)
	{
		// Unknown ids give null, so callers must check the result.
		if (contentMap.containsKey(id))
		{
			return contentMap.get(id);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the root node.
	 * 
	 * @return 返回根节点
	 */
	public static ContentNode getRootNode()
	{
		return rootNode;
	}

	/**
	 * Checks for node.
	 * 
	 * @param id
	 *            当期节点id
	 * 
	 * @return true, if successful
	 */
	public static boolean hasNode(String id)
	{
		return contentMap.containsKey(id);
	}

	/**
	 * Reset.
	 */
	public static void reset()
	{
		// Clear first, then rebuild: createRootNode() registers the new root, so the tree is never
		// left without ROOT_ID.
		contentMap.clear();
		rootNode = createRootNode();
	}
}
