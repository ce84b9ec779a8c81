/*
 * Runs one API request off the UI thread and reports the result to a RequestListener. onPreExecute
 * shows the optional dialog and calls onStart; doInBackground validates the parameters, may answer
 * early from a SQLite cache, then fetches through IDFHttpRequest.openUrl and parses the reply;
 * onPostExecute turns the outcome into onError or onComplete. Dialog changes and cached results go
 * through netHandler. idfError, existCache and cacehJsonBean carry state from the background step
 * to the later callbacks.
 */
package com.galtedex.transport.framework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.transport.util.NetworkUtil;
import com.galtedex.transport.util.db.CacheManager;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

/**
 * 异步任务类
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class IDFAsyncTask extends AsyncTask<BaseParameters, Integer, BaseJsonBean> {
	/**
	 * Shared settings source for the database, cache URL list, server addresses, context and hint
	 * switches.
	 */
	private static IDFServiceAgentConfig agentConfig = IDFServiceAgentConfig.getInstance();

	/**
	 * Message codes that netHandler switches on; they only need to differ from each other.
	 */
	private final int DIALOG_SHOW = 1101;
	private final int DIALOG_DISMISS = 1102;
	private final int RETURN_CACHE = 1103;

	private BaseParameters baseModel;

	private RequestListener listener;
	private Dialog mLoadingDialog;
	private String mRequestUrl;
	private HttpMethod mHttpMethod = HttpMethod.GET;
	private IDFError idfError;
	/**
	 * Set in doInBackground on a cache hit; once true, onPostExecute reports nothing, because the
	 * listener already got the cached bean.
	 */
	private boolean existCache = false;

	/**
	 * Parsed cache entry, handed from the background thread to netHandler for the RETURN_CACHE
	 * message.
	 */
	private BaseJsonBean cacehJsonBean;
	/**
	 * 
	 * @param loadingDialog  加载的dialog
	 * @param p_request_url 请求的url
	 * @param p_method 请求的method
	 * @param p_listener 请求的listener
	 */
	public IDFAsyncTask(Dialog loadingDialog, String p_request_url, HttpMethod p_method, RequestListener p_listener) {
		mRequestUrl = p_request_url;
		// A null method falls back to GET, so openUrl always receives GET or POST.
		mHttpMethod = p_method == null ? HttpMethod.GET : p_method;
		listener = p_listener;
		if (loadingDialog != null) {
			mLoadingDialog = loadingDialog;
		} else {
			mLoadingDialog = null;
		}
	}

	/**
	 * 
	 * @param p_request_url 请求的url
	 * @param p_method 请求的method
	 * @param p_listener  请求的listener
	 */
	public IDFAsyncTask(String p_request_url, HttpMethod p_method, RequestListener p_listener) {
		mRequestUrl = p_request_url;
		mHttpMethod = p_method == null ? HttpMethod.GET : p_method;;
		listener = p_listener;
	}
	

	/**
	 * 
	 * @param request_url 请求的url
	 * @param p_listener 请求的listener
	 */
	public IDFAsyncTask(String request_url, RequestListener p_listener) {
		mRequestUrl = request_url;
		mHttpMethod = HttpMethod.GET;
		listener = p_listener;
	}

	@Override
	protected void onPreExecute() {
		if (mLoadingDialog != null) {
			// The dialog is shown through netHandler rather than directly, so it is handled on the
			// handler's thread.
			netHandler.sendEmptyMessage(DIALOG_SHOW);
		}

		if (listener != null) {
			listener.onStart();
		}
		super.onPreExecute();
	}

	@Override
	protected BaseJsonBean doInBackground(BaseParameters... p_params) {
		BaseJsonBean bean = null;
		String cacheData = "";

		// Only the first parameter object is used; any further arguments are ignored.
		baseModel = p_params[0];
		if (baseModel == null) {
			idfError = new IDFError(IDFError.MODEL_ISNULL, "请求对象不能为空");
			return bean;
		}

		// checkParams returns null when the parameters are valid; any non-null error ends the task
		// here, before any cache or network access.
		idfError = baseModel.checkParams();
		if (idfError != null) {
			return bean;
		}
		try {
			// 得到数据库
			SQLiteDatabase sqLiteDatabase = agentConfig.getSqLiteDatabase();
			// 得到请求查询缓存的URL
			String cacheUrl = mRequestUrl + baseModel.getParamsMap().toString();
			// 判断是否是有缓存的URL
			if (agentConfig.getCacheUrls().contains(mRequestUrl) && agentConfig.getSqLiteDatabase() != null) {

				// The cache key gets the same server prefix that openUrl adds; for example, a
				// USERCENTER request to "user/info" with params {id=5} gets the key address +
				// "user/info{id=5}". Other service types keep the unprefixed key.
				if (baseModel.getServiceType() == ServiceType.MSIS) {
					cacheUrl = agentConfig.getMsisServerAddr() + cacheUrl;
				} else if (baseModel.getServiceType() == ServiceType.USERCENTER) {
					cacheUrl = agentConfig.getUserCenterServerAddr() + cacheUrl;
				}
				// 查询缓存
				cacheData = CacheManager.getCacheByUrl(sqLiteDatabase, cacheUrl);
				// On a hit, the dialog is closed and the cached bean is delivered right away, but
				// the method still goes on to fetch fresh data for the cache.
				if (!IDFTextUtil.isNull(cacheData)) {
					existCache = true;
					if (mLoadingDialog != null) {
						netHandler.sendEmptyMessage(DIALOG_DISMISS);
					}
					if (listener != null) {
						cacehJsonBean = baseModel.fromJson(cacheData);
						netHandler.sendEmptyMessage(RETURN_CACHE);
					}
				}
			}

			// With no connectivity, the task stops with NETWORKCONNECTED_ERROR; if a cached result
			// was already sent, onPostExecute suppresses this error.
			if (!NetworkUtil.isNetworkConnected(agentConfig.getContext())) {
				idfError = new IDFError(IDFError.NETWORKCONNECTED_ERROR, "网络连接不可用");
				return bean;
			}
			String result = IDFHttpRequest.openUrl(mRequestUrl, mHttpMethod, baseModel);

			// 更新缓存和增加缓存
			if (agentConfig.getCacheUrls().contains(mRequestUrl) && agentConfig.getSqLiteDatabase() != null
					&& !IDFTextUtil.isNull(result)) {
				// An existing entry is updated in place; otherwise, a new row is inserted for the
				// non-empty result.
				if (!IDFTextUtil.isNull(cacheData)) {
					CacheManager.updateCacheByUrl(sqLiteDatabase, cacheUrl, result);
				} else if (!cacheData.equals(result)) {
					CacheManager.insertCache(sqLiteDatabase, cacheUrl, result);
				}

			}
			// After a cache hit, the fresh reply only refreshes the cache and is not parsed, so
			// bean stays null.
			if (!existCache) {
				bean = baseModel.fromJson(result);
			}

		} catch (Exception e) {
			// Any failure in the cache, HTTP or parsing steps becomes NETWORK_ERROR, and bean is
			// returned as null.
			IDFLog.e("网络请求异常" + e.getStackTrace());
			idfError = new IDFError(IDFError.NETWORK_ERROR, "httpError", "网络请求异常");
		}
		return bean;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(BaseJsonBean json) {
		// The whole method is skipped after a cache hit, since that path already closed the dialog
		// and called onComplete.
		if (!existCache) {
			if (mLoadingDialog != null) {
				netHandler.sendEmptyMessage(DIALOG_DISMISS);
			}
			if (listener != null) {
				if (idfError != null) {
					listener.onError(idfError);
					// onError is called first in every case; toasts and logs follow only when
					// hints are enabled, and the choice depends on the error code.
					if (agentConfig.getOpenHint()) {
						
						if (idfError.getRet() == IDFError.OTHER_ERROR) {
							IDFLog.e(IDFError.OTHER_ERROR + "返回的数据不合法，不能解析");
							IDFToast.makeTextShort(agentConfig.getContext(), "返回的数据不合法，不能解析");
						}
						//提示	请求对象为null
						else if(idfError.getRet() == IDFError.MODEL_ISNULL) {
							IDFLog.e( IDFError.MODEL_ISNULL + "请求对象不能为空" );
							IDFToast.makeTextShort(agentConfig.getContext(), "请求对象不能为空");
						}
						//提示 网络不可用
						else if(idfError.getRet() == IDFError.NETWORKCONNECTED_ERROR) {
							IDFLog.e( IDFError.NETWORKCONNECTED_ERROR + "网络连接不可用" );
						}
						//提示	网络请求异常
						else if(idfError.getRet() == IDFError.NETWORK_ERROR) {
							IDFToast.makeTextShort(agentConfig.getContext(), "网络请求异常");
						}
						//提示	校验错误信息
						else if(idfError.getRet() == IDFError.CHECK_ERROR 
								&& IDFTextUtil.isNull(agentConfig.getOpenChecKout())
								&& !IDFTextUtil.isNull(idfError.getRetInfo())
								) {
							IDFLog.e( IDFError.CHECK_ERROR + idfError.getRetInfo() );
							IDFToast.makeTextShort(agentConfig.getContext(), idfError.getRetInfo());
						}
					}

				} else if (json == null) {
					// There is no error, but nothing was parsed, for example an empty body from a
					// non-200 reply, so this is reported as OTHER_ERROR without a toast.
					IDFLog.e( IDFError.OTHER_ERROR + "返回的数据不合法，不能解析");
					listener.onError(new IDFError(IDFError.OTHER_ERROR, "返回的数据不合法，不能解析"));

				} else {
					listener.onComplete(json);
				}

			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 网络请求处理handler
	 */
	private Handler netHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DIALOG_SHOW:
				if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
				break;
			case DIALOG_DISMISS:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				break;
			// Delivers the cached bean through onComplete before the network fetch finishes.
			case RETURN_CACHE:
				if (listener != null) {

					listener.onComplete(cacehJsonBean);

				}
			}
		}
	};
}
