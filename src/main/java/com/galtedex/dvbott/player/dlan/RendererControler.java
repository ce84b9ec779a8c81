/*
 * Drives one DLNA renderer device for the video player. It points the shared RendererActionPoster
 * at the media controller and sends play, pause, stop, seek and volume actions through it. It also
 * polls renderer status every second with a RendererStatusWatcher on a daemon timer. play and
 * stop_media write the resume position into DlnaBridging, and the most recently built object is
 * exposed as a static instance. onDestroy releases the poster and cancels the timer.
 */
package com.galtedex.dvbott.player.dlan;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.player.base.IPlayerListener;
import com.galtedex.multiscreen.dlna.DlnaManager;
import com.galtedex.multiscreen.dlna.MediaHandleUtil;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

import java.util.Timer;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;

public class RendererControler {

	private MediaController mediaController;

	private FragmentActivity context;
	/**
	 * This field is static, so building a new controller changes the device that any earlier
	 * instance sends to.
	 */
	private static Device dev;

	private static RendererControler instance = null;

	private RendererActionPoster poster;
	
	private static final String preTag = "RendererControler";

	private String assetName;

	private RendererActionPoster.ActionFinishedListener listener;


	private ProgressDialog waitDialog;

	private ProgressDialog waitPlayDialog;
	
	private IPlayerListener playerListener = null;

	private AbsBaseVideoPlayer absBaseVideoPlayer;
	private RendererStatusWatcher statusWatcher;
	/**
	 * doPauseResume branches on the strings PLAYING, PAUSED_PLAYBACK and STOPPED; within this
	 * class only STOPPED is ever assigned.
	 */
	public String state = "STOPPED";
	/**
	 * A daemon timer does not keep the process alive. After onDestroy cancels it, scheduling on it
	 * again throws IllegalStateException, so onResume must not follow onDestroy.
	 */
	private Timer timer = new Timer(true);
	
	
	private static final boolean IF_DEBUG = true;
	private static final String TAG = "tagckb";

	public RendererControler(AbsBaseVideoPlayer absBaseVideoPlayer,
			IPlayerListener imagePlayerListener, Device mDevice) {
		context = absBaseVideoPlayer.getActivity();
		this.absBaseVideoPlayer = absBaseVideoPlayer;
		instance = this;
		this.playerListener = imagePlayerListener;
		dev = mDevice;
		initRendererControler();
		
	}

	public static RendererControler getInstance() {
		return instance;
	}

	public void initRendererControler() {
		state = "STOPPED";
		mediaController = DlnaManager.getInstance().getMediaController();
		poster = RendererActionPoster.getInstance();
		poster.setContext(context);
		poster.setController(mediaController);
	}
	
	public void setPlayerListener(IPlayerListener imagePlayerListener) {
		this.playerListener = imagePlayerListener;
	}

	public void saveFileName(String assetName) {
	}

	public void setRendererControlTip(TextView rendererControlTip) {
		if (rendererControlTip != null && dev != null) {
			rendererControlTip.setText(context.getString(
					R.string.renderer_control_ing, dev.getFriendlyName()));
		}
	}

	/**
	 * Stops and drops the previous watcher before scheduling a new one, which first runs after one
	 * second and then every second.
	 */
	public void onResume(boolean isContinue) {
		if(statusWatcher != null){
			statusWatcher.stopWatch();
			statusWatcher = null;
		}
		Log.d("tagckb","-+-+onResume-->isContinue:"+isContinue);
		statusWatcher = new RendererStatusWatcher(this, absBaseVideoPlayer, mediaController, dev,isContinue);
		timer.scheduleAtFixedRate(statusWatcher, 1000L, 1 * 1000L);
		
		statusWatcher.reSetPlayMaxProgress();
		
	}

	public void onStop() {
		if(statusWatcher != null){
			statusWatcher.stopWatch();
		}

	}

	public void onDestroy() {
		if (poster != null) {
			poster.releaseController();
			poster.releaseContext();
		}
		if (statusWatcher != null) {
			statusWatcher.stopWatch();
			statusWatcher = null;
		}
		timer.cancel();
		dev = null;
		instance = null;
	}

	/**
	 * The renderer receives the URL unchanged, while the metadata format comes from the trimmed
	 * URL's last extension: "a/b.m3u8?k=1" gives suffix "m3u8". With no dot, the whole string
	 * becomes the suffix. A metadata failure is logged and play is still posted; a null URL only
	 * records the progress.
	 */
	public void play(String httpUrl, int progress ,String assetName) {
		//save last progress
		DlnaBridging.mCurrentProgress = progress;
		
		if (httpUrl != null) {

			String playUrl = httpUrl;

			String streamUrl = getHttpUrl(httpUrl);

			int lastDotIndex = streamUrl.lastIndexOf(".");
			String suffix = streamUrl.substring(lastDotIndex + 1,
					streamUrl.length());
			this.assetName = assetName;
			try {
				mediaController.setMetadata(MediaHandleUtil.construct_didlLite(
						assetName, streamUrl, "object.item.videoItem",
						MediaHandleUtil.get_media_format("video", suffix)));
			} catch (Exception e) {
				e.printStackTrace();
				IDFLog.e(e.getMessage());
			}
			poster.setMethod("play", dev, playUrl);
			poster.postAction(null);
		}
	}

	public void stopDlna() {
		RendererActionPoster.ActionFinishedListener listener = new RendererActionPoster.ActionFinishedListener() {

			@Override
			public void onActionDone(Object object) {
				try {
					backMethod();
				} catch (Exception e) {
					if (IF_DEBUG)
						IDFLog.e(TAG, " error = " + e.getMessage());
				}
			}

		};
		stop_media(listener);
	}

	private void backMethod() {
		
		DlnaBridging.isDlnaMode = false;

		 absBaseVideoPlayer.onLocalPlayerResume();
	}

	/**
	 * Takes the watcher's pastSec as the resume position, so onResume must have created the
	 * watcher first. state becomes STOPPED as soon as the action is posted, not when the renderer
	 * confirms it.
	 */
	public void stop_media(RendererActionPoster.ActionFinishedListener listener) {
		// save progress before stopping
		DlnaBridging.mCurrentProgress = statusWatcher.pastSec;
		
		poster.setMethod("stop", dev);
		DlnaBridging.renderIsShow = false;
		if (listener != null) {
			poster.postAction(listener);
		} else {
			poster.postAction(null);
		}
		state = "STOPPED";
	}

	/**
	 * From STOPPED, playback restarts from the saved progress with the last asset name. In any
	 * other state, no action is sent and the buttons stay as they are.
	 */
	public void doPauseResume(ImageButton pauseButton,ImageButton pauseButtonPortrait,String playUrl) {

		if (state.equals("PLAYING")) {
			poster.setMethod("pause", dev);
			poster.postAction(null);
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			pauseButton.setBackgroundResource(R.drawable.btn_play);
		} else if (state.equals("PAUSED_PLAYBACK")) {
			poster.setMethod("play", dev);
			poster.postAction(null);
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
			pauseButton.setBackgroundResource(R.drawable.btn_pause);
		} else if (state.equals("STOPPED")) {
			statusWatcher.reSetPlayMaxProgress();
			play(playUrl, DlnaBridging.mCurrentProgress,assetName);
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
			pauseButton.setBackgroundResource(R.drawable.btn_pause);
		}

	}
	
	public void reSetPlayMaxProgress(){
		statusWatcher.reSetPlayMaxProgress();
	}
	
	public void giveupUpdateOnce(){
		statusWatcher.giveupUpdateOnce();
	}
	
	public void setVolume(int volume) {
		poster.setMethod("setVolume", dev, volume);
		poster.postAction(null);
	}

	/**
	 * Example: 3,725,000 ms gives H = 1, M = 62 - 60 = 2 and S = 5, which is sent as "01:02:05".
	 * The watcher then skips one status update.
	 */
	public void setProgress(int curProgress) {

		// ms to HH:MM:SS
		int H = curProgress/1000/3600;
		int M = (curProgress/1000/60 - H*60);
		int S = (curProgress/1000 % 60);

		if (poster != null) {
			dlnaProgressSeek(dev, String.format("%02d:%02d:%02d", H, M, S));
		}
		statusWatcher.giveupUpdateOnce();
	}
	

	private void dlnaProgressSeek(Device mDevice, String time) {
		poster.setMethod("seek", mDevice, "ABS_TIME", time);
		poster.postAction(null);
	}

	public void hidenWaitPlayDialog() {
		if (poster != null) {
			poster.hidenWaitDialog();
		}
	}
	
	/**
	 * Keeps the text up to and including the last ".m3u8", so "x.m3u8?t=1" becomes "x.m3u8"; a URL
	 * without ".m3u8" passes through unchanged.
	 */
	private String getHttpUrl(String playUrl){
		if(playUrl==null) return playUrl;

		// cut off anything after the .m3u8 extension
		if(playUrl.indexOf(".m3u8") != -1){
			return playUrl.substring(0, playUrl.lastIndexOf(".m3u8") +5);
		}
		return playUrl;
	}

}
