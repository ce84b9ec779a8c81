/*
 * Shows a paged poster grid of one catalog's assets and reloads it when the movie tab changes the
 * filter or the order. onCreateView reads the catalog id, builds the grid and requests page 1;
 * later pages come from ScrollLoader as the grid scrolls. Each request goes through getMovies,
 * whose reply must pass a generation check before mHandler fills the adapter and clears the
 * loading state. The setters only store keys, so they take effect with the next getMovies call,
 * which refresh() makes once the view exists.
 */
package com.galtedex.dvbott.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.adapter.MovieAdapter;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.requestparameters.GetAssetListParameters;

/**
 * One page of the movie tab: the assets of the second-level catalog named by the argument
 * "catalogId", in a poster grid paged 30 at a time, with the filter and order keys that the movie
 * tab sets before refresh().
 */
public class SecondCatalogFragment extends Fragment {
	private static final int VOD_PAGE_SIZE = 30;

	private String catalogId;
	private int queryType = 0;
	private String orderTag = "";
	private String assetTypeKey = "";
	private String originNameKey = "";
	private String publishDateKey = "";

	private MovieAdapter movieAdapter;
	private ScrollLoader loader;
	private ProgressBar loadingBar;
	/** True while a page request runs; scroll requests are dropped meanwhile. */
	private boolean isloading = false;
	/** Bumped by refresh(); replies to requests made before it are dropped. */
	private int requestGeneration = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		catalogId = getArguments() == null ? null : getArguments().getString("catalogId");
		View view = inflater.inflate(R.layout.second_catalog_fragmet_layout, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.movie_gird_view);
		loadingBar = (ProgressBar) view.findViewById(R.id.video_list_loading_bar);
		movieAdapter = new MovieAdapter(getActivity());
		gridView.setAdapter(movieAdapter);
		// A scroll request that arrives while a page is still loading is dropped, not queued.
		loader = new ScrollLoader(getActivity(), gridView, new ScrollLoader.CallBack() {
			@Override
			public void loadData(int pageNo) {
				if (!isloading) {
					getMovies(pageNo);
				}
			}
		});
		getMovies(1);
		return view;
	}

	public void setOrderTag(String orderTag) {
		this.orderTag = orderTag;
	}

	public void setAssetTypeKey(String assetTypeKey) {
		this.assetTypeKey = assetTypeKey;
	}

	public void setOriginNameKey(String originNameKey) {
		this.originNameKey = originNameKey;
	}

	public void setPublishDateKey(String publishDateKey) {
		this.publishDateKey = publishDateKey;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	/**
	 * Loads page 1 again with the current keys. Before the page is shown the keys are only kept.
	 */
	public void refresh() {
		// movieAdapter is null until onCreateView runs, and getMovies needs the views that
		// onCreateView sets up.
		if (movieAdapter != null) {
			// Incrementing first makes every reply still due from earlier requests fail the
			// generation check.
			requestGeneration++;
			getMovies(1);
		}
	}

	private void getMovies(int curPage) {
		isloading = true;
		loadingBar.setVisibility(View.VISIBLE);
		GetAssetListParameters parameters = new GetAssetListParameters();
		parameters.setPageSize(VOD_PAGE_SIZE);
		parameters.setCurPage(curPage);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setQueryType(queryType);
		parameters.setCatalogId(catalogId);
		parameters.setAssetType(assetTypeKey);
		parameters.setOriginName(originNameKey);
		parameters.setPublishDate(publishDateKey);
		parameters.setOrderTag(orderTag);
		// Captured per request, so a reply is passed on only if no refresh() happened since. For
		// example, a page 2 reply arriving after the keys changed would otherwise append old
		// results.
		final int generation = requestGeneration;
		IDFManager.getSelectedCatalogMovies(parameters, getActivity(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (generation == requestGeneration) {
					mHandler.handleMessage(msg);
				}
			}
		});
	}

	/**
	 * Created along with the fragment, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IDFManager.GET_VOD_ASSETERLIST_COMPLETE:
				AssetListJson result = (AssetListJson) msg.obj;
				// Page 1 (or less) replaces the grid's contents; any later page appends.
				if (result.getCurPage() <= 1) {
					movieAdapter.removeAllDatas();
					movieAdapter.notifyDataSetChanged();
				}
				if (result.getAssetList() != null) {
					movieAdapter.addNewData(result.getAssetList());
				}
				loader.setCurPage(result.getCurPage());
				loader.setPageCount(result.getPageCount());
				break;
			case IDFManager.CLOSE_PROGRAMDIALOG:
				break;
			default:
				// Other codes leave the loading bar and isloading as they are.
				return;
			}
			loadingBar.setVisibility(View.GONE);
			isloading = false;
		}
	};
}
