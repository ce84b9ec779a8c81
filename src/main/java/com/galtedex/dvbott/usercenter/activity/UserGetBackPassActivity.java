/*
 * Runs a password-recovery screen with two routes, chosen by the phone and card tabs. On the phone
 * route the entered number is sent as the account name to a reset request, and on success a toast
 * tells the user the new password went to their phone before the screen closes. On the card route
 * the account, smart-card number and card password are checked on the server first, and only a
 * passing check reveals a third panel for typing a new password. The account name is kept in the
 * userName field when the card check is sent, and setPassword reuses it, so setPassword only makes
 * sense after a successful checkCard. All server calls go through the IDFUserCenterAgent singleton
 * and report back through RequestListener callbacks that show toasts and switch panels.
 */
package com.galtedex.dvbott.usercenter.activity;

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
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.requestparameters.ModAccountPasswordParams;
import com.galtedex.transport.tianwei.requestparameters.ResetAccountPasswordParams;
import com.galtedex.transport.tianwei.requestparameters.ValidateUserInfoParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;

/**
 *
 *@brief 找回密码
 */
public class UserGetBackPassActivity extends BaseActivity implements View.OnClickListener{
    private TextView selectPhone;
    private TextView selectCard;
    private LinearLayout getBackByPhoneLayout;
    private LinearLayout getBackByCardLayout;
    private LinearLayout setNewPasswordLayout;
    private Button phoneLayoutCommit;
    private Button cardLayoutCommit;
    private Button setNewPassLayoutCommit;
    /**
     * Mode codes for selectMode; any value other than PHONE_MODE is treated as the card route.
     */
    private final static int PHONE_MODE = 11;
    private final static int CARD_MODE = 12;
    private ImageView backIcon;
    private EditText inputPhoneNum; 
    private EditText inputUserName;
    private EditText inputCardNo;
    /**
     * Card password field; showOrHideCode switches it between masked and plain text.
     */
    protected EditText inputCardPass;
    private EditText inputNewPass;
    private int choose_mode;
    private View phoneLine;
    private View cardLine;
    /**
     * Account name captured when the card check is sent and sent again by setPassword; it stays
     * null until checkCard has run once.
     */
    private String userName;
    
    private TextView hideOrShowCodeText;
    private ImageView hideOrShowCodeImage;
    /**
     * Tracks the last switch made by showOrHideCode: false means the card password is masked, so
     * the first tap makes it visible.
     */
    private boolean show_code = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() throws Exception {
        // The layout must be inflated before any findViewById below, or every lookup would find
        // nothing.
        this.setContentView(R.layout.get_back_password);
        
        selectPhone=(TextView)findViewById(R.id.getback_by_phone);
        selectCard=(TextView)findViewById(R.id.getback_by_card);
        getBackByPhoneLayout=(LinearLayout )findViewById(R.id.getback_by_phone_layout);
        getBackByCardLayout=(LinearLayout)findViewById(R.id.getback_by_card_layout);
        setNewPasswordLayout=(LinearLayout)findViewById(R.id.getback_set_new_password);
        inputPhoneNum=(EditText)findViewById(R.id.getback_by_phone_layout_et_input_phonenum);
        inputUserName=(EditText)findViewById(R.id.getback_by_card_layout_et_input_username);
        inputCardNo=(EditText)findViewById(R.id.getback_by_card_layout_et_input_cardno);
        inputCardPass=(EditText)findViewById(R.id.getback_by_card_layout_et_input_cardpassword);
        inputNewPass=(EditText)findViewById(R.id.getback_setpassword_et);
        phoneLayoutCommit=(Button)findViewById(R.id.getback_by_phone_layout_commit);
        cardLayoutCommit=(Button)findViewById(R.id.getback_by_card_layout_commit);
        setNewPassLayoutCommit=(Button)findViewById(R.id.getback_set_new_pass_commit) ;
        phoneLine=findViewById(R.id.getback_by_phone_bottom_line);
        cardLine=findViewById(R.id.getback_by_card_bottom_line);

        selectPhone.setOnClickListener(this);
        selectCard.setOnClickListener(this);
        phoneLayoutCommit.setOnClickListener(this);
        cardLayoutCommit.setOnClickListener(this);
        setNewPassLayoutCommit.setOnClickListener(this);
        
        RelativeLayout bar=(RelativeLayout)findViewById(R.id.topway_getback_title);
        TextView tv=(TextView)bar.findViewById(R.id.topway_usercenter_title_text);
        tv.setText(getResources().getString(R.string.getback_password));
        backIcon=(ImageView)bar.findViewById(R.id.topway_usercenter_title_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts on the phone route, with the card and new-password panels hidden.
        selectMode(PHONE_MODE);
        
        hideOrShowCodeText = (TextView) findViewById(R.id.hide_or_show_code);
        hideOrShowCodeImage = (ImageView) findViewById(R.id.code_hide_or_show_image);
        // Only the eye image toggles visibility; the label next to it has no click listener.
        hideOrShowCodeImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showOrHideCode();
            }
        });
    }

    @Override
    protected void setListener() throws Exception {
    }

    @Override
    protected void initView() throws Exception {        
    }

    /**
     * Only the five views registered in findView reach this dispatcher; their ids decide which
     * step runs.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.getback_by_phone)
        {
            selectMode(PHONE_MODE);
        }
        else if(v.getId()==R.id.getback_by_card)
        {
            selectMode(CARD_MODE);
        }
        else if(v.getId()==R.id.getback_by_phone_layout_commit)
        {
            checkPhone();
        }
        else if(v.getId()==R.id.getback_by_card_layout_commit)
        {
            checkCard();
        }
        else if(v.getId()==R.id.getback_set_new_pass_commit)
        {
            setPassword();
        }
    }
    
    /**
     * Shows the chosen route's underline and panel and hides the other's. Both branches also hide
     * the new-password panel, so switching tabs drops a card check that already passed, though
     * userName keeps its value.
     */
    private void selectMode(int mode)
    {
        choose_mode=mode;
        if(mode==PHONE_MODE)
        {
            phoneLine.setVisibility(View.VISIBLE);
            cardLine.setVisibility(View.GONE);
            getBackByPhoneLayout.setVisibility(View.VISIBLE);
            getBackByCardLayout.setVisibility(View.GONE);
            setNewPasswordLayout.setVisibility(View.GONE);
        }
        else{
            getBackByPhoneLayout.setVisibility(View.GONE);
            getBackByCardLayout.setVisibility(View.VISIBLE);
            phoneLine.setVisibility(View.GONE);
            cardLine.setVisibility(View.VISIBLE);
            setNewPasswordLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Phone route: the typed phone number goes into the request's user-name slot, and the server
     * does the reset itself, so no new-password panel is involved.
     */
    private void checkPhone()
    {
        ResetAccountPasswordParams params = new ResetAccountPasswordParams();
        params.setUserName(inputPhoneNum.getText().toString());
        IDFUserCenterAgent.getInstance().resetAccountPassword(params, new RequestListener() {
            
            @Override
            public void onComplete(BaseJsonBean jsonBean) {
                // A ret of 0 means the reset was accepted; any other ret is shown as a
                // wrong-number message.
                if(jsonBean.getRet() == 0)
                {
                    getBackByCardLayout.setVisibility(View.GONE);
                    getBackByPhoneLayout.setVisibility(View.GONE);
                    IDFToast.makeTextShort(UserGetBackPassActivity.this, "新密码已发送到您的手机上，请注意查收");
                    onBackPressed();
                }else{
                    IDFToast.makeTextShort(UserGetBackPassActivity.this, "您输入的手机号码错误");        
            }
         }
            
            @Override
            public void onError(IDFError error) {
                // This callback shows the same enter-your-phone-number toast whatever error key it
                // receives.
                IDFToast.makeTextShort(mActivity, "请输入手机号码");        
            }
        });
    }
    
    private void checkCard()
    {
        ValidateUserInfoParams params = new ValidateUserInfoParams();
        // The assignment inside the call keeps the account name for the later setPassword request.
        params.setUserName(userName = inputUserName.getText().toString());
        params.setBindDeviceno(inputCardNo.getText().toString());
        params.setServicePassWord(inputCardPass.getText().toString());
        params.setVerifyType("1");
        IDFUserCenterAgent.getInstance().validateUserInfo(params, new RequestListener() {
            
            @Override
            public void onComplete(BaseJsonBean jsonBean) {
                // A passing check hides both route panels and shows only the new-password panel.
                if(jsonBean.getRet() == 0)
                {
                    setNewPasswordLayout.setVisibility(View.VISIBLE);
                    getBackByCardLayout.setVisibility(View.GONE);
                    getBackByPhoneLayout.setVisibility(View.GONE);
                }else{
                    // The server code is appended to the message, so ret 7 shows the failure text
                    // followed by (7).
                    IDFToast.makeTextShort(UserGetBackPassActivity.this, "智能卡号或密码验证失败(" + jsonBean.getRet() + ")");        
                }
            }
            
            @Override
            public void onError(IDFError error) {
                // The error keys match the request's field names; a key other than these three
                // produces no toast.
                if(error.getKey().equals("userName"))
                {
                    IDFToast.makeTextShort(mActivity, "请输入账号");        
                }
                else if(error.getKey().equals("bindDeviceno"))
                {
                    IDFToast.makeTextShort(mActivity, "请输入智能卡号"); 
                }
                else if(error.getKey().equals("servicePassWord"))
                {
                    IDFToast.makeTextShort(mActivity, "请输入智能卡密码"); 
                }
        }
     });
        
    }
    
    /**
     * Final card-route step: sends the account name saved by checkCard together with the typed new
     * password.
     */
    private void setPassword()
    {
       ModAccountPasswordParams params = new ModAccountPasswordParams();
       params.setUserName(userName);
       params.setNewPassword(inputNewPass.getText().toString());
       IDFUserCenterAgent.getInstance().modAccountPassword(params, new RequestListener() {
        
        @Override
        public void onComplete(BaseJsonBean jsonBean) {
            // On ret 0 the screen closes; otherwise the failure toast carries the ret code, as in
            // checkCard.
            if(jsonBean.getRet() == 0)
            {
                IDFToast.makeTextShort(UserGetBackPassActivity.this, "新密码设置成功");
                onBackPressed();
            }else{
                IDFToast.makeTextShort(UserGetBackPassActivity.this, "新密码设置失败(" + jsonBean.getRet() + ")");        
        }
     }
        
        @Override
        public void onError(IDFError error) {
            // Only a newPassword error key produces a prompt; other keys are silently ignored.
            if(error.getKey().equals("newPassword"))
            {
                IDFToast.makeTextShort(mActivity, "请输入新密码");        
            }
            
    }
});
	}
	
	/**
	 * Flips show_code and swaps the icon, input type and label together so the three never
	 * disagree. After each input-type change, setSelection puts the cursor back at the end of the
	 * text.
	 */
	private void showOrHideCode() {
        if (show_code) {
            hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
            show_code = false;
            inputCardPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputCardPass.setSelection(inputCardPass.getText().length());
            hideOrShowCodeText.setText(R.string.hide_code);
        } else {
        	hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
            show_code = true;
            inputCardPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputCardPass.setSelection(inputCardPass.getText().length());
            hideOrShowCodeText.setText(R.string.show_code);
        }
    }
}
