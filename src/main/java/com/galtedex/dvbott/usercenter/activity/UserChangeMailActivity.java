/*
 * Lets the user edit an email address passed in as the usermail extra and hands the result back to
 * the caller. On submit, a non-empty entry is checked with StringUtils.checkEmail; if the check
 * fails, the screen stays open and shows a toast. An empty entry skips the check, so clearing the
 * address is allowed. The answer is returned as RESULT_OK using the launching intent itself, with
 * its usermail extra replaced by the new text.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.util.StringUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;

public class UserChangeMailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private EditText userChangeMailTextView;
    private ImageView editImage;
    private String userMail = "";
    private Button mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getData() {
        Intent intent = getIntent();
        // Requires the launcher to supply extras; the value fills the field in initView.
        userMail = intent.getExtras().getString("usermail");
    }

    @Override
    protected void initView() {
        // Read before the layout is set, so the field can be filled as soon as it is found.
        getData();
        setContentView(R.layout.user_change_mail_layout);
        RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
        titleView = (TextView) topbar.findViewById(R.id.back_title_text);

        titleView.setText(R.string.mail);
        titleView.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.back_btn).setOnClickListener(this);
        topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.search).setVisibility(View.GONE);
        topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
        topbar.findViewById(R.id.personal).setVisibility(View.GONE);

        mSubmitBtn = (Button) findViewById(R.id.submit_button);
        mSubmitBtn.setOnClickListener(this);

        userChangeMailTextView = (EditText) findViewById(R.id.user_mail);
        userChangeMailTextView.setText(userMail);
        editImage = (ImageView) findViewById(R.id.cancel_edit);
        editImage.setOnClickListener(this);
    }

    @Override
    protected void findView() throws Exception {

    }

    @Override
    protected void setListener() throws Exception {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The cancel icon clears the field without leaving the screen.
        if (i == R.id.cancel_edit) {
            userChangeMailTextView.setText("");
        }

        else if (i == R.id.back_title_text || i == R.id.back_btn) {
            onBackPressed();
        }

        else if (i == R.id.submit_button) {
            String usrMailTemp = userChangeMailTextView.getText().toString();

            if (usrMailTemp.length() != 0) {
                if (!StringUtils.checkEmail(usrMailTemp)) {
                    IDFToast.makeTextShort(mActivity, R.string.please_input_right_email_address);
                    return;
                }
            }
            // Because getIntent is reused, any other extras the caller sent come back with the
            // result too.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("usermail", usrMailTemp);
            intent.putExtras(bundle);
            mActivity.setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

}
