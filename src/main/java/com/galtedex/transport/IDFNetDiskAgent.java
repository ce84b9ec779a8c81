/*
 * Builds and launches network-disk requests. Each public method tags its parameter object with the
 * NETDISK service type and resolves a fixed action path against the configured base address. It
 * then wraps both in an IDFAsyncTask with the caller's dialog, HTTP method and listener, and
 * starts it on a shared cached thread pool. The class is a lazily created singleton, so the
 * executor and the base address are shared by every caller. Most operations have a full form
 * taking a dialog and a method, and a short form that passes a null dialog and a default method:
 * GET for every operation except upload, which uses POST. setNetDiskAddr must run before any
 * request that needs an absolute URL, because the address is read when each request is built.
 */
package com.galtedex.transport;

import android.app.Dialog;

import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.framework.IDFAsyncTask;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.netdisk.requestparameters.AddContentParameters;
import com.galtedex.transport.netdisk.requestparameters.ClearAllRecycleParameters;
import com.galtedex.transport.netdisk.requestparameters.DeleteContentParameters;
import com.galtedex.transport.netdisk.requestparameters.DeleteFolderParameters;
import com.galtedex.transport.netdisk.requestparameters.OptRecycleFileParameters;
import com.galtedex.transport.netdisk.requestparameters.OptRecycleFolderParameters;
import com.galtedex.transport.netdisk.requestparameters.QueryContentParameters;
import com.galtedex.transport.netdisk.requestparameters.QueryRecycleContentParameters;
import com.galtedex.transport.netdisk.requestparameters.RemoveContentParameters;
import com.galtedex.transport.netdisk.requestparameters.RemoveFolderParameters;
import com.galtedex.transport.netdisk.requestparameters.RenameContentParameters;
import com.galtedex.transport.netdisk.requestparameters.RenameFolderParameters;
import com.galtedex.transport.netdisk.requestparameters.ReportUploadResultParameters;
import com.galtedex.transport.netdisk.requestparameters.UploadFileParameters;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.util.IDFTextUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * transport层对外代理
 */
public class IDFNetDiskAgent {
	/**
	 * Declared volatile so that the unsynchronized read in getInstance cannot see a reference to a
	 * partially constructed agent.
	 */
	private static volatile IDFNetDiskAgent mIDFNetDiskAgent = null;
	/**
	 * Shared by all requests. A cached pool creates a new thread whenever every existing thread is
	 * busy, so concurrent requests run in parallel instead of waiting in one queue, and idle
	 * threads are later reclaimed.
	 */
	private Executor executor;
	
	/**
	 * Base address prepended to every action path. It stays null until setNetDiskAddr accepts a
	 * value, and while it is null paths are passed on unprefixed.
	 */
	private String netDiskAddr;
	
	private IDFNetDiskAgent(){
		this.executor = Executors.newCachedThreadPool();
	}
	/**
	 * Double-checked locking. The outer null test avoids taking the lock once the instance exists,
	 * and the inner test stops two threads that both saw null from creating two agents, and so two
	 * thread pools.
	 */
	public static IDFNetDiskAgent getInstance(){
		if(mIDFNetDiskAgent == null)
		{
			synchronized (IDFNetDiskAgent.class) 
			{
				if(mIDFNetDiskAgent == null)
				{
					mIDFNetDiskAgent = new IDFNetDiskAgent();
				}
			}			
		}
		return mIDFNetDiskAgent;
	}
	
	protected void setServiceType(BaseParameters baseParameters) {
		// A null parameter object is left untagged but is still handed to the task as its argument
		// by every caller.
		if (baseParameters != null) {
			baseParameters.setServiceType(ServiceType.NETDISK);
		}
	}
	
	//查询分页媒体文件
	public IDFAsyncTask getNetDiskContent(Dialog modelessDialog,
			QueryContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		// The tag is set before execution starts because this same object becomes the task's
		// argument.
		setServiceType(baseParameters);
		// Example: with netDiskAddr set to B/, the task URL is B/content/queryContent.action. With
		// no address set, the URL is just content/queryContent.action.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/queryContent.action"),method,requestListener);
		// Running on the shared pool lets this request proceed alongside any other requests
		// already in flight.
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//查询分页媒体文件
	public IDFAsyncTask getNetDiskContent(
			QueryContentParameters baseParameters,RequestListener requestListener){
		// Short form: no dialog, and GET.
		return getNetDiskContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘重命名媒体文件
	public IDFAsyncTask renameNetDiskContent(Dialog modelessDialog,
			RenameContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/renameContent.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘重命名媒体文件
	public IDFAsyncTask renameNetDiskContent(
			RenameContentParameters baseParameters,RequestListener requestListener){
		return renameNetDiskContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘移动媒体文件
	public IDFAsyncTask removeNetDiskContent(Dialog modelessDialog,
			RemoveContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		// Sends the request to the content move action, moveContent.action.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/moveContent.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘移动媒体文件
	public IDFAsyncTask removeNetDiskContent(
			RemoveContentParameters baseParameters,RequestListener requestListener){
		return removeNetDiskContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘删除媒体文件
	public IDFAsyncTask deleteNetDiskContent(Dialog modelessDialog,
			DeleteContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/deleteContent.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘删除媒体文件
	public IDFAsyncTask deleteNetDiskContent(
			DeleteContentParameters baseParameters,RequestListener requestListener){
		return deleteNetDiskContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//新增网盘目录
	public IDFAsyncTask addNetDiskContent(Dialog modelessDialog,
			AddContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		// Sends the request to createFolder.action, so the request creates a directory.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/createFolder.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//新增网盘目录
	public IDFAsyncTask addNetDiskContent(
			AddContentParameters baseParameters,RequestListener requestListener){
		return addNetDiskContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘删除目录
	public IDFAsyncTask deleteNetDiskFolder(Dialog modelessDialog,
			DeleteFolderParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/deleteFolder.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘删除目录
	public IDFAsyncTask deleteNetDiskFolder(
			DeleteFolderParameters baseParameters,RequestListener requestListener){
		return deleteNetDiskFolder(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘重命名目录
	public IDFAsyncTask renameNetDiskFolder(Dialog modelessDialog,
			RenameFolderParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/renameFolder.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘重命名目录
	public IDFAsyncTask renameNetDiskFolder(
			RenameFolderParameters baseParameters,RequestListener requestListener){
		return renameNetDiskFolder(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//网盘移动文件夹
	public IDFAsyncTask removeNetDiskFolder(Dialog modelessDialog,
			RemoveFolderParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		// Sends the request to the folder move action, moveFolder.action.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("content/moveFolder.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//网盘移动文件夹
	public IDFAsyncTask removeNetDiskFolder(
			RemoveFolderParameters baseParameters,RequestListener requestListener){
		return removeNetDiskFolder(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//查询已删除的媒体文件
	public IDFAsyncTask queryNetDiskRecycleContent(Dialog modelessDialog,
			QueryRecycleContentParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("recyclebin/queryRecycle.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//查询已删除的媒体文件
	public IDFAsyncTask queryNetDiskRecycleContent(
			QueryRecycleContentParameters baseParameters,RequestListener requestListener){
		return queryNetDiskRecycleContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	//回收站删除/恢复媒体文件
	public IDFAsyncTask optNetDiskRecycleContent(Dialog modelessDialog,
			OptRecycleFileParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		// The file and folder full forms both target updateRecycle.action. Java picks the overload
		// at compile time from the parameter class, and the parameter class is the only difference
		// between the two requests.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("recyclebin/updateRecycle.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//回收站删除/恢复文件夹
	public IDFAsyncTask optNetDiskRecycleContent(
			OptRecycleFolderParameters baseParameters,RequestListener requestListener){
		// Short form for folder parameters. It resolves to the folder full form with a null dialog
		// and GET.
		return optNetDiskRecycleContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//回收站删除/恢复文件夹
	public IDFAsyncTask optNetDiskRecycleContent(Dialog modelessDialog,
			OptRecycleFolderParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("recyclebin/updateRecycle.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//回收站删除/恢复媒体文件
	public IDFAsyncTask optNetDiskRecycleContent(
			OptRecycleFileParameters baseParameters,RequestListener requestListener){
		return optNetDiskRecycleContent(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//清空回收站
	public IDFAsyncTask clearallNetDiskRecycle(Dialog modelessDialog,
			ClearAllRecycleParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("recyclebin/clearRecycle.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//清空回收站
	public IDFAsyncTask clearallNetDiskRecycle(
			ClearAllRecycleParameters baseParameters,RequestListener requestListener){
		return clearallNetDiskRecycle(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	//上传文件
	public IDFAsyncTask uploadNetDiskFile(Dialog modelessDialog,
			UploadFileParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		// Targets upload/getUploadPath.action. The separate report method below uses
		// processUploadResult.action from the same upload group.
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("upload/getUploadPath.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//上传文件
	public IDFAsyncTask uploadNetDiskFile(
			UploadFileParameters baseParameters,RequestListener requestListener){
		// The only short form in this class that defaults to POST instead of GET.
		return uploadNetDiskFile(null,baseParameters,HttpMethod.POST,requestListener);
	}
	
	//上报文件上传结果
	public IDFAsyncTask reportUploadNetDiskResult(Dialog modelessDialog,
			ReportUploadResultParameters baseParameters,HttpMethod method,RequestListener requestListener){
		setServiceType(baseParameters);
		IDFAsyncTask task = new IDFAsyncTask(modelessDialog,getNetDiskUrl("upload/processUploadResult.action"),method,requestListener);
		return (IDFAsyncTask)task.executeOnExecutor(executor, baseParameters);
	}
	//上报文件上传结果
	public IDFAsyncTask reportUploadNetDiskResult(
			ReportUploadResultParameters baseParameters,RequestListener requestListener){
		return reportUploadNetDiskResult(null,baseParameters,HttpMethod.GET,requestListener);
	}
	
	public void setNetDiskAddr(String addr) {
		// Values that IDFTextUtil.isNull flags are ignored, so the previous address stays in
		// place. getNetDiskUrl reads the field for each request, so a change affects only requests
		// built afterwards.
		if(IDFTextUtil.isNull(addr)==false){
			netDiskAddr = new String(addr);
		}
	}
	
	private String getNetDiskUrl(String url) {
		if(IDFTextUtil.isNull(netDiskAddr)==false){
			// Joins the strings with no separator, so the base must end in a slash. For example,
			// base B plus content/deleteFolder.action gives Bcontent/deleteFolder.action.
			url = new StringBuilder(netDiskAddr).append(url).toString();
		}
		return url;
	}
}
