/*
 * Shows the assets of one catalog as a list of names and plays a tapped one through the
 * VodActivity given to setPlayer. onCreateView builds the list, then asks IDFManager for the first
 * page of the catalog. The reply comes back as a message to mHandler, which appends each asset to
 * both the asset list and the adapter, so their indexes stay aligned. The player calls turnToNext
 * to step one item forward or back from the last one played, and play ignores any index outside
 * the list.
 */
package com.galtedex.dvbott.vod.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.requestparameters.GetAssetListParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * The play list of a special catalog: its assets by name; a tap plays one in the player above,
 * and the player's next/previous moves along the list.
 */
public class VodSpecialPlayListFragment extends Fragment implements AbsBaseVideoPlayer.OnchangeEsicodeListener {
	/**
	 * Only the first page of this size is requested; later pages are never fetched.
	 */
	private static final int PAGE_SIZE = 100;

	/**
	 * Read from the arguments in onCreateView, where newInstance stored it under "columnID".
	 */
	private String columnID;
	/**
	 * Null until setPlayer is called; while it is null, taps and next/previous do nothing.
	 */
	private VodActivity player;
	private final List<AssetListInfo> assets = new ArrayList<AssetListInfo>();
	private ArrayAdapter<String> adapter;
	/**
	 * Index of the asset last played, -1 before any. A first "next" plays index 0; a first
	 * "previous" asks for -2, which is ignored.
	 */
	private int current = -1;

	/**
	 * Keeping the id in the arguments lets the fragment still have it when the system recreates
	 * it.
	 */
	public static VodSpecialPlayListFragment newInstance(String columnID) {
		VodSpecialPlayListFragment fragment = new VodSpecialPlayListFragment();
		Bundle args = new Bundle();
		args.putString("columnID", columnID);
		fragment.setArguments(args);
		return fragment;
	}

	public void setPlayer(VodActivity player) {
		this.player = player;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		columnID = getArguments().getString("columnID");
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});
		GetAssetListParameters parameters = new GetAssetListParameters();
		parameters.setPageSize(PAGE_SIZE);
		parameters.setCurPage(1);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setQueryType(0);
		parameters.setCatalogId(columnID);
		parameters.setAssetType("");
		parameters.setOriginName("");
		parameters.setPublishDate("");
		parameters.setOrderTag("");
		// Results come back as a message to mHandler, not as a return value. The list is returned
		// empty and filled when the reply is handled.
		IDFManager.getSelectedCatalogMovies(parameters, getActivity(), mHandler);
		return listView;
	}

	private void play(int index) {
		// The bounds make "next" past the last asset and "previous" before the first do nothing,
		// and they leave current unchanged.
		if (player != null && index >= 0 && index < assets.size()) {
			current = index;
			player.resetAndPlay(assets.get(index), index);
		}
	}

	@Override
	public void turnToNext(int index, boolean isNext, ProgramInfo programInfo) {
		// Steps from current, not from the index argument, which is not used here.
		play(isNext ? current + 1 : current - 1);
	}

	/**
	 * A Handler built with no looper argument uses the looper of the thread that constructs the
	 * fragment, so the adapter is updated on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message types, and replies whose asset list is null, are ignored. Each reply
			// is appended to what is already there, not put in its place.
			if (msg.what == IDFManager.GET_VOD_ASSETERLIST_COMPLETE
					&& ((AssetListJson) msg.obj).getAssetList() != null) {
				for (AssetListInfo asset : ((AssetListJson) msg.obj).getAssetList()) {
					assets.add(asset);
					adapter.add(asset.getAssetName());
				}
			}
		}
	};
}
