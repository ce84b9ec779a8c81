/*
 * The single entry point for content-service calls. Each method tags its parameter object with
 * ServiceType.MSIS, wraps the call in a new IDFAsyncTask for its msis path and HTTP method, and
 * starts it on one shared cached thread pool. The parameter object is the task's single execute
 * argument, so one task carries one request. The started task is returned so a caller can cancel
 * it; results reach the caller only through its RequestListener. The constructor is private, so
 * callers reach the agent through getInstance.
 */
package com.galtedex.transport;

import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.framework.IDFAsyncTask;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.requestparameters.AddBroadcastParameters;
import com.galtedex.transport.requestparameters.AddUserFeedBackParameters;
import com.galtedex.transport.requestparameters.GetAssetDetailParameters;
import com.galtedex.transport.requestparameters.GetAssetListByPackageCodeParameters;
import com.galtedex.transport.requestparameters.GetAssetListParameters;
import com.galtedex.transport.requestparameters.GetBitRateParameters;
import com.galtedex.transport.requestparameters.GetCatalogParameters;
import com.galtedex.transport.requestparameters.GetChannelInfoParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.requestparameters.GetChannelbrandInfoParameters;
import com.galtedex.transport.requestparameters.GetChannelbrandParameters;
import com.galtedex.transport.requestparameters.GetChannelsCurrentProgramsParameters;
import com.galtedex.transport.requestparameters.GetChannelsInfoParameters;
import com.galtedex.transport.requestparameters.GetChannelsParameters;
import com.galtedex.transport.requestparameters.GetHomePageContentParameters;
import com.galtedex.transport.requestparameters.GetKeyWordParameters;
import com.galtedex.transport.requestparameters.GetPlayURLParameters;
import com.galtedex.transport.requestparameters.GetPramParameters;
import com.galtedex.transport.requestparameters.GetRecommendResourceParameters;
import com.galtedex.transport.requestparameters.GetRelateAssetParameters;
import com.galtedex.transport.requestparameters.GetRelatedKeyWordParameters;
import com.galtedex.transport.requestparameters.GetSystemTimeParameters;
import com.galtedex.transport.requestparameters.QueryAssetListParameters;
import com.galtedex.transport.requestparameters.QueryClientVersionParameters;
import com.galtedex.transport.tianwei.requestparameters.GetChannelBrandListByTypeParams;
import com.galtedex.transport.tianwei.requestparameters.GetChannelBrandTypesParams;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * transport层对外代理: 内容服务(MSIS)
 * Each method sends its parameter object to msis/<method> and hands the DTO that the parameter
 * object's fromJson builds to the listener. Queries use GET, writes and credentials POST.
 */
public class IDFMsisAgent {
	/**
	 * volatile, so a thread that skips the lock in getInstance sees a fully built instance rather
	 * than a partly constructed one.
	 */
	private static volatile IDFMsisAgent mIDFMsisAgent = null;
	/**
	 * Set once in the constructor and shared by every task this agent starts.
	 */
	private Executor executor;

	private IDFMsisAgent(){
		// A cached pool creates threads on demand and reuses idle ones, so several requests run at
		// the same time instead of queueing on AsyncTask's default serial executor; threads idle
		// for about a minute are dropped.
		this.executor = Executors.newCachedThreadPool();
	}
	public static IDFMsisAgent getInstance(){
		// The first check, without the lock, keeps later calls cheap; the second check, inside the
		// lock, stops two threads that both saw null from creating two agents.
		if(mIDFMsisAgent == null)
		{
			synchronized (IDFMsisAgent.class) 
			{
				if(mIDFMsisAgent == null)
				{
					mIDFMsisAgent = new IDFMsisAgent();
				}
			}
		}
		return mIDFMsisAgent;
	}

	/**
	 * A null parameter object skips the tag, and the task still receives null as its argument.
	 */
	protected void setServiceType(BaseParameters baseParameters) {
		if (baseParameters != null) {
			// The tag is written into the caller's own parameter object, not into a copy.
			baseParameters.setServiceType(ServiceType.MSIS);
		}
	}

	// 按类型获取栏目列表
	public IDFAsyncTask GetChannelBrandListByType(GetChannelBrandListByTypeParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// A new task is built on every call, because an AsyncTask can run only once. The path
		// starts with a lower-case letter although this method's name does not; the path string,
		// not the Java name, selects the endpoint.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelBrandListByType", HttpMethod.GET, requestListener);
		// The cast holds because executeOnExecutor returns the same task it was called on.
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 上报播放记录
	public IDFAsyncTask addBroadcast(AddBroadcastParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// One of the two POST calls in this class; every other method uses GET.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/addBroadcast", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 用户意见反馈
	public IDFAsyncTask addUserFeedBack(AddUserFeedBackParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The other POST call; it shares the executor with the reads, so a slow feedback upload
		// does not hold them up.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/addUserFeedBack", HttpMethod.POST, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取资产详情
	public IDFAsyncTask getAssetDetail(GetAssetDetailParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Detail of one asset; the agent adds nothing to the parameters beyond the service type.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getAssetDetail", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取资产列表
	public IDFAsyncTask getAssetList(GetAssetListParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The asset list and the package-code list below use separate paths even though both
		// return assets.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getAssetList", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取剧集列表
	public IDFAsyncTask getAssetListByPackageCode(GetAssetListByPackageCodeParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Episodes are looked up by package code on their own endpoint rather than through
		// getAssetList.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getAssetListByPackageCode", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取码率
	public IDFAsyncTask getBitRates(GetBitRateParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The method name and the path are both plural, getBitRates.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getBitRates", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取栏目
	public IDFAsyncTask getCatalog(GetCatalogParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Catalog and channel-brand calls use different paths; getCatalog does not go through
		// getChannelbrand.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getCatalog", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取栏目类型
	public IDFAsyncTask getChannelBrandTypes(GetChannelBrandTypesParams baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Written with an upper-case Brand, unlike getChannelbrand below; the path must match the
		// server's spelling exactly.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelBrandTypes", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取频道信息
	public IDFAsyncTask getChannelInfo(GetChannelInfoParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The singular getChannelInfo and the plural getChannelsInfo below are separate endpoints.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelInfo", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取频道节目单
	public IDFAsyncTask getChannelProgram(GetChannelProgramParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The program guide of a channel, read with GET like the other channel queries.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelProgram", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取栏目列表
	public IDFAsyncTask getChannelbrand(GetChannelbrandParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The lower-case b in getChannelbrand is part of the path as sent.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelbrand", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取栏目详情
	public IDFAsyncTask getChannelbrandInfo(GetChannelbrandInfoParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Also spelled with a lower-case b, and distinct from getChannelbrand's list path.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelbrandInfo", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取频道列表
	public IDFAsyncTask getChannels(GetChannelsParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The plural channel list; per-channel details come from getChannelInfo.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannels", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取多个频道的当前节目
	public IDFAsyncTask getChannelsCurrentPrograms(GetChannelsCurrentProgramsParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// One request covers several channels, whatever the parameter object lists.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelsCurrentPrograms", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取频道权限信息
	public IDFAsyncTask getChannelsInfo(GetChannelsInfoParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The plural info endpoint, separate from the singular getChannelInfo above.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getChannelsInfo", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取首页图片
	public IDFAsyncTask getHomePageContent(GetHomePageContentParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Home page content uses the same GET pattern and shared executor as the other reads.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getHomePageContent", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取热门关键字
	public IDFAsyncTask getKeyWord(GetKeyWordParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Hot keywords; the related-keyword lookup uses its own path, getRelatedKeyWord.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getKeyWord", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取播放地址
	public IDFAsyncTask getPlayURL(GetPlayURLParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The play address is fetched like any other query, so the caller gets it only in the
		// listener callback, not from the returned task.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getPlayURL", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取参数
	public IDFAsyncTask getPram(GetPramParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The path is msis/getPram, spelled exactly as the method name.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getPram", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取推荐资源
	public IDFAsyncTask getRecommendResource(GetRecommendResourceParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Recommended resources, read with GET on the shared pool.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getRecommendResource", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取相关资产
	public IDFAsyncTask getRelateAsset(GetRelateAssetParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Related assets use getRelateAsset, without a "d", in both the method name and the path.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getRelateAsset", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取联想关键字
	public IDFAsyncTask getRelatedKeyWord(GetRelatedKeyWordParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Related keywords use getRelatedKeyWord, with a "d", unlike getRelateAsset above.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getRelatedKeyWord", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 获取系统时间
	public IDFAsyncTask getSystemTime(GetSystemTimeParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// Server time is requested like any other call, so its reply arrives only after the
		// network round trip.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/getSystemTime", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 搜索资产
	public IDFAsyncTask queryAssetList(QueryAssetListParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The search endpoint is queryAssetList, separate from the plain getAssetList above.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/queryAssetList", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	// 查询客户端版本
	public IDFAsyncTask queryClientVersion(QueryClientVersionParameters baseParameters, RequestListener requestListener){
		setServiceType(baseParameters);
		// The client version check also goes through GET and the shared executor.
		IDFAsyncTask task = new IDFAsyncTask(null, "msis/queryClientVersion", HttpMethod.GET, requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
}
