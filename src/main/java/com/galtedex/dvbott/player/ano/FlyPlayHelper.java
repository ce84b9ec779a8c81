/*
 * Turns a scanned code string or a ResourceInfo into a PlayInfo, fetches asset or channel details
 * for it, checks whether the user may play it, then launches a player activity. The string entry
 * points parse through getData and the ResourceInfo entry point through convert; both feed the
 * private play, which sends an asynchronous request whose listener authorizes through an
 * AuthCallBack and starts FlyVideoPlayer, or an action-based intent for old-style on-demand
 * playback. A loading indicator is shown first and hidden by the listeners or error paths, and a
 * refused authorization shows a dialog instead of playing.
 */
package com.galtedex.dvbott.player.ano;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galtedex.base.IBaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.util.Session;
import com.galtedex.easybus.util.StringUtil;
import com.galtedex.enums.PlayType;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.auth.AuthInfoJson;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.live.ChannelInfoJson;
import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AuthParameters;
import com.galtedex.transport.requestparameters.GetAssetDetailParameters;
import com.galtedex.transport.requestparameters.GetChannelInfoParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

public class FlyPlayHelper {
	static final String TAG = FlyPlayHelper.class.getSimpleName();
	/**
	 * Shared parser for the compact year-to-second playback start and end stamps;
	 * GetChannelListener divides its millisecond results by 1000 to get epoch seconds.
	 */
	static final SimpleDateFormat dateParser = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * 将二维码内容转换为PlayInfo，如果转换失败或非法，返回null
	 */
	private static PlayInfo getData(String qrcode) {
		Log.i(TAG, "get qrCode:" + qrcode);
		// A null or empty string, or one without the leading '#', is rejected at once.
		if (StringUtil.isEmpty(qrcode) || !qrcode.startsWith("#"))
			return null;
		// After the '#' is dropped the payload is comma-separated: type then code, and for
		// playback also start, end and URL-encoded name, so "#t,c" yields two fields.
		String[] datas = qrcode.substring(1).split(",");
		if (datas.length > 1) {
			PlayInfo info = new PlayInfo();
			try {
				// A non-numeric type throws here and the catch below turns it into null.
				int type = Integer.parseInt(datas[0]);
				if (PlayType.isIn(type)) {
					info.playType = type;
					info.code = datas[1];
					// A playback payload with fewer than five fields throws an index exception,
					// which is also caught and turns into null.
					if (type == PlayType.PLAYBACK.getValue()) {
						info.shiftTime = datas[2];
						info.endTime = datas[3];
						info.name = datas[4];
					}
				}
			}
			catch (Exception e) {
				Log.e(TAG, "convert qrcode error", e);
				return null;
			}
			// playType keeps its default 0 when PlayType.isIn rejects the type, so an unknown type
			// gives null.
			if (info.playType > 0)
				return info;
		}
		return null;
	}

	public static void play(IBaseActivity iActivity, String qrCode) {
		play(iActivity, getData(qrCode), false, false);
	}

	public static void play(IBaseActivity iActivity, String qrCode, boolean isOld) {
		play(iActivity, getData(qrCode), isOld, false);
	}

	/**
	 * Only this overload can request authorization; the string overloads always pass needAuth
	 * false.
	 */
	public static void play(IBaseActivity iActivity, ResourceInfo info, boolean isOld, boolean needAuth) {
		play(iActivity, convert(info), isOld, needAuth);
	}

	private static void play(IBaseActivity iActivity, PlayInfo info, boolean isOld, boolean needAuth) {
		try {
			iActivity.showLoading();
			if (info != null) {
				int playType = info.playType;
				// On-demand looks up the asset by code; playback and live look up the channel by
				// code plus tsID and serviceID, which stay null for parsed strings because only
				// convert fills them.
				if (playType == PlayType.VOD.getValue()) {
					GetAssetDetailParameters parameters = new GetAssetDetailParameters();
					parameters.setAssetID(info.code);
					IDFMsisAgent.getInstance().getAssetDetail(parameters, new GetAssetDetailListener(isOld, info, iActivity, needAuth));
				}
				else if (playType == PlayType.PLAYBACK.getValue() || playType == PlayType.VOB.getValue()) {
					GetChannelInfoParameters paras = new GetChannelInfoParameters();
					paras.setChannelId(info.code);
					paras.setTsID(info.tsID);
					paras.setServiceID(info.serviceID);
					IDFMsisAgent.getInstance().getChannelInfo(paras, new GetChannelListener(iActivity, info, needAuth, playType));
				}
				else {
					// Any other type just hides the indicator, with no message.
					iActivity.hideLoading();
				}
			}
			else {
				iActivity.toastLong(R.string.tip_illegal_qrcode);
				iActivity.hideLoading();
			}
		}
		catch (Exception e) {
			// Any exception while dispatching shows a generic "cannot recognize" toast and clears
			// the indicator.
			iActivity.toastLong("无法识别");
			Log.e(TAG, "---JSONException", e);
			iActivity.hideLoading();
		}
	}

	/**
	 * Carrier between parsing and the listeners; timeCode is a bookmark in seconds, which
	 * FlyVideoPlayer multiplies by 1000.
	 */
	static class PlayInfo {
		private int playType;
		private String code;// 直播资源code，点播asset_id
		String name;
		int timeCode;// 点播书签
		String shiftTime;
		String endTime;
		private String tsID;
		private String serviceID;

		private PlayInfo() {
		}
	}

	static final class GetChannelListener extends RequestListener {
		final IBaseActivity iActivity;
		final PlayInfo info;
		final boolean needAuth;
		final int playType;

		private GetChannelListener(IBaseActivity iActivity, PlayInfo info, boolean needAuth, int playType) {
			this.iActivity = iActivity;
			this.info = info;
			this.needAuth = needAuth;
			this.playType = playType;
		}

		@Override
		public void onComplete(BaseJsonBean jsonBean) {
			// The indicator is hidden before auth runs, and authSuccess hides it again after
			// starting the player.
			iActivity.hideLoading();
			try {
				ChannelInfoJson channelInfoJson = (ChannelInfoJson) jsonBean;
				// Only a non-null response with ret 0 and a channel proceeds; everything else
				// falls through to the unsupported-channel toast.
				if (channelInfoJson != null && channelInfoJson.getRet() == 0) {
					final ChannelInfo channelInfo = channelInfoJson.getChannelInfo();
					if (channelInfo != null) {
						FlyPlayHelper.auth(iActivity.getContext(), channelInfo, PlayType.getEnum(playType), needAuth, new AuthCallBack() {
							@Override
							public void authSuccess() {
								Intent intent = new Intent(iActivity.getContext(), FlyVideoPlayer.class);
								intent.putExtra("playType", playType);
								intent.putExtra("timeCode", info.timeCode);
								if (playType == PlayType.PLAYBACK.getValue()) {
									try {
										// Both stamps become epoch seconds; if either parse or the
										// name decode fails, the playback extras are left out and
										// the player falls back to its defaults of 0.
										long shifttimeLong = dateParser.parse(info.shiftTime).getTime() / 1000;
										long shiftendLong = dateParser.parse(info.endTime).getTime() / 1000;
										intent.putExtra("programName", URLDecoder.decode(info.name, "UTF-8"));
										intent.putExtra("shifttime", shifttimeLong);
										intent.putExtra("shiftend", shiftendLong);
									}
									catch (Exception e) {
										Log.e(TAG, "Oops", e);
									}
								}
								intent.putExtra("needAuth", needAuth);
								intent.putExtra("channelCode", channelInfo.getResourceCode());
								intent.putExtra("channelName", channelInfo.getChannelName());
								intent.putExtra("videoType", channelInfo.getVideoType());
								iActivity.getContext().startActivity(intent);
								iActivity.hideLoading();
							}
						});
						// Returns whether or not authorization passed, so a refusal shows only the
						// dialog and not the toast below.
						return;
					}
				}
			}
			catch (Exception e) {
				Log.e(TAG, "Oops", e);
			}
			iActivity.toastLong(R.string.tip_terminal_not_support_channel);
		}

		@Override
		public void onError(IDFError error) {
			super.onError(error);
			iActivity.toastLong(R.string.tip_get_channel_info_fail);
			iActivity.hideLoading();
		}
	}

	static final class GetAssetDetailListener extends RequestListener {
		final boolean isOld;
		final PlayInfo info;
		final IBaseActivity iActivity;
		private final boolean needAuth;

		private GetAssetDetailListener(boolean isOld, PlayInfo info, IBaseActivity iActivity, boolean needAuth) {
			this.isOld = isOld;
			this.info = info;
			this.iActivity = iActivity;
			this.needAuth = needAuth;
		}

		@Override
		public void onComplete(BaseJsonBean jsonBean) {
			iActivity.hideLoading();
			super.onComplete(jsonBean);
			if (jsonBean != null) {
				try {
					// The context is cast to Activity for checkResult, and both that check and ret
					// 0 must pass before the asset is used.
					boolean bol = BaseJsonBean.checkResult((Activity) iActivity.getContext(), jsonBean);
					if (bol && jsonBean.getRet() == 0) {
						AssetDetailJson data = (AssetDetailJson) jsonBean;
						final AssetInfo mAssetInfo = data.getAssetInfo();

						// With a null asset auth does nothing, so no player starts and the check
						// below falls through to the unsupported-asset toast.
						FlyPlayHelper.auth(iActivity.getContext(), mAssetInfo, needAuth, new AuthCallBack() {
							@Override
							public void authSuccess() {
								if (isOld) {
									playVodOld(iActivity.getContext(), mAssetInfo);
								}
								else {
									playVodNew(iActivity.getContext(), mAssetInfo, info.timeCode);
								}
							}
						});
						if (mAssetInfo != null)
							return;
					}
				}
				catch (Exception e) {
					Log.e(TAG, "Oops", e);
				}
			}
			iActivity.toastLong(R.string.tip_terminal_not_support_asset);
		}

		@Override
		public void onError(IDFError error) {
			iActivity.toastLong(R.string.tip_get_asset_info_fail);
			super.onError(error);
			iActivity.hideLoading();
		}

		/**
		 * Builds an implicit intent whose action comes from a string resource; the poster URL is
		 * the first poster's local path, or null when there is none.
		 */
		final void playVodOld(Context mContext, AssetInfo mAssetInfo) {
			if (mAssetInfo != null) {
				Intent videoPlayerIntent = new Intent();
				videoPlayerIntent.setAction(mContext.getString(R.string.activity_vodplayergroup));
				String resourceCode = mAssetInfo.getResourceCode();
				String resourceName = mAssetInfo.getAssetName();
				String imageUrl = null;
				List<Poster> posters = mAssetInfo.getPosterInfo();
				if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())) {
					imageUrl = posters.get(0).getLocalPath();
				}
				int videoType = mAssetInfo.getVideoType();
				int playType = PlayType.VOD.getValue();
				int type = mAssetInfo.getType();
				String assetID = mAssetInfo.getAssetID();
				videoPlayerIntent.putExtra("resourceCode", resourceCode);
				videoPlayerIntent.putExtra("assetID", assetID);
				videoPlayerIntent.putExtra("assertTitle", resourceName);
				videoPlayerIntent.putExtra("posterUrl", imageUrl);
				videoPlayerIntent.putExtra("sourceType", 2);
				videoPlayerIntent.putExtra("type", type);
				videoPlayerIntent.putExtra("videoType", videoType);
				videoPlayerIntent.putExtra("playType", playType);
				if (mAssetInfo.getProduct() != null)
					videoPlayerIntent.putExtra("productCode", mAssetInfo.getProduct().getProductCode());
				mContext.startActivity(videoPlayerIntent);
			}
		}

		/**
		 * Hands the whole AssetInfo to FlyVideoPlayer, which reads it back with
		 * getSerializableExtra under the "asset" key.
		 */
		final void playVodNew(Context mContext, AssetInfo mAssetInfo, int timeCode) {
			if (mAssetInfo != null) {
				Intent intent = new Intent(mContext, FlyVideoPlayer.class);
				intent.putExtra("needAuth", needAuth);
				intent.putExtra("playType", PlayType.VOD.getValue());
				intent.putExtra("timeCode", timeCode);
				intent.putExtra("asset", mAssetInfo);
				mContext.startActivity(intent);
			}
		}
	}

	interface AuthCallBack {
		void authSuccess();
	}

	/**
	 * On-demand check: asynchronous through the user-center agent when needAuth is set, succeeding
	 * only on ret 0 with authFlag "Y"; immediate success otherwise, and no callback at all for a
	 * null asset.
	 */
	private static void auth(final Context mContext, AssetInfo mAssetInfo, final boolean needAuth, final AuthCallBack callback) {
		if (mAssetInfo != null) {
			if (needAuth) {
				IDFUserCenterAgent authAgent = IDFUserCenterAgent.getInstance();
				AuthParameters parameters = new AuthParameters();
				Session session = Session.getInstance();
				parameters.setUserCode(session.getUserCode());
				parameters.setResourceCode(mAssetInfo.getResourceCode());
				parameters.setPlayType(PlayType.VOD.getValue());
				authAgent.auth(parameters, new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						AuthInfoJson result = (AuthInfoJson) jsonBean;
						boolean authResult = false;
						if (result != null && result.getRet() == 0 && result.getAuthFlag().equals("Y")) {
							authResult = true;
						}
						processAuthResult(mContext, callback, authResult);
					}
				});
			}
			else {
				processAuthResult(mContext, callback, true);
			}
		}
	}

	/**
	 * Channel check is synchronous: IDFManager.canPlay decides by resource code and play type, and
	 * skipping auth counts as allowed.
	 */
	private static void auth(final Context mContext, ChannelInfo mChannelInfo, PlayType playType, boolean needAuth, final AuthCallBack callback) {
		boolean authResult = true;
		if (needAuth) {
			authResult = IDFManager.canPlay(mChannelInfo.getResourceCode(), playType);
		}
		processAuthResult(mContext, callback, authResult);
	}

	/**
	 * Success runs the callback on the calling thread; failure shows a one-button dialog saying
	 * the resource is not subscribed.
	 */
	private static void processAuthResult(final Context mContext, final AuthCallBack callback, boolean authResult) {
		if (authResult) {
			callback.authSuccess();
		}
		else {
			new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("您未订购该资源，无法播放").setPositiveButton("确定", null).show();
		}
	}

	/**
	 * Prefers the asset id over the resource code as the lookup code; the play type is copied
	 * unchecked, so play filters unknown types.
	 */
	private static PlayInfo convert(ResourceInfo info) {
		PlayInfo playInfo = new PlayInfo();
		playInfo.code = info.getAssetID() == null ? info.getResourceCode() : info.getAssetID();
		try {
			playInfo.name = URLDecoder.decode(info.getResourceName(), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		playInfo.playType = info.getPlayType();
		playInfo.shiftTime = info.getShiftTime();
		playInfo.endTime = info.getShiftEnd();
		playInfo.timeCode = info.getTimeCode();
		playInfo.tsID = info.getTsID();
		playInfo.serviceID = info.getServiceID();
		return playInfo;
	}
}
