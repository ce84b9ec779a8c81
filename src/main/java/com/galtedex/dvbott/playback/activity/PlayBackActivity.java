/*
 * Hosts catch-up playback of a channel's programs on top of AbsBaseVideoPlayer. onCreateView loads
 * the launch intent into the inherited player fields and then wires the EPG popup. startPlay,
 * playNext, playPrev, onItemClick and playPlayBackSerial each take a ProgramInfo from
 * programInfoDatas (chosen by currentIndex or passed in) and convert its begin and end times to
 * seconds with PlayerUtils.dataToSeconds. They store those seconds in curShilfBigin/curShiftEnd
 * and pass them to playPlayBack or resetAndPlay. setProgramInfoData must supply the list before
 * the index-based paths can play; without it, startPlay can still use the intent's
 * beginTime/endTime in search mode. onActivityResult resumes playback after the cast control
 * screen returns.
 */
package com.galtedex.dvbott.playback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtedex.dvbott.player.ano.DEVICE_TYPE;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.player.base.IPlayer;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.view.LiveEPGWindow;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.List;

public class PlayBackActivity extends AbsBaseVideoPlayer implements IPlayer,LiveEPGWindow.OnClickItemListener
{

	private static final String TAG="PlayBackActivity";
	/**
	 * Raw time strings from the intent extras; they are read only by startPlay's search-mode
	 * branch, which runs when no program list is set.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Read from the "isSearchMode" extra; it decides whether startPlay may play from
	 * beginTime/endTime instead of the program list.
	 */
	private boolean isSearchMode=false;			//是否是搜索功能

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View fragview=super.onCreateView(inflater, container,
				savedInstanceState);
		// Reads the inherited intent first, so title, resource code and bit rates are set before
		// the views are configured; the wait indicator stays hidden until startPlay shows it.
		handleIntent(intent);
		showWait(false);
		initPlayBackViews();
		return fragview;
	}


	//初始化PlayBackViews
	public void initPlayBackViews()
	{
		preButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		// The EPG window is built lazily on the first click, and initDatas runs only then, so the
		// window keeps the list that programInfoDatas held at that moment.
		btn_EPG.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(epgWindow==null)
				{
					epgWindow=new LiveEPGWindow(mContext,new LiveEPGWindow.OnWinDismissListner()
					{
						
						@Override
						public void onWinDismiss()
						{
							// Dismissing the popup restarts the timer that auto-hides the top
							// panel.
							timingForHidenPanel();
						}
					});
					epgWindow.initDatas(programInfoDatas,PlayBackActivity.this);
				}
				epgWindow.show(btn_EPG,0,0);
				//恢复顶部面板自动消失
				timingForHidenPanel();
			}

		});
	}
	@Override
	public void resetBitStates()
	{
		// Bit-rate state is reset by rebuilding the bit-rate views from the current fields.
		initBitRatesView();
	}
	/**
	 * With a null intent, only playType (VOD) and the title are reset; the other fields keep their
	 * values. The title extra key is "assertTitle".
	 */
	private void handleIntent(Intent intent)
	{
		if (intent != null)
		{

			brandID = intent.getStringExtra("brandID");
			assetName = intent.getStringExtra("assertTitle");
			playType = PlayType
					.getEnum(intent.getIntExtra("playType", PlayType.VOD.getValue()));
			resourceCode = intent.getStringExtra("resourceCode");
			videoType = VideoType.getEnum(intent.getIntExtra("videoType", VideoType.SD.getValue()));
			curProductCode = intent.getStringExtra("productCode");
			mTitlePanel.setTitle(assetName);
			mMovieTitlePortrait.setText(assetName);
			beginTime = intent.getStringExtra("beginTime");
			endTime = intent.getStringExtra("endTime");
			isSearchMode = intent.getBooleanExtra("isSearchMode", false);
			// Runs after videoType is set, so the bit-rate views reflect the intent's video type.
			initBitRatesView();
		}
		else
		{
			//default type is VOD
			playType = PlayType.VOD;
			assetName = null;
		}
	}

	@Override
	public void startPlay()
	{
		// A null or empty resourceCode makes startPlay do nothing at all, not even show the wait
		// indicator.
		if (resourceCode != null && !resourceCode.equals(""))
		{
			bStart = true;
			bExit = false;
			showWait(true);

			Log.e(TAG, "+++startPlay==>timeCode:" + timeCode);
			// A non-empty program list takes priority, then search mode; otherwise the user gets a
			// toast and the wait indicator is hidden again.
			if (programInfoDatas != null&&programInfoDatas.size()>0)
			{
				// currentIndex must be a valid index into the list, or List.get throws
				// IndexOutOfBoundsException.
				curProgramInfo = programInfoDatas.get(this.currentIndex);
				long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
				long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());

				curShilfBigin = shilfBigin;
				curShiftEnd = shiftEnd;

				IDFLog.d("PlayBackActivity",
						"resourceCode:"+resourceCode+"/shilfBigin:"+shilfBigin+"/shiftEnd:"+shiftEnd+"/curBitRate:"+curBitRate);

				// timeCode is passed as the start offset inside the program's window, and the
				// sub-ID and the last two string arguments are empty.
				playPlayBack(this.resourceCode, this.curProductCode, "",
						PlayType.PLAYBACK, this.timeCode, shilfBigin,
						shiftEnd, "", "",curBitRate);
			}
			else if (isSearchMode)
			{
				long shilfBigin = PlayerUtils.dataToSeconds(beginTime);
				long shiftEnd = PlayerUtils.dataToSeconds(endTime);
				curShilfBigin = shilfBigin;
				curShiftEnd = shiftEnd;
				playPlayBack(this.resourceCode, this.curProductCode, "",
						PlayType.PLAYBACK, this.timeCode, shilfBigin,
						shiftEnd, "", "",curBitRate);
			}
			else
			{
				IDFToast.makeTextShort(mContext, "没有回看节目");
				showWait(false);
			}
		}
	}

	/**
	 * 播放下一个节目回看
	 */
	@Override
	public void playNext()
	{
		// Example: with 5 programs and currentIndex 4, 4 + 1 < 5 is false, so no next program is
		// played.
		if (programInfoDatas != null&&(currentIndex + 1 < programInfoDatas.size()))
		{
			this.keepOrientation();
			currentIndex++;
			curProgramInfo = programInfoDatas.get(currentIndex);
			long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
			long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());

			curShilfBigin = shilfBigin;
			curShiftEnd = shiftEnd;

			assetName = curProgramInfo.getEventName();
			// The channel resource code is taken from the new program, so later calls such as
			// startPlay and onActivityResult use it.
			resourceCode =  curProgramInfo.getChannelResourceCode();

			resetAndPlay(shilfBigin, shiftEnd, curBitRate);

			if (onchangeEsicodeListener != null)
			{
				// Lets the detail page's program list follow the new index.
				onchangeEsicodeListener.turnToNext(currentIndex, false, null);
			}
		}
		else 
		{
			// At the end of the list, a finished media controller means the whole series is done;
			// otherwise the user is told this is the last program.
			if(mediaControler.isComplete()){
				showWait(false);
				IDFToast.makeTextShort(mContext, R.string.msg_play_complete_all);
			}else{
				IDFToast.makeTextShort(mContext, R.string.playback_tips_last);
			}
		}
	}

	/**
	 * 播放上一个节目回看
	 */
	@Override
	public void playPrev()
	{
		// Mirrors playNext: at index 0 it only shows the "first program" tip.
		if (programInfoDatas != null&&currentIndex > 0)
		{
			this.keepOrientation();
			currentIndex--;
			curProgramInfo = programInfoDatas.get(currentIndex);
			long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
			long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());

			curShilfBigin = shilfBigin;
			curShiftEnd = shiftEnd;

			assetName = curProgramInfo.getEventName();
			resourceCode = curProgramInfo.getChannelResourceCode();

			resetAndPlay(shilfBigin, shiftEnd, curBitRate);
			if (onchangeEsicodeListener != null)
			{
				onchangeEsicodeListener.turnToNext(currentIndex, false, null);
			}

		}
		else
		{
			IDFToast.makeTextShort(mContext, getResources().getString(R.string.playback_tips_first));
		}
	}

	@Override
	public void onItemClick(List<ProgramInfo> datas,ProgramInfo info,int position)
	{
		// Unlike playNext, this keeps the current resourceCode, plays from offset 0L instead of
		// timeCode, and ignores the datas argument.
		String productCode2 = "";
		currentIndex = position;
		this.keepOrientation();
		curProgramInfo =  info;
		long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
		long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());

		curShilfBigin = shilfBigin;
		curShiftEnd = shiftEnd;

		assetName = curProgramInfo.getEventName();
		mMovieTitlePortrait.setText(assetName);
		mTitlePanel.setTitle(assetName);

		playPlayBack(resourceCode, curProductCode, productCode2, PlayType.PLAYBACK, 0L, shilfBigin, shiftEnd, "", "",curBitRate);

		if (onchangeEsicodeListener != null)
		{
			onchangeEsicodeListener.turnToNext(currentIndex, false, null);
		}
	}

	// 切换节目
	@Override
	public void playPlayBackSerial(boolean immediately,int bookMark,ProgramInfo curProgramInfo,int position)
	{
		// bookMark becomes timeCode, and it is used when resetAndPlay starts the program.
		this.timeCode = bookMark;
		currentIndex = position;

		this.curProgramInfo =  curProgramInfo;
		long shilfBigin = PlayerUtils.dataToSeconds(curProgramInfo.getBeginTime());
		long shiftEnd = PlayerUtils.dataToSeconds(curProgramInfo.getEndTime());

		curShilfBigin = shilfBigin;
		curShiftEnd = shiftEnd;

		assetName = curProgramInfo.getEventName();
		mMovieTitlePortrait.setText(assetName);
		mTitlePanel.setTitle(assetName);
		// When immediately is false, only the index, time window and titles change; nothing new is
		// played.
		if(immediately){

			resetAndPlay(shilfBigin, shiftEnd,curBitRate);
		}else{//只切换标题
			mTitlePanel.setTitle(assetName);
			showWait(false);
		}

	}

	@Override
	public void changeEpgDatas(List<ProgramInfo> program)
	{
		//do nothing
	}
	/**
	 * Only the list reference is replaced; currentIndex is kept, so it must still fit the new
	 * list.
	 */
	public void setProgramInfoData(List<ProgramInfo> programInfoDatas){
		this.programInfoDatas = programInfoDatas;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 98: 从投屏控制页返回
		if (98 == resultCode)
		{
			isBackFromFlyControlActivity = true;
			ResourceInfo resourceInfo = (ResourceInfo) data.getExtras().get(
					"ResourceInfo");

			resourceInfo.getTimeCode();
			IDFLog.d("resource code:" + resourceInfo.getResourceCode());
			playType = PlayType.getEnum(resourceInfo.getPlayType());
			// A position equal to a positive duration counts as finished. Example: duration 3600
			// and timeCode 3600 call onPlayCompletion instead of resuming.
			if (resourceInfo.getDuration() > 0
					&& resourceInfo.getTimeCode() == resourceInfo.getDuration())
			{
				onPlayCompletion();
			}
			else
			{
				// The returned position is in seconds and is stored in milliseconds. Example: 90
				// becomes 90000.
				this.timeCode = resourceInfo.getTimeCode() * 1000;
				if (deviceType == DEVICE_TYPE.MI && playType == PlayType.PLAYBACK)
				{
					// The start point is the program's begin second plus the returned offset in
					// seconds. Example: curShilfBigin 1000 and timeCode 90000 give 1090. timeCode
					// is then cleared, so it is not applied twice.
					playPlayBack(this.resourceCode, this.curProductCode,
							this.curSubID, this.playType, this.timeCode,
							this.curShilfBigin + this.timeCode / 1000,
							this.curShiftEnd, "", "",curBitRate);
					this.timeCode = 0;
				}
				else
				{
					// Every other device or play type goes through handler message
					// MSG_GET_PLAY_URL_SUCCESS, with timeCode left set.
					handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
				}
			}
		}

		// The base class handles every result, including the 98 case after it is processed here.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 接口请求回调
	 * 
	 * @param remote
	 *            返回数据的哪台设备
	 * @param response
	 *            返回的xml
	 */
	@Override
	public void onSendData(IDFDevice remote, String response, Cmd cmd)
	{
	}

	/**
	 * 请求超时
	 */
	@Override
	public void onTimeOut(Cmd cmd)
	{
		
		// Shown for any command that times out; cmd is not examined.
		IDFToast.makeTextShort(mContext, "请求超时！");
	}

	/**
	 * 连接出现错误或断开
	 * @param remote
	 * 	IDFDevice 出现错误的设备
	 * @param error
	 * 	IDFError 错误详细信息
	 */
	@Override
	public void onConnectError(IDFDevice remote,IDFError error)
	{
		IDFToast.makeTextShort(mContext, "连接断开！");
		// The toast is shown for every error; return code 101 only adds a log line with the
		// device's host and ID when remote is known.
		if (101 == error.getReturnCode())
		{
			if (remote != null)
			{
				IDFLog.d(TAG,
						"连接断开host:" + remote.getHost() + " deviceID:"
								+ remote.getDeviceID());
			}
			else
			{
				IDFLog.d(TAG, "连接断开 host=null");
			}
		}
	}
	
}
