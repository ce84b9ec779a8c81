/*
 * Upgrades the signed-in account by binding a smart card number and card password to it. findView
 * inflates the layout and looks up the views, initView makes the loading dialog non-cancellable
 * and focuses the card field, and setListener wires the clicks. findView must therefore have run
 * before the other two touch the fields. On commit, commitRegist checks both fields, sends the
 * session's credentials with the card details through IDFUserCenterAgent, and reports the server's
 * answer in a toast.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.text.InputType;
import android.util.Log;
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
import com.galtedex.transport.tianwei.requestparameters.RegisterGDUserParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

public class UserUpgradeTjActivity extends BaseActivity implements View.OnClickListener{
	
	private final String TAG = UserUpgradeTjActivity.class.getSimpleName();
	
	protected EditText inputCardPassword;
	private EditText inputCardNo;
	
	//升级
	private Button commit;
	
	private ImageView  backIcon;
	private String username;
	private String pwd;
	private TextView hideOrShowCodeText;
	private ImageView hideOrShowCodeImage;
	/**
	 * Whether the card password is shown in plain text; it starts masked and flips on each tap of
	 * the toggle image.
	 */
	private boolean showCode = false;
	
	
	/**
	 * Server return codes that get their own message in onComplete; any other non-zero code falls
	 * through to the generic failure toast.
	 */
	private final int ERROR_EXIST = 3162;
	private final int ERROR_PASSWORD_ERROR = 3163;
	private final int ERROR_USERNAME_NOT_EXIST = 3164;
	
	@Override
	protected void findView() throws Exception {
		
		setContentView(R.layout.usercenter_upgrade_vip_tj);
		
		inputCardNo = (EditText) findViewById(R.id.regist_input_layout_username);
		inputCardPassword = (EditText) findViewById(R.id.regist_input_layout_password);
		commit = (Button) findViewById(R.id.regist_commit);
		
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topway_user_regist_title);
		TextView title = (TextView) topBar.findViewById(R.id.topway_usercenter_title_text);
		title.setText(R.string.txt_account_upgrade);
		backIcon = (ImageView) topBar.findViewById(R.id.topway_usercenter_title_back_icon);
		
		hideOrShowCodeText = (TextView)findViewById(R.id.hide_or_show_code);
		hideOrShowCodeImage = (ImageView)findViewById(R.id.code_hide_or_show_image);
	}

	@Override
	protected void initView() throws Exception {
		// The loading dialog cannot be cancelled, so the user waits for onComplete or onError, and
		// both of them hide it.
		setLoadingCancelable(false);
		inputCardNo.requestFocus();
		showInput(inputCardNo,300);
	}

	@Override
	protected void setListener() throws Exception {
		hideOrShowCodeImage.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.regist_commit) {
			String name = inputCardNo.getText().toString();
			String password = inputCardPassword.getText().toString();
			commitRegist(name,password);
		} else if (id == R.id.code_hide_or_show_image) {
			showOrHideCode();
		} else if (id == R.id.topway_usercenter_title_back_icon) {
			onBackPressed();
		}
	}
	
	/**
	 * Only the first empty field is reported. With an empty card number the password is not
	 * checked, and focus and the keyboard move to the card field.
	 */
	private void commitRegist(String cardNo,String cardPassword){
		String errMsg = null;
		boolean continueCommit = true;
		
		if (IDFTextUtil.isNull(cardNo)){
			errMsg = getString(R.string.fill_in_smart_card_no);
			continueCommit = false;
			inputCardNo.requestFocus();
			showInput(inputCardNo);
		}else if(IDFTextUtil.isNull(cardPassword)){
			errMsg = getString(R.string.hint_pwd_card);
			continueCommit = false;
			inputCardPassword.requestFocus();
			showInput(inputCardPassword);
		}
			
		if(!continueCommit){
			IDFToast.makeTextShort(mActivity,errMsg);
		}else{
			showLoading();
			// The account being upgraded comes from Session, not from this screen; only the card
			// number and card password are typed here.
			RegisterGDUserParams paras = new RegisterGDUserParams(Session.getInstance().getUserName(), Session.getInstance().getPassWord(), cardNo, cardPassword);
			IDFUserCenterAgent.getInstance().registerGDUser(paras, new RequestListener(){
				
				@Override
				public void onComplete(BaseJsonBean jsonBean) {
					super.onComplete(jsonBean);
					// Code 0 means the upgrade succeeded and closes the screen. 3162, 3163 and
					// 3164 show user-exists, wrong-password and customer-code-not-found messages.
					// Any other code appends the server's retInfo to the failure text.
					switch(jsonBean.getRet()){
					case 0:
						IDFToast.makeTextLong(mActivity, "升级成功");
						onBackPressed();
						break;
					case ERROR_EXIST:
						IDFToast.makeTextLong(mActivity, "用户已经存在");
						break;
					case ERROR_PASSWORD_ERROR:
						IDFToast.makeTextLong(mActivity, "密码错误");
						break;
					case ERROR_USERNAME_NOT_EXIST:
						IDFToast.makeTextLong(mActivity, "客户编码不存在");
						break;
					default:
						IDFToast.makeTextLong(mActivity, "升级失败:"+jsonBean.getRetInfo());
						break;
					}
					// hideLoading runs after every branch, including success, where onBackPressed
					// has already been called.
					hideLoading();
				}
				
				@Override
				public void onError(IDFError error){
					super.onError(error);
					hideLoading();
					Log.e(TAG,"error:"+error.getRetInfo());
					IDFToast.makeTextLong(mActivity, "升级失败:"+error.getRetInfo());
				}
				
			});
		}
	
	}
	
	/**
	 * Flips showCode and switches the input type between masked and visible password. It then
	 * moves the cursor back to the end of the text, because changing the input type can move it.
	 * The image and label change along with it.
	 */
	private void showOrHideCode(){
        if(showCode){
        	hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
        	showCode = false;
        	inputCardPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	inputCardPassword.setSelection(inputCardPassword.getText().length());
        	hideOrShowCodeText.setText(R.string.hide_code);
        }else{
        	hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
        	showCode = true;
        	inputCardPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        	inputCardPassword.setSelection(inputCardPassword.getText().length());
        	hideOrShowCodeText.setText(R.string.show_code);
        }
	}

    
}
