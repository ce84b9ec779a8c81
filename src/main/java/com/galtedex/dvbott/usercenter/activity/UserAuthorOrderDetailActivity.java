/*
 * Shows one product's order details with a protocol page and submits the order, or, in
 * registration mode, only asks the user to accept the protocol. findView binds the views and a
 * commit listener that needs the agreement checkbox ticked before it calls orderedProduct.
 * handleIntent then loads the protocol page and reads the "regist" flag. In registration mode
 * changeRegistMode hides the order summary and swaps the commit listener for one that just closes
 * the screen; otherwise the ProductInfo extra fills in the card number, name and price.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.dto.ProductInfo;
import com.galtedex.transport.tianwei.requestparameters.OrderProductParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class UserAuthorOrderDetailActivity extends BaseActivity {

	private ImageView backIcon;
	private TextView cardNoView;
	private TextView orderName;
	private TextView orderPrice;
	private CheckBox hasRead;
	private EditText topwayPass;
	private Button commitBtn;
	private TextView title;
	private ProductInfo info;
	private WebView orderPortol;
	/**
	 * Taken from the "regist" extra; false when the extra is absent.
	 */
	private boolean isRegist = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent uses views assigned in findView, so those must be bound before it runs.
		handleIntent();
	}

	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.author_order_detail);
		cardNoView = (TextView) findViewById(R.id.author_order_detail_show_cardNo);
		orderName = (TextView) findViewById(R.id.author_order_detail_show_orderName);
		orderPrice = (TextView) findViewById(R.id.author_order_detail_show_orderPrice);
		hasRead = (CheckBox) findViewById(R.id.author_order_detail_hasRead);
		topwayPass = (EditText) findViewById(R.id.author_order_detail_input_cardNo);
		commitBtn = (Button) findViewById(R.id.author_order_detail_commit_button);
		orderPortol = (WebView) findViewById(R.id.author_order_detail_buy_portol);

		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.author_order_detail_title);
		title = (TextView) topBar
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

		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!hasRead.isChecked()) {
					IDFToast.makeTextLong(mActivity, getResources().getString(
							R.string.please_read_portol_first));
				} else {
					// Orders for the session's user by product code, with the two remaining
					// arguments passed empty; the reply is only logged and the screen stays open
					// either way.
					OrderProductParams params = new OrderProductParams(
							Session.getInstance().getUserName(),
							info.getProductCode(), "", "");
					IDFUserCenterAgent.getInstance().orderedProduct(params,
							new RequestListener() {

								@Override
								public void onComplete(BaseJsonBean jsonBean) {
									IDFLog.d("aa",
											jsonBean.getRetInfo() + "--");

								}

								@Override
								public void onError(IDFError error) {
									IDFLog.e("erro",
											error.getRetInfo() + "--");
									// Hands the error on to RequestListener's own handling after
									// logging it.
									super.onError(error);
								}

							});
				}
			}
		});

	}

	public void changeRegistMode() {
		findViewById(R.id.order_detail_top_layout).setVisibility(View.GONE);
		// Replaces the ordering listener set in findView, so in registration mode no order request
		// is sent and info, which stays null here, is never read.
		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!hasRead.isChecked()) {
					IDFToast.makeTextLong(mActivity, getResources().getString(
							R.string.please_read_portol_first_regist));
				} else {
					finish();
				}
			}
		});
		title.setText(getString(R.string.please_read_protocal));
	}

	@Override
	protected void initView() throws Exception {

	}

	@Override
	protected void setListener() throws Exception {

	}

	private void handleIntent() {
		orderPortol.loadUrl(" file:///android_asset/top_way_protocol.html");
		Intent intent = getIntent();
		isRegist = intent.getBooleanExtra("regist", false);
		if (isRegist) {
			changeRegistMode();
		} else {
			// Outside registration mode the caller must supply a ProductInfo under "productInfo";
			// the lines below read it without a null check.
			info = (ProductInfo) intent.getParcelableExtra("productInfo");
			cardNoView.setText(getResources().getString(
					R.string.order_by_card_no, Session.getInstance()
							.getDeviceNo()));
			orderName.setText(info.getProductName());
			orderPrice.setText(getResources().getString(
					R.string.price_per_month, info.getPrice()));
		}
	}

}
