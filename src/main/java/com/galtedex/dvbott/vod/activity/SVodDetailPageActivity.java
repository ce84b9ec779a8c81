/*
 * Customizes the bottom bar of the video-on-demand detail page. It hides the brand channel and
 * channel list entries, binds the tab underline views, and shows the share button only when the
 * package type enables it. initTopwayView looks up every view before handing off to the parent.
 * The favorite button override reads from the same bottomLayout, so that layout must already be
 * found.
 */
package com.galtedex.dvbott.vod.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.ShareSdkHelper;
import com.galtedex.ott.phone.R;

public class SVodDetailPageActivity extends VodDetailPageActivity {

    private RelativeLayout bottomLayout;
    private Activity mContext;
    private View sharePopLayout;
    private Button shareBtn;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cached for the share click handler, which needs onCreate to have run before any click.
        mContext = getActivity();
    }

    @Override
    protected void initTopwayView(View view) {
        bottomLayout = (RelativeLayout) view.findViewById(R.id.topway_vodplayer_bottomLayout);
        bottomLayout.findViewById(R.id.player_bottom_brandchannel).setVisibility(View.GONE);
        bottomLayout.findViewById(R.id.player_bottom_channelList).setVisibility(View.GONE);
        shareBtn = (Button) bottomLayout.findViewById(R.id.player_bottom_share);
        // These fields are set before super.initTopwayView runs at the end, so they already hold
        // views during the parent's setup.
        mIntroductionTextLine = view.findViewById(R.id.introduction_text_bottomLine);
        mCommentTextLine = view.findViewById(R.id.comment_text_bottomLine);
        mEcisodeTextLine = view.findViewById(R.id.ecisode_text_bottomLine);
        mRecommendTextLine = view.findViewById(R.id.recommend_text_bottomLine);
        ecisodeLayout = (RelativeLayout) view.findViewById(R.id.ecisode_text_layout);
        mIntroductionTextLine.setVisibility(View.VISIBLE);

        // When isTjbtn is false, the share button is hidden and gets no listener.
        if (MyApplication.packageType.isTjbtn()) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopLayout = mContext.getLayoutInflater().inflate(R.layout.share_pop_window, null);
                    ShareSdkHelper.showShare(getActivity());
                }
            });
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        super.initTopwayView(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initTopwayFavoriteButton() {
        super.initTopwayFavoriteButton();
        // Replaces the parent's reference with the favorite button in this bottom bar, which
        // relies on initTopwayView having assigned bottomLayout.
        mFavoritebut = (Button) bottomLayout.findViewById(R.id.player_bottom_favarate);
    }
}
