/*
 * The same on-screen remote as RemoteControlActivity, as an embeddable fragment with three extra
 * playback buttons. It does no device checks, lookups or sending of its own. Every press becomes a
 * SIGNAL_REFRESH message with a key name, posted to the Handler its owner passed in, and that
 * handler must resolve and send it. With the no-argument constructor the default Handler has no
 * handling, so presses only change the on-screen images.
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
import android.widget.RelativeLayout;

import com.galtedex.dvbott.view.RemoteControlSwitchDialog;
import com.galtedex.ott.phone.R;

/**
 * One constructor takes the Handler that receives key messages, and the lint check is
 * suppressed because of it.
 */
@SuppressLint("ValidFragment")
public class RemoteControlFragment extends Fragment implements View.OnClickListener,View.OnTouchListener{

	/** Message that sends a remote key to the connected device */
	protected static final int SIGNAL_REFRESH = 74275;

	protected ImageView mRemoteCenterUpBtn;
	
	protected ImageView mRemoteCenterDownBtn;
	
	protected ImageView mRemoteCenterLeftBtn;
	
	protected ImageView mRemoteCenterRightBtn;
	
	protected ImageView mRemoteCenterOkBtn;
	
	protected ImageView mRemoteMuteBtn;
	
	protected ImageView mRemoteVolumeDecBtn;
	
	protected ImageView mRemoteVolumeIncBtn;
	
	protected ImageView mRemoteHomeBtn;
	
	protected ImageView mRemoteBackBtn;
	
	protected ImageView mRemoteMenuBtn;
	
	/**
	 * Playback buttons not present in the activity; they send KEYCODE_MOVE_BACK, KEYCODE_PLAY and
	 * KEYCODE_GO_FORWARD.
	 */
	protected ImageView mRemotePreferBtn;
	
	protected ImageView mRemotePouseBtn;
	
	protected ImageView mRemoteNextBtn;
	
	protected RelativeLayout mRemoteCenterLayout;
	
	protected RemoteControlSwitchDialog dialog;
	
	protected Activity mActivity;
	/**
	 * Replaced by the handler constructor's handler before any view exists, so its messages go
	 * to the owner.
	 */
	private Handler mHandler = new Handler();
	private String TAG = "RemoteControlActivity";
	/**
	 * Leaves the default Handler in place; this is also the constructor the framework uses when it
	 * recreates a fragment.
	 */
	public RemoteControlFragment(){
	}
	/**
	 * The handler must handle SIGNAL_REFRESH (74275) with a String key name in obj, as
	 * RemoteControlActivity's handler does. Presses are posted to it directly from the UI
	 * callbacks.
	 */
	public RemoteControlFragment(Handler handler){
		mHandler = handler;
	}
	/**
	 * Static and separate from the activity's flag, so the fragment and the activity each track
	 * mute on their own. The value persists across fragment instances.
	 */
	protected static boolean mIsMute = false;
	
	protected static final int CHECK_DEVICE_STATE = 74281;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is read in onCreate, when the fragment is attached, so the dialog gets a
		// non-null context.
		mActivity = this.getActivity();
		dialog = new RemoteControlSwitchDialog(mActivity, R.style.translutionDialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.remote_main_layout, container, false);
		initViews(rootView);
		return rootView;
	}
	
	 /**
	  * Wired as in the activity. Direction buttons send on touch down and also have click
	  * listeners that onClick ignores; all other buttons send on click.
	  */
	 private void initViews(View rootView){
		mRemoteCenterOkBtn = (ImageView)rootView.findViewById(R.id.remote_center_ok_btn);

		mRemoteCenterUpBtn = (ImageView)rootView.findViewById(R.id.remote_center_up_btn);
		mRemoteCenterDownBtn = (ImageView)rootView.findViewById(R.id.remote_center_down_btn);
		mRemoteCenterLeftBtn = (ImageView)rootView.findViewById(R.id.remote_center_left_btn);
		mRemoteCenterRightBtn = (ImageView)rootView.findViewById(R.id.remote_center_right_btn);
		
		mRemoteCenterUpBtn.setOnTouchListener(this);
		mRemoteCenterDownBtn.setOnTouchListener(this);
		mRemoteCenterLeftBtn.setOnTouchListener(this);
		mRemoteCenterRightBtn.setOnTouchListener(this);
		
		mRemoteCenterOkBtn.setOnClickListener(this);
		mRemoteCenterUpBtn.setOnClickListener(this);
		mRemoteCenterDownBtn.setOnClickListener(this);
		mRemoteCenterLeftBtn.setOnClickListener(this);
		mRemoteCenterRightBtn.setOnClickListener(this);
		
		mRemoteCenterLayout = (RelativeLayout)rootView.findViewById(R.id.remote_center);
		
		mRemoteMuteBtn = (ImageView)rootView.findViewById(R.id.remote_mute_btn);
		mRemoteVolumeDecBtn = (ImageView)rootView.findViewById(R.id.remote_volume_dec_btn);
		mRemoteVolumeIncBtn = (ImageView)rootView.findViewById(R.id.remote_volume_inc_btn);
		
		mRemoteMuteBtn.setOnClickListener(this);
		mRemoteVolumeDecBtn.setOnClickListener(this);
		mRemoteVolumeIncBtn.setOnClickListener(this);
		
		mRemoteHomeBtn = (ImageView)rootView.findViewById(R.id.remote_home_btn);
		mRemoteBackBtn = (ImageView)rootView.findViewById(R.id.remote_back_btn);
		mRemoteMenuBtn = (ImageView)rootView.findViewById(R.id.remote_menu_btn);
		
		mRemoteHomeBtn.setOnClickListener(this);
		mRemoteBackBtn.setOnClickListener(this);
		mRemoteMenuBtn.setOnClickListener(this);
		// These three ids must exist in remote_main_layout, the layout the activity also inflates,
		// or setOnClickListener fails on a null view.
		mRemotePreferBtn = (ImageView)rootView.findViewById(R.id.remote_prefer_btn);
		mRemotePouseBtn = (ImageView)rootView.findViewById(R.id.remote_pouse_btn);
		mRemoteNextBtn = (ImageView)rootView.findViewById(R.id.remote_next_btn);
		mRemotePreferBtn.setOnClickListener(this);
		mRemotePouseBtn.setOnClickListener(this);
		mRemoteNextBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.remote_center_ok_btn){
			// Only the key name is sent; turning it into a device code is left to the owner's
			// handler.
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_OK");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_mute_btn){
			// The icon follows the local flag; nothing reports the device's real mute state back.
			mIsMute = !mIsMute;
			if(mIsMute){
				mRemoteMuteBtn.setImageResource(R.drawable.remote_mute_btn_selector);
			}else{
				mRemoteMuteBtn.setImageResource(R.drawable.remote_not_mute_btn_selector);
			}
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_MUTE");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_volume_dec_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_DOWN");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_volume_inc_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_UP");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_home_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_TO_HOME");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_back_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_BACK");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_menu_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_MENU");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_prefer_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_MOVE_BACK");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_pouse_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_PLAY");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_next_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_GO_FORWARD");
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		// The background changes before the key is posted, and ACTION_UP restores it for whichever
		// direction was pressed.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(id == R.id.remote_center_up_btn){//top
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_up_bg_img);
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_UP");
				mHandler.sendMessage(msg);
			}else if(id == R.id.remote_center_down_btn){//bottom
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_down_bg_img);
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_DOWN");
				mHandler.sendMessage(msg);
			}else if(id == R.id.remote_center_left_btn){//left
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_left_bg_img);
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_LEFT");
				mHandler.sendMessage(msg);
			}else if(id == R.id.remote_center_right_btn){//right
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_right_bg_img);
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_RIGHT");
				mHandler.sendMessage(msg);
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_bg_img);
		}
		// Returning false keeps the view's own touch handling, so the click listener also fires.
		return false;
	}

}
