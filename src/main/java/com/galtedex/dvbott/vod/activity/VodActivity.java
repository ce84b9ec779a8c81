/*
 * Runs VOD playback in a fragment built on AbsBaseVideoPlayer. handleIntent copies the launch
 * extras into the player fields. startPlay then requires a login and runs the order check: it
 * either calls the seven-argument resetAndPlay or passes the asset to UserOrderManage.analysis.
 * Events, LOGIN_SUCCESS and ORDER_SUCCESS set isOrdered or isSingleOrdered and call startPlay
 * again. The resetAndPlay variants stop or reset mediaControler, clear both play URLs, zero
 * timeCode and set the new resourceCode; getPlayUrlSucess then chooses between play and
 * playContinue and records history.
 */
package com.galtedex.dvbott.vod.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.player.base.IPlayer;
import com.galtedex.dvbott.sensor.SensorMonitorFacade;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.dvbott.player.dlan.StateSave;
import com.galtedex.dvbott.video.widget.PlayerEcisodeWindow;
import com.galtedex.dvbott.view.LiveEPGWindow;
import com.galtedex.dvbott.view.PlayContinueConfirmDialog;
import com.galtedex.dvbott.vod.util.UserOrderManage;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddHistoryParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both listener roles are stubs here: the EPG callbacks and onItemClick do nothing, since only VOD
 * and local playback use this class.
 */
public class VodActivity extends AbsBaseVideoPlayer implements
		IPlayer,LiveEPGWindow.OnClickItemListener {

	public static final String TAG = "VodActivity";
	/**
	 * The current single item; startPlay runs no order check unless this or assetInfo is set.
	 */
	private AssetListInfo assetListInfo;
	/**
	 * Set by resetAssetInfo; receviceBroadcast compares its resource code with resourceCode or
	 * parentCode after a login.
	 */
	private AssetInfo assetInfo;
	private AssetListInfo firstAssetListInfo;
	/**
	 * Static, so its value lasts as long as the class is loaded and is shared by all instances. It
	 * chooses which analysis overload startPlay calls and which ordered flag
	 * afterVerifyResetAndPlay sets.
	 */
	public static boolean isSingle = false;
	/**
	 * Created in onCreateView, so startPlay, resetAssetInfo and onDestroy depend on that having
	 * run.
	 */
	public UserOrderManage mUserOrderManage;
	/**
	 * Set by the bitrate and window-entry switches, and cleared once the play URL request succeeds
	 * or fails.
	 */
	private boolean isChangeEcisodeOrBiteRate = false;
	/**
	 * Shared with the host activity and assigned in onCreateView, not created here.
	 */
	private PlayContinueConfirmDialog dialog;
	/**
	 * Read only by getPlayUrlSucess, which then passes assetName to the resume dialog.
	 */
	public boolean isEcisode = false;
	/**
	 * Either ordered flag lets startPlay play directly; resetAndPlayForRecommen is the only place
	 * that clears both.
	 */
	private boolean isOrdered = false;
	private boolean isSingleOrdered = false;
	/**
	 * Set only for a PACKAGE launch, to that launch's resourceCode. While resourceCode still
	 * equals it, startPlay does nothing and addBookMark saves no bookmark.
	 */
	private String packageCode;
	/**
	 * Receives the result of IDFManager.addFavourite. On ADD_FAVOURITE_COMPLETE it shows the
	 * pressed image and sets the global flag that the favourite click checks; other message codes
	 * are ignored.
	 */
	protected Handler favouriteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IDFManager.ADD_FAVOURITE_COMPLETE: // 收藏成功
				btn_favourt.setImageResource(R.drawable.player_selecter_favourt_press);
				MyApplication.isAddFavourited = true;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean isOrder() {
		return isOrdered || isSingleOrdered;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		// isVod is set before super.onCreate so it already holds during the base creation;
		// playType is set afterwards and overrides any value set by the base.
		isVod = true;
		super.onCreate(icicle);
		playType = PlayType.VOD;
	}

	/**
	 * The base class registers this player with the event bus; its events reach
	 * afterVerifyResetAndPlay here.
	 */
	@Override
	public void onEvent(Object action) {
		super.onEvent(action);
		if (action instanceof EventAction) {
			afterVerifyResetAndPlay((EventAction) action);
		}
	}

	/**
	 * Only action 1006 is handled. The ordered flag is chosen by isSingle as it stood before this
	 * event, and only then is isSingle changed to match the event's object. An AssetInfo of type 0
	 * restarts with its own code, and an AssetListInfo restarts as a single item. Any other
	 * AssetInfo type only resets the player.
	 */
	public void afterVerifyResetAndPlay(EventAction event) {
		if (event.getAction() == 1006) {
			if (isSingle) {
				isSingleOrdered = true;
			} else {
				isOrdered = true;
			}
			// 初始化播放器状态
			mediaControler.reset();
			if (event.getObject() instanceof AssetInfo) {
				isSingle = false;
				if (((AssetInfo) event.getObject()).getType() == 0) {
					resetAndPlay(((AssetInfo) event.getObject())
							.getResourceCode(), ((AssetInfo) event.getObject())
							.getAssetName());
				} else if (((AssetInfo) event.getObject()).getType() == 1) {
					// Type 1 restarts the ecisodeList entry at currentIndex, but only after
					// setFirstEcisode and setEcisodeList have both supplied data.
					if (firstAssetListInfo != null
							&& ecisodeList != null) {
						AssetListInfo mAssetListInfo = ecisodeList.get(currentIndex);
						resetAndPlay(mAssetListInfo.getResourceCode(),
								mAssetListInfo.getAssetName());
					}
					// The wait indicator is shown even when there is no list and nothing restarts.
					showWait(true);
				}
			} else if (event.getObject() instanceof AssetListInfo) {
					isSingle = true;
					resetAndPlay(
							((AssetListInfo) event.getObject()).getResourceCode(),
							((AssetListInfo) event.getObject())
									.getAssetName());
			}

		}
	}

	/**
	 * Adds the ecisode button and the favourite handling to the base view, and reads the launch
	 * intent once the views exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragview = super.onCreateView(inflater, container,
				savedInstanceState);

		btn_ecisode = (ImageView) fragview.findViewById(R.id.menu_video_vod);
		// The host must be a VodPlayerGroupActivity; the cast fails with any other host.
		dialog = ((VodPlayerGroupActivity) getActivity()).dialog;

		mUserOrderManage = new UserOrderManage(mContext);

		// handleIntent sets text on mMovieTitlePortrait and mTitlePanel, so it must run after the
		// view is inflated.
		handleIntent(intent);
		showWait(false);

		btn_ecisode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window is built once per episode list, at the first click after the list is
				// set; later only its position is updated.
				if (mPlayerEcisodeWindow == null) {
					mPlayerEcisodeWindow = new PlayerEcisodeWindow(mContext);
					mPlayerEcisodeWindow.setPlayer(VodActivity.this);
					mPlayerEcisodeWindow.initDatas(ecisodeList);
					mPlayerEcisodeWindow.setCurPos(currentIndex);
				}

				// With a null or empty ecisodeList the click shows nothing and starts no hide
				// timer.
				if (ecisodeList != null && ecisodeList.size() > 0) {
					mPlayerEcisodeWindow.showAgain(btn_ecisode, -40,
							PlayerUtils.Dp2Px(mContext, 10));
					timingForHidenPanel();
				}
			}
		});
		btn_favourt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag is global: set by favouriteHandler on ADD_FAVOURITE_COMPLETE and cleared
				// in onDestroy. The app's favourites, keyed by resource code, tell whether it was set
				// for this title.
				Map<String, AssetListInfo> favourites = MyApplication.getInstance().getUserFavourite();
				if (MyApplication.isAddFavourited && favourites != null
						&& favourites.containsKey(resourceCode)) {
					IDFToast.makeTextShort(mContext, "已收藏该影片");
				} else {
					// If either check fails the add request is sent, and its reply reaches
					// favouriteHandler.
					IDFManager.addFavourite(mContext, favouriteHandler, resourceCode);// 点播收藏
				}
			}
		});
		return fragview;
	}

	/**
	 * Takes a View visibility constant; it does nothing if called before onCreateView has found
	 * the button.
	 */
	public void invisibleEcisodeButton(int visible) {
		if (btn_ecisode != null) {
			btn_ecisode.setVisibility(visible);
		}
	}

	/**
	 * Starts Utils.mobilePlayUrl. A timeCode of 0 or less plays from the start. A positive
	 * timeCode resumes at once after a return from the fly-control screen or a bitrate change;
	 * those two paths return early after clearing their own flags. A pending bookmark asks the
	 * user first; otherwise playback resumes unless the controller reports completion. Every path
	 * adds history for resourceCode.
	 */
	@Override
	protected void getPlayUrlSucess() {
		IDFLog.d("GET_PLAY_URL_SUCCESS  Path=== " + Utils.mobilePlayUrl);
		bStart = true;
		Log.e("vodactivity", "isEcisode:"+isEcisode +"/assetName:"+assetName+"/timeCode:"+timeCode);
		if (timeCode > 0) {
			if (isBackFromFlyControlActivity) {
				mediaControler.playContinue(Utils.mobilePlayUrl, timeCode);
				addHistory(resourceCode);
				isBackFromFlyControlActivity = false;
				isChangeEcisodeOrBiteRate = false;
				return;
			} else if (isChangeBitrate) {
				mediaControler.playContinue(Utils.mobilePlayUrl, timeCode);
				addHistory(resourceCode);
				isBackFromFlyControlActivity = false;
				isChangeEcisodeOrBiteRate = false;
				isChangeBitrate = false;
				return;
			} else {
				// isBookRecord is cleared first, so a later URL success with the same timeCode
				// resumes without asking.
				if (isBookRecord) {
					isBookRecord = false;
					dialog.setTimeCode(timeCode);
					if (isEcisode && assetName != null) {
						dialog.setEcisode(assetName);
					}

					// Playback waits for the user's answer, while history is added below straight
					// away.
					dialog.setmOnCancleListener(new PlayContinueConfirmDialog.OnPlayCancleListener() {
						@Override
						public void onCancle(boolean flag, int timeCode) {

						IDFLog.e("VodActivity",Utils.mobilePlayUrl+"---/"+	"flag:"+flag+"/timeCode:"+timeCode);
							// flag and timeCode come from the dialog: true resumes at that
							// position, false starts from zero.
							if (flag) {
								mediaControler.playContinue(
										Utils.mobilePlayUrl, timeCode);
							} else {
								mediaControler.play(Utils.mobilePlayUrl);
							}
						}

					});

					dialog.show();
				} else {
					// A finished title starts again from zero instead of resuming at its end.
					if (mediaControler.isComplete()) {
						mediaControler.play(Utils.mobilePlayUrl);
					} else {
						mediaControler.playContinue(Utils.mobilePlayUrl,
								timeCode);
					}
				}
			}
		} else {
			mediaControler.play(Utils.mobilePlayUrl);
		}
		addHistory(resourceCode);
		// Keeps the window's position in step with currentIndex after a switch.
		if (mPlayerEcisodeWindow != null) {
			mPlayerEcisodeWindow.setCurPos(currentIndex);
		}
        isBackFromFlyControlActivity = false;
        isChangeEcisodeOrBiteRate = false;
        isChangeBitrate = false;
	}
	
	/**
	 * 下一集
	 * */
	@Override
	public void playNext(){
		IDFLog.d("VodActivity", "playNext___size:"+(ecisodeList != null ? ecisodeList.size() : 0)+"!!currentIndex:"+currentIndex);
		// Advances only while currentIndex + 1 is inside the list. With 5 entries and currentIndex
		// 3 it plays index 4; at index 4 it shows the toast instead.
		if (ecisodeList != null
				&& (currentIndex + 1) < ecisodeList.size()) {
			currentIndex = currentIndex + 1;
			AssetListInfo info = ecisodeList.get(currentIndex);
			keepOrientation();
			resetAndPlay(info,currentIndex);
			if (onchangeEsicodeListener != null) {
				onchangeEsicodeListener.turnToNext(currentIndex, false,
						null);// 给其他界面切集
			}
		} else {
			IDFToast.makeTextShort(mContext, "已经是最后一集");
		}
	}
	
	/**
	 * 上一集
	 * */
	@Override
	public void playPrev(){
		// The lower bound is index 0: from 1 it plays 0, and at 0 it shows the toast.
		if (ecisodeList != null
				&& currentIndex > 0) {
			currentIndex = currentIndex - 1;
			AssetListInfo info = ecisodeList.get(currentIndex);
			keepOrientation();
			resetAndPlay(info,currentIndex);
			if (onchangeEsicodeListener != null) {
				onchangeEsicodeListener.turnToNext(currentIndex, false,
						null);// 给其他界面切集
			}
		} else {
			IDFToast.makeTextShort(mContext, "已经是第一集");
		}
	}

	/**
	 * Does nothing for a null or empty resourceCode, or while resourceCode equals packageCode. A
	 * logged-in user with neither asset loaded also gets nothing. A logged-out user gets the login
	 * dialog, and receviceBroadcast picks up afterwards on LOGIN_SUCCESS. Otherwise a set ordered
	 * flag plays directly at the current timeCode and bitrate. Without it,
	 * UserOrderManage.analysis runs: with assetInfo alone, or with both objects when isSingle.
	 */
	@Override
	public void startPlay() {
		IDFLog.d("VodActivity", "startPlay^^");
		if (resourceCode != null && !resourceCode.equals("")) {
			Session session = Session.getInstance();
			if (session.isLogined()) {
				// 当获取详情数据不为空时进行鉴权
				if (assetInfo != null || assetListInfo != null) {
					// 进行VIP鉴权
					if (null == resourceCode
							|| !resourceCode.equals(packageCode)) {
						// 若已鉴权过就直接播放
						if (isOrdered || isSingleOrdered) {
							bStart = true;
							bExit = false;
							showWait(true);
							playSource = 2;
							mMovieTitlePortrait.setText(assetName);
							resetAndPlay(resourceCode, assetName, playType,
									timeCode, 0L, 0L, curBitRate);
						} else {
							showWait(false);
							if (!isSingle) {
								mUserOrderManage.analysis(assetInfo);
							} else {
								mUserOrderManage.analysis(assetListInfo,
										assetInfo);
							}
						}
					}
				}
			} else {
				showWait(false);
				MyApplication.getInstance().gotoUserLoginDialog(mContext);
			}
		}
	}

	/*
	 * 选集时重置播放状态,不自动开始播放
	 * 
	 * @param resourceCode 鉴权参数 @param assetName 标题 @param assetId
	 * resourceID/flyCode @param index 所要播放的集数
	 */
	public void resetAndPlayForEcisode(String resourceCode, String assetName,
			String assetId, int index) {
					// 初始化播放器
					mediaControler.reset();
					// The code that was playing becomes parentCode, which the PACKAGE branch of
					// receviceBroadcast compares against.
					this.parentCode = this.resourceCode;
					this.resourceCode = resourceCode;
					this.assetName = assetName;
					this.assetId = assetId;
					showWait(false);
					mMovieTitlePortrait.setText(assetName);
					mTitlePanel.setTitle(assetName);
					// 清空播放地址
					Utils.mobilePlayUrl = null;
					Utils.tvPlayUrl = null;
					// timeCode is zeroed so the next URL success plays from the start.
					currentIndex = index;
					timeCode = 0;
					initBitRatesView();  //根据集数更新切码率dialog
	}

	/**
	 * 点播单影片或电视剧切集
	 */
	public void resetAndPlay(AssetListInfo asset,int index){
		// Stops rather than resets the controller and begins the order check at once. assetId and
		// flyCode both take the asset ID. currentIndex is written only after startPlay returns.
		mediaControler.stop();
		isSingle = true;
		assetListInfo = asset;
		flyCode = asset.getAssetID();
		assetId = asset.getAssetID();
		resourceCode = asset.getResourceCode();
		assetName = asset.getAssetName();
		mMovieTitlePortrait.setText(assetName);
		mTitlePanel.setTitle(assetName);
		// 清空播放地址
		Utils.mobilePlayUrl = null;
		Utils.tvPlayUrl = null;
		timeCode = 0;
		// Bitrates come from the new asset before initBitRatesView rebuilds the choices.
		MyApplication.videoBitrates = asset.getVideoBitrates();
		initBitRatesView();
		startPlay();
		currentIndex = index;
	}
	
	/**
	 * Leaves isSingle, both asset fields and the ordered flags unchanged; callers set those first.
	 */
	private void resetAndPlay(String resourceCode, String assetName) {
		Log.i("heh", "---mediaControler.stop");
		mediaControler.stop();
		this.resourceCode = resourceCode;
		this.assetName = assetName;
		mMovieTitlePortrait.setText(assetName);
		mTitlePanel.setTitle(assetName);
		// 清空播放地址
		Utils.mobilePlayUrl = null;
		Utils.tvPlayUrl = null;
		timeCode = 0;
		startPlay();
	}

	/**
	 * Type 0 marks a single item. Both ordered flags are cleared so the new title goes through the
	 * order check in startPlay.
	 */
	public void resetAndPlayForRecommen(AssetListInfo assetInfo) {
		assetListInfo = assetInfo;
		isSingle = assetInfo.getType() == 0 ? true : false;
		isOrdered = false;
		isSingleOrdered = false;
		resetAndPlay(assetInfo.getResourceCode(), assetInfo.getAssetName());
	}

	/**
	 * Restarts the same resourceCode at the current timeCode with an empty title. curBitRate must
	 * be set first because it is passed along.
	 */
	public void resetAndPlayForBiteChange(String bite, String mImageTitle) {
		curBitRate = bite;
		btn_bite.setText(mImageTitle);
		isChangeEcisodeOrBiteRate = true;
		resetAndPlay(resourceCode, "", playType, timeCode, 0L, 0L, curBitRate);
	}

	/*
	 * 点播 弹窗 切集
	 */
	public void resetAndPlayForEcisodeInwindow(int posion,
			AssetListInfo asset) {
		// posion becomes currentIndex after the restart and is reported to
		// onchangeEsicodeListener.
		assetListInfo = asset;
		isChangeEcisodeOrBiteRate = true;
		isSingle = true;
		resetAndPlay(assetListInfo.getResourceCode(),
				assetListInfo.getAssetName());
		currentIndex = posion;
		if (onchangeEsicodeListener != null) {
			onchangeEsicodeListener.turnToNext(currentIndex, false, null);
		}
	}

	/**
	 * 重置AssertInfo
	 * 
	 * @param asset
	 *            重置的AssertInfo
	 */
	@Override
	public void resetAssetInfo(AssetInfo asset) {

		// Makes an AssetInfo the current item. For VOD it loads the asset's bitrates, video type
		// and product code. When logged in, it runs the order check and passes the asset to
		// getAssetInfo, or an empty AssetInfo if the asset has no bitrate list. A null asset only
		// clears isSingle and the stored field.
		isSingle = false;
		this.assetInfo = asset;
		if (this.assetInfo != null) {
			Session session = Session.getInstance();
			if (playType == PlayType.VOD) {
				MyApplication.videoBitrates = this.assetInfo.getVideoBitrates();
				videoType = VideoType.getEnum(asset.getVideoType());
				initBitRatesView();
				if (assetInfo.getProduct() != null) {
					curProductCode = this.assetInfo.getProduct()
							.getProductCode();
				}
			}

			if (session.isLogined()) {
				// 进行VIP鉴权
				if (this.assetInfo != null) {
					mUserOrderManage.analysis(this.assetInfo);
				}
				if (this.assetInfo != null
						&& this.assetInfo.getVideoBitrates() != null) {
					Log.e("VodActivity resetAssetInfo", "VideoBitrates: "
							+ this.assetInfo.getVideoBitrates());
					getAssetInfo(assetInfo);
				} else {
					getAssetInfo(new AssetInfo());
				}
			}
		}
	}

	/**
	 * Both fields then hold the same object; the type-1 branch of afterVerifyResetAndPlay needs
	 * firstAssetListInfo to be set.
	 */
	public void setFirstEcisode(AssetListInfo asset) {
		this.firstAssetListInfo = asset;
		this.assetListInfo = firstAssetListInfo;
	}

	@Override
	protected void getPlayUrlFailed() {
		super.getPlayUrlFailed();
		// Clears the switch flag in the same way getPlayUrlSucess does on success.
		isChangeEcisodeOrBiteRate = false;
	}

	/**
	 * After LOGIN_SUCCESS, the order check runs on the loaded assetInfo if its code matches
	 * resourceCode for RESOURCE or parentCode for PACKAGE. Otherwise startPlay goes through the
	 * whole check again. ORDER_SUCCESS marks the title ordered and plays it if the user is still
	 * logged in.
	 */
	@Override
	protected void receviceBroadcast(Intent intent) {
		if ("LOGIN_SUCCESS".equals(intent.getAction())) {
			if (type == AssetType.RESOURCE) {
				if (assetInfo != null
						&& assetInfo.getResourceCode().equals(resourceCode)) {
					mUserOrderManage.analysis(assetInfo);
				} else {
					startPlay();
				}
			} else if (type == AssetType.PACKAGE) {
				if (assetInfo != null
						&& assetInfo.getResourceCode().equals(parentCode)) {
					mUserOrderManage.analysis(assetInfo);
				} else {
					startPlay();
				}
			}
		}
		if ("ORDER_SUCCESS".equals(intent.getAction())) {
			Session session = Session.getInstance();
			if (session.isLogined()) {
				isOrdered = true;
				startPlay();
			}
		}
	}

	/***抽取事件投送信息建立播放参数*/
	private void handleIntent(Intent resultIntent){
		// sourceType chooses the launch mode. 1 sets only the title and poster, 2 loads a
		// networked title from the extras, 3 plays a local file at once, and 4 or 5 restore the
		// saved DLNA state. Any other value sets only playSource, and a null intent falls back to
		// VOD with no title.
		if (resultIntent != null) {

			playSource = resultIntent.getIntExtra("sourceType", -1);
			switch (playSource) {
			case 1:
				assetName = resultIntent.getStringExtra("assertTitle");
				if (assetName != null && !assetName.equals("")) {
					mMovieTitlePortrait.setText(assetName);
				}
				posterUrl = resultIntent.getStringExtra("posterUrl");
				break;
			case 2:
				
				// With no network the host is finished and no further extras are read.
				if(!NetTransportUtil.isNetworkAvailable(getActivity())){
					IDFToast.makeTextShort(mContext, getString(R.string.net_connect_time_out));//连接超时
					hidenWait();
					mContext.finish();
					return ;
				}
				guide_content.setVisibility(View.GONE);
				// A type extra of 0 means RESOURCE and any other value PACKAGE. For example, 1
				// gives PACKAGE, which shows the prev/next controls and stores resourceCode as
				// packageCode.
				String typeStr = resultIntent.getIntExtra("type", 0) == 0 ? "resource"
						: "package";

				type = typeStr.equals("resource") ? AssetType.RESOURCE
						: AssetType.PACKAGE;

				playType = PlayType.getEnum(resultIntent.getIntExtra(
						"playType", PlayType.VOD.getValue()));
				resourceCode = resultIntent.getStringExtra("resourceCode");
				assetId = resultIntent.getStringExtra("assetID");
				flyCode = assetId;
				String ooTitle = resultIntent.getStringExtra("ooTitle");
				assetName = ooTitle;
				// A missing bookMark gives 0, and getPlayUrlSucess then plays from the start.
				timeCode = resultIntent.getIntExtra("bookMark", 0);
				parentCode = resultIntent.getStringExtra("parentCode");
				posterUrl = resultIntent.getStringExtra("posterUrl");
				assetName = resultIntent.getStringExtra("assertTitle");
				videoType = VideoType.getEnum(resultIntent.getIntExtra(
						"videoType", VideoType.SD.getValue()));
				curProductCode = resultIntent.getStringExtra("productCode");
				if (assetName != null && !assetName.equals("")) {
					mMovieTitlePortrait.setText(assetName);
				}
				if (MyApplication.packageType.isHrtn()) {
					initBitRatesView();
				}

				if (type == AssetType.RESOURCE) {
					handler.sendEmptyMessage(MSG_HIDE_PRE_NEXT);
				} else if (type == AssetType.PACKAGE) {
					handler.sendEmptyMessage(MSG_SHOW_PRE_NEXT);
					this.packageCode = resourceCode;
				}
				mTitlePanel.setTitle(assetName);
				break;
			case 3: // 本地播放
				// The guide is shown while the isVideoFirst preference is false or unset.
				boolean u = sharedPreferences.getBoolean("isVideoFirst", false);
				if (!u) {
					guide_content.setVisibility(View.VISIBLE);
				}
				Utils.resetUrl();
				LocalPath = resultIntent.getStringExtra("playUrl");
				assetName = resultIntent.getStringExtra("assertTitle");
				this.resourceCode = "3";
				mTitlePanel.setTitle(assetName);
				// The local file plays as it is: there is no play URL to ask for.
				mediaControler.play(LocalPath);
				// Landscape is forced only when the package type value does not contain "pad".
				if (!MyApplication.packageType.getValue().contains("pad")) {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;
			case 4:
			case 5:
				// 上一次播放的记录信息
				StateSave mStateSave = DlnaBridging.mStateSave;
				// Only a saved playSource of 2 restores type, codes, timeCode and poster. Title
				// and play URLs are restored for any saved state, and a null state leaves every
				// field untouched.
				if (mStateSave != null) {
					switch (mStateSave.playSource) {
					case 2:
						this.type = mStateSave.type;
						playType = mStateSave.playType;
						this.resourceCode = mStateSave.resourceCode;
						this.timeCode = mStateSave.timeCode;
						this.parentCode = mStateSave.parentCode;
						this.posterUrl = mStateSave.posterUrl;
						break;
					default:
						break;
					}
					assetName = mStateSave.assetName;
					mTitlePanel.setTitle(assetName);
					Utils.mobilePlayUrl = mStateSave.mobilePlayUrl;
					dlnaPlayUrl = mStateSave.dlnaPlayUrl;

				}
				break;
			}
		} else {
			playType = PlayType.VOD;
			assetName = null;

		}
	}

	

	@Override
	public void resetBitStates() {
		initBitRatesView();
	}
	
	@Override
	public void onDestroy() {
		// Cancels the bookmark task and UserOrderManage's tasks, and removes the sensor listener,
		// before the base teardown. It also clears the global favourite flag so the next player
		// starts without it.
		mUserOrderManage.finishAllAsyncTask();
		IDFLog.d("[VideoPlayer onDestroy]");
		SensorMonitorFacade.getInstance().removeSensorEventListener(this);
		MyApplication.isAddFavourited = false;
		if (mGetBookmarkAsyncTask != null) {
			mGetBookmarkAsyncTask.cancel(true);
		}
		mUserOrderManage.finishAllAsyncTask();
		super.onDestroy();
	}

	/**
	 * Ignores resourceCode, brandID and mtype: it only resets the controller, the progress display
	 * and the title.
	 */
	@Override
	public void startSubActivity(String resourceCode, String brandID, int mtype,
			String assertTitle) {
		this.hidenProgressWait();
		this.mediaControler.reset();
		showWait(false);
		progressBar.setProgress(0);
		playedTime.setText("00:00");
		mMovieTitlePortrait.setText(assertTitle);
	}

	@Override
	public void playPlayBackSerial(boolean immediately, int bookMark,
			ProgramInfo curProgramInfo, int position) {
		// 点播和回看不需要
	}

	/**
	 * Dropping the window here is what makes the next click build one from this list.
	 */
	public void setEcisodeList(ArrayList<AssetListInfo> ecisodeList) {
		this.ecisodeList = ecisodeList;
		mPlayerEcisodeWindow = null;
	}

	@Override
	public void changeEpgDatas(List<ProgramInfo> program) {
		// 本地、点播不需要
	}
	
	
	/**
	 * Sends the user code, the user name and resourceCode. The reply is only logged, errors also
	 * go to the base listener, and playback does not wait for either.
	 */
	private void addHistory(String resourceCode) {
		AddHistoryParameters parameters = new AddHistoryParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setResourceCode(resourceCode);
		IDFUserCenterAgent.getInstance().addHistory(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						IDFLog.d("vodactivity addHistory", new Gson()
								.toJson(jsonBean));
					}

					@Override
					public void onError(IDFError error) {
						IDFLog.e("vodactivity addHistory", "erro");
						super.onError(error);
					}
				});
	}
	@Override
	protected void addBookMark(int timeCode) {
		// No bookmark is saved while a package plays under its own code.
		if (!resourceCode.equals(packageCode)) {
			super.addBookMark(timeCode);
		}
	}
	
	@Override
	public void onItemClick(List<ProgramInfo> datas, ProgramInfo info, int index) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 98 returns a ResourceInfo. Its position is multiplied by 1000, so 125
		// becomes 125000. A position equal to the duration ends playback through onPlayCompletion.
		// Otherwise MSG_GET_PLAY_URL_SUCCESS is posted with isBackFromFlyControlActivity set, so
		// getPlayUrlSucess resumes when timeCode is above 0.
		if(98 == resultCode){
			isBackFromFlyControlActivity = true;

			ResourceInfo resourceInfo = (ResourceInfo) data.getExtras().get(
					"ResourceInfo");
			resourceInfo.getTimeCode();

			String rescode = resourceInfo.getResourceCode();
			IDFLog.d("resource code:" + rescode);

			int asseyType = resourceInfo.getPlayType();
			playType = PlayType.getEnum(asseyType);
			if (resourceInfo.getTimeCode() == resourceInfo.getDuration()) {
				onPlayCompletion();
			} else {
				this.timeCode = resourceInfo.getTimeCode() * 1000;
				handler.sendEmptyMessage(MSG_GET_PLAY_URL_SUCCESS);
			}		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	
	@Override
	public void onSendData(IDFDevice remote, String cmdData, Cmd cmd) {
		
	}
	
	@Override
	public void onTimeOut(Cmd cmd) {
		IDFToast.makeTextShort(mContext, "请求超时！");
	}

	/**
	 * Every connection error shows a toast. Only return code 101 is also logged, with host and
	 * device ID when remote is known.
	 */
	@Override
	public void onConnectError(IDFDevice remote, com.galtedex.protocol.util.IDFError error) {
		IDFToast.makeTextShort(mContext, "连接断开！");
		if(error.getReturnCode() == 101){
			if(remote != null)
				IDFLog.d(TAG ,"连接断开host:"+remote.getHost()+" deviceID:"+remote.getDeviceID());
			else
				IDFLog.d(TAG ,"连接断开 host=null");
		}
	}
	
	
}
