/*
 * Player activity that requests a play URL for on-demand, live or playback content described by
 * its launch intent and starts playback once the player is ready. initByIntent reads the time
 * code, play type and auth flag; getData then branches on play type, sets title and bitrate, and
 * calls a play method that builds GetPlayURLParameters. getPlayUrl adds the shared fields, sends
 * the request and, on a valid URL, polls for readiness off the main thread before calling
 * startPlay. changeBitRate and the playPlayBack override re-enter the same request path using the
 * stored resource and window fields.
 */
package com.galtedex.dvbott.player.ano;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.system.BitRate;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

public class FlyVideoPlayer extends BaseVideoPlayer {
	private final String TAG = FlyVideoPlayer.class.getSimpleName();
	private AssetInfo mAssetInfo;
	private String resourceCode;
	/**
	 * Playback window bounds in epoch seconds, kept so bitrate changes and resumed playback can
	 * rebuild the request.
	 */
	private long shifttimeLong = 0L;
	private long shiftendLong = 0L;
	private boolean needAuth;

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it is set during whatever the base class runs there;
		// the URL callback passes it to checkResult.
		activity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads time code, play type and auth flag from the new intent.
		initByIntent(intent);
	}

	@Override
	protected void initData() {
		initByIntent(getIntent());
	}

	@Override
	protected void getData() {
		getData(getIntent());
	}

	private void initByIntent(Intent intent) {
		// Bookmark arrives in seconds and is stored in milliseconds: 30 becomes 30000.
		timeCode = intent.getIntExtra("timeCode", 0)*1000;
		this.playType = PlayType.getEnum(intent.getIntExtra("playType", PlayType.VOD.getValue()));
		this.needAuth = intent.getBooleanExtra("needAuth", false);
		// Only the live channel type is treated as live.
		setIsLive(playType == PlayType.VOB);
		Log.i(TAG, "playType:" + playType);
	}

	private void getData(Intent intent) {
		showLoading();
		switch (playType) {
		case VOD:
			mAssetInfo = (AssetInfo) intent.getSerializableExtra("asset");
			// Publishes the asset's bitrates through a static field of MyApplication before the
			// bitrate menu is initialized.
			MyApplication.videoBitrates = mAssetInfo.getVideoBitrates();
			initBitrate(VideoType.getEnum(mAssetInfo.getVideoType()));
			setTitle(mAssetInfo.getAssetName());
			playVod(mAssetInfo);
			break;
		case VOB:
			// Missing videoType extras fall back to SD.
			initBitrate(VideoType.getEnum(intent.getIntExtra("videoType", VideoType.SD.getValue())));
			setTitle(intent.getStringExtra("channelName"));
			this.resourceCode = intent.getStringExtra("channelCode");
			playLive(resourceCode);
			break;
		case PLAYBACK:
			initBitrate(VideoType.getEnum(intent.getIntExtra("videoType", VideoType.SD.getValue())));
			setTitle(intent.getStringExtra("programName"));
			this.resourceCode = intent.getStringExtra("channelCode");
			this.shifttimeLong = intent.getLongExtra("shifttime", 0L);
			this.shiftendLong = intent.getLongExtra("shiftend", 0L);
			playPlayBack(resourceCode, shifttimeLong, shiftendLong);
			break;
		case DELAY:
			// Delayed play is refused with a toast; the play type is not requested.
			IDFToast.makeTextLong(mContext, R.string.msg_not_support_delay);
			hideLoading();
			break;
		default:
			break;

		}
	}

	private void playVod(AssetInfo mAssetInfo) {
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(mAssetInfo.getResourceCode());
		parameters.setAssetID(mAssetInfo.getAssetID());
		parameters.setProviderID(mAssetInfo.getProviderID());
		getPlayUrl(parameters);
	}

	private void playLive(String resourceCode) {
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		getPlayUrl(parameters);
	}

	private void playDelay(String resourceCode, long timeCode, long delay) {
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setTimecode(timeCode);
		parameters.setDelay(delay);
		getPlayUrl(parameters);
	}

	private void playPlayBack(String resourceCode, long shifttime, long shiftend) {
		GetPlayURLParameters parameters = new GetPlayURLParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setShifttime(shifttime);//参考时间，秒
		parameters.setShiftend(shiftend);
		parameters.setFmt(1);
		getPlayUrl(parameters);
		// Duration spans the stored window, not the shifted start: a start of 1000 and an end of
		// 4600 give 3600 s, set as 3,600,000 ms.
		setDuration((int) (shiftendLong - shifttimeLong) * 1000);
	}

	private void getPlayUrl(GetPlayURLParameters parameters) {
		// Without authorization a fixed subscription id and product code are sent in its place.
		if (!needAuth) {
			parameters.setSubID("90");
			parameters.setProductCode("c49eb8f757ae6439");
		}
		parameters.setPlayType(playType.getValue());
		// The current bitrate is included, so changeBitRate updates curBitRate before
		// re-requesting.
		parameters.setBitRate(curBitRate);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFMsisAgent.getInstance().getPlayURL(parameters, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					if (jsonBean != null) {
						// checkResult must accept the response and ret must be 0 before the URL is
						// read.
						boolean bol = BaseJsonBean.checkResult(activity, jsonBean);
						if (bol && jsonBean.getRet() == 0) {
							final PlayURLJson result = (PlayURLJson) jsonBean;
							playUrl = result.getPalyURL();
							Log.d(TAG, "---playUrl:" + playUrl);
							// An empty URL ends the activity after a toast.
							if (IDFTextUtil.isNull(playUrl)) {
								IDFToast.makeTextLong(mContext, "获取播放串失败");
								finish();
							}
							else {
								// Polls isReady up to ten times at 200 ms, about two seconds, on a
								// background thread; startPlay runs only if it turns true,
								// otherwise nothing plays.
								new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {
										int retry = 10;
										while (!isReady() && retry-- > 0) {
											try {
												Thread.sleep(200);
											}
											catch (InterruptedException e) {
												Log.e(TAG, "Oops", e);
											}
										}
										if (isReady()) {
											startPlay();
										}
										return null;
									}
								}.execute();
							}
						}
						else {
							// A rejected response shows the server's message and leaves the
							// activity open.
							IDFToast.makeTextShort(mContext, jsonBean.getRetInfo());
						}
					}
					else {
						Log.w(TAG, "the result is null");
					}
				}
				catch (Exception e) {
					Log.e(TAG, "Oosp", e);
				}
			}

			@Override
			public void onError(IDFError error) {
				// Only the no-extranet-auth error shows its server message; every error then
				// closes the activity.
				if (error.getRet() == IDFError.NO_EXTRANETAUTH) {
					IDFToast.makeTextShort(mContext, error.getRetInfo());
				}
				super.onError(error);
				finish();
			}
		});
	}

	@Override
	public void changeBitRate(BitRate bitRate) {
		mBitrateBtn.setText(bitRate.getBitRateName());
		// Picking the current bitrate only updates the button label.
		if (!bitRate.getBitRate().equals(curBitRate)) {
			showLoading();
			curBitRate = bitRate.getBitRate();
			Log.e(TAG, "====>changeBitRate:timecode:" + timeCode);
			switch (playType) {
			case VOD:
				// On-demand and playback record the position before re-requesting; live restarts
				// without it.
				recordTimeCode();
				playVod(mAssetInfo);
				break;
			case VOB:
				playLive(resourceCode);
				break;
			case PLAYBACK:
				recordTimeCode();
				playPlayBack();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		super.onDestroy();
	}

	@Override
	protected void playPlayBack() {
		// Resumes from the last position: a start of 1000 s and lastPlayBack of 125000 ms give a
		// new start of 1125 s, with the end unchanged.
		long nowShifttime = shifttimeLong + lastPlayBack / 1000;
		playPlayBack(resourceCode, nowShifttime, shiftendLong);
	}
}
