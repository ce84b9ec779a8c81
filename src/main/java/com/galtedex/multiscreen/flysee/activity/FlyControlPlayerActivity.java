/*
 * Remote control screen for media playing on a TV through the shared Client singleton. On creation
 * it reads a ResourceInfo from the launching intent, URL-encodes its name and posts MSG_PLAY, so
 * the handler sends a PLAY command. Every command sent with sendData goes through mHandler, which
 * first checks the connection. Replies arrive in onSendData, which copies codes, time code and
 * duration into the shared mDataInfo and posts UI updates back to the handler; an accepted PLAY
 * starts periodic status syncing. Seek bar drags, horizontal scrolls, the volume bar and vertical
 * scrolls become SEEK and VOLUME control messages, while a one-second timer advances the bar
 * between syncs. The back key, the back and fly buttons, a downward fling, failures and a stopped
 * player all end in backLocalPlay, which sends PULL and finishes with result code 98 carrying the
 * resource.
 */
package com.galtedex.multiscreen.flysee.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.video.widget.MySeekBar;
import com.galtedex.dvbott.video.widget.VolumeCtrlPanel;
import com.galtedex.dvbott.video.widget.VolumeCtrlProxy;
import com.galtedex.enums.PlayType;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.ControlType;
import com.galtedex.protocol.enums.PlayerState;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.protocol.util.Status;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyControlPlayerActivity extends Activity implements View.OnClickListener,ClientRequestListener
{
	/**
	 * Public so the event bus value in onEvent can be compared against it; the other message codes
	 * are only used inside this class.
	 */
	public static final int MSG_PLAY = 1000;
	private final static int MSG_PULLBACK = 1001;
	private final static int MSG_CONTROL_PAUSE = 1002;
	private final static int MSG_CONTROL_PLAY = 1003;
	private final static int MSG_CONTROL_STOP = 1004;
	private final static int MSG_CONTROL_PROGRESS = 1005;
	private final static int MSG_CONTROL_SEEK = 1006;
	private final static int MSG_CONTROL_VOLUME = 1007;
	private final static int MSG_GET_TV_STATE = 1008;
	private final static int CHANGE_PLAY_BUTTON_PAUSE = 1009;
	private final static int CHANGE_PLAY_BUTTON_PLAY = 1010;
	private final static int MSG_TIME_OUT = 1013;
	private final static int MSG_CONNECT_ERROR = 1014;
	private final static int MSG_STATUS_VOLUME = 1016;  
	private final static int MSG_STATUS_PROGRESS = 1017;
	protected static final int MSG_DELAY_HIDEN = 1018;
	
	/**
	 * Passed as the repeat interval to syncStatusWithRepeats once the TV has accepted PLAY.
	 */
	private final static int TIME_SYN_INTERAL = 30000;
	/**
	 * Timeout argument given to every sendData call and to the status sync.
	 */
	private final static int TIME_OUT = 30000;
	private static final int MAX_PROGRESS = 10000;
	
	
	/**
	 * Milliseconds the volume panel stays visible after its last show before MSG_DELAY_HIDEN hides
	 * it.
	 */
	private final static long DELAY_HIDEN_DURATION = 3000;
	
	private static final String TAG = "FlyControlPlayerActivity";
	
	/**
	 * Set true only in onPlay; until then onConnectError ignores connection errors.
	 */
	private boolean isPlayOnTV = false;// tv是否正在播放本地资源	
	/**
	 * When true, horizontal scrolls are consumed without seeking.
	 */
	private boolean isLIVE = false;// 是否为直播
	private SeekBar mSeekBar = null;
	private MySeekBar mVolumeSeekBar = null;
	private VolumeCtrlPanel volumeCtrlPanel = null;
	private VolumeCtrlProxy mVolumeCtrl;
	private ResourceInfo mDataInfo;// 本地资源数据实体类
	private PowerManager.WakeLock mWakeLock;
	private Activity mContext = null;
	private Button mPlayBtn = null;
	private Button mVolumeBtn = null;
	private int maxVolumn;
	private String mSubID = "";
	/**
	 * Base value for gesture volume changes, in device volume steps; replaced by the intent extra
	 * and by the bar position each time a volume message is handled.
	 */
	private int mVolumeValue = 30;
	private ImageView backIcon;
	private TextView mMovieDuration;
	private TextView mPlayedTime;
	private Button mFlyBtn;
	
	/**
	 * Last x seen by the gesture listener, so each scroll step moves the bar by the distance since
	 * the previous event rather than since the gesture start.
	 */
	private int lastLocationX = 0;
	/**
	 * Pixel x bound for the fling gesture: only flings ending left of it can return playback to
	 * the phone.
	 */
	private long X_DISTANCE_VOL = 1000;
	private boolean shortInterrupte = false;
	/**
	 * True between a vertical volume scroll and the sending of its volume message, so status
	 * replies do not overwrite the bar while the user adjusts it.
	 */
	private boolean isChangeVol = false;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler()
    {
    	@Override
		public void handleMessage(Message msg)
		{
    		// A fresh parameter map per message, so keys from one command never leak into the
    		// next.
    		Map<String,Object> map=new HashMap<String,Object>();
    		Client client = Client.getInstance();
    		// When the client is not connected, the message is dropped rather than retried,
    		// including UI-only messages such as button changes and panel hiding; both dialog
    		// callbacks only restart the local progress timer.
    		if(!client.isConnected()){
    			new ConnectingDialog(mContext, new ConnectingDialog.OnConnect() {
					
					@Override
					public void connectSuccess() {
						refreshProgress();
					}
					
					@Override
					public void connectFail() {
						refreshProgress();
					}
				});
    			return;
    		}
			switch (msg.what)
			{
				case MSG_PLAY:
					if(mDataInfo != null){
						map.put("ResourceInfo",mDataInfo);
					}
					// PLAY carries the whole ResourceInfo under the "ResourceInfo" key, or an
					// empty map if none was loaded.
					client.sendData(map, Cmd.PLAY,TIME_OUT);
					break;
				case MSG_PULLBACK:
					// PULL asks the TV to hand playback back; syncing stops right after so no
					// further status replies are requested.
					client.sendData(null, Cmd.PULL, TIME_OUT);
					client.stopSyncStatus();
					break;
					
				case MSG_CONTROL_PAUSE:
					map.put("ControlType", ControlType.PAUSE.getValue());
					client.sendData(map, Cmd.CONTROL,TIME_OUT);
					break;
					
				case MSG_CONTROL_PLAY:
					map.put("ControlType", ControlType.PLAY.getValue());
					client.sendData(map, Cmd.CONTROL,TIME_OUT);
					break;
				case MSG_CONTROL_STOP:
					map.put("ControlType", ControlType.STOP.getValue());
					client.sendData(map, Cmd.CONTROL,TIME_OUT);
						break;
				case MSG_CONTROL_PROGRESS:
					map.put("ControlType", ControlType.PROGRESS.getValue());
					// Progress is only sent for media with a known, nonzero duration; mDataInfo
					// must be non-null here.
					if(mDataInfo.getDuration()!=0){
						map.put("Progress", msg.arg1);
						client.sendData(map, Cmd.CONTROL,TIME_OUT);
					}
					break;
				case MSG_CONTROL_SEEK:
					map.put("ControlType", ControlType.SEEK.getValue());
					if (mDataInfo.getDuration() != 0) {
						map.put("Progress", msg.arg1);
						client.sendData(map, Cmd.CONTROL,TIME_OUT);
					}
					break;
				case MSG_GET_TV_STATE:// 开始定时同步TV状态
					// Starts the repeated status requests, then restarts the one-second local
					// ticker that fills the gaps between replies.
					client.syncStatusWithRepeats(true, TIME_SYN_INTERAL, TIME_OUT);
					refreshProgress();
					break;
				case MSG_CONTROL_VOLUME:
					 // Clearing the flag lets status replies move the volume bar again; the bar
					 // position becomes the base for the next gesture.
					 isChangeVol = false;
					 mVolumeValue = mVolumeSeekBar.getProgress();
					 // Converts device steps to the percent the TV expects, with integer
					 // truncation: maxVolumn 15 and arg1 7 gives 700/15 = 46.
					 int precent = msg.arg1*100/maxVolumn;
					 map.put("ControlType", ControlType.VOLUME.getValue());
					 map.put("Volume", precent);
					 Log.d(TAG, "Volume value is "+precent);
					 client.sendData(map, Cmd.CONTROL,TIME_OUT);
					break;
				case CHANGE_PLAY_BUTTON_PAUSE:
					Log.i(TAG, "------pause");
					// The "pause" tag means the TV is playing and the button offers pause; onClick
					// and the progress ticker both read this tag.
					mPlayBtn.setTag("pause");
					mPlayBtn.setBackgroundResource(R.drawable.btn_pause);
					break;
				case CHANGE_PLAY_BUTTON_PLAY:
					Log.i(TAG, "------play");
					mPlayBtn.setTag("play");
					mPlayBtn.setBackgroundResource(R.drawable.btn_play);
					break;
				case MSG_TIME_OUT:
					IDFToast.makeTextShort(mContext, "请求超时！");
					backLocalPlay();
					break;
				case MSG_CONNECT_ERROR:
					IDFToast.makeTextShort(mContext, "连接断开！");
					backLocalPlay();
					break;
				case MSG_STATUS_VOLUME:
					if(!isChangeVol){
						// Volume replies arrive already converted to device steps; they are
						// skipped while a gesture is changing the volume.
						mVolumeSeekBar.setProgress(msg.arg1);
					}
					break;
				case MSG_STATUS_PROGRESS:
					Log.i(TAG, "-----------------shortInterrupte:"+shortInterrupte+", isSeekBarChange:" + isSeekBarChange);
					// While the user is dragging or scrolling the bar, TV progress is ignored so
					// it does not fight the user's position.
					if(!isSeekBarChange){
						final int  check = mDataInfo.getDuration();
						// Adopts the TV's duration only when it is positive and differs from the
						// bar maximum, also refreshing the total time label.
						if (check > 0 && mDataInfo.getDuration()!= mSeekBar.getMax()) {
							mSeekBar.setMax(mDataInfo.getDuration());
							mMovieDuration.setText(Utils.convertTime(mDataInfo.getDuration()));
						}
						
						int tomeCode = mDataInfo.getTimeCode();
						// The bar only jumps when the TV differs by more than 2 units: with the
						// bar at 100, a time code of 102 is ignored and 103 is applied, so small
						// drift from the local ticker does not make the bar jitter.
						if(tomeCode>0 && Math.abs(tomeCode - mSeekBar.getProgress())>2){
							updateProgress(tomeCode);	
						}
						updatePlayedTimeView();
					}
					break;
				case MSG_DELAY_HIDEN:
					hidenVolumePanel();
					break;
			}
			super.handleMessage(msg);
		}
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered first so onEvent can receive play requests; unregistered in onDestroy.
		MyApplication.eventBus.register(this);
		setContentView(R.layout.fly_control_player);
		mContext = this;
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Maximum music stream volume in device steps; used as the volume bar range and for
		// percent conversion both ways.
		maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen bright while controlling; released in onPause and re-acquired in
		// onResume.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.acquire();// 保持屏幕常亮
		// initGetData must run first because initPlay and initViews read mDataInfo; the MSG_PLAY
		// posted by initPlay is handled only after onCreate returns and the views exist.
		initGetData();
		initPlay();
		initViews();
			super.onCreate(savedInstanceState);
		}

	
	/**
	* 
	* @Title: initGetData
	* @Description: 初始化获得的数据
	*/
	private void initGetData()
	{
		Bundle bundle = new Bundle();
		// The launching intent must carry a ResourceInfo extra; it is dereferenced without a
		// check.
		mDataInfo = (ResourceInfo) this.getIntent().getExtras().get("ResourceInfo");
		
		IDFLog.e(mDataInfo.getResourceCode() + "||" + mDataInfo.getResourceName());
		try {
			// The name is URL-encoded for sending to the TV; onPull decodes it again before
			// handing the resource back.
			mDataInfo.setResourceName(URLEncoder.encode(mDataInfo.getResourceName(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			Log.e(TAG, "Oops", e1);
		}catch(Exception e2){
			Log.e(TAG, "Oops", e2);
		}
		// Defaults to 0 when the caller supplied no volume.
		mVolumeValue = getIntent().getIntExtra("VolumeValue", 0);
		mSubID = mDataInfo.getSubID();
	}
	
	private void initPlay(){
		Client client = Client.getInstance();
		// Routes replies, timeouts and connection errors to this activity; cleared in onDestroy.
		client.setClientRequestListener(this);
		mHandler.sendEmptyMessage(MSG_PLAY);
		IDFLog.v(TAG, "initDevices + MSG_PLAY");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Re-acquires the lock that onPause released, skipping it if it is already held.
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}
	
	private void initViews() {
		mPlayedTime = (TextView) findViewById(R.id.played_time);
		mFlyBtn = (Button) findViewById(R.id.fly_button);
		mFlyBtn.setOnClickListener(this);
		mMovieDuration = (TextView) findViewById(R.id.movie_duration);
		mMovieDuration.setText(Utils.convertTime(mDataInfo.getDuration()));
		mPlayBtn = (Button) findViewById(R.id.play_button);
		mVolumeBtn = (Button) findViewById(R.id.volume_button);
		mVolumeBtn.setOnClickListener(this);
		// Starts in the playing state so the local ticker advances until a status reply says
		// otherwise; posted through the handler, so it is dropped while disconnected.
		mHandler.obtainMessage(CHANGE_PLAY_BUTTON_PAUSE).sendToTarget();
		mPlayBtn.setOnClickListener(this);
		mSeekBar = (SeekBar) findViewById(R.id.progress_bar);
		mVolumeSeekBar = (MySeekBar) findViewById(R.id.volume_bar);
		volumeCtrlPanel = (VolumeCtrlPanel) findViewById(R.id.volume_menu);
		mVolumeCtrl = new VolumeCtrlProxy(volumeCtrlPanel);
		mVolumeSeekBar.setOnSeekBarChangeListener(volumeBarChangeListener);
		mSeekBar.setOnSeekBarChangeListener(new SeekBarListenner());
		mGestureDetector = new GestureDetector(mContext,new PanelOnGestureListener());
		mGestureDetector.setIsLongpressEnabled(false);
		backIcon = (ImageView) findViewById(R.id.flysee_back_icon);
		
		backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backLocalPlay();
			}
		});
		
		mMainBodyLayout = (RelativeLayout) findViewById(R.id.main_container_layout);
		// ACTION_UP ends a scroll-driven seek by sending SEEK, because horizontal scrolls set
		// isSeekBarChange without the bar's own stop callback; the event is then passed to the
		// gesture detector.
		mMainBodyLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(isSeekBarChange){
						Message msg = Message.obtain();
						msg.what = MSG_CONTROL_SEEK;
						msg.arg1 = mSeekBar.getProgress();
						mHandler.sendMessage(msg);
						isSeekBarChange = false;
					}
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});
		findViewById(R.id.back_to_phone).setOnClickListener(this);
		// The volume bar works in device steps from 0 to maxVolumn, not in percent.
		mVolumeSeekBar.setMax(maxVolumn);
		mVolumeSeekBar.setProgress(mVolumeValue);
		// The progress bar uses the same units as duration and time code, which convertTime turns
		// into display text.
		mSeekBar.setMax(mDataInfo.getDuration());
		mSeekBar.setProgress(mDataInfo.getTimeCode());
		// VOB resources hide the seek, play, time and volume controls, leaving only the return
		// actions.
		if (mDataInfo.getPlayType() == PlayType.VOB.getValue()) {
			mSeekBar.setVisibility(View.INVISIBLE);
			mPlayBtn.setVisibility(View.INVISIBLE);
			mPlayedTime.setVisibility(View.INVISIBLE);
			mMovieDuration.setVisibility(View.INVISIBLE);
			mVolumeBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	private RelativeLayout mMainBodyLayout;
	private GestureDetector mGestureDetector;
	
	private TimerTask timerTask;
	private Timer progressTimer;
	private void backLocalPlay() {
		// PULL is only queued here; onPull below finishes the activity right away, and syncing is
		// stopped directly as well as in the PULL case.
		mHandler.sendEmptyMessage(MSG_PULLBACK);
		Client client = Client.getInstance();
		client.stopSyncStatus();
		ResourceInfo info = mDataInfo;
		// Restores the sub ID read at start before the resource is returned to the caller.
		info.setSubID(mSubID);
		onPull(info);
	}
	
	MySeekBar.OnSeekBarChangeListener volumeBarChangeListener = new MySeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(MySeekBar VerticalSeekBar) {
			mVolumeBtn.setBackgroundResource(R.drawable.btn_volume);
			Message msg = Message.obtain();  
			msg.what = MSG_CONTROL_VOLUME;
			msg.arg1 = VerticalSeekBar.getProgress();
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onStartTrackingTouch(MySeekBar VerticalSeekBar) {
			
		}
		
		@Override
		public void onProgressChanged( MySeekBar VerticalSeekBar, int progress, boolean fromUser) {
			
		}
	};

	/**
	 * True while the user drags the bar or scrolls horizontally; it blocks MSG_STATUS_PROGRESS
	 * from moving the bar.
	 */
	boolean isSeekBarChange = false;
	
	class SeekBarListenner implements SeekBar.OnSeekBarChangeListener {

		
		/**
		 * Fires for every change, including ticker and status updates, so the played-time label
		 * always follows the bar.
		 */
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			Log.i(TAG, "-----------isSeekBarChange:"+isSeekBarChange);
			updatePlayedTimeView();
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			isSeekBarChange = true;
		}

		/**
		 * Sends the released position as SEEK, then stores it locally so a later pull-back carries
		 * the new position.
		 */
		public void onStopTrackingTouch(SeekBar seekBar) {
			Message msg = Message.obtain();
			msg.what = MSG_CONTROL_SEEK;
			msg.arg1 = seekBar.getProgress();
			mHandler.sendMessage(msg);
			isSeekBarChange = false;
			mDataInfo.setTimeCode(seekBar.getProgress());
			updatePlayedTimeView();
		}
	}
	
	
	
	private void updatePlayedTimeView(){
		int progress = mSeekBar.getProgress();
		mPlayedTime.setText(Utils.convertTime(progress));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.play_button) {
			// A "play" tag means the TV is paused, so it sends PLAY; otherwise PAUSE. The button
			// only changes when a reply reports the new player state.
			if ("play".equals(v.getTag()))// 播放
				mHandler.sendEmptyMessage(MSG_CONTROL_PLAY);
			else {
				mHandler.sendEmptyMessage(MSG_CONTROL_PAUSE);
			}
		} else if (id == R.id.volume_button) {
			if (mVolumeCtrl.isVisible()) {	
				hidenVolumePanel();	
			} else {
				showVolumePanel();
			}
		} else if (id == R.id.fly_button|| id == R.id.back_to_phone) {
			backLocalPlay();
		}
	}
	
	private void hidenVolumePanel(){
		mVolumeCtrl.hide();
	}
	
	private void showVolumePanel(){
		mVolumeCtrl.show();
		timingForHidenPanel();
	}
	
	private void timingForHidenPanel(){
		// Removing the pending hide first means each show restarts the full countdown instead of
		// hiding early.
		mHandler.removeMessages(MSG_DELAY_HIDEN);
		mHandler.sendEmptyMessageDelayed(MSG_DELAY_HIDEN, DELAY_HIDEN_DURATION);
	}
	
	@Override
	public void onSendData(IDFDevice remote, String response, Cmd cmd) {
		// Commands with negative values are ignored.
		if(cmd.getValue()<0){
			Log.d(TAG, "cmd:"+cmd.getValue()+", return;");
			return;
		}
		if(response == null){
			Log.d(TAG, "cmd:"+cmd.getValue()+", response is null");
			return;
		}
		Log.d(TAG, "response:"+response);
		JSONObject json=null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e1) {
			Log.e(TAG, "Oops", e1);
			return;
		}
		
		// CONNECT replies are not parsed further; the others must contain a "Status" object, and a
		// missing key ends in the outer catch.
		if(cmd!=Cmd.CONNECT){
			try {
				JSONObject statjson=json.getJSONObject("Status");
				if(statjson!=null){
					Status status = Status.decoding(statjson.toString());
					if(status!=null){

						// Only return codes STATUS_OK and STATUS_PROCESSING count as success. Any other code
						// shows a toast. For PLAY and STATUS, it also returns playback to the phone.
						if (status.getReturnCode() == Status.STATUS_OK|| status.getReturnCode() == Status.STATUS_PROCESSING) {
							JSONObject resjson=null;
							// Stays 0 except on the STATUS path, which reads it from the reply.
							int volume = 0;
							try {
								resjson = json.getJSONObject("ResourceInfo");
								if(resjson!=null){
									ResourceInfo info = ResourceInfo.decoding(resjson.toString());
									if(info!=null){
										mDataInfo.setResourceCode(info.getResourceCode());// resourceCode不改变，只是代表媒资唯一标示并无播放意义
										mDataInfo.setProductCode(info.getProductCode());// productCode代表产品id和vod资源唯一标示，不能用resourceCode代替
										
										// Only positive time codes and durations overwrite local
										// values, so a reply reporting zero keeps the current
										// position and length.
										int timeCode = info.getTimeCode();
										if(timeCode>0)
										{
											mDataInfo.setTimeCode(timeCode);
										}
										
										if(info.getDuration()>0)
										{
											mDataInfo.setDuration(info.getDuration());	
										}
										 Log.i(TAG, "------duration:"+info.getDuration());
										 Log.i("907836", "resp:"+response);
										 Log.i("907836", "timeCode:"+timeCode);
										 // The bar itself is updated on the handler thread from
										 // mDataInfo, not here.
										 mHandler.sendEmptyMessage(MSG_STATUS_PROGRESS);
									}
								}
									
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if(cmd==Cmd.PLAY){
								onPlay();
							}else if(cmd==Cmd.CONTROL){
								// A CONTROL reply without "PlayerState" throws, and the outer
								// catch skips onGetStatus.
								int playerState = json.getInt("PlayerState");
								Log.i(TAG, "-----------------playerState:"+playerState);
								onGetStatus(mDataInfo,playerState,volume);
							}else if(cmd==Cmd.PULL){
								
							}else if(cmd==Cmd.STATUS){
								try {
									volume = json.getInt("Volume");
									Message msg = new Message();
									msg.what = MSG_STATUS_VOLUME;
									Log.i(TAG, "-----------------volume:"+volume);
									// Converts the TV's percent back to device steps: 60 percent
									// with maxVolumn 15 gives 900/100 = 9.
									msg.arg1 = volume*maxVolumn/100;
									mHandler.sendMessage(msg);
								} catch (JSONException e) {
									Log.e(TAG, "Oops", e);
								}
								try{
									// VOB resources stop here, so their player state is never
									// checked.
									if(mDataInfo.getPlayType() == PlayType.VOB.getValue()){
										return ;
									}
									int progress = json.getInt("Progress");
								}catch(JSONException e){
									Log.e(TAG, "Oops", e);
								}
								try{
									int playerState = json.getInt("PlayerState");
									Log.i(TAG, "-----------------playerState:"+playerState);
									onGetStatus(mDataInfo,playerState,volume);
								}catch(JSONException e){
									Log.e(TAG, "Oops", e);
								}
							}
						}else{
							IDFLog.e(TAG,"status failed!!");
							addLog("失败", cmd);
							if(cmd ==Cmd.PLAY){
								backLocalPlay();
							}else if(cmd ==Cmd.STATUS){
								backLocalPlay();
							}
						}
					}
				}
			}catch(JSONException e){
				IDFLog.e(TAG, e.getMessage());
			}
		}		

	}
	/**
	 * Cancels any earlier task and timer so only one ticker runs; the new one fires every 1000 ms
	 * after a 1000 ms delay.
	 */
	private void refreshProgress(){
		if(timerTask!=null){
			timerTask.cancel();
		}
		
		timerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Advances one unit per tick only while the tag is "pause", meaning the TV is
				// playing.
				if("pause".equals(mPlayBtn.getTag())){
					updateProgress(mSeekBar.getProgress() + 1);	
				}
			}
		};
		if(progressTimer!=null){
			progressTimer.cancel();
		}
		progressTimer = new Timer(true);
		progressTimer.schedule(timerTask,1000,1000);
	}
	
	private void updateProgress(int progress){
		// Keeps mDataInfo's time code in step with the bar so the position returned on pull-back
		// matches what is shown.
		mSeekBar.setProgress(progress);
		mDataInfo.setTimeCode(progress);		
	}
	
	
	private void addLog(String text,Cmd cmd){
		// The toast prefix names the transport: "UDP " or "XMPP ", or nothing when there is no
		// device or another protocol.
		String pStr = "";
		IDFDevice device = Client.getInstance().getCurrentDevice();
		if(device==null){
			pStr = "";
		}else if(device.getProtocolType()==ProtocolType.MSI_UDP){
			pStr = "UDP ";
		}else if(device.getProtocolType()==ProtocolType.MSI_XMPP){
			pStr = "XMPP ";
		}
		
		String cmdStr = Utils.cmd2Str(cmd);
		IDFToast.makeTextShort(mContext, pStr+cmdStr+text);
	}
	
	
	
	/**
	 * onPull:同步结束战后远程播放数据
	 * 
	 * @param info
	 */
	private void onPull(ResourceInfo info) {
		
		Log.d(TAG, "onPull success!");
		String data = null;
		try {
			// Reverses the URL encoding applied in initGetData so the caller gets the readable
			// name.
			data = URLDecoder.decode(info.getResourceName(),"UTF-8");
			info.setResourceName(data);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Oops", e);
		}
		Intent intent = new Intent();
		intent.putExtra("ResourceInfo",info);
		// The resource travels back as the "ResourceInfo" extra with result code 98, and the
		// activity finishes at once.
		int resultCode=98;
		this.setResult(resultCode, intent);
		finish();
	}

	/**
	 * onPlay:成功请求播放tv
	 */
	private void onPlay() {
		IDFLog.d(TAG, "onPlay success!");
		isPlayOnTV = true;
		// Status syncing starts 2000 ms after the TV accepts the play request. isPlayOnTV gates
		// the disconnect handling.
		mHandler.sendEmptyMessageDelayed(MSG_GET_TV_STATE, 2000);
	}

	/**
	 * onGetStatus:取得TV反馈的当前播放状态
	 * 
	 * @param info
	 * @param status
	 * @param vol
	 */
	private void onGetStatus(ResourceInfo info, int status, int vol) {
		// PLAY and PAUSE only change the play button; removing the pending message first keeps a
		// single queued update.
		PlayerState state = PlayerState.getPlayerState(status);
		 switch (state) {
			case PLAY:
				mHandler.removeMessages(CHANGE_PLAY_BUTTON_PAUSE);
				Message msg = mHandler.obtainMessage();
				msg.what = CHANGE_PLAY_BUTTON_PAUSE;
				mHandler.sendMessage(msg);
				break;
			case PAUSE:
				mHandler.removeMessages(CHANGE_PLAY_BUTTON_PLAY);
				Message msg1 = mHandler.obtainMessage();
				msg1.what = CHANGE_PLAY_BUTTON_PLAY;
				mHandler.sendMessage(msg1);
				break;
			case COMPLETE:
				// COMPLETE sets the time code to the full duration and then falls through into
				// STOP, so the returned position is the end.
				mDataInfo.setTimeCode(mDataInfo.getDuration());
			case STOP:
				IDFToast.makeTextShort(mContext, getString(R.string.playerstate_stop));
				backLocalPlay();// 播放结束，点击返回按钮，不再继续发控制包
				break;
			default:	
				IDFLog.e(TAG, "mPlayStateUNKNOWN >>>" + status);
				break;
		 }
		
		IDFLog.d(TAG,"get server play status:" + "ResourceName=" + info.getResourceName()
		 + " ResourceCode=" + info.getResourceCode() + " ProductCode=" + info.getProductCode());
	}

	@Override
	public void onTimeOut(Cmd cmd) {
		IDFLog.d(TAG, "onTimeOut exception, cmd:"+cmd.getValue());
		// Only a PLAY timeout is acted on. PLAY has then had no answer, so isPlayOnTV may still be
		// false; as on a failed PLAY reply, playback comes back to the phone.
		if(cmd == Cmd.PLAY){
			mHandler.sendEmptyMessage(MSG_TIME_OUT);
		}
	}

	@Override
	public void onConnectError(IDFDevice remote, IDFError error) {
		IDFLog.e(TAG, "连接断开host:");
		
		// Any error type posts MSG_CONNECT_ERROR; the CONNECT_ERROR check only adds logging. The
		// handler's connection check runs first, so while the client still reports disconnected
		// the dialog path runs instead of this case.
		if (isPlayOnTV) {
			if (error.getReturnCode() == IDFError.CONNECT_ERROR) {
				if(remote!=null){
					IDFLog.d(TAG, "连接断开host:" + remote.getHost() + " deviceID:" + remote.getDeviceID());
				}else{
					IDFLog.d(TAG, "连接断开 host=null");
				}
			}
			mHandler.removeMessages(MSG_CONNECT_ERROR);
			mHandler.sendEmptyMessage(MSG_CONNECT_ERROR);
		}
	}
	
	/**
	 * EventBus回调，收到播放事件时重新请求播放
	 * @param action
	 */
	public void onEvent(int action)
	{
		Log.i(TAG, "onEvent:"+action);
		// Other event values are ignored.
		if (MSG_PLAY == action) {
			mHandler.sendEmptyMessage(MSG_PLAY);
		}
	}
	
	
	
	@Override
	public void onBackPressed() {
		// The back key returns playback to the phone instead of just closing the screen.
		backLocalPlay();
	}
	
	@Override
	protected void onPause() {
		if (mWakeLock != null) {
			try {
				// Wrapped because release throws when the lock is not held.
				mWakeLock.release();
			} catch (Exception e) {
				Log.e(TAG, "FlyControlPlayerActivity",e);
			}
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Stops the pending sync start, the local ticker and status syncing, then detaches from
		// the client and the event bus so no callback reaches this finished activity.
		mHandler.removeMessages(MSG_GET_TV_STATE);
		if(timerTask!=null){
			timerTask.cancel();
		}
		if(progressTimer!=null){
			progressTimer.cancel();
		}
		Client client = Client.getInstance();
		client.stopSyncStatus();
		client.setClientRequestListener(null);
		MyApplication.eventBus.unregister(this);
		super.onDestroy();
	}
	

	class PanelOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Measured width of the progress bar, read lazily on the first scroll where it is nonzero
		 * and then cached.
		 */
		private int playWidth;
		private int acc;
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			// A fling returns to the phone only if it ends left of X_DISTANCE_VOL and moves more
			// than 200 px downward.
			if(e2.getX() <X_DISTANCE_VOL){
				if (e2.getY() - e1.getY() > 200)
				{
					backLocalPlay();
				}
			}
			return true;
		}
		@Override
		public boolean onDown(MotionEvent ev) {
			lastLocationX = (int) ev.getX();
			return true;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			// Mostly horizontal movement seeks; otherwise the movement is treated as a volume
			// change.
			if(Math.abs(e1.getX()-e2.getX()) > Math.abs(e1.getY()-e2.getY())){
				if(isLIVE){
					return true;
				}
				if(e2.getX() < lastLocationX){					
					if(playWidth==0 && mSeekBar!=null){
						playWidth = mSeekBar.getMeasuredWidth();
						if(playWidth==0){
							return true;
						}
					}
					// mSeekBar.getMax()/(float)playWidth is the ratio of progress units per pixel.
					// With max 5400 and width 1080 it is 5, and a
					// 20 px drag moves 100. When max is smaller than the width, the ratio is below
					// 1 and the drag moves the bar less than one unit per pixel.
					acc = (int) ((lastLocationX-e2.getX())*(mSeekBar.getMax()/(float)playWidth));	
					mSeekBar.incrementProgressBy(-acc);
					IDFLog.v(TAG, "acc value is  :"+acc);
				}else{
					if(playWidth==0 && mSeekBar!=null){
						playWidth = mSeekBar.getMeasuredWidth();
						if(playWidth==0){
							return true;
						}
					}
					acc = (int) ((e2.getX()-lastLocationX)*(mSeekBar.getMax()/(float)playWidth));
					mSeekBar.incrementProgressBy(acc);
					IDFLog.v(TAG, "acc value is  :"+acc);
				}
				// Marks a pending seek, which the layout's ACTION_UP handler sends and clears.
				isSeekBarChange = true;
			}else{
				// Volume scrolls count only when the gesture starts right of x = 1100 px.
				if(e1.getX()>1100){
					volumeChange(e1.getY()-e2.getY());
				}
			}
			lastLocationX = (int) e2.getX();
			return true;
		}
	}
	
	private void volumeChange(float offset){
		showVolumePanel();
		isChangeVol = true;
		Message msg = Message.obtain();
		// Offset is positive when the finger moves up, each 5 px adding 1 percent of maxVolumn:
		// base 5, maxVolumn 15 and a 100 px rise gives 5 + 20 * 15 * 0.01 = 8.
		int progressVol = (int)(mVolumeValue + offset/5*maxVolumn*0.01);
		mVolumeSeekBar.setProgress(progressVol);
		msg.what = MSG_CONTROL_VOLUME;
		msg.arg1 = mVolumeSeekBar.getProgress();
	
		// Debounces the gesture: each step replaces the queued volume message, so only the last
		// value within 100 ms is sent.
		mHandler.removeMessages(MSG_CONTROL_VOLUME);
		mHandler.sendMessageDelayed(msg, 100);	
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int  code = ev.getAction();
		// Passes every event to the default dispatch unchanged.
		return super.dispatchTouchEvent(ev);
	}

}
