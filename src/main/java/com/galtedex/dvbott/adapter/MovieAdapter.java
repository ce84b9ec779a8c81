/*
 * Renders asset rows as poster tiles and turns a tap on a tile into playback. Each row view caches
 * its child views in a ViewHolder tag, and the bound asset supplies a title and a portrait poster,
 * or a default image when none fits. A tap either drives the player of the enclosing
 * VodPlayerGroupActivity, when built in fragment mode with a player, or starts the player-group
 * activity through an intent carrying the asset's fields.
 */
package com.galtedex.dvbott.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.dvbott.vod.activity.VodPlayerGroupActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.util.IDFTextUtil;

import java.util.List;

public class MovieAdapter extends CommonAdapter {
	private LayoutInflater mInflater;
	private VodActivity iPlayer;
	private boolean isInfragment = false;
	private Context mActivity;

	/**
	 * Leaves isInfragment false and iPlayer null, so taps on rows always launch the player through
	 * an intent.
	 */
	public MovieAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		mActivity = context;
	}

	/**
	 * In fragment mode the context must be a VodPlayerGroupActivity, because the click handler
	 * casts it to one.
	 */
	public MovieAdapter(Context context, boolean isInfragment, VodActivity iPlayer) {
		super();
		mInflater = LayoutInflater.from(context);
		mActivity = context;
		this.isInfragment = isInfragment;
		this.iPlayer = iPlayer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no recycled view is given; the holder stored as the tag spares
			// the findViewById lookups on reuse.
			convertView = mInflater.inflate(R.layout.recommend_video_grid, null);
			holder.mRecommandPoster = ((CustormImageView) convertView.findViewById(R.id.recommand_poster));
			holder.mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
			holder.mResourceCode = ((CustormImageView) convertView.findViewById(R.id.resource_code));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AssetListInfo recommendItem = (AssetListInfo) super.getItemData(position);
		if (!IDFTextUtil.isNull(recommendItem) && !IDFTextUtil.isNull(holder)) {

			String recomandName = recommendItem.getAssetName();
			if (!IDFTextUtil.isNull(recomandName)) {
				holder.mVideoTitle.setText(recomandName);
			} else {
				holder.mVideoTitle.setText("");
			}
			String imgURL = "";
			final List<Poster> posterInfo = recommendItem.getPosterInfo();
			if (!IDFTextUtil.isNull(posterInfo) && !IDFTextUtil.isNull(posterInfo.get(0))) {
				// 选用宽高比接近竖版海报的第一张图片
				for (Poster poster : posterInfo) {
					// Worked example: 300x400 gives 0.75 and is taken, while 400x300 gives 1.33
					// and is skipped. A zero height yields Infinity or NaN, which fails both
					// bounds, so that poster is skipped.
					float rate = poster.getWidth() * 1.0f / poster.getHeight();
					if (rate > 0.666f && rate < 0.814f) {
						imgURL = poster.getLocalPath();
						break;
					}
				}
			}
			// With no poster in range imgURL stays empty and the bundled default image is shown.
			if (!TextUtils.isEmpty(imgURL)) {
				holder.mRecommandPoster.setImageHttpUrl(imgURL);
			} else {
				holder.mRecommandPoster.setImageResource(R.drawable.recommand_video_default);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isInfragment) {
						if (recommendItem != null && iPlayer != null) {
							// Switches the running player to the tapped asset in place rather than
							// opening a new screen.
							VodPlayerGroupActivity vodPlayerGroupActivity = (VodPlayerGroupActivity) mActivity;
							vodPlayerGroupActivity.resetSubActivity(recommendItem);
							iPlayer.pressPause();// 点击非当前运行的列表项时，要停发送pause命令，避免推荐到的（切换到的）视频闪一个空白角框的步骤。
							iPlayer.startSubActivity(recommendItem.getResourceCode(), null, recommendItem.getType(), recommendItem.getAssetName());
							iPlayer.resetAndPlayForRecommen(recommendItem);
						}
					} else {

						Intent videoPlayerIntent = new Intent();
						videoPlayerIntent.setAction(mActivity.getString(R.string.activity_vodplayergroup));
						String resourceCode = recommendItem.getResourceCode();
						// 影片名字
						String resourceName = recommendItem.getAssetName();
						String posterUrl = null;
						// Sends the first poster's path, not the portrait one picked for the tile.
						if (!IDFTextUtil.isNull(posterInfo) && !IDFTextUtil.isNull(posterInfo.get(0).getLocalPath())) {
							posterUrl = posterInfo.get(0).getLocalPath();
						}
						int videoType = recommendItem.getVideoType();
						int playType = recommendItem.getPlayType();
						int type = recommendItem.getType();
						String assetID = recommendItem.getAssetID();
						videoPlayerIntent.putExtra("resourceCode", resourceCode);
						videoPlayerIntent.putExtra("assetID", assetID);
						videoPlayerIntent.putExtra("assertTitle", resourceName);
						videoPlayerIntent.putExtra("posterUrl", posterUrl);
						videoPlayerIntent.putExtra("sourceType", 2);
						videoPlayerIntent.putExtra("type", type);
						videoPlayerIntent.putExtra("videoType", videoType);
						videoPlayerIntent.putExtra("playType", playType);
						if (recommendItem.getProduct() != null) {
							videoPlayerIntent.putExtra("productCode", recommendItem.getProduct().getProductCode());
						}

						mActivity.startActivity(videoPlayerIntent);
					}

				}
			});
		} else {
			// Rows without an asset get an inflated transparent item and no click handler.
			convertView = mInflater.inflate(R.layout.video_item_transparent, parent, false);
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, found once per inflated layout.
	 */
	public class ViewHolder {
		CustormImageView mRecommandPoster;
		CustormImageView mResourceCode;
		TextView mVideoTitle;

	}

}
