/*
 * Sets up the bottom bar of the special-catalog detail page. The brand channel, channel list and
 * favorite buttons are hidden, the play-list underline is shown, and a share click inflates the
 * share popup layout. Views are looked up before handing off to the parent.
 * initTopwayFavoriteButton is then called again so the favorite button comes from this bottom
 * layout.
 */
package com.galtedex.dvbott.vod.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galtedex.ott.phone.R;

public class SVodSpecialCatalogDetailPageActivity extends VodSpecialCatalogDetailPageActivity {

    private View sharePopLayout;
    private RelativeLayout bottomLayout;
    private Button shareBtn;
    private Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the share click handler can use this activity's layout inflater.
        mContext = getActivity();
    }

    @Override
    protected void initTopwayView(View view) {
        bottomLayout = (RelativeLayout) view.findViewById(R.id.topway_vodplayer_bottomLayout);
        bottomLayout.findViewById(R.id.player_bottom_brandchannel).setVisibility(View.GONE);
        bottomLayout.findViewById(R.id.player_bottom_channelList).setVisibility(View.GONE);
        shareBtn = (Button) bottomLayout.findViewById(R.id.player_bottom_share);
        mIntroductionTextLine = view.findViewById(R.id.introduction_text_bottomLine);
        mCommentTextLine = view.findViewById(R.id.comment_text_bottomLine);
        // The episode underline view fills the play-list field here and is the one made visible.
        mPlayListTextLine = view.findViewById(R.id.ecisode_text_bottomLine);
        introductionLayout = (RelativeLayout) view.findViewById(R.id.introduction_text_layout);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_text_layout);
        mPlayListTextLine.setVisibility(View.VISIBLE);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopLayout = mContext.getLayoutInflater().inflate(R.layout.share_pop_window, null);
            }
        });
        super.initTopwayView(view);
        // Runs after bottomLayout is assigned, so the lookup in the override below has its parent
        // view.
        initTopwayFavoriteButton();
    }

    @Override
    protected void initTopwayFavoriteButton() {
        super.initTopwayFavoriteButton();
        mFavoritebut = (Button) bottomLayout.findViewById(R.id.player_bottom_favarate);
        mFavoritebut.setVisibility(View.GONE);
    }
}
