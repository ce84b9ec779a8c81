/*
 * Lists the past programs of one channel brand and starts their playback through the host player.
 * The brand ID comes from the arguments that newInstance sets. onCreateView binds the views and
 * calls initData, which either posts a no-network message or requests the program schedule. The
 * request callback sorts programs against the device clock shifted by MyApplication.deltatime:
 * finished ones fill datas, future ones go to the parent's orderDatas, and those on air are
 * dropped. It then posts a result code to mHandler, which updates the views. setPlayer has to run
 * before the success message arrives for the first item to auto-play.
 */
package com.galtedex.dvbott.playback.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.playback.activity.PlayBackActivity;
import com.galtedex.dvbott.playback.activity.PlayBackDetailPageActivity;
import com.galtedex.dvbott.playback.adapter.ChannelbrandAdapter;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ChannelbrandJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetChannelbrandInfoParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

public class PlayBackProgramFragment extends Fragment implements AbsBaseVideoPlayer.OnchangeEsicodeListener{

	private String TAG = "PlayBackProgramFragment";
	
	Activity mContext;
	String brandID;
	
	TextView comment_text;
	private ListView listView;
	private LinearLayout noNetWorkLayout;
	TextView errorTip;
	Button refreshbtn;
	ProgressBar loadingBar;
	
	private ChannelbrandAdapter adapter;
	List<ProgramInfo> datas;
	private PlayBackActivity iPlayer;
    boolean hasSend = true;
	/**
	 * Message codes posted to mHandler; its switch picks which view state to show from them, and
	 * any code it has no case for falls to default.
	 */
	private final static int CONNECTION_TIME_OUT = 100;
	private final static int CONNECTION_FAILED = 101;
	private final static int CONNECTION_SUCCESS = 102;
	private final static int CONNECTION_NO_NETWORK = 103;
	private final static int COMMENT_SEND_OK = 104; //回播评论成功
	private final static int COMMENT_SEND_FAILED = 105;//回播评论失败
	
	/**点播当前播放的要目位置**/
	private int curPosition = 0;
	Channelbrand channelbrand;
	
	public static PlayBackProgramFragment newInstance(String brandID){
		PlayBackProgramFragment newFragment = new PlayBackProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandID", brandID);
        newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// getArguments() is only non-null when the fragment was built through newInstance, so
		// creating it directly makes this line throw.
		brandID = getArguments().getString("brandID");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View fragview = inflater.inflate(R.layout.video_detail_playback, container, false);
	    comment_text = (TextView) fragview.findViewById(R.id.comment_text);
	    listView = (ListView) fragview.findViewById(R.id.comment_listview);
	    noNetWorkLayout = (LinearLayout) fragview.findViewById(R.id.comment_no_network);
	    errorTip = (TextView) fragview.findViewById(R.id.comment_hint_text);
		refreshbtn = (Button) fragview.findViewById(R.id.comment_refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                initData();
            }
        });
	    
	    loadingBar = (ProgressBar) fragview.findViewById(R.id.loading_bar);
	    // The request is issued on every view creation, and again from the refresh button, so each
	    // call fetches the whole schedule anew.
	    initData();
		return fragview;
	}
	
    public void showLoadingBar(){
        loadingBar.setVisibility(View.VISIBLE);
    }
    public void hideLoadingBar(){
        loadingBar.setVisibility(View.GONE);
    }
	
	public void initData(){
        // With no network no request is made; the handler still runs, hiding the loading bar and
        // showing the error layout.
        if(NetTransportUtil.isNetworkAvailable(getActivity())){
            hasSend = true;
            getChannelbrandInfoData(brandID);
        }else{
            mHandler.sendEmptyMessage(CONNECTION_NO_NETWORK);
        }
	}
	
	/**
	 * 获取节目单
	 * */
	public void getChannelbrandInfoData(String brandID){
		GetChannelbrandInfoParameters parameters = new GetChannelbrandInfoParameters();
		parameters.setBrandID(brandID);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFMsisAgent.getInstance().getChannelbrandInfo(parameters,new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				try {
					if(jsonBean != null){
						boolean bol = BaseJsonBean.checkResult(getActivity(), jsonBean);
						// Both the checkResult verdict and a ret of 0 are required; any other
						// response falls through to the CONNECTION_FAILED message below.
						if(bol&& jsonBean.getRet()== 0){
							ChannelbrandJson result = (ChannelbrandJson) jsonBean;
							channelbrand = result.getChannelbrand();
							List<ProgramInfo> datasTemp = channelbrand.getProgramInfo();
							// datas is replaced rather than appended to, so a refresh never
							// duplicates rows, but orderDatas on the parent is only appended to.
							datas = new ArrayList<ProgramInfo>();
							for(int i=0; i<datasTemp.size(); i++){
								long startTime = PlayerUtils.dataToSeconds(datasTemp.get(i).getBeginTime());
								long endTime = PlayerUtils.dataToSeconds(datasTemp.get(i).getEndTime());
								// Times are in seconds. For example, 1,000,000 ms with a deltatime
								// of 0 gives nowTime 1000.
								long nowTime = System.currentTimeMillis()/1000 + MyApplication.deltatime;
								// With nowTime 1000: a program from 900 to 950 is listed, 990 to
								// 1010 is on air and skipped, and 1100 to 1200 goes to orderDatas.
								// A program starting or ending exactly at 1000 matches no branch
								// and is dropped.
								if(endTime < nowTime){
									datas.add(datasTemp.get(i));
								}else if(startTime < nowTime && nowTime < endTime){
									// programs currently on air are not listed
								}else if(startTime > nowTime){
									((PlayBackDetailPageActivity)getParentFragment()).orderDatas.add(datasTemp.get(i));
								}
							}
							((PlayBackDetailPageActivity)getParentFragment()).initAdapter();
                            IDFLog.d(TAG, ">>>datas.size="+datas.size());
                            mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
							// Returning here skips the failure message that every other path
							// reaches.
							return;
						}
					}
					mHandler.sendEmptyMessage(CONNECTION_FAILED);
				} catch (Exception e) {
					// A bad cast, a null channelbrand or a null program list all end here and are
					// reported as CONNECTION_FAILED.
					IDFLog.print(Log.ERROR, e.getMessage());
					hideLoadingBar();
					mHandler.sendEmptyMessage(CONNECTION_FAILED);
				}
			}
			@Override
			public void onStart() {
				super.onStart();
				showLoadingBar();
			}
			@Override
			public void onError(IDFError error) {
				super.onError(error);
				// No message is posted on error, so the list and error layout keep whatever state
				// they had before.
				hideLoadingBar();
			}
		});

	}
	

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * the view updates below rely on that being the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, including unhandled codes, first hides the loading bar, so the
			// request callbacks need not do it on success.
			hideLoadingBar();
			switch (msg.what) {
			case CONNECTION_NO_NETWORK:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.check_network));

				break;
			case CONNECTION_SUCCESS:
				noNetWorkLayout.setVisibility(View.GONE);
				// A new adapter is built on each success, which clears any highlighted row until
				// the lines below set it again.
				adapter = new ChannelbrandAdapter(mContext, datas);
				listView.setAdapter(adapter);
				// Only when a player is set and the list is non-empty does the first program
				// start, passing false and index 0; clicks below pass true instead.
				if (iPlayer != null && !IDFTextUtil.isNull(datas)) {
					iPlayer.setProgramInfoData(datas);
					ProgramInfo curProgramInfo = datas.get(0);
					iPlayer.playPlayBackSerial(false, 0, curProgramInfo, 0);
					adapter.setCurrentPlayItem(0);
					curPosition = 0;
				}
				// The listener reads datas at click time, so it always plays from the latest list,
				// and the clicked position is used as both the list index and the playing index.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!IDFTextUtil.isNull(datas) && iPlayer != null) {
							ProgramInfo curProgramInfo = datas.get(position);
							iPlayer.playPlayBackSerial(true, 0, curProgramInfo,
									position);
							adapter.setCurrentPlayItem(position);
							curPosition = position;
						}
					}
				});
				// comment_text is shown exactly when IDFTextUtil.isNull(datas) holds, in place of
				// list rows.
				if(IDFTextUtil.isNull(datas)){
					comment_text.setVisibility(View.VISIBLE);
				}else{
					comment_text.setVisibility(View.GONE);
				}
				break;
			case CONNECTION_TIME_OUT:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.request_net_work_timeout));

				break;
			case CONNECTION_FAILED:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.get_data_fail));
				break;
			default:
				break;
			}
		}
	};

	
	public void setPlayer(PlayBackActivity topContext){
		// A null argument leaves any earlier player in place.
		if(!IDFTextUtil.isNull(topContext)){
			this.iPlayer = (PlayBackActivity) topContext;
		}
		
	}

	/**
	 * Keeps the highlighted row and curPosition in step when the player moves to another program
	 * on its own.
	 */
	@Override
    public void turnToNext(int vodNum,boolean islive, ProgramInfo curProgram) {
	    IDFLog.d(TAG,"turnToNext vodNum:"+vodNum);
        curPosition = vodNum;
        adapter.setCurrentPlayItem(curPosition);
        
    }

}
