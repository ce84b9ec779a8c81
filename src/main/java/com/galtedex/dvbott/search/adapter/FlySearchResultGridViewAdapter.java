/*
 * Binds search results to grid cells, each showing the title and the first poster whose
 * width/height ratio falls within a portrait range, using a view holder on recycled views. Tapping
 * a cell starts a playback-group activity for resource type 1, passing the channel code and time
 * window, or otherwise a VOD player activity with the asset's codes, title and first poster path.
 */
package com.galtedex.dvbott.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.dto.vod.Resource;
import com.galtedex.util.IDFTextUtil;

import java.util.List;

/**
 *新的搜索panel里的节目和直播表单 adapter
 *
 */
public class FlySearchResultGridViewAdapter extends CommonAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    public FlySearchResultGridViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Items in datas are cast to Resource, so any other element type fails here with a
        // ClassCastException.
        final Resource searchResoure = (Resource) datas.get(position);
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_grid_view_item, null);
            mViewHolder.mVideoImage = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
            mViewHolder.mVideoName = (TextView) convertView.findViewById(R.id.video_title);
            mViewHolder.searchItemView = convertView;
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mVideoName.setText(searchResoure.getResourceName());
        // The default image is set on every bind so that a recycled view does not keep the
        // previous item's poster when no poster matches.
        mViewHolder.mVideoImage.setImageResource(R.drawable.recommand_video_default);
        List<Poster> mposters = searchResoure.getPosters();
        if (!IDFTextUtil.isNull(mposters) && !IDFTextUtil.isNull(mposters.get(0))) {
            // 使用第一张竖版比例的海报
            for (Poster poster : mposters) {

                // For example 540x720 gives 0.75, which is inside the range and is chosen; a zero
                // height yields Infinity or NaN, which fails both comparisons and is skipped.
                float posterRate = poster.getWidth() * 1.0f / poster.getHeight();
                if (posterRate > 0.666f && posterRate < 0.814f) {
                    mViewHolder.mVideoImage.setImageHttpUrl(poster.getLocalPath());
                    break;
                }
            }
        }
        // The listener is replaced on each bind because it captures this position's resource;
        // recycled views would otherwise open the old item.
        mViewHolder.searchItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchResoure.getResourceType() == 1) {
                    Intent PlayBackIntent = new Intent();
                    PlayBackIntent.setAction(mContext.getString(R.string.activity_playbackplayergroup));
                    // The playback-group activity receives the channel code plus begin and end
                    // times, and isSearchMode marks the launch as coming from search.
                    PlayBackIntent.putExtra("brandID", searchResoure.getChannelResourceCode());
                    PlayBackIntent.putExtra("resourceCode", searchResoure.getResourceCode());
                    PlayBackIntent.putExtra("beginTime", searchResoure.getBeginTime());
                    PlayBackIntent.putExtra("endTime", searchResoure.getEndTime());
                    PlayBackIntent.putExtra("assertTitle", searchResoure.getResourceName());
                    PlayBackIntent.putExtra("playType", PlayType.PLAYBACK.getValue());
                    PlayBackIntent.putExtra("isSearchMode", true);
                    mContext.startActivity(PlayBackIntent);
                } else {
                    Intent videoPlayerIntent = new Intent();
                    videoPlayerIntent.setAction(mContext.getString(R.string.activity_vodplayergroup));
                    String resourceCode = searchResoure.getResourceCode();
                    String assetID = searchResoure.getAssetID();
                    String assertTitle = searchResoure.getResourceName();
                    String posterUrl = null;
                    if (!IDFTextUtil.isNull(searchResoure.getPosters()) && !IDFTextUtil.isNull(searchResoure.getPosters().get(0))) {
                        // Unlike the grid image, this takes the first poster regardless of its
                        // aspect ratio, and null is passed when there are no posters.
                        posterUrl = searchResoure.getPosters().get(0).getLocalPath();
                    }
                    int type = searchResoure.getType();
                    videoPlayerIntent.putExtra("resourceCode", resourceCode);
                    videoPlayerIntent.putExtra("assetID", assetID);
                    videoPlayerIntent.putExtra("assertTitle", assertTitle);
                    videoPlayerIntent.putExtra("posterUrl", posterUrl);
                    videoPlayerIntent.putExtra("sourceType", 2);
                    videoPlayerIntent.putExtra("type", type);
                    mContext.startActivity(videoPlayerIntent);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached on the cell view via setTag so findViewById runs only when a cell is first inflated.
     */
    private class ViewHolder {
        CustormImageView mVideoImage;
        TextView mVideoName;
        View searchItemView;
    }
}
