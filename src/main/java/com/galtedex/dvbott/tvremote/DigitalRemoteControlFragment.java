/*
 * Shows the same numeric keypad as DigitalRemoteControlActivity, but does no key lookup or sending
 * itself. Each press becomes a SIGNAL_REFRESH message carrying a key name such as "KEYCODE_7",
 * posted to the Handler given through the constructor. That Handler does the mapping and sending,
 * so the fragment keeps no device or key table state.
 */
package com.galtedex.dvbott.tvremote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtedex.ott.phone.R;

/**
 * @name 数字键盘遥控器界面
 */

@SuppressLint("ValidFragment")
public class DigitalRemoteControlFragment extends Fragment implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * These have the same values as the activity's constants, so a handler that switches on
     * SIGNAL_REFRESH there can take this fragment's messages. CHECK_DEVICE_STATE is not posted
     * from here.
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

    protected static boolean mIsMute = false;
    protected Activity mActivity;

    private Handler mHandler = new Handler();

    /**
     * The handler passed here receives every key message; passing null makes onClick ignore all
     * presses.
     */
    public DigitalRemoteControlFragment(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Keeps the Handler created at the field declaration as the receiver of key messages.
     */
    public DigitalRemoteControlFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.remote_digital_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Wires all twelve buttons to this fragment's onClick, which tells them apart by view id.
     */
    private void initViews(View view) {
        mDigitalResultText = (TextView) view.findViewById(R.id.digital_result_text);

        mDigit1 = (ImageView) view.findViewById(R.id.digit_1);
        mDigit2 = (ImageView) view.findViewById(R.id.digit_2);
        mDigit3 = (ImageView) view.findViewById(R.id.digit_3);
        mDigit4 = (ImageView) view.findViewById(R.id.digit_4);
        mDigit5 = (ImageView) view.findViewById(R.id.digit_5);
        mDigit6 = (ImageView) view.findViewById(R.id.digit_6);
        mDigit7 = (ImageView) view.findViewById(R.id.digit_7);
        mDigit8 = (ImageView) view.findViewById(R.id.digit_8);
        mDigit9 = (ImageView) view.findViewById(R.id.digit_9);
        mDigit0 = (ImageView) view.findViewById(R.id.digit_0);
        mDigitDelete = (ImageView) view.findViewById(R.id.digit_delete);
        mDigitOK = (ImageView) view.findViewById(R.id.digit_ok);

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
    public void onClick(View v) {
        int viewId = v.getId();
        // This check makes a fragment built with a null handler do nothing on click.
        if (mHandler == null) {
            return;
        }

        // Key names match the activity's: delete posts "KEYCODE_FORWORD" and OK posts
        // "KEYCODE_CONFIRM", and any other view id posts nothing. Messages are only queued. The
        // receiving handler processes each one on its own looper's thread in a later turn of its
        // message loop.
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

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            event.getAction();
        }
        return false;
    }


}
