/*
 * Variant of the detail page that re-binds the underline views of its tabs from this layout and
 * trims the bottom toolbar. The brand-channel, channel-list and favourite buttons are always
 * hidden. The share button stays only when the package type reports isTjbtn, and tapping it opens
 * the share dialog through ShareSdkHelper.
 */
package com.galtedex.dvbott.playback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.ShareSdkHelper;
import com.galtedex.ott.phone.R;

public class SPlayBackDetailPageActivity extends PlayBackDetailPageActivity {
	private Activity mContext;
	private Button  shareBtn;
	private View sharePopLayout;
	private RelativeLayout bottomLayout;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the share click handler, which can only fire after the view exists.
		mContext = getActivity();
	};
	@Override
	protected void initTopwayView(View view){
		// The base setup runs before the underline fields are reassigned from this layout.
		super.initTopwayView(view);
		mPlaybackTextLine=view.findViewById(R.id.playback_text_bottomLine);
		mCommentTextLine=view.findViewById(R.id.comment_text_bottomLine);
		mIntroductionTextLine=view.findViewById(R.id.play_back_introduction_text_bottomLine);
		orderTextViewLine=view.findViewById(R.id.detail_order_text_bottomLine);
		// The introduction tab's underline starts out shown.
		mIntroductionTextLine.setVisibility(View.VISIBLE);
		bottomLayout=(RelativeLayout)view.findViewById(R.id.topway_playbackplayer_bottomLayout);
		bottomLayout.findViewById(R.id.player_bottom_brandchannel).setVisibility(View.GONE);
		bottomLayout.findViewById(R.id.player_bottom_channelList).setVisibility(View.GONE);
		bottomLayout.findViewById(R.id.player_bottom_favarate).setVisibility(View.GONE);
		shareBtn=(Button)bottomLayout.findViewById(R.id.player_bottom_share);
		// Without isTjbtn no listener is attached and the share button is hidden.
		if(MyApplication.packageType.isTjbtn()){		
			shareBtn.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			sharePopLayout=mContext.getLayoutInflater().inflate(R.layout.share_pop_window, null);
	    			ShareSdkHelper.showShare(getActivity());
	    		}
	    	});
		}else{
			shareBtn.setVisibility(View.GONE);
		}
	}
}
