/*
 * Shows a video asset's introduction (leading actors, director, type label and long summary) and
 * refreshes it from the server. The view is first filled from whichever asset object newInstance
 * received: the list entry is preferred, and the asset detail is used otherwise. getDetailData
 * then requests the asset detail for the resource code. The request listener shows or hides the
 * loading bar itself, and it reports results by posting message codes to mHandler. mHandler
 * updates the views and, on success, refills them from the fetched asset. The fetched asset is
 * also passed to the activity given to setPlayer.
 */
package com.galtedex.dvbott.vod.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetAssetDetailParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;

public class VodIntroductionFragment extends Fragment {
	private TextView pCularAssetActors;
	private TextView programIntroduceView;
	TextView typeText;
	private Resources resources;
	protected int relateResourceSignNum = 0;
	/**
	 * Holds the last detail response whose ret was 0; mAssetInfo is replaced with the asset info
	 * taken from it.
	 */
	private AssetDetailJson data;
	LinearLayout noNetWorkLayout;
	TextView errorTip;
	Button refreshbtn;
	// view变量
	ProgressBar loadingBar;
	private TextView directorView;

	private String resourceCode;
	private AssetListInfo mAssetListInfo;
	private AssetInfo mAssetInfo;
	/**
	 * Set only through setPlayer; when present, it receives each successfully fetched asset info
	 * through resetAssetInfo.
	 */
	private VodActivity player;
	/**
	 * Message codes handled by mHandler; this class uses 200 to 203, while the recommend fragment
	 * uses 400 to 403.
	 */
	private static final int CONNECTION_TIME_OUT = 200;
	private static final int CONNECTION_FAILED = 201;
	private static final int CONNECTION_SUCCESS = 202;
	private static final int CONNECTION_NO_NETWORK = 203;

	private boolean isVerifySuccess = false;
	/**
	 * Only the resource code goes into the arguments bundle; the two asset objects are assigned
	 * straight to fields of the new instance.
	 */
	public static VodIntroductionFragment newInstance(String resourceCode,
			AssetListInfo assetListInfo, AssetInfo mAssetInfo) {
		VodIntroductionFragment newFragment = new VodIntroductionFragment();
		Bundle bundle = new Bundle();
		bundle.putString(
				"resourceCode", resourceCode);
		newFragment.setArguments(bundle);
		newFragment.mAssetListInfo = assetListInfo;
		newFragment.mAssetInfo = mAssetInfo;
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached because setDetailData, setProgramDetailData and mHandler all build their labels
		// from it; onStart fetches it again.
		resources = getResources();
		resourceCode = getArguments().getString(
				"resourceCode");
	}
	
	@Override
	public void onStart() {
		resources = getResources();
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragview = inflater.inflate(
				R.layout.video_detail_introduction, container, false);
		pCularAssetActors = (TextView) fragview
				.findViewById(R.id.pro_major);
		programIntroduceView = (TextView) fragview
				.findViewById(R.id.pro_intro);
		typeText = (TextView) fragview.findViewById(R.id.pro_type);
		noNetWorkLayout = (LinearLayout) fragview
				.findViewById(R.id.introduction_no_network);
		errorTip = (TextView) fragview
				.findViewById(R.id.introduction_hint_text);
		refreshbtn = (Button) fragview
				.findViewById(R.id.introduction_refresh);
		directorView = (TextView) fragview.findViewById(R.id.pro_direct);
		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		loadingBar = (ProgressBar) fragview
				.findViewById(R.id.introduction_loading_bar);
		// The list entry wins when both objects are present; with neither, the views keep their
		// layout defaults until the request succeeds.
		if (mAssetListInfo != null) {
			setDetailData();
		} else if (mAssetInfo != null) {
			setProgramDetailData();
		}
		// The detail request runs on every view creation, so the data shown above is provisional
		// and is replaced once CONNECTION_SUCCESS is handled.
		getDetailData();
		return fragview;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/*
	 * 重置显示数据
	 */
	private void setProgramDetailData() {

		// 演员
		String name = mAssetInfo.getLeadingActor();
		// The literal text "null" is treated like a missing value, so the actors row is hidden in
		// both cases.
		if (name == null || name.equals("null")) {
			pCularAssetActors.setVisibility(View.GONE);
		} else {
			pCularAssetActors.setVisibility(View.VISIBLE);
			pCularAssetActors.setText(resources.getString(R.string.video_major)
					+ name);
		}
		
		// 导演
		String director = mAssetInfo.getDirector();
		if (IDFTextUtil.isNull(director)) {
			directorView.setVisibility(View.GONE);
		} else {
			directorView.setVisibility(View.VISIBLE);
			directorView.setText(resources.getString(R.string.director)+director);
		}

		// 简介
		if (mAssetInfo.getSummaryLong() == null
				|| mAssetInfo.getSummaryLong().length() <= 0) {
			programIntroduceView.setText(resources
					.getString(R.string.video_unknown));
		} else {
			programIntroduceView.setText(mAssetInfo
					.getSummaryLong());
		}

		// 类型
		String type = mAssetInfo.getAssetTypes();
		if (IDFTextUtil.isNull(type)) {
			typeText.setVisibility(View.GONE);
		} else {
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(resources.getString(R.string.video_detail_type)
					+ type);
		}
	}

	/*
	 * 重置显示数据
	 */
	private void setDetailData() {

		String director;

		// Only the director comes from mAssetInfo here; the list entry supplies actors, type and
		// summary.
		if (mAssetInfo == null || mAssetInfo.getDirector() == null) {
			director = resources.getString(R.string.video_unknown);
		} else {
			director = mAssetInfo.getDirector();
		}
		directorView.setText(resources.getString(R.string.director) + director);

		pCularAssetActors.setText(resources.getString(R.string.video_major)
				+ mAssetListInfo.getLeadingActor());

		String type = mAssetListInfo.getAssetTypes();
		// The type row is made visible only when getType() equals 1 and the type text is
		// non-blank; otherwise its visibility is not changed.
		if (!IDFTextUtil.isNull(mAssetListInfo.getType())
				&& mAssetListInfo.getType() == 1 && !IDFTextUtil.isNull(type)) {
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(resources.getString(R.string.video_detail_type)
					+ type);
		}
		if (mAssetListInfo.getSummaryLong() == null
				|| mAssetListInfo.getSummaryLong().length() <= 0) {
			programIntroduceView.setText(resources
					.getString(R.string.video_unknown));
		} else {
			programIntroduceView
					.setText(mAssetListInfo.getSummaryLong());
		}
	}

	/*
	 * 获取内容详细
	 */

	public void getDetailData() {
		GetAssetDetailParameters parameters = new GetAssetDetailParameters();
		parameters.setResourceCode(resourceCode);
		// The listener's onStart shows the loading bar and onError hides it; onComplete leaves
		// hiding to mHandler through the posted message.
		IDFMsisAgent.getInstance().getAssetDetail(parameters,
				new RequestListener() {

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						hideLoadingBar();
					}

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						super.onComplete(jsonBean);
						try {
							if (jsonBean != null) {
								// The ret check below is reached only after checkResult accepts
								// the response.
								boolean bol = BaseJsonBean.checkResult(
												getActivity(), jsonBean);

								if (bol) {
									if (jsonBean.getRet() == 0) {
										data = (AssetDetailJson) jsonBean;
										mAssetInfo = data
												.getAssetInfo();
										if (mAssetInfo != null) {
											// The message is posted before the player is updated,
											// so resetAssetInfo runs before the handler refills
											// the views.
											mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
											if (player != null) {
												player.resetAssetInfo(mAssetInfo);
											}
										}
									} else {
										mHandler.sendEmptyMessage(CONNECTION_FAILED);
									}
								} else {
									mHandler.sendEmptyMessage(CONNECTION_FAILED);
								}
							} else {
								// A null response, a failed checkResult or a nonzero ret posts
								// CONNECTION_FAILED. A null asset info posts nothing, so the
								// current view state stays.
								mHandler.sendEmptyMessage(CONNECTION_FAILED);
							}

						} catch (Exception e) {
							// An exception only hides the bar and logs; no message is posted, so
							// the error layout is not shown.
							hideLoadingBar();
							Log.e("VodIntro", "", e);
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						showLoadingBar();
					}

				});

	}

	/**
	 * 数据返回并做异常处理后返回在此操作
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading bar is hidden first for every message code, known or not.
			hideLoadingBar();
			switch (msg.what) {
			// 连接成功
			case CONNECTION_SUCCESS:
				// On success the error layout is hidden, and the views are rebuilt from the
				// mAssetInfo stored by the listener.
				noNetWorkLayout.setVisibility(View.GONE);
				if (mAssetInfo != null) {
					setProgramDetailData();
				}
				break;
			// 超时失败
			case CONNECTION_TIME_OUT:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				// getActivity() returns null once the fragment is detached, so the branches that call
				// it need the fragment attached when the message is handled.
				errorTip.setText(getActivity().getString(R.string.request_net_work_timeout));
				break;
			// 未连接到网络
			case CONNECTION_NO_NETWORK:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(getActivity().getString(R.string.check_network));
				break;
			// 获取数据失败
			case CONNECTION_FAILED:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				// The failure text comes from the cached resources, so this branch does not depend
				// on getActivity.
				errorTip.setText(resources.getString(R.string.get_data_fail));
				break;
			}
		}
	};

	// 显示等待图标
	public void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	// 隐藏等待图标
	public void hideLoadingBar() {
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * A value that IDFTextUtil.isNull reports is ignored, which keeps any player set earlier.
	 */
	public void setPlayer(VodActivity topContext) {
		if(!IDFTextUtil.isNull(topContext)){
			player = (VodActivity) topContext;
		}
	}
}
