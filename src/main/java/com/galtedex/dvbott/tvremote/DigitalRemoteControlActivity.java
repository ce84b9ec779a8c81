/*
 * Shows a numeric keypad and turns each button press into a key-code command sent to the currently
 * connected device. At start a CHECK_DEVICE_STATE message runs through mHandler. With no device,
 * it starts a search and checks again every 2000 ms. With a device, it picks a key table by the
 * device's key code type and asks IDFManager for the matching parameter list. The
 * GET_VOD_FLITERPRAM_COMPLETE case fills mKeyValueMap from that list, mapping key names to numeric
 * codes. Clicks post SIGNAL_REFRESH messages carrying a key name, and simulateKey looks that name
 * up and sends the code with Cmd.KEYCODE.
 */
package com.galtedex.dvbott.tvremote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.tvremote.keyValue.KeyValue;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name 数字键盘遥控器界面
 */

public class DigitalRemoteControlActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * These are the what-codes of mHandler's own messages: the click handler posts SIGNAL_REFRESH
     * with a key name as obj, and CHECK_DEVICE_STATE drives the device check and its retries.
     */
    protected final static int SIGNAL_REFRESH=74275;
    protected final static int CHECK_DEVICE_STATE=74281;

    protected TextView mDigitalResultText;
    private ImageView mDigit1;
    private ImageView mDigit2;
    private ImageView mDigit3;
    private ImageView mDigit4;
    private ImageView mDigit5;
    private ImageView mDigit6;
    private ImageView mDigit7;
    private ImageView mDigit8;
    private ImageView mDigit9;
    private ImageView mDigit0;
    private ImageView mDigitDelete;
    private ImageView mDigitOK;

    private String TAG = "RemoteControlActivity";
    protected static boolean mIsMute = false;
    protected Activity mActivity;
    protected KeyValue mKeyValue;
    /**
     * Maps a key name such as "KEYCODE_5" to the numeric code sent to the device. Once a device is
     * found it is replaced by the KeyValue table's own map, and entries from the parameter list
     * then overwrite any name already present.
     */
    protected Map<String, Integer> mKeyValueMap = new HashMap<String, Integer>();
    /**
     * The value 2 selects the decimal parse in case GET_VOD_FLITERPRAM_COMPLETE until
     * CHECK_DEVICE_STATE reads the device's actual type.
     */
    protected int mKeyCodeType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.remote_digital_layout);
        super.onCreate(savedInstanceState);
        mActivity = this;
        initViews();
        // Starts the device check at once; the handler decides whether to search or to load the
        // key table.
        mHandler.sendEmptyMessage(CHECK_DEVICE_STATE);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed recheck, otherwise a queued CHECK_DEVICE_STATE would still run
        // after this screen is gone and start another device search.
        mHandler.removeMessages(CHECK_DEVICE_STATE);
        super.onDestroy();
    }

    @Override
    protected void findView() throws Exception {
    }

    private void initViews() {
    	
    	
        initTopBar();

        mDigitalResultText = (TextView) findViewById(R.id.digital_result_text);

        mDigit1 = (ImageView) findViewById(R.id.digit_1);
        mDigit2 = (ImageView) findViewById(R.id.digit_2);
        mDigit3 = (ImageView) findViewById(R.id.digit_3);
        mDigit4 = (ImageView) findViewById(R.id.digit_4);
        mDigit5 = (ImageView) findViewById(R.id.digit_5);
        mDigit6 = (ImageView) findViewById(R.id.digit_6);
        mDigit7 = (ImageView) findViewById(R.id.digit_7);
        mDigit8 = (ImageView) findViewById(R.id.digit_8);
        mDigit9 = (ImageView) findViewById(R.id.digit_9);
        mDigit0 = (ImageView) findViewById(R.id.digit_0);
        mDigitDelete = (ImageView) findViewById(R.id.digit_delete);
        mDigitOK = (ImageView) findViewById(R.id.digit_ok);

        // All twelve buttons share this activity's onClick, which tells them apart by view id.
        mDigit1.setOnClickListener(this);
        mDigit2.setOnClickListener(this);
        mDigit3.setOnClickListener(this);
        mDigit4.setOnClickListener(this);
        mDigit5.setOnClickListener(this);
        mDigit6.setOnClickListener(this);
        mDigit7.setOnClickListener(this);
        mDigit8.setOnClickListener(this);
        mDigit9.setOnClickListener(this);
        mDigit0.setOnClickListener(this);

        mDigitDelete.setOnClickListener(this);

        mDigitOK.setOnClickListener(this);

    }

    @Override
    protected void initView() throws Exception {

    }

    protected void initTopBar() {
        RelativeLayout topbar = (RelativeLayout) this.findViewById(R.id.top_bar);
        TextView titleView = (TextView) topbar.findViewById(R.id.tv_name);
        titleView.setText(R.string.digital_remote_controler_title);
        topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitalRemoteControlActivity.this.finish();
            }
        });
    }

    @Override
    protected void setListener() throws Exception {

    }

    /**
     * 通过判断当前连接的设备，去拉取相应的表，表中封装的是KEYCODE和DRC的对应
     */
    private void getParm(String type) {
        // Hands mHandler to IDFManager together with the type chosen in CHECK_DEVICE_STATE
        // ("android", "linux" or empty). The handler's GET_VOD_FLITERPRAM_COMPLETE case turns a
        // List<Pram> in msg.obj into key codes.
        IDFManager.getPram(type, 0, mActivity, mHandler);
    }

    /**
     * Holds the last parameter list received; each entry pairs a key name (getPramValue) with its
     * code as text (getPramKey).
     */
    protected List<Pram> datasHint;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IDFManager.GET_VOD_FLITERPRAM_COMPLETE:
                    datasHint = (List<Pram>) msg.obj;
                    if (datasHint != null && datasHint.size() > 0) {
                        for (Pram info : datasHint) {
                            // For type 1 the code text is hexadecimal: the regex strips a leading
                            // "0x" or "0X" and the rest is parsed in base 16, so "0x1A" becomes
                            // 26. Any other type parses the text as decimal, so "26" stays 26.
                            // Text not valid in the chosen base makes parseInt throw
                            // NumberFormatException.
                            if (mKeyCodeType == 1) {
                                mKeyValueMap.put(info.getPramValue(), Integer
                                        .parseInt(info.getPramKey().replaceAll(
                                                "^0[x|X]", ""), 16));
                            } else {
                                mKeyValueMap.put(info.getPramValue(), Integer
                                        .parseInt(info.getPramKey()));
                            }
                        }
                    } else {
                        // A null or empty list leaves mKeyValueMap as it was.
                        IDFLog.e(TAG, "failed to get KeyCode");
                    }
                    break;
                case SIGNAL_REFRESH:
                    // Only sends when a device is connected; otherwise the press is dropped with a
                    // short toast and is not retried.
                    if (Client.getInstance().getCurrentDevice() != null) {
                        simulateKey((String) msg.obj);
                        IDFLog.d(TAG, "遥控器按键=" + msg.obj.toString());
                    } else {
                        IDFToast.makeTextShort(mActivity,
                                R.string.device_not_connect);
                    }
                    break;
                case CHECK_DEVICE_STATE:
                    /**
                     * 首先检测设备是否连接，没有连接则立刻搜索一次。
                     * 如果连接通过设备的KeyCodeType去取相应的表， 然后把表对按键和DRC对应的结果存在Map里。
                     */
                    if (Client.getInstance().getCurrentDevice() != null) {
                        // The type stays empty if the device's key code type is neither ANDROID
                        // nor GALTEDEX.
                        String type = "";
                        // The type value is compared with ANDROID and GALTEDEX to pick both the
                        // local KeyValue table and the type string passed to IDFManager.
                        mKeyCodeType = Client.getInstance().getCurrentDevice()
                                .getKeyCodeType().getValue();
                        if (mKeyCodeType == KeyCodeType.ANDROID.getValue()) {
                            mKeyValue = new KeyValue(KeyValue.ANDROID_KEY);
                            type = "android";
                        } else if (mKeyCodeType == KeyCodeType.GALTEDEX.getValue()) {
                            mKeyValue = new KeyValue(KeyValue.Linux_KEY);
                            type = "linux";
                        }
                        // From here mKeyValueMap refers to the KeyValue object's map, so codes
                        // loaded from the parameter list are put into that same table.
                        mKeyValueMap = mKeyValue.mKeyValueMap;
                        getParm(type);
                    } else {
                        // With no device yet, this starts a search and checks again after 2000 ms.
                        // It repeats until a device appears or onDestroy removes the pending
                        // message.
                        Client.getInstance().searchDeviceWithTimeout(8000, true);
                        mHandler.sendEmptyMessageDelayed(CHECK_DEVICE_STATE, 2000);
                    }
                    break;
            }
        }
    };

    /**
     * 根据触发源信号,发送按键命令,模拟遥控器
     */
    protected void simulateKey(String singal) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // With an empty map the command is sent without a "KeyCode" entry; a name missing from
            // a non-empty map puts a null value.
            if (mKeyValueMap != null && mKeyValueMap.size() > 0) {
                map.put("KeyCode", mKeyValueMap.get(singal));
                IDFLog.d(TAG, "key:" + mKeyValueMap.get(singal) + "");
            }
            // Any exception from building or sending the command is only logged.
            Client.getInstance().sendData(map, Cmd.KEYCODE, 8000);
        } catch (Exception e) {
            IDFLog.e(e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Each button yields a key name, not a code; simulateKey does the lookup later. Delete
        // posts "KEYCODE_FORWORD" and OK posts "KEYCODE_CONFIRM". Going through the handler queues
        // the send behind any map update already waiting.
        if (viewId == R.id.digit_1) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_1");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_2) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_2");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_3) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_3");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_4) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_4");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_5) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_5");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_6) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_6");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_7) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_7");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_8) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_8");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_9) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_9");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_ok) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_CONFIRM");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_0) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_0");
            mHandler.sendMessage(msg);
        } else if (viewId == R.id.digit_delete) {
            Message msg = mHandler.obtainMessage(SIGNAL_REFRESH, "KEYCODE_FORWORD");
            mHandler.sendMessage(msg);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        v.getId();

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            event.getAction();
        }

        return false;
    }


}
