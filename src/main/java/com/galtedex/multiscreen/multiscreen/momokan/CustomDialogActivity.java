/*
 * Shows an alert dialog whose message comes from the "msg" intent extra, or from a default string
 * when that extra is absent. onCreate reads the message and onResume shows the dialog, so the
 * message is set first. Closing the dialog by its button, by back or by onPause finishes the
 * activity through the dismiss listener. onPause also finishes it directly, so the activity never
 * stays behind once it loses the foreground.
 */
package com.galtedex.multiscreen.multiscreen.momokan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.galtedex.base.BaseActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

public class CustomDialogActivity extends BaseActivity{
	private static final String TAG = "CustomDialogActivity";
	private Dialog mDialog;
	private LinearLayout mSimDialogLayout;
	private String message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		IDFLog.d(TAG, "[onCreate]");
		setContentView(R.layout.dialog_change);
		super.onCreate(savedInstanceState);
		// Must run before onResume, because showCustomDialog reads message.
		getIntentExtra();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IDFLog.d(TAG, "[onResume]");
		showCustomDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		IDFLog.d(TAG, "[onPause]");
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Finishes even when no dialog was showing, so a paused instance is never resumed.
		this.finish();
	}

	private void getIntentExtra(){
		String tempMsg = getIntent().getStringExtra("msg");
		if (null != tempMsg) {
			message = tempMsg;
		}else{
			message = getString(R.string.mmk_noreponse_tips);
		}
	}
    
    private void showCustomDialog() {
		// Keeps a second dialog from stacking if onResume runs while one is already up.
		if (mDialog != null && mDialog.isShowing()) {
			IDFLog.d(TAG, "[showSimDialog] dialog has showing");
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(mSimDialogLayout);
		builder.setTitle(R.string.mmk_exit_title);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.exit_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							IDFLog.d(TAG, "dismiss()");
							// Dismissing triggers the listener below, which finishes the activity.
							mDialog.dismiss();
						}
					}
				});

		mDialog = builder.create();
		// Every dismissal path, including back-key cancel and onPause, ends here and closes the
		// activity.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				CustomDialogActivity.this.finish();
			}
		});
		mDialog.show();
		IDFLog.d(TAG, "[showSimDialog]");
	}

	/**
	 * Empty implementations of the hooks BaseActivity requires; this screen builds its UI in
	 * showCustomDialog.
	 */
	@Override
	protected void findView() throws Exception {
		
	}

	@Override
	protected void initView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}
}
