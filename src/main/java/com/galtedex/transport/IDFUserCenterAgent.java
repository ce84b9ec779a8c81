/*
 * Sends user-centre requests asynchronously through one shared agent. Each public method first
 * tags its parameter object with ServiceType.USERCENTER through setServiceType. It then builds a
 * new IDFAsyncTask for a fixed path and HTTP verb and starts it on the agent's cached thread pool.
 * A call returns once the task is started, and its outcome reaches the caller only through the
 * RequestListener passed with that call. The agent keeps no per-call state, only the lazily
 * created instance and its executor, so calls made from several threads each get their own task
 * and can run side by side.
 */
package com.galtedex.transport;

import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.framework.IDFAsyncTask;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.requestparameters.AccordingToNumberParameters;
import com.galtedex.transport.requestparameters.AddBookMarkParameters;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.AddFavoriteParameters;
import com.galtedex.transport.requestparameters.AddHistoryParameters;
import com.galtedex.transport.requestparameters.AddLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.AuthParameters;
import com.galtedex.transport.requestparameters.DelBookMarkParameters;
import com.galtedex.transport.requestparameters.DelBookParameters;
import com.galtedex.transport.requestparameters.DelFavoriteParameters;
import com.galtedex.transport.requestparameters.DelHistoryParameters;
import com.galtedex.transport.requestparameters.DelLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.GetBookMarkParameters;
import com.galtedex.transport.requestparameters.GetCommentByAssetIdParameters;
import com.galtedex.transport.requestparameters.GetFavoriteParameters;
import com.galtedex.transport.requestparameters.HeartbeatParameters;
import com.galtedex.transport.requestparameters.LoginParameters;
import com.galtedex.transport.requestparameters.ModAccountOldPasswordParameters;
import com.galtedex.transport.requestparameters.ModUserParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.requestparameters.QueryHistoryParameters;
import com.galtedex.transport.requestparameters.QueryLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.QueryUserInfoParameters;
import com.galtedex.transport.requestparameters.UserCommentParameters;
import com.galtedex.transport.tianwei.requestparameters.AccountBindParams;
import com.galtedex.transport.tianwei.requestparameters.ChangeCardNumParams;
import com.galtedex.transport.tianwei.requestparameters.MobileRegisterParams;
import com.galtedex.transport.tianwei.requestparameters.ModAccountPasswordParams;
import com.galtedex.transport.tianwei.requestparameters.OrderProductParams;
import com.galtedex.transport.tianwei.requestparameters.QueryOrderedProductParams;
import com.galtedex.transport.tianwei.requestparameters.RegisterGDUserParams;
import com.galtedex.transport.tianwei.requestparameters.RegisterParams;
import com.galtedex.transport.tianwei.requestparameters.ResetAccountPasswordParams;
import com.galtedex.transport.tianwei.requestparameters.SendValidCodeParams;
import com.galtedex.transport.tianwei.requestparameters.ValidateCombineDeviceParams;
import com.galtedex.transport.tianwei.requestparameters.ValidateUserInfoParams;
import com.galtedex.transport.tianwei.requestparameters.VerifyAccountNameParams;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * transport层对外代理: 用户中心
 * Each method sends its parameter object to userCenter/<method> and hands the DTO that the parameter
 * object's fromJson builds to the listener. Queries use GET, writes and credentials POST.
 */
public class IDFUserCenterAgent {
	/**
	 * Volatile so the unlocked read in getInstance never sees a reference to an agent whose
	 * constructor has not finished; it stays null until the first getInstance call.
	 */
	private static volatile IDFUserCenterAgent mIDFUserCenterAgent = null;
	/**
	 * The one pool that runs every task this agent starts; it is set once in the constructor and
	 * never replaced.
	 */
	private Executor executor;

	/**
	 * Private, so getInstance is the only way in, and all callers share one agent and one pool.
	 */
	private IDFUserCenterAgent(){
		// A cached pool reuses idle threads and creates a new one whenever none is free, so there
		// is no cap on requests in flight at once; threads left idle for sixty seconds are ended.
		this.executor = Executors.newCachedThreadPool();
	}
	public static IDFUserCenterAgent getInstance(){
		// The unlocked first check keeps later calls cheap once the agent exists.
		if(mIDFUserCenterAgent == null)
		{
			synchronized (IDFUserCenterAgent.class) 
			{
				// Second check under the lock: without it, two threads that both saw null at the
				// first check would build two agents, each with its own pool.
				if(mIDFUserCenterAgent == null)
				{
					mIDFUserCenterAgent = new IDFUserCenterAgent();
				}
			}
		}
		// Every later caller gets this same object and, with it, the same executor.
		return mIDFUserCenterAgent;
	}

	/**
	 * Shared first step of every public method below, run while the parameter object is still on
	 * the caller's thread.
	 */
	protected void setServiceType(BaseParameters baseParameters) {
		// A null parameter object is not an error here; it is passed on to the task untagged.
		if (baseParameters != null) {
			// Overwrites whatever service type the object held, so every object sent by this agent
			// carries USERCENTER.
			baseParameters.setServiceType(ServiceType.USERCENTER);
		}
	}

	// 按次订购
	public IDFAsyncTask accordingToNumber(AccordingToNumberParameters baseParameters, RequestListener requestListener){
		// Tag before starting: once executeOnExecutor hands the object to the pool, a later change
		// could race with the request.
		setServiceType(baseParameters);
		// A new task per call, with the path and verb fixed in code; the first constructor
		// argument is null in every method of this agent.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/accordingToNumber", HttpMethod.POST, requestListener);
		// The cast returns the started task to the caller; the reply itself comes only through
		// requestListener.
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 绑定机顶盒
	public IDFAsyncTask accountBind(AccountBindParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// AccountBindParams comes from the tianwei package, yet setServiceType accepts it, so it
		// is a BaseParameters like every parameter type used here.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/accountBind", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 添加预约
	public IDFAsyncTask addBook(AddBookParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Bookings are written here by POST and read back by queryBook with GET.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addBook", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 添加书签
	public IDFAsyncTask addBookMark(AddBookMarkParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Bookmarks use POST here and in delBookMark, and GET in getBookMark.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addBookMark", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 添加收藏
	public IDFAsyncTask addFavorite(AddFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Asset favourites; channel favourites go through the separate addLiveFavorite,
		// delLiveFavorite and queryLiveFavorite paths and parameter types.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addFavorite", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 添加观看记录
	public IDFAsyncTask addHistory(AddHistoryParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Watch history pairs with queryHistory and with deleteHistory, the one removal path
		// spelled delete rather than del.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addHistory", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 添加频道收藏
	public IDFAsyncTask addLiveFavorite(AddLiveFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Channel favourites, sent as POST and read back with queryLiveFavorite.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/addLiveFavorite", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 播放鉴权
	public IDFAsyncTask auth(AuthParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Sent as GET although it is not named as a query, as are heartbeat and validateUserName.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/auth", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 更换绑定的卡号
	public IDFAsyncTask changeCardNum(ChangeCardNumParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST, like accountBind, the other call about the bound card.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/changeCardNum", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除预约
	public IDFAsyncTask delBook(DelBookParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Removes a booking made with addBook and takes DelBookParameters, not the add type.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delBook", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除书签
	public IDFAsyncTask delBookMark(DelBookMarkParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST; the parameter type DelBookMarkParameters differs from both the add and get types.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delBookMark", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除收藏
	public IDFAsyncTask delFavorite(DelFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Counterpart of addFavorite, with its own DelFavoriteParameters.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delFavorite", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除频道收藏
	public IDFAsyncTask delLiveFavorite(DelLiveFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Counterpart of addLiveFavorite, with its own DelLiveFavoriteParameters.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/delLiveFavorite", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 删除观看记录
	public IDFAsyncTask deleteHistory(DelHistoryParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The path is deleteHistory while the parameter type is DelHistoryParameters, so path and
		// type names do not follow the same pattern here.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/deleteHistory", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取书签
	public IDFAsyncTask getBookMark(GetBookMarkParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Read side of addBookMark, sent as GET.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getBookMark", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取资产评论
	public IDFAsyncTask getCommentByAssetId(GetCommentByAssetIdParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET; comments are posted by userComment with POST.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getCommentByAssetId", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取收藏
	public IDFAsyncTask getFavorite(GetFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Read side of addFavorite, sent as GET.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/getFavorite", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 心跳
	public IDFAsyncTask heartbeat(HeartbeatParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET on the same pool as user actions, so frequent heartbeats share threads with every
		// other request.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/heartbeat", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 登录
	public IDFAsyncTask login(LoginParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST; nothing from the reply is kept in this agent, so any session data must be taken
		// from the listener.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/login", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 手机注册
	public IDFAsyncTask mobileRegister(MobileRegisterParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// One of three registration calls; register and registerGDUser each take their own
		// parameter type.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/mobileRegister", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 用旧密码修改密码
	public IDFAsyncTask modAccountOldPassword(ModAccountOldPasswordParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Takes ModAccountOldPasswordParameters from the requestparameters package, while
		// modAccountPassword below uses a tianwei type and a different path.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/modAccountOldPassword", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 修改密码
	public IDFAsyncTask modAccountPassword(ModAccountPasswordParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// A separate path from modAccountOldPassword and resetAccountPassword, each with its own
		// parameter class.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/modAccountPassword", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 修改用户信息
	public IDFAsyncTask modUser(ModUserParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST with ModUserParameters; queryUserInfo is the GET read of user data.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/modUser", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 订购产品
	public IDFAsyncTask orderedProduct(OrderProductParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The orderedProduct path takes OrderProductParams, while the query calls below take
		// QueryOrderedProductParams instead.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/orderedProduct", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询预约
	public IDFAsyncTask queryBook(QueryBookParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET read of bookings made with addBook.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryBook", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询观看记录
	public IDFAsyncTask queryHistory(QueryHistoryParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET read of history added with addHistory.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryHistory", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询频道收藏
	public IDFAsyncTask queryLiveFavorite(QueryLiveFavoriteParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET read of channel favourites.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryLiveFavorite", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询已订购产品
	public IDFAsyncTask queryOrderedProduct(QueryOrderedProductParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Shares QueryOrderedProductParams with queryUnOrderedProduct; only the path differs, so
		// one object can serve both calls.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryOrderedProduct", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询未订购产品
	public IDFAsyncTask queryUnOrderedProduct(QueryOrderedProductParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Same parameter type, verb and tagging as queryOrderedProduct; the path alone selects
		// unordered products.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryUnOrderedProduct", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询用户信息
	public IDFAsyncTask queryUserInfo(QueryUserInfoParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// GET; the reply goes to requestListener like every call, not to any cache here.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/queryUserInfo", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 注册
	public IDFAsyncTask register(RegisterParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST with RegisterParams; mobileRegister and registerGDUser are the other registration
		// paths.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/register", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 注册广电用户
	public IDFAsyncTask registerGDUser(RegisterGDUserParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST with RegisterGDUserParams, the third registration path.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/registerGDUser", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 重置密码
	public IDFAsyncTask resetAccountPassword(ResetAccountPasswordParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST with ResetAccountPasswordParams, separate from both password-change paths.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/resetAccountPassword", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 发送验证码
	public IDFAsyncTask sendValidCode(SendValidCodeParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Sent as POST with SendValidCodeParams.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/sendValidCode", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 发表评论
	public IDFAsyncTask userComment(UserCommentParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST write side of getCommentByAssetId.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/userComment", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 校验卡号与服务密码
	public IDFAsyncTask validateCombineDevice(ValidateCombineDeviceParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Sent as POST, unlike validateUserName, which uses GET.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/validateCombineDevice", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 校验用户信息
	public IDFAsyncTask validateUserInfo(ValidateUserInfoParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// POST, like validateCombineDevice.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/validateUserInfo", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 校验用户名是否可用
	public IDFAsyncTask validateUserName(VerifyAccountNameParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The only validate call sent as GET; it takes VerifyAccountNameParams, whose name differs
		// from the path.
		IDFAsyncTask task = new IDFAsyncTask(null, "userCenter/validateUserName", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
}
