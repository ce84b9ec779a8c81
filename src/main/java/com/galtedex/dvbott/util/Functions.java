/*
 * Static helpers that send the logged-in user's requests to the user-center and media agents and
 * report the results. initProtocl configures the protocol client and starts its device search for
 * package types where isHrtn() is false. userAuth and userOrder build request parameters from the
 * Session's user code, run them asynchronously, and post outcomes to a caller-supplied Handler
 * with the public what codes. getChannelsInfo fills a static channel list that
 * getChannelsInfoByResourceCode searches, so lookups return null until a fetch has completed.
 */
package com.galtedex.dvbott.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.TerminalType;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.auth.AuthInfoJson;
import com.galtedex.transport.dto.live.ChannelsInfo;
import com.galtedex.transport.dto.live.ChannelsInfoJson;
import com.galtedex.transport.dto.user.User;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AccordingToNumberParameters;
import com.galtedex.transport.requestparameters.AuthParameters;
import com.galtedex.transport.requestparameters.GetChannelsInfoParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.List;

public class Functions {

	/** 资产验证 */
	public static final int ASSET_VERIFY_RESULT = 116;
	/** 订购成功 */
	public static final int ANALYSIS_IS_ORDER_SUCCESS = 131;
	/** 订购失败 */
	public static final int ANALYSIS_IS_ORDER_FAIL = 132;

	/** 频道信息 */
	private static List<ChannelsInfo> channelsInfos;

	
	/**
	 * 初始化MES
	 * @param context
	 * @param mUser
	 */
	public static void initProtocl(Context context, User mUser){
		// For isHrtn() package types the method does nothing at all.
		if(!MyApplication.packageType.isHrtn()){
			if(mUser == null){
				IDFLog.e("User info is null, exit init MES!!");
				return ;
			}
			
			String SMART_CARD = mUser.getBindDeviceNo();
			IDFLog.d("smart card: " + SMART_CARD);
			String userName = mUser.getUserName();
			// The user name becomes the MES login name, so an empty one aborts setup before any
			// client config is touched.
			if(TextUtils.isEmpty(userName)){
				IDFLog.e("User name is empty, exit init MES!!");
				return ;
			}
		    // The config path is set before Client.getConfig() is read, and the edited config is
		    // written back with setConfig before the search starts; of UDP, XMPP and MES only MES
		    // is left enabled.
		    IDFConfig.configPath = "/mnt/sdcard/galtedex/config.data";
			IDFConfig config = Client.getConfig();
			config.setUdpEnabled(false);
			config.setXmppEnabled(false);
			config.setMesEnabled(true);
			config.setMesClientUserName(userName); 
			config.setMesClientPassword("123456");
			config.setDeviceName("iFly");
			config.setBindDeviceNo(mUser.getBindDeviceNo());
			config.setTerminalType(TerminalType.APHONE);
			config.setTtl(60000);
			Client.setConfig(config);
			// Device discovery runs with an 8000 ms timeout.
			Client.getInstance().searchDeviceWithTimeout(8000, true);
		}
	}

	/**
	 * 方法用途: http鉴权<br>
	 */
	public static AsyncTask userAuth(final Handler handler, String accetId){
		AsyncTask asyncTask = null;
		Session session = Session.getInstance();
		// Returns null without sending anything when nobody is logged in, so callers must handle a
		// null task.
		if(!session.isLogined()){
			return null;
		}

		AuthParameters authParameters = new AuthParameters();
		authParameters.setUserCode(session.getUserCode());
		/** 收费资源ID */
		authParameters.setResourceCode(accetId);
		/** 播放类型 */
		authParameters.setPlayType(1);
		// Only a non-null response with ret 0 posts ASSET_VERIFY_RESULT carrying the AuthInfoJson;
		// a nonzero ret posts nothing to the handler.
		asyncTask =  IDFUserCenterAgent.getInstance().auth(authParameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				Message msg;
				AuthInfoJson authInfoJson = (AuthInfoJson) baseJsonBean;
				if (authInfoJson != null && authInfoJson.getRet() == 0) {
					msg = new Message();
					msg.what = Functions.ASSET_VERIFY_RESULT;
					msg.obj = authInfoJson;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onError(IDFError idfError) {
				// Errors go only to the base RequestListener; no message reaches the handler.
				super.onError(idfError);
			}

		});
		
		return asyncTask;
	}
	
	/**
	 * 方法用途: 订购<br>
	 */
	public static AsyncTask userOrder(final Handler handler, String productCode, String resourceCode, String policyCode){
		AsyncTask asyncTask = null;
		Session session = Session.getInstance();
		if(!session.isLogined()){
			return null;
		}
		AccordingToNumberParameters accordingToNumberParameters = new AccordingToNumberParameters();
		accordingToNumberParameters.setUserCode(session.getUserCode());
		accordingToNumberParameters.setProductCode(productCode);
		accordingToNumberParameters.setResourceCode(resourceCode);
		// Purchase type 0 is sent on every order; policyCode is attached only when
		// IDFTextUtil.isNull reports it present.
		accordingToNumberParameters.setPurchaseType(0);
		/** policyCode选填 */
		if(!IDFTextUtil.isNull(policyCode)){
			accordingToNumberParameters.setPolicyCode(policyCode);
		}
		
		asyncTask =  IDFUserCenterAgent.getInstance().accordingToNumber(accordingToNumberParameters, new RequestListener() {
			
			@Override
			public void onError(IDFError idfError) {
				// Transport errors post ANALYSIS_IS_ORDER_FAIL with the error's ret in arg1, the
				// same shape as the nonzero-ret case below, so the handler can treat both alike.
				Message msg = new Message();
				msg.what = ANALYSIS_IS_ORDER_FAIL;
				msg.arg1 = idfError.getRet();
				msg.obj = idfError;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				Message msg;
				// ret 0 means success; a nonzero ret posts failure with that code in arg1, and a
				// null bean posts nothing.
				if (baseJsonBean != null && baseJsonBean.getRet() == 0) {
					msg = new Message();
					msg.what = ANALYSIS_IS_ORDER_SUCCESS;
					msg.obj = baseJsonBean;
					handler.sendMessage(msg);
				}else if(baseJsonBean != null){
					msg = new Message();
					msg.what = ANALYSIS_IS_ORDER_FAIL;
					msg.arg1 = baseJsonBean.getRet();
					msg.obj = baseJsonBean;
					handler.sendMessage(msg);
				}
			}
			
		});
		return asyncTask;
	}
	/**
	 * 获取频道信息
	 */
	public static void getChannelsInfo() {
		GetChannelsInfoParameters getChannelsInfoParameters = new GetChannelsInfoParameters();
		Session session = Session.getInstance();
		// Without a login no request is sent and the cached list keeps its previous value.
		if(session.isLogined()){
			String userCode = Session.getInstance().getUserCode();
			getChannelsInfoParameters.setUserCode(userCode);
			
			/**
			 * 方法用途: 获取频道信息<br> 
			 */
			IDFMsisAgent.getInstance().getChannelsInfo(getChannelsInfoParameters, new RequestListener(){

				
				@Override
				public void onComplete(BaseJsonBean baseJsonBean) {
					if (baseJsonBean != null && baseJsonBean.getRet() == 0) {
						// The cache is replaced only on ret 0; a failed response leaves the old
						// list in place.
						channelsInfos = ((ChannelsInfoJson)baseJsonBean).getDatas();
					}
				}
				
			});

		}
	}
	
	/**
	 * 通过资源编码获取频道信息
	 * @param resourceCode 资源编码
	 * @return
	 */
	public static ChannelsInfo getChannelsInfoByResourceCode(String resourceCode){
		if (channelsInfos != null){
			for(ChannelsInfo info : channelsInfos){
				// The entry's code is the receiver, so a null resourceCode argument never matches
				// and ends in a refetch.
				if(info.getResourceCode().equals(resourceCode)){
					return info;
				}
			}
		}
		// Any miss, including an unloaded cache, starts a fresh asynchronous fetch and returns
		// null at once; e.g. the first call returns null, and a repeat call with the same code
		// finds the entry once that fetch has stored the list.
		getChannelsInfo();
		return null;
	}
}
