/*
 * Fragment showing a brand program's introduction. onCreate reads a brand ID and resource code
 * from its arguments, onCreateView builds the views and requests that brand's info from the
 * server, and the reply is turned into a status code posted to mHandler. The handler hides the
 * loading bar and either shows the error panel with a message or hides it and fills in the host
 * and description. The request callback sets channelbrand before it posts success, so the handler
 * always reads the latest reply. newInstance builds the argument bundle that onCreate expects.
 */
package com.galtedex.dvbott.playback.fragment;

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

import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ChannelbrandJson;
import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetChannelbrandInfoParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

public class PlayBackIntroductionFragment extends  Fragment {
	private AssetDetailJson data;
	protected String resourceCode;
	protected int relateResourceSignNum= 0;
	private TextView pCularAssetActors;
	private TextView directorView;
	private TextView programIntroduceView;
	private Resources resources;
	protected  String brandID;
	/**
	 * Written by the request callback just before CONNECTION_SUCCESS is posted, then read by the
	 * handler.
	 */
	protected Channelbrand channelbrand;
	TextView typeText ;
	
	 LinearLayout noNetWorkLayout;
	 TextView errorTip ;
	 Button refreshbtn;
	 ProgressBar loadingBar;
	 /**
	  * Status codes used as the what value of messages sent to mHandler.
	  */
	 private static final int CONNECTION_TIME_OUT = 200;
	    private static final int CONNECTION_FAILED = 201;
	    private static final int CONNECTION_SUCCESS = 202;
	    private static final int CONNECTION_NO_NETWORK = 203;
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds this fragment, so
	  * view updates from the request callback run there.
	  */
	 Handler mHandler=new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		// The loading bar is hidden for every status before anything else happens.
	    		hideLoadingBar();
	    		// A null activity means the fragment is detached, so the views and getString are
	    		// left alone.
	    		if (getActivity() == null) {
	    			return;
	    		}
	    		switch (msg.what) {
	    		case CONNECTION_TIME_OUT:
	    			noNetWorkLayout.setVisibility(View.VISIBLE);
               
	    			errorTip.setText(getActivity().getString(R.string.request_net_work_timeout));
	    			break;
	    		case CONNECTION_FAILED:
	    			noNetWorkLayout.setVisibility(View.VISIBLE);
	    			errorTip.setText(getActivity().getString(R.string.get_data_fail));
	    			break;
	    		case CONNECTION_SUCCESS:
	    			noNetWorkLayout.setVisibility(View.GONE);
	    			setProgramDetailData(channelbrand);
	    			break;
	    		case CONNECTION_NO_NETWORK:
	    			noNetWorkLayout.setVisibility(View.VISIBLE);
	                    errorTip.setText(getActivity().getString(R.string.check_network));
	    			break;
	    		default:
	    			break;
	    		}
	    	}
	    };
	    
	    
	    /**
	     * The bundle keys must match the ones onCreate reads.
	     */
	    public static PlayBackIntroductionFragment newInstance(String assetId,String brandID) {
				PlayBackIntroductionFragment  newFragment = new PlayBackIntroductionFragment(); 
				Bundle bundle = new Bundle();
				bundle.putString("resourceCode", assetId); 
				bundle.putString("brandID", brandID); 
				newFragment.setArguments(bundle);
				return newFragment ;
		}
	    
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			resources=getResources();
			// getArguments must be non-null, so the fragment has to be created through newInstance
			// or given arguments some other way.
			Bundle args=getArguments();
			resourceCode=args.getString("resourceCode");
			brandID=args.getString("brandID");
			
		};
		@Override
		public void onStart() {
			resources=getResources();
			super.onStart();
		}
		
		private void setProgramDetailData(Channelbrand channelbrand){
			// The type label is fixed and does not depend on the reply.
			String type="品牌节目";
			typeText.setText(resources.getString(R.string.video_detail_type)+type);
			
			// A success reply without a brand shows a toast and leaves the host and description
			// views as they were.
			if(channelbrand==null){
				IDFToast.makeTextShort(getActivity(), "品牌节目信息不存在");				
			}else{
				String hostStr=channelbrand.getHost();
		        // The host line appears only for a non-empty host; otherwise it stays hidden from
		        // onCreateView.
		        if (hostStr!=null&&!hostStr.equals("")){
		        	pCularAssetActors.setVisibility(View.VISIBLE);
		            pCularAssetActors.setText(resources.getString(R.string.video_major)+hostStr);
		        }
		    
		        // An empty or missing description shows the unknown text instead.
		        if(channelbrand.getDesc()!=null&&channelbrand.getDesc().length()>0){
					programIntroduceView.setText(channelbrand.getDesc());
				}else{
					programIntroduceView.setText(resources.getString(R.string.video_unknown));
				}
			}
			
		
			
		
		}
		
		/**
		 * Shows the host from getHost, or else the text after the first '=' in the additional
		 * info, so "host=Ann" gives "Ann".
		 */
		private void getHostInfo(Channelbrand channelbrand) {
			directorView.setVisibility(View.INVISIBLE);
		    String hostStr=channelbrand.getHost();
	        if (hostStr!=null&&!hostStr.equals("")){
	        	pCularAssetActors.setVisibility(View.VISIBLE);
	            pCularAssetActors.setText(resources.getString(R.string.video_host)+hostStr);
	        }else if(!IDFTextUtil.isNull(channelbrand.getAdditionalInfo())){
	        	if(!IDFTextUtil.isNull(channelbrand.getAdditionalInfo().contains("host"))){
	        		// An additional info string without '=' makes index [1] throw
	        		// ArrayIndexOutOfBoundsException.
	        		hostStr=channelbrand.getAdditionalInfo().split("=",2)[1];
	        		pCularAssetActors.setVisibility(View.VISIBLE);
	    			pCularAssetActors.setText(resources.getString(R.string.video_host)+hostStr);
	        	}else{
	        		pCularAssetActors.setVisibility(View.GONE);    		
	        	}     		
	    	}else{
	    		pCularAssetActors.setVisibility(View.GONE);
	    	}
		}
		
		/**
		 * Fills the director and actors lines from the additional info and hides both when it is
		 * empty.
		 */
		private void getDirectorInfo(Channelbrand channelbrand) {
			directorView.setVisibility(View.VISIBLE);
			pCularAssetActors.setVisibility(View.VISIBLE);
			if(!IDFTextUtil.isNull(channelbrand.getAdditionalInfo())){
				if(!IDFTextUtil.isNull(channelbrand.getAdditionalInfo().contains("Director"))){
					// entries are separated by a literal "||"
					String directorStr=channelbrand.getAdditionalInfo().split("\\|\\|",2)[0].split("=",2)[1];
					directorView.setText(resources.getString(R.string.video_director)+directorStr);
					
					String actorStr=channelbrand.getAdditionalInfo().split("\\|\\|",2)[1].split("=", 2)[1];
					pCularAssetActors.setText(resources.getString(R.string.video_major)+actorStr);
				}else{					
					directorView.setVisibility(View.INVISIBLE);
					pCularAssetActors.setVisibility(View.GONE);
				}
			}else{
				directorView.setVisibility(View.INVISIBLE);		
				pCularAssetActors.setVisibility(View.GONE);
			}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View fragview = inflater.inflate(R.layout.video_detail_introduction, container, false);
			pCularAssetActors = (TextView)fragview.findViewById(R.id.pro_major);
			directorView = (TextView)fragview.findViewById(R.id.pro_direct);
			// Both lines start hidden; only a non-empty host later shows the actors line.
			directorView.setVisibility(View.INVISIBLE);
			pCularAssetActors.setVisibility(View.GONE);
			programIntroduceView = (TextView)fragview.findViewById(R.id.pro_intro);
			typeText=(TextView)fragview.findViewById(R.id.pro_type);
			noNetWorkLayout = (LinearLayout) fragview.findViewById(R.id.introduction_no_network);
			errorTip = (TextView) fragview.findViewById(R.id.introduction_hint_text);
			refreshbtn = (Button) fragview.findViewById(R.id.introduction_refresh);
			refreshbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
				});
			
			loadingBar=(ProgressBar)fragview.findViewById(R.id.introduction_loading_bar);	
			
			// The request is sent each time the view is created, so a re-created view loads the
			// data again.
			getChannelbrandInfoData(brandID);
			return fragview;
		}
		/**
		 * The request carries the brand ID plus the session's user code and name.
		 */
		public void getChannelbrandInfoData(String brandID) {
			GetChannelbrandInfoParameters parameters=new GetChannelbrandInfoParameters();
			parameters.setBrandID(brandID);
			parameters.setUserCode(Session.getInstance().getUserCode());
			parameters.setUserName(Session.getInstance().getUserName());	 
			IDFMsisAgent.getInstance().getChannelbrandInfo(parameters, new RequestListener() {
				 @Override
				 public void onComplete(BaseJsonBean jsonBean) {
					 super.onComplete(jsonBean);
					 try{
						if (null != jsonBean){
							boolean bol=BaseJsonBean.checkResult(getActivity(), jsonBean);
							// Only a checked result with ret 0 posts CONNECTION_SUCCESS. A
							// non-null result that fails the check posts CONNECTION_FAILED.
							if (bol && 0 == jsonBean.getRet()){
								// The cast assumes a passing reply is a ChannelbrandJson.
								ChannelbrandJson result=(ChannelbrandJson)jsonBean;
								channelbrand=result.getChannelbrand();
								mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
							} else {
								mHandler.sendEmptyMessage(CONNECTION_FAILED);
							}
							
						} else{
							mHandler.sendEmptyMessage(CONNECTION_FAILED);
						}
					 }catch(Exception e){
						 IDFLog.print(Log.ERROR,e.getMessage());
					 }
				 }
				 @Override
				 public void onStart() {
					 super.onStart();
					 // The loading bar appears when the request starts and is hidden again by
					 // whichever status message arrives.
					 showLoadingBar();
				 }
			 });
		}
		
		
		 public void showLoadingBar() {
				loadingBar.setVisibility(View.VISIBLE);
			}

			public void hideLoadingBar() {
				loadingBar.setVisibility(View.GONE);      
			}
		
	
	
	}
