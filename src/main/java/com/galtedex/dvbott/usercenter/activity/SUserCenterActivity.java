/*
 * Variant of the user center screen that shows order_layout and hides the inherited aboutLayout
 * and dontKnowLayout. setTopWayModule runs after super.onCreate, so the parent's layout and fields
 * already exist when it changes their visibility.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtedex.ott.phone.R;

public class SUserCenterActivity extends UserCenterActivity {

	private RelativeLayout orderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopWayModule();
	}

	public void setTopWayModule() {
		orderLayout = (RelativeLayout) findViewById(R.id.order_layout);
		orderLayout.setVisibility(View.VISIBLE);
		// Routes clicks on the order entry to this class's onClick.
		orderLayout.setOnClickListener(this);
		aboutLayout.setVisibility(View.GONE);
		dontKnowLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		// The parent's handler runs first. This case then takes no further action.
		case R.id.order_layout:
			break;
		}
	}
}
