/*
 * Shows two entry areas, each tied to a companion package from PackageType. A tap reads that
 * package's installed versionName and compares it through isNeedUpgrade with a version string kept
 * in resources. When the bundled version is higher, or the lookup fails, a dialog offers to
 * install; confirming copies the APK bundled in assets into private storage on a worker thread and
 * opens the system installer. Otherwise a logged-in Session launches the package with the user
 * code and name as extras, and a logged-out one starts the login action.
 */
package com.galtedex.dvbott;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.dvbott.util.MyFileUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.io.File;

/**
 * 探索页，微信、云盘等第三方入口
 */
public class DiscoverActivity extends BaseActivity implements View.OnClickListener
{

	private Activity mContext;
	private LinearLayout netdiskLayout;
	private RelativeLayout wechatLayout;
	private LayoutInflater inflater;
	private  AlertDialog.Builder updateDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs; mContext is assigned only afterwards, and
		// both the click handling and the install thread read it.
		super.setContentView(R.layout.discover_layout);
		super.onCreate(savedInstanceState);
		mContext = this;
	}
	
	@Override
	protected void findView() throws Exception {
		
	}
	@Override
	protected void initView() throws Exception {
		// Both entries share this activity as click listener; onClick tells them apart by view id.
		netdiskLayout = (LinearLayout) findViewById(R.id.netdisk_layout);
		netdiskLayout.setOnClickListener(this);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
		wechatLayout.setOnClickListener(this);
	}
	
	@Override
	protected void setListener() throws Exception {
		
	}

	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		if (viewId == R.id.netdisk_layout) {
			try {
				// getPackageInfo throws when the package is not installed, which lands in the
				// catch below and offers installation; any other exception in this block, such as
				// a null launch intent reaching putExtra, ends the same way.
				String momoKanVersion = mContext.getPackageManager().getPackageInfo(PackageType.TOPWAYNETDISK.getValue(), 0).versionName;
				// The resource string holds the version of the bundled APK; an upgrade is offered
				// only when it compares greater than the installed versionName.
				boolean isMoKanNeedUpgrade = isNeedUpgrade(getString(R.string.netdisk_version),momoKanVersion );
				if (isMoKanNeedUpgrade) {
					updateOtherApkConfirm(mContext, mContext.getString(R.string.netdisk_can_update), PackageType.TOPWAYNETDISK);
				} else {
					// An up-to-date install is launched with the session's user code and name;
					// without a login the login action is started and a toast asks the user to
					// sign in first.
					if(Session.getInstance().isLogined()){
						Intent intent = getPackageManager().getLaunchIntentForPackage(PackageType.TOPWAYNETDISK.getValue());
			            intent.putExtra("userCode", Session.getInstance().getUserCode());
			            intent.putExtra("userName", Session.getInstance().getUserName());
			            startActivity(intent);
					}else{
						Intent intent = new Intent();
			    		intent.setAction(getString(R.string.activity_userlogin));
						startActivity(intent);
						IDFToast.makeTextShort(mContext, "请您先登录！");
					}
				}
			} catch (Exception e) {
				// 未安装时提示安装
				updateOtherApkConfirm(mContext, mContext.getString(R.string.update_netdisk), PackageType.TOPWAYNETDISK);
			}
		} else if (viewId == R.id.wechat_layout) {
			try {
				// Same flow as the netdisk branch, with the wechat package and its own resource
				// strings.
				String momoKanVersion = mContext.getPackageManager().getPackageInfo(PackageType.TOPWAYWECHAT.getValue(), 0).versionName;
				boolean isMoKanNeedUpgrade = isNeedUpgrade(getString(R.string.wechat_version),momoKanVersion );
				if (isMoKanNeedUpgrade) {
					updateOtherApkConfirm(mContext, mContext.getString(R.string.wechat_can_update), PackageType.TOPWAYWECHAT);
				} else {
					if(Session.getInstance().isLogined()){
						Intent intent = getPackageManager().getLaunchIntentForPackage(PackageType.TOPWAYWECHAT.getValue());
			            intent.putExtra("userCode", Session.getInstance().getUserCode());
			            intent.putExtra("userName", Session.getInstance().getUserName());
			            startActivity(intent);
					}else{
						Intent intent = new Intent();
			    		intent.setAction(getString(R.string.activity_userlogin));
						startActivity(intent);
						IDFToast.makeTextShort(mContext, "请您先登录！");
					}
				}
			} catch (Exception e) {
				// 未安装时提示安装
				updateOtherApkConfirm(mContext, mContext.getString(R.string.update_wechat), PackageType.TOPWAYWECHAT);
			}
		}
	}
	/**
	 * 第三方apk升级提示
	 * @param context
	 * @param messageText
	 * @param packagetype
	 */
	private void updateOtherApkConfirm(Context context, String messageText, final PackageType packagetype) {
		// This local shadows the activity field, so the dialog is built on the context the caller
		// passes, while the later copy uses the field.
		final Context mContext = context;
		// Not cancelable, so only the two buttons close it; the builder kept in updateDialog is
		// replaced on each prompt.
		updateDialog = new AlertDialog.Builder(mContext)
		.setTitle(mContext.getString(R.string.update)).setCancelable(false)
		.setMessage(messageText)
		.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() 
		{	
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// OK starts the copy and install on a background thread; AlertDialog closes itself
				// after the button press.
				copyOtherApkAndInstall(packagetype);
			}
		})
		.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}

		});
		updateDialog.show();
	}
	public Boolean  isNeedUpgrade(String newVersion, String currentVersion)
	{
		// A null on either side, or identical strings, means no upgrade; otherwise the result is
		// true only when UpdateUtils.compareVersion returns a positive value for newVersion
		// against currentVersion.
		if(newVersion!=null && currentVersion != null)
			{
				if(!newVersion.equals(currentVersion))
				{
					return UpdateUtils.compareVersion(newVersion, currentVersion) > 0;
				}
				else
				{
					return false;
				}
			}
		
		return false;


	}
	/**
	 * 拷贝其它第三方apk，并安装
	 * @param packagetype
	 */
	private void copyOtherApkAndInstall(final PackageType packagetype) {
		
		// Copying and launching run off the UI thread; mContext here is the activity field set in
		// onCreate.
		new Thread(new Runnable() 
		{
			@Override
			public void run() {
				String apkName="";
				// Each supported package maps to a fixed asset file name.
				switch (packagetype) {
				case TOPWAYWECHAT:
					apkName = "TopwayWeChat.apk";
					break;
				case TOPWAYNETDISK:
					apkName ="IDFSkyDisk.apk";
					break;
				default:
					
					break;
				}
				String newPath = mContext.getFilesDir().getPath();

				File file = new File(new StringBuilder(newPath).append(File.separator).append(apkName).toString());
				// An existing copy is deleted first so the asset is always copied fresh, replacing
				// any APK left from an earlier install.
				if(file.exists())
				{
					file.delete();
					file = new File(new StringBuilder(newPath).append(File.separator).append(apkName).toString());
				}
				if(!file.exists())
				{
					// copyAssetFile receives the asset name and the files directory; the checks
					// below test file again to see whether a copy appeared.
					MyFileUtils.copyAssetFile(mContext, apkName, newPath);
				}
				if(file.exists())
				{
					// The files directory is private to this app, so the APK is made readable by
					// everyone for the system installer, which runs as another app, to open it
					// through the file URI.
					file.setReadable(true, false);
				}
				if(file.exists())
				{
					Uri uri = Uri.fromFile(file);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The package-archive MIME type routes the view intent to the system
					// installer.
					installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
					mContext.startActivity(installIntent);
				}
				else
				{
					// When no copy exists nothing is shown to the user; only this error is logged.
					IDFLog.e("apk file is not exists");
				}
			}
		}).start();
		
	}
}
