/*
 * A full-size overlay that asks whether to resume playback from a saved position. setTimeCode and
 * setEcisode each rebuild the prompt text, choosing between the episode and non-episode string
 * resources. The left button sets continueWatch to true and the right button sets it to false.
 * Both then call dismiss, which hides the overlay and reports the choice and the time code to the
 * listener. show only makes the view visible again.
 */
package com.galtedex.dvbott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.ott.phone.R;

public class PlayContinueConfirmDialog extends RelativeLayout implements View.OnClickListener{

	private Context mContext;
	private RelativeLayout mainLayout;
	private Button confirmBtn;
	private Button cancleBtn;
	private TextView tipsTextView;
	private int timeCode;
	/**
	 * Keeps the last button choice and starts false, so a direct dismiss call reports whatever was
	 * chosen before.
	 */
	private boolean continueWatch;
	private static PlayContinueConfirmDialog dialog;

	private String ecisode;// 电视剧播放集数(选填)
	
	private OnPlayCancleListener mOnCancleListener;

	public PlayContinueConfirmDialog(Context context) {
		super(context);
		ecisode = null;
		this.mContext = context;
		initView();
	}

	public PlayContinueConfirmDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		ecisode = null;
		this.mContext = context;
		initView();
	}

	public void setTimeCode(int timeCode) {
		this.timeCode = timeCode;
		addTextViewText();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mainLayout = (RelativeLayout) inflater.inflate(
				R.layout.confirm_dialog, null);
		tipsTextView = (TextView) mainLayout
				.findViewById(R.id.confirm_dialog_tips_textView);
		confirmBtn = (Button) mainLayout.findViewById(R.id.confirm_dialog_btn_left);
		cancleBtn = (Button) mainLayout.findViewById(R.id.confirm_dialog_btn_right);

		confirmBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		
		// An empty click listener makes the inflated layout clickable, so taps on the overlay
		// background are consumed and do not reach views behind it.
		mainLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});

		// The inflated layout fills this view and is centred in it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mainLayout, params);
	}

	public OnPlayCancleListener getmOnCancleListener() {
		return mOnCancleListener;
	}

	public void setmOnCancleListener(OnPlayCancleListener mOnCancleListener) {
		this.mOnCancleListener = mOnCancleListener;
	}

	/**
	 * Any other view id leaves continueWatch unchanged but still dismisses.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.confirm_dialog_btn_left) {
			continueWatch = true;
		}else if(viewId == R.id.confirm_dialog_btn_right){
			continueWatch = false;
		}
		dismiss();
	}

	/**
	 * The prompt text is not refreshed here. It must already have been set through setTimeCode or
	 * setEcisode.
	 */
	public void show(){
		this.setVisibility(View.VISIBLE);
	}
	
	public String getEcisode() {
		return ecisode;
	}

	private void addTextViewText() {
		// 端点续播对话框提示文本
		String temp;
		if (ecisode != null) {
			temp = getContext().getString(R.string.watch_from_begin_edic,
					ecisode, getTimeString(timeCode));
		} else {
			temp = getContext().getString(R.string.watch_from_begin,
					getTimeString(timeCode));
		}

		if (tipsTextView != null) {
			tipsTextView.setText(temp);
		}

	}

	public void setEcisode(String ecisode) {
		this.ecisode = ecisode;
		addTextViewText();
	}

	/** 隐藏对话框并通知监听者是否继续播放 **/
	public void dismiss() {
		this.setVisibility(View.GONE);
		if(mOnCancleListener != null){
			mOnCancleListener.onCancle(continueWatch, timeCode);
		}
	}

	/** 将毫秒数格式化为 hh:mm:ss **/
	private String getTimeString(int mili) {
		int allSecond = mili / 1000;
		int second = allSecond % 60 % 60;
		int minute = allSecond / 60 % 60;
		int hour = allSecond / 3600;

		String time = compareStr(hour) + ":" + compareStr(minute) + ":"
				+ compareStr(second);
		if (time.equals("00:00:00")) {
			time = "00:00:01";
		}
		return time;
	}

	/**
	 * Pads values below 10 with one leading zero. Larger values, such as hours above 99, are
	 * printed in full.
	 */
	private String compareStr(int time) {
		if (time < 10) {
			return "0" + String.valueOf(time);
		} else {
			return String.valueOf(time);
		}
	}
	public interface OnPlayCancleListener{
		
		public void onCancle(boolean status,int timeCode);
		
	}
}
