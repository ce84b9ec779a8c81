/*
 * Wraps the app's server requests in static methods that each fill a request-parameter object,
 * mostly with the user code and name from Session, and hand it to one of the IDFMsisAgent,
 * IDFUserCenterAgent or IDFWeChatAgent singletons, returning that agent's AsyncTask. Each
 * request's RequestListener checks the response and reports back by toasting, by sending a Message
 * to the caller's Handler with one of the int constants below as its what code, or both. Some
 * callbacks also update shared state: the favourite map in MyApplication, the extranet-auth set in
 * IDFServiceAgentConfig, and the static channelsInfos list here. loginWithUserNameAndCode chains
 * into getChannelsInfo, which fills channelsInfos. Until that has completed with ret 0,
 * getChannelsInfoByResourceCode returns null and canPlay returns false.
 */
package com.galtedex.dvbott.IDFManager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.IDFWeChatAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.UserInfo;
import com.galtedex.transport.dto.UserInfoJson;
import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.dto.bookmark.HistorysJson;
import com.galtedex.transport.dto.favourite.FavouriteAssetListJson;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.live.ChannelInfosJson;
import com.galtedex.transport.dto.live.ChannelbrandsJson;
import com.galtedex.transport.dto.live.ChannelsInfo;
import com.galtedex.transport.dto.live.ChannelsInfoJson;
import com.galtedex.transport.dto.live.LiveFavoriteInfoJson;
import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.dto.vod.PramJson;
import com.galtedex.transport.dto.vod.RecommendResourceJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddFavoriteParameters;
import com.galtedex.transport.requestparameters.AddLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.DelFavoriteParameters;
import com.galtedex.transport.requestparameters.DelHistoryParameters;
import com.galtedex.transport.requestparameters.DelLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.GetAssetListParameters;
import com.galtedex.transport.requestparameters.GetCatalogParameters;
import com.galtedex.transport.requestparameters.GetChannelbrandParameters;
import com.galtedex.transport.requestparameters.GetChannelsCurrentProgramsParameters;
import com.galtedex.transport.requestparameters.GetChannelsInfoParameters;
import com.galtedex.transport.requestparameters.GetChannelsParameters;
import com.galtedex.transport.requestparameters.GetFavoriteParameters;
import com.galtedex.transport.requestparameters.GetPramParameters;
import com.galtedex.transport.requestparameters.GetRecommendResourceParameters;
import com.galtedex.transport.requestparameters.LoginParameters;
import com.galtedex.transport.requestparameters.ModAccountOldPasswordParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.requestparameters.QueryHistoryParameters;
import com.galtedex.transport.requestparameters.QueryLiveFavoriteParameters;
import com.galtedex.transport.requestparameters.QueryUserInfoParameters;
import com.galtedex.transport.tianwei.dto.ProductInfo;
import com.galtedex.transport.tianwei.dto.ProductInfoJson;
import com.galtedex.transport.tianwei.requestparameters.QueryOrderedProductParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.transport.wechat.requestparameters.AddCircleShareParameters;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过统一接口处理各个模块
 */
public class IDFManager {

	/**
	 * What codes for the Messages sent to caller Handlers. A handler can tell results apart only
	 * by these values, so each value is used for one outcome here.
	 */
	public static final int GET_TOP_RECOMMEND_COMPLETE = 1;
	public static final int GET_SPECIFIC_CATALOG_RESOURCES_COMPLETE = 2;
	public static final int GET_CHANNEL_TYPE_COMPLETE = 3;
	public static final int GET_BRAND_CHANNEL_COMPLETE = 4;
	public static final int GET_NORMAL_CHANNEL_COMPLETE = 5;
	public static final int GET_CURRENT_PROGRAMS_COMPLETE = 6;
	public static final int GET_USER_INFO_COMPLETE = 7;
	public static final int GET_VOD_CATALOG_COMPLETE = 8;
	public static final int GET_VOD_CATALOG_FAILED = 9;
	public static final int GET_VOD_FLITERPRAM_COMPLETE = 10;
	public static final int GET_VOD_ASSETERLIST_COMPLETE = 11;
	public static final int CLOSE_PROGRAMDIALOG = 12;
	public static final int GET_ALL_FAVOURITE_COMPLETE = 13;
	public static final int USER_LOGIN_COMPLETE = 14;
	public static final int USER_LOGIN_ERROR = 15;
	public static final int ADD_FAVOURITE_COMPLETE = 16;
	public static final int DELETE_FAVOURITE_COMPLETE = 17;
	/**
	 * The failure code for favourite deletion is 171, not the next number in sequence, so it does
	 * not clash with GET_OEDERED_PRODUCT_COMPLETE (18) or the other codes.
	 */
	public static final int DELETE_FAVOURITE_FAILED = 171;
	public static final int GET_OEDERED_PRODUCT_COMPLETE = 18;
	public static final int GET_UN_OEDERED_PRODUCT_COMPLETE = 20;
	public static final int GET_HISTORY_COMPLETE = 21;
	public static final int GET_BOOK_COMPLETE = 22;
	public static final int MODIFY_PASSWORD_COMPLETE = 23;
	public static final int DELETE_HISTORY_COMPLETE = 24;
	public static final int DELETE_HISTORY_FAILED = 241;
	public static final int PASSWORD_MODIFY_SUCCESS = 25;
	/**
	 * Paired with PASSWORD_MODIFY_SUCCESS; modifyPassWord always sends exactly one of the two.
	 */
	public static final int PASSWORD_MODIFY_FAIL= 125;
	public static final int ADD_LIVE_FAVORITE_SUCCESS = 26;
	public static final int QUERY_LIVE_FAVORITE_SUCCESS = 27;
	public static final int DEL_LIVE_FAVORITE_SUCCESS = 28;
	/**
	 * Kept apart from GET_VOD_CATALOG_COMPLETE so a handler can tell a second-level catalog reply
	 * (non-zero parentId) from a top-level one.
	 */
	public static final int GET_VOD_SECOND_CATALOG_COMPLETE = 32;
    /**
     * top推荐固定每次请求100个
     */
    protected static final int RECOMMEND_PAGE_SIZE = 100;
    /**
     * Channel entitlement data for the logged-in user. It is null until getChannelsInfo gets a ret
     * 0 reply, and each later success replaces the whole list rather than merging.
     * getChannelsInfoByResourceCode and canPlay read it.
     */
    private static List<ChannelsInfo> channelsInfos;

	/**
	 * 跳转至分类节目列表，根据分类ID获取分类节目资源
	 * 
	 * @return
	 */
	public static AsyncTask getSpecificCatalogResources(final Activity mActivity,
			final Handler handler ,final int catalogIndex,String CatalogId) {
		// Asks for the first page of up to RECOMMEND_PAGE_SIZE (100) assets in the given catalog;
		// later pages are never requested here.
		GetAssetListParameters parameters = new GetAssetListParameters();
		parameters.setPageSize(RECOMMEND_PAGE_SIZE);//可变
		parameters.setCurPage(1);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setQueryType(0);
		parameters.setCatalogId(CatalogId);
		parameters.setAssetType("");
		parameters.setOriginName("");
		parameters.setPublishDate("");
		parameters.setOrderTag("");
		return IDFMsisAgent.getInstance().getAssetList(parameters, new RequestListener() {
			/**
             * 请求完成
             */
            @Override
            public void onComplete(BaseJsonBean baseJsonBean) {
                // The result is dropped only when both the activity and the handler are null.
                if(mActivity==null&&handler==null){
                    return;
                }
                // Any exception thrown while checking, casting or dispatching is logged by message
                // only, and the caller then receives no Message.
                try { 
                	if(baseJsonBean != null){
                		boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
                		if(bol){
                			AssetListJson result = (AssetListJson)baseJsonBean;
                			if(result!=null){
                                // arg1 carries the caller's catalogIndex so the handler knows
                                // which catalog slot the list belongs to; for example,
                                // catalogIndex 3 arrives as msg.arg1 == 3 with the AssetListJson
                                // in obj.
                                Message msg = handler.obtainMessage(GET_SPECIFIC_CATALOG_RESOURCES_COMPLETE, result);
                                msg.arg1 = catalogIndex;
                                handler.sendMessage(msg);
                			}
                		}
                	}else{
                	    // Only a null response is toasted. A response that fails checkResult
                	    // produces neither a toast nor a Message.
                	    IDFToast.makeTextShort(mActivity, "获取资源列表失败!");
                	}
                } catch (Exception e) {
                	IDFLog.print(Log.ERROR, e.getMessage());
                } 
            }
        });
	}

	/**
	 * 初始化推荐列表
	 */
	public static AsyncTask getTopRecommend(final Activity mActivity, final Handler handler) {
		// Sent with the parameter object's defaults; no user code or name is set for the
		// recommendation request.
		GetRecommendResourceParameters parameters = new GetRecommendResourceParameters();
		return IDFMsisAgent.getInstance().getRecommendResource(parameters,
				new RequestListener() {
                    @Override
                    public void onComplete(BaseJsonBean baseJsonBean) {
                        if(baseJsonBean!=null){
                        	boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
                    		// Both checkResult and ret 0 are required. An empty or null
                    		// IndexRemList is treated as nothing to show, so the handler gets no
                    		// message in that case either.
                    		if(bol&&baseJsonBean.getRet()==0){
                    			RecommendResourceJson result = (RecommendResourceJson)baseJsonBean;
                    			if(result!=null){
                    				if(result.getIndexRemList()!=null
                    				        && result.getIndexRemList().size()>0){
                                      Message msg = handler.obtainMessage(GET_TOP_RECOMMEND_COMPLETE, result);
                                      handler.sendMessage(msg);
                                      IDFLog.d("RecommendFirstFragment", "初始化头部推荐");
                                    }
                    			}
                    		}

                    	}else{
                    	    IDFToast.makeTextShort(mActivity, "初始化头部滚动推荐栏失败!");
                    	}
                    }
                });
	}

	public static AsyncTask getCatalog(final Activity mActivity,
			final Handler handler, int catalogType,final int parentId) {
		
		// The Session singleton is read once and supplies the user code for the catalog request.
		Session session = Session.getInstance();
		GetCatalogParameters parameter = new GetCatalogParameters();
		parameter.setCatalogType(catalogType);
		parameter.setParentId(parentId);
		parameter.setUserCode(session.getUserCode());
		parameter.setAccessSource(5);
		AsyncTask asyncTask = IDFMsisAgent.getInstance().getCatalog(parameter,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						if(baseJsonBean !=null){
							boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
							if(bol&&baseJsonBean.getRet()==0){
								CatalogJson result = (CatalogJson)baseJsonBean;
								if(result!=null){
									// parentId picks the reply code: 0 sends
									// GET_VOD_CATALOG_COMPLETE (8), and any other value, for
									// example 12, sends GET_VOD_SECOND_CATALOG_COMPLETE (32).
									if(parentId == 0){//判断是一级目录还是二级目录
										Message msg = handler.obtainMessage(GET_VOD_CATALOG_COMPLETE,
												result);
										handler.sendMessage(msg);
									}else{
										Message msg = handler.obtainMessage(GET_VOD_SECOND_CATALOG_COMPLETE, result);
										handler.sendMessage(msg);
									}
								}
							}
						}else{
						    // GET_VOD_CATALOG_FAILED is sent only for a null response. A non-null
						    // reply that fails checkResult or has a non-zero ret sends no message.
						    IDFToast.makeTextShort(mActivity, "获取所有栏目失败!");
							handler.sendEmptyMessage(GET_VOD_CATALOG_FAILED);
						}
					}
					
					@Override
					public void onError(IDFError error) {
						// A transport error is toasted and passed to the base listener; the
						// handler is not told, unlike the null-response path.
						IDFToast.makeTextShort(mActivity, "ERROR：获取所有栏目失败!");
						super.onError(error);
					}
				});
		return asyncTask;
	}

	/**
	 * One request path with two outcomes chosen by the parameter name: the extranet auth policy
	 * updates global config, and every other name is forwarded to the handler with the caller's
	 * index.
	 */
	public static AsyncTask getPram(final String params,final int index, 
			final Activity mActivity, final Handler handler) {
		GetPramParameters parameters = new GetPramParameters();
		parameters.setPramName(params);
		return IDFMsisAgent.getInstance().getPram(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
					    if(baseJsonBean !=null){
					    	boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
							if(bol&&baseJsonBean.getRet()==0){
								PramJson result = (PramJson)baseJsonBean;
								if (!IDFTextUtil.isNull(result)&&!IDFTextUtil.isNull(result.getDatas())) {
								    // The name is compared case-insensitively, so "EXTRANETAUTH"
								    // also takes this branch. In this branch the handler receives
								    // no message at all.
								    if (params.equalsIgnoreCase("extranetAuth")){
								        //请求的是外网授权策略
								        IDFServiceAgentConfig.getInstance().getExtranetAuthSet().clear();
								        if (!IDFTextUtil.isNull(result.getDatas())) {
                                            List<Pram> list = result.getDatas();
                                            for (Pram pram : list){
                                                IDFServiceAgentConfig.getInstance().addExtranetAuthSet(pram.getPramKey());
                                            }
                                        }
								    } else {
								        // The Pram list goes in obj and the caller's index in
								        // arg1; for example, index 2 lets the handler fill the
								        // third filter row.
								        Message msg = handler.obtainMessage(GET_VOD_FLITERPRAM_COMPLETE, result.getDatas());
			                            msg.arg1 = index;
			                            handler.sendMessage(msg);
								    }
								}
							}
						} else {
							IDFToast.makeTextShort(mActivity, R.string.failed);
						}
					}
				});
	}

	public static AsyncTask getSelectedCatalogMovies(
			GetAssetListParameters parameter, final Activity mActivity,
			final Handler handler) {

		// The caller builds the full GetAssetListParameters, including paging and filters, so this
		// method only dispatches the reply.
		return IDFMsisAgent.getInstance().getAssetList(parameter,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						if(baseJsonBean!=null){
							boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
							if(bol&&baseJsonBean.getRet()==0){
								AssetListJson result = (AssetListJson)baseJsonBean;
								Message msg = handler.obtainMessage(
										GET_VOD_ASSETERLIST_COMPLETE, result);
								handler.sendMessage(msg);
							}else{
								// A reply that fails checkResult or has a non-zero ret still
								// closes the caller's dialog, but without a toast.
								handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
							}
						}else{
							IDFToast.makeTextShort(mActivity, R.string.get_resource_failed);
							// CLOSE_PROGRAMDIALOG is sent on a failed or null response and on error so
							// the caller's progress dialog does not stay open.
							handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
						}
					}
					
					@Override
					public void onError(IDFError error) {
						handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
					}
					
				});
	}

	public static AsyncTask getAllFavourite(final Activity mActivity,
			final Handler handler) {
		GetFavoriteParameters parameters = new GetFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());

		// Fetches the user's whole favourite list and rebuilds the shared favourite map from it.
		return IDFUserCenterAgent.getInstance().getFavorite(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						// The base listener's onComplete runs first, before any result handling
						// here.
						super.onComplete(jsonBean);
						if(jsonBean!=null){
						    try {
						        boolean bol = BaseJsonBean.checkResult(mActivity, jsonBean);
								if(bol&&jsonBean.getRet()==0){
									FavouriteAssetListJson result =  (FavouriteAssetListJson)jsonBean;
									// A LinkedHashMap keeps the server's order. If a resource code
									// repeats, the later entry's value replaces the earlier one
									// but keeps the first position.
									Map<String, AssetListInfo> userFavouriteMap = new LinkedHashMap<String, AssetListInfo>();
									for (AssetListInfo assetInfo : result.getFavorite()) {
										userFavouriteMap.put(assetInfo.getResourceCode(), assetInfo);
									}
									// The map is stored in MyApplication before the handler check,
									// so the global favourites are refreshed even when the caller
									// passed a null handler.
									MyApplication.getInstance().setUserFavourite(userFavouriteMap);
									if (handler == null) {
										return;
									}
									Message msg = handler.obtainMessage(GET_ALL_FAVOURITE_COMPLETE, userFavouriteMap);
							    	handler.sendMessage(msg);
								}else{
									// A failed check sends CLOSE_PROGRAMDIALOG so a waiting dialog
									// is dismissed; no toast is shown.
									handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
								}
						    } catch (Exception e) {
						    	// Exceptions here, for example from the cast or from a null
						    	// favourite list, are logged and the dialog is closed when a
						    	// handler exists.
						    	IDFLog.print(Log.ERROR, e.getMessage());
							    if (handler != null) {
							    	handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
							    }
						    }
						}

					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						// Transport errors show the server's retInfo; the handler is not messaged,
						// so any dialog the caller opened is not closed by this method.
						IDFToast.makeTextShort(mActivity, error.getRetInfo());
					}

				});
	}

	public static AsyncTask addFavourite(final Activity mActivity,
			final Handler handler, final String resourceCode) {
		AddFavoriteParameters parameters = new AddFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setResourceCode(resourceCode);

		// Adds one favourite on the server and, on success, patches the local map instead of
		// fetching the whole list again.
		return IDFUserCenterAgent.getInstance().addFavorite(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						super.onComplete(jsonBean);
						if(jsonBean!=null){
							try {
								 boolean bol = BaseJsonBean.checkResult(mActivity, jsonBean);
								 if(bol&&jsonBean.getRet()==0){
                                    // mActivity is dereferenced for the string resource, so this
                                    // path needs a non-null activity; an exception here is caught
                                    // and only logged.
                                    IDFToast.makeTextShort(mActivity, 
                                    mActivity.getResources().getString(R.string.favourte_add_ok));
                                    // The cached map may not exist yet; a HashMap is created then,
                                    // so its order is not kept as it is for maps built by
                                    // getAllFavourite.
                                    Map<String, AssetListInfo> userFavouriteMap = MyApplication.getInstance().getUserFavourite();
                                    if (userFavouriteMap == null) {
                                    	userFavouriteMap = new HashMap<String, AssetListInfo>();
                                    }
    								// The cached entry is a placeholder carrying only the resource
    								// code; other asset fields stay unset until getAllFavourite
    								// runs again.
    								AssetListInfo assetInfo = new AssetListInfo();
    								assetInfo.setResourceCode(resourceCode);
    								userFavouriteMap.put(resourceCode, assetInfo);
                                    MyApplication.getInstance().setUserFavourite(userFavouriteMap);
                                    // Raises the static MyApplication flag after the map is
                                    // stored, then notifies the handler.
                                    MyApplication.isAddFavourited = true;
                                    handler.sendEmptyMessage(ADD_FAVOURITE_COMPLETE);
                                 }else{
                                 	// A failed add toasts the server's retInfo and sends no
                                 	// message, so the handler only ever sees success.
                                 	IDFToast.makeTextShort(mActivity, jsonBean.getRetInfo());
                                 }
						     } catch (Exception e) {
						     	IDFLog.print(Log.ERROR, e.getMessage());
						     }
						}

					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						IDFToast.makeTextShort(mActivity, error.getRetInfo());
					}
				});
	}

	/**
	 * Needs no Activity: there is no checkResult call or toast, and the outcome is decided by ret
	 * alone. MyApplication's favourite map is left as it is, unlike in addFavourite.
	 */
	public static AsyncTask delMyFavorite(final Handler handler,
			String resourceCode) {
		final DelFavoriteParameters parameters = new DelFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setResourceCode(resourceCode);
		return IDFUserCenterAgent.getInstance().delFavorite(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean result) {
						// A null response counts as failure, so the handler always gets exactly
						// one of the two codes on completion.
						if (result != null && result.getRet() == 0) {
							handler.sendEmptyMessage(DELETE_FAVOURITE_COMPLETE);
						} else {
							handler.sendEmptyMessage(DELETE_FAVOURITE_FAILED);
						}
					}
				});
	}

	public static AsyncTask getChannelType(final Activity mActivity,
			final Handler handler) {
		GetPramParameters parameters = new GetPramParameters();
		parameters.setPramName("ChannelType");
		// Reuses the generic parameter request with the fixed name "ChannelType".
		return IDFMsisAgent.getInstance().getPram(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						// The cast runs before the null check; casting null is allowed, so a null
						// response simply skips all branches.
						PramJson result = (PramJson) jsonBean;
						if (result != null) {
							// A non-zero ret sends nothing, while ret 0 with an empty list closes
							// the dialog instead.
							if (result.getRet() == 0) {
								if(result.getDatas() != null && result.getDatas().size()>0){
									Message msg = handler.obtainMessage(GET_CHANNEL_TYPE_COMPLETE,result);
							        handler.sendMessage(msg);
								}else{
									handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
								}
							}
						}
					}

					@Override
					public void onError(IDFError error) {
						handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
					};
				});
	}

	public static AsyncTask getbrandChannel(final android.app.Activity mActivity,
			final Handler handler, int pageNo,final int weekIdx) {
		GetChannelbrandParameters parameters = new GetChannelbrandParameters();
		// Requests program guide pages of 50 entries; the caller supplies pageNo.
		parameters.setPageSize(50);
		parameters.setCurPage(pageNo);
		parameters.setUserCode(Session.getInstance()
				.getUserCode());
		parameters.setUserName(Session.getInstance()
				.getUserName());
		parameters.setChannelResourceCode("");
		// weekIdx 0 leaves the play day unset. Any other value is sent as its decimal string, for
		// example 3 becomes "3".
		if(weekIdx !=0){
			parameters.setPlayDay(weekIdx+"");
		}
		
		
		
		return IDFMsisAgent.getInstance().getChannelbrand(parameters,
				new RequestListener() {
					@Override
						public void onComplete(BaseJsonBean baseJsonBean) {
							if(baseJsonBean!=null){
							ChannelbrandsJson result = (ChannelbrandsJson)baseJsonBean;
								if(result!=null){
									if(result.getRet() ==0){
										if(result.getChannelbrand()!=null){
											// The guide is delivered only when weekIdx equals
											// Utility.getNowWeekIndex(). A reply for any other day
											// completes without a message, and weekIdx 0 is
											// delivered only if that call returns 0.
											if(weekIdx==Utility.getNowWeekIndex()){
											Message msg = handler.obtainMessage(GET_BRAND_CHANNEL_COMPLETE,result);
											handler.sendMessage(msg);
											}
										}
									}
								}
							}
						}
				});
	}

	public static AsyncTask getChannelList(final Activity mActivity,
			final Handler handler, GetChannelsParameters parameters) {
		// Every completion is forwarded unchecked, including a null response or a non-zero ret, so
		// the handler must test obj itself.
		return IDFMsisAgent.getInstance().getChannels(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {

						ChannelInfosJson result = (ChannelInfosJson) baseJsonBean;
						Message msg = handler.obtainMessage(
								GET_NORMAL_CHANNEL_COMPLETE, result);
						handler.sendMessage(msg);

					}

					@Override
					public void onError(IDFError error) {
						handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
					}

				});
	}

	public static AsyncTask getChannelsCurrentPrograms(final Activity mActivity,
			final Handler handler, String ResCode) {
		GetChannelsCurrentProgramsParameters parameters = new GetChannelsCurrentProgramsParameters();
		// ResCode is passed through unchanged as the channel codes string.
		parameters.setChannelResourceCodes(ResCode);
		return IDFMsisAgent.getInstance().getChannelsCurrentPrograms(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						// The raw response is forwarded without a null or ret check; the handler
						// gets GET_CURRENT_PROGRAMS_COMPLETE even when obj is null.
						Message msg = handler
								.obtainMessage(GET_CURRENT_PROGRAMS_COMPLETE,
										jsonBean);
						handler.sendMessage(msg);

					}

					@Override
					public void onError(IDFError error) {
						handler.sendEmptyMessage(CLOSE_PROGRAMDIALOG);
					}

				});
	}

	/**
	 * 根据账户名和密码登录
	 * */
	public static AsyncTask loginWithUserNameAndCode(final Handler handler,
			final String userName, String userCode) {
		LoginParameters parameters = new LoginParameters();
		parameters.setUserName(userName);
		parameters.setPasswd(userCode);
		// The terminal name is fixed to "AndroidPhone"; the device name comes from
		// Contant.USER_PHONE_TYPE.
		parameters.setTerminalName("AndroidPhone");
		parameters.setDeviceName(Contant.USER_PHONE_TYPE);

		return IDFUserCenterAgent.getInstance().login(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						LoginJson result = (LoginJson) baseJsonBean;
						// The log line prints "null" when no LoginJson came back; otherwise it
						// prints the server's retInfo.
						IDFLog.print(Log.INFO, "auto  userLogIn:"+ (result == null ? result : result.getRetInfo()));
						// The login result is not checked here. Success or failure alike moves on
						// to the channel info request, and USER_LOGIN_COMPLETE is sent only after
						// that finishes, so the handler must inspect the LoginJson's ret itself.
						IDFManager.getChannelsInfo(handler, result, userName);
					}

					@Override
					public void onError(IDFError error) {
						IDFLog.print(Log.ERROR, "auto  userLogIn erro:");
						super.onError(error);
						// Only a transport error during login sends USER_LOGIN_ERROR, after the
						// base listener has run.
						handler.sendEmptyMessage(USER_LOGIN_ERROR);
					}

				});
	}

	public static AsyncTask getUserInfo(final Context mContext, final Handler handler) {
		QueryUserInfoParameters parameters = new QueryUserInfoParameters();
		parameters.setUserName(Session.getInstance().getUserName());

		return IDFUserCenterAgent.getInstance().queryUserInfo(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				UserInfoJson result = (UserInfoJson) baseJsonBean;
	              // A null reply or non-zero ret gives a long toast. A ret 0 reply without a
	              // UserInfo sends nothing and shows nothing.
	              if ((result != null) && (result.getRet() == 0)) {
	                UserInfo userinfo = result.getUserInfo();
	                if (userinfo != null){
	                    Message msg = handler.obtainMessage(GET_USER_INFO_COMPLETE, userinfo);
	                    handler.sendMessage(msg);
	                }
	    		} else {
	    		    IDFToast.makeTextLong(mContext, R.string.cannot_find_user_info);
	    	    }
	          }
			
		});
	}
	public static AsyncTask getOrderedProduct(Context mContext, final Handler handler){
		// The query is keyed by user name only; the context argument is not read.
		QueryOrderedProductParams params = new QueryOrderedProductParams(Session.getInstance().getUserName());
		return IDFUserCenterAgent.getInstance().queryOrderedProduct(params,new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				ProductInfoJson info = (ProductInfoJson)jsonBean;
				// A null response still sends GET_OEDERED_PRODUCT_COMPLETE, with a null list in
				// obj, so the handler always hears back on completion.
				ArrayList<ProductInfo> infoList = info == null ? null : info.getProductInfos();
				Message msg = handler.obtainMessage(GET_OEDERED_PRODUCT_COMPLETE, infoList);
				handler.sendMessage(msg);
			}
		});
	}
	public static AsyncTask getUnOrderedProduct(Context mContext, final  Handler handler ){
		QueryOrderedProductParams params = new QueryOrderedProductParams(Session.getInstance().getUserName());
		return IDFUserCenterAgent.getInstance().queryUnOrderedProduct(params, new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				ProductInfoJson info = (ProductInfoJson)jsonBean;
				// Same handling as the ordered query, but reported under
				// GET_UN_OEDERED_PRODUCT_COMPLETE so one handler can serve both.
				ArrayList<ProductInfo> infoList = info == null ? null : info.getProductInfos();
				Message msg = handler.obtainMessage(GET_UN_OEDERED_PRODUCT_COMPLETE, infoList);
				handler.sendMessage(msg);
			}
		});
	}
	public static  AsyncTask getHistory(Context mContext, final Handler handler){
		QueryHistoryParameters parameters = new QueryHistoryParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setDistinctFlag("1");
		return IDFUserCenterAgent.getInstance().queryHistory(parameters, new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				HistorysJson result = (HistorysJson)baseJsonBean;
				// There are three outcomes: a history list goes in obj; a reply whose list
				// IDFTextUtil.isNull reports as null sends the same code with a null obj; a null
				// reply sends nothing.
				if(!IDFTextUtil.isNull(result)&&!IDFTextUtil.isNull(result.getHistoryList())){
					Message msg = handler.obtainMessage(GET_HISTORY_COMPLETE, result.getHistoryList());
					handler.sendMessage(msg);
				}else if(!IDFTextUtil.isNull(result)&&IDFTextUtil.isNull(result.getHistoryList())){
					Message msg = handler.obtainMessage(GET_HISTORY_COMPLETE, null);
					handler.sendMessage(msg);
				}
			}
		});
	}
	public static  AsyncTask getBook(final Context mContext, final  Handler handler){
		QueryBookParameters parameters = new QueryBookParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		return IDFUserCenterAgent.getInstance().queryBook(parameters ,new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				BooksJson result = (BooksJson)baseJsonBean;
				// Any non-null reply forwards getBooks() as is, even if that list is null. Only a
				// null reply toasts the failure text.
				if(!IDFTextUtil.isNull(result)){
					Message msg = handler.obtainMessage(GET_BOOK_COMPLETE, result.getBooks());
					handler.sendMessage(msg);
				}else{
					IDFToast.makeTextShort(mContext, "获取预订节目失败");
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onError(IDFError error) {
				// Transport errors go only to the base listener; no toast is shown and no message
				// is sent.
				super.onError(error);
				
			}
			
		});
	}
	public static AsyncTask modifyPassWord(final Context mContext, final  Handler handler ,final String oldpwd, final String inputpwd, final String newpwd) {
		ModAccountOldPasswordParameters parameters = new ModAccountOldPasswordParameters();
		// The arguments map to the request as they stand: oldpwd fills the user name, inputpwd the
		// old password and newpwd the new password.
		parameters.setUserName(oldpwd);
		parameters.setOldPassword(inputpwd);
		parameters.setNewPassword(newpwd);
		return IDFUserCenterAgent.getInstance().modAccountOldPassword(parameters, new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean result) {
				if(result != null){
					int ret = result.getRet();
					if (ret == 0) {
						Session session = Session.getInstance();
						// The Session password is updated only on ret 0, and the return skips the
						// failure message sent below.
						session.setPassWord(newpwd);
						handler.sendEmptyMessage(PASSWORD_MODIFY_SUCCESS);
						return;
					} else if (ret == 3112) {
					    IDFToast.makeTextShort(mContext, R.string.old_password_is_error);
					} else {
						String tips = mContext.getString(R.string.password_modify_failed);
						if (result != null && !IDFTextUtil.isNull(result.getRetInfo())){
							// The server's retInfo is appended in brackets; for example, retInfo
							// "x" gives "<password_modify_failed text>(x)".
							tips += "(" + result.getRetInfo() + ")";
						}
						IDFToast.makeTextShort(mContext,tips);
					}
				}
				// Also reached for a null reply, which sends the failure code without a toast.
				handler.sendEmptyMessage(PASSWORD_MODIFY_FAIL);
			}
			
			@Override
			public void onError(IDFError error) {
				// The failure code is sent before the base listener runs, so the handler hears
				// about it even if super.onError throws.
				handler.sendEmptyMessage(PASSWORD_MODIFY_FAIL);
				super.onError(error);
			}
		});
	}
	public static AsyncTask delHistory(Context mContext, final Handler handler,String historyResourceCode) {
		DelHistoryParameters parameters = new DelHistoryParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setResourceCode(historyResourceCode);
		return IDFUserCenterAgent.getInstance().deleteHistory(parameters, new RequestListener(){
			@Override
			public void onComplete(BaseJsonBean result) {
				// As with delMyFavorite, a null reply counts as failure and the code is the only
				// feedback; no toast is shown.
				if (result != null && result.getRet() == 0) {
					handler.sendEmptyMessage(DELETE_HISTORY_COMPLETE);
				} else {
					handler.sendEmptyMessage(DELETE_HISTORY_FAILED);
				}
			}
		});
	}
	
	/**
	 * 查询频道收藏
	 */
	public static AsyncTask queryLiveFavorite(final Activity mActivity,
			final Handler handler, String resourceCode) {
		QueryLiveFavoriteParameters parameters = new QueryLiveFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setResourceCode(resourceCode);

		return IDFUserCenterAgent.getInstance().queryLiveFavorite(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						try {
							if(baseJsonBean != null){
								boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
								// Forwarding depends on checkResult alone, without the extra ret 0
								// test that several other methods add.
								if(bol){
									LiveFavoriteInfoJson result = (LiveFavoriteInfoJson)baseJsonBean;
									if (result != null) {
										Message msg = handler.obtainMessage(QUERY_LIVE_FAVORITE_SUCCESS, result);
										handler.sendMessage(msg);
									}
								}
							}else{
							    IDFToast.makeTextShort(mActivity, R.string.failed);
							}
						} catch (Exception e) {
							IDFLog.print(Log.ERROR, e.getMessage());
						}

					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
					}

				});
	}
	
	/**
	 * 添加直播频道收藏
	 * @param mContext 上下文
	 * @param handler 父Activity中的Handler
	 * @param channelInfo 将要加入的频道
	 * @return
	 */
	public static AsyncTask addLiveFavorite(final Context mContext, final Handler handler,
			final ChannelInfo channelInfo) {
		AddLiveFavoriteParameters parameters = new AddLiveFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		// channelInfo is read before the request starts, so it must not be null.
		parameters.setResourceCode(channelInfo.getResourceCode());
		parameters.setFavoriteName(channelInfo.getChannelName());

		return IDFUserCenterAgent.getInstance().addLiveFavorite(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean result) {
						if (result != null && result.getRet() == 0) {
							// On success the same ChannelInfo object is sent back in obj, so the
							// caller can update its list without asking the server again.
							Message msg = handler.obtainMessage(
									ADD_LIVE_FAVORITE_SUCCESS, channelInfo);
							handler.sendMessage(msg);
						} else {
							// A failure shows the server's retInfo, or the generic failed string
							// when the reply is null; the handler gets no message.
							IDFToast.makeTextShort(mContext, result != null ? result.getRetInfo() : mContext.getString(R.string.failed));
						}
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
					}

				});
	}
	
	/**
	 * 删除频道收藏
	 * @param handler UI线程, 反馈消息给调用者
	 * @param channelInfo 将要删除的频道
	 * @return 
	 */
	public static AsyncTask delLiveFavorite(final Context mContext, final Handler handler,
			final ChannelInfo channelInfo) {

		DelLiveFavoriteParameters parameters = new DelLiveFavoriteParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		// channelInfo must be non-null here too; only its resource code goes to the server.
		parameters.setResourceCode(channelInfo.getResourceCode());

		return IDFUserCenterAgent.getInstance().delLiveFavorite(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean result) {
						if (result != null && result.getRet() == 0) {
							Message msg = handler
									.obtainMessage(DEL_LIVE_FAVORITE_SUCCESS,
											channelInfo);
							handler.sendMessage(msg);
						} else {
							// Failure is reported only by toast, so a waiting caller sees no
							// message from the handler.
							IDFToast.makeTextShort(mContext, result != null ? result.getRetInfo() : mContext.getString(R.string.failed));
						}
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
					}
				});
	}

	/**
	 * 添加微信分享
	 * @param mContext
	 * @param handler 父Activity中的Handler
	 * @param toUserNames
	 * @param objType
	 * @param objId
	 * @return
	 */
	public static AsyncTask addCircleShare(final Context mContext,final Handler handler,String toUserNames,
			final int objType,final int objId,final String shareDesc) {
		AddCircleShareParameters parameters = new AddCircleShareParameters();
		// The share is built from the session user name plus the object type, id and description
		// passed in.
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setObjType(objType);
		parameters.setObjId(objId);
		parameters.setShareDesc(shareDesc);
		
		return IDFWeChatAgent.getInstance().addCircleShare(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean result) {
						// The outcome is shown only by toast; the handler parameter is never
						// messaged.
						if (result != null && result.getRet() == 0) {
							IDFToast.makeTextShort(mContext, mContext.getResources()
									.getString(R.string.share_success));
						} else {
							IDFToast.makeTextShort(mContext,
									mContext.getResources()
											.getString(R.string.failed)
											+ (result != null ? ":" + result.getRetInfo() : ""));
						}
					}

				});
	}

	/**
	 * Second step of login: loads channel rights into channelsInfos and then reports the login
	 * result to the handler.
	 */
	private static void getChannelsInfo(final Handler handler,
			final LoginJson result, String userCode) {
		GetChannelsInfoParameters parameters = new GetChannelsInfoParameters();
		// Receives the user name that loginWithUserNameAndCode passed in, and sends it as the user
		// code.
		parameters.setUserCode(userCode);
		IDFMsisAgent.getInstance().getChannelsInfo(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				// Only a ret 0 reply replaces the cached list; any other outcome keeps the
				// previous list, which may still be null.
				if (baseJsonBean != null && baseJsonBean.getRet() == 0
						&& baseJsonBean.getRet() == 0) {
					channelsInfos = ((ChannelsInfoJson) baseJsonBean).getDatas();
				}
				// USER_LOGIN_COMPLETE is sent whatever the channel reply was and carries the
				// LoginJson, not the channel data, so login finishes even when channel info fails.
				handler.obtainMessage(USER_LOGIN_COMPLETE, result).sendToTarget();
			}

			@Override
			public void onError(IDFError error) {
				super.onError(error);
				// A transport error still completes the login flow with the same message and
				// LoginJson.
				handler.obtainMessage(USER_LOGIN_COMPLETE, result).sendToTarget();
			}
		});
	}

	/**
	 * Linear search of the cached list; the first channel whose resource code equals the argument
	 * wins. It returns null before login has filled the cache or when nothing matches.
	 */
	public static ChannelsInfo getChannelsInfoByResourceCode(String resourceCode) {
		if (channelsInfos != null) {
			for (ChannelsInfo channelsInfo : channelsInfos) {
				if (channelsInfo.getResourceCode().equals(resourceCode)) {
					return channelsInfo;
				}
			}
		}
		return null;
	}

	/**
	 * A channel can be played when it is free for the requested mode or ordered for it, each flag
	 * being the string "1".
	 */
	public static boolean canPlay(String resourceCode,PlayType playType) {		
		if(channelsInfos != null){
			for(ChannelsInfo channelsInfo : channelsInfos){
				if(channelsInfo.getResourceCode().equals(resourceCode)){
					// The play type picks the flag pair. For example, VOB with isLiveFree "0" and
					// liveOrderFlag "1" returns true, while PLAYBACK reads the BTV pair and DELAY
					// the TTV pair.
					switch(playType){
					case VOB:
						if(channelsInfo.getIsLiveFree().equals("1") || channelsInfo.getLiveOrderFlag().equals("1")){
							return true;
						}
						// break leaves only the switch, so the loop goes on checking any later
						// channel with the same resource code.
						break;
					case PLAYBACK:
						if(channelsInfo.getIsBTVFree().equals("1") || channelsInfo.getBtvOrderFlag().equals("1")){
							return true;
						}
						break;
					case DELAY:
						if(channelsInfo.getIsTTVFree().equals("1") || channelsInfo.getTtvOrderFlag().equals("1")){
							return true;
						}
						break;
					}
				}
			}	
		}
		// Also the result for a play type without a case above, and for any call before
		// channelsInfos has been loaded.
		return false;
	}
}
