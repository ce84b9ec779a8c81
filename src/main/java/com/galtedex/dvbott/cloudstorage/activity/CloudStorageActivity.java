/*
 * Runs a cloud storage screen whose title bar has a back button, a hidden search view and an
 * upload button restyled as blue text on white. Tapping the back button leaves through
 * onBackPressed. Tapping the title opens a RecommendTypeSwitchDialog filled with itemList and the
 * current index, and the dialog's listener writes the chosen position back into currentIndex, so
 * the next opening starts from the last choice. itemList is filled in initView, so initView has to
 * run before a title tap.
 */
package com.galtedex.dvbott.cloudstorage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.view.RecommendTypeSwitchDialog;
import com.galtedex.ott.phone.R;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageActivity extends BaseActivity implements View.OnClickListener {
    private Activity mContent;
    private TextView titleText;
    private Button uploadButton;

    /**
     * Position in itemList that is passed to the dialog as its current choice; 0 points at the
     * cloud storage title entry.
     */
    private int currentIndex = 0;
    private RecommendTypeSwitchDialog dialog;
    private List<String> itemList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views exist if the base class looks them
        // up while it is being created.
        setContentView(R.layout.cloud_storage_layout);
        super.onCreate(savedInstanceState);
        mContent = this;

        dialog = new RecommendTypeSwitchDialog(mContent, R.style.translutionDialog);
        dialog.setmOnItemSelectListener(new RecommendTypeSwitchDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                currentIndex = position;
            }
        });
    }

    @Override
    protected void findView() throws Exception {
    }

    @SuppressLint("ResourceAsColor")
	@Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.back_title_text);
        titleText.setText(R.string.cloud_storage_title);
        titleText.setOnClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(this);

        findViewById(R.id.search).setVisibility(View.INVISIBLE);

        uploadButton = (Button) findViewById(R.id.personal);
        uploadButton.setText(R.string.cloud_storage_upload);
        uploadButton.setTextColor(Color.BLUE);
        uploadButton.setBackgroundResource(R.color.white);
        uploadButton.setOnClickListener(this);

		
        currentIndex = 0;

        getItemList();
    }

    private void getItemList() {
        itemList.add(getResources().getString(R.string.cloud_storage_title));
        itemList.add(getResources().getString(R.string.file_share));
    }

    @Override
    protected void setListener() throws Exception {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.back_title_text) {
            dialog.setTypeLists(itemList, currentIndex);
            dialog.show();
        }
    }
}
