/*
 * Lists the products a user has ordered and those still open to order, each as an expandable row.
 * initData asks IDFManager for both lists through mHandler; the results come back as messages, and
 * each list is inflated into its own container. Tapping a row's arrow shows or hides its detail
 * panel. The row's action text opens the order detail screen through an intent whose action comes
 * from a string resource, carrying the ProductInfo as the "productInfo" extra.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.tianwei.dto.ProductInfo;

import java.util.ArrayList;

public class UserAuthorOrderActivity extends BaseActivity {

	private ImageView backIcon;
	private LinearLayout hasOrderLayout;
	private LinearLayout hasNotOrderLayout;
	private LinearLayout wantCancleLayout;
	/**
	 * Set in onCreate before initData, so it exists before any list message is handled.
	 */
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		initData();
	}

	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.author_order);
		hasOrderLayout = (LinearLayout) findViewById(R.id.has_order_layout);
		wantCancleLayout = (LinearLayout) findViewById(R.id.want_cancle_order_layout);
		hasNotOrderLayout = (LinearLayout) findViewById(R.id.has_not_order_layout);

		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.author_order_layout_title);
		TextView title = (TextView) topBar
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.author_and_order_str));

		backIcon = (ImageView) topBar
				.findViewById(R.id.topway_usercenter_title_back_icon);
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity,
	 * and the layout work in handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// ordered product list loaded
			case 18:

				// The cast is unchecked; msg.obj is taken to be an ArrayList of ProductInfo, and
				// null is tolerated because initOrderLayout returns early on it.
				ArrayList<ProductInfo> hasOrderProd = (ArrayList<ProductInfo>) msg.obj;
				initOrderLayout(hasOrderProd);
				break;
			// not yet ordered product list loaded
			case 20:
				ArrayList<ProductInfo> unOrderProd = (ArrayList<ProductInfo>) msg.obj;
				initUnOrderLayout(unOrderProd);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Each reply fills its own container, so the order in which the two lists arrive does not
	 * change the layout.
	 */
	public void initData() {
		IDFManager.getOrderedProduct(mActivity, mHandler);
		IDFManager.getUnOrderedProduct(mActivity, mHandler);
	}

	/**
	 * Rows are appended to hasOrderLayout and it is never cleared first, so each delivered list
	 * adds to any rows already there.
	 */
	private void initOrderLayout(ArrayList<ProductInfo> infoList) {
		if(infoList == null){
			return ;
		}
		for (final ProductInfo productInfo : infoList) {
			RelativeLayout viewLayout = (RelativeLayout) inflater.inflate(R.layout.productinfo_item_layout,
					null);
			TextView infoTitle = (TextView) viewLayout
					.findViewById(R.id.order_info_title);
			final TextView orderCancle = (TextView) viewLayout
					.findViewById(R.id.order_or_cancle);
			final ImageView icon = (ImageView) viewLayout
					.findViewById(R.id.icon_arrow);
			final RelativeLayout childLayout = (RelativeLayout) viewLayout
					.findViewById(R.id.order_infos_hide);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Toggles the hidden detail panel and swaps the arrow drawable, pointing up
					// when open and down when closed.
					if (childLayout.getVisibility() == View.VISIBLE) {
						childLayout.setVisibility(View.GONE);
						arg0.setBackgroundResource(R.drawable.arrow_down_direct);
					} else {
						childLayout.setVisibility(View.VISIBLE);
						arg0.setBackgroundResource(R.drawable.arrow_up_direct);
					}
				}
			});
			// INVISIBLE rather than GONE keeps the action text's space in the row.
			orderCancle.setVisibility(View.INVISIBLE);
			orderCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setAction(getString(R.string.activity_userauthororderdetail));
					// The detail screen reads this back with getParcelableExtra under the same
					// key.
					intent.putExtra("productInfo", productInfo);
					startActivity(intent);
				}
			});
			icon.setVisibility(View.VISIBLE);
			orderCancle
					.setText(getResources().getString(R.string.cancle_order));
			infoTitle.setText(getResources().getString(
					R.string.order_info_title, productInfo.getProductName(),
					productInfo.getPrice()));
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width, takes its
			// own height and sits 20 pixels below the previous one.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.topMargin = 20;
			hasOrderLayout.addView(viewLayout,params);
		}
	}

	private void initWantCancleLayout(ArrayList<ProductInfo> infoList) {
	}

	private void initUnOrderLayout(ArrayList<ProductInfo> infoList) {
		if(infoList == null){
			return ;
		}
		for (final ProductInfo productInfo : infoList) {
			RelativeLayout viewLayout = (RelativeLayout) inflater.inflate(R.layout.productinfo_item_layout,
					null);
			TextView infoTitle = (TextView) viewLayout
					.findViewById(R.id.order_info_title);
			TextView orderCancle = (TextView) viewLayout
					.findViewById(R.id.order_or_cancle);
			ImageView icon = (ImageView) viewLayout
					.findViewById(R.id.icon_arrow);

			final RelativeLayout childLayout = (RelativeLayout) viewLayout
					.findViewById(R.id.order_infos_hide);
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Unlike ordered rows, only the panel visibility toggles here; the arrow
					// drawable stays as inflated.
					if (childLayout.getVisibility() == View.VISIBLE) {
						childLayout.setVisibility(View.GONE);
					} else {
						childLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			
			icon.setVisibility(View.VISIBLE);
			// These rows keep the action text visible and label it with the order string instead
			// of the cancel string.
			orderCancle.setText(getResources().getString(R.string.order));

			infoTitle.setText(getResources().getString(
					R.string.order_info_title, productInfo.getProductName(),
					productInfo.getPrice()));
			
			orderCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setAction(getString(R.string.activity_userauthororderdetail));
					intent.putExtra("productInfo", productInfo);
					startActivity(intent);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.topMargin = 20;
			hasNotOrderLayout.addView(viewLayout, params);
		}
	}

	@Override
	protected void initView() throws Exception {

	}

	@Override
	protected void setListener() throws Exception {

	}

}
