/*
 * Shows a grid of assets related to a resource code. It fetches the list when its view is created
 * and again when the refresh button is tapped. Each request's listener clears the adapter and
 * loads the new list into it. The listener then posts a message code to mHandler. The handler
 * either attaches the adapter to the grid or shows the error layout with a matching text. The
 * activity from onAttach supplies the adapter's context and the error strings.
 */
package com.galtedex.dvbott.vod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtedex.dvbott.adapter.MovieAdapter;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetRelateAssetParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

public class VodRecommendFragment extends Fragment {
	protected int relateResourceSignNum = 0;
	private LinearLayout mRelative_layout;
	private GridView programRelativeGridView;
	private MovieAdapter movieAdapter;
	private List<String> mImageUriList;
	private List<AssetListInfo> data;
	private LinearLayout noNetWorkLayout;
	private Activity mActivity;
	private TextView errorTip;
	private Button refreshbtn;
	// view变量
	private ProgressBar loadingBar;
	private String resourceCode;
	public static AssetInfo mAssetInfo;
	private VodActivity iPlayer;
	/**
	 * Message codes for mHandler, numbered 400 to 403 so they differ from the introduction
	 * fragment's 200 range.
	 */
	private static final int CONNECTION_TIME_OUT = 400;
	private static final int CONNECTION_FAILED = 401;
	private static final int CONNECTION_SUCCESS = 402;
	private static final int CONNECTION_NO_NETWORK = 403;

	public static VodRecommendFragment newInstance(String resourceCode) {
		VodRecommendFragment newFragment = new VodRecommendFragment();
		Bundle bundle = new Bundle();
		bundle.putString(
				"resourceCode", resourceCode);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceCode = getArguments().getString("resourceCode");
		mImageUriList = new ArrayList<String>();
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building the adapter and for reading error strings in mHandler.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.video_detail_relative, container, false);
		// Both this field and noNetWorkLayout are bound to relative_no_network, so hiding either
		// one hides the same error layout.
		mRelative_layout = (LinearLayout) fragview
				.findViewById(R.id.relative_no_network);
		programRelativeGridView = (GridView) fragview
				.findViewById(R.id.program_relative);
		noNetWorkLayout = (LinearLayout) fragview
				.findViewById(R.id.relative_no_network);
		errorTip = (TextView) fragview.findViewById(R.id.relative_hint_text);
		refreshbtn = (Button) fragview.findViewById(R.id.relative_refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A refresh repeats the request for the resource code read in onCreate.
				getRecommendData(resourceCode);
			}
		});
		loadingBar = (ProgressBar) fragview.findViewById(R.id.relative_loading_bar);
		// The adapter takes whatever iPlayer holds at this moment, so setPlayer must be called
		// before the view is created for the adapter to get the player.
		movieAdapter = new MovieAdapter(mActivity, true, iPlayer);
		getRecommendData(resourceCode);
		return fragview;
	}
	
	
	public void getRecommendData(String resourceCode) {
		GetRelateAssetParameters parameters = new GetRelateAssetParameters();
		parameters.setResourceCode(resourceCode);
		IDFMsisAgent.getInstance().getRelateAsset(parameters,
				new RequestListener() {

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						hideLoadingBar();
						// An error hides the bar and shows the failure text through mHandler.
						mHandler.sendEmptyMessage(CONNECTION_FAILED);
					}

					@Override
					public void onComplete(BaseJsonBean jsonBean) {

						super.onComplete(jsonBean);
						try {
							if (jsonBean != null) {
								boolean bol = BaseJsonBean.checkResult(
												getActivity(), jsonBean);
								if (bol) {
									if (jsonBean.getRet() == 0) {
										if(!IDFTextUtil.isNull(movieAdapter)){
											// Clearing first means the adapter holds only the
											// latest response's list, not lists from earlier
											// refreshes.
											movieAdapter.removeAllDatas();
										}
										AssetListJson result = (AssetListJson) jsonBean;
										// The same list is also kept in data because mHandler
										// passes it to relateResource on CONNECTION_SUCCESS.
										data = result.getAssetList();
										movieAdapter.addNewData(result
												.getAssetList());
										mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
									} else {
										mHandler.sendEmptyMessage(CONNECTION_FAILED);
									}
								} else {
									mHandler.sendEmptyMessage(CONNECTION_FAILED);
								}
							} else {
								mHandler.sendEmptyMessage(CONNECTION_FAILED);
							}

						} catch (Exception e) {
							IDFLog.print(Log.ERROR, e.getMessage());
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
			// Every message hides the loading bar before the switch picks the view state.
			hideLoadingBar();
			switch (msg.what) {
			// 连接成功
			case CONNECTION_SUCCESS:
				noNetWorkLayout.setVisibility(View.GONE);
				// The adapter was filled in the listener; here it is only attached to the grid.
				relateResource(data);
				break;
			// 超时失败
			case CONNECTION_TIME_OUT:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mActivity.getString(R.string.request_net_work_timeout));
				break;
			// 未连接到网络
			case CONNECTION_NO_NETWORK:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mActivity.getString(R.string.check_network));
				break;
			// 获取数据失败
			case CONNECTION_FAILED:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mActivity.getString(R.string.get_data_fail));
				break;
			}
		}
	};

	/*
	 * 相关推荐 事件
	 * 
	 * @param data
	 */
	public void relateResource(List<AssetListInfo> data) {
		if (data != null) {
			// An empty list skips attaching the adapter, but the error layout is still hidden
			// below.
			if (data != null && data.size() > 0) {
				mImageUriList.clear();
				programRelativeGridView.setAdapter(movieAdapter);
				for (AssetListInfo list : data) {
					List<Poster> posters = list.getPosterInfo();
					// Only the first poster of each asset counts; its local path is collected into
					// mImageUriList, which is cleared first so that repeated refreshes do not pile
					// up entries.
					if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0))) {
						Poster pt = posters.get(0);
						if (pt != null) {
							String posterUrl = pt.getLocalPath();
							mImageUriList.add(posterUrl);
						}
					}
				}
			}
			// The layout hidden here is the same no-network layout, so a non-null list always
			// clears the error view.
			mRelative_layout.setVisibility(View.GONE);
		}
	}

	// 显示等待图标
	public void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	// 隐藏等待图标
	public void hideLoadingBar() {
		loadingBar.setVisibility(View.GONE);
	}

	public void setPlayer(VodActivity topContext) {
		// A value that IDFTextUtil.isNull reports leaves iPlayer unchanged.
		if(!IDFTextUtil.isNull(topContext)){
			iPlayer = (VodActivity) topContext;
		}
	}
	
}
