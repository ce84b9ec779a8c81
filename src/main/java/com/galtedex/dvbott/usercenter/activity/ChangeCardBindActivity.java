/*
 * Lets the logged-in user bind a different card number to the account. onCreate inflates the
 * layout and wires the back icon and the submit button. The submit button calls startChangeCard,
 * which sends the Session user name and password with the typed card number through
 * IDFUserCenterAgent. On a zero return code the new number is written to Session and the screen
 * closes. Otherwise the server's message is logged and shown in a toast.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.galtedex.transport.tianwei.requestparameters.ChangeCardNumParams;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class ChangeCardBindActivity extends BaseActivity{

	private EditText inputCard;
	private EditText inputPass;
	private Button submit;
	private ImageView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here in onCreate; this class leaves findView empty.
		setContentView(R.layout.change_account_bind);
		inputCard = (EditText) findViewById(R.id.change_account_bind_input_card);
		inputPass = (EditText) findViewById(R.id.change_account_bind_input_pass);
		submit = (Button) findViewById(R.id.change_account_bind_submiit);
		RelativeLayout accountBindLLayout = (RelativeLayout) findViewById(R.id.topway_change_account_bind_title);
		TextView title = (TextView) accountBindLLayout
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.account_bind_btn_text_change));
		backIcon = (ImageView) accountBindLLayout
				.findViewById(R.id.topway_usercenter_title_back_icon);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startChangeCard();
			}
		});
		// findView has an empty body here, so this call has no effect. The try block is needed
		// only because findView is declared to throw Exception.
		try {
			findView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The typed card number is not checked. An empty field sends an empty string, and the server's
	 * return code decides the outcome.
	 */
	public void startChangeCard() {
		ChangeCardNumParams parameters = new ChangeCardNumParams();
		parameters.setUserName(Session.getInstance().getUserName());
		// Declared final so the reply callback stores exactly the value that was sent, even if the
		// field is edited while the request is pending.
		final String cardNo = inputCard.getText().toString();
		parameters.setBindDeviceno(cardNo);
		parameters.setPasswd(Session.getInstance().getPassWord());
		IDFUserCenterAgent.getInstance().changeCardNum(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						// A ret of 0 is treated as success. Any other value counts as failure, and
						// its retInfo text is logged and shown to the user.
						if (jsonBean.getRet() == 0) {
							IDFToast.makeTextShort(ChangeCardBindActivity.this,
									"更换绑定智能卡成功");
							// Session is updated before going back, so the previous screen's
							// onResume shows the new card. The card number is the one read when
							// submit was pressed, not when the reply arrives.
							Session.getInstance().setDeviceNo(cardNo);
							onBackPressed();
						} else {
							IDFLog.e(jsonBean.getRetInfo() +"^^^^^^^^");
							IDFToast.makeTextShort(ChangeCardBindActivity.this,
									"更换绑定智能卡失败(" + jsonBean.getRetInfo() + ")");
						}
					}
				});
	}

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
