/*
 * Builds and launches user-center requests. Each method tags its parameter object with the
 * USERCENTER service type and wraps a fixed relative action path, an HTTP method and the caller's
 * listener in an IDFAsyncTask. The task then starts on a shared cached thread pool. The agent is a
 * lazily created singleton, so that pool serves every caller. Four operations (phone-book upload
 * and fetch, recommended friends and circle-share publishing) accept a dialog and a method, and
 * their short forms pass a null dialog and POST. Every other method fixes both: no dialog, and
 * POST or GET depending on the endpoint.
 */
package com.galtedex.transport;

import android.app.Dialog;

import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.framework.IDFAsyncTask;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.wechat.requestparameters.AcceptCircleFriendsParams;
import com.galtedex.transport.wechat.requestparameters.AddApplauseParams;
import com.galtedex.transport.wechat.requestparameters.AddCircleShareParameters;
import com.galtedex.transport.wechat.requestparameters.AddFriendsParams;
import com.galtedex.transport.wechat.requestparameters.AddMsgParams;
import com.galtedex.transport.wechat.requestparameters.CheckFriendsParams;
import com.galtedex.transport.wechat.requestparameters.ConfirmFriendsParams;
import com.galtedex.transport.wechat.requestparameters.DelFriendsParams;
import com.galtedex.transport.wechat.requestparameters.DelMsgParams;
import com.galtedex.transport.wechat.requestparameters.DeleteCircleShareDetailParams;
import com.galtedex.transport.wechat.requestparameters.GetCircleMsgListParams;
import com.galtedex.transport.wechat.requestparameters.GetCircleShareDetailParams;
import com.galtedex.transport.wechat.requestparameters.GetMsgListParams;
import com.galtedex.transport.wechat.requestparameters.GetMsgParams;
import com.galtedex.transport.wechat.requestparameters.GetPhoneBookParams;
import com.galtedex.transport.wechat.requestparameters.GetRecommendFriendsParams;
import com.galtedex.transport.wechat.requestparameters.GetShareMsgParams;
import com.galtedex.transport.wechat.requestparameters.ListCircleFriendsParams;
import com.galtedex.transport.wechat.requestparameters.PagerCircleShareDetailsParams;
import com.galtedex.transport.wechat.requestparameters.SearchToAddFriendParams;
import com.galtedex.transport.wechat.requestparameters.UploadPhoneBookParams;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * transport层对外代理
 */
public class IDFWeChatAgent {
	/**
	 * Volatile so that the unsynchronized read in getInstance never observes a partially built
	 * agent. Despite its name, it holds the single IDFWeChatAgent.
	 */
	private static volatile IDFWeChatAgent mIDFUserCenterAgent = null;
	/**
	 * Shared cached pool. When all threads are busy a new one is created, so requests run
	 * concurrently rather than queuing behind one another.
	 */
	private Executor executor;
	
	private IDFWeChatAgent(){
		this.executor = Executors.newCachedThreadPool();
	}
	/**
	 * The unlocked check serves the common case once the agent exists. The locked recheck ensures
	 * that two threads racing past the first null test still create only one agent and one pool.
	 */
	public static IDFWeChatAgent getInstance(){
		if(mIDFUserCenterAgent == null)
		{
			synchronized (IDFWeChatAgent.class) 
			{
				if(mIDFUserCenterAgent == null)
				{
					mIDFUserCenterAgent = new IDFWeChatAgent();
				}
			}			
		}
		return mIDFUserCenterAgent;
	}
	
	protected void setServiceType(BaseParameters baseParameters) {
		// Every request from this class is tagged USERCENTER. A null parameter object is skipped
		// and reaches the task as null.
		if (baseParameters != null) {
			baseParameters.setServiceType(ServiceType.USERCENTER);
		}
	}
	
	//上传手机通讯录信息
	public IDFAsyncTask uploadPhoneBook(Dialog modelessDialog, UploadPhoneBookParams baseParameters,HttpMethod method,RequestListener requestListener){
		// The tag is set before execution starts because the same object is the task's argument.
		setServiceType(baseParameters);
		// The path is relative and passed as written. Nothing in this class joins it to a host or
		// base address.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,"userCenter/uploadPhoneBook",method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//上传手机通讯录信息
	public IDFAsyncTask uploadPhoneBook(UploadPhoneBookParams baseParameters, RequestListener requestListener){
		// Short form: no dialog, and POST.
		return uploadPhoneBook(null,baseParameters,HttpMethod.POST,requestListener);
	}
	
	//获取手机通讯录信息
	public IDFAsyncTask getPhoneBook(Dialog modelessDialog, GetPhoneBookParams baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,"userCenter/getPhoneBook",method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//获取手机通讯录信息
	public IDFAsyncTask getPhoneBook( GetPhoneBookParams baseParameters, RequestListener requestListener){
		// Fetching the phone book also defaults to POST rather than GET.
		return getPhoneBook(null,baseParameters,HttpMethod.POST,requestListener);
	}
	
	//获取推荐用户
	public IDFAsyncTask getRecommendFriends(Dialog modelessDialog, GetRecommendFriendsParams baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,"userCenter/getRecommendFriends",method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//获取推荐用户
	public IDFAsyncTask getRecommendFriends(GetRecommendFriendsParams baseParameters, RequestListener requestListener){
		return getRecommendFriends(null,baseParameters,HttpMethod.POST,requestListener);
	}
	
	//发布圈子消息
	public IDFAsyncTask addCircleShare(Dialog modelessDialog, AddCircleShareParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,"userCenter/addCircleShare",method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//发布圈子消息
	public IDFAsyncTask addCircleShare( AddCircleShareParameters baseParameters, RequestListener requestListener){
		return addCircleShare(null,baseParameters,HttpMethod.POST,requestListener);
	}

	// 圈子消息列表
	public IDFAsyncTask getCircleMsgList( GetCircleMsgListParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Fixed to POST with no dialog. The server action is listCircleMsgs, and no overload
		// accepts a dialog or a method.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/listCircleMsgs", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取用户自定义消息列表
	public IDFAsyncTask getMsgList( GetMsgListParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// getMsgList, getMsg and delMsg all use GET with no dialog, while addMsg below uses POST.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getMsgList",HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取用户自定义消息
	public IDFAsyncTask getMsg( GetMsgParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getMsg", HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除消息
	public IDFAsyncTask delMsg( DelMsgParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delMsg", HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 新增用户自定义消息
	public IDFAsyncTask addMsg( AddMsgParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The server action is named addMessage, not addMsg.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addMessage",HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//执行添加朋友确认操作
	public IDFAsyncTask confirmFriends( ConfirmFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The action name reverses the method's word order: friendsConfirm.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/friendsConfirm", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/**删除好友*/
	public IDFAsyncTask delFriends( DelFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delFriends", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	/**添加好友*/
	public IDFAsyncTask addFriends( AddFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addFriends", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	/**添加朋友校核,检查当前用户和指定用户之间是否是朋友关系*/
	public IDFAsyncTask checkFriends( CheckFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/checkFriends", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}

	
	
	/**查询朋友圈列表*/
	public IDFAsyncTask listCircleFriends(ListCircleFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/listCircleFriends", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/** 同意朋友圈 */
	public IDFAsyncTask acceptCircleFriends(AcceptCircleFriendsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The action name is singular, acceptCircleFriend, although the method name is plural.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/acceptCircleFriend", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}/** 搜索要添加的好友 */
	/**
	 * POST with a null dialog, like the other friend operations.
	 */
	public IDFAsyncTask searchToAddFriend(SearchToAddFriendParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/searchToAddFriend", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/** 删除朋友圈消息 */
	public IDFAsyncTask deleteCircleShare(DeleteCircleShareDetailParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/deleteCircleShare", HttpMethod.POST,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/** 分页查询朋友圈数据 */
	public IDFAsyncTask pagerCircleShareDetails(PagerCircleShareDetailsParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The paged circle query uses GET, as do getShareMsg and getCircleShareDetail below, while
		// deleteCircleShare above uses POST.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/pagerCircleShareDetails", HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/** 获取分享消息 */
	public IDFAsyncTask getShareMsg(GetShareMsgParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getShareMsg", HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	/** 查询朋友圈消息详情 */
	public IDFAsyncTask getCircleShareDetail(GetCircleShareDetailParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getCircleShareDetail", HttpMethod.GET,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	
	
	
	/** 服务请求<点赞接口> */
	public IDFAsyncTask addApplause(
			AddApplauseParams baseParameters,RequestListener listener) {
		setServiceType(baseParameters);
		// Apart from naming its listener parameter differently, this method works like the rest:
		// USERCENTER tag, null dialog, and POST to addApplause.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addApplause",HttpMethod.POST, listener);
		return (IDFAsyncTask) task.executeOnExecutor(executor, baseParameters);
	}
	
	

}
