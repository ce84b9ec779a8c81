/*
 * Shows the signed-in user's profile screen: name, avatar and counts of history, favourites and
 * orders, plus rows that open other screens by intent action. Data flows through mHandler:
 * onResume or a LOGIN_SUCCESS broadcast asks IDFManager for user info, and that reply triggers the
 * history, order and favourite requests and a background avatar load, each answer landing back in
 * the same switch. The same handler also receives the outcome of a PULL command sent through the
 * Client singleton, which this activity registers itself to listen to, and pullOk plays the
 * returned resource. A static reference to the live instance lets forceFinsish close it from
 * elsewhere.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.ano.FlyPlayHelper;
import com.galtedex.dvbott.util.ImageUtilImpl;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PackageType;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.flysee.activity.ConnectingDialog;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.transport.dto.UserInfo;
import com.galtedex.transport.dto.bookmark.History;
import com.galtedex.transport.dto.user.User;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.util.IDFTextUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener,ClientRequestListener{
    private final String TAG=UserCenterActivity.class.getSimpleName();
    
    public static User user;
    RelativeLayout userCollectLayout,userHistoryLayout,devicesChooseLayout,userCenterBack,userFeedBackLayout,versionUpdateLayout,aboutLayout,authorOrderLayout;
    View userLoginLayout;
    TextView collectNumber,collectText,historyNumber,historyText;
    protected RelativeLayout dontKnowLayout;
    protected CustormImageView userImage;
    protected TextView userNameText;
    protected UserInfo userinfo;
    
    /**
     * Message codes local to mHandler. They share one switch with the IDFManager completion codes
     * and the PULL codes, so every value must be distinct or the switch will not compile.
     */
    private static final int LOADIMAGE_COMPLETE = 1;
    private static final int LOADIMAGE_DEFAULT = 2;
    /**
     * Last counts shown in the history and favourite cells; each drops back to 0 when its list
     * comes back empty.
     */
    private int historysNumber = 0;
    private int collectionsNumber = 0;
    static Activity mContext;
    BroadcastReceiver receiver;
    /**
     * Avatar source, either an http URL or a local file path. An empty string means no avatar has
     * been chosen yet, so the next user-info reply may fill it; onActivityResult overwrites it
     * with an edited image, and onResume resets it to empty when logged out.
     */
    String logoUrl = "";
    protected static final int RESUME_AND_GETUSERINFO = 118;
    protected static final int CHANGE_LOGO = 22;
    private RelativeLayout userOrderLayout;
    private TextView orderNumTextView;
    
    private Button flyToPhone;
    /**
     * Handler codes for the PULL outcome, posted from the Client callbacks so that toasts and
     * loading changes happen on mHandler's thread.
     */
    private final int MES_TIMEOUT = 30;
    private final int MES_PULL_OK = 31;
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyyMMddHHmmss");
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; initView finds every view by id and so needs this layout in
        // place first.
        setContentView(R.layout.user_center_layout);
        // Static reference to the most recently created instance. forceFinsish uses it.
        mContext = this;
        super.onCreate(savedInstanceState);
        // Refreshes the profile when a LOGIN_SUCCESS broadcast arrives and the session really is
        // logged in. It is registered here and unregistered in onDestroy, so it lives exactly as
        // long as this instance.
        receiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("LOGIN_SUCCESS")&&Session.getInstance().isLogined()) {
                    IDFManager.getUserInfo(mActivity, mHandler);
                }
            }
        };
        IntentFilter filter = new IntentFilter("LOGIN_SUCCESS");
        registerReceiver(receiver, filter);
        
    }

    @Override
    protected void initView() {
        userCenterBack = (RelativeLayout)findViewById(R.id.top_bar);
        userCenterBack.setBackgroundColor(Color.TRANSPARENT);
        TextView title_text = (TextView)userCenterBack.findViewById(R.id.back_title_text);
        Button btn_remote = (Button)userCenterBack.findViewById(R.id.book);
        if(MyApplication.packageType.isTjbtn()){
            //遥控器按钮仅在isTjbtn时显示
            btn_remote.setVisibility(View.VISIBLE);
            // Opens the remote-control screen. With no current device it first shows
            // ConnectingDialog and opens the screen only on connectSuccess; a failed connection
            // does nothing.
            btn_remote.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (Client.getInstance().getCurrentDevice() == null) {
                        new ConnectingDialog(UserCenterActivity.this, new ConnectingDialog.OnConnect() {
                            
                            @Override
                            public void connectSuccess() {
                                Intent intent = new Intent();
                                intent.setAction(getString(R.string.activity_remotecontrol));
                                startActivity(intent);
                                
                            }
                            
                            @Override
                            public void connectFail() {
                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(getString(R.string.activity_remotecontrol));
                        startActivity(intent);
                    }
                    
                }
            });
            
        }else{
            btn_remote.setVisibility(View.GONE);
        }
        title_text.setText(R.string.user_center);
        title_text.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setTextColor(Color.WHITE);
        title_text.setGravity(Gravity.CENTER);
        userCenterBack.findViewById(R.id.back_btn).setOnClickListener(this);
        userCenterBack.findViewById(R.id.back_btn).setVisibility(View.GONE);
        userCenterBack.findViewById(R.id.search).setVisibility(View.GONE);
        userCenterBack.findViewById(R.id.personal).setVisibility(View.GONE);
        // The fly-to-phone button follows the same isTjbtn rule as the remote button. A click runs
        // flyToPhone, or opens the login screen when logged out.
        flyToPhone=(Button)findViewById(R.id.fly_to_phone);
        if(MyApplication.packageType.isTjbtn()){
            flyToPhone.setVisibility(View.VISIBLE);
        }else{
            flyToPhone.setVisibility(View.GONE);
        }
        flyToPhone.setOnClickListener(this);
        // userLoginLayout and userImage are the same view (R.id.login_image), used once as a click
        // target and once as the avatar image.
        userLoginLayout = findViewById(R.id.login_image);
        userLoginLayout.setOnClickListener(this);
        userImage=(CustormImageView) findViewById(R.id.login_image);
        userNameText=(TextView) findViewById(R.id.login_text);
        userHistoryLayout = (RelativeLayout)findViewById(R.id.history_records_layout);
        userHistoryLayout.setOnClickListener(this);
        historyNumber = (TextView)findViewById(R.id.history_records_number);
        historyText = (TextView)findViewById(R.id.history_records_text);
        userCollectLayout = (RelativeLayout)findViewById(R.id.collects_layout);
        userCollectLayout.setOnClickListener(this);
        collectNumber = (TextView)findViewById(R.id.collects_number);
        collectText = (TextView)findViewById(R.id.collects_text);
        devicesChooseLayout = (RelativeLayout)findViewById(R.id.devices_choose_row);
        devicesChooseLayout.setOnClickListener(this);
        userFeedBackLayout = (RelativeLayout)findViewById(R.id.user_feedback_row);
        userFeedBackLayout.setOnClickListener(this);
        versionUpdateLayout = (RelativeLayout)findViewById(R.id.version_update_row);
        versionUpdateLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout)findViewById(R.id.about_row);
        aboutLayout.setOnClickListener(this);
        dontKnowLayout=(RelativeLayout) findViewById(R.id.dont_know_row);
        dontKnowLayout.setOnClickListener(this);
        authorOrderLayout= (RelativeLayout) findViewById(R.id.author_order);
        userOrderLayout=(RelativeLayout) findViewById(R.id.order_layout);
        userOrderLayout.setOnClickListener(this);
        orderNumTextView=(TextView) findViewById(R.id.order_number);
        title_text.setOnClickListener(null);

    }
    
    @Override
    protected void findView() throws Exception {
        
    }

    @Override
    protected void setListener() throws Exception {
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged in: refresh everything through the user-info chain in mHandler. Logged out: clear
        // logoUrl so a later login takes the server logo, show the default avatar and the login
        // prompt, and zero the counters, except on TOPWAY_PAD, which leaves the counters
        // untouched.
        if (Session.getInstance().isLogined()) {
            IDFManager.getUserInfo(mActivity, mHandler);
            
        }else{
            logoUrl = "";
            userImage.setImageResource(R.drawable.user_image_selector);
            userNameText.setText(R.string.click_login);
            if(MyApplication.packageType != PackageType.TOPWAY_PAD){
                userImage.setImageResource(R.drawable.user_image_selector);
                collectNumber.setText("0");
                historyNumber.setText("0");
                orderNumTextView.setText("0");
            }
        }
        // The author-order row is hidden on every resume, whatever the login state.
        authorOrderLayout.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Clear the static reference only if it still points here, so destroying an older instance
        // cannot drop a newer one that forceFinsish should reach.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
    
    /**
     * Created while the activity is constructed on the main thread, so every case below runs
     * there. The worker thread and the Client callbacks post messages here instead of touching
     * views directly.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case LOADIMAGE_COMPLETE:
                userImage.setImageBitmap((Bitmap) msg.obj);
                break;
            case LOADIMAGE_DEFAULT:
                userImage.setImageResource(R.drawable.user_image_selector);
                break;
            case IDFManager.GET_USER_INFO_COMPLETE: // 用户信息
                userinfo = (UserInfo) msg.obj;
                // Nickname wins over user name; if both are empty, the previous text stays.
                if (!IDFTextUtil.isNull(userinfo.getNickName())) {
                    userNameText.setText(userinfo.getNickName());
                }else if (!IDFTextUtil.isNull(userinfo.getUserName())) {
                    userNameText.setText(userinfo.getUserName());
                    
                }
                // Take the server logo only when no avatar is set yet. Example: after the avatar
                // is edited, onActivityResult stores a local path, so the next refresh keeps that
                // path instead of the server URL.
                if (logoUrl!=null&&logoUrl.equals("")) {
                    logoUrl = userinfo.getLogo();
                }
                // Each request answers asynchronously with its own case in this switch
                // (GET_HISTORY_COMPLETE, GET_BOOK_COMPLETE, GET_ALL_FAVOURITE_COMPLETE).
                // getFavorite may instead fill the count at once from the cache.
                IDFManager.getHistory(mActivity, mHandler);
                IDFManager.getBook(UserCenterActivity.this, mHandler);
                getFavorite();
                if (!IDFTextUtil.isNull(logoUrl)) {
                    // Downloading and decoding run off the main thread; the result comes back as
                    // LOADIMAGE_COMPLETE or LOADIMAGE_DEFAULT.
                    new Thread() {
                        @Override
                        public void run() {
                            Bitmap bitmap;
                            // An http prefix, which also matches https, means download at 100dp
                            // square. Anything else is treated as a local file path, then decoded
                            // and scaled to the same size.
                            if(logoUrl.startsWith("http")){
                                bitmap = ImageUtilImpl.downloadBitmap(logoUrl, PlayerUtils.Dp2Px(mActivity, 100), PlayerUtils.Dp2Px(mActivity, 100));
                            }else{
                                bitmap = BitmapFactory.decodeFile(logoUrl);
                                if (bitmap != null) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, PlayerUtils.Dp2Px(mActivity, 100),PlayerUtils.Dp2Px(mActivity, 100), false);
                                }
                            }
                            // A failed download or an unreadable file falls back to the default
                            // avatar.
                            if (bitmap == null ) {
                                mHandler.sendEmptyMessage(LOADIMAGE_DEFAULT);
                                return;
                            }
                            Bitmap conerBitmap = ImageUtilImpl.getRoundedCornerBitmap(UserCenterActivity.this, bitmap);
                            // The source bitmap is recycled after rounding, and only the rounded
                            // result is sent to the view.
                            bitmap.recycle();
                            
                            Message msg = new Message();
                            msg.what = LOADIMAGE_COMPLETE;
                            msg.obj = conerBitmap;
                            mHandler.sendMessage(msg);
                        }

                    }.start();
                } else {
                    userImage.setImageResource(R.drawable.user_image_selector);
                }
                break;
            case IDFManager.GET_ALL_FAVOURITE_COMPLETE: // 收藏列表
                @SuppressWarnings("unchecked")
                Map<String, AssetListInfo> userFavouriteMap = (Map<String, AssetListInfo>) msg.obj;
                // Null and empty maps are both passed on as null, which initUserCollections shows
                // as 0.
                if (userFavouriteMap!=null) {
                    if (userFavouriteMap.size()==0) {
                        initUserCollections(null);
                    }else{
                        initUserCollections(userFavouriteMap);
                    }
                }else{
                    initUserCollections(null);
                    
                }
                break;
            case IDFManager.GET_HISTORY_COMPLETE: // 历史记录
                @SuppressWarnings("unchecked")
                List<History> historys = (List<History>)msg.obj;
                // Passed as is; initUserHistorys handles null or empty lists itself.
                initUserHistorys(historys);
                break;
            // Here obj is a list whose size becomes the order count; null shows 0.
            case IDFManager.GET_BOOK_COMPLETE:
                if (MyApplication.packageType != PackageType.TOPWAY_PAD) {
                    if(msg.obj != null){
                        List<?> bookList = (List<?>)msg.obj;
                        orderNumTextView.setText(String.valueOf(bookList.size()));
                    }else{
                        orderNumTextView.setText(String.valueOf(0));
                    }
                }
                break;
            // PULL got no answer within its timeout, so tell the user and drop the loading
            // indicator.
            case MES_TIMEOUT:
                toastLong("拉回超时");
                hideLoading();
                break;
            case MES_PULL_OK:
                pullOk((String)msg.obj);
                break;
                
            default:
                break;
            }
        }
        

        
    };
    
    /**
     * 初始化用户收藏
     * @param collections
     */
    private void initUserCollections(Map<String, AssetListInfo> collections) {
        // TOPWAY_PAD skips the count entirely. Otherwise the map size is shown, so 3 favourites
        // display "3", and a map that IDFTextUtil.isNull accepts shows 0.
        if (MyApplication.packageType != PackageType.TOPWAY_PAD) {
            if (IDFTextUtil.isNull(collections)) {
                collectionsNumber = 0;
            }else{
                collectionsNumber = collections.size();
            }
            collectNumber.setText(new StringBuilder().append(collectionsNumber).toString());
        }
    }
    
    /**
     * 初始化用户历史记录
     * @param historys 
     */
    private void initUserHistorys(List<History> historys) {
        // Same rule as the favourites count, applied to the size of the history list.
        if (MyApplication.packageType != PackageType.TOPWAY_PAD) {
            if (IDFTextUtil.isNull(historys)) {
                historysNumber = 0;
            }else{
                historysNumber = historys.size();
            }
            historyNumber.setText(new StringBuilder().append(historysNumber).toString());
        }
    }
    
    /**
     * Closes the most recently created instance through its normal back handling; does nothing
     * when none is alive.
     */
    public static void forceFinsish(){
        if (mContext != null) {
            mContext.onBackPressed();
        }
    }
    /**
     * Uses the favourites map cached in MyApplication when present and counts it at once.
     * Otherwise it requests the map and waits for GET_ALL_FAVOURITE_COMPLETE.
     */
    protected void getFavorite(){
        Map<String, AssetListInfo> userFavouriteMap = MyApplication.getInstance().getUserFavourite();
        if(IDFTextUtil.isNull(userFavouriteMap)){
            IDFManager.getAllFavourite(mActivity, mHandler);
        }else{
            initUserCollections(userFavouriteMap);
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When logged out, these entries (profile, history, favourites, orders, fly-to-phone) open
        // the login screen instead. Device choice, feedback, update and about work without login.
        if (!Session.getInstance().isLogined()
                &&(i == R.id.login_image
                ||i == R.id.history_records_layout
                ||i == R.id.collects_layout
                ||i == R.id.author_order
                ||i == R.id.order_layout
                ||i==R.id.fly_to_phone)) {
            Intent userlogin = new Intent();
            userlogin.setAction(getString(R.string.activity_userlogin));
            startActivity(userlogin);
        } else {
            if (i == R.id.back_title_text || i == R.id.back_btn) {
                onBackPressed();
            } else if (i == R.id.login_image) {
                // Opens the profile editor with the current userinfo. Its result comes back under
                // request code CHANGE_LOGO and may carry a new avatar path, which onActivityResult
                // picks up.
                Intent intent = new Intent();
                intent.putExtra("user_info", userinfo);
                intent.setAction(getString(R.string.activity_usermessage));
                startActivityForResult(intent,CHANGE_LOGO);
            } else if (i == R.id.history_records_layout) {
                Intent history = new Intent();
                history.setAction(getString(R.string.activity_userhistoryandcollection));
                // One screen serves both lists; the flag extra 1 selects history and 2 selects
                // favourites.
                history.putExtra("flag", 1);
                startActivity(history);
            } else if (i == R.id.collects_layout) {
                Intent history = new Intent();
                history.setAction(getString(R.string.activity_userhistoryandcollection));
                history.putExtra("flag", 2);
                startActivity(history);
            } else if (i == R.id.devices_choose_row) {
                Intent intent = new Intent();
                // TOPWAY opens account binding. Other packages open the device list with type
                // START_DEVICELIST_DLNA and request code 3.
                if (MyApplication.packageType == PackageType.TOPWAY) {
                    intent.setAction(getString(R.string.activity_accountbind));
                    startActivity(intent);
                }else {
                    intent.setAction(getString(R.string.activity_devicelist));
                    intent.putExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, DeviceConstants.START_DEVICELIST_DLNA);
                    startActivityForResult(intent, 3);
                }
            } else if (i == R.id.user_feedback_row) {
                Intent feedback = new Intent();
                feedback.setAction(getString(R.string.activity_userfeedback));
                startActivity(feedback);
            } else if (i == R.id.version_update_row) {
                Intent intent = new Intent();
                intent.setAction(getString(R.string.activity_softwareupdate));
                startActivity(intent);
            } else if (i == R.id.about_row) {
                Intent feedback = new Intent();
                feedback.setAction(getString(R.string.activity_userabout));
                startActivity(feedback);
            }
            else if(i ==R.id.dont_know_row){

            }
            else if(i==R.id.author_order){
                Intent intent = new Intent();
                intent.setAction(getString(R.string.activity_userauthororder));
                startActivity(intent);
            }
            else if(i==R.id.order_layout){
                Intent intent = new Intent();
                intent.setAction(getString(R.string.activity_searchbooklist));
                startActivity(intent);
            }else if(i==R.id.fly_to_phone){
                flyToPhone();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so every key press is reported unhandled here and
        // the base class's key handling is skipped.
        return false;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// This runs before onResume, so the new path is already in logoUrl when the refreshed user
    	// info arrives, and it is kept over the server logo.
    	if(requestCode == CHANGE_LOGO && data != null){
    		logoUrl =data.getStringExtra("imageUrl");
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    private void flyToPhone(){
        Client client=Client.getInstance();
        // Registers this activity as the Client's listener before sending, so the PULL reply
        // reaches onSendData and onTimeOut.
        client.setClientRequestListener(this);
        if(Client.getInstance().getCurrentDevice() == null){
            new ConnectingDialog(UserCenterActivity.this, new ConnectingDialog.OnConnect() {
                
                @Override
                public void connectSuccess() {
                    // PULL is sent only after the dialog reports a connection. The loading
                    // indicator is then cleared by the reply, the timeout or a connection error.
                    Client.getInstance().sendData(null, Cmd.PULL, 30*1000);
                    showLoading();
                }
                
                @Override
                public void connectFail() {
                    Log.w(TAG, "---connectFail");
                    hideLoading();
                }
            });
        }else{
            Client.getInstance().sendData(null, Cmd.PULL, 30*1000);
            showLoading();
        }
    }
    
    @Override
    public void onTimeOut(Cmd cmd) {
        
        // Only a PULL timeout is reported to the user; other commands are just logged. The toast
        // is posted through mHandler rather than shown here.
        if(cmd != null){
            Log.w(TAG, "---onTimeOut:" + cmd.getValue());
            if(cmd.getValue() == Cmd.PULL.getValue() ){
                Message.obtain(mHandler, MES_TIMEOUT).sendToTarget();
            }
        }
    }

    @Override
    public void onSendData(IDFDevice remote, String response, Cmd cmd) {
        // Negative command values and null responses are dropped. Only a PULL reply is forwarded,
        // as MES_PULL_OK carrying the raw response string.
        if(cmd.getValue() < 0){
            Log.d(TAG, "cmd:" + cmd.getValue() + ", return;");
            return;
        }
        if(response ==  null){
            Log.d(TAG, "cmd:" + cmd.getValue() + ", response is null");
            return;
        }
        Log.d(TAG, "response:" + response);
        
        if(cmd == Cmd.PULL ){
            Log.d(TAG, "get it");
            Message.obtain(mHandler, MES_PULL_OK, response).sendToTarget();
        }
    }

    @Override
    public void onConnectError(IDFDevice device, IDFError error) {
        Log.w(TAG, "---onConnectError");
        hideLoading();
    }
    
    private void pullOk(String response){
        // Loading is hidden first, so it disappears even when parsing throws. The response must
        // hold Status.ReturnCode; if it is missing, a JSONException is thrown, which is only
        // logged.
        hideLoading();
        try {
            JSONObject json = new JSONObject(response);
            long returnCode = json.getJSONObject("Status").getLong("ReturnCode");
            // Return codes 100 and 99 are accepted; any other code shows the pull-failed toast.
            // Example: {"Status":{"ReturnCode":100}} without ResourceInfo shows the
            // nothing-received tip.
            if (returnCode == 100 || returnCode == 99) {
                JSONObject resjson = json.optJSONObject("ResourceInfo");

                if (resjson != null) {
                    ResourceInfo  info = ResourceInfo.decoding(resjson.toString());
                    // Play type 5 gets the buffering message instead of playback; any other type
                    // is handed to FlyPlayHelper.play.
                    if(info.getPlayType() == 5){
                        Toast.makeText(this, R.string.msg_video_buffer, Toast.LENGTH_LONG).show();
                    }else{
                        FlyPlayHelper.play(this, info, false, true);
                    }
                } else {
                    toastLong(R.string.tip_get_nothing);
                }

            } else {
                toastLong(R.string.msg_pull_fail);
            }

        } catch (JSONException e) {
            Log.e(TAG, "---JSONException", e);
        }
    }
}
