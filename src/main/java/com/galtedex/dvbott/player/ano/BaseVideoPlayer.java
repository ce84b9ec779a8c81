/*
 * Runs a full-screen video player screen on a media controller from MediaControllerFactory, with a
 * title bar, a progress bar, a volume slider and a bitrate popup; subclasses supply data through
 * initData, getData and playPlayBack and call startPlay once the surface exists. Listeners,
 * gestures, the Timer thread and the duration-polling thread mostly post messages to mHandler, and
 * mHandler changes the views and the player on the thread that created it. After playback first
 * starts, a one-second timer feeds player positions into the progress bar, while drags and
 * horizontal swipes post SEEK. Vertical swipes, volume keys and the volume slider all go through
 * setVol and SET_VOL.
 */
package com.galtedex.dvbott.player.ano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.IMediaControl;
import com.galtedex.dvbott.player.base.SimplePlayerListener;
import com.galtedex.dvbott.util.MediaControllerFactory;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.video.widget.MySeekBar;
import com.galtedex.dvbott.video.widget.PlayerBitesWindow;
import com.galtedex.transport.util.LoadingDialog;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.system.BitRate;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseVideoPlayer extends Activity implements
		SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		PlayerBitesWindow.OnChangeBitRateListener {

	private final String TAG = BaseVideoPlayer.class.getSimpleName();

	/**
	 * Fraction of the bar's max used as the largest accepted jump between a timer position and the
	 * bar, capped at 5000 in SET_POS.
	 */
	private static final double RATE_SEEK_JUMP = 0.05;

	protected Context mContext;

	/*
	 * UI
	 */
	private SurfaceView mSurfaceView;
	private RelativeLayout mTitleMenu;
	private TextView mTitle;
	private ImageButton mBackBtn;

	private LinearLayout mCtrlMenu;
	private SeekBar mPlayBar;
	private TextView mMovieDuration;
	private TextView mPlayTime;
	private ImageButton mPlayBtn;

	private LinearLayout mVolumeMenu;
	private MySeekBar mVolSeekBar;
	private ImageButton mVolBtn;

	protected Button mBitrateBtn;

	private Animation mTopAnimIn;
	private Animation mTopAnimOut;
	private Animation mCtrlAnimIn;
	private Animation mCtrlAnimOut;
	/**
	 * loading dialog
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * bitrates PopupWindow
	 */
	private PlayerBitesWindow bitesWindow;

	protected List<BitRate> bitRates;

	/*
	 * play control
	 */
	protected PlayType playType;
	protected String playUrl;
	protected String curBitRate;
	/**
	 * Start offset for startPlay: above zero it is passed to playContinue, otherwise playback
	 * starts from the beginning.
	 */
	protected int timeCode;
	/**
	 * Total length in the seek bar's units; 0 until setDuration or GetDurationThread fills it, and
	 * SET_DURATION copies it into the bar's max.
	 */
	private int duration;
	private Timer timer;
	private IMediaControl mMediaControler;

	/*
	 * handler const
	 */
	private final int SET_POS = 10;
	private final int SET_VOL = 11;
	private final int SET_DURATION = 12;
	private final int SET_PLAY_STATUS = 13;
	private final int PLAY_COMPLETE = 20;
	/**
	 * Used as the arg2 flag on SET_POS messages, not as a what code, to make the handler accept
	 * the position regardless of the jump range.
	 */
	private final int FORCE_SET_POS = 33;
	private final int ANIM_CTRL_BAR = 35;
	private final int HIDE_VOL = 36;
	private final int SEEK = 37;

	private final int ANIM_CTRL_BAR_SHOW = 1;
	/**
	 * Delay in milliseconds before an untouched control bar is hidden again.
	 */
	private final int ANIM_CTRL_BAR_SHOW_TIME = 5 * 1000;

	private boolean isSeek = false;
	private boolean isReady = false;
	private boolean isLive = false;

	/**
	 * Makes the timer force its first position onto the bar; SET_POS clears it on the first
	 * message it handles.
	 */
	private boolean isFirstSeek = true;
	/**
	 * Position first reported by the player for MI playback; SET_POS subtracts it to rebase player
	 * positions.
	 */
	private int initTimePlayback = 0;

	private volatile boolean isFinish = false;

	/**
	 * 机顶盒
	 */
	protected DEVICE_TYPE deviceType = DEVICE_TYPE.MI;

	/**
	 * Offset that SET_POS adds back after rebasing: set by SEEK before playPlayBack restarts the
	 * stream, and by recordTimeCode.
	 */
	protected int lastPlayBack = 0;
	/**
	 * Number of SET_POS updates rejected in a row as too far from the bar; once it passes 2 the
	 * next one is accepted.
	 */
	private int count = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SET_POS:
				int curPos = msg.arg1;
				int force = msg.arg2;
				// seekPos is what the bar shows now, possibly a drag in progress, so a timer
				// position far from it is held back.
				int seekPos = mPlayBar.getProgress();
				int max = mPlayBar.getMax();
				if (ifMi(curPos)) {
					// Example: initTimePlayback 7,200,000, lastPlayBack 300,000 and curPos
					// 7,260,000 give 360,000 on the bar.
					curPos = (int) (curPos - initTimePlayback + lastPlayBack);
				}
				isFirstSeek = false;
				// Example: max 3,600,000 gives 180,000, capped to 5000; max 60,000 gives 3000.
				// With the bar at 10,000 and max 60,000, reports of 60,000 are rejected three
				// times (count 1 to 3) and accepted on the fourth.
				final int range = (int) (max * RATE_SEEK_JUMP < 5 * 1000 ? max
						* RATE_SEEK_JUMP : 5 * 1000);
				if (curPos > 0
						&& (force == FORCE_SET_POS
								|| Math.abs(curPos - seekPos) < range || count > 2)) {
					Log.i(TAG, "mPlayBar.setProgress:" + curPos);
					mPlayBar.setProgress(curPos);
					mPlayTime.setText(Utils.convertTimeMill(curPos));
					count = 0;
					if (curPos > 0) {
						// Clears the surface background so the video shows through once a position
						// above zero has arrived.
						mSurfaceView.setBackgroundColor(0);
					}
				} else {
					count++;
				}
				break;
			case SET_VOL:
				int vol = msg.arg1;
				// arg2 0 (drag in setVol) only moves the slider; arg2 1 comes from the slider's
				// own listener and sets the player volume. Gestures and keys therefore reach the
				// player through the slider.
				boolean update = msg.arg2 == 0;
				int maxVolume = mMediaControler.getMaxVolume();
				// Clamps into 0..maxVolume, so a swipe past either end stops at mute or full.
				vol = vol < 0 ? 0 : (vol > maxVolume ? maxVolume : vol);
				mVolBtn.setBackgroundResource(vol == 0 ? R.drawable.btn_mute
						: R.drawable.btn_volume);
				mVolumeMenu.setVisibility(View.VISIBLE);
				// Showing the volume menu restarts the control bar's auto-hide delay.
				hideControlBar();
				if (update) {
					mVolSeekBar.setProgress(vol);
				} else {
					mMediaControler.setVolume(vol);
				}
				break;
			case SET_DURATION:
				mPlayBar.setMax(duration);
				mMovieDuration.setText(Utils.convertTimeMill(duration));
				break;
			case HIDE_VOL:
				mVolumeMenu.setVisibility(View.GONE);
				break;
			case SET_PLAY_STATUS:
				// Unknown values fall back to PLAYING in getPlayStatusByValue.
				PlayStatus playStatus = PlayStatus.getPlayStatusByValue(msg.arg1);
				switch (playStatus) {
				case PLAYING:
					mPlayBtn.setBackgroundResource(R.drawable.pause);
					mMediaControler.resume();
					break;
				case PAUSE:
					mPlayBtn.setBackgroundResource(R.drawable.play);
					mMediaControler.pause();
					break;
				}
				break;
			case PLAY_COMPLETE:
				mPlayBtn.setBackgroundResource(R.drawable.play);
				IDFToast.makeTextLong(mContext, R.string.play_stop);
				// A FORCE_SET_POS update with position 0; SET_POS only applies positions above
				// zero, so this message only increments count.
				Message.obtain(mHandler, SET_POS, 0, FORCE_SET_POS)
						.sendToTarget();
				break;
			case ANIM_CTRL_BAR:
				animControlBar(msg.arg1 == ANIM_CTRL_BAR_SHOW);
				break;
			case SEEK:
				// For MI playback the stream is restarted at the chosen offset through
				// playPlayBack rather than seeked, and the rebasing state is reset so the next
				// positions are measured from the new start.
				if (deviceType == DEVICE_TYPE.MI
						&& playType == PlayType.PLAYBACK) {
					lastPlayBack = msg.arg1;
					initTimePlayback = 0;
					timeCode = 0;
					showLoading();
					playPlayBack();
				} else {
					mMediaControler.seek(msg.arg1);
				}
				play();
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		setContentView(R.layout.fly_video_player_main);
		initData();
		initViews();
		initPlayer();
		initGesture();
		getData();
	}

	private void initViews() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
		mTitleMenu = (RelativeLayout) findViewById(R.id.title_menu);
		mBackBtn = (ImageButton) findViewById(R.id.button_back);
		mTitle = (TextView) findViewById(R.id.movie_title);
		mPlayBar = (SeekBar) findViewById(R.id.progress_bar);
		mMovieDuration = (TextView) findViewById(R.id.movie_duration_new);
		mPlayTime = (TextView) findViewById(R.id.played_time);
		mPlayBtn = (ImageButton) findViewById(R.id.play_button);
		mVolBtn = (ImageButton) findViewById(R.id.volume_button);
		mBitrateBtn = (Button) findViewById(R.id.bite_button);
		mVolumeMenu = (LinearLayout) findViewById(R.id.volume_menu);
		mVolSeekBar = (MySeekBar) findViewById(R.id.volume_bar);
		mCtrlMenu = (LinearLayout) findViewById(R.id.progrss_menu);

		mSurfaceView.setOnClickListener(this);
		mPlayBar.setOnSeekBarChangeListener(this);
		mPlayBtn.setOnClickListener(this);
		mBitrateBtn.setOnClickListener(this);
		mVolSeekBar
				.setOnSeekBarChangeListener(new VolOnSeekBarChangeListener());
		mVolBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		mTopAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.up_in);
		mTopAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.up_out);
		mCtrlAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.down_in);
		mCtrlAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.down_out);

		// isLive must be set before this point; setting it later leaves the progress widgets
		// visible.
		if (isLive) {
			mPlayBar.setVisibility(View.INVISIBLE);
			mMovieDuration.setVisibility(View.INVISIBLE);
			mPlayTime.setVisibility(View.INVISIBLE);
			mPlayBtn.setVisibility(View.INVISIBLE);
		}
		// A max of 0 marks that no duration has been applied yet, which onPlayStart checks before
		// starting the progress timer.
		mPlayBar.setMax(0);
	}

	private void initPlayer() {
		SurfaceHolder holder = mSurfaceView.getHolder();
		holder.addCallback(this);

		mMediaControler = MediaControllerFactory.getMediaController(
				MediaControllerFactory.MediaControlType.TYPE_KSY, mContext,
				holder);
		mMediaControler.setPlayerListener(new SimplePlayerListener() {
			@Override
			public void onPlayStart() {
				// A new Timer is created only when the progress task is scheduled, which happens only
				// while the bar max is still 0, which means on the first start of non-live content.
				if (!isLive && mPlayBar.getMax() == 0) {
					if (duration > 0) {
						mHandler.sendEmptyMessage(SET_DURATION);
					} else {
						new Thread(new GetDurationThread()).start();
					}
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					MyTimerTask timerTask = new MyTimerTask();
					timer.schedule(timerTask, 100, 1000);
				}
				play();
				isSeek = false;
				hideLoading();
				mSurfaceView.setBackgroundColor(0);
			}

			@Override
			public void onSeekComplete() {
				isSeek = false;
			}

			@Override
			public void onPlayCompletion() {
				if (timer != null) {
					timer.cancel();
				}
				// Hands the end-of-play UI update to mHandler; the activity is finished in the
				// same callback.
				mHandler.sendEmptyMessage(PLAY_COMPLETE);
				BaseVideoPlayer.this.finish();
			}
		});
		mVolSeekBar.setMax(mMediaControler.getMaxVolume());
		mVolSeekBar.setProgress(mMediaControler.getVolume());
	}

	/**
	 * Every slider change reports with drag false, so SET_VOL applies the value to the player.
	 */
	private class VolOnSeekBarChangeListener implements
			com.galtedex.dvbott.video.widget.MySeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(MySeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(MySeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(MySeekBar seekBar, int progress,
				boolean fromUser) {
			setVol(progress, false);
		}
	};

	/**
	 * Swipes on the surface map vertical motion to volume and horizontal motion to position,
	 * measured from the values captured in onDown so a whole swipe is relative to where it began.
	 */
	private void initGesture() {
		GestureDetector mGestureDetector = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {

					double curVol = 0;
					int curProgress = 0;

					@Override
					public boolean onDown(MotionEvent e) {
						curVol = mVolSeekBar.getProgress();
						curProgress = mPlayBar.getProgress();
						return super.onDown(e);
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {

						if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY()
								- e2.getY())) {
							// Example: height 1000 gives 800 pixels for full range; dragging up
							// 400 pixels with maxVolume 15 adds 7.5, so from 5 the volume becomes
							// 12.
							setVol((int) (curVol + (e1.getY() - e2.getY())
									/ (mSurfaceView.getHeight() * 0.8)
									* mMediaControler.getMaxVolume()), true);
						} else {
							// isSeek stops the timer from overwriting the bar during the swipe;
							// the touch listener commits the seek on finger up.
							isSeek = true;
							int width = mSurfaceView.getWidth();
							// Example: width 1920 and duration 600,000, a 192-pixel swipe right
							// adds 60,000 to the starting progress.
							int pos = (int) (curProgress + (e2.getX() - e1.getX())
									/ width * duration);
							Message.obtain(mHandler, SET_POS, pos, FORCE_SET_POS)
									.sendToTarget();
						}

						return super.onScroll(e1, e2, distanceX, distanceY);
					}

				});
		mGestureDetector.setIsLongpressEnabled(false);
		mSurfaceView.setLongClickable(true);
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Finger-up after a horizontal swipe sends the bar's progress, as set by the
				// forced SET_POS messages, as the seek target.
				if (event.getAction() == MotionEvent.ACTION_UP && isSeek) {
					Message.obtain(mHandler, SEEK, mPlayBar.getProgress(), 0)
							.sendToTarget();
					isSeek = false;
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	protected void startPlay() {
		startPlay(playUrl, timeCode);
	}

	/**
	 * Does nothing until surfaceCreated has set isReady, or when no URL is known; callers that
	 * start too early get no playback and no error.
	 */
	protected void startPlay(String playUrl, int timeCode) {
		if (playUrl == null || !isReady) {
			return;
		}
		this.playUrl = playUrl;
		this.timeCode = timeCode;
		if (timeCode > 0) {
			mMediaControler.playContinue(playUrl, timeCode);
		} else {
			mMediaControler.play(playUrl);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		isReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
		isReady = false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			hideControlBar();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeek = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// In the remaining cases a stream that has finished is restarted from the bar position
		// instead of seeked, since seeking needs a loaded stream.
		if (playType == PlayType.PLAYBACK && deviceType == DEVICE_TYPE.UNKNOW) {

		} else if (mMediaControler != null && mMediaControler.isComplete()) {
			startPlay(playUrl, seekBar.getProgress());
		} else {
			Message.obtain(mHandler, SEEK, seekBar.getProgress(), 0)
					.sendToTarget();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any click restarts the auto-hide delay before the click is handled.
		hideControlBar();
		if (id == mPlayBtn.getId()) {
			if (mMediaControler.isComplete()) {
				startPlay();
				play();
			} else if (mMediaControler.isPalying()) {
				pause();
			} else {
				play();
			}
		} else if (id == mBitrateBtn.getId()) {
			if (!IDFTextUtil.isNull(bitRates)) {
				// The popup is built once with the current bitRates; later clicks reuse it, so a
				// later change to bitRates is not reflected.
				if (bitesWindow == null) {
					bitesWindow = new PlayerBitesWindow(mContext);
					Log.d(TAG, "bitRates size:" + bitRates.size());
					bitesWindow.initDatas(bitRates, this);
				}
				bitesWindow.show(mBitrateBtn);
			}
		} else if (id == mVolBtn.getId()) {
			mVolumeMenu.setVisibility(mVolumeMenu.isShown() ? View.GONE
					: View.VISIBLE);
		} else if (id == mSurfaceView.getId()) {
			// arg1 0 hides the bars, ANIM_CTRL_BAR_SHOW shows them, based on whether the control
			// bar is currently shown.
			Message.obtain(mHandler, ANIM_CTRL_BAR,
					mCtrlMenu.isShown() ? 0 : ANIM_CTRL_BAR_SHOW, 0)
					.sendToTarget();
		} else if (id == mBackBtn.getId()) {
			finish();
		}
	}

	/**
	 * Goes through mHandler so the button image and the player change together on the handler's
	 * thread.
	 */
	private void play() {
		Message.obtain(mHandler, SET_PLAY_STATUS, PlayStatus.PLAYING.getValue(),
				0).sendToTarget();
	}

	private void pause() {
		Message.obtain(mHandler, SET_PLAY_STATUS, PlayStatus.PAUSE.getValue(), 0)
				.sendToTarget();
	}

	@Override
	public void onPause() {
		IDFLog.d("[VideoPlayer onPause]");
		if (mMediaControler != null) {
			pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMediaControler != null) {
			play();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Signals GetDurationThread to stop polling; isFinish is volatile so that thread sees the
		// change.
		isFinish = true;
		if (mMediaControler != null) {
			mMediaControler.stop();
			mMediaControler.Destroy();
			mMediaControler.release();
		}
		super.onDestroy();
	}

	protected boolean isReady() {
		return isReady;
	}

	/**
	 * Saves the player position as the resume offset for a later startPlay; for MI playback the
	 * bar value is also kept as the rebasing offset.
	 */
	protected void recordTimeCode() {

		timeCode = mMediaControler.getCurrentPos();
		if (deviceType == DEVICE_TYPE.MI) {
			lastPlayBack = mPlayBar.getProgress();
		}
	}

	protected abstract void getData();

	protected abstract void initData();

	/**
	 * drag true only moves the slider; drag false applies the volume to the player.
	 */
	private void setVol(int progress, boolean drag) {
		Message.obtain(mHandler, SET_VOL, progress, drag ? 0 : 1).sendToTarget();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		// Reads back the volume after the key changes it and mirrors it onto the slider, which
		// then sets the player volume through its listener.
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (mMediaControler != null) {
				int vol = mMediaControler.getVolume();
				setVol(vol, true);
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Only acts while the control bar is shown: drops any pending hide and schedules a new one,
	 * whose arg1 of 0 means hide.
	 */
	private void hideControlBar() {
		if (mCtrlMenu.isShown()) {
			mHandler.removeMessages(ANIM_CTRL_BAR);
			mHandler.sendEmptyMessageDelayed(ANIM_CTRL_BAR,
					ANIM_CTRL_BAR_SHOW_TIME);
		}
	}

	/**
	 * clearAnimation stops a running in or out animation before the next starts, so quick taps do
	 * not overlap them.
	 */
	private void animControlBar(boolean isShow) {
		mCtrlMenu.clearAnimation();

		if (isShow) {
			mTitleMenu.setVisibility(View.VISIBLE);
			mCtrlMenu.setVisibility(View.VISIBLE);
			mTitleMenu.startAnimation(mTopAnimIn);
			mCtrlMenu.startAnimation(mCtrlAnimIn);
			hideControlBar();

		} else {
			// A hide cancels any pending auto-hide, then closes the volume menu and the bitrate
			// popup with the bars.
			mHandler.removeMessages(ANIM_CTRL_BAR);
			if (mTitleMenu.isShown()) {
				mTitleMenu.startAnimation(mTopAnimOut);
				mTitleMenu.setVisibility(View.GONE);
			}
			if (mCtrlMenu.isShown()) {
				mCtrlMenu.startAnimation(mCtrlAnimOut);
				mCtrlMenu.setVisibility(View.GONE);
			}
			mVolumeMenu.setVisibility(View.GONE);
			if (bitesWindow != null) {
				bitesWindow.dimiss();
			}
		}
	}

	protected void setTitle(String title) {
		if (title != null) {
			mTitle.setText(title);
		}
	}

	protected void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}

	/**
	 * Polls the player every 100 ms off the main thread until it reports a length above zero or
	 * the activity is destroyed, then posts SET_DURATION once.
	 */
	private class GetDurationThread implements Runnable {

		@Override
		public void run() {
			while (duration == 0 && !isFinish) {
				duration = mMediaControler.getDuration();
				if (duration > 0) {
					mHandler.sendEmptyMessage(SET_DURATION);
				} else {
					SystemClock.sleep(100);
				}
				Log.i(TAG, "-------------------");
			}
		}

	}

	/**
	 * Runs on the Timer thread and only posts messages; it skips while the user is seeking, while
	 * paused and before a duration has set the bar's max.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (!isSeek && mMediaControler.isPalying() && mPlayBar.getMax() > 0) {
				Message.obtain(mHandler, SET_POS,
						mMediaControler.getCurrentPos(),
						isFirstSeek ? FORCE_SET_POS : 0).sendToTarget();
			}
		}

	}

	/***
	 * show loading dialog
	 */
	protected void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/***
	 * hide loading dialog
	 */
	protected void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private boolean ifMi(int curPos) {
		Log.i(TAG, "curPos:" + curPos + ", timeCode:" + timeCode
				+ ", initTimePlayback:" + initTimePlayback + ", lastPlayBack"
				+ lastPlayBack);
		if (playType == PlayType.PLAYBACK && initTimePlayback < 3 && curPos > 0) {
			if (curPos - timeCode > 100000) {
				deviceType = DEVICE_TYPE.MI;

				initTimePlayback = curPos;
				return true;
			}
			deviceType = DEVICE_TYPE.NORMAL;
			if (initTimePlayback < 0) {
				initTimePlayback = 0;
			}
			initTimePlayback++;
		}
		deviceType = DEVICE_TYPE.MI;
		return true;
	}

	/**
	 * Loads bitrates for the play and video type and selects the first as current. Returns false
	 * with a toast when the list is empty, leaving curBitRate unchanged.
	 */
	protected boolean initBitrate(VideoType videoType) {
		boolean result = false;
		bitRates = MyApplication.getCurAssetBitState(playType, videoType);
		if (bitRates.size() > 0) {
			BitRate bitRate = bitRates.get(0);
			curBitRate = bitRate.getBitRate();
			mBitrateBtn.setText(bitRate.getBitRateName());
			result = true;
		} else {
			IDFToast.makeTextLong(mContext, R.string.init_bitrate_fail);
		}
		return result;
	}

	protected void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * restart the playback program from the recorded position
	 */
	protected abstract void playPlayBack();

	/**
	 * Values carried in arg1 of SET_PLAY_STATUS; the int form lets the state travel in a Message.
	 */
	enum PlayStatus {
		PLAYING(1), PAUSE(2);

		private int value;

		private PlayStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static PlayStatus getPlayStatusByValue(int value) {
			for (PlayStatus playStatus : PlayStatus.values()) {
				if (playStatus.getValue() == value) {
					return playStatus;
				}
			}
			return PlayStatus.PLAYING;
		}
	}


}
