/*
 * Wraps a native DRM playback library behind IMediaControl and adds system volume control through
 * AudioManager's music stream. Setup loads the library instance, checks CPU support and external
 * storage, and reads credentials from Session. play() reports the DRM stage, then starts the agent
 * with those credentials, the MAC address and the stream URL. Query methods pass through to the
 * library and return fixed defaults while the instance is null. playContinue stores a resume
 * position, which the handler applies once playback reports playing. Destroy clears the instance,
 * so library-backed calls then do nothing or return defaults.
 */
package com.galtedex.dvbott.player.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.quarolix.udrm.util.LibUDRM;

import java.io.File;

public class MediaControler_TopWay implements IMediaControl {

	private static final String TAG = "MediaControler_TopWay";
	
	/**
	 * Stays null if library setup throws, and Destroy sets it back to null; playback methods check
	 * it before use.
	 */
	private LibUDRM mLibUDRM = null;

	private int enveiomentState;

	private Context mContext;

	private AudioManager mAudioManager = null;

	/**
	 * Read once when the class loads, not on each initialize.
	 */
	private static String sdPath = Environment.getExternalStorageDirectory()
			.getPath();

	private String PWord;

	private String mUserNameStr;
	
	/**
	 * Pending resume position set by playContinue; zero means no seek is pending, and the handler
	 * resets it to zero after seeking.
	 */
	private int timecode=00;
	private IPlayerListener mlistener;
	
	private static final int DELAY_PLAY=1;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so seeks
	 * run on that thread.
	 */
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==DELAY_PLAY) {
				Log.e(TAG,"DELAY_PLAY+timecode:"+timecode);

			    // Seeks only once the library reports playing; e.g. playContinue(path, 30000)
			    // rechecks every 1500 ms until isPlaying is true, then seeks to 30000 and clears
			    // timecode, so no further messages are posted.
			    if (isPlaying()&&timecode>0) {
					seekTo(timecode);
					timecode=0;
					mHandler.removeMessages(DELAY_PLAY);
				}
			
			else if (mHandler!=null&&timecode>0) {
				// Keeps polling while a position is still pending and playback has not started.
				mHandler.sendEmptyMessageDelayed(DELAY_PLAY, 1500);
			}
				
			}
		}
	};
	/**
	 * Setup is delegated to initialize, which initMediaPlayer also calls to rebuild the instance
	 * after Destroy.
	 */
	public MediaControler_TopWay(Context context, SurfaceHolder mHolder, Handler handler)
	{
		mContext = context;
		
		initialize(context);
	}

	/**
	 * Exceptions from library setup are only printed, leaving mLibUDRM null. The CPU check runs
	 * only when an instance exists. Credentials are read here, so a later login needs
	 * initMediaPlayer to pick them up.
	 */
	private void initialize(Context context) {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		try {
			LibUDRM.useIOMX(context);
			mLibUDRM = LibUDRM.getInstance();
			IDFLog.d(TAG, "" + sdPath + "/.UDRM");
			LibUDRM.useIOMX(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mLibUDRM != null) {
			CompatibleCPU();
		}
		SDcardIsExists();
		mUserNameStr = Session.getInstance().getUserName();
		PWord = Session.getInstance().getPassWord();
	}

	public long getInitPlayBackTime() {
		// Returns 0 when there is no library instance.
		return mLibUDRM == null ? 0 : mLibUDRM.UDRMClientOTTGetInitialPlaybackTime();
	}

	/**
	 * Reads the current DRM stage into a 1024-byte buffer and builds a status text. Only stage 21
	 * reaches the user, as a long toast plus an error log.
	 */
	private void checkUDRMStage() {

		int[] u32StageMsgLength = new int[2]; /*
											 * [0] 为缓冲区大小，[1] 用来记录DRM信息具体的长度
											 */

		/*
		 * malloc a buffer for DRM message
		 */
		byte[] pchStageMsg = new byte[1024];
		u32StageMsgLength[0] = 1024;
		int drmStage = 0;
		/*
		 * get the stage of DRM process
		 */
		if (mLibUDRM != null)
			drmStage = mLibUDRM.UDRMAgentGetDRMStage(pchStageMsg,
					u32StageMsgLength);

		// Starts from the numeric play state, which is -1 without a library instance.
		String playState = getPlayState() + "";
		String drmMsg = "";
		String drmErrorMsg = "";
		switch (drmStage) {
		// Create Connection to authorize Digital Right
		case 15:
			playState += "(DRM信息:开始获取DRM节目授权)";
			break;
		// DRM Created Connection to authorize Digital Right
		case 16:
			playState += "(DRM信息:创建DRM授权连接成功)";
			break;
		// Create Connection to authorize Digital Right Failed
		case 17:
			playState += "(DRM信息:创建DRM授权连接失败)";
			break;
		// waiting for authorize Digital Right From DRM Server
		case 18:
			playState += "(DRM信息:获取DRM节目授权中,请稍候...)";
			break;
		// Authorize Digital Right successfully
		case 20:
			playState += "(DRM信息:DRM节目授权获取成功)";
			break;
		// Authorize Digital Right falied need waiting
		case 19:
			playState += "(DRM信息:DRM节目授权获取失败，重新获取DRM节目授权...)";
			break;
		// authorize digital right failed
		case 21: {
			int[] u32ErrorMsgLength = new int[2]; /*
												 * [0] 为缓冲区大小，[1] 用来记录错误信息具体的长度
												 */
			/*
			 * malloc a buffer for DRM error message
			 */
			byte[] pchErrorMsg = new byte[1024];
			u32ErrorMsgLength[0] = 1024;

			/*
			 * get error information, first is error no, you can use bellow api
			 * to get debug error information
			 */
			int errorNO = mLibUDRM.UDRMAgentGetLastError(pchErrorMsg,
					u32ErrorMsgLength);

			// The library writes the real message length into slot [1], which bounds the decoded
			// string.
			String errorMsg = new String(pchErrorMsg, 0, u32ErrorMsgLength[1]);
			Log.i(TAG, "drm error no:" + errorNO);

			switch (errorNO) {
			case -1:
				drmErrorMsg = "证书错误";
				break;
			case -2:
				drmErrorMsg = "网络错误";
				break;
			case -3:
				drmErrorMsg = "授权错误";
				break;
			case -4:
				drmErrorMsg = "系统错误";
				break;
			default:
				break;
			}

			// Only negative error numbers trigger the extra debug-error query.
			if (errorNO < 0) {
				/* get debug error information */
				int[] u32ErrorMsgDebugLength = new int[2]; /*
															 * [0] 为缓冲区大小，
															 * [1] 用来记录调试信息具体的长度
															 */
				/*
				 * malloc a buffer for DRM error message
				 */
				byte[] pchErrorMsgDebug = new byte[1024];
				u32ErrorMsgDebugLength[0] = 1024;

				/*
				 * get debug error information, first is detailed error no, the
				 * second parameter is directed debug error message
				 */
				int debugError = mLibUDRM.UDRMAgentGetDebugError(
						pchErrorMsgDebug, u32ErrorMsgDebugLength);

				errorMsg = new String(pchErrorMsgDebug, 0,
						u32ErrorMsgDebugLength[1]);
				Log.i(TAG, "drm debug error no:" + debugError);

				// -152 and -9 mean the device is not bound
				if (debugError == -152
						|| debugError == -9) {
					drmErrorMsg += "，设备未绑定，无法DRM授权";
				} else {
					drmErrorMsg += "，错误号=" + debugError;
				}
				// e.g. errorNO -3 with debugError -5 appends the authorization-error label
				// followed by "，错误号=-5".
				playState += "(DRM信息:DRM授权失败，" + drmErrorMsg + ")";
			}

			if (!IDFTextUtil.isNull(drmErrorMsg)) {
				drmMsg += "/\n错误信息:" + drmErrorMsg;
			}

			IDFToast.makeTextLong(mContext, playState);
			IDFLog.e(TAG, "查询绑定状态返回值:" + playState
					+ "\nDRM信息:DRM授权失败，" + drmErrorMsg);
			break;
		}
		// connection to authorize Digital Right closed
		case 22:
			playState += "(DRM信息:DRM授权连接关闭)";
			break;
		}
	}

	/**
	 * @description 检测CPU是否兼容.
	 */
	private void CompatibleCPU() {
		int[] cpuinfo = mLibUDRM.fetch_cpu_info();
		// Slot 0 equal to 0xffffffff makes the CPU unsupported and shows a toast; otherwise slot 1
		// only selects which variant is logged.
		if (cpuinfo[0] != 0xffffffff) {
			if (cpuinfo[1] != 0xffffffff) {
				IDFLog.d(TAG,"CPU-->armv7neon");
			} else {
				IDFLog.d(TAG,"CPU-->armv7");
			}
		} else {
			IDFToast.makeTextShort(mContext, R.string.not_work_with_your_cpu);
		}
	}

	/**
	 * @description 检测SDcard是否存在.
	 * */
	private void SDcardIsExists() {
		// Only warns or logs; initialization continues whether or not the path exists.
		File file = new File(sdPath);
		if (!file.exists()) {
			IDFToast.makeTextShort(mContext, R.string.nosdcard);

			IDFLog.e(TAG, "不存在" + file);
		} else {
			IDFLog.d(TAG, "存在" + file);
		}
	}

	@Override
	public void play( String path) {
		
		IDFLog.d(TAG, "play :"+path);
		

		// Runs before the empty-path check, so even an empty path can raise the stage-21 toast.
		checkUDRMStage();
		if (TextUtils.isEmpty(path)) {
			return;
		}
		if (mLibUDRM == null) {
			IDFLog.d(TAG, "mLibUDRM :"+mLibUDRM);

			return;
		} else {

			String urlDRM;
			String authorUrl;
			// Strips the 11-character suffix for the authorization URL while the full path stays
			// the playback URL; e.g. "x?id=1&authType=2" authorizes with "x?id=1".
			if (path.endsWith("&authType=2")) {
				authorUrl = path.substring(0, path.length() - 11);

			} else {
				authorUrl = path;
			}
			urlDRM = path;
			
			mLibUDRM.UDRMAgentOTTStart(mUserNameStr, PWord,
					Utility.getLocalMacAddress(mContext), Contant.DEVICENAME,
					authorUrl, urlDRM, mLibUDRM.mLibUDRMInstance);
			mlistener.onPlayStart();
			IDFLog.d(TAG, "mUserNameStr:" + mUserNameStr
					+"\nlocalmac:"+Utility.getLocalMacAddress(mContext)+"\nauthorUrl:"
					+authorUrl+
					"\npath:"+path);
			
		}

	}

	@Override
	public boolean isPlaying() {
		return mLibUDRM == null ? false : mLibUDRM.isPlaying();
	}

	@Override
	public int getBufferingPosition() { // 获取缓冲播放的实时位置
		if (mLibUDRM != null)
		{
			IDFLog.d(TAG, "getBufferingPosition:"+mLibUDRM.UDRMAgentOTTGetBufferingPostion());

			return mLibUDRM.UDRMAgentOTTGetBufferingPostion();
		}
			// Without a library instance, callers see a fully buffered value of 100.
			return 100;
	}

	@Override
	public int getPlayState() {
		return mLibUDRM == null ? -1 : mLibUDRM.UDRMAgentOTTGetPlayState();

	}

	@Override
	public boolean isComplete() {
		// Play state 6 counts as complete; isPalying and isPause compare against 3 and 4 in the
		// same way.
		return getPlayState() == 6;
	}

	@Override
	public void adjustStreamVolume(int type) {
		if (mAudioManager != null) {
			// type is passed as the adjustment direction, and FLAG_SHOW_UI shows the system volume
			// panel.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, type,
					AudioManager.FLAG_SHOW_UI);
		}

	}

	@Override
	public int getDuration() {
		// The library's duration is cast down to int.
		return mLibUDRM == null ? 0 : (int) mLibUDRM.UDRMClientOTTGetDuration();
	}

	@Override
	public long getCurrentPosition() {
		return mLibUDRM == null ? 0 : mLibUDRM.UDRMClientOTTGetCurrentPlaybackTime();
	}

	@Override
	public void seekTo(long mSec) {
		if (mLibUDRM != null)
		{
			IDFLog.e(TAG, "seekTo:"+mSec);

			mLibUDRM.UDRMClientOTTSetCurrentPlaybackTime(mSec);
		}
	}

	@Override
	public void pause() {
		if (mLibUDRM != null)
		{
			IDFLog.d(TAG, "pause");

			mLibUDRM.UDRMAgentOTTPause(); 
			if (mlistener != null) {
				mlistener.onPlayPause();
			}
		}
	}

	@Override
	public void resume() {
		if (mLibUDRM != null)
			
		{
			IDFLog.d(TAG, "resume");

			mLibUDRM.UDRMAgentOTTPause();
		}
		if (mlistener != null) {
			mlistener.onPlayResume();
		}

	}

	@Override
	public void stop() {
		// The position is read before the agent stops, so the bookmark records where playback was.
		final int finalPosition = getCurrentPos();
        if (mlistener!=null)
		{
			mlistener.onRecordBookMark(finalPosition);
		}
		if (mLibUDRM != null)
		{
			
			IDFLog.d(TAG, "stop");

			mLibUDRM.UDRMAgentOTTStop();
		}
		if (mlistener != null) {
			mlistener.onPlayStop();
		}
	
		
	}

	@Override
	public void Destroy() { // 释放多媒体资源,建议在onDestroy()中调用
		// Drops any pending resume seek so the handler does not act after release;
		// isNullMediaPlayer then reports true.
		mHandler.removeMessages(DELAY_PLAY);
		mLibUDRM = null;
	}

	@Override
	public void setVolume(int volume) {
		IDFLog.d(TAG, "setVolume:"+volume);

		// Sets an absolute index on the music stream, from 0 to getMaxVolume(), with no UI flags.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		if (mlistener!=null) {
			mlistener.onVolume();
		}
	}

	@Override
	public int getVolume() {
		IDFLog.d(TAG, "getVolume:"+mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public int getMaxVolume() {
		return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void play() {

	}

	@Override
	public void seek(int mSec) {
		seekTo(mSec);
	}

	@Override
	public int getCurrentPos() {
		
		return (int) getCurrentPosition();
	}

	@Override
	public void release() {
		// Stopping first lets the bookmark and stop callbacks fire before the instance is cleared.
		stop();
		Destroy();
	}

	@Override
	public void onDestroy() {
		Destroy();
		
		
	}

	@Override
	public boolean isNullMediaPlayer() {
		return mLibUDRM==null;
	}

	@Override
	public void reset() {
		// Only records a bookmark; it does not stop or restart playback.
		mlistener.onRecordBookMark(getCurrentPos());

	}

	@Override
	public void initMediaPlayer() {
		initialize(mContext);
		
	}

	@Override
	public void playContinue(String path, int position) {
		// Set before play so the handler has a target, and the first check runs 1500 ms after the
		// start call.
		this.timecode=position;
		play(path);
		
		mHandler.sendEmptyMessageDelayed(DELAY_PLAY, 1500);
	}

	@Override
	public boolean isPalying() {
		return getPlayState()==3;
	}

	@Override
	public boolean isPause() {
		return getPlayState()==4;
	}

	@Override
	public void resumeAndseek(int mSec) {
		
	}

	@Override
	public void setAssertName(String assertName) {
		
	}

	@Override
	public void onlyStop() {
		stop();
		
	}

	@Override
	public void setPlayerListener(IPlayerListener listener) {
		// Replaces any earlier listener; only one listener receives the callbacks.
		this.mlistener=listener;
		
	}

}
