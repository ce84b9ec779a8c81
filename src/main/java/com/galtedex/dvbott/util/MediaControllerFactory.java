/*
 * Creates the player controller for a requested type and keeps the most recent one in a static
 * field, so other code can fetch it through getCurrentMediaController. TYPE_ORIGIN picks the
 * TopWay controller for the TOPWAY and TOPWAY_PAD package types and the plain MediaControler
 * otherwise, while TYPE_TOPWAY and TYPE_KSY map directly.
 */
package com.galtedex.dvbott.util;

import android.content.Context;
import android.view.SurfaceHolder;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.KSYMediaControler;
import com.galtedex.dvbott.player.base.MediaControler;
import com.galtedex.dvbott.player.base.MediaControler_TopWay;
import com.galtedex.enums.PackageType;

/**
 * <p><b><i>作用描述：</i></b></p>
 * <b>MediaControlerFactory 工厂类, 获取服务类 MediaController</b>
 */
public class MediaControllerFactory {
	/**
	 * MediaController 类型
	 */
	public static enum MediaControlType {
		TYPE_ORIGIN,// 原生
		TYPE_TOPWAY,
		TYPE_KSY
	}
	
	/**
	 * Holds the last controller built by getMediaController; each call replaces it without
	 * releasing the previous one.
	 */
	private static com.galtedex.dvbott.player.base.IMediaControl mediaControl = null;
	
	private MediaControllerFactory() {
	}

	public static com.galtedex.dvbott.player.base.IMediaControl getMediaController(MediaControlType type, Context context, SurfaceHolder holder) {
		if(type == MediaControlType.TYPE_ORIGIN){
			if(MyApplication.packageType == PackageType.TOPWAY
					|| MyApplication.packageType == PackageType.TOPWAY_PAD){
				mediaControl = new MediaControler_TopWay(context, holder,null);
			}
			else{
				mediaControl = new MediaControler(context, holder);
			}
		}else if(type == MediaControlType.TYPE_TOPWAY){
			mediaControl = new MediaControler_TopWay(context, holder,null);
		}else if(type == MediaControlType.TYPE_KSY){
			mediaControl = new KSYMediaControler(context, holder);
		}else {
	   		// Reached only for a null type, since all three enum values are handled above.
	   		throw new RuntimeException("Unknow type of MediaController, type must be one of TYPE_OTT and TYPE_SELECTION!!");
	   	}
		
		return mediaControl;
	}
	
	/**
	 * 获取当前的播放器
	 * @return
	 */
	public static com.galtedex.dvbott.player.base.IMediaControl getCurrentMediaController(){
		// Returns null before the first getMediaController call.
		return mediaControl;
	}

}
