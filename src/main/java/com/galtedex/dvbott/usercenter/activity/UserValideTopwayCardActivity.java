/*
 * Checks a smart card number and password against the server before registration, and on success
 * opens the registration screen with the card number. findView does all the setup: it inflates the
 * layout, finds the views and attaches every click listener, including two help sections that
 * expand and collapse with an arrow icon. checkTopwayCard validates the input locally, refuses
 * attempts while a stored lockout is in force, and counts server rejections in errortimes. The
 * fifth rejection stores the current time under "RegisterErrorTime" through MySharePerfance, which
 * starts a 900-second lockout kept outside the activity instance.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.requestparameters.ValidateCombineDeviceParams;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class UserValideTopwayCardActivity extends BaseActivity {
	
	private boolean showCode = false;
	private Drawable arrowDown;
	private Drawable arrowUp;
	private LinearLayout cardInfoLayout;
	private TextView cardInfo;
	private TextView onekeyRegist;
	private TextView onekeyRegistLayout;
	
	private TextView hideOrShowCodeText;
	private ImageView hideOrShowCodeImage;
	
	
	private ImageView  backIcon;
	private EditText inputCardNo;
	private EditText inputCardPass;
	private Button nextStep;
	/**
	 * Rejections seen by this instance. It is cleared only when an expired lockout is found, and
	 * it starts again from zero in a new instance, unlike the stored lockout time.
	 */
	private int errortimes=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}


	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.regist_topway_by_card_and_password);
		inputCardNo = (EditText) findViewById(R.id.regist_input_topway_cardno);
		inputCardPass = (EditText) findViewById(R.id.regist_input_topway_cardpass);
		nextStep = (Button) findViewById(R.id.regist_input_topway_commit);
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topway_invalid_card_title);
		TextView title = (TextView) topBar.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.regist));
		backIcon = (ImageView) topBar.findViewById(R.id.topway_usercenter_title_back_icon);
		
		cardInfo = (TextView) findViewById(R.id.how_to_get_topway_card);
		onekeyRegist = (TextView) findViewById(R.id.how_to_fast_regist);
		cardInfoLayout = (LinearLayout) findViewById(R.id.how_to_get_topway_card_info);
		onekeyRegistLayout = (TextView) findViewById(R.id.how_to_fast_regist_info);
		
		arrowDown = getResources().getDrawable(R.drawable.arrow_down_direct);
		arrowUp = getResources().getDrawable(R.drawable.arrow_up_direct);
		// setCompoundDrawables draws a drawable within its own bounds, so both arrows get their
		// minimum size here before they are swapped onto the help titles.
		arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
		
		cardInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each tap toggles the section: a visible section becomes gone and shows a down
				// arrow; otherwise the section opens and shows an up arrow.
				if(cardInfoLayout.getVisibility() == View.VISIBLE){
					cardInfoLayout.setVisibility(View.GONE);
					cardInfo.setCompoundDrawables(null, null, arrowDown, null);
				}else{
					cardInfoLayout.setVisibility(View.VISIBLE);
					cardInfo.setCompoundDrawables(null, null, arrowUp, null);
				}
			}
		});
		onekeyRegist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(onekeyRegistLayout.getVisibility() == View.VISIBLE){
					onekeyRegistLayout.setVisibility(View.GONE);
					onekeyRegist.setCompoundDrawables(null, null, arrowDown, null);
				}else{
					onekeyRegistLayout.setVisibility(View.VISIBLE);
					onekeyRegist.setCompoundDrawables(null, null, arrowUp, null);
				}
			}
		});
		
		nextStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String cardNo = inputCardNo.getText().toString();
				String cardPass = inputCardPass.getText().toString();
				checkTopwayCard(cardNo,cardPass);
			}
		});

		backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		hideOrShowCodeText = (TextView)findViewById(R.id.hide_or_show_code);
		hideOrShowCodeImage = (ImageView)findViewById(R.id.code_hide_or_show_image);
		
		hideOrShowCodeImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showOrHideCode();		
				
			}
		});
	}

	@Override
	protected void initView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}
	
	private void checkTopwayCard(final String cardNo,final String cardPass){
		// The checks run in this order and only the first failure is shown. An 11-character card
		// number with a valid password gets the card-number message, and a 12-character number
		// with a 5-character password gets the six-character message.
		if(cardNo.isEmpty()){
			IDFToast.makeTextLong(mActivity, "请输入智能卡号");
		}else if(cardPass.isEmpty()){
			IDFToast.makeTextLong(mActivity, "请输入智能卡密码");
		}else if(cardNo.length()<12){
			IDFToast.makeTextLong(mActivity, "请输入正确的智能卡号！");
		}else if(cardPass.length()<6){
			IDFToast.makeTextLong(mActivity, "密码至少为6位！");
		}    else {
			// timee is the stored lockout start in seconds, and times is the current time in
			// seconds shifted by MyApplication.deltatime. With timee at 1000, the lockout blocks
			// every attempt up to a times of 1899.
			long timee=(Long) MySharePerfance.getInstance(mActivity).getValue("RegisterErrorTime", "Long");
		     long times=System.currentTimeMillis()/1000+ MyApplication.deltatime;
		   if(timee>0  && timee+900>times){
			   IDFToast.makeTextShort(mActivity, R.string.login_error_tips); 
		   }else{
			   // Once the lock has expired, the counter and the stored time are cleared. At
			   // exactly 900 seconds the lock counts as expired.
			   if(timee>0  && timee+900<=times){
				   errortimes=0;
				   //清修密码错误时间
				   com.galtedex.dvbott.usercenter.util.MySharePerfance.getInstance(mActivity).putValue("RegisterErrorTime",0L);
			   }
			   //登録智能卡和密码校验
				ValidateCombineDeviceParams params = new ValidateCombineDeviceParams(cardNo,cardPass);
				// The request is sent only when no lockout is in force, so blocked attempts never
				// add to errortimes.
				IDFUserCenterAgent.getInstance().validateCombineDevice(params, new RequestListener(){
					@Override
					public void onComplete(BaseJsonBean result) {
						super.onComplete(result);
						if(result != null){
							// On success, the card number is passed to the activity reached
							// through the action named by R.string.activity_userregist, and this
							// screen closes.
							if(result.getRet() == 0){
								IDFLog.e("智能卡号密码验证正确");
								
								Intent intent = new Intent();
								intent.setAction(getString(R.string.activity_userregist));
								intent.putExtra("cardNo", cardNo);
								startActivity(intent);
								onBackPressed();
							}else{
								// Any non-zero ret counts as a rejection. The third one, for
								// example, shows the message with 3 used and 2 left. The fifth
								// shows the over-limit message and records the lockout start
								// instead.
								errortimes=errortimes+1;
								if (errortimes >= 5) {
									IDFToast.makeTextShort(mActivity, getResources().getString(R.string.login_over_time_tips));
									long time = (System.currentTimeMillis() / 1000 + MyApplication.deltatime);
									com.galtedex.dvbott.usercenter.util.MySharePerfance.getInstance(mActivity).putValue("RegisterErrorTime",time);
								} else {
									IDFToast.makeTextShort(mActivity, getResources().getString(R.string.login_error_tips11,errortimes,5-errortimes));
								}
		
							}
						}else{
							// A null result is reported as no reply from the server and does not
							// count as a rejection.
							IDFToast.makeTextShort(mActivity, "服务器无响应！");
						}
						
					}
					
				});
		   }
			
		}
			
	}
	/**
	 * Flips showCode and swaps the input type between masked and visible password. It keeps the
	 * cursor at the end of the text and updates the toggle image and the label to match.
	 */
	private void showOrHideCode(){
        if(showCode){
        	hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
        	showCode = false;
        	inputCardPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	inputCardPass.setSelection(inputCardPass.getText().length());
        	hideOrShowCodeText.setText(R.string.hide_code);
        }else{
        	hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
        	showCode = true;
        	inputCardPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        	inputCardPass.setSelection(inputCardPass.getText().length());
        	hideOrShowCodeText.setText(R.string.show_code);
        }
	}
	
}
