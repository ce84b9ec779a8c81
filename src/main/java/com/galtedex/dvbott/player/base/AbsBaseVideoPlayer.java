/*
 * Abstract Android fragment that runs a video player screen for on-demand, live, time-shifted and
 * playback content. It inflates the player layout, wires buttons, seek bars and touch gestures,
 * asks a server for a play URL and hands that URL to an IMediaControl. Background threads
 * (progress ticker, duration poller, traffic meter) and player callbacks never touch views
 * directly; they post message codes to one Handler, which does the UI work on the main thread.
 * Shared fields such as playType, timeCode, delay, bStart and bExit carry state between those
 * threads, callbacks and the request listeners. In DLNA mode, clicks, volume and seeks go to a
 * RendererControler instead of the local player, and a separate path pushes the item to a TV
 * through a client connection.
 */
package com.galtedex.dvbott.player.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.UDRMWatch;
import com.galtedex.dvbott.player.ano.DEVICE_TYPE;
import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.dvbott.player.dlan.DlnaBridgingInterface;
import com.galtedex.dvbott.player.dlan.RendererControler;
import com.galtedex.dvbott.player.dlan.StateSave;
import com.galtedex.dvbott.sensor.ISensorEventListener;
import com.galtedex.dvbott.sensor.SensorMonitorFacade;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.util.MediaControllerFactory;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.video.widget.DevicePopupWindow;
import com.galtedex.dvbott.video.widget.MySeekBar;
import com.galtedex.dvbott.video.widget.PlayerBitesWindow;
import com.galtedex.dvbott.video.widget.PlayerEcisodeWindow;
import com.galtedex.dvbott.video.widget.ProgressCtrlPanel;
import com.galtedex.dvbott.video.widget.ProgressCtrlProxy;
import com.galtedex.dvbott.video.widget.TitlePanel;
import com.galtedex.dvbott.video.widget.VolumeCtrlPanel;
import com.galtedex.dvbott.video.widget.VolumeCtrlProxy;
import com.galtedex.dvbott.view.LiveEPGWindow;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.PackageType;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.mes.common.util.DateUtil;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.flysee.activity.ConnectingDialog;
import com.galtedex.multiscreen.flysee.adapter.DeviceDialog;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.AddBroadcastJson;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.bookmark.BookMark;
import com.galtedex.transport.dto.bookmark.BookMarksJson;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.system.BitRate;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookMarkParameters;
import com.galtedex.transport.requestparameters.AddBroadcastParameters;
import com.galtedex.transport.requestparameters.DelBookMarkParameters;
import com.galtedex.transport.requestparameters.GetBookMarkParameters;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;

/**
 * Implements many listener interfaces so that one instance serves as click, seek-bar, touch,
 * surface, DLNA, sensor, bit-rate and TV-client listener; initViews registers this at every site,
 * so all of those events land in the methods below.
 */
@SuppressLint("NewApi")
public abstract class AbsBaseVideoPlayer extends BasePlayer implements
		View.OnClickListener, IPlayerListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SurfaceHolder.Callback, DlnaBridgingInterface, IAfterSelectedDevice, ISensorEventListener, PlayerBitesWindow.OnChangeBitRateListener, ClientRequestListener {

	private static final String TAG = "AbsBaseVideoPlayer";

	/**
	 * 隐藏控制面板的延时 毫秒
	 */
	private static final int DELAY_HIDEN_DURATION = 8000;

	public static final int defualtVolume = 8;

	// handler中使用的变量（内部消息）:-----------
	
	/**
	 * 延时隐藏面板
	 */
	private static final int MSG_DELAY_HIDEN = 100;
	
	/** 更新进度条 */
	private static final int MSG_UPDATE_PROGRESS_VIEW = 101;
	
	/** 更新暂停状态UI */
	private static final int MSG_UPDATE_PLAY_BUTTON_STATUS = 102;
	
	/** 更新音量条 */
	private static final int MSG_UPDATE_VOLUME_BAR = 105;
	
	/** 视频播放初始化 */
	private static final int MSG_PLAY_START_INIT = 106;
	
	/** 拖曳完成后的消息 */
	private static final int MSG_SEEK_FINISH = 107;
	
	/** 更新DLNA设备的显示 */
	private static final int MSG_UPDATE_DLNA_VIEW = 109;
	
	/** 更新流量消息 */
	private static final int MSG_UPDATE_FLOW = 110;
	
	/** 显示上下节目按钮 */
	public static final int MSG_SHOW_PRE_NEXT = 111;
	
	
	/** 获取播放url失败 */
	private static final int MSG_GET_PLAY_URL_FAIL = 113;
	/** 获取播放地址成功 */
	protected static final int MSG_GET_PLAY_URL_SUCCESS = 114;
	/**
	 * Handled by running onPlayCompletion on the handler's thread.
	 */
	private static final int PLAYCOMPLETE_AND_CHANGETO_NEXT = 118;
	/**
	 * Sent with a 100 ms delay by onPlayCompletion when a VOD item ends with no further episode;
	 * the handler then shows the play-stop toast, and any pending copy is removed first so only
	 * one toast appears.
	 */
	private static final int PLAYCOMPLETE_TOAST = 119;
	/** 手势拖动后的seek */
	private static final int MSG_SEEK_MEDIAPLAY_PROGRESS = 200;
	
	/**
	 * handler:隐藏下一节目按钮
	 */
	public static final int MSG_HIDE_PRE_NEXT = 112;
	
	
	/**
	 * Static, so every player instance shares it. A seek or swipe sets it false; updateProgress
	 * sets it true again once the reported position lands near lastProgress, or after more than
	 * three ticks that disagree. While it is false the bar keeps the sought position instead of
	 * jumping back to the player's stale one.
	 */
	public static boolean realSeekComplete = true;
	public static final int checkIntervalTime = 300; 
	
	/**
	 * 引导页的点击次数
	 */
	public static int guideClick = 0;
	private static int resumeLimit = 10000;
	/**
	 * 当DLNA连接后,当前进度大于RESUME_LIMIT 时,对设备进行断点续传
	 */
	private static int RESUME_LIMIT = 1000;

	public String LocalPath;

	/**
	 * 当前EPG节目List
	 */
	public List<ProgramInfo> channelPrograms;
	
	/**
	 * Created in initViews through MediaControllerFactory with the KSY type, drawing into the
	 * preview holder and reporting to this fragment as its IPlayerListener; onDestroy stops,
	 * destroys and releases it.
	 */
	public IMediaControl mediaControler;
	
	/**
	 * dlna 视频控制
	 */
	private RendererControler rendererControler;

	/**
	 * 当前播放类型
	 */
	public PlayType playType = PlayType.VOD;
	
	/**
	 * 自定义连续剧集窗口
	 */
	protected PlayerEcisodeWindow mPlayerEcisodeWindow;
	
	//影片类型 --------------
	public VideoType videoType = VideoType.SD;
	/**
	 * Only AssetType.PACKAGE makes showPrevNextBtn and onLocalPlayerResume show the previous and
	 * next buttons.
	 */
	public AssetType type = AssetType.RESOURCE;

	public String posterUrl;
	/**
	 * Start position in milliseconds for the next play request. getPlayUrlSucess resumes from it
	 * when it is positive and the type can resume. onPause, seeks and bit-rate changes refresh it
	 * from the bar, and getBookMark fills it with the bookmark seconds times 1000.
	 */
	public int timeCode;
	public String userCode;
	public String resourceCode;
	public String assetId;
	/**
	 * Compared against 1, 2, 3 and 5. With 1, surfaceCreated skips the start view. With 2, the
	 * DLNA state save gets the full item details. With 3, the lock button keeps its layout in
	 * landscape. With 5, DLNA resume is skipped and onDestroy clears Utils.mobilePlayUrl.
	 */
	public int playSource;
	public ProgramInfo curPlayprogram;//当前播放的节目
	private ImageButton volumeButton;
	protected ImageView btn_ecisode;
	protected boolean isFromSearch ;
	/**
	 * Surface for the local player. Its holder goes to the media controller, and in portrait its
	 * position and height place the lock button, volume panel and loading spinner (resetLayout).
	 */
	public SurfaceView mPreview;
	protected MySeekBar volumeBar;
	protected SeekBar progressBar;

	/**
	 * 更新进度的时间间隔
	 */
	private final int UPDATE_TIME_INTERVAL = 500;

	// 其它播放相关参数:----------
	public boolean bStart = false;
	/**
	 * Stop flag polled by UpdateProgressThread and the duration poller. onStop sets it true, and
	 * startUpdateProgressThread sets it while waiting for the old ticker. onStart,
	 * getPlayUrlSucess and the start of each new ticker set it false again.
	 */
	public boolean bExit = false;
	/**
	 * Set true when getBookMark finds a bookmark for the current resource, and cleared when a
	 * reply belongs to an earlier resource.
	 */
	protected boolean isBookRecord = false;
	/**
	 * Cleared while a swipe seek is in progress and set again in onSeekComplete.
	 */
	public boolean bUpdate = true;
	/**
	 * Counts progress ticks whose reported position still disagrees with lastProgress after a
	 * seek; once it passes 3, updateProgress gives up and follows the player.
	 */
	public int updateProgressCount = 0;
	/**
	 * 当前播放进度
	 */
	public int mProgress = 0;
	/**
	 * Last position drawn on the bar, in milliseconds; pressPause restarts from it when the player
	 * has been released.
	 */
	public int curPosition = 0;
	/**
	 * 快进快退的上一次的seek值
	 */
	public int lastProgress;


	/**
	 * DLNA视频播放路径
	 */
	public String dlnaPlayUrl = null;
	
	/**
	 * Raised by keepOrientation for three seconds. While it is set, onConfigurationChanged forces
	 * landscape instead of following the new orientation, so a program or bit-rate switch does not
	 * flip the layout.
	 */
	public boolean isChnangeProgram = false;
	
	/**
	 * Set by surfaceCreated or the first surfaceChanged and cleared on destroy and onStop;
	 * surfaceChanged returns early while it is set.
	 */
	public boolean isSurfaceCreated = false;
	public AudioManager mAudioManager;
	public int streamMaxVolume;
	/**
	 * Volume step in volume-bar units; volumeUp and volumeDown convert it to stream units with
	 * getStreamVolume.
	 */
	public int mVolumeIncreamentRate = 1;
	public GestureDetector mGestureDetector = null;
	/**
	 * Set after the first renderer connection. Later connections call reSetPlayMaxProgress, and
	 * showDlnaWindows copies the bar position in seconds into DlnaBridging.mCurrentProgress.
	 */
	public boolean have_connected_dev = false;
	/**
	 * Chosen DLNA device; while it is null, showDlnaWindows must find one or show the device
	 * popup.
	 */
	public Device dev;
	/**
	 * Maximum of the volume bar, replaced in initViews by the controller's maximum. Its ratio to
	 * streamMaxVolume converts between bar units and stream units.
	 */
	public int sysMaxVolume = 32;
	protected LocalActivityManager manager = null;
	public Activity mContext;
	public String assetName;

	/**
	 * 从activity传过来的Intent
	 */
	public Intent intent;
	/**
	 * True while the landscape layout is applied. Many show and hide paths branch on it, so it
	 * must match whatever changViewLandscape or changViewPortrait last did.
	 */
	public boolean isLand = false;
	public SurfaceHolder holder;
	public SharedPreferences sharedPreferences;
	public Channelbrand channelbrand;
	public LiveEPGWindow epgWindow;
	public View view_bit;
	public View view_menu;
	
	/**
	 * 消息处理
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		// Runs on the main thread that created the fragment. Background threads and network
		// listeners post codes here instead of touching views, and each case below maps one code
		// to its UI work.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Fires 300 ms after the last swipe step (seekMediaPlayProgress), so a continuous
				// swipe produces one seek, through the same path as releasing the seek bar.
				case MSG_SEEK_MEDIAPLAY_PROGRESS :
					AbsBaseVideoPlayer.this.onStopTrackingTouch(progressBar);
					break;
				// While the loading overlay is still visible, the hide is retried every 3 seconds
				// so the panels stay up during loading. The volume panel is hidden in both cases.
				case MSG_DELAY_HIDEN :
					if (mWaitDialog.getVisibility() != View.VISIBLE) {
						hidenTitleProgressAnimate();
					}else {
						sendEmptyMessageDelayed(MSG_DELAY_HIDEN, 3000);
					}
						hidenVolumePanel();
					break;
				case MSG_UPDATE_PROGRESS_VIEW :
					updateProgress();
					break;
				// arg1 1 means paused: play icon shown and status tip shown. arg1 2 means playing:
				// pause icon shown and tip hidden. Listeners are reattached either way.
				case MSG_UPDATE_PLAY_BUTTON_STATUS :
					if (msg.arg1 == 1) {
						pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
						pauseButton
								.setBackgroundResource(R.drawable.btn_play);
						showPlayStatus(View.VISIBLE);
					} else if (msg.arg1 == 2) {
						pauseButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
						pauseButton
								.setBackgroundResource(R.drawable.btn_pause);
						showPlayStatus(View.GONE);
					}
					pauseButtonPortrait.setOnClickListener(AbsBaseVideoPlayer.this);
					pauseButton.setOnClickListener(AbsBaseVideoPlayer.this);
					break;
				case MSG_UPDATE_VOLUME_BAR :
					showVolumePanel();
					updateVolume();
					break;
				// Posted by getVideoDuration once a duration is known, with arg1 holding it in
				// milliseconds. It sizes the bar, shows the panels, marks playback as started and
				// starts a fresh progress ticker.
				case MSG_PLAY_START_INIT :
					switch (playType) {
						case VOD :
							int duration = msg.arg1;
							IDFLog.d(TAG, "MSG_PLAY_START_INIT ---> duration:"
									+ duration + "^^" + "timeCode:"+timeCode);
							progressBar.setMax(duration);
							durationTextView.setText(Utils.convertTime(duration / 1000));
							// lastPlaybackTimeCode is written only by playPlayBack and starts at
							// 0.
							progressBar.setProgress((int)lastPlaybackTimeCode);
							break;
						case PLAYBACK :
							int duration1 = msg.arg1;
							IDFLog.e(TAG, "MSG_PLAY_START_INIT ---> duration:" + duration1 + "^" +"timeCode:"+timeCode);
							progressBar.setMax(duration1);
							// isSpecial is set by a pad playback seek that re-requests the URL. It
							// changes the starting bar value for that one init and is then
							// cleared.
							if(isSpecial){
								isSpecial = false;
								progressBar.setProgress(timeCode+(int)lastPlaybackTimeCode);
							}else {
								progressBar.setProgress((int)lastPlaybackTimeCode);
							}
							durationTextView.setText(Utils.convertTime(duration1 / 1000));
							durationTextViewPortrait.setText("/"+Utils.convertTime(duration1 / 1000));
							break;
						default :
							break;
					}
					showTitleProgressPanel();
					timingForHidenPanel();
					// With bStart true, the ticker posts MSG_UPDATE_PROGRESS_VIEW every 500 ms.
					bStart = true;
					startUpdateProgressThread();
					break;
				case MSG_SHOW_PRE_NEXT :
					showPrevNextBtn();
					break;
				case MSG_HIDE_PRE_NEXT:
					HidenPrevNextBtn();
					break;
				// URL results arrive here from the network listeners, so the toast and the player
				// calls run on the main thread.
				case MSG_GET_PLAY_URL_FAIL :
					getPlayUrlFailed();
					break;
				case MSG_GET_PLAY_URL_SUCCESS :
					getPlayUrlSucess();
					break;
				case MSG_UPDATE_DLNA_VIEW :
						updateDlnaStateViewImpl();
					break; 
				case MSG_UPDATE_FLOW :
					updateFlowView();
					break;
					case PLAYCOMPLETE_AND_CHANGETO_NEXT :
						onPlayCompletion();
						break;
						case PLAYCOMPLETE_TOAST:
							IDFToast.makeTextLong(mContext, R.string.play_stop);
							break;
				default :
					break;
				}
			}
	};
	/**
	 * Bit-rate button on the loading overlay. showWait(true) shows it; the idle start view and the
	 * portrait layout hide it.
	 */
	private Button changeBitrateInWait;
	/**
	 * Received-kilobyte samples for the traffic meter. oldInstanceCount holds the previous sample
	 * and newInstanceCount the current one. tempInstanceCount keeps the previous value so that the
	 * first sample after a reset (old = 0) is not shown as a rate.
	 */
	private double newInstanceCount;
	protected LinearLayout mWaitView;
	protected ImageView mWaitDialogProgress;
	protected RelativeLayout mWaitDialog;
	private double tempInstanceCount;
	/**
	 * True while the user drags the bar or swipes; updateProgress then skips its update so the bar
	 * does not fight the finger.
	 */
	public boolean isTracking = false;
	/**
	 * Maximum of the volume bar in DLNA mode. updateDlnaStateViewImpl applies it once, and the
	 * DLNA volume methods turn bar values into a percent of it.
	 */
	public int volumeBarMaxProgress = 0;
	/**
	 * lastCurPos and probability feed showBufferWait: the player position at the previous tick,
	 * and a counter that shows the buffering spinner only on the second slow tick in a row.
	 */
	private int lastCurPos = 0;
	private int probability = 0;
	private int acc = 0;
	/**
	 * X of the previous touch point; each swipe step measures its distance from here.
	 */
	private int lastLocationX = 0;
	/**
	 * 流量
	 */
	private long flow;
	/**
	 * isStopFlow asks the meter loop to end. isStopFlowThread is true while no meter thread is
	 * running, and startFlow starts a new thread only when it reads true.
	 */
	private boolean isStopFlow = false;
	private boolean isStopFlowThread = true;
	private double oldInstanceCount = 0;
	Thread flowThread;
	
	private ImageButton mButtonBack, mButtonBackPortrait;
	protected TextView mTitle,mMovieTitlePortrait;
	/**标题栏*/
	protected TitlePanel mTitlePanel;
	protected RelativeLayout mTitlePortrait;

	private RelativeLayout mCtrlPanel; 
	protected TextView  durationTextView, durationTextViewPortrait;
	protected TextView playedTime, playedTimePortrait;
	
	/** 播放进度,音量调节面板 */
	private ProgressCtrlProxy mProgressCtrl;
	/**
	 * The proxies wrap the progress and volume panels, so plain and animated show and hide go
	 * through one object each.
	 */
	private VolumeCtrlProxy mVolumeCtrl;
	private VolumeCtrlPanel volumeCtrlPanel;
	
	/**
	 * Both buttons toggle orientation through onClick; only one of them is visible in each layout.
	 */
	private ImageButton mLayoutChangPortrait, mLayoutChangLandscape;
	private TextView mFlow;
	public ImageView mLine;
	
	/**
	 * 播放和暂停按钮
	 */
	public ImageButton pauseButton;
	/**
	 * Portrait twin of pauseButton; every state change sets both icons so the two layouts agree.
	 */
	private ImageButton pauseButtonPortrait;
	/** 喜爱 */
	public ImageButton btn_favourt;
	public Button btn_goback_live, btn_EPG;
	
	private ImageButton mLockButton;
	/**
	 * 选择DLNA设备按钮和提示出现的位置
	 */
	private ImageButton dlnaButton;
	/**
	 * Overlay buttons shown while paused. showPlayStatus picks their visibility from the package
	 * type and from whether assetInfo carries video bit rates.
	 */
	private ImageButton mPlayStatusTip, mPlayOnTV;
	private RelativeLayout dlnaTip;
	private TextView rendererControlTip;
	/**
	 * Idle view holding the start buttons; showWait(false) shows it and showWait(true) hides it.
	 */
	protected RelativeLayout mStartPlayView;
	private ImageButton mStartPlay,mStartPlayOnTv;
	/** 加锁 */
	private RelativeLayout.LayoutParams mLockParamsPortrait, mLockParamsLandscape;
	/**
	 * Portrait parameters are computed once by resetLayout from the preview's position. Landscape
	 * ones are taken from the inflated layout in initViews. The two orientation switches swap them
	 * in.
	 */
	private RelativeLayout.LayoutParams mVolumeParamsPortrait, mVolumeParamsLandscape;
	private RelativeLayout.LayoutParams mPlayStatusParamsPortrait, mPlayStatusParamsLandscape;
	private RelativeLayout.LayoutParams mProgressDialogParamsPortrait, mProgressDialogParamsLandscape;
	
	/**
	 * Holds the latest play-URL request; each new request overwrites it, and onDestroy cancels it.
	 */
	public AsyncTask<?, ?, ?> mGetPlayUrlAsyncTask;
	protected AsyncTask<?,?,?> mGetBookmarkAsyncTask;
	
	//bitRate相关字段-----------------------------------------------------------------------
	public Button btn_bite;
	/**
	 * Created on the first bit-rate tap and reset to null by initBitRatesView, so a new list of
	 * rates rebuilds it.
	 */
	public PlayerBitesWindow bitesWindow;
	public List<BitRate> bitRates;
	/**
	 * Bit-rate code sent with every URL request. initBitRatesView sets it from the first entry and
	 * changeBitRate from the user's choice.
	 */
	public String curBitRate;
	protected String curSubID;
	public String curProductCode;
	/**
	 * Type of the chosen bit rate. While it is 0, live, time-shift and VOD requests leave the
	 * format unset, and playback requests send 1.
	 */
	private int fmt = 0;
	/**
	 * -1010 marks that no position is pending. When it holds a value, getPlayUrlSucess resumes
	 * there once and resets it.
	 */
	protected int saveBitrateTimeCode = -1010;

	/** 剧集列表 */
	protected ArrayList<AssetListInfo> ecisodeList;
	/** 当前播放的节目索引 */
	public int currentIndex = 0;
	/**
	 * Playback window start and end as strings, filled by playPlayBack from the second values it
	 * sends.
	 */
	public String shifttime;
	public String shiftend;
	/**
	 * Told through turnToNext whenever the live program changes or the user jumps back to live.
	 */
	public OnchangeEsicodeListener onchangeEsicodeListener;

	public AbsBaseVideoPlayer() {
		super();
	}

	public OnchangeEsicodeListener getOnchangeEsicodeListener() {
		return onchangeEsicodeListener;
	}

	public void setOnchangeEsicodeListener(OnchangeEsicodeListener onchangeEsicodeListener) {
		this.onchangeEsicodeListener = onchangeEsicodeListener;
	}

	public OnChangeLayoutOrientationListener onChangeLayoutOrientationListener;

	public OnChangeLayoutOrientationListener getOnChangeLayoutOrientationListener() {
		return onChangeLayoutOrientationListener;
	}

	public void setOnChangeLayoutOrientationListener(OnChangeLayoutOrientationListener onChangeLayoutOrientationListener) {
		this.onChangeLayoutOrientationListener = onChangeLayoutOrientationListener;
	}

	/**
	 * Registers for EventBus events (onEvent), copies the fragment arguments into intent, and
	 * locks non-pad builds to portrait at start. Package values containing "pad" are treated as
	 * tablets throughout this class.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		MyApplication.eventBus.register(this);
		// 获取父activity传过来的Intent
		intent = new Intent();
		intent.putExtras(this.getArguments());
		mContext = getActivity();
		if (!MyApplication.packageType.getValue().contains("pad")) {
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	/**
	 * Order matters: initViews finds every view and creates mediaControler, and initGuide, the
	 * receiver registration and the later lifecycle steps all assume those fields are set. Bit
	 * states are loaded once per process unless the package is a TOPWAY build.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.video_player_main, container, false);
		DlnaBridging.init();

		// 初始化信息
		initViews(fragview);
		initGuide(fragview);
		registerReceiver();
		
		if(MyApplication.BitStates == null && MyApplication.packageType != PackageType.TOPWAY && MyApplication.packageType != PackageType.TOPWAY_PAD){
			MyApplication.initBitStates();
		}	
		
		return fragview;
	}

	/** Undoes onCreateView's registerReceiver; onDestroy can run twice (the host pages call it too). */
	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}
	
	/**
	 * Applies the layout for the current orientation once the activity exists; configurationAction
	 * also adds or removes the sensor listener.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		configurationAction();
		
	}
	
	/**
	 * Clears bExit so that a ticker started after returning to the screen keeps running.
	 */
	@Override
	public void onStart() {
		bExit = false;
		IDFLog.d("[VideoPlayer onStart]");
		super.onStart();
	}

	/**
	 * In DLNA mode the screen is forced to landscape and the local surface handling is skipped,
	 * because video is playing on the device.
	 */
	@Override
	public void onResume() {
		if (DlnaBridging.isDlnaMode) {
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			super.onResume();
			return;
		}

		IDFLog.d("[VideoPlayer onResume]");
		if (mPreview instanceof GLSurfaceView) {
			((GLSurfaceView) mPreview).onResume();
		}
		// On phones, a landscape resume re-applies the landscape layout and shows the loading
		// overlay; pads show the overlay directly.
		if (!MyApplication.packageType.getValue().contains("pad") && isLandscape()) {
			if (isLandscape()) {
				changViewLandscape();
				showWait(true);
			} else {
				changViewPortrait();
				showWait(false);
			}
		} else {
			if (MyApplication.packageType.getValue().contains("pad")) {
				showWait(true);
			}
		}
		
		super.onResume();
	}
	/**
	 * Stops the player and keeps the bar position in timeCode, which getPlayUrlSucess uses to
	 * resume once the URL is fetched again.
	 */
	@Override
	public void onPause() {
		IDFLog.d("[VideoPlayer onPause]");
		if (mediaControler != null)
			mediaControler.stop();

		if (mPreview instanceof GLSurfaceView) {
			((GLSurfaceView) mPreview).onPause();
		}

		timeCode = progressBar.getProgress();

		// Drains pending progress updates so none redraws the bar after the pause.
		while (handler.hasMessages(MSG_UPDATE_PROGRESS_VIEW)) {
			handler.removeMessages(MSG_UPDATE_PROGRESS_VIEW);
		}
		super.onPause();
	}

	/**
	 * bExit ends the progress ticker and the duration poller. A history record is closed only if
	 * an earlier addBroadcast call returned a token.
	 */
	@Override
	public void onStop() {
		bExit = true;
		stopFlow();
		IDFLog.d("[VideoPlayer onStop]");
		isSurfaceCreated = false;
		hidenWait();
		if (mediaControler != null) {
			mediaControler.pause();
		}
		// Outside DLNA mode the renderer is stopped; while casting, it keeps running when the
		// fragment stops.
		if (!DlnaBridging.isDlnaMode && rendererControler != null) {
			rendererControler.onStop();
			rendererControler.hidenWaitPlayDialog();
		}
		
		if (!IDFTextUtil.isNull(token)) {
			addBroadcast(false);
		} else {
			Log.w(TAG, "onStop:  token is null, addBroadcast will not be called");
		}

		super.onStop();
	}
	/**
	 * Clears the static DLNA flag so the next player starts in local mode, tears down both the
	 * local player and the renderer, and drops the sensor listener.
	 */
	@Override
	public void onDestroy() {
		IDFLog.d("[VideoPlayer onDestroy]");
		// 反注册EventBus
		MyApplication.eventBus.unregister(this);
		DlnaBridging.isDlnaMode = false;
		if (mediaControler != null) {
			mediaControler.stop();
			mediaControler.Destroy();
			mediaControler.release();
		}
		if (rendererControler != null) {
			rendererControler.onDestroy();
		}
		if(playSource == 5){
			Utils.mobilePlayUrl = null;
		}
		
		SensorMonitorFacade.getInstance().removeSensorEventListener(this);
		mPreview = null;
		
		if(mGetPlayUrlAsyncTask != null){
			mGetPlayUrlAsyncTask.cancel(true);
		}
		
		super.onDestroy();

	}
	/**
	 * resetLayout needs the preview to be measured, so it runs here rather than in initViews.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		resetLayout();
		IDFLog.d("[surface created] curPosition :" + curPosition);
		isSurfaceCreated = true;
		if (!DlnaBridging.isDlnaMode) {
			// For every source except 1, the start view is shown until playback is requested.
			if (playSource != 1) {
				showWait(false);
			}
			if(!isBackFromFlyControlActivity) // 不是从飞屏返回的
				changViewPortrait();

			SensorMonitorFacade.getInstance().removeSensorEventListener(this);
		}
	}
	
	protected boolean isBackFromFlyControlActivity = false;
	
	/**
	 * Gate for play actions. Without a login, it shows the start view, opens the login dialog and
	 * does not call the listener. With a login, it calls success directly. failed is never called
	 * here.
	 */
	public void checkBindStatues(UDRMWatch.UDRMListener listener) {
		if (!Session.getInstance().isLogined()) {
			showWait(false);
			MyApplication.getInstance().gotoUserLoginDialog(mContext);
		} else {
			Log.d("AbsBaseVideoPlayer", "=====>++checkBindStatues");
			if(listener != null) {
				listener.success();
			}
		}
	}
	/**
	 * 是否锁定的标识
	 */
	protected boolean isLock = false;
	private long X_DISTANCE_SHOW_DLNA_WINDOW = 1100;
	private int mLockPortraitY = -1;
	/**
	 * Runs once, in portrait only (mLockPortraitY stays -1 until then). Example: a preview at
	 * y=200 with height 600 gives a half height of 300. The 120-pixel lock button then sits at
	 * 200+300-60 = 440 and the 150-pixel spinner at 200+300-75 = 425, both centred on the preview.
	 */
	private void resetLayout(){
		if(!isLand && mLockPortraitY == -1){
			int mPreviewHeight = mPreview.getHeight()/2;
			mLockParamsPortrait = new RelativeLayout.LayoutParams(120,120);
			mLockPortraitY = (int)mPreview.getY();
			mLockPortraitY = mLockPortraitY + mPreviewHeight -  mLockParamsPortrait.height/2;
			mLockParamsPortrait.setMargins(0,mLockPortraitY,0,0);
			mLockParamsPortrait.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mLockButton.setLayoutParams(mLockParamsPortrait);
			
			/**音量调节位置*/
			mVolumeParamsPortrait = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mVolumePortraitY = (int)mPreview.getY() + 5;
			mVolumeParamsPortrait.setMargins(0, mVolumePortraitY, 10, 0);
			mVolumeParamsPortrait.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mVolumeParamsPortrait.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			volumeCtrlPanel.setLayoutParams(mVolumeParamsPortrait);
			
			/**视频加载动画位置*/
			mProgressDialogParamsPortrait = new RelativeLayout.LayoutParams(150,150);
			int progressDialogY = (int) mPreview.getY() + mPreviewHeight -  mProgressDialogParamsPortrait.height/2;
			mProgressDialogParamsPortrait.setMargins(0,progressDialogY,0,0);
			mProgressDialogParamsPortrait.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mProgressDialog.setLayoutParams(mProgressDialogParamsPortrait);
		}
	}

	private Thread updateProgressThread;
	/**
	 * Synchronized so that two callers cannot both start tickers. It sets bExit and makes the
	 * calling thread wait in 500 ms steps until the old ticker exits; the new ticker then clears
	 * bExit itself.
	 */
	private synchronized void startUpdateProgressThread(){
		if (updateProgressThread != null) {
			while (updateProgressThread.isAlive()) {
				bExit = true;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		updateProgressThread = new UpdateProgressThread();
		updateProgressThread.start();
	}

	/** 定时刷新进度,时移暂停时累计延时 */
	class UpdateProgressThread extends Thread {
		/**
		 * Milliseconds of paused time not yet added to delay.
		 */
		private int cunulateTime = 0;
		/**
		 * Each 500 ms tick does one of two things. With bStart set, it asks the handler to refresh
		 * the bar. Otherwise, in DELAY mode with the player paused, it adds the paused time to
		 * delay in whole seconds. Example: after three paused ticks cunulateTime is 1500, so delay
		 * grows by 1 and 500 carries over.
		 */
		@Override
		public void run() {
			// Reset so that in playback the first progress tick with the player started works out
			// the start offset again in ifMi.
			initTimePlayback = 0;
			bExit = false;
			while (!bExit) {
				if (bStart) {
					handler.sendEmptyMessage(MSG_UPDATE_PROGRESS_VIEW);
				}else {
					if (playType == PlayType.DELAY) {
						if (!mediaControler.isPlaying()) {
							cunulateTime += UPDATE_TIME_INTERVAL;
							if (cunulateTime > 1000) {
								delay += cunulateTime / 1000;
								cunulateTime = cunulateTime%1000;
							}
						}
					}
				}
				try {
					Thread.sleep(UPDATE_TIME_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * 当surface改变时调用。
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// The size follows the layout. The flag is set only if surfaceCreated has not already set
		// it and the fragment is not exiting.
		surfaceHolder.setSizeFromLayout();
		IDFLog.d("[surface Changed]");
		if (isSurfaceCreated || bExit) {
			return;
		}
		surfaceHolder.setSizeFromLayout();
		isSurfaceCreated = true;
		if (!DlnaBridging.isDlnaMode) {
			IDFLog.d(TAG, "surfaceChanged^^");
		}
	}


	/**
	 * 当surface要销毁时调用。
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		IDFLog.d("[surface Destroyed]");
		isSurfaceCreated = false;
	}
	
	/**
	 * Ignored while locked, so rotating a locked screen keeps the current layout. Pads keep their
	 * layout. Phones apply the layout that matches the new orientation, or force landscape while
	 * keepOrientation's window is open.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(!isLock){
			super.onConfigurationChanged(newConfig);
			if (MyApplication.packageType.getValue().contains("pad")) {
				return;
			}
			IDFLog.d("[ onConfigurationChanged ]");
			if (!isChnangeProgram) {
				configurationAction();
			} else {
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				changViewLandscape();
			}
		}
	}
	
	/**
	 * On phones the sensor listener is registered only in landscape and removed in portrait; pads
	 * always get the portrait layout here.
	 */
	protected void configurationAction(){
		
		if (MyApplication.packageType.getValue().contains("pad")) {
			changViewPortrait();
		} else {
			if (isLandscape()) {
				changViewLandscape();
				SensorMonitorFacade.getInstance().addSensorEventListener(mContext, this);
			} else {
				changViewPortrait();
				SensorMonitorFacade.getInstance().removeSensorEventListener(this);
			}
		}
	}
	
	/**
	 * Goes full screen, sizes the preview to the whole window and gives the progress bar four
	 * fifths of the width. Example: a 1920-pixel width gives a 1536-pixel bar placed to the right
	 * of the played-time label.
	 */
	protected void changViewLandscape() {
		isLand = true;
		IDFLog.d(TAG, "changViewLandscape");
		PlayerUtils.setFullScreen(mContext);
		hideTimePortrait();
		
		playedTime.setVisibility(View.VISIBLE);
		durationTextView.setVisibility(View.VISIBLE);
		mCtrlPanel.setVisibility(View.VISIBLE);
		mLine.setVisibility(View.VISIBLE);
		
		if (onChangeLayoutOrientationListener != null) {
			onChangeLayoutOrientationListener.changeLayoutOrientanLand(true);
		}
		// The window size is read again because rotation swaps width and height; this also moves
		// the right-edge swipe threshold.
		getWindowWidth();
		mPreview.setLayoutParams(new RelativeLayout.LayoutParams(winWidth, winHeight));

		mLayoutChangPortrait.setVisibility(View.GONE);
		pauseButtonPortrait.setVisibility(View.GONE);
		mTitlePortrait.setVisibility(View.GONE);
		mTitlePanel.show();
		
		if (mVolumeCtrl.isVisible()) {
			mVolumeCtrl.hide();
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(winWidth / 5 * 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(PlayerUtils.Dp2Px(mContext, 2),0, 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.played_time);
		progressBar.setLayoutParams(params);
		if (playSource != 3) {
			if (mLockParamsLandscape != null) {
				mLockButton.setLayoutParams(mLockParamsLandscape);
			}
		}
		if (mVolumeParamsLandscape != null) {
			volumeCtrlPanel.setLayoutParams(mVolumeParamsLandscape);
		}
		if (mProgressDialogParamsLandscape != null) {
			mProgressDialog.setLayoutParams(mProgressDialogParamsLandscape);
		}
		
	}

	/**
	 * Also unlocks the screen and closes the episode, bit-rate and EPG popups so that none stay
	 * open over the portrait layout.
	 */
	public void changViewPortrait() {
		isLock = false;
		mLockButton.setBackgroundResource(R.drawable.unlock);
		changeBitrateInWait.setVisibility(View.GONE);
		isLand = false;
		IDFLog.d(TAG, "changViewPortrait");
		PlayerUtils.quitFullScreen(mContext);
		
		showTimePortrait();
		
		playedTime.setVisibility(View.GONE);
		durationTextView.setVisibility(View.GONE);
		mCtrlPanel.setVisibility(View.GONE);
		mLine.setVisibility(View.INVISIBLE);
		
		if (onChangeLayoutOrientationListener != null) {
			onChangeLayoutOrientationListener.changeLayoutOrientanLand(false);
		}
		getWindowWidth();
		
		if(mPlayerEcisodeWindow != null){
			mPlayerEcisodeWindow.dimiss();
		}
		
		if (mVolumeCtrl.isVisible()) {
			mVolumeCtrl.hide();
		}
		/** 隐藏码流选择窗口 */
		if(bitesWindow != null && bitesWindow.isVisible()){
			bitesWindow.dimiss();
		}
		if(epgWindow != null && epgWindow.isVisible()){
			epgWindow.dimiss();
		}
		/**
		 * 竖屏布局初始化
		 */
		mLayoutChangPortrait.setVisibility(View.VISIBLE);
		pauseButtonPortrait.setVisibility(View.VISIBLE);
		mLayoutChangLandscape.setVisibility(View.GONE);
		if (MyApplication.packageType.isPad()) {
			mTitlePortrait.setVisibility(View.INVISIBLE);
		} else {
			mTitlePortrait.setVisibility(View.VISIBLE);
		}
		
		mTitlePanel.hide();
		hidenLockButton();

		// In portrait the bar stretches from the portrait play button to a 40 dp right margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(PlayerUtils.Dp2Px(mContext, 6), 0,PlayerUtils.Dp2Px(mContext, 40), 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.play_button_portrait);
		progressBar.setLayoutParams(params);
		
		if (mLockParamsPortrait != null) {
			mLockButton.setLayoutParams(mLockParamsPortrait);
		}
		
		if (mVolumeParamsPortrait != null) {
			volumeCtrlPanel.setLayoutParams(mVolumeParamsPortrait);
		}
		if (mProgressDialogParamsPortrait != null) {
			mProgressDialog.setLayoutParams(mProgressDialogParamsPortrait);
		}
	}
	
	/**
	 * Only package assets get the previous and next buttons; for other types the buttons are left
	 * as they are.
	 */
	protected void showPrevNextBtn(){
		if(type == AssetType.PACKAGE){
			if (preButton != null)
				preButton.setVisibility(View.VISIBLE);
			if (nextButton != null)
				nextButton.setVisibility(View.VISIBLE);
		}
	}
	
	protected void HidenPrevNextBtn(){
		if (preButton != null && preButton.getVisibility() == View.VISIBLE)
			preButton.setVisibility(View.INVISIBLE);
		if (nextButton != null && nextButton.getVisibility() == View.VISIBLE)
			nextButton.setVisibility(View.INVISIBLE);
	}
	
	protected void getPlayUrlFailed() {
		IDFToast.makeTextShort(mContext, getString(R.string.get_play_url_fail));
	}
	
	/**
	 * Set by a pad playback seek that re-requests the URL; MSG_PLAY_START_INIT reads it and clears
	 * it.
	 */
	private boolean isSpecial = false;
	/**
	 * True from a bit-rate choice until the resulting start in getPlayUrlSucess.
	 */
	protected boolean isChangeBitrate = false;
	
	/**
	 * Runs on the handler once a URL is in Utils.mobilePlayUrl. Priority: first a saved bit-rate
	 * position; then timeCode, when it is positive and the type can resume; otherwise play from
	 * the start.
	 */
	protected void getPlayUrlSucess() {
		bExit = false;
		IDFLog.d("GET_PLAY_URL_SUCCESS  " + "Path=== " + Utils.mobilePlayUrl);

		// The back-to-live button shows for time-shift and for playback that was started from live
		// (isLIVEPlayback).
		switch (playType) {
			case PLAYBACK:
				if (isLIVEPlayback) {
					btn_goback_live.setVisibility(View.VISIBLE);
				} else {
					btn_goback_live.setVisibility(View.INVISIBLE);
				}
				break;
			case DELAY :
				btn_goback_live.setVisibility(View.VISIBLE);
				break;
			default :
				btn_goback_live.setVisibility(View.INVISIBLE);
				break;
		}

		if (saveBitrateTimeCode != -1010) {
			// 切换码率的回调
			mediaControler.playContinue(Utils.mobilePlayUrl, saveBitrateTimeCode);
			saveBitrateTimeCode = -1010;
		} else {
			// Live (VOB), time-shift and playback with device type MI do not resume by time code
			// here. MI playback carries the start in the requested window instead, so
			// initTimePlayback is reset and ifMi measures the offset again.
			if (timeCode > 0 && playType != PlayType.VOB && playType != PlayType.DELAY && !(playType == PlayType.PLAYBACK && deviceType == DEVICE_TYPE.MI)) {
				mediaControler.playContinue(Utils.mobilePlayUrl, timeCode);
			} else {
				if(playType == PlayType.PLAYBACK && deviceType == DEVICE_TYPE.MI){
					initTimePlayback = 0;
				}
				mediaControler.play(Utils.mobilePlayUrl);
			}
		}
		isChangeBitrate = false;
	}
	
	public void showTimePortrait(){
		playedTimePortrait.setVisibility(View.VISIBLE);
		durationTextViewPortrait.setVisibility(View.VISIBLE);
	}
	
	public void hideTimePortrait(){
		playedTimePortrait.setVisibility(View.GONE);
		durationTextViewPortrait.setVisibility(View.GONE);
	}
	
	private ImageView guide_one_left, guide_two_left;
	private Button guide_one_right,guide_two_right;
	protected RelativeLayout guide_content;
	/**
	 * 初始化指导布局
	 * @param view
	 */
	protected void initGuide(View view) {
		// The guide overlay has two pages. Tapping the background or page one's button shows page
		// two. Page two's button, or a second background tap, hides the overlay and stores
		// isVideoFirst in the default preferences.
		guide_content = (RelativeLayout) view.findViewById(R.id.guide_content);
		guide_content.setOnClickListener(this);
		guide_one_left = (ImageView) view.findViewById(R.id.guide_one_left);
		guide_one_right = (Button) view.findViewById(R.id.guide_one_right);
		guide_one_right.setOnClickListener(this);
		guide_two_left = (ImageView) view.findViewById(R.id.guide_two_left);
		guide_two_right = (Button) view.findViewById(R.id.guide_two_right);
		guide_two_right.setOnClickListener(this);
		// The preferences are fetched here because both click handlers write the guide flag.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	/**
	 * 得到屏幕高度
	 * @return
	 */
	public int getWindowHight(){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}
	
	
	protected void initViews(View view) {
		
		// The window size is needed for the overlay height and the landscape bar width before the
		// first orientation change.
		if (winWidth == 0 || winHeight == 0) {
			getWindowWidth();
		}
		mWaitDialog = (RelativeLayout)view.findViewById(R.id.wait_dialog_view);
		mStartPlayView = (RelativeLayout)view.findViewById(R.id.start_play_view);
		mWaitView = (LinearLayout)view.findViewById(R.id.wait_view);
		btn_favourt = (ImageButton)view.findViewById(R.id.favourt_video_vod);
		btn_ecisode = (ImageView)view.findViewById(R.id.menu_video_vod);
		
		mCtrlPanel = (RelativeLayout)view.findViewById(R.id.ctrl_panel);
		mLayoutChangPortrait = (ImageButton)view.findViewById(R.id.layout_chang_portrait);
		mLayoutChangPortrait.setOnClickListener(this);
		mLayoutChangLandscape = (ImageButton)view.findViewById(R.id.layout_chang_landscape);
		mLayoutChangLandscape.setOnClickListener(this);
		mLockButton = (ImageButton)view.findViewById(R.id.lock);
		mLockButton.setOnClickListener(this);
		
		mFlow = (TextView)view.findViewById(R.id.wait_flow);
		
		mButtonBack = (ImageButton)view.findViewById(R.id.button_back);
		mButtonBackPortrait = (ImageButton)view.findViewById(R.id.button_back_portrait);
		mButtonBack.setOnClickListener(this);
		mButtonBackPortrait.setOnClickListener(this);
		
		changeBitrateInWait = (Button)view.findViewById(R.id.bite_button_forWaiting);
		changeBitrateInWait.setOnClickListener(this);
		
		// isVod selects the VOD title bar and title view; otherwise the live title bar is used.
		if(isVod){
			mTitlePanel = (TitlePanel)view.findViewById(R.id.title_menu_vod);
			mTitlePanel.setMTitle((TextView)view.findViewById(R.id.movie_title_vod));
		}else{
			mTitlePanel = (TitlePanel)view.findViewById(R.id.title_menu);
			mTitlePanel.setMTitle((TextView)view.findViewById(R.id.movie_title));
		}
		view.findViewById(R.id.movie_title_vod).setOnClickListener(this);
		view.findViewById(R.id.button_back_vod).setOnClickListener(this);
		mTitlePortrait = (RelativeLayout)view.findViewById(R.id.title_portrait);
		mMovieTitlePortrait = (TextView)view.findViewById(R.id.movie_title_portrait);
		mMovieTitlePortrait.setOnClickListener(this);
		mTitle = (TextView)view.findViewById(R.id.movie_title);
		mTitle.setOnClickListener(this);
		
		ProgressCtrlPanel progressCtrlPanel = (ProgressCtrlPanel)view.findViewById(R.id.progrss_menu);
		mProgressCtrl = new ProgressCtrlProxy(progressCtrlPanel);
		
		mLine = (ImageView)view.findViewById(R.id.player_line);
		volumeCtrlPanel = (VolumeCtrlPanel)view.findViewById(R.id.volume_menu);
		mVolumeCtrl = new VolumeCtrlProxy(volumeCtrlPanel);

		durationTextView = (TextView)view.findViewById(R.id.movie_duration_new);
		durationTextViewPortrait = (TextView)view.findViewById(R.id.movie_duration_portrait);
		playedTime = (TextView)view.findViewById(R.id.played_time);
		playedTimePortrait = (TextView)view.findViewById(R.id.played_time_portrait);

		mPreview = (SurfaceView)view.findViewById(R.id.surface_view);
		progressBar = (SeekBar)view.findViewById(R.id.progress_bar);
		volumeBar = (MySeekBar)view.findViewById(R.id.volume_bar);
		pauseButton = (ImageButton)view.findViewById(R.id.play_button);
		pauseButtonPortrait = (ImageButton)view.findViewById(R.id.play_button_portrait);
		volumeButton = (ImageButton)view.findViewById(R.id.volume_button);
		dlnaButton = (ImageButton)view.findViewById(R.id.dlna_button);
		dlnaButton.setOnClickListener(this);
		// TOPWAY builds hide both DLNA entry points.
		if (MyApplication.packageType == PackageType.TOPWAY
				|| MyApplication.packageType == PackageType.TOPWAY_PAD) {
			dlnaButton.setVisibility(View.INVISIBLE);
			view.findViewById(R.id.titile_dlna).setVisibility(View.INVISIBLE);
		}
		preButton = (ImageButton)view.findViewById(R.id.prev);
		preButton.setOnClickListener(this);
		nextButton = (ImageButton)view.findViewById(R.id.next);

		nextButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		pauseButtonPortrait.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		// The DLNA button icon shows whether the TV client is already connected.
		setFlyseeBtnStyle(Client.getInstance().isConnected());
		holder = mPreview.getHolder();
		//停止屏保
		holder.setKeepScreenOn(true);
		holder.addCallback(this);
		// The controller draws into this holder and reports back through setPlayerListener, so
		// both must be in place before any play call.
		mediaControler = MediaControllerFactory.getMediaController(MediaControllerFactory.MediaControlType.TYPE_KSY, mContext, holder);
		mediaControler.setPlayerListener(this);

		progressBar.setOnSeekBarChangeListener(this);
		volumeBar.setOnSeekBarChangeListener(volumeBarChangeListener);
		mProgressDialog = (ImageView)view.findViewById(R.id.progress_dialog);
		mProgressDialog.setVisibility(View.GONE);
		mWaitDialogProgress = (ImageView)view.findViewById(R.id.wait_dialog_progress);

		userCode = Session.getInstance().getUserCode();

		/** 获取最大音量 */
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		// 获取系统最大音量，进行音量同步
		streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar's range comes from the controller, while streamMaxVolume is the system music
		// stream maximum; getProgressVolume and getStreamVolume convert between the two. Example:
		// bar max 32 and stream max 15 make stream volume 6 show as 32*6/15 = 12.
		sysMaxVolume = mediaControler.getMaxVolume();
		volumeBar.setMax(sysMaxVolume);

		// Touches on the preview go to onTouch, which feeds LearnGestureListener for tap,
		// double-tap, fling and scroll handling.
		mGestureDetector = new GestureDetector(mContext, new LearnGestureListener());
		mPreview.setOnTouchListener(this);

		mPlayStatusTip = (ImageButton)view.findViewById(R.id.play_status);
		mPlayOnTV = (ImageButton)view.findViewById(R.id.ibtn_play_ontv);
		mStartPlay = (ImageButton) view.findViewById(R.id.start_play);
		mStartPlayOnTv = (ImageButton) view.findViewById(R.id.ibtn_start_play_ontv);
		mPlayStatusTip.setOnClickListener(this);
		mPlayOnTV.setOnClickListener(this);
		mStartPlay.setOnClickListener(this);
		mStartPlayOnTv.setOnClickListener(this);
		
		// The TV buttons appear only in isTjbtn builds whose asset carries video bit rates, and
		// other builds hide them; getAssetInfo repeats this check when the asset arrives.
		if(MyApplication.packageType.isTjbtn()){
			if(assetInfo != null && assetInfo.getVideoBitrates()!= null){
				mPlayStatusTip.setVisibility(View.VISIBLE);
				mPlayOnTV.setVisibility(View.VISIBLE);
			}
		}else{
			mPlayOnTV.setVisibility(View.GONE);
			mStartPlayOnTv.setVisibility(View.GONE);
		}
		
		updateVolume();

		dlnaTip = (RelativeLayout)view.findViewById(R.id.dlna_tip);
		rendererControlTip = (TextView)view.findViewById(R.id.renderer_control_tip);
		
		View deviceLayout = mContext.getLayoutInflater().inflate(R.layout.device_popup_window, null);
		
		mDevicePopupWindow = new DevicePopupWindow(mContext, this,deviceLayout, 450, 450);
		
		// The panels start hidden; MSG_PLAY_START_INIT shows them once playback begins.
		hidenTitleProgressImmediately();
		// The landscape parameters are taken from the inflated XML before any orientation switch
		// replaces them, so changViewLandscape can restore them later.
		if(!isLand){
			/** 初始化锁的布局参数 */
			if (mLockParamsLandscape == null) {
				mLockParamsLandscape = (RelativeLayout.LayoutParams)mLockButton.getLayoutParams();
			}
			if (mVolumeParamsLandscape == null) {
				mVolumeParamsLandscape = (RelativeLayout.LayoutParams)volumeCtrlPanel.getLayoutParams();
			}
			if (mProgressDialogParamsLandscape == null) {
				mProgressDialogParamsLandscape = (RelativeLayout.LayoutParams)mProgressDialog.getLayoutParams();
			}
		}
		
		btn_bite = (Button) view.findViewById(R.id.bite_button);
		// Opens the bit-rate popup above the button. Example: with 3 rates the popup's top is the
		// button top minus dp(3*36+16) = dp(124) minus 30 pixels, and its left edge is the button
		// centre minus dp(58).
		btn_bite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!IDFTextUtil.isNull(bitRates)){
					
					// When a subclass returns false from isOrder, the tap goes to startPlay
					// instead of opening the popup.
					if (!isOrder()) {
						startPlay();
						return;
					}
					
					if (bitesWindow == null) {
						bitesWindow = new PlayerBitesWindow(mContext);
						IDFLog.d(TAG , "bitRates size:" + bitRates.size());
						bitesWindow.initDatas(bitRates,AbsBaseVideoPlayer.this);
					}
					int[] location = new int[2];
					btn_bite.getLocationOnScreen(location);
					int width = btn_bite.getWidth();
					int popX = location[0] + btn_bite.getWidth() / 2 - PlayerUtils.Dp2Px(mContext, 58);
					int popY = location[1] - (PlayerUtils.Dp2Px(mContext,(bitRates.size() * 36 + 16))) - 30;
					Log.e("Abs", "popX:--" + popX +"--popY:  "+ popY);

					bitesWindow.showAbove(btn_bite, popX, popY);
					timingForHidenPanel();
				}
			}
		});
		
		// Same popup, opened from the loading overlay at fixed offsets. Pads use dp(50), dp(60)
		// for 3 to 5 rates. With more than 5 rates no popup is shown, but the hide timer still
		// restarts.
		changeBitrateInWait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!IDFTextUtil.isNull(bitRates)){
					if (!isOrder()) {
						startPlay();
						return;
					}
					
					if(bitesWindow == null){
						bitesWindow = new PlayerBitesWindow(mContext);
						IDFLog.d(TAG , "bitRates size:" + bitRates.size());
						bitesWindow.initDatas(bitRates,AbsBaseVideoPlayer.this);
					}
					if (bitRates.size() == 1) {
						bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 300), PlayerUtils.Dp2Px(mContext, 20));
					}else if (bitRates.size() == 2) {
						bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 300), PlayerUtils.Dp2Px(mContext, 20));
					}else if (bitRates.size() == 3) {
						if(MyApplication.packageType.getValue().contains("pad")){
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 50), PlayerUtils.Dp2Px(mContext, 60));
						}else{
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 300), PlayerUtils.Dp2Px(mContext, 20));
						}
					}else if (bitRates.size() == 4) {
						if(MyApplication.packageType.getValue().contains("pad")){
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 50), PlayerUtils.Dp2Px(mContext, 60));
						}else{
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 300), PlayerUtils.Dp2Px(mContext, 20));
						}
					}else if (bitRates.size() == 5) {
						if(MyApplication.packageType.getValue().contains("pad")){
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 50), PlayerUtils.Dp2Px(mContext, 60));
						}else{
							bitesWindow.showAbove(changeBitrateInWait, PlayerUtils.Dp2Px(mContext, 300), PlayerUtils.Dp2Px(mContext, 20));
						}
					}
					timingForHidenPanel();
					}
				}
		});
		
		// 返回直播按钮
		btn_goback_live = (Button) view.findViewById(R.id.goback_live_button);
		if(isVod){
			btn_goback_live.setVisibility(View.GONE);
		}else{
			btn_goback_live.setVisibility(View.VISIBLE);
		}
		// Acts only when not already live. It keeps the orientation, clears delay, requests the
		// live URL, picks the program airing now, updates both titles and tells the episode
		// listener to move forward. When already live it shows a toast.
		btn_goback_live.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				if (!isLIVE) {
					keepOrientation();//保持现有横竖屏状态
					delay = 0;
					playLive(resourceCode, 0, curBitRate);
					getCurrentProgramfromList(); //找出现在正在播放的节目
					if(curProgramInfo != null){
						assetName = curProgramInfo.getEventName();
					}
					Log.e(TAG,"btn_goback_live..........."+assetName);
					mMovieTitlePortrait.setText(assetName);
					mTitlePanel.setTitle(assetName);
					if(onchangeEsicodeListener !=null){
						onchangeEsicodeListener.turnToNext(currentIndex,true,null);
					}
					
				} else{
					IDFToast.makeTextShort(mContext, getResources().getString(R.string.live_tips_last));
				}
			}
		});
		
		
		btn_EPG = (Button)view.findViewById(R.id.btn_playback);
		
	}

	/**
	 * Hook for subclasses; this class always allows the bit-rate choice.
	 */
	public boolean isOrder(){
		return true;
	}
		
	/**
	 * Also sets the right-edge zone at 87% of the width. Example: a width of 1080 gives 939, so
	 * drags starting right of x=939 change volume rather than seek.
	 */
	private void getWindowWidth(){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		winWidth = wm.getDefaultDisplay().getWidth();
		winHeight = wm.getDefaultDisplay().getHeight();
		X_DISTANCE_SHOW_DLNA_WINDOW = (long)(winWidth*0.87);
	}
	
	/**
	 * Restarts the 8-second hide timer; removing the old message first keeps only one hide
	 * pending.
	 */
	public void timingForHidenPanel() {
		handler.removeMessages(MSG_DELAY_HIDEN);
		handler.sendEmptyMessageDelayed(MSG_DELAY_HIDEN, DELAY_HIDEN_DURATION);
	}
	
	/**
	 * While locked, the title and progress panels stay hidden. In DLNA mode the volume panel is
	 * shown and no hide timer runs, so the casting controls stay on screen.
	 */
	private void showTitleProgressPanel() {
		showOrHienLockButton();
		//横屏时如果是锁屏布局,不显示
		if (!isLock) {
			if (!mTitlePanel.isVisible() && isLand && !mStartPlayView.isShown()) {
				mTitlePanel.animateShow();
			}
			if(mTitlePortrait.getVisibility() == View.INVISIBLE || mTitlePortrait.getVisibility() == View.GONE){
				if (MyApplication.packageType.getValue().contains("pad")) {
					mTitlePortrait.setVisibility(View.INVISIBLE);
				} else if (!isLand) {
					mTitlePortrait.setVisibility(View.VISIBLE);
				}
			}
			if (!mProgressCtrl.isVisible()) {
				if (isLand) {
					mProgressCtrl.animateShow();
				} else {
					mProgressCtrl.show();
				}
			}
			if(mVolumeCtrl.isVisible()){
				mVolumeCtrl.hide();
			}
		}
		
		if (DlnaBridging.isDlnaMode) {
			handler.removeMessages(MSG_DELAY_HIDEN);
			mVolumeCtrl.show();
		}else {
			handler.removeMessages(MSG_DELAY_HIDEN);
			timingForHidenPanel();
		}
	}
	
	/**
	 * Hides without animation, at startup. Does nothing in DLNA mode so that the casting controls
	 * stay visible.
	 */
	private void hidenTitleProgressImmediately() {
		if (!DlnaBridging.isDlnaMode) {
			hidenLockButton();
			if (mTitlePanel.isVisible()) {
				mTitlePanel.hide();
			}
			if (mProgressCtrl.isVisible()) {
				mProgressCtrl.hide();
			}
		}
	}
	
	/**
	 * Hide driven by the timer: animates in landscape and also closes the EPG, bit-rate and
	 * episode popups. In DLNA mode only the lock button is hidden.
	 */
	private void hidenTitleProgressAnimate() {
		hidenLockButton();
		if (!DlnaBridging.isDlnaMode) {
			if (mTitlePanel.isVisible()) {
				if (isLand) {
					mTitlePanel.animateHide();
				} else {
					mTitlePanel.hide();
				}
			}
			if(mTitlePortrait.getVisibility() == View.VISIBLE){
				mTitlePortrait.setVisibility(View.INVISIBLE);
			}
			
			if (mProgressCtrl.isVisible()) {
				if (isLand) {
					mProgressCtrl.animateHide();
				} else {
					mProgressCtrl.hide();
				}
			}
			
			if (epgWindow != null && epgWindow.isVisible()) {
				epgWindow.dimiss();
			}
			
			if(bitesWindow != null && bitesWindow.isVisible()){
				bitesWindow.dimiss();
			}
			if(mPlayerEcisodeWindow != null){
				mPlayerEcisodeWindow.dimiss();
			}
		}
	}
	
	
	/**
	 * Shows the lock button in local landscape; otherwise it hides the button, but only when
	 * locked.
	 */
	private void showOrHienLockButton() {
		if (mLockButton.getVisibility() != View.VISIBLE && !DlnaBridging.isDlnaMode && isLand) {
			mLockButton.setVisibility(View.VISIBLE);
		}else {
			if (isLock) {
				hidenLockButton();
			}
		}
	}
	
	/**
	 * Used when a key press or lock tap happens while locked, so the user can find the unlock
	 * button; it also restarts the hide timer.
	 */
	private void showLockButton() {
		if (mLockButton.getVisibility() != View.VISIBLE && !DlnaBridging.isDlnaMode && isLand) {
			mLockButton.setVisibility(View.VISIBLE);
			timingForHidenPanel();
		}
	}
	
	private void hidenLockButton() {
		if (mLockButton.getVisibility() == View.VISIBLE) {
			mLockButton.setVisibility(View.INVISIBLE);
		}
	}
	
	private int mVolumePortraitY = -1;
	
	private void showVolumePanel() {
		mVolumeCtrl.show();
		timingForHidenPanel();
	}
	
	private void hidenVolumePanel() {
		mVolumeCtrl.hide();
	}
	
	/**
	 * Back-key path: clears the loading overlay and finishes the host activity.
	 */
	private void exit() {
		hidenWait();
		mContext.finish();
	}
	
	
	/**
	 * 点击暂停按钮
	 * @return
	 */
	public boolean pressPause() {
		// Toggles between pause and play. Pausing live or time-shift records the wall-clock
		// second, so that resuming live can turn the paused time into a delay.
		showTitleProgressPanel();
		timingForHidenPanel();
		// 正在播放,切换成暂停状态
		if (mediaControler.isPalying() && !mediaControler.isPause()) {
			mediaControler.pause();
			if(playType == PlayType.VOB || playType == PlayType.DELAY){
				livePauseTime = System.currentTimeMillis()/1000;
			}
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			pauseButton.setBackgroundResource(R.drawable.btn_play);
		} else {
			// 暂停状态,切换成正在播放
			if (!mediaControler.isPalying()) {
				pauseButtonPortrait.setBackgroundResource(R.drawable.pause);
				pauseButton.setBackgroundResource(R.drawable.pause);
				
				// Resuming locally always leaves DLNA mode.
				DlnaBridging.isDlnaMode = false;
				if (!mediaControler.isNullMediaPlayer()) {
					// 直播暂停后恢复,按暂停时长进入时移
					if(playType == PlayType.VOB){
						// Example: paused at second 1000 and resumed at 1045 with delay 0 gives
						// delay 45, so a time-shift request starts 45 seconds behind live.
						long nowTime = System.currentTimeMillis()/1000 ;
						delay = delay + (nowTime - livePauseTime);
						Log.d("908449", "delay:" + delay);
						playDelay(resourceCode, 0, delay, curBitRate);
						
					}else{
						mediaControler.resume();
					}
				} else {
					// 播放器已释放,重新从当前位置播放
					IDFLog.d("pressPause","initMediaPlayer");
					showPlayStatus(View.GONE);
					// Without a cached URL, the tap does nothing beyond hiding the status tip.
					if (!TextUtils.isEmpty(Utils.mobilePlayUrl)) {
						mediaControler.playContinue(Utils.mobilePlayUrl,	curPosition);
						startUpdateProgressThread();
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 点击停止按钮
	 * @return
	 */
	public boolean playerStop() {
		// Releases the player and resets both icons; the surface stays visible.
		mediaControler.release();
		pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
		pauseButton.setBackgroundResource(R.drawable.btn_play);
		return true;
	}
	
	/**
	 * Pauses, hides the surface and returns to the start view without releasing the player.
	 */
	public boolean playerDestory() {
	   mediaControler.pause();
		mPreview.setVisibility(View.GONE);
		showWait(false);
		pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
		pauseButton.setBackgroundResource(R.drawable.btn_play);
		return true;
	}
	
	public void playerPause() {
		mediaControler.pause();
		mPreview.setVisibility(View.GONE);
		showWait(false);
		pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
		pauseButton.setBackgroundResource(R.drawable.btn_play);
	}
	
	public void playerResume() {
		mediaControler.resume();
		mPreview.setVisibility(View.VISIBLE);
	}
	
	public void playerVisible() {
		mPreview.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called by the host for key presses, and by the back buttons with a synthetic BACK down
	 * event. While locked, every key is consumed with a toast. Otherwise BACK exits, and the
	 * volume keys go to the local player or to the renderer.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.e("", "dispatchKeyEvent");
		if (isLock) {
			IDFToast.makeTextShort(mContext, getString(R.string.isLock));
			showLockButton();
			return true;
		}else {
			int keyCode = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK :
						exit();
						return true;
					case KeyEvent.KEYCODE_VOLUME_UP :
						if (!DlnaBridging.isDlnaMode) {
							volumeUp();
						} else {
							onDlnaVolumeUp();
						}
						return true;
					case KeyEvent.KEYCODE_VOLUME_DOWN :
						if (!DlnaBridging.isDlnaMode) {
							volumeDown();
						} else {
							onDlnaVolumeDown();
						}
						return true;
				
					default :
						break;
				}
			}
		}
		return false;
	}
	
	/**
	 * True until the first live init has shown the loading overlay.
	 */
	boolean isFirst = true;
	private ImageView mProgressDialog;
	/**
	 * Main-thread refresh run on each ticker tick. It reads the player position, updates the bar
	 * according to the play type, then copies the landscape time texts into the portrait ones.
	 */
	private void updateProgress() {
		
		if (!mediaControler.isComplete()) {
			if (mediaControler.isPalying()) {
				hidenWait();
			}
		}
		
		// While the user drags, the bar is left to the finger.
		if(isTracking) {
			return;
		}
		int curPos = mediaControler.getCurrentPos();
		
		if(isTracking) {
			return;
		}
		switch (playType) {
			// A seek counts as done when the reported position is within 5 seconds, or within 1%
			// of the bar maximum, of lastProgress; until then the bar holds the sought position.
			// Example: a maximum of 3,600,000 ms allows up to 35,999 ms of difference.
			case VOD : {
				// 缓冲的时候播放图下面菊花图
				showBufferWait(curPos);
				if(curProgramInfo == null && playType == PlayType.PLAYBACK){
					return;
				}
				curPosition = curPos;
				int differenceA = Math.abs(curPosition - lastProgress);
				int temp = (int)(progressBar.getMax()*0.01);
				if (differenceA != 0 && (differenceA < 5000 || differenceA < temp)) {
					realSeekComplete = true;
				}else {
					if (!realSeekComplete) {
						updateProgressCount++;
					}
				}
				if (realSeekComplete || updateProgressCount>3) {
					realSeekComplete = true;
					updateProgressCount = 0;
					progressBar.setProgress(curPosition);
				}
				break;
			}
			// TOPWAY builds leave the bar alone. For device type MI the position is made relative:
			// player position minus the offset ifMi recorded, plus the requested time code.
			// Example: player at 50,000, offset 48,000 and time code 600,000 give 602,000 ms.
			// Negative results are clamped to 0.
			case PLAYBACK : {
				if(MyApplication.packageType == PackageType.TOPWAY || MyApplication.packageType == PackageType.TOPWAY_PAD){
					break;
				}
				showBufferWait(curPos);
				if(curProgramInfo == null){
					return;
				}

				if ((mediaControler.getDuration() > 0)) {
					ifMi(curPos);
				}
								
				curPosition = curPos;
				if(deviceType == DEVICE_TYPE.MI){
					curPosition = (int)(curPos-initTimePlayback+lastPlaybackTimeCode);
				}
					Log.d(TAG,"updateProgress:"+curPosition/1000);
					if(curPosition < 0){
						curPosition = 0;
					}
					Log.d(TAG,"curPos:initTimePlayback:lastPlaybackTimeCode=="+curPos+"||"+initTimePlayback+"||"+lastPlaybackTimeCode);
				int differenceB = Math.abs(curPosition - lastProgress);
				int blockTemp = (int)(progressBar.getMax()*0.01);
				if (differenceB != 0 && (differenceB < 5000 || differenceB < blockTemp)) { 
					realSeekComplete = true;
				}else {
					if (!realSeekComplete) {
						updateProgressCount++; 
					}
				}
				if (realSeekComplete || updateProgressCount>3) {
					realSeekComplete = true;
					updateProgressCount = 0;
					progressBar.setProgress(curPosition);
				}
				
				break;
			}
			// Live: the bar spans the program from begin to end in seconds, at now minus delay
			// minus begin. The duration text is the end string after its first 11 characters, the
			// time of day when the string has the form yyyy-MM-dd HH:mm:ss. Once now passes the
			// end, the subclass loads the next program and the titles update.
			case VOB : {
				if (isCurPlayProgramOK()) {
					long startTime = PlayerUtils.dataToSeconds(curPlayprogram.getBeginTime());
					// Device clock in seconds plus MyApplication.deltatime; every live and
					// time-shift calculation uses this same sum.
					long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
					/** 若是到了最后的时间点,播放下一个节目 */
					long endTime = PlayerUtils.dataToSeconds(curPlayprogram.getEndTime());
					if(nowTime >= endTime){
						changeEpgDatas(channelPrograms);
						assetName = curPlayprogram.getEventName();
						mTitlePanel.setTitle(assetName);
						mMovieTitlePortrait.setText(assetName);
						onchangeEsicodeListener.turnToNext(currentIndex,true,null);
						break;
					}

					durationTextView.setText(PlayerUtils.secondsToData(endTime).substring(11));
					progressBar.setProgress((int) (nowTime - delay - startTime));
					progressBar.setMax((int) (endTime - startTime));
				} else {
					return;
				}
				break;
			}
			// The time between playDelay's request and the first tick is added to delay once, and
			// then playDelayTime is cleared. The program counts as ended when now minus delay
			// reaches its end, not when now alone does.
			case DELAY : {
				if (isCurPlayProgramOK()) {
					if (playDelayTime > 0) {
						delay = delay + (System.currentTimeMillis() - playDelayTime) / 1000;
						playDelayTime = 0;
					}
					long startTime = PlayerUtils.dataToSeconds(curPlayprogram.getBeginTime());
					long endTime = PlayerUtils.dataToSeconds(curPlayprogram.getEndTime());
					long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
					Log.d("hehe123", "start:"+startTime+", end:"+endTime+", now:"+nowTime + ", delay:"+delay+"progress:"+(nowTime-delay-startTime)+", deltatime:"+MyApplication.deltatime);
					//节目已经播完
					if (nowTime - delay >= endTime) {
						changeEpgDatas(channelPrograms);
						assetName = curPlayprogram.getEventName();
						mTitlePanel.setTitle(assetName);
						mMovieTitlePortrait.setText(assetName);
						onchangeEsicodeListener.turnToNext(currentIndex,true,null);
						break;
					}
					durationTextView.setText(PlayerUtils.secondsToData(endTime).substring(11));
					progressBar.setMax((int) (endTime - startTime));
					progressBar.setProgress((int) (nowTime - delay - startTime));
				} else {
					return;
				}

				break;
			}
			default :
				break;
		}
		playedTimePortrait.setText(playedTime.getText());
		durationTextViewPortrait.setText("/"+durationTextView.getText());
	}
	
	/**
	 * 根据播放起始位置判断回看的设备类型
	 * @param curPos
	 */
	private void ifMi(int curPos){
		
		// Records the start offset once per playback. With the first positive player position, a
		// jump of more than 10 seconds past timeCode keeps that position as the offset; otherwise
		// 1 marks the offset as recorded. Example: timeCode 0 and a first position of 86,400,000
		// keep 86,400,000.
		if (playType == PlayType.PLAYBACK) {
			if (initTimePlayback == 0) {
				if (curPos > 0) {
					initTimePlayback = curPos - timeCode;
					if (initTimePlayback > 10000) {
						deviceType = DEVICE_TYPE.MI;
						initTimePlayback = curPos;
					} else {
						deviceType = DEVICE_TYPE.NORMAL;
						initTimePlayback = 1;
					}
				}
			}
		}
		deviceType = DEVICE_TYPE.MI;
	}
	
	/**
	 * 判断正在播放的节目是否有效
	 * @return
	 */
	private boolean isCurPlayProgramOK(){
		// True only while playing with a current program. A missing program stops reporting
		// through onPlayStop and shows a toast, and the caller then skips this tick.
		boolean flag = false;
		if (mediaControler.isPalying()) {
			if (IDFTextUtil.isNull(curPlayprogram)) {
				onPlayStop();
				IDFToast.makeTextShort(mContext, getString(R.string.no_program));
			}else {
				flag = true;
			}
		}
		return flag;
	}
	
    /**
     * 获取下一个节目
     * @param curPlayprogramIndex 当前播放的节目的索引
     * @param channelPrograms 节目列表
     * @return 下一个节目,没有下一个节目时返回null
     */
	public ProgramInfo getNextProgram(int curPlayprogramIndex,List<ProgramInfo> channelPrograms){
		// Returns null when the index is the last one in the list or past it.
		int nextPlayprogramIndex = curPlayprogramIndex + 1;
		if (nextPlayprogramIndex >= channelPrograms.size()) {
			return null;
		}
		return channelPrograms.get(nextPlayprogramIndex);
	}
	
	/**
	 * 下一节目赋值事件
	 * @param program
	 */
	protected void changeEpgDatas(List<ProgramInfo> program){
		
	}
	
	/**
	 * Called from onProgressChanged. VOD and playback show the bar value in milliseconds as
	 * elapsed time. Live and time-shift add the bar seconds to the program begin and show that
	 * clock time.
	 */
	private void updatePlayedTimeView() {
		String timePlayed;
		int progress = progressBar.getProgress();
		Log.d("908449", "updatePlayedTimeView progress:"+progress);
		switch (playType) {
			case VOD :
			case PLAYBACK :
				timePlayed = Utils.convertTime(progress / 1000);
				playedTime.setText(timePlayed);
				playedTimePortrait.setText(timePlayed);
				break;
			case VOB :
			case DELAY :
				if (IDFTextUtil.isNull(curPlayprogram)) {
					onPlayStop();
					IDFToast.makeTextShort(mContext, getString(R.string.no_program));
				} else {
					long startTime = PlayerUtils.dataToSeconds(curPlayprogram.getBeginTime());
					timePlayed = PlayerUtils.secondsToData(progress+startTime).substring(11);
					playedTime.setText(timePlayed);
					playedTimePortrait.setText(timePlayed);
				}
				break;

			default :
				break;
		}
	}
	
	/**
	 * Sets the bar from the controller's current stream volume.
	 */
	public void updateVolume() {		
		if (mediaControler != null) {
			int progressVolume = getProgressVolume(mediaControler.getVolume());
			volumeBar.setProgress(progressVolume);
		}
	}
	
	/**
	 * 根据当前音量获取音量seekBar的进度
	 * @param currentVol
	 * @return
	 */
	protected int getProgressVolume(int currentVol){
		// Converts stream volume to bar units, multiplying before dividing so the integer result
		// loses less precision.
		return sysMaxVolume * currentVol / streamMaxVolume;
	}
	
	/**
	 * 根据当前音量seekBar的进度设置音量
	 * @param progressVol
	 * @return
	 */
	protected int getStreamVolume(int progressVol){
		// Converts bar units to stream units. Example: bar 16 with bar max 32 and stream max 15
		// gives 15*16/32 = 7.
		return streamMaxVolume * progressVol / sysMaxVolume;
	}
	
	/**
	 * Background thread. VOD polls getDuration every 300 ms, live polls the position until it is
	 * non-zero, and playback computes the window length in milliseconds. Example: a window from
	 * 1000 to 4600 seconds gives 3,600,000. If bExit stops a poll early, the last value read (0)
	 * is posted.
	 */
	private void getVideoDuration() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int duration = 0;
				switch (playType) {
					case VOD :
						duration = mediaControler.getDuration();
						while (duration==0 && !bExit) {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
							}
							duration = mediaControler.getDuration();
						}
						IDFLog.e(TAG, "getVideoDuration=" + duration);
						break;
					case VOB :
						duration = mediaControler.getCurrentPos();
						while ((duration==0) && !bExit) {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
							}
							duration = mediaControler.getCurrentPos();
						}
						IDFLog.d("duration=" + duration);
						break;
					case PLAYBACK :
						IDFLog.e(TAG, "curShiftEnd:"+curShiftEnd+"_curShilfBigin:"+curShilfBigin+"_shift:"+(curShiftEnd-curShilfBigin));
						duration = (int)(curShiftEnd-curShilfBigin)*1000;
						break;
					default :
						break;
				}
				Message mess = handler.obtainMessage();
				mess.what = MSG_PLAY_START_INIT;
				mess.arg1 = Integer.valueOf(duration);
				handler.sendMessage(mess);
			}
		}).start();
	}
	
	/**
	 * Player callback for the start of playback. It polls the duration, sets the pause icon and
	 * opens a history record whose token later closes it. Device type MI skips the loading
	 * overlay.
	 */
	@Override
	public void onPlayStart() {
		IDFLog.d("--- onPlayStart");
		if (deviceType != DEVICE_TYPE.MI) {
			showWait(true);
		}
		showPlayStatus(View.GONE);
		getVideoDuration();
		timingForHidenPanel();
		pauseButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
		pauseButton.setBackgroundResource(R.drawable.btn_pause);
		addBroadcast(true);
	}
	
	/**
	 * Posts the paused icon state and stops bar refreshes. The ticker keeps running, and in
	 * time-shift it adds the paused time to delay.
	 */
	@Override
	public void onPlayPause() {
		IDFLog.d("~~> onPlayPause");
		hidenProgressWait();
		Message msg = new Message();
		msg.what = MSG_UPDATE_PLAY_BUTTON_STATUS;
		msg.arg1 = 1;
		handler.sendMessage(msg);
		bStart = false;
	}

	@Override
	public void onPlayResume() {
		IDFLog.d("~~> onPlayResume");
		Message msg = new Message();
		msg.what = MSG_UPDATE_PLAY_BUTTON_STATUS;
		msg.arg1 = 2;
		handler.sendMessage(msg);

		bStart = true;
	}

	@Override
	public void onPlayStop() {
		IDFLog.d("~~> onPlayStop");
		bStart = false;
		
		if (!IDFTextUtil.isNull(token)) {
			addBroadcast(false);
		} else {
			Log.w(TAG, "onPlayStop:  token is null, addBroadcast will not be called");
		}
	}
	
	/**
	 * The refresh is posted to the handler, which also shows the volume panel.
	 */
	@Override
	public void onVolume() {
		 IDFLog.d("~~> onVolume");
		 handler.sendEmptyMessage(MSG_UPDATE_VOLUME_BAR);
	}
	
	@Override
	public void onControlStop() {
		IDFLog.d("~~> onControlStop");
		mContext.finish();
	}
	
	/**
	 * Closes the history record, then acts by type. VOD deletes the bookmark and moves to the next
	 * episode if there is one. Live finishes the activity. Time-shift toggles through pressPause.
	 * Playback calls playNext.
	 */
	@Override
	public void onPlayCompletion() {
		if (!IDFTextUtil.isNull(token)) {
			addBroadcast(false);
		} else {
			Log.w(TAG, "onPlayCompletion: token is null, addBroadcast will not be called");
		}
		IDFLog.d("~~> onPlayCompletion");
		switch (playType) {
			case VOD :
				
				
				DelBookMarkParameters params = new DelBookMarkParameters();
				params.setUserCode(Session.getInstance().getUserCode());
				params.setUserName(Session.getInstance().getUserName());
				params.setResourceCode(resourceCode);
				
				IDFUserCenterAgent.getInstance().delBookMark(params, new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						if (jsonBean.getRet() == 0) {
							IDFLog.e("播放完成，删除书签成功");
						} else {
							IDFLog.e("播放完成，删除书签失败");
						}
					}
					
					@Override
					public void onError(IDFError error) {
						IDFLog.e("删除书签onerro，传入参数异常");
						super.onError(error);
					}
				});
				
				// Example: 5 episodes at index 4 is the last one, so only the start view shows; at
				// index 2, playNext runs.
				if (ecisodeList != null && currentIndex < ecisodeList.size()) {
					if (ecisodeList.size() <= currentIndex+1) {
						showWait(false);
						break;
					}
					playNext();
				}else {
					bExit = true;
					showWait(false);
					IDFLog.d("play_stop");
					handler.removeMessages(PLAYCOMPLETE_TOAST);
					handler.sendEmptyMessageDelayed(PLAYCOMPLETE_TOAST, 100);
				}
				break;
			case VOB :
				mContext.finish();
				break;
			case DELAY :
				pressPause();
				break;
			case PLAYBACK :
				playNext();
				break;

			default :
				break;
		}
	}
	
	/**
	 * VOD resets the bar and the durations. Live shows the overlay only on the first init or after
	 * returning from fly control. Playback keeps the bar for device type MI.
	 */
	@Override
	public void onPlayInit() {
		IDFLog.d("~~> onPlayInit");
		switch (playType) {
			case VOD :
				showWait(true);
				progressBar.setProgress(0);
				durationTextView.setText("00:00:00");
				durationTextViewPortrait.setText("00:00:00");
				break;
			case VOB :
				if(isFirst||isBackFromFlyControlActivity){
					showWait(true);
					isFirst = false;
				}
				break;
			case PLAYBACK :
				if(isBackFromFlyControlActivity){
					showWait(true);
					isBackFromFlyControlActivity = false;
				}
				if(deviceType != DEVICE_TYPE.MI){
					progressBar.setProgress(0);
				}
				break;
			default :
				break;
		}
	}
	
	@Override
	public void onPlayBack() {
		IDFLog.d("~~> onPlayBack");
	}
	

	@Override
	public void onSnycStatus() {

	}
	
	@Override
	public void onSeekComplete() {
		IDFLog.d("~~> onSeekComplete");
		bUpdate = true;
		handler.sendEmptyMessageDelayed(MSG_SEEK_FINISH, 1000);
	}

	/**
	 * Hooks with empty bodies here, for subclasses with episode or program lists.
	 */
	public void playNext() {
	}
	
	public void playPrev() {
	}
	
	/**
	 * After the login gate, re-requests the current playback program for the given window from its
	 * start, clearing the cached URLs and timeCode.
	 */
	protected void resetAndPlay(long shilfBigin, long shiftEnd, String bitRate){
		checkBindStatues(new UDRMWatch.UDRMListener() {
			
			@Override
			public void success() {
				handler.removeMessages(MSG_UPDATE_PROGRESS_VIEW);
				showWait(true);
				mTitlePanel.setTitle(assetName);
				mMovieTitlePortrait.setText(assetName);
				Utils.mobilePlayUrl = null;
				Utils.tvPlayUrl = null;
				timeCode = 0;
				playPlayBack(resourceCode, curProductCode, "",PlayType.PLAYBACK, 0, shilfBigin, shiftEnd,"","",bitRate);
			}
			
			@Override
			public void failed() {
				
			}
		});
	}

	/**
	 * Registered in onCreateView for LOGIN_SUCCESS and unregistered in onDestroyView; it forwards
	 * each intent to receviceBroadcast, which subclasses can override.
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			receviceBroadcast(intent);
		}
	};
	private AssetInfo assetInfo;

	public void resetAssetInfo(AssetInfo assertInfo){
		
	}
	
	/**
	 * Stores the asset and shows the TV buttons when it carries video bit rates; in isTjbtn builds
	 * without them, the start button is hidden.
	 */
	public void getAssetInfo(AssetInfo asset){
		this.assetInfo = asset;
		if (MyApplication.packageType.isTjbtn()) {
			if (assetInfo != null && assetInfo.getVideoBitrates() != null) {
				mPlayStatusTip.setVisibility(View.VISIBLE);
				mPlayOnTV.setVisibility(View.VISIBLE);
			} else {
				mStartPlay.setVisibility(View.GONE);
			}
		}else{
			mPlayOnTV.setVisibility(View.GONE);
			mStartPlayOnTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the bit rates for the current playType field, then, after the login gate, clears the
	 * cached URLs and requests a URL for the playType parameter. The field itself changes only
	 * inside the play methods. For MI playback the window start is moved by timeCode seconds.
	 */
	public void resetAndPlay(String resourceCode,String assetName,PlayType playType,long timeCode,long shilfBigin, long shiftEnd,String bitRate) {
		initBitRatesView();
		checkBindStatues(new UDRMWatch.UDRMListener() {
			
			@Override
			public void success() {
				handler.removeMessages(MSG_UPDATE_PROGRESS_VIEW);
				showWait(true);
				mTitlePanel.setTitle(assetName);
				mMovieTitlePortrait.setText(assetName);
				Utils.mobilePlayUrl = null;
				Utils.tvPlayUrl = null;
				if(playType == PlayType.VOB){
					playLive(resourceCode, timeCode, bitRate);
				}else if (playType == PlayType.PLAYBACK) {
					if(deviceType == DEVICE_TYPE.MI){
						playPlayBack(resourceCode, curProductCode, curSubID,
								playType, timeCode, curShilfBigin + timeCode
										/ 1000, curShiftEnd, "", "", curBitRate);
									
						
					}else{
						playPlayBack(resourceCode, curProductCode, "",
						PlayType.PLAYBACK, timeCode, shilfBigin, shiftEnd, assetId, "", bitRate);
					}
					
					// Marks the playback as started from live, so the back-to-live button appears.
					isLIVEPlayback = true;
				}else if(playType == PlayType.VOD) {
					playOnlineVideo(resourceCode, curProductCode, "", playType, timeCode, assetId, "",bitRate);						
				}
			}
			
			@Override
			public void failed() {
				
			}
		});
	}



	/**
	 * 提高音量
	 */
	private void volumeUp() {
		// Raises the stream volume by one bar step converted to stream units; past the maximum it
		// only shows the panel.
		int volume = mediaControler.getVolume() + getStreamVolume(mVolumeIncreamentRate);
		if (volume > streamMaxVolume) {
			if (!mVolumeCtrl.isVisible()) {
				showVolumePanel();
			}
		} else {

			mediaControler.setVolume(volume);
			handler.sendEmptyMessage(MSG_UPDATE_VOLUME_BAR);
		}
	}
	
	/**
	 * 降低音量
	 */
	private void volumeDown() {
		// Lowers the volume by one converted step; below 0 it only shows the panel.
		int volume = mediaControler.getVolume() - getStreamVolume(mVolumeIncreamentRate);
		if (volume < 0) {
			if (!mVolumeCtrl.isVisible()) {
				showVolumePanel();
			}
		} else {
			int currVol = mediaControler.getVolume();
			int increament = getStreamVolume(mVolumeIncreamentRate);
			mediaControler.setVolume(currVol - increament);
			handler.sendEmptyMessage(MSG_UPDATE_VOLUME_BAR);
		}
	}
	
	/**
	 * Fast forward 快进(ff --- 是fast forward 的简称 )
	 */
	private boolean progressFF(int accumulation) {
		// Swipe step: in local mode it marks tracking and records the target, then the delayed
		// message seeks through onStopTrackingTouch. In DLNA mode the bar moves and the same
		// delayed stop sends the position to the renderer.
		if (DlnaBridging.isDlnaMode) {
			progressFFDlna(accumulation);
		} else {
			progressFFVod(accumulation);
		}
		seekMediaPlayProgress();
		return true;
	}
	
	/**
	 * Fast return 快退(fb ---是 fast return的缩写)
	 */
	private boolean progressFB(int accumulation) {
		if (DlnaBridging.isDlnaMode) {
			progressFBDlna(accumulation);
		} else {
			progressFBVod(accumulation);
		}
		seekMediaPlayProgress();
		return true;
	}
	/**
	 * 手动拖动后,延时进行seek
	 */
	private void seekMediaPlayProgress() {
		// Debounce: each swipe step replaces the pending message, so the seek happens 300 ms after
		// the last step.
		handler.removeMessages(MSG_SEEK_MEDIAPLAY_PROGRESS);
		handler.sendEmptyMessageDelayed(MSG_SEEK_MEDIAPLAY_PROGRESS, 300);
	}

	public void setFlyseeBtnStyle(boolean b) {
		if (b) {
			dlnaButton.setImageResource(R.drawable.disc_render_press);
		} else {
			dlnaButton.setImageResource(R.drawable.disc_render_normal);
		}
	}

	/**
	 * DLNA视频快进
	 */
	private void progressFFDlna(int accumulation) {
		progressBar.incrementProgressBy(accumulation);
	}
	
	/**
	 * 本地视频快进
	 */
	private void progressFFVod(int accumulation) {
		// Stores the target as lastProgress and clears realSeekComplete, so updateProgress holds
		// the bar until the player reaches the target.
		bUpdate = false;
		isTracking = true;
		if (!mProgressCtrl.isVisible()) {
			this.showTitleProgressPanel();
			this.timingForHidenPanel();
		}
		progressBar.incrementProgressBy(accumulation);
		realSeekComplete = false;
		lastProgress = progressBar.getProgress();
	}
	
	/**
	 * DLNA视频快退
	 */
	private void progressFBDlna(int accumulation) {
		progressBar.incrementProgressBy(-accumulation);
	}
	
	/**
	 * 本地视频快退
	 */
	private void progressFBVod(int accumulation) {
		bUpdate = false;
		isTracking = true;
		if (!mProgressCtrl.isVisible()) {
			this.showTitleProgressPanel();
			this.timingForHidenPanel();
		}
		progressBar.incrementProgressBy(-accumulation);
		realSeekComplete = false;
		lastProgress = progressBar.getProgress();
	}
	
	/**
	 * The orientation buttons work in every mode; other clicks go to the DLNA handler or the local
	 * handler.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.layout_chang_portrait
				|| v.getId() == R.id.layout_chang_landscape
				|| v.getId() == R.id.title_menu) {
			changeLayoutOrientation();
			return;
		}
		if (DlnaBridging.isDlnaMode) {
			onClickDlna(v);
		} else {
			onClickVod(v);
		}
	}
	
	/**
	 * Pads switch the layout directly. Phones request the opposite fixed orientation, let
	 * onConfigurationChanged apply the layout, and return to sensor orientation after 3 seconds so
	 * the device can rotate freely again.
	 */
	protected void changeLayoutOrientation() {
		if (MyApplication.packageType.getValue().contains("pad")) {
			if(isLand) {
				changViewPortrait();
			}else {
				changViewLandscape();
				showWait(true);
			}
		}else {
			if (!isLand) {
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}else {
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (!MyApplication.packageType.getValue().contains("pad")) {
						mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
				}
			}, 3000);
		}
	}
	
	/**
	 * In DLNA mode, play taps toggle the renderer, the DLNA and VOD back buttons disconnect, and
	 * the title and back buttons act as the BACK key.
	 */
	private void onClickDlna(View v) {
		int i = v.getId();
		if (i == R.id.play_button_portrait || i == R.id.play_button) {
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			pauseButton.setBackgroundResource(R.drawable.btn_play);
			rendererControler.doPauseResume(pauseButton,pauseButtonPortrait, dlnaPlayUrl);
			
		} else if (i == R.id.volume_button) {
			if (mVolumeCtrl.isVisible()) {
				hidenVolumePanel();
			} else {
				showVolumePanel();
			}
		} else if (i == R.id.dlna_button || i == R.id.button_back_vod) {
			hidenDlnaWindows();
		} else if (i == R.id.movie_title || i == R.id.movie_title_portrait || i == R.id.button_back_portrait || i == R.id.button_back) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			dispatchKeyEvent(event);
		} else if (i == R.id.guide_content) {
			if(guideClick == 0){
				guideClick++;
				guide_one_left.setVisibility(View.GONE);
				guide_one_right.setVisibility(View.GONE);
				guide_two_left.setVisibility(View.VISIBLE);
				guide_two_right.setVisibility(View.VISIBLE);
			} else if (guideClick == 1) {
				guide_content.setVisibility(View.GONE);
				SharedPreferences.Editor sharedata = sharedPreferences.edit();
				sharedata.putBoolean("isVideoFirst", true);
				sharedata.commit();
			}

		} else if (i == R.id.guide_one_right) {
			guide_one_left.setVisibility(View.GONE);
			guide_one_right.setVisibility(View.GONE);
			guide_two_left.setVisibility(View.VISIBLE);
			guide_two_right.setVisibility(View.VISIBLE);
		} else if (i == R.id.guide_two_right) {
			guide_content.setVisibility(View.GONE);
			SharedPreferences.Editor sharedata = sharedPreferences.edit();
			sharedata.putBoolean("isVideoFirst", true);
			sharedata.commit();
		}
	}

	private void onClickVod(View v) {
		int i = v.getId();
		if (i == R.id.play_status
				|| i == R.id.play_button_portrait
				|| i == R.id.play_button) {
			// Play and pause taps pass the login gate first.
			checkBindStatues(new UDRMWatch.UDRMListener() {
				
				@Override
				public void success() {
					pressPause();
					
				}
				
				@Override
				public void failed() {
					
				}
			});
		} else if (i == R.id.volume_button) {
			if (mVolumeCtrl.isVisible()) {
				hidenVolumePanel();
			} else {
				showVolumePanel();
			}
		} else if (i == R.id.dlna_button) {
			// isHrtn builds cast through DLNA; other builds use the TV client path.
			if(MyApplication.packageType.isHrtn()){
				showDlnaWindows();
			}else{
				playFlysee();
			}
		} else if (i == R.id.button_back_portrait || i == R.id.button_back) {
			// On phones, back in landscape returns to portrait first, and in portrait it acts as
			// the BACK key; on pads it only switches the layout.
			if (MyApplication.packageType.getValue().contains("pad")) {
				if(isLand) {
					changViewPortrait();
				}
			} else {
				if (isLand) {
					if (!MyApplication.packageType.getValue().contains("pad")) {
						mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					changViewPortrait();
				} else {
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
					dispatchKeyEvent(event);
				}
			}
		} else if (i == R.id.button_back_vod) {
			if (MyApplication.packageType.getValue().contains("pad")) {
				if(isLand) {
					changViewPortrait();
				}
			} else {
				if (isLand) {
					if (!MyApplication.packageType.getValue().contains("pad")) {
						mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					changViewPortrait();
				} else {
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
					dispatchKeyEvent(event);
				}
			}
		} else if (i == R.id.prev) {
			playPrev();
		} else if (i == R.id.next) {
			playNext();
		} else if (i == R.id.guide_content) {
			if (guideClick == 0) {
				guideClick++;
				guide_one_left.setVisibility(View.GONE);
				guide_one_right.setVisibility(View.GONE);
				guide_two_left.setVisibility(View.VISIBLE);
				guide_two_right.setVisibility(View.VISIBLE);
			} else if (guideClick == 1) {
				guide_content.setVisibility(View.GONE);
				SharedPreferences.Editor sharedata = sharedPreferences.edit();
				sharedata.putBoolean("isVideoFirst", true);
				sharedata.commit();
			}
		} else if (i == R.id.guide_one_right) {
			guide_one_left.setVisibility(View.GONE);
			guide_one_right.setVisibility(View.GONE);
			guide_two_left.setVisibility(View.VISIBLE);
			guide_two_right.setVisibility(View.VISIBLE);
		} else if (i == R.id.guide_two_right) {
			guide_content.setVisibility(View.GONE);
			SharedPreferences.Editor sharedata = sharedPreferences.edit();
			sharedata.putBoolean("isVideoFirst", true);
			sharedata.commit();
		} else if (i == R.id.lock) {
			if (isLock) {
				isLock = false;
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				mLockButton.setBackgroundResource(R.drawable.unlock);
			} else {
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				isLock = true;
				mLockButton.setBackgroundResource(R.drawable.lock);
				hidenTitleProgressAnimate();
				hidenVolumePanel();
				showLockButton();
			}
		} else if(i == R.id.start_play){
			if (!Session.getInstance().isLogined()) {
				showWait(false);
				MyApplication.getInstance().gotoUserLoginDialog(mContext);
			} else {
				showWait(true);
				checkBindStatues(new UDRMWatch.UDRMListener() {
                                @Override
                                public void success() {
                                        startPlay();
                                }
                                @Override
                                public void failed() {
                                }
                        });
			}
		} else if(i == R.id.ibtn_play_ontv || i == R.id.ibtn_start_play_ontv){
			// Time-shift cannot be pushed to the TV, so only a toast is shown.
			if(playType == PlayType.DELAY){
				IDFToast.makeTextLong(mContext, "时移不支持飞入");
			}else{
				if (Client.getInstance().isConnected()) {
					gotoPlayOnTv();
				} else {
					// The dialog's callbacks push the item when the connection succeeds, or reset
					// the button icon when it fails.
					new ConnectingDialog(mContext,new ConnectingDialog.OnConnect() {
						@Override
						public void connectSuccess() {
							gotoPlayOnTv();
						}
						@Override
						public void connectFail() {
							setFlyseeBtnStyle(false);
						}
					});
				}
			}
		}
	}
	
	/**
	 * Every bar change, whether from the user or from code, refreshes the time label.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		updatePlayedTimeView();
	}
	
	/**
	 * Keeps the panels open while the user drags.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
			handler.removeMessages(MSG_DELAY_HIDEN);
		}
		isTracking = true;
	}
	
	/**
	 * Shared end of drags, swipe seeks and taps during a swipe; the target is stored as
	 * lastProgress. In DLNA mode it goes to the renderer. Otherwise VOD seeks, live and time-shift
	 * turn the position into a delay, and playback seeks or requests a new URL.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
			timingForHidenPanel();
		}
		lastProgress = seekBar.getProgress();
		isTracking = false;
		if (DlnaBridging.isDlnaMode) {
			onStopTrackingTouchDlna(seekBar);
		} else {
			// 点播直接能够seek
			timeCode = seekBar.getProgress();
			onStopTrackingTouchVod(seekBar);
			switch (playType) {
				case VOD:
						// initTimePlayback converts a bar position back to the player's own time
						// base.
						mediaControler.seek(progressBar.getProgress() + initTimePlayback);
					break;
				case VOB :
				case DELAY :
					if (IDFTextUtil.isNull(curPlayprogram)) {
						onPlayStop();
						IDFToast.makeTextShort(mContext, getString(R.string.no_program));
						return;
					}
					// Example: the program began 600 seconds ago and the bar is at 450, so delay
					// is 150 and a time-shift URL 150 seconds behind live is requested. A bar at
					// now or later (delay 0 or less) returns to live.
					long startTime = PlayerUtils.dataToSeconds(curPlayprogram.getBeginTime());
					long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
					delay = nowTime - startTime - lastProgress;
					keepOrientation();
					if(delay > 0){
						if(IDFManager.canPlay(resourceCode, playType)){
							playDelay(resourceCode, 0, delay, curBitRate);
						}else{
							delay = 0;
							hasNoOrder(R.string.no_order_ttv, false);
						}
					}else {
						if(IDFManager.canPlay(resourceCode, playType)){
							delay = 0;
							if (playType == PlayType.DELAY) {
								playLive(resourceCode, 0, curBitRate);
								IDFToast.makeTextLong(mContext, "进入直播状态");
							} else {
								IDFToast.makeTextLong(mContext, "已经是直播状态");
							}
						}else{
							hasNoOrder(R.string.no_order_live, false);
						}
					}
					break;
				case PLAYBACK :
					// Pads also branch on the form of the current URL: one form re-requests
					// playback from the new start, the other seeks by absolute time.
					playBackSeekTo();
					if(MyApplication.packageType.getValue().contains("pad")){
						timeCode = lastProgress;
						if (Utils.mobilePlayUrl.contains("iss1")) {
							keepOrientation();
							IDFLog.e(TAG,"seek ..........");
							isSpecial = true;
							playPlayBack(resourceCode, curProductCode, curSubID, playType, timeCode,
									curShilfBigin + lastProgress
											/ 1000, curShiftEnd, "", "", curBitRate);
						}else if(Utils.mobilePlayUrl.contains("iss2")){
							mediaControler.seekTo(curShilfBigin + timeCode);
						}
					}
					break;
				default :
					break;
			}
		}
	}
	
	/**
	 * For MI the seek is a new request, with the window start moved by the bar position in seconds
	 * and the small spinner shown; for other types the player seeks with the offset added.
	 */
	private void playBackSeekTo() {
		if (deviceType == DEVICE_TYPE.MI) {
			int progress = progressBar.getProgress();
			timeCode = 0;
			playPlayBack(resourceCode, curProductCode, curSubID,
					playType, progress, curShilfBigin + progress
							/ 1000, curShiftEnd, "",
					"", curBitRate);
			showProgressWait();
		} else {
			mediaControler.seek(progressBar.getProgress() + initTimePlayback);
		}
	}

	private void onStopTrackingTouchVod(SeekBar seekBar){
		realSeekComplete = false;
	}
	
	private void onStopTrackingTouchDlna(SeekBar seekBar) {
		rendererControler.setProgress(seekBar.getProgress());
	}
	
	@Override
	public void onProgress(int progress) {
		
	}
	
	@Override
	public void onSeek() {
		IDFLog.d("onSeek mProgress:"+mProgress);
		mediaControler.seek(mProgress);
		progressBar.setProgress(mProgress);
	}
	
	/**
	 * surface的触摸事件交给手势识别处理
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Caches the bar's screen position and size for the gesture math, then lets the gesture
		// detector handle the event.
		if (!isLock) {
			if (playHeight == 0 || playWidth == 0 || location[0] == 0 || location[1] == 0) {
				progressBar.getLocationOnScreen(location);
				playHeight = progressBar.getMeasuredHeight();
				playWidth = progressBar.getMeasuredWidth();
			}
		}
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 根据参数显示或隐藏播放状态
	 * @param visible
	 *            播放状态按钮的可见性
	 */
	private void showPlayStatus(int visible) {
		// Changes nothing unless the requested visibility differs from the tip's current one; in
		// DLNA mode both tips are hidden.
		if (DlnaBridging.isDlnaMode) {
			mPlayStatusTip.setVisibility(View.GONE);
			mPlayOnTV.setVisibility(View.GONE);
		} else {
			int vis = mPlayStatusTip.getVisibility();
			if (vis != visible) {
				if (MyApplication.packageType.isTjbtn()) {
					mPlayOnTV.setVisibility(visible);
					if(assetInfo != null){
						if (assetInfo.getVideoBitrates() != null) {
							mPlayStatusTip.setVisibility(visible);
						} else {
							mPlayStatusTip.setVisibility(View.GONE);
						}
					}
				} else {
					mPlayStatusTip.setVisibility(visible);
					mPlayOnTV.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	/** 控制视频加载动画 */
	protected void showWait(boolean immediately){
		
		// The overlay has two states. immediately=true shows the loading spinner, the bit-rate
		// buttons and the traffic meter. false shows the start view instead and stops the meter.
		// In portrait the overlay height is capped at winHeight.
		if (mWaitDialog.getVisibility() != View.VISIBLE) {
			mWaitDialog.setVisibility(View.VISIBLE);
			if (isLand) {
				mWaitDialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}else {
				mWaitDialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, winHeight));
			}
		}

		if (immediately) {
			mStartPlayView.setVisibility(View.GONE);
			changeBitrateInWait.setVisibility(View.VISIBLE);
			btn_bite.setVisibility(View.VISIBLE);
			mWaitView.setVisibility(View.VISIBLE);
			Animation anim1 = AnimationUtils.loadAnimation(mContext,
					R.anim.loading);
			LinearInterpolator lir = new LinearInterpolator();
			anim1.setInterpolator(lir);
			mWaitDialogProgress.setVisibility(View.VISIBLE);
			mWaitDialogProgress.startAnimation(anim1);
			startFlow();
		}else {
			if (mStartPlayView.getVisibility() != View.VISIBLE) {
				mWaitView.setVisibility(View.GONE);
				mStartPlayView.setVisibility(View.VISIBLE);
				if (MyApplication.packageType.isTjbtn()) {
					if (assetInfo != null) {
						if (assetInfo.getVideoBitrates() != null){
							mStartPlay.setVisibility(View.VISIBLE);
						}else {
							mStartPlay.setVisibility(View.GONE);
						}
					}
				}else {
					mStartPlayOnTv.setVisibility(View.GONE);
				}
				changeBitrateInWait.setVisibility(View.GONE);
				btn_bite.setVisibility(View.GONE);
				if(bitesWindow != null)
					bitesWindow.dimiss();
				stopFlow();
			}
		}
	}
	
	
	/**
	 * Once loading finishes, phones return to sensor orientation.
	 */
	protected void hidenWait(){
		if (mWaitDialog.getVisibility() == View.VISIBLE) {
			stopFlow();
			mWaitDialogProgress.clearAnimation();
			mWaitDialog.setVisibility(View.GONE);
			if (!MyApplication.packageType.getValue().contains("pad")) {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}
	}
	/**
	 * Small buffering spinner; it shares the traffic meter with the loading overlay.
	 */
	private void showProgressWait(){
		if (mProgressDialog != null) {
			if (mProgressDialog.getVisibility() != View.VISIBLE) {
				startFlow();
				mProgressDialog.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void hidenProgressWait(){
		if (mProgressDialog != null) {
			if (mProgressDialog.getVisibility() == View.VISIBLE) {
				stopFlow();
				mProgressDialog.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void BufferingUpdate(MediaPlayer mp, int bufferingProgress) {
	}
	
	/**
	 * Applies the volume when the drag ends: the local player gets the bar value as it is, and the
	 * renderer gets a percent. Example: 30 of 50 sends 60.
	 */
	MySeekBar.OnSeekBarChangeListener volumeBarChangeListener = new MySeekBar.OnSeekBarChangeListener() {
		
		int curProgress;
		@Override
		public void onStopTrackingTouch(MySeekBar seekBar) {
			if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
				timingForHidenPanel();
			}
			if (DlnaBridging.isDlnaMode) {
				int curProgressPercent =(int) (curProgress*100/volumeBarMaxProgress);
				rendererControler.setVolume(curProgressPercent);
				rendererControler.giveupUpdateOnce();
			}else {
				mediaControler.setVolume(curProgress);
			} 
		}
		
		@Override
		public void onStartTrackingTouch(MySeekBar seekBar) {
			if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
				handler.removeMessages(MSG_DELAY_HIDEN);
			}
		}
		
		@Override
		public void onProgressChanged(MySeekBar seekBar, int progress,boolean fromUser) {
			curProgress = progress;
			// A bar value of 0 switches the volume button to the mute icon.
			if(curProgress == 0){
				volumeButton.setBackgroundResource(R.drawable.btn_mute);
			}else {
				volumeButton.setBackgroundResource(R.drawable.btn_volume);
			}
		}
	};

	/**
	 * Traffic meter: once a second it samples this app's received kilobytes and posts the
	 * difference as MSG_UPDATE_FLOW. The first sample after stopFlow only sets the baseline.
	 */
	public void startFlow() {
		mFlow.setText("");
		mFlow.setVisibility(View.VISIBLE);
		isStopFlow = false;
		if (isStopFlowThread) {
			flowThread = new Thread(new Runnable() {
				@Override
				public void run() {
					isStopFlowThread = false;
					while (!isStopFlow) {
						tempInstanceCount = oldInstanceCount;
						// Bytes received by this app's uid, divided by 1024 to give kilobytes.
						newInstanceCount = TrafficStats.getUidRxBytes(android.os.Process.myUid()) / 1024;
						flow = (long) (newInstanceCount - oldInstanceCount);
						oldInstanceCount = newInstanceCount;
						if (tempInstanceCount != 0) {
							handler.sendEmptyMessage(MSG_UPDATE_FLOW);
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					isStopFlowThread = true;
				}
			});
			flowThread.start();
		}
	}
	
	/**
	 * Ends the loop and zeroes the baseline, so the next start skips one sample.
	 */
	public void stopFlow() {
		isStopFlow = true;
		mFlow.setVisibility(View.INVISIBLE);
		oldInstanceCount = 0;
	}
	
	/**
	 * Above 1024 K/s the rate is shown in megabytes, rounded half-up to two decimals. Example:
	 * 1536 gives 1.5M/s, while 800 shows as 800K/s.
	 */
	private void updateFlowView() {
		float newFlow;
		if (flow > 1024) {
			newFlow = (float) flow / 1024;
			BigDecimal bd = new BigDecimal((double)newFlow);
			bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
			newFlow = bd.floatValue();
			mFlow.setText(String.valueOf(newFlow) + "M" + "/" + "s");
		} else {
			mFlow.setText(String.valueOf(flow) + "K" + "/" + "s");
		}
	}
	
	// 已连接设备时直接飞入,没连接时弹出设备选择框;选择设备后回调afterSelectedDevice()
	protected void showDlnaWindows() {
		// With a chosen device and a DLNA device available, it uses the virtual device: live and
		// time-shift play on it directly, and other types open renderer control.
		if (!DlnaBridging.isDlnaMode) {
			if (dev == null) {
				// 如果存在dlna设备,进行设备飞入
				if(DeviceManager.newInstance().getChoiceDevice() != null && DeviceManager.newInstance().getDlnaDevice() != null){
					dev = DeviceManager.newInstance().getVirtualDlnaDevice();
					if (playType == PlayType.DELAY || playType == PlayType.VOB) {// 直播和时移直接飞入
						playDlna();
						IDFToast.makeTextLong(mContext, "已经飞入电视");
					} else {
						startRendererControl();
					}
				}else {// 选择设备
					mDevicePopupWindow.show(playedTime,0,0);
				}
			} else {
				// Once a device is known, on-demand types switch to landscape renderer control,
				// and on repeat connections the position is carried over in seconds.
				if (playType != PlayType.DELAY && playType != PlayType.VOB) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					if (have_connected_dev) {
						DlnaBridging.mCurrentProgress = progressBar.getProgress()/1000;
					} 
					startRendererControl();
					mLayoutChangLandscape.setVisibility(View.GONE);
				}else {
					playDlna();
					IDFToast.makeTextLong(mContext, "已经飞入电视");
				}
			}
		}
	}
	/**
	 * Stops casting and restores the idle DLNA button icon and tip.
	 */
	public void hidenDlnaWindows() {
		if (rendererControler != null) {
			rendererControler.stopDlna();
			rendererControler.onStop();

			dlnaTip.setVisibility(View.GONE);
			dlnaButton.setImageResource(R.drawable.button_disc_render);
		}
	}
	
	/**
	 * Switches to DLNA mode. It stops and resets the local player, connects the renderer, stores
	 * state in DlnaBridging.mStateSave, and hides the controls that only apply to local playback.
	 */
	protected void startRendererControl(){
		DlnaBridging.isDlnaMode = true;
		DlnaBridging.renderIsShow=true;
		showTitleProgressPanel();
		timingForHidenPanel();
		mediaControler.stop();
		mediaControler.reset();
		onCreateRendererControl();
		have_connected_dev = true;
		hidenLockButton();
		showPlayStatus(View.GONE);
		dlnaTip.setVisibility(View.VISIBLE);
		dlnaButton.setImageResource(R.drawable.button_connect_render);
		rendererControler.setRendererControlTip(rendererControlTip);
		saveRendererParameter();
		//隐藏码率和上下集等按钮
		changeBitrateInWait.setVisibility(View.INVISIBLE);
		btn_bite.setVisibility(View.INVISIBLE);
		
		preButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		btn_ecisode.setVisibility(View.INVISIBLE);
		btn_goback_live.setVisibility(View.INVISIBLE);
		btn_EPG.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The renderer is created once and then reused. Playback casts the URL saved for the window
	 * start; other types cast the current URL. Example: a bar at 125,000 ms exceeds RESUME_LIMIT
	 * (1000), so the device starts at 125 s; at 800 ms it starts at 0.
	 */
	private void onCreateRendererControl(){
		if (rendererControler == null) {
			rendererControler = new RendererControler(this,null,dev);
		}
		if (have_connected_dev) {
			rendererControler.reSetPlayMaxProgress();
		}
		
		 int curProgress = progressBar.getProgress();
		 if (playType == PlayType.PLAYBACK) {
			 dlnaPlayUrl = playBackPlayUrlDlan;
		}else {
			dlnaPlayUrl = Utils.mobilePlayUrl;
		}
		
		 if(dlnaPlayUrl != null && !dlnaPlayUrl.equals("") && playSource != 5){
			 if (curProgress> RESUME_LIMIT) {
				 playDlna(dlnaPlayUrl, curProgress/1000);
				 rendererControler.onResume(true);
			} else {
				 playDlna(dlnaPlayUrl, 0);
				 rendererControler.onResume(false);
			}
			 rendererControler.saveFileName(assetName);
		}
		isTracking = false;
	}
	
	/**
	 * Only non-empty names and URLs are stored; source 2 also stores the details needed to rebuild
	 * the item.
	 */
	private void saveRendererParameter() {
		StateSave mStateSave = new StateSave();
		mStateSave.show_fragment = 4;
		if(assetName != null && !assetName.equals(""))
			mStateSave.assetName = assetName;
		if(Utils.mobilePlayUrl != null && !Utils.mobilePlayUrl.equals(""))
			mStateSave.mobilePlayUrl = Utils.mobilePlayUrl;
		if(dlnaPlayUrl != null && !dlnaPlayUrl.equals(""))
			mStateSave.dlnaPlayUrl = dlnaPlayUrl;
		if (playSource == 2) {
			mStateSave.type = type;
			mStateSave.playType = playType;
			mStateSave.resourceCode = resourceCode;
			mStateSave.timeCode = timeCode;
			mStateSave.parentCode = parentCode;
			mStateSave.posterUrl = posterUrl;
		}

		mStateSave.playSource = playSource;

		DlnaBridging.mStateSave = mStateSave;
	}

	/**
	 * Leaving DLNA: restores the local controls and takes the bar position as timeCode. MI
	 * playback then re-requests with the window moved, and VOD reuses the cached URL through
	 * MSG_GET_PLAY_URL_SUCCESS.
	 */
	@Override
	public void onLocalPlayerResume() {
		changeBitrateInWait.setVisibility(View.VISIBLE);
		if (playType == PlayType.VOD && type == AssetType.PACKAGE) {
			preButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			btn_ecisode.setVisibility(View.VISIBLE);
		}else {
			btn_goback_live.setVisibility(View.VISIBLE);
			btn_EPG.setVisibility(View.VISIBLE);
		}
		//切换码率位置
		btn_bite.setVisibility(View.VISIBLE);
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    timeCode = progressBar.getProgress();
	    Log.i(TAG, "onLocalPlayerResume-->timeCode:"+timeCode);
	    if(deviceType == DEVICE_TYPE.MI 
				&& playType == PlayType.PLAYBACK){
	    	playPlayBack(resourceCode, curProductCode, curSubID,
					playType, timeCode, curShilfBigin + timeCode
							/ 1000, curShiftEnd, "",
					"", curBitRate);
	    	timeCode = 0;
	    }
	    else if(playType == PlayType.VOD){
	    	handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
		}
	}
	/**
	 * Steps down by a tenth of the bar and clamps at 0. Example: max 100 and bar 35 give 25, sent
	 * as 25 percent.
	 */
	@Override
	public void onDlnaVolumeDown() {
		int unit = volumeBarMaxProgress/10;
		int curProgress = volumeBar.getProgress();
		int finalProgress;
		if (curProgress-unit< 0) {
			finalProgress = 0;
		}else {
			finalProgress = curProgress - unit;
		}
		int curProgressPercent = (int) (finalProgress*100/volumeBarMaxProgress);
		rendererControler.setVolume(curProgressPercent);
	}
	/**
	 * Steps up by a tenth and clamps at the maximum. Example: max 100 and bar 95 give 100.
	 */
	@Override
	public void onDlnaVolumeUp() {
		int unit = volumeBarMaxProgress/10;
		int curProgress = volumeBar.getProgress();
		int finalProgress;
		if (curProgress+unit> volumeBarMaxProgress) {
			finalProgress = volumeBarMaxProgress;
		}else {
			finalProgress = curProgress + unit;
		}
		int curProgressPercent = (int) (finalProgress*100/volumeBarMaxProgress);
		rendererControler.setVolume(curProgressPercent);
	}
	@Override
	public void onDlnaPlayerBack() {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
		dispatchKeyEvent(event);
	}
	
	private void playDlna(String httpUrl,int progress){
		rendererControler.play(httpUrl,progress, assetName);
	}
	
	/**
	 * Creates the renderer if needed; this path always starts at position 0.
	 */
	private void playDlna(){
		if (rendererControler == null) {
			rendererControler = new RendererControler(this,null,dev);
		}
		rendererControler.play(Utils.mobilePlayUrl,0, assetName);
	}
	
	/**
	 * Maps UPnP transport states to icons; STOPPED also resets the bar.
	 */
	public void updateDlnaPauseBtnState(){
		if(rendererControler.state.equals("PLAYING")){
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_pause);
			pauseButton.setBackgroundResource(R.drawable.btn_pause);
		}else if (rendererControler.state.equals("STOPPED"))
		{
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			pauseButton.setBackgroundResource(R.drawable.btn_play);
			progressBar.setProgress(0);
		}else if (rendererControler.state.equals("PAUSED_PLAYBACK"))
		{
			pauseButtonPortrait.setBackgroundResource(R.drawable.btn_play);
			pauseButton.setBackgroundResource(R.drawable.btn_play);
		}else if (rendererControler.state.equals("TRANSITIONING"))
		{
			IDFLog.e("tagckb","state is TRANSITIONING");
		}
	}
	
	/**
	 * Stores the status and posts MSG_UPDATE_DLNA_VIEW, so drawing happens on the handler. If the
	 * previous report was within 5 seconds of the end and the new one reads 0 and 0, the TV counts
	 * as finished and the screen exits. Example: 3598 of 3600, then 0/0.
	 */
	public void updateDlnaStateView(String pastTime, String totalTime, int pastSec, int totalSec, int currentVolume) {
		
		// 电视端播放结束后退出
		if (dlnaTotalSec > 0 && dlnaPastSec > 0 && (dlnaTotalSec - dlnaPastSec < 5) && pastSec == 0 && totalSec == 0) {
			DlnaBridging.renderIsShow = false;
			exit();
		}
		
		dlnaPastTime = pastTime;
		dlnaTotalTime = totalTime;
		dlnaPastSec = pastSec;
		dlnaTotalSec = totalSec;
		dlnaCurrentVolume = currentVolume;
		handler.sendEmptyMessage(MSG_UPDATE_DLNA_VIEW);
	}
	
	public void removeCallUpdateDlnaStateView(){
		handler.removeMessages(MSG_UPDATE_DLNA_VIEW);
	}
	
	/**
	 * Forces the next DLNA redraw to apply the volume maximum and the bar length again.
	 */
	public  void resetUpdateUI(){
		hasSetMaxVolume = false;
		hasInitPosition = false;
	}
	
	private String dlnaPastTime;
	private String dlnaTotalTime;
	public int dlnaPastSec;
	private int dlnaTotalSec;
	private int dlnaCurrentVolume;
	
	/** 其它变量 */
	public boolean hasSetMaxVolume = false;
	public boolean hasInitPosition = false;
	
	/**
	 * The bar length follows the reported total in seconds, stored in milliseconds, and is set
	 * again whenever the total changes.
	 */
	public void updateDlnaStateViewImpl(){
		if (!hasSetMaxVolume) {
			volumeBar.setMax(volumeBarMaxProgress);
			hasSetMaxVolume = true;
		}
		
		if((dlnaTotalSec != progressBar.getMax()/1000)){
			hasInitPosition = false;
		}
		if (!hasInitPosition) {
			if (dlnaTotalSec > 0) {
				progressBar.setMax(dlnaTotalSec*1000);
				hasInitPosition = true;
			}
		}
		rendererControler.hidenWaitPlayDialog();
		
		playedTime.setText(dlnaPastTime);
		durationTextView.setText(dlnaTotalTime);
		progressBar.setProgress(dlnaPastSec*1000);
		updateDlnaPauseBtnState();
		volumeBar.setProgress(dlnaCurrentVolume);
	}
	
	public void play(boolean immediately, String resourceCode, String assertTitle, int bookMark, int type, String posterUrl) {}
	
	public void play(boolean immediately, String resourceCode, String parentCode, String assertTitle, int bookMark, int type, String posterUrl, ArrayList<AssetListInfo> serialList, int currentIndex) {}
	
	public void startSubActivity(String resourceCode, String brandID, int type, String assertTitle) {}
	
	/**
	 * Callback from the device popup; it runs showDlnaWindows again now that dev is set.
	 */
	@Override
	public void afterSelectedDevice() {
		dev = DeviceManager.newInstance().getVirtualDlnaDevice();
		showDlnaWindows();
	}

	@Override
	public void onSensorPushEvent() {

	}

	@Override
	public void onSensorPullEvent() {
	}

	/**
	 * Opens a 3-second window in which onConfigurationChanged keeps landscape; each call posts its
	 * own reset.
	 */
	public void keepOrientation() {
		isChnangeProgram = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isChnangeProgram = false;
			}
		}, 3000);
	}

	public String flyCode ;
	public String brandID;
	public String parentCode;
	public long curShilfBigin;//时移起始时间
	public long curShiftEnd;//时移结束时间
	/**
	 * Set before onCreateView; initViews uses it to choose the title bar and the back-to-live
	 * button visibility.
	 */
	public boolean isVod = false;
	/**
	 * True while live is showing; horizontal swipes are ignored, and back-to-live only shows a
	 * toast.
	 */
	public boolean isLIVE = true;
	public boolean isLIVEPlayback = false;
	/**
	 * 与直播的时间差,单位秒;时移时作为参数传递给播放器获取播放串
	 */
	public long delay = 0;
	/**
	 * Wall-clock milliseconds of the last time-shift request; updateProgress adds the wait into
	 * delay once.
	 */
	private long playDelayTime;
	/**
	 * Wall-clock second at which live or time-shift was paused.
	 */
	private long livePauseTime = 0;

	public ProgramInfo curProgramInfo;
	protected ArrayList<BookMark> bookMarkList = new ArrayList<BookMark>();
	public int curPlayprogramIndex = 0;
	/**
	 * Returned by the history service when a record is opened or updated; later close calls send
	 * it.
	 */
	private String token = null;
	/**
	 * Time code of the last playback request, in milliseconds.
	 */
	private long lastPlaybackTimeCode = 0;
	/**
	 * Checks entitlement, switches to live and requests a live URL. With isGetProductCode true, a
	 * successful reply only refreshes Utils.mobilePlayUrl and curSubID without starting playback,
	 * and failures stay silent.
	 */
	public void playLive(String resourceCode, long timeCode, String bitRate,final boolean isGetProductCode) {
		if (!IDFManager.canPlay(resourceCode, PlayType.VOB)) {
			hasNoOrder(R.string.no_order_live, true);
			return;
		}

		isLIVE = true;
		btn_EPG.setVisibility(View.VISIBLE);

		playType = PlayType.VOB;
		delay = 0;
		flyCode = resourceCode;
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setPlayType(PlayType.VOB.getValue());
		parameters.setTimecode(timeCode);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setBitRate(bitRate);
		if (fmt != 0) {
			parameters.setFmt(fmt);
		}

		// Marks the start offset as recorded; ifMi only measures it when this value is 0.
		initTimePlayback = 1;
		mGetPlayUrlAsyncTask = IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					if (jsonBean != null) {
						boolean bol = BaseJsonBean.checkResult(mContext,jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							PlayURLJson result = (PlayURLJson) jsonBean;
							Utils.mobilePlayUrl = result.getPalyURL();

							curSubID = result.getSubID();
							if(!isGetProductCode){
							handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
							}
						} else {
							if(!isGetProductCode){
							IDFToast.makeTextShort(mContext, jsonBean.getRetInfo());
							IDFLog.d(TAG,jsonBean.getRetInfo());
							}
						}

					} else {
						if(!isGetProductCode){
						IDFLog.e(TAG, "jsonBean==null");
						handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
						}
					}

				} catch (Exception e) {
					if(!isGetProductCode){
					IDFLog.e(TAG, "Exception:" + e.getMessage());
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
					}
				}
			}

			@Override
			public void onError(IDFError error) {
				// Only the external-auth error gets its own toast; every error then goes to the
				// default handler.
				if (error.getRet() == IDFError.NO_EXTRANETAUTH) {
					IDFToast.makeTextShort(mContext, error.getRetInfo());
				}
				super.onError(error);
			}

		});
	
	}
	
	public void playLive(String resourceCode, long timeCode, String bitRate) {
		playLive(resourceCode, timeCode, bitRate, false);
	}

	/**
	 * 进入时移 ,根据参数不同，获取的url不同
	 * @param resourceCode
	 * @param timeCode
	 * @param delay
	 * @param bitRate
	 */
	public void playDelay(String resourceCode, long timeCode, long delay, String bitRate) {
		// delay is in seconds behind live; without entitlement the player stops and a toast
		// explains why.
		if (!IDFManager.canPlay(resourceCode, PlayType.DELAY)) {
			hasNoOrder(R.string.no_order_ttv, true);
			return;
		}
		playType = PlayType.DELAY;
		// Recorded so that the first progress tick adds the request time into delay.
		playDelayTime = System.currentTimeMillis();
		isLIVE = false;
		mTitlePanel.setTitle(assetName);
		mMovieTitlePortrait.setText(assetName);
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setPlayType(PlayType.DELAY.getValue());
		parameters.setTimecode(timeCode);
		parameters.setDelay(delay);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setBitRate(bitRate);
		if (fmt != 0) {
			parameters.setFmt(fmt);
		}

		initTimePlayback = 1;
		mGetPlayUrlAsyncTask = IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					
					if (jsonBean != null) {
						boolean bol = BaseJsonBean.checkResult(mContext,jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							PlayURLJson result = (PlayURLJson) jsonBean;
							Utils.mobilePlayUrl = result.getPalyURL();
							handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
						} else {
							IDFToast.makeTextShort(mContext, jsonBean.getRetInfo());
							IDFLog.e(TAG,jsonBean.getRetInfo());
						}

					} else {
						IDFLog.e(TAG, "jsonBean==null");
						handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
					}

				} catch (Exception e) {
					IDFLog.e(TAG, "Exception:" + e.getMessage());
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
				}
			}

			@Override
			public void onError(IDFError error) {
				if (error.getRet() == IDFError.NO_EXTRANETAUTH) {
					IDFToast.makeTextShort(mContext, error.getRetInfo());
				}
				super.onError(error);
			}

		});
	}
	
	/**
	 * 播放回看节目
	 * @param resourceCode
	 * @param productCode
	 * @param subID
	 * @param playType
	 * @param timeCode
	 * @param shifttime
	 * @param shiftend
	 * @param assertID
	 * @param providerID
	 * @param bitRate
	 */
	public void playPlayBack(String resourceCode, String productCode, String subID, PlayType playType, long timeCode, long shifttime, long shiftend, String assertID, String providerID, String bitRate) {
		// shifttime and shiftend are window bounds in seconds; they are sent as numbers and also
		// kept as strings. The format is 1 unless a chosen bit rate set fmt. flyCode is read from
		// curProgramInfo, which must be set first.
		if (!IDFManager.canPlay(resourceCode, PlayType.PLAYBACK)) {
			delay = 0;
			hasNoOrder(R.string.no_order_btv, true);
			return;
		}
		String subIdStr = subID;
		isLIVE = false;
		flyCode = curProgramInfo.getChannelID();
		assetId = assertID;
		this.playType = PlayType.PLAYBACK;
		this.shifttime = PlayerUtils.secondsToStr(shifttime);
		this.shiftend = PlayerUtils.secondsToStr(shiftend);

		GetPlayURLParameters parameters = new GetPlayURLParameters();
		
		parameters.setResourceCode(resourceCode);
		parameters.setProductCode(productCode);
		parameters.setSubID(subIdStr);
		parameters.setPlayType(playType.getValue());
		parameters.setTimecode(timeCode);
		parameters.setShifttime(shifttime);
		parameters.setShiftend(shiftend);
		parameters.setAssetID(assertID);
		parameters.setProviderID(providerID);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setBitRate(bitRate);
		parameters.setFmt(1);
		if (fmt != 0) {
			parameters.setFmt(fmt);
		}
		lastPlaybackTimeCode = timeCode;
		IDFLog.d(TAG,"resourceCode:" + resourceCode + "  productCode:" + productCode
						+ "  subID:" + subID + "  playType:" + playType 
						+ "  timeCode:" + timeCode + "  shifttime:" + shifttime
						+ "  shiftend:" + shiftend + "  assertID:" + assertID
						+ "  providerID:" + providerID + "  bitRate:" + bitRate);
		mGetPlayUrlAsyncTask = IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					
					if (jsonBean != null) {
						boolean bol = BaseJsonBean.checkResult(mContext,jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							PlayURLJson result = (PlayURLJson) jsonBean;
							Utils.mobilePlayUrl = result.getPalyURL();
							// Only a request for the window starting at curShilfBigin saves the
							// URL for DLNA, so casting uses the URL for the program's whole
							// window.
							if (curShilfBigin == shifttime) {
								playBackPlayUrlDlan = Utils.mobilePlayUrl;
							}
							
							curSubID = result.getSubID();
							curProductCode = result.getProductCode();
							handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
						} else {
							IDFToast.makeTextShort(mContext, jsonBean.getRetInfo());
							IDFLog.e(TAG,jsonBean.getRetInfo());
						}

					} else {
						IDFLog.e(TAG, "jsonBean==null");
						handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
					}

				} catch (Exception e) {
					IDFLog.e(TAG, "Exception:" + e.getMessage());
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
				}
			}

			@Override
			public void onError(IDFError error) {
				if (error.getRet() == IDFError.NO_EXTRANETAUTH) {
					IDFToast.makeTextShort(mContext, error.getRetInfo());
				}
				super.onError(error);
			}

		});
	}
	
	/**
	 * VOD URL request. An empty subID falls back to MyApplication.subId when that is non-zero.
	 * With timeCode 0 the start comes from the bookmark; otherwise timeCode is used directly.
	 */
	protected void playOnlineVideo(String resourceCode, String productCode, String subID, PlayType playType, long timeCode, String assetID, String providerID,String bitRate) {
		isLIVE = false;
		String subIdStr = subID;
		flyCode = assetID;
		if (IDFTextUtil.isNull(subID)) {
			if (MyApplication.subId != 0) {
				subIdStr = String.valueOf(MyApplication.subId);
			}

		}

		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setProductCode(productCode);
		parameters.setSubID(subIdStr);
		parameters.setPlayType(playType.getValue());
		parameters.setAssetID(assetID);
		parameters.setProviderID(providerID);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setBitRate(bitRate);
		if (fmt != 0) {
			parameters.setFmt(fmt);
		}
		IDFLog.d(TAG, "bitRate:"+bitRate);
		mGetPlayUrlAsyncTask = IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					
					if (jsonBean != null) {
						boolean bol = BaseJsonBean.checkResult(mContext,jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							PlayURLJson result = (PlayURLJson) jsonBean;
							Utils.mobilePlayUrl = result.getPalyURL();
							IDFLog.d("VodActivity",Utils.mobilePlayUrl+"---");
							if (timeCode == 0) {
								// 没有指定起始时间时,从书签位置开始播放
								getBookMark(resourceCode);
							}else {
								AbsBaseVideoPlayer.this.timeCode = (int) timeCode;
								// Removing the message first keeps one start pending when replies
								// overlap.
								handler.removeMessages(MSG_GET_PLAY_URL_SUCCESS);
								handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
							}
							curSubID = result.getSubID();
							curProductCode = result.getProductCode();
							
						} else {
							IDFToast.makeTextShort(mContext, jsonBean.getRetInfo());
						}

					} else {
						handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
					}

				} catch (Exception e) {
					IDFLog.e(TAG, "Exception:" + e.getMessage());
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_FAIL);
				}
			}

			@Override
			public void onError(IDFError error) {
				if (error.getRet() == IDFError.NO_EXTRANETAUTH) {
					IDFToast.makeTextShort(mContext, error.getRetInfo());
				}
				super.onError(error);
			}

		});

	}
	
	/**
	 * Looks up a bookmark in seconds and converts it to milliseconds. The start message is sent
	 * only if the resource is still the current one, so a late reply for an earlier item is
	 * ignored. On error, playback starts anyway.
	 */
	protected void getBookMark(final String resourceCode) {
		GetBookMarkParameters parameters = new GetBookMarkParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setResourceCode(resourceCode);
		
		mGetBookmarkAsyncTask = IDFUserCenterAgent.getInstance().getBookMark(parameters, new RequestListener() {
			
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				bookMarkList.clear();
				BookMarksJson result = (BookMarksJson) baseJsonBean;
				if (!IDFTextUtil.isNull(result) && !IDFTextUtil.isNull(result.getBookMark())) {
					bookMarkList.addAll(result.getBookMark());
					int count = bookMarkList.size();
					for (int i = 0; i < count; i++) {
						BookMark booMark = bookMarkList.get(i);
						if (booMark.getCurrentResourceCode().equals(resourceCode)
								&& resourceCode.equals(AbsBaseVideoPlayer.this.resourceCode)) {
							timeCode = booMark.getBookMark() * 1000;
							isBookRecord = true;
							break;
						}
					}
				}
				if (resourceCode.equals(AbsBaseVideoPlayer.this.resourceCode)) {
					handler.removeMessages(MSG_GET_PLAY_URL_SUCCESS);
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
				}else {
					isBookRecord = false;
				}
			}
			
			@Override
			public void onError(IDFError error) {
				super.onError(error);
				handler.removeMessages(MSG_GET_PLAY_URL_SUCCESS);
				handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
			}
		});
	}

	/**
	 * 添加书签
	 */
	@Override
	public void onRecordBookMark(int position) {
			addBookMark(position);
	}
	
	/**
	 * Saves whole seconds. It skips positions under one second, a missing user, and positions past
	 * the duration. Example: 125,400 ms saves 125.
	 */
	protected void addBookMark(int timeCode) {
		int time = timeCode/1000;
		if(time>0 && !IDFTextUtil.isNull(Session.getInstance().getUserCode()) && !IDFTextUtil.isNull(Session.getInstance().getUserName()) 
				&& (mediaControler == null || timeCode <= mediaControler.getDuration())){
			AddBookMarkParameters parameters = new AddBookMarkParameters();
			parameters.setUserCode(Session.getInstance().getUserCode());
			parameters.setUserName(Session.getInstance().getUserName());
			parameters.setResourceCode(resourceCode);
			parameters.setBookMark(time);
			IDFUserCenterAgent.getInstance().addBookMark(parameters, new RequestListener() {
				@Override
				public void onComplete(BaseJsonBean result) {
					if (result != null && result.getRet() == 0) {
						IDFLog.e(TAG, "add BookMark success!-"+timeCode);
					}else {
						IDFLog.e(TAG, "add BookMark failed!-"+timeCode);
					}
				}
			});  
		} 
	}
	
	protected void registerReceiver(){
		IntentFilter bookMarkFilter = new IntentFilter();
		bookMarkFilter.addAction("LOGIN_SUCCESS");
		mContext.registerReceiver(mBroadcastReceiver, bookMarkFilter);
	}
	/**
	 * Hook; this class does nothing for LOGIN_SUCCESS.
	 */
	protected void receviceBroadcast(Intent intent){
		IDFLog.d(TAG, "onReceive");
		
		if ("LOGIN_SUCCESS".equals(intent.getAction())) {
		}
	}

	/**
	 * Popup callback. Picking the current rate only relabels the button. Otherwise it keeps the
	 * orientation, stores the rate and format, pauses, and requests a new URL for the same type at
	 * the bar position (live restarts, time-shift keeps delay), then closes the history record.
	 */
	@Override
	public void changeBitRate(BitRate bitRate) {
		btn_bite.setText(bitRate.getBitRateName());
		if (!bitRate.getBitRate().equals(curBitRate)) {
			keepOrientation();
			curBitRate = bitRate.getBitRate();
			fmt = bitRate.getBitRateType();
			isChangeBitrate = true;
			timeCode = progressBar.getProgress();
			mediaControler.pause();
			Log.e(TAG, "====>changeBitRate:timecode:" + timeCode);
			showWait(true);
			switch (playType) {
				case VOD :
					playOnlineVideo(resourceCode, curProductCode, "", playType, timeCode, assetId, "", curBitRate);
					break;
				case VOB :
					resetAndPlay(resourceCode, assetName, playType, 0, curShilfBigin, curShiftEnd, curBitRate);
					break;
				case PLAYBACK :
					if (deviceType == DEVICE_TYPE.MI) {
						playPlayBack(resourceCode, curProductCode, curSubID, playType, timeCode,
								curShilfBigin + timeCode / 1000, curShiftEnd, "", "", curBitRate);
						break;
					}
					playPlayBack(resourceCode, curProductCode, curSubID, playType, 0, curShilfBigin, curShiftEnd, "",
							"", curBitRate);
					break;
				case DELAY :
					playDelay(resourceCode, 0, delay, curBitRate);
					break;
				default :
					break;
			}
			if (!IDFTextUtil.isNull(token)) {
				addBroadcast(false);
			} else {
				Log.w(TAG, "changeBitRate: token is null, addBroadcast will not be called");
			}
		}
	}

	@Override
	public void playFlysee() {
		if (playType == PlayType.DELAY) {
			IDFToast.makeTextLong(mContext, "时移不支持飞入");
		} else if (Client.getInstance().isConnected()) {
			gotoFlyPlay();
		} else {
			new ConnectingDialog(mContext, new ConnectingDialog.OnConnect() {
				@Override
				public void connectSuccess() {
					gotoFlyPlay();
				}

				@Override
				public void connectFail() {
					setFlyseeBtnStyle(false);
				}
			});
		}
	}

	/** 跳转到飞屏控制界面 */
	private void gotoFlyPlay() {
		// Describes the item for the fly control screen, with position and duration in seconds,
		// then releases the local player. isBackFromFlyControlActivity makes a later init show the
		// overlay and stops surfaceCreated from switching to portrait.
		setFlyseeBtnStyle(true);
		ResourceInfo info = new ResourceInfo();
		info.setResourceName(assetName);
		if (playType == PlayType.VOD) {
			info.setAssetID(flyCode);
		} else if (playType == PlayType.PLAYBACK) {
			info.setAssetID(assetId);
			info.setResourceCode(curProgramInfo.getChannelID());
		} else {
			info.setResourceCode(flyCode);
		}
		info.setPlayType(playType.getValue());
		info.setShiftTime(PlayerUtils.secondsToStr(curShilfBigin));
		info.setShiftEnd(PlayerUtils.secondsToStr(curShiftEnd));
		info.setTimeCode(progressBar.getProgress() / 1000);
		info.setDuration(progressBar.getMax() / 1000);
		info.setUserCode(userCode);
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_flycontrolplayer));
		intent.putExtra("ResourceInfo", info);
		intent.putExtra("VolumeValue", volumeBar.getProgress());
		isBackFromFlyControlActivity = true;
		if (isLandscape()) {
			isLand = true;
		} else {
			isLand = false;
		}
		mediaControler.release();
		startActivityForResult(intent, 97);
	}
	
	protected void showDecviceDialog(){
		if (mDeviceDialog == null) {
			mDeviceDialog = new DeviceDialog(mContext, R.style.transparentDialog, false);
		}
		mDeviceDialog.show(-550, 300);
	}

	/**
	 * Loads the rates for playType and videoType. The first entry becomes current, and the popup
	 * is rebuilt on the next tap.
	 */
	public void initBitRatesView(){
		bitRates = MyApplication.getCurAssetBitState(playType,videoType);
		if(!IDFTextUtil.isNull(bitRates)){ 
			curBitRate = bitRates.get(0).getBitRate();
			btn_bite.setVisibility(View.VISIBLE);
			btn_bite.setText(bitRates.get(0).getBitRateName());
			bitesWindow = null;
		}else {
			btn_bite.setVisibility(View.GONE);
		}

	}

	/** 从节目单中找出当前正在播放的节目 */
	private void getCurrentProgramfromList() {
		// Picks the first program with begin < now < end, and falls back to the first program when
		// none matches. Example: programs 18:00-19:00 and 19:00-20:00 at 19:30 give index 1.
		int position = 0;
		for (ProgramInfo program : channelPrograms) {
			long startTime = Utility.dealTimeToSeconds(program.getBeginTime());
			long endTime = Utility.dealTimeToSeconds(program.getEndTime());
			long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
			if (startTime < nowTime && nowTime < endTime) {
				break;
			}
			position++;
		}
		if (position >= channelPrograms.size()) {
			position = 0;
		}
		curProgramInfo = channelPrograms.get(position);
	}

	protected int winWidth=0,winHeight=0;
	private int playHeight=0, playWidth=0;
	private int[] location = new int[2];

	protected String playBackPlayUrlDlan;

	/** 当前直播的节目单 */
	public List<ProgramInfo> programInfoDatas;
	
	/**
	 * EventBus callback registered in onCreate: action 1005 reloads the bit states and 1001 only
	 * logs.
	 */
	public void onEvent(Object action) {
		if (action instanceof EventAction) {
			EventAction eventAction = (EventAction) action;
			if (eventAction.getAction() == 1005) {
				resetBitStates();
			} else if (eventAction.getAction() == 1001) {
				IDFLog.e("1111搜索设备状态改变时的回调");
			}
		}
	}

	/** 上报播放记录,开始播放时新增,结束时带上token更新 */
	private void addBroadcast(final boolean isAdd) {
		// Sends from the UI thread. isAdd true opens a record (type 0); false closes it (type 1)
		// with the token. A successful reply stores the returned token.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AddBroadcastParameters params = new AddBroadcastParameters();
				params.setUserCode(Session.getInstance().getUserCode());
				params.setUserName(Session.getInstance().getUserName());
				params.setHistoryName(assetName);
				params.setHistoryURL(Utils.mobilePlayUrl);
				params.setResourceCode(resourceCode);
				params.setHistoryDate(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
				if (isAdd) {
					params.setHistoryType("0");
				} else {
					params.setHistoryType("1");
					params.setToken(token);
				}
				IDFMsisAgent.getInstance().addBroadcast(params, new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						super.onComplete(jsonBean);
						if (jsonBean.getRet() == 0) {
							token = ((AddBroadcastJson) jsonBean).getToken();
						} else {
							IDFLog.e("addBroadcast fail");
						}
					}

					@Override
					public void onError(IDFError error) {
						IDFLog.e("addBroadcast error");
						super.onError(error);
					}
				});
			}
		});
	}

	/**
	 * Shown when entitlement fails: optionally stops the player, then shows the start view and a
	 * long toast.
	 */
	private void hasNoOrder(String msg, boolean stopMedia) {
		if (stopMedia) {
			if (mediaControler != null) {
				mediaControler.stop();
			}
			onPlayStop();
		}
		showWait(false);
		IDFToast.makeTextLong(mContext, msg);
	}

	private void hasNoOrder(int resId, boolean stopMedia) {
		hasNoOrder(getString(resId), stopMedia);
	}

	/** 通过多屏协议推送到电视播放 */
	private void gotoPlayOnTv() {
		// Pushes the item to the TV with its name URL-encoded and the position set to 0. Replies
		// come back to this fragment as its ClientRequestListener.
		setFlyseeBtnStyle(true);
		ResourceInfo info = new ResourceInfo();
		try {
			info.setResourceName(URLEncoder.encode(assetName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Oops", e);
		} catch (Exception e) {
			Log.e(TAG, "Oops", e);
		}
		if (playType == PlayType.VOD) {
			info.setAssetID(flyCode);
		} else if (playType == PlayType.PLAYBACK) {
			info.setAssetID(assetId);
			info.setResourceCode(curProgramInfo.getChannelID());
		} else {
			info.setResourceCode(flyCode);
		}
		info.setPlayType(playType.getValue());
		info.setShiftTime(PlayerUtils.secondsToStr(curShilfBigin));
		info.setShiftEnd(PlayerUtils.secondsToStr(curShiftEnd));
		info.setTimeCode(0);
		info.setDuration(progressBar.getMax() / 1000);
		info.setUserCode(userCode);
		isBackFromFlyControlActivity = false;
		if (isLandscape()) {
			isLand = true;
		} else {
			isLand = false;
		}
		Client.getInstance().setClientRequestListener(this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ResourceInfo", info);
		Client.getInstance().sendData(map, Cmd.PLAY, 30000);
	}

	protected DeviceDialog mDeviceDialog;
	
	protected DevicePopupWindow mDevicePopupWindow;
	
	/**
	 * Offset between player positions and bar positions in playback: 0 means not yet measured, and
	 * 1 means measured. MI progress subtracts it, and seeks add it back.
	 */
	private int initTimePlayback = 0;
	
	public ImageButton preButton,nextButton;

	/**
	 * 进度回调时,进行判断加载图像的标识
	 * @param curPos
	 */
	private void showBufferWait(int curPos) {
		// Buffering test: less than 200 ms of progress in a 500 ms tick counts as slow. The
		// spinner shows on the second slow tick in a row and hides on the first good one. The
		// first call puts lastCurPos 202 behind, so it counts as good.
		if (lastCurPos == 0) {
			lastCurPos = curPos-202;
		}
		if (curPos-lastCurPos < 200) {
			if (probability%2 > 0) {
				showProgressWait();
				probability = 0;
			}
			probability++;
		}else {
			hidenProgressWait();
			probability = 0;
		}
		lastCurPos = curPos;
	}

	class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Y of the last volume step; 0 means no step has been taken yet.
		 */
		private float lastY = (float) 0;

		/**
		 * A tap during a swipe ends it with a seek. Otherwise, taps outside the visible panels
		 * toggle them.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent ev) {
			IDFLog.d("---onSingleTapConfirmed");
			if (!isLock) {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
						timingForHidenPanel();
					}
					if (isTracking) {
						onStopTrackingTouch(progressBar);
						return true;
					}
				}
			}
			if(!isHideProgressTitlePanle(ev)){
				if (!mProgressCtrl.isVisible() && ! mVolumeCtrl.isVisible()) {
					showTitleProgressPanel();
				} else {
					if (mProgressCtrl.isVisible() || mVolumeCtrl.isVisible()) {
						hidenTitleProgressAnimate();
						mVolumeCtrl.hide();
					}
				}
			}
			return true;
		}
		private boolean isHideProgressTitlePanle(MotionEvent ev){
			// 点击在进度面板或标题栏上时不处理显示隐藏
			int playControlHeight = getWindowHight() - mProgressCtrl.getHeight();
			// Example: a 1920-pixel window and a 150-pixel panel give 1770, so a tap at raw y 1800
			// while the panel is visible counts as on it.
			float clickY = ev.getRawY();
			if ((playControlHeight<clickY
					&& mProgressCtrl.isVisible())
			    || (clickY<mTitlePanel.getHeight()
			    && mTitlePanel.isVisible())) {
				return true;
			}	
			return false;
		}

		/**
		 * Records where each drag starts, so the first scroll step measures from here.
		 */
		@Override
		public boolean onDown(MotionEvent ev) {
			
			if (!isLock) {
				lastLocationX = (int) ev.getX();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if (!isLock) {
				checkBindStatues(new UDRMWatch.UDRMListener() {
					
					@Override
					public void success() {
						pressPause();
						
					}
					
					@Override
					public void failed() {
						
					}
				});
			}
			return true;
		}

		/**
		 * Only phones in landscape, and only flings starting left of the right-edge zone. In DLNA
		 * mode, a downward fling of more than 100 pixels at over 200 px/s disconnects; in local
		 * mode a matching upward fling casts.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			IDFLog.d("---onFling");
				if(!MyApplication.packageType.getValue().contains("pad")){
					if (isLand) {
						if (DlnaBridging.isDlnaMode) {
							if (e1.getX()<X_DISTANCE_SHOW_DLNA_WINDOW) {
								if(e2.getY()-e1.getY()>100 && Math.abs(velocityY)>200){//down
									hidenDlnaWindows();
									return true;
								}
							}
						}else {
							if (!isLock) {
								if (e1.getX()<X_DISTANCE_SHOW_DLNA_WINDOW) {
									if(e1.getY()-e2.getY()>100 && Math.abs(velocityY)>200){
									if (MyApplication.packageType.isHrtn()) {
											showDlnaWindows();
									} else {
										   playFlysee();
									}
									return true;
									}
								}
							}
						}
					}
				}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		/*
		 * 横向滑动快进快退,右侧纵向滑动调节音量
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Horizontal drags outside live and outside the right edge seek by pixels scaled to
			// the bar. Example: bar max 3,600,000 and width 900 give 4000 ms per pixel, so a
			// 25-pixel step moves 100 seconds. Vertical drags in the right-edge zone change the
			// volume once per move of more than 15 pixels.
			if (!isLock) {
				if(Math.abs(e1.getX()-e2.getX()) > Math.abs(e1.getY()-e2.getY()) && !DlnaBridging.isDlnaMode){
					// Live cannot be scrubbed by swipe, and the right edge is reserved for volume.
					if (isLIVE || e1.getX() > X_DISTANCE_SHOW_DLNA_WINDOW) {
						return true;
					}
					if (e2.getX()<lastLocationX) {
						if (0 == playWidth && progressBar != null) {
							playWidth = progressBar.getMeasuredWidth();// 获取宽度
							if (0 == playWidth) {
								return true;
							}
						}
						acc = (int)((lastLocationX-e2.getX())*(progressBar.getMax()/playWidth));
						
						progressFB(acc);
					}else {
						if (0 == playWidth && progressBar != null) {
							playWidth = progressBar.getMeasuredWidth();// 获取宽度
							if (0 == playWidth) {
								return true;
							}
						}
						acc = (int)((e2.getX()-lastLocationX)*(progressBar.getMax()/playWidth));
						
						progressFF(acc);
					}
				} else if (e1.getX()>X_DISTANCE_SHOW_DLNA_WINDOW && !DlnaBridging.isDlnaMode) {
					if (lastY == (float) 0) {
						lastY = (float) e2.getY();
					}
					float offset = lastY - (float) e2.getY();
					if (Math.abs(offset) > 15) {
						if (offset > 0) {
							volumeUp();
						} else {
							volumeDown();
						}
						lastY = (float)e2.getY();
					}
				}
				// Each event measures from the previous one, so the steps add up along the drag.
				lastLocationX = (int) e2.getX();
				timingForHidenPanel();
				
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}
	}

	/**
	 * Told after each layout switch, with true for landscape.
	 */
	public interface OnChangeLayoutOrientationListener {
		void changeLayoutOrientanLand(boolean isLand);
	}

	/**
	 * Receives the index, a direction flag and an optional program; this class always passes true
	 * and null.
	 */
	public interface OnchangeEsicodeListener {
		void turnToNext(int index, boolean isNext, ProgramInfo programInfo);
	}

	/**
	 * Starts as MI. Playback code branches on it for seeking, resuming and drawing progress.
	 */
	protected DEVICE_TYPE deviceType = DEVICE_TYPE.MI;
}
