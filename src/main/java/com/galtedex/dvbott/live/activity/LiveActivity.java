/*
 * Live-channel player screen built on AbsBaseVideoPlayer: onCreateView reads the launching intent,
 * requests today's guide for the channel and wires the EPG button. The guide response marks the
 * program airing now and fills an EPG window with programs that have already ended; picking one
 * replays it, and playNext walks on through the list. Every "airing now" test compares program
 * times with device seconds plus MyApplication.deltatime. Programs airing now play through
 * playDelay with an offset from their start, and others play through resetAndPlay with their
 * begin/end window. onPause stores a wall-clock time so that a resumed DELAY stream can add the
 * paused seconds to delay.
 */
package com.galtedex.dvbott.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.ano.DEVICE_TYPE;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.player.base.IPlayer;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.dvbott.player.dlan.StateSave;
import com.galtedex.dvbott.view.LiveEPGWindow;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LiveActivity extends AbsBaseVideoPlayer implements IPlayer, LiveEPGWindow.OnClickItemListener {

	private static final String TAG = "LiveActivity";
	/**
	 * Static, so it outlives this instance. onItemClick sets it; onCreateView clears it, so a
	 * newly opened channel starts without it. While set, playNext reads programs from this list
	 * instead of channelPrograms.
	 */
	public static List<ProgramInfo> oldChannelPrograms;
	/**
	 * Wall-clock milliseconds from onPause; 0 means no pause is pending. playPlayBackSerial turns
	 * it into elapsed seconds and clears it.
	 */
	private long pauseTime;
	/**
	 * These search fields are filled only when the intent has isFromSearch set; startPlay plays
	 * their window, and changeEpgDatas uses searchShiftBegin instead of the current time.
	 */
	private String searchResourceCode;
	private String searchShiftBegin;
	private String searchShiftend;
	private String searchAssetName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = super.onCreateView(inflater, container, savedInstanceState);
		// Cleared before handleIntent so that playNext walks this channel's fresh guide rather
		// than a list picked earlier.
		oldChannelPrograms = null;
		handleIntent(intent);
		// Must follow handleIntent, because the request uses the resourceCode it sets.
		getChannelProgramData(1);
		initLiveViews();
		showWait(false);
		registerReceiver();
		return fragview;
	}

	public void initLiveViews() {
		// Before the guide response has created epgWindow, a click does nothing.
		btn_EPG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (epgWindow != null) {
					epgWindow.show(btn_EPG,0, 0);
				}
			}
		});
	}

	/**
	 * sourceType chooses the branch. Type 5 copies from DlnaBridging.mStateSave, taking the asset
	 * fields only when the saved playSource is 2. Type 6 sets up live mode from the intent's
	 * extras. Any other value changes nothing past playSource.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			playSource = intent.getIntExtra("sourceType", -1);
			switch (playSource) {
			case 5:// DLNA模式播放
				StateSave mStateSave = DlnaBridging.mStateSave;
				if (mStateSave != null) {
					switch (mStateSave.playSource) {
					case 2:
						type = mStateSave.type;
						playType = mStateSave.playType;
						resourceCode = mStateSave.resourceCode;
						timeCode = mStateSave.timeCode;
						parentCode = mStateSave.parentCode;
						posterUrl = mStateSave.posterUrl;
						break;
					default:
						break;
					}

					// The title and both URLs are applied whenever saved state exists, whatever
					// its inner playSource.
					assetName = mStateSave.assetName;
					mTitlePanel.setTitle(assetName);
					Utils.mobilePlayUrl = mStateSave.mobilePlayUrl;
					dlnaPlayUrl = mStateSave.dlnaPlayUrl;
				}
				break;
			case 6:
				isLIVE = true;
				guide_content.setVisibility(View.GONE);
				playedTime.setVisibility(View.INVISIBLE);
				btn_EPG.setVisibility(View.VISIBLE);
				resourceCode = intent.getStringExtra("curChannelResourceCode");
				Log.e("", "handleIntent   assetName ===" + assetName);
				assetName = intent.getStringExtra("channelName");
				// Missing extras fall back to SD and to the enum for 0.
				videoType = VideoType.getEnum(intent.getIntExtra("videoType", VideoType.SD.getValue()));
				playType = PlayType.getEnum(intent.getIntExtra("playType", 0));
				mTitlePanel.setTitle(assetName);
				mMovieTitlePortrait.setText(assetName);
				
				isFromSearch = intent.getBooleanExtra("isFromSearch", false);
				if (isFromSearch) {
					searchResourceCode = intent.getStringExtra("searchResourceCode");
					searchShiftBegin = intent.getStringExtra("beginTime");
					searchShiftend = intent.getStringExtra("endTime");
					searchAssetName = intent.getStringExtra("assetName");
					// From search, live playback starts at once with offset 0, and startPlay later
					// plays the stored search window.
					playLive(resourceCode, 0, curBitRate, true);
				}
				initBitRatesView();
				break;
			default:
				break;
			}

		} else {
			// A null intent only sets VOD; the other fields keep their values.
			playType = PlayType.VOD;
		}
	}

	@Override
	public void resetBitStates() {
		initBitRatesView();
	}

	/**
	 * 直播频道的节目单
	 */
	public void getChannelProgramData(int page) {

		// Asks for the whole current day (today 00:00:00 to 23:59:59) as page `page` with page
		// size 10000, so one request covers up to 10000 programs.
		GetChannelProgramParameters parameters = new GetChannelProgramParameters();
		parameters.setChannelResourceCode(resourceCode);
		parameters.setCurPage(page);
		parameters.setPageSize(10000);
		String today = PlayerUtils.getToDay();
		parameters.setBeginTime(today + " 00:00:00");
		parameters.setEndTime(today + " 23:59:59");
		parameters.setUserCode(Session.getInstance().getUserCode());
		IDFMsisAgent.getInstance().getChannelProgram(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					if (jsonBean != null) {
						boolean bol = BaseJsonBean.checkResult(mContext, jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							ProgramInfosJson result = (ProgramInfosJson) jsonBean;
							channelPrograms = result.getProgram();
							// The loop does not break, so if program windows overlap, the last
							// match wins. If nothing matches, curPlayprogram keeps its old value.
							// For example, at 12:30 a program running 12:00–13:00 matches, and at
							// exactly 13:00 the next one does.
							for (int i = 0;i<channelPrograms.size();i++) {
								ProgramInfo program = channelPrograms.get(i);
								long startTime = PlayerUtils.dataToSeconds(program.getBeginTime());
								long endTime = PlayerUtils.dataToSeconds(program.getEndTime());
								long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
								if (startTime <= nowTime && nowTime < endTime) {
									curPlayprogram = program;
									curPlayprogramIndex = i;
								}
							}
							
							// The window is built only by the first successful response; later
							// responses replace channelPrograms but do not refill it.
							if (epgWindow == null) {
								epgWindow = new LiveEPGWindow(mContext, new LiveEPGWindow.OnWinDismissListner() {

									@Override
									public void onWinDismiss() {
										timingForHidenPanel();
									}
								});
								
								List<ProgramInfo> datas = new ArrayList<ProgramInfo>();
								for (int i = 0; i < channelPrograms.size() ; i++) {
									// Only programs whose end time is already past go into the EPG
									// list.
									if (PlayerUtils.dataToSeconds(channelPrograms.get(i).getEndTime()) < System.currentTimeMillis() / 1000 + MyApplication.deltatime) {
										datas.add(channelPrograms.get(i));
									}
								}
								epgWindow.initDatas(datas, LiveActivity.this);
							}
						} else {
							IDFLog.e(TAG, jsonBean.getRetInfo());
						}
					} else {
						IDFLog.e(TAG, "jsonBean==null");
					}
				} catch (Exception e) {
					IDFLog.e(TAG, "Exception:" + e.getMessage());
				}
			}
		});
	}

	@Override
	public void startPlay() {
		// The flag is cleared first, so a later startPlay takes the guide path.
		if (isFromSearch) {
			isFromSearch = false;
			bStart = true;
			bExit = false;
			showWait(true);
			playPlaybackBySearchResult(true, resourceCode, searchShiftBegin, searchShiftend, searchAssetName);
		} else {
			// A null or empty resourceCode leaves playback unstarted.
			if (resourceCode == null || resourceCode.equals("")) {
			} else {
				bStart = true;
				bExit = false;
				showWait(true);
				playPlayBackSerial(true, timeCode, curProgramInfo, currentIndex);
			}
		}
	}

	@Override
	public void playNext() {
		Log.d(TAG, "currentIndex:" + currentIndex);
		if (channelPrograms != null) {
			Log.d(TAG, "channelPrograms.size():" + channelPrograms.size());
			if (currentIndex >= 0 && currentIndex < channelPrograms.size()) {
				Log.d(TAG, "Name:" + channelPrograms.get(currentIndex).getEventName());
			}
		}
			// A program picked in the EPG window (oldChannelPrograms) takes priority over the
			// fetched guide.
			List<ProgramInfo> nextPrograms = oldChannelPrograms == null ? channelPrograms : oldChannelPrograms;
			// There must be a next entry; at the last one the toast is shown instead.
			if (nextPrograms != null && currentIndex + 1 < nextPrograms.size()) {
				keepOrientation();
				//切换到下一个节目时判断节目状态（直播，点播，回看）
				currentIndex = currentIndex + 1;
				if (oldChannelPrograms == null) {
					curProgramInfo = channelPrograms.get(currentIndex);
				} else {
					curProgramInfo = oldChannelPrograms.get(currentIndex);
				}
				long startTime = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
				long endTime = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());
				long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
				assetName = curProgramInfo.getEventName();
				resourceCode = curProgramInfo.getChannelResourceCode();
				// Bounds are strict here, so a program starting exactly now takes the window
				// branch. Example: start 20:00, now 20:15 gives delay 900 s.
				if (nowTime > startTime && nowTime < endTime) {
					delay = nowTime - startTime;
					playDelay(resourceCode, 0, delay, curBitRate);
				} else {
					curShilfBigin = startTime;
					curShiftEnd = endTime;
					resetAndPlay(startTime, endTime, curBitRate);
				}
				// 通知seekbar滑动到指定的节目单位置
				if (onchangeEsicodeListener != null) {
					onchangeEsicodeListener.turnToNext(currentIndex, false, curProgramInfo);
				}
			} else {
				IDFToast.makeTextShort(mContext, getResources().getString(R.string.playback_tips_last));
				showWait(false);
			}
	}

	/**
	 * Needs curPlayprogram to be set. The delay is the number of seconds since its start.
	 */
	private void playshift() {
		long startTime = PlayerUtils.dataToSeconds(curPlayprogram.getBeginTime());
		long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
		delay = nowTime - startTime;
		keepOrientation();
		// 通过playtype判断是否有权限进行回看
		Set<String> set = IDFServiceAgentConfig.getInstance().getExtranetAuthSet();
		// The play type's value, as a string, must be in the extranet auth set; otherwise the
		// toast shows, delay becomes 0 and nothing plays.
		if (!set.contains(playType.getValue() + "")) {
			String s = "";
			if (IDFServiceAgentConfig.getInstance().getLAN()) {
				s = "在内网";
			} else {
				s = "在外网";
			}
			IDFToast.makeTextLong(mContext, s + "无权限操作此功能");
			delay = 0;
		}
		if (delay > 0) {
			// 更改url 和 播放时间
			playDelay(resourceCode, 0, delay, curBitRate);
		}
	}
	
	@Override
	public void onItemClick(List<ProgramInfo> datas, ProgramInfo info, int position) {
		// The clicked list becomes the one playNext walks, with position as the current index.
		oldChannelPrograms = datas;
		currentIndex = position;
		keepOrientation();
		curProgramInfo = info;
		long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
		long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());
		curShilfBigin = shilfBigin;
		curShiftEnd = shiftEnd;
		assetName = curProgramInfo.getEventName();
		playType = PlayType.PLAYBACK;
		// An EPG pick always plays as PLAYBACK from offset 0 over the program's own window.
		resetAndPlay(resourceCode, assetName, playType, 0, shilfBigin, shiftEnd, curBitRate);
		// 通知seekbar滑动到指定的节目单位置
		if (onchangeEsicodeListener != null) {
			// Unlike playNext, the listener gets null instead of the program.
			onchangeEsicodeListener.turnToNext(currentIndex, false, null);
		}
	}

	@Override
	public void playPlayBackSerial(boolean immediately, int bookMark, ProgramInfo curProgramInfo, int position) {
		// Copies the program's channel, window, title and index into shared state before choosing
		// a play type.
		timeCode = bookMark;
		currentIndex = position;
		resourceCode = curProgramInfo.getChannelResourceCode();
		this.curProgramInfo = curProgramInfo;
		long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
		long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());
		long nowTime = System.currentTimeMillis() / 1000+MyApplication.deltatime;
		curShilfBigin = shilfBigin;
		curShiftEnd = shiftEnd;
		assetName = curProgramInfo.getEventName();
		Log.e("", "playPlayBackSerial   assetName ==="+assetName);
		mTitlePanel.setTitle(assetName);
		mMovieTitlePortrait.setText(assetName);
		if (immediately) {
			// While the program is airing, a paused DELAY stream resumes late by the pause: a 30 s
			// pause adds 30 to delay (integer seconds). resetAndPlay below still runs after
			// playDelay.
			if (shilfBigin < nowTime && nowTime < shiftEnd) {
				// 如果播放类型原来type 为BackTime，现在按照PlayType=playType去切换为直播
				if (playType == PlayType.DELAY && pauseTime > 0) {
					// 暂不调用jdmessage中的pause和start，将暂停的播放时间保存，开始播放时把暂停的时间加到要播放的时移时间当中
					delay = delay + ((System.currentTimeMillis() - pauseTime)/1000); 
					playDelay(resourceCode, 0, delay, curBitRate);
					Log.i("hehe123", "playPlayBackSerial  --  delay:"+delay+", pauseTime:"+pauseTime+", cur:"+System.currentTimeMillis());
					pauseTime = 0;
				} else {
					playType = PlayType.VOB;
				}
			} else {
				// Moving to PLAYBACK from another type clears the product and sub IDs; repeated
				// PLAYBACK calls keep them.
				if (playType != PlayType.PLAYBACK) {
					curProductCode = null;
					curSubID = null;
				}
				playType = PlayType.PLAYBACK;
			}
			resetAndPlay(resourceCode, assetName, playType, timeCode, shilfBigin, shiftEnd, curBitRate);
		} else {
			// When immediately is false, only the wait indicator is hidden.
			showWait(false);
		}
	}

	public void playPlaybackBySearchResult(boolean immediately, String resourceCode, String shilfBigin, String shiftEnd, String assetName) {
		this.resourceCode = resourceCode;
		// The begin and end strings are parsed to seconds; playback always starts from offset 0.
		curShilfBigin = PlayerUtils.dataToSeconds(shilfBigin);
		curShiftEnd = PlayerUtils.dataToSeconds(shiftEnd);
		this.assetName = assetName;
		mTitlePanel.setTitle(assetName);
		mMovieTitlePortrait.setText(assetName);
		long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
		if (immediately) {
			// A window that contains now plays as VOB, and any other window plays as PLAYBACK.
			if (curShilfBigin < nowTime && curShiftEnd > nowTime) {
				playType = PlayType.VOB;
			} else {
				playType = PlayType.PLAYBACK;
			}
			resetAndPlay(resourceCode, assetName, playType, 0, curShilfBigin, curShiftEnd, curBitRate);
		} else {
			showWait(false);
		}
	}
	

	@Override
	public void changeEpgDatas(List<ProgramInfo> program) {
		super.changeEpgDatas(program);
		channelPrograms = program;
		// The reference time is the search begin when isFromSearch is set, otherwise now. The
		// first match wins and also sets currentIndex and curProgramInfo.
		for (int i = 0; i < program.size(); i++) {
			ProgramInfo programInfo = program.get(i);
			long startTime = PlayerUtils.dataToSeconds(programInfo.getBeginTime());
			long endTime = PlayerUtils.dataToSeconds(programInfo.getEndTime());
			long nowTime = 0;
			if (isFromSearch) {
				nowTime = PlayerUtils.dataToSeconds(searchShiftBegin);
			} else {
				nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
			}
			if (startTime <= nowTime && nowTime < endTime) {
				curPlayprogram = programInfo;
				currentIndex = i;
				curProgramInfo = programInfo;
				curPlayprogramIndex = i;
				break;
			}
		}
		if (epgWindow == null) {
			epgWindow = new LiveEPGWindow(mContext, new LiveEPGWindow.OnWinDismissListner() {

				@Override
				public void onWinDismiss() {
					timingForHidenPanel();
				}
			});
		}
		// Unlike getChannelProgramData, every call refills the window with the programs that have
		// already ended.
		List<ProgramInfo> datas = new ArrayList<ProgramInfo>();
		for (int i = 0; i < program.size(); i++) {
			if (PlayerUtils.dataToSeconds(program.get(i).getEndTime()) < (System.currentTimeMillis() / 1000 + MyApplication.deltatime)) {
				datas.add(program.get(i));
			}

		}
		epgWindow.initDatas(datas, LiveActivity.this);
	}

	/**
	 * Replaces only the list; the indexes and the EPG window are unchanged.
	 */
	public void setCurChannelPrograms(List<ProgramInfo> programInfos) {
		channelPrograms = programInfos;
	}

	/**
	 * mi & tv back
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 98 is handled, and data must carry a ResourceInfo extra.
		if (98 == resultCode) {
			isBackFromFlyControlActivity = true;
			ResourceInfo resourceInfo = (ResourceInfo) data.getExtras().get("ResourceInfo");
			resourceInfo.getTimeCode();
			IDFLog.d("resource code:"+resourceInfo.getResourceCode());
			playType = PlayType.getEnum(resourceInfo.getPlayType());
			// A time code equal to a non-zero duration counts as completion.
			if (resourceInfo.getDuration() > 0 && resourceInfo.getTimeCode() == resourceInfo.getDuration()) {
				onPlayCompletion();
			} else {
				// Seconds become milliseconds: 120 gives 120000, and on MI the playback begin
				// becomes curShilfBigin + 120.
				this.timeCode = resourceInfo.getTimeCode() * 1000;
				if (deviceType == DEVICE_TYPE.MI && playType == PlayType.PLAYBACK) {
					playPlayBack(resourceCode, curProductCode, curSubID, playType, this.timeCode, curShilfBigin + this.timeCode / 1000, curShiftEnd,
							"", "", curBitRate);
					// Reset so that a later start does not reuse this offset.
					this.timeCode = 0;
				} else {
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
				}
			}
		}
		// Called for every result code, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		// Recorded before super.onPause and read back in playPlayBackSerial.
		pauseTime = System.currentTimeMillis();
		Log.i("hehe123", "delay:"+delay+", pauseTime:"+pauseTime);
		super.onPause();
	}

	@Override
	public void onSendData(IDFDevice remote, String response, Cmd cmd) {

	}

	@Override
	public void onTimeOut(Cmd cmd) {
		IDFToast.makeTextShort(mContext, "请求超时！");
	}

	@Override
	public void onConnectError(IDFDevice remote, IDFError error) {
		// The toast shows for every error; return code 101 also logs the host and device ID, or a
		// null-host note.
		IDFToast.makeTextShort(mContext, "连接断开！");
		if(error.getReturnCode()==101){
			if(remote!=null){
				IDFLog.d(TAG, "连接断开host:"+remote.getHost()+" deviceID:"+remote.getDeviceID());
			}else{
				IDFLog.d(TAG, "连接断开 host=null");
			}
		}
	}
}
