/*
 * Top bar view that inflates feikan_topbar, binds its child views to public fields and routes
 * their clicks through one onClick. Clicks on the personal and search buttons start activities by
 * action strings read from resources. The back button and both title texts call the host's
 * onBackPressed. The QR button sends a user who is not logged in to the login action; otherwise it
 * starts CaptureActivity with request code 90, and the host's onActivityResult handles the result.
 * setActionBar applies a TopBar model to the bound views, and the host context must be a
 * BaseActivity.
 */
package com.galtedex.base.panel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.zbar.lib.CaptureActivity;

/**
 * 上面的top布局
 *
 * @filename:TopBarPanel
 */
public class TopBarPanel extends LinearLayout implements View.OnClickListener {

    // activity
    private BaseActivity mActivity;
    
    public TextView commonTitleTextView;// 频道搜索结果列表title
    public Button personButton, searchButton, bookButton, qrcodeButton;
    public TextView tvNameView;
    public ImageView topImageView;
    public ImageButton backBtnButton;
    public TextView backTitleTextView;

    public TopBarPanel(Context context) {
        super(context);
        // The cast requires a BaseActivity context; a plain Activity or other Context throws
        // ClassCastException.
        mActivity = (BaseActivity) context;
        setupViews();
    }

    public TopBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (BaseActivity) context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View v = mLayoutInflater.inflate(
                R.layout.feikan_topbar, null);
        addView(v);
        // Binding errors are logged and swallowed, so a failed lookup in findView also leaves
        // setListener uncalled.
        try {
            findView();
            setListener();
        } catch (Exception e) {
            IDFLog.e(e.getMessage());
        }
    }

    /**
     * findView - 查找组件
     *
     * @throws Exception .
     */
    private void findView() throws Exception {

        // findViewById searches this panel's own tree, which now includes the inflated layout.
        commonTitleTextView = (TextView) findViewById(R.id.common_title_text); // 显示频道名称
        tvNameView = (TextView) findViewById(R.id.tv_name);
        topImageView = (ImageView) findViewById(R.id.top_image);// 设置相关推荐显示的图片，非相关推荐gone
        // 右上用户中心按钮
        personButton = (Button) findViewById(R.id.personal);
        // 右上搜素按钮
        searchButton = (Button) findViewById(R.id.search);
        // 右上预定按钮
        bookButton = (Button) findViewById(R.id.book);
        // 左上返回数组按钮
        backBtnButton = (ImageButton) findViewById(R.id.back_btn);
        backTitleTextView = (TextView) findViewById(R.id.back_title_text);

        qrcodeButton = (Button) findViewById(R.id.qrcode);
        // For the package type where isHrtn is true, the QR button is hidden but still gets its
        // click listener.
        if(MyApplication.packageType.isHrtn()){
        	qrcodeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 组件事件
     *
     * @throws Exception .
     */
    private void setListener() throws Exception {
        // Each listener is attached only if its view was found, so a layout that lacks one of
        // these ids does not fail here.
        if (commonTitleTextView != null) {
            commonTitleTextView.setOnClickListener(this);
        }
        if (tvNameView != null) {
            tvNameView.setOnClickListener(this);
        }

        if (personButton != null) {
            personButton.setOnClickListener(this);
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }
        if (bookButton != null) {
            bookButton.setOnClickListener(this);
        }
        if (backBtnButton != null) {
            backBtnButton.setOnClickListener(this);
        }
        if (backTitleTextView != null) {
            backTitleTextView.setOnClickListener(this);
        }
        if(qrcodeButton != null){
        	qrcodeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // tvNameView and bookButton get this listener but have no branch here, so clicks on them
        // do nothing.
        if (id == R.id.personal) {
            goToAction(mActivity.getString(R.string.activity_usercenter));
        } else if (id == R.id.search) {
            goToAction(mActivity
                    .getString(R.string.activity_search));
        } else if (id == R.id.back_btn || id == R.id.common_title_text
                || id == R.id.back_title_text) {
            // The back button and both title texts share the host activity's back handling,
            // including the stack pop and keyboard hiding.
            mActivity.onBackPressed();
        } else if(id == qrcodeButton.getId()) {
        	// Login state comes from the shared Session, and a user who is not logged in is sent
        	// to the login action instead of the scanner.
        	if (!Session.getInstance().isLogined()) {
        		Intent loginIntent = new Intent();
				loginIntent.setAction(mActivity
						.getString(R.string.activity_userlogin));
				mActivity.startActivity(loginIntent);
			} else {
				Intent intent = new Intent(mActivity,
						CaptureActivity.class);
				intent.putExtra("scantype",
						"scan QRCode for playing device");
				// The result goes to the host activity, and request code 90 matches the case in
				// BaseActivity.onActivityResult that plays the "QRurl" string.
				mActivity.startActivityForResult(intent, 90);
			}
        }

    }

    /**
     * Implicit intent that is resolved only by the action string, with no component or extras set.
     */
    private void goToAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mActivity.startActivity(intent);
    }

    /**
     * A null model leaves the bar unchanged.
     */
    public void setActionBar(TopBar topBar) {
        if (topBar != null) {
            // A text is applied and its view made visible only when IDFTextUtil.isNull reports a
            // value; otherwise the view keeps its current text and visibility.
            if (!IDFTextUtil.isNull(topBar.getCommonTitleTextView())) {
                commonTitleTextView.setVisibility(VISIBLE);
                commonTitleTextView.setText(topBar.getCommonTitleTextView());
            }

            if (!IDFTextUtil.isNull(topBar.getTvNameView())) {
                tvNameView.setVisibility(VISIBLE);
                tvNameView.setText(topBar.getTvNameView());
            }
            if (!IDFTextUtil.isNull(topBar.getBackTitleTextView())) {
                backTitleTextView.setVisibility(VISIBLE);
                backTitleTextView.setText(topBar.getBackTitleTextView());
            }
            // The int from PanelView.getValue is passed straight to setVisibility.
            if (!IDFTextUtil.isNull(topBar.getTopImageView())) {
                topImageView
                        .setVisibility(topBar.getTopImageView().getValue());
            }
            if (!IDFTextUtil.isNull(topBar.getPersonButton())) {
                personButton.setVisibility(topBar.getPersonButton()
                        .getValue());
            }
            if (!IDFTextUtil.isNull(topBar.getSearchButton())) {
                searchButton.setVisibility(topBar.getSearchButton()
                        .getValue());
            }
            if (!IDFTextUtil.isNull(topBar.getBookButton())) {
                bookButton.setVisibility(topBar.getBookButton().getValue());
            }
            if (!IDFTextUtil.isNull(topBar.getBackBtnButton())) {
                backBtnButton.setVisibility(topBar.getBackBtnButton()
                        .getValue());
            }
        }

    }

}
