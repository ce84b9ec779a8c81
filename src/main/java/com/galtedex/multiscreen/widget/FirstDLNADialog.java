package com.galtedex.multiscreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galtedex.ott.phone.R;

/**
 * The tip shown the first time a video is pushed to a DLNA renderer; its button closes it.
 */
public class FirstDLNADialog extends Dialog {

	public FirstDLNADialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_dlna_dialog);
		findViewById(R.id.dlna_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
