/*
 * Adds a second bottom-bar mode to the live detail fragment that shows a paged grid of channel
 * brands in place of the inherited EPG list and week selector. Two buttons switch between the
 * modes, and channel-list mode is selected as soon as the views are built. The first brand page is
 * requested the first time brand mode opens with an empty adapter. A ScrollLoader asks for later
 * pages by page number. Each request carries the weekIndex read in onCreate, and a response
 * changes the adapter only when that index still matches. Tapping a brand stops the player, opens
 * a playback activity for that brand and finishes the host activity.
 */
package com.galtedex.dvbott.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.ShareSdkHelper;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ChannelbrandsJson;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetChannelbrandParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SLiveDetailPageActivity extends LiveDetailPageActivity {

    private Button brandChannelImageView;
    private Button channelListImageView;
    private GridView brandGridView;
    private BrandChannelAdapter mBrandChannelAdapter;
    private ScrollLoader recommandBrandLoader;
    /**
     * The host activity, used to find the layout inflater, build the share popup and finish after
     * a brand is chosen.
     */
    private Activity mContext;
    protected RelativeLayout bottomLayout;
    private RelativeLayout weekLayout;
    private Button shareBtn;
    /**
     * Used by the adapter to inflate grid cells; onCreate sets it before onCreateView builds the
     * adapter.
     */
    private LayoutInflater inflater;
    /**
     * Current week index from Utility, read once in onCreate; every brand request carries it and
     * checks it against the response.
     */
    private int weekIndex;
    private View sharePopLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weekIndex = Utility.getNowWeekIndex();
        mContext = getActivity();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment inflates the layout and sets up the inherited views, such as
        // epgListView, before the extra controls are wired.
        View fragview = super.onCreateView(inflater, container, savedInstanceState);
        initTopwayView(fragview);
        return fragview;
    }

    private void initTopwayView(View v) {
        weekLayout = (RelativeLayout) v.findViewById(R.id.weekdays);
        brandGridView = (GridView) v.findViewById(R.id.live_detail_brandChannelList_gridview);
        mBrandChannelAdapter = new BrandChannelAdapter();
        brandGridView.setAdapter(mBrandChannelAdapter);
        bottomLayout = (RelativeLayout) v.findViewById(R.id.topway_liveplayer_bottomLayout);
        // The favourite button is hidden in this bottom bar.
        bottomLayout.findViewById(R.id.player_bottom_favarate).setVisibility(View.GONE);
        brandChannelImageView = (Button) bottomLayout.findViewById(R.id.player_bottom_brandchannel);
        brandChannelImageView.setVisibility(View.VISIBLE);
        channelListImageView = (Button) bottomLayout.findViewById(R.id.player_bottom_channelList);
        channelListImageView.setVisibility(View.VISIBLE);
        shareBtn = (Button) bottomLayout.findViewById(R.id.player_bottom_share);
        brandChannelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBrandChannelMode();
            }
        });
        channelListImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setChannelListMode();
            }
        });

        // The loader calls back with a page number; each call fetches that page for the current
        // weekIndex.
        recommandBrandLoader = new ScrollLoader(mContext, brandGridView, new ScrollLoader.CallBack() {

            @Override
            public void loadData(int pageNo) {
                getRecommandBrand(pageNo, weekIndex);
            }
        });
        // The share button is only active when the package type reports isTjbtn(); otherwise it is
        // hidden.
        if (MyApplication.packageType.isTjbtn()) {
            shareBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    sharePopLayout = mContext.getLayoutInflater().inflate(R.layout.share_pop_window, null);
                    ShareSdkHelper.showShare(getActivity());
                }
            });
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        // Channel-list mode is the default, so no brand request is made until the user opens brand
        // mode.
        setChannelListMode();
    }

    private void setBrandChannelMode() {
        brandChannelImageView.setSelected(true);
        channelListImageView.setSelected(false);
        // Only an empty adapter triggers a fetch of page 1, so switching back and forth reuses the
        // loaded brands.
        if (mBrandChannelAdapter.getCount() == 0) {
            getRecommandBrand(1, weekIndex);
        }
        brandGridView.setVisibility(View.VISIBLE);
        epgListView.setVisibility(View.GONE);
        weekLayout.setVisibility(View.GONE);
    }

    /**
     * Pages hold 50 items. The first page replaces the adapter contents and later pages are
     * appended to them.
     */
    private void getRecommandBrand(final int pageNo, final int weekIdx) {
        GetChannelbrandParameters parameters = new GetChannelbrandParameters();
        parameters.setChannelResourceCode(curChannelResourceCode);
        parameters.setPageSize(50);
        parameters.setCurPage(pageNo);
        // User code and name come from the shared Session.
        parameters.setUserCode(Session.getInstance().getUserCode());
        parameters.setUserName(Session.getInstance().getUserName());
        IDFMsisAgent.getInstance().getChannelbrand(parameters, new RequestListener() {

            @Override
            public void onComplete(BaseJsonBean baseJsonBean) {
                ChannelbrandsJson result = (ChannelbrandsJson) baseJsonBean;
                // A null result, a non-zero ret or a null brand list is dropped without changing
                // the adapter; onError does no more than the base listener.
                if (result != null && result.getRet() == 0 && result.getChannelbrand() != null) {
                    // 防止多次点击造成 多次请求的数据混乱。
                    if (weekIdx == weekIndex) {
                        // Any pageNo of 1 or less clears first. For example, page 1 loads 50
                        // brands and page 2 appends another 50, giving 100 rows.
                        if (pageNo <= 1) {
                            mBrandChannelAdapter.removeAllDatas();
                        }
                        mBrandChannelAdapter.addNewData(result.getChannelbrand());
                        // The loader takes the page position and count from the server reply, not
                        // from the requested pageNo.
                        recommandBrandLoader.setCurPage(result.getCurPage());
                        recommandBrandLoader.setPageCount(result.getPageCount());
                        mBrandChannelAdapter.notifyDataSetChanged();
                        mBrandChannelAdapter.notifyDataSetInvalidated();
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onError(IDFError error) {
                super.onError(error);
            }
        });

    }

    /**
     * Only visibility changes, so the brand adapter keeps its data for the next switch.
     */
    private void setChannelListMode() {
        brandChannelImageView.setSelected(false);
        channelListImageView.setSelected(true);
        brandGridView.setVisibility(View.GONE);
        epgListView.setVisibility(View.VISIBLE);
        weekLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Renders each brand as a grid cell and turns a tap into a playback launch.
     */
    private class BrandChannelAdapter extends CommonAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered, and its child views
            // are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.live_channel_brand_gridview_item, null);
                holder = new ViewHolder();
                holder.brandChannelName = (TextView) convertView.findViewById(R.id.live_channel_brand_channelname);
                holder.brandName = (TextView) convertView.findViewById(R.id.live_channel_brand_name);
                holder.brandImg = (ImageView) convertView.findViewById(R.id.live_channel_brand_img);
                holder.brandTime = (TextView) convertView.findViewById(R.id.live_channel_brand_time);
                holder.brandWeekday = (TextView) convertView.findViewById(R.id.live_channel_brand_weekday);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All fields start as null, so an item that is not a Channelbrand is drawn with an
            // empty image and blank texts.
            String imagePath = null;
            String startTime = null;
            String channelName = null;
            String programName = null;
            String playDay = null;
            Object data = datas.get(position);
            if (data instanceof Channelbrand) {
                final Channelbrand channelbrand = (Channelbrand) data;
                List<Poster> posters = channelbrand.getPoster();
                // Only the first poster is used. With no poster, or a null first one, the image
                // view is cleared.
                if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0))) {
                    imagePath = channelbrand.getPoster().get(0).getLocalPath();
                }
                startTime = channelbrand.getBeginTime();
                channelName = channelbrand.getChannelName();
                programName = channelbrand.getBrandName();
                playDay = channelbrand.getPalyDay();
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The live player is stopped before the playback activity starts.
                        player.playerDestory();
                        Intent PlayBackIntent = new Intent();
                        // The target is chosen by an action string from resources, not by class,
                        // and the extras carry the brand's id, resource code, time range and name.
                        PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
                        PlayBackIntent.putExtra("brandID", channelbrand.getBrandID());
                        PlayBackIntent.putExtra("resourceCode", channelbrand.getChannelResourceCode());
                        PlayBackIntent.putExtra("beginTime", channelbrand.getBeginTime());
                        PlayBackIntent.putExtra("endTime", channelbrand.getEndTime());
                        PlayBackIntent.putExtra("assertTitle", channelbrand.getBrandName());
                        PlayBackIntent.putExtra("playType", PlayType.PLAYBACK.getValue());
                        startActivity(PlayBackIntent);
                        // The host activity finishes, so Back from playback does not return to
                        // this live screen.
                        mContext.finish();
                    }
                });
            }
            Log.e("slivedetail", String.valueOf(startTime));

            // When no image is available, the pending load is cancelled so a recycled cell cannot
            // later show the image of its old item, and the view is cleared.
            if (!IDFTextUtil.isNull(imagePath)) {
                ImageLoader.getInstance().displayImage(imagePath, holder.brandImg);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.brandImg);
                holder.brandImg.setImageDrawable(null);
            }
            // Every text is set, even when empty, because a recycled cell still holds the previous
            // item's text.
            if (!IDFTextUtil.isNull(channelName)) {
                holder.brandChannelName.setText(channelName);
            } else {
                holder.brandChannelName.setText("");
            }
            if (!IDFTextUtil.isNull(programName)) {
                holder.brandName.setText(programName);
            } else {
                holder.brandName.setText("");
            }
            if (!IDFTextUtil.isNull(startTime)) {
                holder.brandTime.setText(startTime);
            } else {
                holder.brandTime.setText("");
            }
            if (!IDFTextUtil.isNull(playDay)) {
                // The play day is shown after the fixed prefix 星期.
                holder.brandWeekday.setText("星期" + playDay);
            } else {
                holder.brandWeekday.setText("");
            }
            return convertView;
        }

    }

    /**
     * Holds one cell's child views so getView avoids repeated findViewById calls on recycled
     * cells.
     */
    class ViewHolder {
        TextView brandChannelName;
        ImageView brandImg;
        TextView brandName;
        TextView brandTime;
        TextView brandWeekday;
    }
}
