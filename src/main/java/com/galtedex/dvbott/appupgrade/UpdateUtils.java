/*
 * Asks a server for the newest client version, compares it with the installed one, and offers the
 * upgrade in a dialog or on an upgrade screen. Confirming either installs an APK that was already
 * downloaded or starts a system DownloadManager download, whose id is kept in preferences under
 * "downloadId". One shared instance holds the latest Context plus the download URL and force flag
 * from the last server reply, so checkUpdateFile depends on analysisClientVersion having run
 * first. Every install intent is sent only after isSignedAsInstalled has matched the APK's package
 * name and signatures with the running app. installAPK also merges patch files against a backup of
 * the installed APK, and reports failures to a Handler with UpgradeInstallStat codes.
 */
package com.galtedex.dvbott.appupgrade;

import java.math.BigInteger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galtedex.dvbott.appupgrade.patch.PatchUtils;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.PreferencesUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.system.ClientVersionJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.QueryClientVersionParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.io.File;
import java.util.Arrays;

public class UpdateUtils {
	/**
	 * Message "what" sent by the Handler variant of checkForUpdate when the server returns a
	 * version.
	 */
	public static final int UPDATE_TAG = 8;
	/**
	 * Intent extra keys that carry the server version and its description to the upgrade screen.
	 */
	public static final String SERVERVERSION = "server_version";
	public static final String VERSIONDESC = "version_description";
	/**
	 * Single shared instance; creation and Context replacement happen under sInstanceSync.
	 */
	private static UpdateUtils sInstance;
	static final Object sInstanceSync = new Object();
	private Context mContext;
	/**
	 * Read once, when the constructor runs; used in the dialog text and by getUninatllApkInfo.
	 */
	private String versionName;
	/**
	 * Prefix of the saved APK name: checkUpdateFile appends the version and ".apk", e.g.
	 * "Client_Phone" + "V2.1.0" gives "Client_PhoneV2.1.0.apk".
	 */
	public static final String UPDATE_SAVENAME = "Client_Phone";
	private static final String TAG = "UpdateUtils";
	//相对于SD卡根目录的路径
	public static final String EXTERNAL_DIR = "com.galtedex.ott.phone/upgrade";
	
	public static boolean isFirst = true;
	/**
	 * Static, and set on each check from the server's force flag; the dialogs read it to drop
	 * their cancel button and block dismissal.
	 */
	public static boolean isForce = false;
	public boolean isUpdate = false;
	/**
	 * Filled from the last server reply; checkUpdateFile downloads from downLoadUrl.
	 */
	public String downLoadUrl,downLoadMMKUrl;
	public String updatename,mmkupdatename;
	/**
	 * Server force flag, written to preferences when a download starts.
	 */
	private int isForceUpgrade;
	
	
	private UpdateUtils(Context context) {
		this.mContext = context;
		versionName = Utility.getVerName(mContext);
	}
	/**
	 * Each call hands in the caller's Context, so the dialogs are built on the screen that asks
	 * and not on one that has finished since.
	 */
	public static UpdateUtils getInstance(Context context){
		synchronized (sInstanceSync) {
			if(sInstance == null){
				sInstance = new UpdateUtils(context);
			}
			sInstance.mContext = context;
		}
		return sInstance;
	}
	/**
	 * 检查更新
	 * @param checkType 检查类型
	 * @param appName 客户端名称
	 */
	public void checkForUpdate(final int checkType,final int appName){
		// The user code is sent empty; the reply reaches analysisClientVersion with the same
		// checkType and appName.
		String currVersion = Utility.getVerName(mContext);
		QueryClientVersionParameters parameters = new QueryClientVersionParameters();
		parameters.setAppName(appName);
		parameters.setCurrVersion(currVersion);
		parameters.setVersion(Contant.DATA_INTERFACE_VERSION2);
		parameters.setUserCode("");
		
		IDFMsisAgent.getInstance().queryClientVersion(parameters, new RequestListener() {
			
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				// The callback assumes the reply is a ClientVersionJson.
				analysisClientVersion((ClientVersionJson)baseJsonBean,checkType, appName);
			}
		});
	}
	
	/**
	 * Compares dotted versions part by part, numbers as numbers; a leading V is ignored.
	 */
	public static int compareVersion(String a, String b) {
		// Example: "V2.10" against "2.9" splits into [2,10] and [2,9]; the second parts compare as
		// 10 > 9, so the result is positive.
		String[] x = a.replaceFirst("^[Vv]", "").split("\\.");
		String[] y = b.replaceFirst("^[Vv]", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as "0", so "1.0" and "1" compare equal.
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c;
			// BigInteger keeps long digit runs from overflowing; if either part is not all digits,
			// a case-insensitive string compare decides.
			if (p.matches("\\d+") && q.matches("\\d+")) {
				c = new BigInteger(p).compareTo(new BigInteger(q));
			} else {
				c = p.compareToIgnoreCase(q);
			}
			// The first part that differs decides the sign.
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Reacts to a version reply: it prompts only when the server version is higher, skips the
	 * prompt while a stored download is still pending or running, and otherwise shows a dialog or
	 * the upgrade screen depending on the force flag and checkType.
	 */
	public void analysisClientVersion(ClientVersionJson result ,int checkType,int appName){
		// The "V" prefix makes the local name match the server's form. compareVersion compares the
		// dotted parts as numbers.
		String currVersion = "V"+Utility.getVerName(mContext);
		if (result.getClientVersion() != null) {
			String serverVersion = result.getClientVersion();
			IDFLog.d(TAG, "currVersion:" + currVersion + "$$" + "serverVersion:" + serverVersion);
			if (compareVersion(currVersion, serverVersion) < 0) {
				//当前版本信息和服务器的版本信息比较,如果服务器大于当前手机已有版本则提示更新
				//判断是否已有下载记录，避免重复更新弹窗
	    		long downloadId = PreferencesUtils.getLongPreferences(mContext, "downloadId");
	    		
	    		// An id of -1 is not looked up.
	    		if (downloadId != -1) {
	    			int status = DownloadManagerUtil.getInstance(mContext).getStatusById(downloadId);
	    			// A download still queued or in progress means a prompt was already answered,
	    			// so a second one is not shown.
	    			if (status==DownloadManager.STATUS_PENDING||status==DownloadManager.STATUS_RUNNING) {
	    				return;
	    			}
	    		}
				
				if (result != null && serverVersion != null && serverVersion.length() != 0) {
					String needUpdate = mContext.getString(R.string.need_update);
					downLoadUrl = result.getDownloadUrl();
					String updateInfos = result.getDescn();
					// Stored so that downLoadfile can save it with the download.
					isForceUpgrade = result.getForceFlag();
					IDFLog.d("Test", "server apk version:"+serverVersion);
					if (!TextUtils.isEmpty(serverVersion)) {
						StringBuffer sb = new StringBuffer();
						sb.append(needUpdate+"\n");
						sb.append(mContext.getString(R.string.current_version_is));
						sb.append("V"+versionName);
						sb.append("\n"+mContext.getString(R.string.latest_version_name));
						sb.append(serverVersion);
						if (updateInfos != null&&updateInfos.length() != 0) {
							sb.append("\n"+updateInfos);
						}
						sb.append("\n"+mContext.getString(R.string.will_update));
					
						if(!isUpgradeDownloading()){//升级下载未开始或者已完成和被终止
							isForce = false;
							String appUpdateName = UPDATE_SAVENAME;
							// Force flag 1 sets isForce, which makes the dialog impossible to
							// cancel.
							if(result.getForceFlag() == 1){
								isForce = true;
								//强制升级直接弹出升级对话框
								createUpdateDialog(serverVersion, sb.toString(), appUpdateName, appName);
							}else {
								// A non-zero checkType, meaning the user asked, opens the upgrade
								// screen through the action named in a string resource; 0 shows
								// the dialog.
								if (checkType!=0) {//点击逻辑处理
									//跳转到升级界面
									Intent intent = new Intent();
									intent.setAction(mContext.getString(R.string.activity_userupdate));
									intent.putExtra(SERVERVERSION, serverVersion);
									intent.putExtra(VERSIONDESC, updateInfos);
									mContext.startActivity(intent);
								}else {//处理非点击情况
									createUpdateDialog(serverVersion, sb.toString(), appUpdateName, appName);
								}
							}
						}
					}
				}
			}else{
				//手动检查时提示检查结果
				if(1 == checkType){
					// Manual check with no newer version: a return code of 0 gives an "up to date"
					// toast, anything else a failure toast.
					if(result!= null && result.getRet()==0){
						IDFToast.makeTextShort(mContext, "当前为最新版本！");
					}else{
						IDFToast.makeTextShort(mContext, "获取更新信息失败！");
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the other overload, this one compares no versions; any reply that contains a version
	 * sends UPDATE_TAG to the handler.
	 */
	public void checkForUpdate(final int checkType,final int appName,final android.os.Handler handler){
		String currVersion = Utility.getVerName(mContext);
		QueryClientVersionParameters parameters = new QueryClientVersionParameters();
		
		parameters.setVersion(Contant.DATA_INTERFACE_VERSION2);
		parameters.setAppName(appName);
		parameters.setCurrVersion(currVersion);
		parameters.setUserCode("");
		parameters.setUserName("");
		
		IDFMsisAgent.getInstance().queryClientVersion(parameters, new RequestListener() {
			
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				final ClientVersionJson result = (ClientVersionJson) baseJsonBean;
				if(result != null && result.getClientVersion() !=null){
					//请求服务器端有高版本信息
					handler.sendEmptyMessage(UPDATE_TAG);
				}
			}
		});
	}
	
	/**
	 * 检查本地升级文件：
	 * 已下载该版本则直接安装，否则重新下载
	 */
	public void checkUpdateFile(final String version,final String updateName,final int appName){
		// Both the download and the install use external storage, so nothing happens unless it is
		// mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String downloadUrl = this.downLoadUrl;
			
			String fileName = updateName+version+".apk";
			// Kept in updatename and used as the download file name below.
			updatename = fileName;
			File file = getDownloadUpgradeFile();
			File apkFile = new File(Environment.getExternalStorageDirectory() +"/"+
	        		EXTERNAL_DIR,fileName);
			//判断下载目录下是否存在要升级的文件
			if(file != null && file.exists() && file.getAbsolutePath().contains(version)
					&& isSignedAsInstalled(mContext, apkFile)) {
				//提示安装
				Intent intent = new Intent(Intent.ACTION_VIEW); 
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		        mContext.startActivity(intent);
			}else{
				//先删除旧文件，再重新下载资源文件
				if(file!=null && file.exists())
				    file.delete();
				
				// downLoadUrl comes from the last analysisClientVersion call.
				downLoadfile(updatename,downloadUrl);
				isUpdate = true;
			}
		}else{
			IDFToast.makeTextShort(mContext, "没有检测到SDCard,无法更新!");
		}
	}
	
	/**
	 * 创建安装提示对话框
	 * @param fileName
	 */
	private void updateConfirm(final String fileName){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.update));
		builder.setMessage(R.string.update_tips);
		builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				File apkFile = new File(Environment.getExternalStorageDirectory() +"/"+
                		EXTERNAL_DIR,fileName);
				if (!isSignedAsInstalled(mContext, apkFile)) {
					IDFToast.makeTextShort(mContext, R.string.upgrade_error);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW); 
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
			}
		});
		// In forced mode there is no cancel button, and back or outside taps do not close the
		// dialog.
		if(!isForce){
			builder.setNegativeButton("取消", null);
		}else{
			builder.setCancelable(false);
		}
		builder.show();
	}
	/**
	 * 创建更新提示对话框
	 * @param version
	 * @param messageText
	 */
	private void createUpdateDialog(final String version,String messageText,final String updateName,final int appName){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.update));
		builder.setMessage(messageText);
		builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Confirming either reuses a matching downloaded APK or downloads it again.
				checkUpdateFile(version,updateName,appName);
			}
		});
		if(!isForce){
			builder.setNegativeButton("取消", null);
		}else{
			builder.setCancelable(false);
		}
		builder.show();
	}
	/**
	 * 对比uninstalled apk
	 */
	public boolean getUninatllApkInfo(Context context ,String name){
        boolean result = false;
        try {
        	
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageArchiveInfo(Environment.getExternalStorageDirectory() +"/"+EXTERNAL_DIR+"/"+name, PackageManager.GET_ACTIVITIES);

        	if(pi != null){
        		IDFLog.d(TAG, "apk 未出现异常");
        		if(versionName.compareTo(pi.versionName.substring(1))<0){
        			result = true;
        		}else{
        			Log.w(TAG, "compare return false. versionName:" +versionName + ", info.versionName.substring(1):" +pi.versionName.substring(1));
        		}
            }else{
            	Log.w(TAG, "info is null");
            }
         }catch(Exception e){
        	result = false;
            Log.e(TAG, " apk 出现异常", e);
        }
        Log.i(TAG, "getUninatllApkInfo--result:" +result);
        return result;
	}
	
	/**
	 * Formats num/sum as a percentage, keeping the first two characters of the float text, e.g.
	 * 1/4 gives 25.0, then "25", then "(25%)".
	 */
	public String numToBFB(int num,int sum){
		String bfbStr;
		float bfb;
		bfb=(float)num/(float)sum*100;
		bfbStr=String.valueOf(bfb);
		if (bfbStr.length()>2){
		bfbStr=bfbStr.substring(0, 2);
		}
		bfbStr="("+bfbStr+"%)";
		return bfbStr;
	}
	/** 判断中是否有下载新版本 */
	private Boolean isUpgradeDownloading(){
		long downLoadId = PreferencesUtils.getLongPreferences(mContext, "downloadId");
		
		//下载任务状态为正在下载
		if(DownloadManagerUtil.getInstance(mContext).getStatusById(downLoadId) == DownloadManager.STATUS_RUNNING){
				return true;			
		}

		return false;
	}
	
	public void downLoadfile(String downloadFileName,String downloadURL){
		// The force flag and the download id are saved so the download receiver and later checks
		// can find this download.
		PreferencesUtils.putIntPreferences(mContext, "isForceUpgrade", isForceUpgrade);
		//创建本地下载任务。返回下载任务的ID。 
		long downloadID = DownloadManagerUtil.getInstance(mContext).addDownloadTask(mContext, downloadURL, EXTERNAL_DIR, downloadFileName);
		PreferencesUtils.putLongPreferences(mContext, "downloadId", downloadID);
	}
	
	public File getDownloadUpgradeFile() {
		File file = null;
		// No URI from DownloadManagerUtil means no file, and null is returned.
		Uri uri = DownloadManagerUtil.getInstance(mContext).getUpgradeDownloadUri(mContext);

		if (uri != null) {
			file = new File(uri.getPath());
		}
		return file;
	}
	
	/**
	 * 安装新的apk版本
	 */
	public void installAPK(Context mContext, Handler mHandler) {
		File file = getDownloadUpgradeFile();
		// A null context or a missing file is reported to the handler as DOWNLOAD_FILE_NOT_EXIST.
		if (mContext == null || file == null || !file.exists()) {
			//如果无升级文件
			mHandler.obtainMessage(UpgradeInstallStat.DOWNLOAD_FILE_NOT_EXIST).sendToTarget();
			return;
		}
		String fileName = file.getName();
		
		// Names containing "patch" are treated as a diff to apply to the installed APK.
		if (!fileName.contains("patch")) {
			//正常升级, 直接启动apk更新
			install(mContext, file, mHandler);
		} else {
			//patch 更新
			String newVersionName = PreferencesUtils.getStringPreferences(mContext, "newVersionName");
			// The target version name and code come from preferences; e.g. "2.1" and 21 give
			// "imok_2.1.21.apk" in the same folder as the patch.
			int newVersionCode = PreferencesUtils.getIntPreferences(mContext, "versionCode");
			String dirPath = file.getParent() + File.separator;
			
			String oldAPKPath = dirPath + generateAPKName(Utility.getVerName(mContext), Utility.getVerCode(mContext));
			String newAPKPath = dirPath + generateAPKName(newVersionName, newVersionCode);
			// The installed APK is copied to oldAPKPath first, because the patch is applied to
			// that copy.
			PatchUtils.backupApplication(mContext.getPackageName(), oldAPKPath);
			// A return of 0 means the new APK was written; any other value sends PATCH_APK_FAIL.
			int ret = PatchUtils.patch(oldAPKPath, newAPKPath, file.getPath());
			
			if (ret == 0) {//ret = 0,成功
				install(mContext, new File(newAPKPath), mHandler);
			} else {
				mHandler.obtainMessage(UpgradeInstallStat.PATCH_APK_FAIL).sendToTarget();
			}
		}
	}

	/**
	 * 安装新版本的apk文件
	 * 
	 */
	public void install(Context context, File file, Handler mHandler) {
		PreferencesUtils.getLongPreferences(context, "fileSize");
		// A file not signed like the installed app is never installed; DOWNLOAD_FILE_CHANGED is
		// sent only if a handler was given.
		if (!isSignedAsInstalled(context, file)) {
			if (mHandler != null) {
				mHandler.obtainMessage(UpgradeInstallStat.DOWNLOAD_FILE_CHANGED).sendToTarget();
			}
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context, such as a receiver's, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	
	}
	
    /**
     * 强制安装提示
     */
    public void createForceUpgradeDialog(final Context mContext,final Activity activity){
    	// Confirming starts installation on a new thread through IntallAPKRunnable and finishes
    	// the given activity, if there is one; isForce decides whether the dialog can be
    	// cancelled.
    	AlertDialog.Builder mdialog=new AlertDialog.Builder(mContext)
    	.setTitle(mContext.getString(R.string.update))
    	.setMessage(R.string.update_tips)
    	.setPositiveButton("确定",
    			new DialogInterface.OnClickListener(){
    				@Override
    				public void onClick(DialogInterface ddialog,int which){
    					//立即执行安装新的apk版本
						new Thread(new IntallAPKRunnable(mContext)).start();
						if(activity != null){
							activity.finish();
						}
    				}
    			});
    	if(!isForce){
    		mdialog.setNegativeButton("取消", null);
    	}else{
    		mdialog.setCancelable(false);
    	}
    	mdialog.show();
    }
    
    //判断apk包名及签名是否与当前已安装的应用一致
    private static boolean isSignedAsInstalled(Context context, File apk) {
    	try {
    		PackageManager pm = context.getPackageManager();
    		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    		if (archive == null || !context.getPackageName().equals(archive.packageName)) {
    			return false;
    		}
    		PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
    		return archive.signatures != null && archive.signatures.length > 0
    				&& installed.signatures != null
    				&& Arrays.equals(archive.signatures, installed.signatures);
    	} catch (Exception e) {
    		Log.e(TAG, "apk signature check failed", e);
    		return false;
    	}
    }
    
    //生成新的apk包文件名称
    public static String generateAPKName(String newVersionName, int newVersionCode) {
    	// Example: "2.1" and 21 give "imok_2.1.21.apk".
    	return "imok_" + generateVersionName(newVersionName, newVersionCode) + ".apk";
    }
    
    //格式化版本号
    public static String generateVersionName(String versionName, int versionCode) {
    	return versionName + "." + versionCode;
    }
    
    /**
     * 检查更新及获取更新版本报错时显示提示
     * @param mContext
     */
    public void showCheckUpgradeTips(Context mContext,int codeNumber,boolean isNeedShowTips) {
		
		if(isNeedShowTips) {
			String checkUpgradeFail = mContext.getResources().getString(codeNumber);
			IDFToast.makeTextShort(mContext, checkUpgradeFail);
		}
	}
}
