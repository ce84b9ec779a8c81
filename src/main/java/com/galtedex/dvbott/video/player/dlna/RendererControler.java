/*
 * Drives playback on a remote DLNA renderer for the VideoPlayer screen and keeps a static
 * reference to the newest instance. The constructor wires the shared RendererActionPoster to the
 * DlnaManager media controller. After that, each command (play, pause, stop, seek, volume) is a
 * setMethod call followed by postAction. onResume starts a RendererStatusWatcher thread for the
 * device, whose pastSec is what stop_media saves as progress. onDestroy releases the poster and
 * clears the instance. doPauseResume reads the state string to choose the next command.
 */
package com.galtedex.dvbott.video.player.dlna;

import android.app.ProgressDialog;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtedex.dvbott.player.base.IPlayerListener;
import com.galtedex.dvbott.video.player.VideoPlayer;
import com.galtedex.multiscreen.dlna.DlnaManager;
import com.galtedex.multiscreen.dlna.MediaHandleUtil;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;

/**
 * 为方便各视图通讯，采用单例类模式，方便各个Activity的DLNA相关键值进行互动 其所在的activity
 * 需从上级Activity为本方法进行参数传递
 * 
 */

public class RendererControler {

	private final static String preTag = "RendererControler";//前导词

	private static final String TAG = "tagckb";
	private static final boolean IF_DEBUG = true;

	private IPlayerListener playerListener = null;//播放监听类
	private static RendererControler instance = null;//单例类 本类的对象

	private VideoPlayer context;//activity以Context形式传入 便于获取指定环境值
	private ProgressDialog waitDialog;
	private ProgressDialog waitPlayDialog;

	private static Device dev;

	public String state = "STOPPED";//状态
	private MediaController mediaController;//控制器
	private RendererStatusWatcher statusWatcher;//状态监听
	private RendererActionPoster poster;
	private RendererActionPoster.ActionFinishedListener listener;
	private String assetName;
	private int parameterCount;

	public RendererControler(VideoPlayer context, IPlayerListener playerListener, Device dev) {
		this.context = context;
		// Each new controller replaces the static instance returned by getInstance.
		instance = this;
		this.playerListener = playerListener;
		RendererControler.dev = dev;
		initRendererControler();
	}

	public static RendererControler getInstance() {
		return instance;
	}

	/**
	 * getInstance may return a fresh poster after an earlier onDestroy, so the context and
	 * controller are set on it each time.
	 */
	public void initRendererControler() {

		state = "STOPPED";
		mediaController = DlnaManager.getInstance().getMediaController();
		poster = RendererActionPoster.getInstance();
		poster.setContext(context);
		poster.setController(mediaController);

	}

	public void setPlayerListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public void saveFileName(String fileName) {
	}

	//设置渲染信息显示tip内容
	public void setRendererControlTip(TextView rendererControlTip) {
		if (null != rendererControlTip && null != dev) {
			rendererControlTip.setText(context.getString(R.string.renderer_control_ing, dev.getFriendlyName()));
		}
	}

	/**
	 * Any old watcher is told to stop before the new one starts. bline is passed straight to the
	 * watcher.
	 */
	public void onResume(boolean bline) {
		if (statusWatcher != null) {
			statusWatcher.stopWatch();
		}
		statusWatcher = new RendererStatusWatcher(this, context, mediaController, dev, bline);
		statusWatcher.start();//开一个子线程 对轮询状态进行监听
		statusWatcher.reSetPlayMaxProgress();
	}

	public void onStop() {
		if (statusWatcher != null) {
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
		// Clearing the static instance makes getInstance return null until another controller is
		// built.
		dev = null;
		instance = null;//单例

	}

	public void play(String tempUrl, int process, String name) {

		// The progress is saved even when tempUrl is null and nothing is sent.
		DlnaBridging.mCurrentProgress = process;
		if (null != tempUrl) {
			final String httpUrl = tempUrl;
			// The metadata uses the trimmed URL and its extension, while the play command sends
			// the original httpUrl. Example: v/index.m3u8?t=1 trims to v/index.m3u8, giving type
			// m3u8.
			tempUrl = getHttpUrl(tempUrl);
			// With no dot, lastIndexOf returns -1 and the whole URL becomes the type.
			int i = tempUrl.lastIndexOf(".");
			String type = tempUrl.substring(i + 1, tempUrl.length());
			this.assetName = name;
			try {
				mediaController.setMetadata(MediaHandleUtil.construct_didlLite(name, tempUrl,
						"object.item.videoItem", MediaHandleUtil.get_media_format("video", type)));
			}
			catch (Exception e) {
				e.printStackTrace();
				IDFLog.e(e.getMessage());
			}
			poster.setMethod("play", dev, httpUrl);
			poster.postAction(null);

		}
	}

	public void stopDlna() {
		RendererActionPoster.ActionFinishedListener listener = new RendererActionPoster.ActionFinishedListener() {

			@Override
			public void onActionDone(Object obj) {
				try {
					// Runs from the poster's handler once stop returns. Failures while resuming
					// are only logged.
					backMethod();
				}
				catch (Exception e) {
					IDFLog.e(TAG, " error = " + e.getMessage());
				}

			}
		};
		stop_media(listener);

	}

	private void backMethod() {
		DlnaBridging.isDlnaMode = false;
		context.onLocalPlayerResume();
	}

	/**停止播放*/
	public void stop_media(RendererActionPoster.ActionFinishedListener listener) {
		// Needs onResume to have created statusWatcher. Its pastSec becomes the progress saved for
		// the local player.
		DlnaBridging.mCurrentProgress = statusWatcher.pastSec;
		poster.setMethod("stop", dev);
		DlnaBridging.renderIsShow = false;

		if (null != listener) {
			poster.postAction(listener);
		}
		else {
			poster.postAction(null);
		}
		// state becomes STOPPED at once, without waiting for the renderer to answer.
		this.state = "STOPPED";
	}

	public void doPauseResume(ImageButton mediaPlayButtonPlay, ImageButton mediaPlayButtonPortrait, String httpUrl) {
		// PLAYING pauses. PAUSED_PLAYBACK sends play with only the device. STOPPED replays httpUrl
		// from the saved progress. Any other state does nothing.
		if (this.state.equals("PLAYING")) {
			poster.setMethod("pause", dev);
			poster.postAction(null);

			mediaPlayButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			mediaPlayButtonPlay.setBackgroundResource(R.drawable.btn_play);
		}
		else if (this.state.equals("PAUSED_PLAYBACK")) {
			poster.setMethod("play", dev);
			poster.postAction(null);

			mediaPlayButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
			mediaPlayButtonPlay.setBackgroundResource(R.drawable.btn_pause);
		}
		else if (this.state.equals("STOPPED")) {
			statusWatcher.reSetPlayMaxProgress();
			this.play(httpUrl, DlnaBridging.mCurrentProgress, this.assetName);
			mediaPlayButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
			mediaPlayButtonPlay.setBackgroundResource(R.drawable.btn_pause);
		}

	}

	public void reSetPlayMaxProgress() {
		statusWatcher.reSetPlayMaxProgress();
	}

	public void giveupUpdateOnce() {
		statusWatcher.giveupUpdateOnce();
	}

	public void setVolume(int progress) {
		poster.setMethod("setVolume", dev, progress);
		poster.postAction(null);

	}

	public void setProgress(int pos) {
		// Example: pos 3723500 gives h 1, m 2 and s 3, sent as 01:02:03. The remaining 500 ms is
		// dropped.
		int h = pos / DlnaConstants.m_unit / DlnaConstants.m_time / DlnaConstants.m_time;
		int m = (pos / DlnaConstants.m_unit) / DlnaConstants.m_time - (h * DlnaConstants.m_time);
		int s = (pos / DlnaConstants.m_unit) % DlnaConstants.m_time;

		if (null != poster) {

			dlnaProgressSeek(dev, String.format("%02d:%02d:%02d", h, m, s));
		}
		// Tells the watcher to skip its next update after the seek.
		statusWatcher.giveupUpdateOnce();
	}

	/**
	 * DLNA 进度条拖动
	 * 
	 * @param mDevice
	 * @param time
	 */
	private void dlnaProgressSeek(Device mDevice, String time) {
		// The seek names the ABS_TIME unit with an hh:mm:ss target.
		poster.setMethod("seek", mDevice, "ABS_TIME", time);
		poster.postAction(null);
	}

	public void hidenWaitPlayDialog() {
		if (null != poster) {
			poster.hidenWaitDialog();
		}
	}

	private String getHttpUrl(String tempUrl) {
		String url = tempUrl;
		// Cuts everything after the last .m3u8, so x/index.m3u8?k=v becomes x/index.m3u8. Other
		// URLs come back unchanged, and null stays null.
		if (url != null && url.indexOf(".m3u8") != -1) {
			int index = url.lastIndexOf(".m3u8");
			if (index != -1) {
				url = url.substring(0, index + 5);
			}
		}
		return url;
	}

}
