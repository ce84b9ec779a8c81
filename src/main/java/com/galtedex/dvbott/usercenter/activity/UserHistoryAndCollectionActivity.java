/*
 * Shows a logged-in user's watch history or favourites, chosen by the "flag" intent extra (1
 * history, 2 favourites). onResume asks IDFManager for the data with mHandler as callback.
 * handleMessage either groups history by day into UserHistoryAdapter, which gives one list row per
 * date with its own poster grid, or fills the single grid's HistoryAndCollectionAdapter with
 * favourites. In edit mode, ticked cells are recorded in selectedHistorys or selectedCollections
 * through deleteHistory and deleteCollection; deleteSeleced joins their resource codes for
 * IDFManager, and the delete-complete messages prune the local lists and leave edit mode.
 * historyOrCollection, isEdit and the selection lists are read by every adapter and decide both
 * what is drawn and what a tap does.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.PackageType;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.bookmark.History;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.dto.vod.ProductInfo;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also the click listener for the top-bar back button and the edit, cancel, delete and select-all
 * buttons; onClick dispatches on the view id.
 */
public class UserHistoryAndCollectionActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = UserHistoryAndCollectionActivity.class.getSimpleName();

    LinearLayout collectionContentLayout;

    Button editButton;
    TextView cancelEditTextView;
    TextView titleView;
    RelativeLayout userBackLayout;
    protected Button deleteButton;
    protected Button selectAllButton;
    GridView gridView;

    LinearLayout selectAnddeleteLayout;
    
    HistoryAndCollectionAdapter historyAndCollectionAdapter;

    /**
     * Rebuilt from the favourite map on each favourites reply; the selection lists below rely on
     * List.contains and remove, so equals on History and AssetListInfo decides which items match.
     */
    List<AssetListInfo> collections = new ArrayList<AssetListInfo>();
    List<History> historys = new ArrayList<History>();
    List<AssetListInfo> selectedCollections = new ArrayList<AssetListInfo>();
    List<History> selectedHistorys = new ArrayList<History>();
    /**
     * Any value other than 1 or 2 leaves the layout's title, shows neither container and makes
     * onResume skip loading.
     */
    protected int historyOrCollection = 0;  //激活界面：1.历史；2.收藏
    protected boolean isEdit = false;
    private int history_size = 0;
    List<HistoryAndCollectionAdapter> gridViewAdapters = new ArrayList<HistoryAndCollectionAdapter>();
    /**
     * Read by deleteSeleced to pick the branch that collects no codes. Set from isSelectAll in
     * selectAll(), and cleared whenever a single item is unticked, while isSelectAll keeps the
     * button's toggle state.
     */
    private boolean selectAll = false;
    private boolean isSelectAll = false; //表示用户是否已经点击了全选按钮
    /**
     * History items keyed by "yyyy-MM-dd" day, built by operateHistoryList.
     */
    private Map<String, List<History>> historylistMap = new HashMap<String, List<History>>();
    /**
     * Visible only in history mode, with one row per day; collectionContentLayout holds the
     * favourites grid instead.
     */
    private ListView mHistoryListView;
    private LayoutInflater mInflater;
    private UserHistoryAdapter userHistoryAdapter;

    /**
     * The layout is set before super.onCreate runs, and the flag is read before initView because
     * initView picks the title from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.user_history_and_collections_list_layout);
        super.onCreate(savedInstanceState);
        getHistoryOrCollecionFlag();
        initView();
    }

    private void getHistoryOrCollecionFlag()
    {
        // A missing extra gives 1, so the screen falls back to history.
        historyOrCollection = getIntent().getIntExtra("flag", 1);

    }

    @Override
    protected void findView() throws Exception
    {
    }

    @Override
    protected void setListener() throws Exception
    {

    }

    @Override
    protected void initView()
    {
        // mActivity must be assigned before the inflater and UserHistoryAdapter are created, since
        // both take it as their context.
        mActivity = this;
        mInflater = LayoutInflater.from(mActivity);
        userHistoryAdapter = new UserHistoryAdapter(mActivity);
        RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
        initTitleView();
        
        // Only modes 1 and 2 change the title text; the view is made visible either way.
        if (historyOrCollection == 1)
        {
            titleView.setText("历史");
        }
        else if (historyOrCollection == 2)
        {
            titleView.setText("收藏");
        }
        titleView.setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.back_btn).setOnClickListener(this);
        topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.search).setVisibility(View.GONE);
        topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
        topbar.findViewById(R.id.personal).setVisibility(View.GONE);
        topbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_top_background));

        selectAnddeleteLayout = (LinearLayout) findViewById(R.id.select_and_delete);
        editButton = (Button) findViewById(R.id.edit_all);
        editButton.setOnClickListener(this);
        cancelEditTextView = (TextView) findViewById(R.id.cancel_edit);
        cancelEditTextView.setOnClickListener(this);
        collectionContentLayout = (LinearLayout) findViewById(R.id.collection_content);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        
        selectAllButton = (Button) findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.collection_grid);

        // For the GEHUA package type the favourites grid uses two columns; otherwise the layout's
        // column count stays.
        if (MyApplication.packageType == PackageType.GEHUA)
        {
            gridView.setNumColumns(2);
        }

        // This single adapter backs the favourites grid, while history rows get their own per-day
        // adapters in UserHistoryAdapter.getView.
        historyAndCollectionAdapter = new HistoryAndCollectionAdapter();
        gridView.setAdapter(historyAndCollectionAdapter);
        mHistoryListView = (ListView) findViewById(R.id.history_list);
    }

    protected void initTitleView()
    {
    	titleView = (TextView) findViewById(R.id.back_title_text);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading is only started for a logged-in session. The dialog cannot be cancelled and is
        // hidden at the top of handleMessage for every reply.
        if (Session.getInstance().isLogined())
        {
            setLoadingCancelable(false);
            showLoading();
            if (historyOrCollection == 1)
            {
                mHistoryListView.setVisibility(View.VISIBLE);
                collectionContentLayout.setVisibility(View.GONE);
                IDFManager.getHistory(mActivity, mHandler);
            }
            else if (historyOrCollection == 2)
            {
                mHistoryListView.setVisibility(View.GONE);
                collectionContentLayout.setVisibility(View.VISIBLE);
                getFavorite();
            }
            else
            {
                // An unknown mode hides the dialog and returns early, so the clearing below is
                // skipped too.
                hideLoading();
                return;
            }
        }

        // Empties both adapters on every resume, also when not logged in, so nothing from an
        // earlier visit stays on screen; what shows afterwards comes only from handleMessage.
        if (!IDFTextUtil.isNull(historylistMap) && !IDFTextUtil.isNull(userHistoryAdapter))
        {
            historylistMap.clear();
            userHistoryAdapter.setHistoryMapData(historylistMap);
            userHistoryAdapter.notifyDataSetChanged();
        }

        if(!IDFTextUtil.isNull(historyAndCollectionAdapter)){
        	historyAndCollectionAdapter.removeAllDatas();
        	historyAndCollectionAdapter.notifyDataSetChanged();
        }
        
    }

    /**
     * Groups history items by the day part of getHistoryDate(). The text before the first ' '
     * becomes the key, e.g. "2015-03-07 20:15:00" gives "2015-03-07". The date must contain a
     * ' ', or substring throws.
     */
    private HashMap<String, List<History>> operateHistoryList(List<History> list)
    {
        // The old grouping is emptied first. If the input list counts as null, the method returns
        // null and historylistMap is left as this emptied map, which changeGridViews then hands to
        // the adapter as zero rows.
        if (!IDFTextUtil.isNull(historylistMap))
        { // 首先清空数据
            historylistMap.clear();
        }
        if (!IDFTextUtil.isNull(list))
        {
            String effectDate;
            String date;

            // 将返回的数据List集合通过MAP集合保存好
            HashMap<String, List<History>> map = new HashMap<String, List<History>>();

            for (History history : list)
            {

                date = history.getHistoryDate();
                // The key has the same "yyyy-MM-dd" shape as the today string built in
                // UserHistoryAdapter.getView, so the two compare directly.
                effectDate = date.substring(0, date.indexOf(" "));

                IDFLog.d(TAG, effectDate+"__");
                // Items of one day keep the order they had in the input list.
                List<History> itemList = map.get(effectDate);

                if (itemList == null)
                {
                    itemList = new ArrayList<History>();
                    map.put(effectDate, itemList);
                }
                itemList.add(history);

            }
            // The field is replaced by the new map rather than refilled, so the adapter only sees
            // the new grouping once setHistoryMapData is called with it.
            historylistMap = map;

            return map;
        }
        else
        {
            return null;
        }
    }

    /**
     * Sorting happens inside setHistoryMapData; setting the adapter again makes the list rebind
     * all rows from the new map.
     */
    private void sortAndInitGridView(final HashMap<String, List<History>> map)
    {
        userHistoryAdapter.setHistoryMapData(map);
        mHistoryListView.setAdapter(userHistoryAdapter);
    }

    /**
     * One row per distinct day key, newest first, with each row holding a poster grid for that
     * day's items.
     */
    public class UserHistoryAdapter extends BaseAdapter
    {

        private Map<String, List<History>> historyMap = new HashMap<String, List<History>>();
        private Object[] key_array;
        private LayoutInflater mInflater;
        private Context mActivity;

        public UserHistoryAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
            mActivity = context;
        }

        /**
         * Keeps the map by reference and snapshots its keys into key_array. getView indexes
         * key_array by position while getCount reads the map size, so this must be called again
         * whenever the map changes.
         */
        public void setHistoryMapData(Map<String, List<History>> historyMap)
        {
            this.historyMap = historyMap;

            Set<String> keys = historyMap.keySet();
            key_array = keys.toArray();

            // 日期倒序排列
            Arrays.sort(key_array, new Comparator<Object>()
            {
                @Override
                public int compare(Object lhs, Object rhs)
                {
                    // Descending string order equals newest-first for zero-padded "yyyy-MM-dd"
                    // keys, e.g. "2015-03-07" sorts before "2015-03-05" and "2014-12-31".
                    return -((String) lhs).compareTo((String) rhs);
                }
            });
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // The row count is the number of days, not the number of history items.
            return historyMap == null ? 0 : historyMap.size();
        }

        @Override
        public Object getItem(int position)
        {
            // The item for a row is that day's whole list of History objects.
            return !IDFTextUtil.isNull(historyMap) ? historyMap.get(key_array[position]) : null;
        }

        @Override
        public long getItemId(int position)
        {

            // Every row reports id 0, so no stable ids are offered.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;

            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.history_collection_divider_by_date, null);

                holder.dateTextView = (TextView) convertView.findViewById(R.id.history_collection_date);
                holder.movieGirdView = (GridView) convertView.findViewById(R.id.movie_gird_view);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // The raw "yyyy-MM-dd" key; it is rewritten below only for display.
            String date =  (String) key_array[position];
            
            if (!IDFTextUtil.isNull(historyMap) && !IDFTextUtil.isNull(holder))
            {
                // A fresh grid adapter is made on every bind, so each day's cells read the current
                // isEdit and selection state whenever the row is redrawn.
                HistoryAndCollectionAdapter movieAdapter = new HistoryAndCollectionAdapter();
                // deltatime is multiplied by 1000, so it is taken as seconds, added to the device
                // clock before formatting "yyyy-MM-dd".
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + MyApplication.deltatime * 1000L));
                // Today's key shows the today string; any other key drops the year, e.g.
                // "2015-03-05" becomes "03-05".
                if(date.equals(today))
                {
                	date = mActivity.getResources().getString(R.string.today);
                }
                else
                {
                	date = date.substring(date.indexOf("-") + 1);
                }
                holder.dateTextView.setText(date);
                movieAdapter.addNewData(historyMap.get(key_array[position]));
                holder.movieGirdView.setAdapter(movieAdapter);
            }
            else
            {
                // The fallback row is inflated without a ViewHolder tag and returned at once.
                convertView = mInflater.inflate(R.layout.video_item_transparent, parent, false);
                convertView.setVisibility(View.VISIBLE);
                return convertView;
            }

            return convertView;
        }

        /**
         * Holder for a day row, separate from the outer ViewHolder that the poster cells use.
         */
        public class ViewHolder
        {
        	TextView dateTextView;
        	GridView movieGirdView;

        }

    }

    /**
     * Holder for a single poster cell in HistoryAndCollectionAdapter.
     */
    public static class ViewHolder
    {
        CustormImageView mRecommandPoster;
        TextView mVideoTitle;
        CustormImageView mResourceCode;
        ImageButton chooseFlag;
    }
    
	/**
	 * Receives every IDFManager reply for this screen. hideLoading runs first for all of them,
	 * including the delete replies that followed a showLoading call.
	 */
	private Handler mHandler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
            hideLoading();
            switch (msg.what)
            {
                case IDFManager.GET_HISTORY_COMPLETE:// 历史记录查询
                	// On an empty reply a toast is shown and the method returns, leaving the
                	// adapters as onResume emptied them.
                	historys = (List<History>) msg.obj;
					if (historys == null || historys.size() == 0)
					{
						IDFToast.makeTextLong(mActivity, R.string.msg_no_history_record);
						return;
					}
					
					history_size = historys.size();
				   	Log.e("userHistory", history_size+"__");
					// The reply is grouped by day and handed to the list adapter, which sorts the
					// days.
					HashMap<String, List<History>> map = operateHistoryList(historys);
					sortAndInitGridView(map);
					
                    break;

                case IDFManager.GET_ALL_FAVOURITE_COMPLETE:// 收藏查询
                    // Only the map's values are used, so the grid order follows the map's
                    // iteration order.
                    Map<String, AssetListInfo> userFavouriteMap = (Map<String, AssetListInfo>) msg.obj;
                    if (userFavouriteMap == null || userFavouriteMap.size() == 0)
                    {
                        IDFToast.makeTextLong(mActivity, R.string.msg_no_fav_record);
                        return;
                    }
                    if (!IDFTextUtil.isNull(userFavouriteMap))
                    {
                        
                        collections.clear();
                        Iterator<Map.Entry<String, AssetListInfo>> iterator = userFavouriteMap.entrySet().iterator();
                        while (iterator.hasNext())
                        {
                            Map.Entry<String, AssetListInfo> entry = iterator.next();
                            collections.add(entry.getValue());
                        }
                        
                        // Old grid data is dropped before the fresh list is added, so repeated
                        // replies do not stack up.
                        historyAndCollectionAdapter.removeAllDatas();
                        historyAndCollectionAdapter.addNewData(collections);
                        if(collections.size() == 0){
                        	IDFToast.makeTextLong(mActivity, getResources().getString(R.string.person_no_movie_collection));
                        }
                    }
                    break;

                // Each selected asset is removed from the grid, from the local list and from the
                // application-wide favourite map, which is keyed here by resource code; the map is
                // then written back through setUserFavourite.
                case IDFManager.DELETE_FAVOURITE_COMPLETE:

                 // 获取总的收藏夹 
                 Map<String, AssetListInfo> favouriteMap = MyApplication.getInstance().getUserFavourite();

                 
                 for(AssetListInfo assetInfo : selectedCollections)
                 {
                     historyAndCollectionAdapter.remove(assetInfo);
                     collections.remove(assetInfo);
                     favouriteMap.remove(assetInfo.getResourceCode());
                 }
                 
                 MyApplication.getInstance().setUserFavourite(favouriteMap);
                 
                 historyAndCollectionAdapter.notifyDataSetChanged();
                 
                 // The selection is cleared before cancelEdit so the redraw shows no ticked cells.
                 selectedCollections.clear();
                 cancelEdit();
                 
                    IDFToast.makeTextShort(mActivity, R.string.msg_del_fav_success);
                    break;
                    
                case IDFManager.DELETE_FAVOURITE_FAILED:
                    cancelEdit();
                    IDFToast.makeTextShort(mActivity, R.string.del_fav_fail);
                    break;

                case IDFManager.DELETE_HISTORY_COMPLETE:
                	
                	 // After a select-all, selectedHistorys holds every item, so all are removed
                	 // here. changeGridViews then regroups by day, and days left with no items
                	 // disappear.
                	 for(History history : selectedHistorys)
                     {
                         historys.remove(history);
                     }
                     
                    selectedHistorys.clear();
                    changeGridViews();
                    cancelEdit();
                    IDFToast.makeTextShort(mActivity, R.string.msg_del_history_success);
                    break;
                    
                // A failed delete keeps all items; cancelEdit only drops the selection and leaves
                // edit mode.
                case IDFManager.DELETE_HISTORY_FAILED:
                    cancelEdit();
                    IDFToast.makeTextShort(mActivity, R.string.msg_del_history_fail);
                    break;

                default:
                    break;
            }
        }

    };


    private void getFavorite() {
        IDFManager.getAllFavourite(mActivity, mHandler);
    }
    
    /**
     * The loading dialog opened here is closed by handleMessage when the delete reply arrives.
     */
    private void delMyFavorite(String delResourceCodes)
    {
        showLoading();
        IDFManager.delMyFavorite(mHandler, delResourceCodes);
    }
    private void delHistory(String delResourceCodes)
    {
        showLoading();
        IDFManager.delHistory(mActivity, mHandler, delResourceCodes);
    }


    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.back_title_text || id == R.id.back_btn)
        {
            onBackPressed();
        }
        else if (id == R.id.edit_all)
        {
            showEditView();
        }
        else if (id == R.id.cancel_edit)
        {
            cancelEdit();
        }
        else if (id == R.id.delete)
        {
            deleteSeleced();
        }
        else if (id == R.id.select_all)
        {
            selectAll();
        }
    }

    /**
     * Sends the ticked resource codes as one comma-joined string. Both branches give the same
     * shape: history codes "A","B" build "A,B," and then lose the last character to become "A,B",
     * while favourites add a comma only between codes.
     */
    protected void deleteSeleced()
    {
        if(historyOrCollection == 1){

        	String delHisroryCodes = "";
        	//是否全选
        	if(selectAll)
        	{
        		 // With selectAll set, no codes are gathered and the empty string is passed on
        		 // unchanged.
        		 delHistory(delHisroryCodes);
        	}
        	else
        	{
        		// With nothing selected, no request is made and only the toast appears.
        		if (!IDFTextUtil.isNull(selectedHistorys))
                {
                    for (History history : selectedHistorys)
                    {
                        delHisroryCodes += history.getResourceCode() + ",";
                    }
                    delHisroryCodes = delHisroryCodes.substring(0, delHisroryCodes.length()-1);
                    delHistory(delHisroryCodes);
                }
        		else 
        		{
					IDFToast.makeTextShort(mActivity, "请选中要删除的历史记录");
				}
        	}
            
        }
        else if (historyOrCollection == 2)
        {
        	
        	String resCodes = "";
        	// 是否全选
        	if (selectAll)
        	{
        		delMyFavorite(resCodes);
        	}
			else 
			{
				
				if (!IDFTextUtil.isNull(selectedCollections))
				{
					for (int i = 0; i < selectedCollections.size(); i++)
					{
						if (i == selectedCollections.size()-1)
						{
							resCodes += selectedCollections.get(i).getResourceCode();
						}
						else {
							resCodes += selectedCollections.get(i).getResourceCode() + ",";
						}
					}
					delMyFavorite(resCodes);
				}
				else
				{
					IDFToast.makeTextShort(mActivity, "请选中要删除的收藏记录");
				}
			}
        	
        }
    }


    /**
     * 选中所有的历史记录或者收藏记录，再次调用则取消全选
     */
    protected void selectAll()
    {
        // Works only in edit mode. With three favourites, the first press ticks all three, sets
        // the unselect_all_click image and turns both flags true; the second press empties the
        // selection, sets select_all_not_click and turns both flags false.
        if(isEdit){
        	//收藏
        	if ( historyOrCollection == 2)
        	{
        		if (collections == null || collections.size() == 0)
        		{
        			IDFToast.makeTextShort(getApplicationContext(), R.string.msg_no_fav_record);
        			return;
        		}
        		// The selection is emptied before either branch, so addAll starts from nothing and
        		// cannot create duplicates.
        		selectedCollections.clear();
        		if(!IDFTextUtil.isNull(collections))
        		{
        			if (!isSelectAll)
        			{
        				// setBtnSelect follows its argument, so the image matches the state
        				// after the toggle below.
        				setBtnSelect(false);
        				selectedCollections.addAll(collections);
        			}
        			else
        			{
        				setBtnSelect(true);
        				selectedCollections.clear();
        			}
        			// This is a plain toggle of isSelectAll; selectAll is then aligned with it.
        			isSelectAll =  !isSelectAll ? true : false;
        			selectAll = isSelectAll;
        			changeGridViews();
        		}
        	}
        	else if (historyOrCollection == 1)
        	{
        		
        		if (historys == null || historys.size() == 0)
        		{
        			IDFToast.makeTextShort(getApplicationContext(), R.string.msg_no_history_record);
        			return;
        		}
        		
        		selectedHistorys.clear();
        		if(!IDFTextUtil.isNull(historys))
        		{
        			if (!isSelectAll)
        			{
        				setBtnSelect(false);
        				selectedHistorys.addAll(historys);
        			}
        			else 
        			{
        				setBtnSelect(true);
        				selectedHistorys.clear();
        			}
        			isSelectAll =  !isSelectAll ? true : false;
        			selectAll = isSelectAll;
        			changeGridViews();
        		}
			}
        }
    }
    
    //全选后，刷新Gridveiw只为改变全选和全不选的图片效果
    protected void changeGridViews(){
    	
    	// History mode regroups historys from scratch and rebinds the list, so every day grid gets
    	// a new adapter that reads the current isEdit and selection. Favourites only need a redraw
    	// of the one grid.
    	if (historyOrCollection == 1)
    	{
    		//重新刷新数据
    		operateHistoryList(historys);
            userHistoryAdapter.setHistoryMapData(historylistMap);
        }
    	else if (historyOrCollection == 2)
    	{
    		historyAndCollectionAdapter.notifyDataSetChanged();
        }
    }

    private void showEditView()
    {
        if (!isEdit)
        {
        	// For favourites, emptiness is judged from the application-wide favourite map, not
        	// from the local collections list.
        	Map<String, AssetListInfo> collectionMap = MyApplication.getInstance().getUserFavourite();
        	if((historys == null || historys.size() == 0 )&& historyOrCollection == 1)
        	{
        		IDFToast.makeTextShort(getApplicationContext(), R.string.msg_no_history_record);
	    		return ;
        	}
        	else if ((collectionMap == null || collectionMap.size() == 0) && historyOrCollection == 2) 
			{
	    		IDFToast.makeTextShort(getApplicationContext(), R.string.msg_no_fav_record);
	    		return;
			}
        	
            isEdit = true;
            selectAnddeleteLayout.setVisibility(View.VISIBLE);
            cancelEditTextView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            //刷新列表以显示选择标记
            changeGridViews();
        }
    }

    private void cancelEdit()
    {
        if (isEdit)
        {
            // All selection flags are reset, so the next edit session starts with nothing ticked.
            isEdit = false;
            //初始化值
            selectAll = false;
            isSelectAll = false;
            // The button shows its unselected image.
            setBtnSelect(true);
            selectAnddeleteLayout.setVisibility(View.GONE);
            cancelEditTextView.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            if (historyOrCollection == 1)
            {
            	if(!IDFTextUtil.isNull(selectedHistorys)){
            		selectedHistorys.clear();
            	}
            }
            else if (historyOrCollection == 2)
            {
            	if(!IDFTextUtil.isNull(selectedCollections)){
            	 selectedCollections.clear();
            	}
            }
            else{
            	// An unknown mode returns here and skips the redraw.
            	return;
            }
            changeGridViews();
        }
    }

    /** selectFlag: 表示是否选中要删除的历史记录或者收藏记录，true：选中 false：未选中 */

    public void deleteHistory(boolean selectFlag, History history)
    {
        // Only records or drops a selection; nothing is deleted until deleteSeleced runs. Ticking
        // never adds a duplicate, and unticking clears selectAll so deleteSeleced sends explicit
        // codes.
        if (selectFlag)
        {
            if (!IDFTextUtil.isNull(selectedHistorys))
            {
                if (!selectedHistorys.contains(history))
                {
                    selectedHistorys.add(history);
                }
            }
            else
            {
                selectedHistorys.add(history);
            }
        }
        else
        {
            if (!IDFTextUtil.isNull(selectedHistorys) && selectedHistorys.contains(history))
            {
                selectedHistorys.remove(history);
                selectAll = false;
            }
        }
    }

    public void deleteCollection(boolean selectFlag, AssetListInfo assetInfo)
    {
        // Applies the same selection rules as deleteHistory to favourites.
        if (selectFlag)
        {
            if (!IDFTextUtil.isNull(selectedCollections))
            {
                if (!selectedCollections.contains(assetInfo))
                {
                    selectedCollections.add(assetInfo);
                }
            }
            else
            {
                selectedCollections.add(assetInfo);
            }
        }
        else
        {
            if (!IDFTextUtil.isNull(selectedCollections) && selectedCollections.contains(assetInfo))
            {
                selectedCollections.remove(assetInfo);
                selectAll = false;
            }
        }
    }

    /**
     * Poster-cell adapter used both for each day's grid and for the favourites grid. Its data
     * holds History objects in mode 1 and AssetListInfo in mode 2, and the casts below follow
     * historyOrCollection.
     */
    public class HistoryAndCollectionAdapter extends CommonAdapter
    {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.recommend_video_grid, null);
                holder.mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
                holder.mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
                holder.mResourceCode = (CustormImageView) convertView.findViewById(R.id.resource_code);
                holder.chooseFlag = (ImageButton) convertView.findViewById(R.id.choose_flag);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            String posterAddress = null;
            String videoTitle = null;
            List<Poster> posters = new ArrayList<Poster>();
            // A history cell counts as ticked when some selected item has the same getHistoryId,
            // rather than by list equality.
            if(historyOrCollection == 1){
            	History history = (History) getDatas().get(position);
            	posters = history.getAsset().getPosterInfo();

                // Only the first poster is used, and its local path is passed to setImageHttpUrl;
                // with no poster the default image is shown.
                if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0)))
                {
                    posterAddress = posters.get(0).getLocalPath();
                   
                }
                videoTitle = history.getAsset().getAssetName();
                //是否在选中列表中
                holder.chooseFlag.setTag(false);
                for (History ht : selectedHistorys)
                {
                   if (ht.getHistoryId().equals(history.getHistoryId()))
                   {
                       holder.chooseFlag.setTag(true);
                       break;
                   }
                } 
            }else if(historyOrCollection == 2){
            	AssetListInfo collection = (AssetListInfo) getDatas().get(position);
            	posters = collection.getPosterInfo();

            	if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0)))
            	{
            		posterAddress = posters.get(0).getLocalPath();
            		
            	}
            	videoTitle = collection.getAssetName();
            	// A favourite cell counts as ticked by List.contains, so it matches by equals.
            	if (selectedCollections.contains(collection))
            	{
            		holder.chooseFlag.setTag(true);
            	}
            	else {
            		holder.chooseFlag.setTag(false);
            	}
            }
            
			if (!IDFTextUtil.isNull(videoTitle))
			{
				holder.mVideoTitle.setText(videoTitle);
			}

            if (!IDFTextUtil.isNull(posterAddress))
            {
                holder.mRecommandPoster.setImageHttpUrl(posterAddress);
            }
            else
            {
                holder.mRecommandPoster.setImageResource(R.drawable.default_poster);
            }

            // The tick button shows only in edit mode, but its tag is set in both modes so a later
            // edit starts from the right state.
            if (isEdit)
            {
                holder.chooseFlag.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.chooseFlag.setVisibility(View.GONE);
            }

            // Ticked cells get program_not_chosed and unticked cells program_chosed.
            if ((!IDFTextUtil.isNull(holder.chooseFlag.getTag())) && ((Boolean) holder.chooseFlag.getTag()))
            {
                holder.chooseFlag.setBackgroundResource(R.drawable.program_not_chosed);
            }
            else
            {
                holder.chooseFlag.setBackgroundResource(R.drawable.program_chosed);
            }
            final ViewHolder clickHolder = holder;
            if (isEdit)
            {
                // Each bind builds a new listener whose click field starts from the tag, so
                // toggling continues from the drawn state. The same listener is set on the cell
                // and on its tick button, so either one toggles the item.
                View.OnClickListener listener = new View.OnClickListener()
                {
                    boolean click = (!IDFTextUtil.isNull(clickHolder.chooseFlag.getTag()) && ((Boolean) clickHolder.chooseFlag
                            .getTag()));

                    @Override
                    public void onClick(View v)
                    {
                        if (!click)
                        {
                            click = true;
                            clickHolder.chooseFlag.setBackgroundResource(R.drawable.program_not_chosed);
                            clickHolder.chooseFlag.setTag(true);
                        }
                        else
                        {
                            click = false;
                            clickHolder.chooseFlag.setBackgroundResource(R.drawable.program_chosed);
                            clickHolder.chooseFlag.setTag(false);
                        }
                        if (historyOrCollection == 1)
                        {
                            // The toggled state is passed on, so the selection list follows every
                            // tap.
                            deleteHistory(click, (History) getItem(position));
                        }
                        else if (historyOrCollection == 2)
                        {
                            deleteCollection(click, (AssetListInfo) getItem(position));
                        }
                    }
                };
                convertView.setOnClickListener(listener);
                clickHolder.chooseFlag.setOnClickListener(listener);
            }
            else
            {
                // Outside edit mode, a tap opens the player activity for that item instead of
                // toggling it.
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String resourceCode = null;
                        String assetId = null;
                        String assertTitle = null;
                        List<Poster> posters = null;
                        String realRCode = null;
                        int mType = 0;
                        int videoType = 0;
                        String priceCode = null;
                        int packageOrderNum = 0;
                        if (historyOrCollection == 1)
                        {
                            History history = (History) getItem(position);
                            mType = history.getAsset().getType();
                            videoType = history.getAsset().getVideoType();
                            resourceCode = history.getAssetPkgResourceCode();
                            assetId = history.getAsset().getAssetID();
                            // A non-blank package resource code makes a history item a PACKAGE
                            // launch that carries the package code plus the asset's own code as
                            // realRCode; otherwise it is a RESOURCE launch with the asset's code.
                            if (resourceCode != null && !resourceCode.trim().equals(""))
                            {
                                mType = AssetType.PACKAGE.getValue();
                                realRCode = history.getAsset().getResourceCode();
                                packageOrderNum = history.getAsset().getOrderNum();
                            }
                            else
                            {
                                mType = AssetType.RESOURCE.getValue();
                                resourceCode = history.getAsset().getResourceCode();
                            }
                            
                            assertTitle = history.getAsset().getAssetName();
                            posters = history.getAsset().getPosterInfo();
                            ProductInfo product = history.getAsset().getProduct();
                            
                            if(product != null){
                            	priceCode = product.getProductCode();
                            }
                        }
                        else if (historyOrCollection == 2)
                        {
                            AssetListInfo collection = (AssetListInfo) getItem(position);
                            // A favourite keeps its asset's own type and code, so realRCode stays
                            // null here.
                            mType = collection.getType();
                            videoType = collection.getVideoType();
                            collection.getPlayType();
                            resourceCode = collection.getResourceCode();
                            assetId = collection.getAssetID();
                            assertTitle = collection.getAssetName();
                            posters = collection.getPosterInfo();
                            
                            ProductInfo product = collection.getProduct();
                            
                            if(product != null){
                            	priceCode = product.getProductCode();
                            }

                        }

                        Intent intent = new Intent();
                        // The target activity is chosen by an action string read from resources,
                        // not by a class.
                        intent.setAction(getString(R.string.activity_vodplayergroup));
                        String posterUrl = null;

                        if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath()))
                        {
                            posterUrl = posters.get(0).getLocalPath();
                        }

                        intent.putExtra("resourceCode", resourceCode);
                        intent.putExtra("assetID", assetId);
                        intent.putExtra("assertTitle", assertTitle);
                        intent.putExtra("posterUrl", posterUrl);
                        intent.putExtra("sourceType", 2);
                        intent.putExtra("type", mType);
                        intent.putExtra("videoType", videoType);
                        intent.putExtra("playType", PlayType.VOD.getValue());
                        // realRCode is added only for package types; for a favourite whose type
                        // equals PACKAGE it is sent as null.
                        if (mType == AssetType.PACKAGE.getValue())
                        {
                            intent.putExtra("realRCode", realRCode);
                        }
                        
                        // The product code is null when the asset has no product.
                        intent.putExtra("productCode", priceCode);

                        mActivity.startActivity(intent);

                    }
                });
            }
            return convertView;
        }
    }

    /**
     * The image follows the argument: true gives select_all_not_click, false gives unselect_all_click.
     */
    protected void setBtnSelect(boolean isSelect)
    {
        // Only the button background changes; the selection itself is managed by selectAll and
        // cancelEdit.
        selectAllButton.setBackgroundResource(isSelect ? R.drawable.select_all_not_click : R.drawable.unselect_all_click);
     
    }
}
