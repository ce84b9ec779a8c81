/*
 * Runs the purchase flow for video-on-demand content. An analysis overload records the asset and
 * its price, then starts an authorization request; the Handler passes its reply to
 * analysisIsVerifySuccess, which either publishes event 1006 carrying the asset or opens the order
 * dialog. Each dialog button goes to the shared onClick, which dispatches by view id: order
 * dialog, then protocol dialog, then the order request, then the success dialog, whose confirm
 * runs authorization again. mAssetInfo, mAssetListInfo, isSingle and orderMode are set by analysis
 * and read by every later step, so analysis must run first.
 */
package com.galtedex.dvbott.vod.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.usercenter.activity.UserUpgradeTjActivity;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.util.Functions;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.dto.auth.AuthInfo;
import com.galtedex.transport.dto.auth.AuthInfoJson;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.ProductInfo;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.zbar.lib.CaptureActivity;

import java.util.List;

/**
 * Holds one purchase at a time; each call to an analysis overload replaces the asset, mode and
 * flags used by the dialogs that follow.
 */
public class UserOrderManage  implements View.OnClickListener {
	private Context mContext;
	private Dialog orderSeriesDialog;
	private Dialog orderMovieDialog;
	/**
	 * Order modes chosen by analysis: 1 for a whole series, 2 for one episode, 3 for a movie. The
	 * success dialog labels its confirm button differently only for mode 3.
	 */
	public static final int ORDER_SERIES_MODE = 1;
	public static final int ORDER_SINGLE_SERIES_MODE = 2;
	
	public static final int ORDER_MOVIE_MODE = 3;
	private Dialog orderProtocolDialog;
	private Dialog orderSuccessDialog;
	private ProgressDialog progressDialog;
	private AssetInfo mAssetInfo;
	private AssetListInfo mAssetListInfo;
	private AsyncTask userAuthAsyncTask;
	private AsyncTask userOrderAsyncTask;
	private boolean isVerifySuccess = false;
	private int orderMode ;
	private VodActivity vodActivity;
	private boolean isSingle = false;//判断是否是单集
	/**
	 * Prices on the sp fields are the first auth entry's price divided by 100, so 1250 becomes
	 * 12.5; a missing or negative price sets both sp fields to -1.
	 */
	private float productPrice = 0; //此资源对应的产品价格
	private float spPrice = 0;//此资源对应的sp内容价格
	private float spPriceSingle = 0;
	/**
	 * Result code that, in a refused-order message, opens the upgrade screen instead of a toast.
	 */
	private final int AUTH_CODE_NEED_UPGRADE_GD =3011;
	/**
	 * One progress dialog is built here and reused for every order. It cannot be cancelled by back
	 * or outside touch, so it stays up until the handler dismisses it on message 131 or 132.
	 */
	public UserOrderManage(Context context) {
		super();
		mContext = context;
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在订购中...");
		progressDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Whole-asset entry point. Type 0 selects movie mode and type 1 series mode; any other type
	 * keeps the previous orderMode. A null asset still clears the flags but starts no request. A
	 * missing product gives price 0.
	 */
	public void analysis(AssetInfo assetInfo){
		this.mAssetInfo = assetInfo;
		isVerifySuccess = false;
		isSingle = false;
		if(!IDFTextUtil.isNull(assetInfo)){
	        if (assetInfo.getType() == 0) { 
	                
	                this.orderMode = ORDER_MOVIE_MODE;
	        } else if (assetInfo.getType() == 1) { 
	                this.orderMode = ORDER_SERIES_MODE;
	        }  
			
			if(!IDFTextUtil.isNull(assetInfo.getProduct()))
				productPrice = assetInfo.getProduct().getProductPrice();
			else
			    productPrice = 0;
			IDFLog.d("assetPrice", productPrice+"");
			// The reply arrives later as message 116 on the handler; the task is kept so
			// finishAllAsyncTask can cancel it.
			userAuthAsyncTask = Functions.userAuth(handler, assetInfo.getResourceCode());
		}
	}
	/**
	 * Episode entry point: forces isSingle and single-episode mode, and authorizes against the
	 * episode's own resource code. asset is dereferenced without a check, so it must not be null.
	 */
	public void analysis(AssetListInfo asset, AssetInfo assetInfo){
		this.mAssetInfo = assetInfo;
		mAssetListInfo = asset;
		isVerifySuccess = false;
		isSingle = true;
		orderMode = ORDER_SINGLE_SERIES_MODE;
		if(!IDFTextUtil.isNull(asset.getProduct()))
			productPrice = asset.getProduct().getProductPrice();
		else
		    productPrice = 0;
		IDFLog.d("assetitemPrice", productPrice+"");
		userAuthAsyncTask = Functions.userAuth(handler, asset.getResourceCode());
	}
	
    /**
     * Acts only on a non-null reply with ret 0; otherwise nothing is shown and subId stays 0 from
     * the reset below. The price lands in spPrice or spPriceSingle depending on isSingle.
     * Authorization is decided by authFlag: "Y" authorizes with the first entry's subID, and any
     * other non-empty flag opens the order dialog.
     */
    protected void analysisIsVerifySuccess(AuthInfoJson authInfoJson) {
	     // Cleared first so a refused or failed check never leaves the subscription id from an
	     // earlier asset.
	     MyApplication.subId = 0;
	  if(authInfoJson!=null&&authInfoJson.getRet()==0)
	  {
		   String authFlag = authInfoJson.getAuthFlag();
		   List<AuthInfo> authInfos = authInfoJson.getAuthInfos();
    	   //设置sp的价格数据
		   if(IDFTextUtil.isNull(authInfos)||IDFTextUtil.isNull(authInfos.get(0))||authInfos.get(0).getPrice()<0)
			{
				 spPrice = -1;
				 spPriceSingle = -1;
			}
		   else {
        	 if(!isSingle)
        	 {
        	   spPrice = (float)((authInfos.get(0).getPrice())/100.0);
        	 }
        	 else
        	 {
        	     spPriceSingle = (float)((authInfos.get(0).getPrice())/100.0);
        	 }
		 }
			if (!IDFTextUtil.isNull(authFlag)) {
				if (authFlag.equals("Y") ) {
					// With flag "Y" but no auth list, neither the event nor a dialog follows.
					if(!IDFTextUtil.isNull(authInfos))
					verifySucess(authInfoJson.getAuthInfos().get(0).getSubID());
				}else {
					showOrderSeriesDialog(); 
				}
			}else {
				// Without a flag, the presence of a first auth entry counts as authorized; an
				// empty list means the user must order.
				if (authInfoJson==null||authInfoJson.getAuthInfos() ==null||authInfoJson.getAuthInfos().size()<=0||authInfoJson.getAuthInfos().get(0)==null) {
					showOrderSeriesDialog();
				}else {
					verifySucess(authInfoJson.getAuthInfos().get(0).getSubID());
				}
			}
      }
    }
    /**
     * Publishes the global subscription id before posting event 1006. The event carries mAssetInfo
     * for a whole asset or mAssetListInfo for an episode, and isVerifySuccess is set only in the
     * whole-asset case.
     */
    private void verifySucess(int subId){
		MyApplication.subId = subId;

    	if (isSingle == false) {
			isVerifySuccess = true;
		    MyApplication.eventBus.post(new EventAction(1006,mAssetInfo));
		}
    	else {
    		 MyApplication.eventBus.post(new EventAction(1006,mAssetListInfo));
		} 
    }
	/**
	 * Chooses what an unauthorized user sees. Hrtn packages with no device number get the bind
	 * prompt instead, and Topway packages get a notice with no order path. All others get the
	 * order dialog, which is not built again while one is already showing.
	 */
	public void showOrderSeriesDialog(){
		//若遇到卡号为null，重新绑定卡号
	    if(MyApplication.packageType.isHrtn()&&IDFTextUtil.isNull(Session.getInstance().getDeviceNo())){
    		showBindCardAlert();
    		return;
    	}
		if (MyApplication.packageType == PackageType.TOPWAY_PAD ||MyApplication.packageType == PackageType.TOPWAY) {
			new AlertDialog.Builder(mContext)
			.setTitle("提示") 
			.setMessage(mContext.getResources().getString(R.string.auth_fail_notice1)+mContext.getResources().getString(R.string.auth_fail_notice2))
			.setIcon(null)	
			.setPositiveButton("确定", new	DialogInterface.OnClickListener()	{	
			public void onClick(DialogInterface dialog, int whichButton) {		
				dialog.dismiss();	
			}	
			}) 
			.show();	
		}else {
			if (orderSeriesDialog==null||!orderSeriesDialog.isShowing()) {
				 Dialog builder = new Dialog(mContext,R.style.dialogstyle);
				 builder.setTitle(null);	
				 View dialogview = LayoutInflater.from(mContext).inflate(R.layout.orderseries, null);
				 Button orderAllSeriesConfirm = (Button) dialogview.findViewById(R.id.orderallseriesconfirm);
				 // Reads the static flag on VodActivity rather than this object's isSingle, so the
				 // label follows that screen's state.
				 if(VodActivity.isSingle){
					 orderAllSeriesConfirm.setText("订购");
				 }				 
				 Button orderSeriesCancel = (Button) dialogview.findViewById(R.id.orderseriesconcancel);
				 orderAllSeriesConfirm.setOnClickListener(this);
				 orderSeriesCancel.setOnClickListener(this);
				 builder.setContentView(dialogview);	
				 orderSeriesDialog = builder;
					orderSeriesDialog.show();
			}
		}
	}
	

	/**
	 * The product comes from the episode when isSingle is set, else from the asset; a null product
	 * shows a toast and opens nothing. A non-empty policyPrice replaces the product price through
	 * Float.valueOf, which throws NumberFormatException on non-numeric text. The text shown is the
	 * product's combined price and policy description.
	 */
	public void showOrderProtocolDialog(){
		String unit=null;
		String desc = null;
		float price = 0;
		String priceDesc = null;
		String policyPrice = null;
		ProductInfo product = null;
		if(!isSingle){
			product = mAssetInfo.getProduct();
		}else{
			product = mAssetListInfo.getProduct();
		}
		if(IDFTextUtil.isNull(product)){
			IDFToast.makeTextShort(mContext, R.string.error_details_product_null);
			return;
		}
		unit = Utility.getProductUnit(product.getChargeTermUnit());
		price = product.getProductPrice();
		priceDesc = product.getPriceDesc();
		String priceAndPolicyDesc = product.getPriceAndPolicyDesc();
		 policyPrice = product.getPolicyPrice();
		if (!IDFTextUtil.isNull(policyPrice)) {
			price = Float.valueOf(policyPrice);
		}
		String limitTime = product.getChargeTerm()+unit;
		
		Dialog builder = new Dialog(mContext,R.style.dialogstyle);
		builder.setTitle(null);	
		 View dialogview = LayoutInflater.from(mContext).inflate(R.layout.orderprotocol, null);
		Button orderMovieConfirm = (Button) dialogview.findViewById(R.id.orderprotocolconfirm);
		Button orderMovieCancel = (Button) dialogview.findViewById(R.id.orderprotocolcancel);
		 TextView orderProtocolTextView = (TextView) dialogview.findViewById(R.id.orderprotocolext);
		 orderProtocolTextView.setText("");
		if(orderMode == ORDER_SERIES_MODE){
			desc=mContext.getResources().getString(R.string.orderallseriestextdesc);
			String strResult=String.format(desc,price+"" );			
		}
		if(orderMode == ORDER_SINGLE_SERIES_MODE){
			desc=mContext.getResources().getString(R.string.orderallseriestextdesc);
			String strResult=String.format(desc,price+"" );			
		}
		if(orderMode == ORDER_MOVIE_MODE){
			desc=mContext.getResources().getString(R.string.ordermovietextdesc);
			String strResult=String.format(desc,price+"" );
		}
		orderProtocolTextView.setText(priceAndPolicyDesc);

		orderMovieConfirm.setOnClickListener(this);
		orderMovieCancel.setOnClickListener(this);
		builder.setContentView(dialogview);	
		orderProtocolDialog = builder;
		orderProtocolDialog.show();
		
	}
	/**
	 * Built fresh on each success; in movie mode the confirm button reads as play-now, otherwise
	 * as a plain confirm.
	 */
	public void showOrderSuccess(){
		Dialog builder = new Dialog(mContext,R.style.dialogstyle);
		builder.setTitle(null);	
		 View dialogview = LayoutInflater.from(mContext).inflate(R.layout.ordersuccess, null);
		Button orderMovieConfirm = (Button) dialogview.findViewById(R.id.ordersuccessconfirm);
		Button orderMovieCancel = (Button) dialogview.findViewById(R.id.ordersuccesscancel);
		orderMovieConfirm.setOnClickListener(this);
		orderMovieCancel.setOnClickListener(this);
		if (orderMode==UserOrderManage.ORDER_MOVIE_MODE) {
			orderMovieConfirm.setText(R.string.txt_play_now);
		}else {
			orderMovieConfirm.setText(R.string.txt_common_sure);
		}
		builder.setContentView(dialogview);	
		orderSuccessDialog = builder;
		orderSuccessDialog.show();
	}
	/**
	 * One listener serves all three dialogs; each branch matches one button id, and a cancel
	 * branch dismisses and clears its dialog field.
	 */
	@Override 
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.orderallseriesconfirm){  
			// Choosing the whole-series order clears both single flags, so the steps after this
			// one use mAssetInfo even if analysis was last called for an episode.
			VodActivity.isSingle = false;
			isSingle = false;
			if (orderSeriesDialog!=null&&orderSeriesDialog.isShowing()) {
				orderSeriesDialog.dismiss();

			}
			orderSeriesDialog = null;
			if(!isSingle){
				// A missing asset or product stops here with a toast, before the protocol dialog
				// would open.
				if(IDFTextUtil.isNull(mAssetInfo)||IDFTextUtil.isNull(mAssetInfo.getProduct())){
					IDFToast.makeTextShort(mContext, R.string.error_details_product_null);
					return;
				}
				String productUnit = Utility.getProductUnit(mAssetInfo.getProduct().getChargeTermUnit());
			}else{
			    if(IDFTextUtil.isNull(mAssetListInfo)||IDFTextUtil.isNull(mAssetListInfo.getProduct())){
				    IDFToast.makeTextShort(mContext, R.string.error_details_product_null);
				    return;
			    }
			    String productUnit = Utility.getProductUnit(mAssetListInfo.getProduct().getChargeTermUnit());
			}
			showOrderProtocolDialog();
			
		}
		if(id == R.id.orderseriesconcancel){
			orderSeriesDialog.dismiss();
			orderSeriesDialog = null;
		}
		if(id == R.id.ordermovieconfirm){
			orderMovieDialog.dismiss();
			orderMovieDialog=null;
			showOrderProtocolDialog();
		}
		if(id == R.id.ordermoviecancel){
			orderMovieDialog.dismiss();
			orderMovieDialog = null;
		}
		// The progress dialog appears before the request starts; the reply comes back as message
		// 131 or 132, and both dismiss it.
		if(id == R.id.orderprotocolconfirm){
			progressDialog.show();
			if(!isSingle){
				if(!IDFTextUtil.isNull(mAssetInfo)&&!IDFTextUtil.isNull(mAssetInfo.getProduct())){
					if(orderMode == ORDER_SINGLE_SERIES_MODE)
					userOrderAsyncTask = Functions.userOrder(handler, mAssetInfo.getProduct().getProductCode(), mAssetInfo.getResourceCode(),
							mAssetInfo.getProduct().getPolicyCode());
					else
						userOrderAsyncTask = Functions.userOrder(handler, mAssetInfo.getProduct().getProductCode(), mAssetInfo.getResourceCode(),
								mAssetInfo.getProduct().getPolicyCode());
				}
			}else{
				if(!IDFTextUtil.isNull(mAssetListInfo)&&!IDFTextUtil.isNull(mAssetListInfo.getProduct())){
					if(orderMode == ORDER_SINGLE_SERIES_MODE)
					userOrderAsyncTask = Functions.userOrder(handler, mAssetListInfo.getProduct().getProductCode(), mAssetListInfo.getResourceCode(),
							mAssetListInfo.getProduct().getPolicyCode());
					else
						userOrderAsyncTask = Functions.userOrder(handler, mAssetListInfo.getProduct().getProductCode(), mAssetListInfo.getResourceCode(),
								mAssetListInfo.getProduct().getPolicyCode());
				}
			}
		}
		if(id == R.id.orderprotocolcancel){
			orderProtocolDialog.dismiss();
			orderProtocolDialog = null;
		}
		// Confirming success runs authorization again; an authorized reply then posts event 1006
		// through verifySucess.
		if(id == R.id.ordersuccessconfirm){
			if(!isSingle){
				Functions.userAuth(handler, mAssetInfo.getResourceCode());
			}else{
				Functions.userAuth(handler, mAssetListInfo.getResourceCode());
			}
			orderSuccessDialog.dismiss();
			orderSuccessDialog = null;
		}
		if(id == R.id.ordersuccesscancel){
			orderSuccessDialog.dismiss();
			orderSuccessDialog = null;
		}
		
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * construction must happen on the UI thread for the dialogs to be touched safely.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 116 carries the authorization reply, 131 an order reply, and 132 a refused or failed
			// order.
			case 116:
				analysisIsVerifySuccess((AuthInfoJson) msg.obj);
				break;
			case 131:
				// The result is handled before the progress dialog closes, so the success dialog
				// opens while it is still showing.
				anaylysisIsOrderSuccess((BaseJsonBean) msg.obj);
				progressDialog.dismiss();
				break;
			case 132:
				progressDialog.dismiss();
				// arg1 holds the ret of a refused order and of a failed request alike; obj is a
				// BaseJsonBean or an IDFError. Result 3011 sends the user to the upgrade screen
				// instead of showing the server message.
				if (msg.arg1 == AUTH_CODE_NEED_UPGRADE_GD) {
					mContext.startActivity(new Intent(mContext, UserUpgradeTjActivity.class));
				}else {
					IDFToast.makeTextShort(mContext, msg.obj instanceof IDFError ? ((IDFError) msg.obj).getRetInfo()
							: ((BaseJsonBean) msg.obj).getRetInfo());
				}

			default:
				break;
			}
		}   
	};
	
	/**
	 * A null reply or a non-zero ret shows a failure toast, with the server text in the second
	 * case. Ret 0 opens the success dialog and closes the protocol dialog. mContext is cast to
	 * Activity here, so it must be one.
	 */
	protected void anaylysisIsOrderSuccess(BaseJsonBean obj) {
		if(obj == null){
			IDFToast.makeTextShort( (Activity)mContext, "失败");
		}else if(obj.getRet() == 0){
			showOrderSuccess();
			orderProtocolDialog.dismiss();
			IDFToast.makeTextShort( (Activity)mContext, "成功");
		}else{
			IDFToast.makeTextShort( (Activity)mContext, "失败"+obj.getRetInfo());
		}
		
	}
	
	/**
	 * 结束所有AsyncTask 任务
	 */
	public void finishAllAsyncTask(){
		if(userAuthAsyncTask!=null)
			userAuthAsyncTask.cancel(true);
		if(userOrderAsyncTask!=null)
			userOrderAsyncTask.cancel(true);
	}
	

    /**
     * 提示绑定盒子
     */
    protected void showBindCardAlert() {
        new AlertDialog.Builder(mContext).setTitle(R.string.prompt)
                .setMessage(R.string.msg_bind_ca_card)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 调用扫描二维码Activity
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        intent.putExtra("scantype", "scan QRCode for binding device");
                        ((Activity)mContext).startActivityForResult(intent, 90);
                    }
                }).show();
    }

}
