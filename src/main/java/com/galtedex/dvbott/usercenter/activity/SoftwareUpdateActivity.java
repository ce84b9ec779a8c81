/*
 * Shows the installed and latest client versions and starts a download when the server reports a
 * newer one. initView sets the footer per package type and fills both labels with the installed
 * version. It then wires the update button and asks the server for the newest version. The reply
 * sets versionNewName and downLoadUrl, which the button handler reads later. Until that reply
 * arrives, or when it reports nothing newer, the button only shows an already-latest toast.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.system.ClientVersionJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.QueryClientVersionParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.Gson;

public class SoftwareUpdateActivity extends BaseActivity {

    private ImageView backIcon;
    private TextView softwareCurVersion; // 当前版本
    private TextView softwareNewestVersion;// 最新版本号
    private TextView softwareNewestVersionContent;// 最新版本内容
    private Button updateBtn;// 立即升级
    /**
     * Installed version without a leading V. The code prefixes "V" before comparing or displaying
     * it.
     */
    private String versionName;// 当前已安装的版本号
    /**
     * Server version, compared against "V" + versionName. When nothing newer exists it is reset to
     * that prefixed installed version.
     */
    private String versionNewName;// 最新版本号
    /**
     * Assigned only when the server reports a newer version. It stays null otherwise, which keeps
     * the button from downloading.
     */
    private String downLoadUrl;
    private static final String TAG = "SoftwareUpdateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist if the base class
        // looks them up during its own onCreate.
        setContentView(R.layout.topway_usercenter_softwareupdate);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        TextView buttom = (TextView) findViewById(R.id.software_bottom_address);
        // GEHUA hides the footer but keeps its space (INVISIBLE). Package types not listed here
        // keep the layout's default footer text.
        if (MyApplication.packageType == PackageType.GEHUA) {
            buttom.setVisibility(View.INVISIBLE);
        } else if(MyApplication.packageType.isTjbtn()){
            buttom.setText(R.string.address_tj);
        } else if(MyApplication.packageType.isHrtn()){
            buttom.setText(R.string.address_hb);
        }
        if (MyApplication.packageType == PackageType.TOPWAY) {
            // For TOPWAY the software_version_size view is removed with GONE, so it takes no
            // space.
            findViewById(R.id.software_version_size).setVisibility(View.GONE);
        }
        TextView title = (TextView) findViewById(R.id.topway_usercenter_title_text);
        title.setText(getResources().getString(R.string.notice_title));
        backIcon = (ImageView) findViewById(R.id.topway_usercenter_title_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        softwareCurVersion = (TextView) findViewById(R.id.software_current_version);
        softwareNewestVersion = (TextView) findViewById(R.id.software_newest_version);
        softwareNewestVersionContent = (TextView) findViewById(R.id.software_newest_version_content);
        updateBtn = (Button) findViewById(R.id.software_start_update);
        versionName = Utility.getVerName(this);
        // Both labels start with the installed version, so the screen is complete before the
        // server replies. getVersionInfo later overwrites the newest-version label.
        softwareCurVersion.setText("当前版本 : V" + versionName);
        softwareNewestVersion.setText("最新版本 : V" + versionName);

        // 如果已经是最新版本，点击按钮只做提示；否则开始下载更新
        updateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(TAG, "new version:" + versionNewName + ", downLoadUrl" + downLoadUrl + ", old version:"
                        + versionName);
                // Three cases keep the button from downloading: no server version yet, no download
                // URL, or a server version not greater than the installed one. For example, with
                // installed 2.0.5 the server value is compared against "V2.0.5".
                if (IDFTextUtil.isNull(versionNewName) || IDFTextUtil.isNull(downLoadUrl)
                        || UpdateUtils.compareVersion(versionNewName, "V" + versionName) <= 0) {
                    IDFToast.makeTextShort(SoftwareUpdateActivity.this, "当前已经是最新版本");
                }
                else {
                    IDFToast.makeTextLong(SoftwareUpdateActivity.this, "开始更新");
                    String fileName = "Client_Phone" + versionNewName + ".apk";
                    try {
                        // The URL is assigned on the UpdateUtils instance before checkUpdateFile
                        // is called, so that call has the URL from this screen's reply.
                        UpdateUtils.getInstance(SoftwareUpdateActivity.this).downLoadUrl = downLoadUrl;
                        UpdateUtils.getInstance(SoftwareUpdateActivity.this).checkUpdateFile(versionNewName, "Client_Phone", 0);
                    }
                    catch (Exception e) {
                        // Any exception raised while starting the download is shown to the user as
                        // a prompt to enable the system download manager.
                        Log.e(TAG, "Oops", e);
                        IDFToast.makeTextShort(SoftwareUpdateActivity.this, "请将系统下载管理程序设置为启用状态");
                    }
                }
            }
        });

        // Called last, so the labels and the button handler are set up before the reply can update
        // the fields they use.
        getVersionInfo();
    }

    private void getVersionInfo() {

        // 从服务端获取版本号
        QueryClientVersionParameters param = new QueryClientVersionParameters();
        // The app name and interface version come from application-wide settings, and the user
        // code is sent empty.
        param.setAppName(MyApplication.getUpdateTypeByTer());
        param.setCurrVersion(versionName);
        param.setVersion(Contant.DATA_INTERFACE_VERSION2);
        param.setUserCode("");

        IDFMsisAgent.getInstance().queryClientVersion(param, new RequestListener() {
            @Override
            public void onComplete(BaseJsonBean jsonBean) {
                // The cast expects this request's reply to be a ClientVersionJson.
                ClientVersionJson version = (ClientVersionJson) jsonBean;
                IDFLog.d(TAG, new Gson().toJson(version));
                versionNewName = version.getClientVersion();
                String descn = version.getDescn();

                // The server values are kept only for a non-empty version that is strictly greater
                // than the installed one. A missing description is replaced with a placeholder
                // text.
                if (!IDFTextUtil.isNull(versionNewName) && UpdateUtils.compareVersion(versionNewName, "V" + versionName) > 0) {
                    if (IDFTextUtil.isNull(descn))
                        descn = "无法获取";
                    downLoadUrl = version.getDownloadUrl();
                }
                else {
                    // In this case the label shows the installed version with a V prefix, and
                    // downLoadUrl is not assigned. The button then keeps showing the
                    // already-latest toast.
                    versionNewName = "V" + versionName;
                    descn = "当前已经是最新版本";
                }
                softwareNewestVersionContent.setText("新版本功能 : " + descn);
                softwareNewestVersion.setText("最新版本 : " + versionNewName);
            }
        });
    }

    @Override
    protected void findView() throws Exception {
    }

	@Override
	protected void setListener() throws Exception {
		
	}
}
