/*
 * Loads the episode list of one video package, shows it as a grid paged 20 episodes at a time with
 * one range button per page, and tells the hosting VodActivity which episode to play. The path
 * runs from onCreateView to getAssertListData, whose callback posts a code to mHandler; EPISODE_OK
 * leads to getEcisodePackage, which builds the buttons and first page, picks the start index from
 * realRCode or watch history, then starts playback through setAssetListInfoList. Grid clicks and
 * turnToNext later move vodNum, the shared zero-based index into chaptersAssetList. setPlayer has
 * to be called before the list arrives, since getEcisodePackage uses iPlayer without a null check.
 */
package com.galtedex.dvbott.vod.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.video.adapter.TvSelectedGridAdapter;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.bookmark.History;
import com.galtedex.transport.dto.bookmark.HistorysJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetAssetListByPackageCodeParameters;
import com.galtedex.transport.requestparameters.QueryHistoryParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;

/**
 * The player reports episode changes through turnToNext, so the grid highlight follows playback
 * that this fragment did not start.
 */
public class VodEcisodeFragment extends Fragment implements AbsBaseVideoPlayer.OnchangeEsicodeListener {

	private String TAG = "EcisodeFragment";
	private TextView errorTip;
	private LinearLayout noNetWorkLayout;
	private VodActivity iPlayer;

	/**
	 * Message codes posted by the request callback and handled in mHandler, which hides the
	 * loading bar and then shows the matching error tip or builds the list.
	 */
	private static final int CONNECTION_TIME_OUT = 600;
	private static final int CONNECTION_FAILED = 601;
	private static final int EPISODE_OK = 602;
	private static final int CONNECTION_NO_NETWORK = 603;
	private ProgressBar loadingBar;
	private GridView episode_gridview;
	/**
	 * Holds the full fetched list until a range button is clicked, then holds only that page's
	 * slice.
	 */
	private ArrayList<AssetListInfo> data;
	private Resources resources;
	private LinearLayout mBut_layout;
	private Button oldSelectedEcisodeBtn, mEpisode_refresh_but;
	private Activity mContext;
	private TvSelectedGridAdapter mTeleplayChaptersGridAdapter;
	/**
	 * Full episode list; every index stored in vodNum points into this list, not into the page
	 * shown.
	 */
	private ArrayList<AssetListInfo> chaptersAssetList;
	protected int relateResourceSignNum = 0;
	private String mResCode;
	private String realRCode;
	/**
	 * -1 means no episode chosen yet; setAssetListInfoList turns -1 into 0 before playing.
	 */
	private int vodNum = -1;
	private int rawTimeCode = 0;
	/**
	 * The codes go into the arguments bundle and are read back in onCreate; resourceCode names the
	 * package to fetch and realRCode is an optional episode to start on.
	 */
	public static VodEcisodeFragment newInstance(String resourceCode,
			String realRCode) {
		VodEcisodeFragment newFragment = new VodEcisodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("resourceCode", resourceCode);
		bundle.putString("realRCode", realRCode);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		resources = getResources();
		mResCode = args.getString("resourceCode");
		realRCode = args.getString("realRCode");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.video_detail_episode,
				container, false);
		noNetWorkLayout = (LinearLayout) fragview
				.findViewById(R.id.detail_no_network);
		mBut_layout = (LinearLayout) fragview.findViewById(R.id.but_layout);
		errorTip = (TextView) fragview.findViewById(R.id.detail_hint_text);
		loadingBar = (ProgressBar) fragview
				.findViewById(R.id.episode_loading_bar);
		mEpisode_refresh_but = (Button) fragview
				.findViewById(R.id.detail_refresh);
		mEpisode_refresh_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAssertListData(mResCode);
			}
		});
		episode_gridview = (GridView) fragview
				.findViewById(R.id.episode_gridview);
		// The request is skipped when data already holds items; with no network only the
		// check_network tip is shown.
		if (NetTransportUtil.isNetworkAvailable(mContext)) {
			if (data == null || data.size() == 0) {
				getAssertListData(mResCode);
			}

		} else {
			mHandler.sendEmptyMessage(CONNECTION_NO_NETWORK);
		}

		return fragview;
	}

	/**
	 * onStart shows the loading bar. On completion a passing checkResult with ret 0 stores the
	 * list and posts EPISODE_OK, while a null bean, a failed check or a nonzero ret post
	 * CONNECTION_FAILED. onError only hides the bar, so no tip appears on that path.
	 */
	public void getAssertListData(String resourceCode) {
		GetAssetListByPackageCodeParameters parameters = new GetAssetListByPackageCodeParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setUserCode(Session.getInstance().getUserCode());
		IDFMsisAgent.getInstance().getAssetListByPackageCode(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						super.onComplete(jsonBean);
						try {
							if (jsonBean != null) {
								boolean bol = BaseJsonBean.checkResult(
										getActivity(), jsonBean);
								if (bol) {
									if (jsonBean.getRet() == 0) {
										AssetListJson   result= (AssetListJson)jsonBean;
											data=(ArrayList<AssetListInfo>) result.getAssetList();
									
										mHandler.sendEmptyMessage(EPISODE_OK);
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
							// Any exception thrown while reading the response, a failed cast
							// included, is reported with the timeout tip.
							mHandler.sendEmptyMessage(CONNECTION_TIME_OUT);
							IDFLog.print(Log.ERROR, e.getMessage());
						}
					}

					public void onStart() {
						super.onStart();
						showLoadingBar();
					};

					public void onError(IDFError error) {
						super.onError(error);
						hideLoadingBar();
					}
				});
	}

	public TvSelectedGridAdapter getmTeleplayChaptersGridAdapter() {
		return mTeleplayChaptersGridAdapter;
	}

	public void setmTeleplayChaptersGridAdapter(
			TvSelectedGridAdapter mTeleplayChaptersGridAdapter) {
		this.mTeleplayChaptersGridAdapter = mTeleplayChaptersGridAdapter;
	}

	/**
	 * A null or empty list leaves the grid and buttons as they were and starts no playback.
	 */
	public void getEcisodePackage(final ArrayList<AssetListInfo> data) {
		if (data != null) {
			if (data.size() != 0) {
				chaptersAssetList = data;
				iPlayer.setFirstEcisode(data.get(0));
				generateBtnList(getBtnContentList());
				int endEpios;
				// The first page holds at most 20 items; with 45 episodes it shows episodes 1 to
				// 20.
				if (chaptersAssetList.size() > 20) {
					endEpios = 20;
				} else {
					endEpios = chaptersAssetList.size();
				}
				ArrayList<AssetListInfo> firstPageData = new ArrayList<AssetListInfo>();
				for (int j = 0; j < endEpios; j++) {
					firstPageData.add(chaptersAssetList.get(j));
				}
				// The last argument is the episode number of the page's first cell, which is 1
				// here; vodNum may still be -1 at this point and is set on the adapter again once
				// it is known.
				mTeleplayChaptersGridAdapter = new TvSelectedGridAdapter(
						firstPageData, mContext, vodNum, 1);
				episode_gridview.setAdapter(mTeleplayChaptersGridAdapter);
				episode_gridview.setOnItemClickListener(itemClickListener);
				// The first episode whose resource code equals realRCode becomes the start index.
				if (realRCode != null) {
					for (int j = 0; j < chaptersAssetList.size(); j++) {
						if (chaptersAssetList.get(j).getResourceCode()
								.equals(realRCode)) {
							vodNum = j;
							break;
						}
					}
				}
				// With a known index playback starts at once; otherwise the watch history is
				// queried and playback starts in its callback.
				if (vodNum > -1) {
					setAssetListInfoList(data);
					mTeleplayChaptersGridAdapter.setmVodNum(vodNum);
				} else {
					// 历史播放记录功能
					QueryHistoryParameters parameters = new QueryHistoryParameters();
					parameters.setUserCode(Session.getInstance()
							.getUserCode());
					parameters
							.setUserName(Session.getInstance().getUserName());
					IDFUserCenterAgent.getInstance().queryHistory(
							parameters, new RequestListener() {

								@Override
								public void onComplete(
										BaseJsonBean baseJsonBean) {
									HistorysJson result = (HistorysJson) baseJsonBean;
									if (!IDFTextUtil.isNull(result)
											&& !IDFTextUtil.isNull(result
													.getHistoryList())) {
										ArrayList<History> historys = result
												.getHistoryList();
										int historyListCount = historys
												.size();
										int chaptersAssetListCount = chaptersAssetList
												.size();
										// Loop stops as soon as vodNum is set, so the first
										// history entry of this package whose episode is still in
										// the list wins.
										for (int i = 0; i < historyListCount
												&& vodNum == -1; i++) {
											String packageResourceCode = historys
													.get(i)
													.getAssetPkgResourceCode();
											String resourceCode = historys
													.get(i)
													.getResourceCode();
											// Entries belonging to other packages are skipped by
											// comparing their package code with mResCode.
											if (mResCode
													.equals(packageResourceCode)) {
												for (int j = 0; j < chaptersAssetListCount; j++) {
													if (chaptersAssetList
															.get(j)
															.getResourceCode()
															.equals(resourceCode)) {
														vodNum = j;
														break;
													}
												}
											}
										}

									}
									// This runs even when the history is empty or has no match, so
									// playback still starts, falling back to the first episode.
									setAssetListInfoList(data);
									mTeleplayChaptersGridAdapter
											.setmVodNum(vodNum);
								}

							});
				}
			}
		}
	}

	/**
	 * Hands the full list to the player, stores the chosen episode's bitrates in MyApplication,
	 * then plays it. Callers pass only non-empty lists, so the data.get index is in range: with
	 * vodNum -1 it becomes 0 and episode 1 plays.
	 */
	private void setAssetListInfoList(ArrayList<AssetListInfo> data) {
		if (iPlayer != null) {
			iPlayer.setEcisodeList(data);
		}
		vodNum = (vodNum == -1) ? 0 : vodNum;
		AssetListInfo assetListInfo = data.get(vodNum);
		if (data != null && assetListInfo != null) {
			if (iPlayer != null) {
				MyApplication.videoBitrates = assetListInfo.getVideoBitrates();
				iPlayer.resetAndPlayForEcisode(assetListInfo.getResourceCode(),
						assetListInfo.getAssetName(),
						assetListInfo.getAssetID(), vodNum);
			}
		}
	}

	private void playInsideEcisode(AssetListInfo assertListInfo) {
		iPlayer.resetAndPlay(assertListInfo, vodNum);
	}

	/**
	 * Builds one "start-end" label per page of 20, one-based: 45 items give "1-20", "21-40" and
	 * "41-45", and 40 items give only "1-20" and "21-40". The click handler parses these labels
	 * back, so the format has to stay as it is.
	 */
	private ArrayList<String> getBtnContentList() {
		ArrayList<String> btnContentList = new ArrayList<String>();
		int sum;
		int i;
		sum = chaptersAssetList.size();// 获取列表项数
		int fullPageCount = sum / 20;
		int remainder = sum % 20;
		for (i = 0; i < fullPageCount; i++) { // 生成items list
			btnContentList.add(String.valueOf(i * 20 + 1) + "-"
					+ String.valueOf((i + 1) * 20));
		}
		if (remainder != 0) {
			btnContentList.add(String.valueOf(fullPageCount * 20 + 1) + "-"
					+ String.valueOf(sum));
		}
		return btnContentList;
	}

	/**
	 * Clears old buttons first so a second call does not duplicate them; each button's id is its
	 * page index.
	 */
	private void generateBtnList(ArrayList<String> btnContentList) {

		if (btnContentList != null) {
			mBut_layout.removeAllViews();
			int index = 0;
			for (String btnContent : btnContentList) {
				Button codeBtn = new Button(mContext);
				int btnWidth = mContext.getResources().getDimensionPixelSize(
						R.dimen.ecisode_btn_width);
				int btnHeight = mContext.getResources().getDimensionPixelSize(
						R.dimen.ecisode_btn_height);
				setBtnAttribute(codeBtn, btnContent, index,
						R.drawable.video_episode_bg_selector,
						R.color.login_tips_text_color, PlayerUtils.Px2Dp(
								mContext, 19.0F), btnWidth, btnHeight);
				// The first page is shown by default, so its button starts with the focused
				// background and becomes the selected button.
				if (index == 0) {
					oldSelectedEcisodeBtn = codeBtn;
					oldSelectedEcisodeBtn
							.setBackgroundResource(R.drawable.video_episode_but_foc_bg);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth, btnHeight);
				params.leftMargin = 30;
				mBut_layout.addView(codeBtn, params);
				index++;
			}
		}

	}

	/**
	 * The click handler keeps one selected button at a time and rebuilds the grid for the clicked
	 * page. Text size is left at the default for the TOPWAY package type.
	 */
	private void setBtnAttribute(final Button codeBtn,
			final String btnContent, final int id, int backGroundColor,
			int textColor, int textSize, int width, int height) {
		if (codeBtn != null) {
			codeBtn.setBackgroundResource(backGroundColor);
			codeBtn.setTextColor(mContext.getResources().getColor(textColor));
			if (MyApplication.packageType != PackageType.TOPWAY) {
				codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			}
			codeBtn.setId(id);
			codeBtn.setText(btnContent);
			codeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button clickBtn = (Button) v;
					if (clickBtn != oldSelectedEcisodeBtn) {
						/***
						 * oldSelectedEcisodeBtn:上一个点击的button clickBtn:v
						 * **/
						if (oldSelectedEcisodeBtn != null) {
							/***
							 * 如果上一个点击按钮不为空,则修改上一个点击按钮的背景图片
							 * **/
							oldSelectedEcisodeBtn
									.setBackgroundResource(R.drawable.video_episode_bg_selector);

						}
						oldSelectedEcisodeBtn = clickBtn;
						/** 当前点击按钮设为选中背景 **/
						oldSelectedEcisodeBtn
								.setBackgroundResource(R.drawable.video_episode_but_foc_bg);
						// 获取按钮文本。split()函数获取剧集范围
						String[] text = btnContent.split("-", 2);
						int startEpios = Integer.parseInt(text[0]);// 范围的第一集
						int endEpios = Integer.parseInt(text[1]);// 范围的最后一集

						data = new ArrayList<AssetListInfo>();
						for (int i = startEpios - 1; i < endEpios; i++) {
							data.add(chaptersAssetList.get(i));
						}
						IDFLog.d(TAG, "vodNum:" + vodNum);
						// startEpios is passed so the adapter can number cells from 21 and turn
						// the global vodNum into a cell on this page.
						mTeleplayChaptersGridAdapter = new TvSelectedGridAdapter(
								data, mContext, vodNum, startEpios);
						episode_gridview
								.setAdapter(mTeleplayChaptersGridAdapter);

						episode_gridview
								.setOnItemClickListener(itemClickListener);
						mTeleplayChaptersGridAdapter.setmVodNum(vodNum);
					}

				}
			});

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			codeBtn.setLayoutParams(rlp);
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadingBar.setVisibility(View.GONE);
			switch (msg.what) {
			case CONNECTION_FAILED:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(resources.getString(
						R.string.get_data_fail));
				break;
			case EPISODE_OK:
				getEcisodePackage(data);
				noNetWorkLayout.setVisibility(View.GONE);
				break;

			case CONNECTION_TIME_OUT:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(resources.getString(
						R.string.request_net_work_timeout));
				break;
			case CONNECTION_NO_NETWORK:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(resources.getString(
						R.string.check_network));
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Turns a cell position into a global index: on the page starting at 21, position 4 gives
	 * vodNum 24, the 25th episode. The clicked cell gets the focus background and, except for
	 * TOPWAY, loses its number; every other child is reset and relabelled startEpios + i.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int postion,
				long id) {
			int startEpios;
			TvSelectedGridAdapter tvSelectedGridAdapter = (TvSelectedGridAdapter) parent
					.getAdapter();// 获取列表的适配器
			startEpios = tvSelectedGridAdapter.getStartEpios();// 获取剧集范围的第一集
			// getChildCount counts only the child views present, and the labels assume child i
			// sits at position i.
			int count = parent.getChildCount();

			TextView textView = (TextView) view.findViewById(R.id.chapter_item);
			if (MyApplication.packageType != PackageType.TOPWAY) {
				textView.setText("");
			}
			textView.setBackgroundResource(R.drawable.video_episode_foc_bg);
			TextView item;
			for (int i = 0; i < count; i++) {
				if (i != postion) {
					item = (TextView) parent.getChildAt(i).findViewById(
							R.id.chapter_item);
					item.setBackgroundResource(R.drawable.video_episode_bg);
					item.setText(String.valueOf(startEpios + i));// 将未选中的剧集序号重新显示
				}
			}
			vodNum = (startEpios + postion - 1);
			mTeleplayChaptersGridAdapter.setmVodNum(vodNum);
			// The same global index is used to fetch the asset, so grid position and played
			// episode stay in step.
			playInsideEcisode(chaptersAssetList.get(startEpios + postion - 1));
		}
	};

	public void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	public void hideLoadingBar() {
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Updates the index and the adapter's highlight without changing the page buttons; the adapter
	 * has to exist already, since it is used without a null check.
	 */
	@Override
	public void turnToNext(int vodNum, boolean islive, ProgramInfo curProgram) {
		IDFLog.d(TAG, "turnToNext vodNum:" + vodNum);
		this.vodNum = vodNum;
		mTeleplayChaptersGridAdapter.setmVodNum(vodNum);

	}

	/**
	 * A null activity is ignored, keeping any player set earlier.
	 */
	public void setPlayer(VodActivity topContext) {
		if (!IDFTextUtil.isNull(topContext))
			iPlayer = topContext;
	}

}
