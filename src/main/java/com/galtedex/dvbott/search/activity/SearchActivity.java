/*
 * Android screen for searching live programmes and on-demand content. On start it shows the saved
 * search history and fetches hot keywords from the server. Search history is kept in preferences
 * as one comma-joined, URL-encoded string. Each edit of the input asks the server for related
 * keywords and shows them as a suggestion list. Submitting a term calls executeSearch, which sends
 * a live query and an on-demand query together; a shared counter closes the wait dialog once both
 * have answered. Results go into two grids that ScrollLoader pages further, and changeView decides
 * which panel is visible. Tapping a live programme either starts playback or toggles its booking.
 */
package com.galtedex.dvbott.search.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.search.adapter.FlyHotSearchListViewAdapter;
import com.galtedex.dvbott.search.adapter.FlySearchResultGridViewAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.PreferencesUtils;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.NonScrollGridView;
import com.galtedex.enums.PackageType;
import com.galtedex.enums.PlayType;
import com.galtedex.multiscreen.widget.CustomProgressDialog;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.KeyWord;
import com.galtedex.transport.dto.vod.KeyWordJson;
import com.galtedex.transport.dto.vod.Resource;
import com.galtedex.transport.dto.vod.ResourceJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.DelBookParameters;
import com.galtedex.transport.requestparameters.GetKeyWordParameters;
import com.galtedex.transport.requestparameters.GetRelatedKeyWordParameters;
import com.galtedex.transport.requestparameters.QueryAssetListParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 搜索类页面
 */
public class SearchActivity extends BaseActivity implements OnClickListener, TextWatcher, OnItemClickListener, OnEditorActionListener
{
	public final String TAG = SearchActivity.class.getName();

	protected Activity mContext;

	protected EditText mSearchEditText;
	protected ImageButton mClearEdittextBtn;
	/**
	 * True from a result request's onStart until it completes or fails; the scroll loaders read it
	 * so that a scroll during a request does not start another page load.
	 */
	protected boolean loadFlag;
	protected ListView mRelateSearchListView;
	protected FlyHotSearchListViewAdapter searchRelateAdapter;
	protected GridView mSearchResultGridView;
	protected GridView mSearchResultGridViewForLive;
	protected FlySearchResultGridViewAdapter searchResultAdapter;
	protected TextView searchTitleTextView;
	protected ImageButton mBackBtn;
	protected Button mSearchButton;
	protected RelativeLayout mSearchResultLayout, mNoNetworkLayout;
	protected TextView mSearchResultText;
	protected RelativeLayout allVodLiveLayout;
	protected TextView allSearchTextView;
	protected TextView allVodTextView;
	protected TextView allLiveTextView;
	protected NonScrollGridView hotGridView;
	protected TextView hotTitle;
	/**
	 * Holds the tabs in the order all, live, on-demand, which is the same order as query types 0,
	 * 1 and 2.
	 */
	protected List<TextView> searchTextViews = new ArrayList<TextView>();

	protected LinearLayout footLayout;
	protected ScrollLoader vodLoader, liveLoader;

	/**
	 * The term of the last search that was run. Paging and the "all" tab reuse it, so they keep
	 * querying that term even if the input has since been edited.
	 */
	protected String keywordStr = null;
	/**
	 * Kept in the same order as the suggestion adapter, because a tap on a suggestion looks up its
	 * keyword here by list position.
	 */
	protected List<KeyWord> relateKeyWords = new ArrayList<KeyWord>();//模糊搜索

	public final float KEYWORDS_FLING_DISTANCE = 120;
	protected final int SHOW_HOT_SEARCH_LIST = 1;
	protected final int SHOW_SEARCH_HISTORY_LIST = 2;//搜索历史
	protected final int SHOW_SEARCH_RESULT_LIST = 3;
	protected final int SHOW_SEARCH_RELATE_LIST = 10;//模糊搜索
	protected final int SHOW_NO_NETWORK = 4;
	/**
	 * Upper limit that saveHistory uses when trimming the stored history string.
	 */
	protected final int SEARCH_HISTORY_COUNT = 10;
	/**
	 * Separator between stored history entries. Entries are URL-encoded before storing, which
	 * turns a comma into %2C, so an entry never contains the separator itself.
	 */
	protected final String historySpliteStr = ",";

	protected CustomProgressDialog waitDialog;

	/***
	 * 结果类型：0:全部 1：直播 2：点播
	 */
	protected int mQueryType = 0;

	/**
	 * Counts the first-page replies still expected from executeSearch. When it reaches zero the
	 * shared wait dialog is closed; see searchWithKeyWords.
	 */
	private AtomicInteger requestCount = new AtomicInteger(2);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate. The two loads after it read views that initView
		// assigns, so they must stay after the point where initView has run.
		setContentView(R.layout.search_layout);
		mContext = this;
		super.onCreate(savedInstanceState);
		loadSearchHistory();//加载搜索记录
		initHotKeyWord();//加载热词
	}

	/**
	 * 输入关键字进行模糊搜索
	 * 
	 * @param keyWordParam
	 *            输入的内容；
	 */
	private void getRelatedKeyWord(String keyWordParam)
	{
		// keyWordParam arrives already URL-encoded from afterTextChanged. A request is sent for
		// every edit, so replies can arrive in any order relative to the current text.
		GetRelatedKeyWordParameters parameters = new GetRelatedKeyWordParameters();
		parameters.setKeyWord(keyWordParam);
		IDFMsisAgent.getInstance().getRelatedKeyWord(parameters, new RequestListener()
		{
			@Override
			public void onComplete(BaseJsonBean baseJsonBean)
			{
				if (baseJsonBean == null)
				{
					return;
				}
				boolean bol = BaseJsonBean.checkResult(mContext, baseJsonBean);
				if (bol)
				{
					if (baseJsonBean.getRet() == 0)
					{
						KeyWordJson result = (KeyWordJson) baseJsonBean;
						if (result == null || result.getRet() != 0)
						{
							return;
						}
						List<KeyWord> keyWords = result.getDatas();
						// A reply for the term whose results are already shown keeps those results in view.
						if (mSearchResultLayout.getVisibility() == View.VISIBLE && mSearchEditText.getText().toString().equals(keywordStr))
						{
							return;
						}
						// An empty or null keyword list leaves the suggestion list and panel
						// exactly as they were.
						if (!IDFTextUtil.isNull(keyWords))
						{
							if (!IDFTextUtil.isNull(relateKeyWords))
							{
								relateKeyWords.clear();
							}
							// relateKeyWords and the adapter are filled from the same list, which
							// keeps list positions aligned for the item-click lookup.
							relateKeyWords.addAll(keyWords);
							changeView(SHOW_SEARCH_RELATE_LIST);

							searchRelateAdapter.removeAllDatas();
							searchRelateAdapter.addNewData(keyWords);
						}
					}
				}
			}
		});
	}

	/** 最热关键字 */
	protected List<KeyWord> ketyWords;//热词
	private FlowLayout searchHistory, searchHot;
	private ImageView delHistoryView;
	private TextView deleteTip;
	private EpgAdapter eAdapter;
	private View searchTipView;

	/**
	 * 获到热搜词
	 * 
	 */
	private void initHotKeyWord()
	{
		// Fetches the hot keywords once on create and renders them as chips through
		// loadSearchKeyWords. Failure toasts only when the reply is null; an empty list draws
		// nothing.
		GetKeyWordParameters parameters = new GetKeyWordParameters();
		IDFMsisAgent.getInstance().getKeyWord(parameters, new RequestListener()
		{
			@Override
			public void onStart()
			{
				showProgressDialog();
				super.onStart();
			}

			@Override
			public void onComplete(BaseJsonBean baseJsonBean)
			{
				// waitDialog is created by showProgressDialog in onStart, so this dismiss depends
				// on onStart having run first.
				waitDialog.dismiss();
				if (baseJsonBean == null)
				{
					IDFToast.makeTextShort(mContext, "获取搜索最热关键字失败!");
					return;
				}
				boolean bol = BaseJsonBean.checkResult(mContext, baseJsonBean);
				if (bol)
				{
					if (baseJsonBean.getRet() == 0)
					{
						KeyWordJson result = (KeyWordJson) baseJsonBean;
						if (IDFTextUtil.isNull(result.getDatas()))
						{
							return;
						}
						ketyWords = result.getDatas();
						loadSearchKeyWords();
					}
				}
			}

			@Override
			public void onError(IDFError error)
			{
				waitDialog.dismiss();
			}
		});
	}

	/** 加载热词 */
	private void loadSearchKeyWords()
	{
		// Rebuilds the hot-keyword chips from ketyWords, clearing old chips first so repeated
		// calls do not add duplicates.
		searchHot.removeAllViews();
		if (IDFTextUtil.isNull(ketyWords))
		{
			return;
		}
		final LayoutInflater li = this.getLayoutInflater();
		for (final KeyWord keyWord : ketyWords)
		{
			View item = li.inflate(R.layout.search_hot_item, searchHot, false);
			TextView txtView = (TextView) item.findViewById(R.id.txt);
			txtView.setText(keyWord.getKeyWord());
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Fills the input and puts the cursor at the end, runs the search, then
					// records the term. This order matters because executeSearch and saveHistory
					// both read the input's current text.
					mSearchEditText.setText(keyWord.getKeyWord());
					mSearchEditText.setSelection(mSearchEditText.getText().length());
					executeSearch();
					saveHistory(mSearchEditText);
				}
			});
			searchHot.addView(item);
		}

	}

	/** 加载搜索记录 */
	private void loadSearchHistory()
	{
		// Every rebuild turns delete mode off: grey icon, tag false, tip hidden. So history chips
		// always start in normal search mode after a refresh.
		searchHistory.removeAllViews();
		delHistoryView.setImageResource(R.drawable.delete_all_not_clicked_grey);
		delHistoryView.setTag(false);
		deleteTip.setVisibility(View.GONE);

		final List<String> historyList = getHistoryList();
		final LayoutInflater li = this.getLayoutInflater();

		if (historyList != null && historyList.size() > 0)
		{
			for (final String txt : historyList)
			{
				final View item = li.inflate(R.layout.search_history_item, searchHistory, false);
				TextView txtView = (TextView) item.findViewById(R.id.txt);
				txtView.setText(txt);

				item.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// In delete mode a tap removes the entry. Otherwise it searches for it,
						// using the same flow as a hot keyword.
						if (isDeleting())
						{
							try
							{
								// The chip shows decoded text, but the stored string holds encoded
								// entries, so the text is encoded again to match what
								// deleteHistory searches for.
								deleteHistory(URLEncoder.encode(txt, "UTF-8"));
								searchHistory.removeView(item);
								if (searchHistory.getChildCount() == 0)
								{
									// The tip follows the number of chips left, for example "no
									// history" once the last chip is removed.
									deleteTip.setText("无搜索历史记录");
								}
								else
								{
									deleteTip.setText("点击历史条目进行删除");
								}

							}
							catch (UnsupportedEncodingException e)
							{
								Log.e(TAG, "Oops", e);
							}
						}
						else
						{
							mSearchEditText.setText(txt);
							mSearchEditText.setSelection(mSearchEditText.getText().length());
							executeSearch();
							saveHistory(mSearchEditText);
						}
					}
				});
				searchHistory.addView(item);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes the keyboard and empties the hot keyword list on teardown.
		hideInputModel();
		if ((ketyWords != null) && (ketyWords.size() != 0))
		{
			ketyWords.clear();
		}
		System.gc();
	}

	@Override
	protected void initView() throws Exception
	{
		initTopView();

		// The input starts unfocusable and with TYPE_NULL input, so no soft keyboard appears when
		// the screen opens. The touch listener below restores normal text input.
		mSearchEditText = (EditText) findViewById(R.id.search_editText);
		mSearchEditText.addTextChangedListener(this);
		mSearchEditText.setFocusable(false);//启动页面时不显示输入法
		mSearchEditText.setInputType(EditorInfo.TYPE_NULL);
		mSearchEditText.setOnEditorActionListener(this);

		mSearchEditText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Each touch sets text input type and focusability again, then shows the history
				// state. Returning false lets the EditText handle the touch itself, so focus and
				// cursor placement still work.
				mSearchEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
				mSearchEditText.setFocusable(true);
				mSearchEditText.setFocusableInTouchMode(true);
				showSearchHistory();
				return false;
			}

		});

		mClearEdittextBtn = (ImageButton) findViewById(R.id.clear_edittext_btn);
		mClearEdittextBtn.setOnClickListener(this);

		mSearchButton = (Button) findViewById(R.id.search_button);
		mSearchButton.setOnClickListener(this);

		allVodLiveLayout = (RelativeLayout) findViewById(R.id.all_vod_live_num);

		allSearchTextView = (TextView) findViewById(R.id.search_result_all);
		allSearchTextView.setOnClickListener(this);
		allSearchTextView.setVisibility(View.GONE);
		allVodTextView = (TextView) findViewById(R.id.search_result_vod);
		allVodTextView.setOnClickListener(this);
		allVodTextView.setText(R.string.txt_vod);
		allLiveTextView = (TextView) findViewById(R.id.search_result_live);
		allLiveTextView.setText(R.string.txt_live);
		allLiveTextView.setOnClickListener(this);
		// The tab texts are set here. The vod and live labels are later replaced with counts by
		// searchWithKeyWords.
		searchTextViews.add(allSearchTextView);
		searchTextViews.add(allLiveTextView);
		searchTextViews.add(allVodTextView);

		mSearchResultText = (TextView) findViewById(R.id.search_result_text);

		mRelateSearchListView = (ListView) findViewById(R.id.search_relate_list);
		searchRelateAdapter = new FlyHotSearchListViewAdapter(this);
		mRelateSearchListView.setAdapter(searchRelateAdapter);
		mRelateSearchListView.setSelector(R.drawable.person_function_item_sel);
		mRelateSearchListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped suggestion is read from relateKeyWords by position, then handled the
				// same way as a hot keyword or history tap.
				mSearchEditText.setText(relateKeyWords.get(position).getKeyWord());
				mSearchEditText.setSelection(mSearchEditText.getText().length());
				executeSearch();
				saveHistory(mSearchEditText);
			}
		});
		// Must run before the loaders are built, because it assigns the two grids that the loaders
		// attach to.
		initSearchResultAdapter();

		// vodLoader pages on-demand results (type 2) into the on-demand grid; liveLoader pages live
		// results (type 1) into the live grid.
		vodLoader = new ScrollLoader(mContext, mSearchResultGridView, new ScrollLoader.CallBack()
		{
			@Override
			public void loadData(int curPage)
			{
				// Skipped while a request is in flight, so fast scrolling cannot send overlapping
				// page requests.
				if (!loadFlag)
				{
					searchWithKeyWords(keywordStr, 2, curPage);
				}
			}
		});
		liveLoader = new ScrollLoader(mContext, mSearchResultGridViewForLive, new ScrollLoader.CallBack()
		{
			@Override
			public void loadData(int curPage)
			{
				if (!loadFlag)
				{
					searchWithKeyWords(keywordStr, 1, curPage);
				}
			}
		});

		// searchTipView is the recommend panel holding history and hot keywords. onKeyBack and
		// changeView use its visibility to tell which state the screen is in.
		searchTipView = findViewById(R.id.search_recommend);
		searchHistory = (FlowLayout) findViewById(R.id.search_history);
		delHistoryView = (ImageView) findViewById(R.id.del_history);
		delHistoryView.setOnClickListener(this);
		searchHot = (FlowLayout) findViewById(R.id.search_hot);
		deleteTip = (TextView) findViewById(R.id.delete_tip);

		mSearchResultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);
		mNoNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_layout);

	}

	@Override
	protected void findView() throws Exception
	{
	};

	@Override
	protected void setListener() throws Exception
	{
	};

	protected void initSearchResultAdapter()
	{
		// The on-demand grid uses FlySearchResultGridViewAdapter and the live grid uses
		// EpgAdapter. Both grids send item clicks to onItemClick, which only acts while the live
		// tab is selected.
		mSearchResultGridView = (GridView) findViewById(R.id.search_result_grid);
		mSearchResultGridViewForLive = (GridView) findViewById(R.id.search_result_grid_for_live);
		searchResultAdapter = new FlySearchResultGridViewAdapter(mContext);
		mSearchResultGridView.setAdapter(searchResultAdapter);
		eAdapter = new EpgAdapter(mContext);
		mSearchResultGridView.setOnItemClickListener(this);
		mSearchResultGridViewForLive.setOnItemClickListener(this);
		mSearchResultGridViewForLive.setAdapter(eAdapter);
	}

	protected void initTopView()
	{
		searchTitleTextView = (TextView) findViewById(R.id.common_title_text);
		searchTitleTextView.setText(R.string.search_title_str);

		mBackBtn = (ImageButton) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Back first tries to leave the result view by clearing the input. It only
				// performs normal back navigation when onKeyBack does not handle it.
				if (!onKeyBack())
				{
					SearchActivity.this.onBackPressed();
				}
			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideInputModel()
	{
		// Uses the input field's window token, so mSearchEditText must already be assigned when
		// this is called.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.search_button)
		{
			// Whitespace-only input shows a toast instead of searching. Note that executeSearch
			// itself only rejects a fully empty string.
			if (mSearchEditText.getText().toString().trim().length() == 0)
			{
				IDFToast.makeTextShort(mContext, R.string.search_str_empty);
			}
			else
			{
				executeSearch();
				saveHistory(mSearchEditText);
			}
		}
		else if (id == R.id.clear_edittext_btn)
		{
			// Clearing the text triggers afterTextChanged with empty input, which switches back to
			// the hot/history panel.
			mSearchEditText.setText("");
		}
		else if (id == R.id.search_result_all)
		{
			changeAllLiveVodTextColor(0);
		}
		else if (id == R.id.search_result_live)
		{
			changeAllLiveVodTextColor(1);
		}
		else if (id == R.id.search_result_vod)
		{
			changeAllLiveVodTextColor(2);
		}
		else if (id == delHistoryView.getId())
		{
			if (searchHistory.getChildCount() == 0)
			{
				deleteTip.setText("无搜索历史记录");
			}
			else
			{
				deleteTip.setText("点击历史条目进行删除");
			}

			// The current mode decides every change below. If delete mode is on, it is switched
			// off and chips get their normal background; if off, it is switched on and chips get
			// the delete background.
			Boolean selected = isDeleting();

			int childImg = selected ? R.drawable.search_history_item_shape : R.drawable.search_history_item_delete_shape;
			int delImg = selected ? R.drawable.delete_all_not_clicked_grey : R.drawable.delete_all_clicked;
			delHistoryView.setImageResource(delImg);
			deleteTip.setVisibility(selected ? View.GONE : View.VISIBLE);
			// Autoboxing turns true and false into the shared Boolean.TRUE and Boolean.FALSE
			// objects, which is why isDeleting can compare the tag by reference.
			delHistoryView.setTag(selected ? false : true);

			for (int i = 0; i < searchHistory.getChildCount(); i++)
			{
				View child = searchHistory.getChildAt(i);
				child.setBackgroundResource(childImg);
			}
		}
	}

	private boolean isDeleting()
	{
		// A tag that is unset (null) counts as not deleting.
		return delHistoryView.getTag() == Boolean.TRUE;
	}

	private void changeAllLiveVodTextColor(int index)
	{
		switch (index)
		{
		// Only the "all" tab sends a request: a type-0 query for page 1 of keywordStr. Its results
		// go to the live grid's adapter.
		case 0:
			allSearchTextView.setTextColor(getResources().getColor(R.color.fly_theme_color1));
			allVodTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			allLiveTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			mQueryType = 0;
			searchWithKeyWords(keywordStr, mQueryType, 1);
			break;
		// Shows the already loaded live grid without sending a request.
		case 1:
			allSearchTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			allVodTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			allLiveTextView.setTextColor(getResources().getColor(R.color.fly_theme_color1));
			mQueryType = 1;
			mSearchResultGridViewForLive.setVisibility(View.VISIBLE);
			mSearchResultGridView.setVisibility(View.GONE);
			break;
		// Shows the on-demand grid without sending a request; executeSearch relies on this after
		// it has fetched both types itself.
		case 2:
			allSearchTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			allVodTextView.setTextColor(getResources().getColor(R.color.fly_theme_color1));
			allLiveTextView.setTextColor(getResources().getColor(R.color.fly_theme_color2));
			mQueryType = 2;
			mSearchResultGridViewForLive.setVisibility(View.GONE);
			mSearchResultGridView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 执行搜索功能
	 */
	public void executeSearch()
	{
		// Stores the term in keywordStr for paging and tabs. An empty input does nothing.
		keywordStr = mSearchEditText.getText().toString();
		if (!TextUtils.isEmpty(keywordStr))
		{
			hideInputModel();
			mQueryType = 2;

			// Resets the counter to 2 before the live and on-demand page-1 requests below, so the
			// dialog closes only after both have answered.
			requestCount.set(2);
			// 直播
			searchWithKeyWords(keywordStr, 1, 1);
			// 点播
			searchWithKeyWords(keywordStr, 2, 1);
			// Selects the on-demand tab and grid to match mQueryType 2.
			changeAllLiveVodTextColor(2);
		}
	}

	/**
	 * 使用关键字进行搜索
	 * 
	 * @param keyWord
	 *            关键字
	 * @param queryType
	 *            查询类型 0：全部 1：直播 2：点播
	 */
	protected void searchWithKeyWords(final String keyWord, final int queryType, final int curPage)
	{
		final Session session = Session.getInstance();
		QueryAssetListParameters parameters = new QueryAssetListParameters();
		// Page size is fixed at 100 per request. The scroll loaders then ask for further pages by
		// number.
		parameters.setPageSize(100);
		parameters.setCurPage(curPage);
		parameters.setKeyWord(keywordStr);
		parameters.setUserCode(session.getUserCode());
		parameters.setUserName(session.getUserName());
		parameters.setQueryType(queryType);
		parameters.setOrderType(1);
		IDFMsisAgent.getInstance().queryAssetList(parameters, new RequestListener()
		{

			@Override
			public void onStart()
			{
				// Blocks scroll paging and shows the shared wait dialog while this request runs.
				loadFlag = true;
				showProgressDialog();
				super.onStart();
			}

			@Override
			public void onComplete(BaseJsonBean baseJsonBean)
			{
				// After executeSearch the first reply takes the counter from 2 to 1 and the second
				// takes it to 0 and dismisses. Later paging or tab requests find it already at 0
				// and dismiss on their own reply; the get() check runs first so the counter never
				// goes below zero.
				if (requestCount.get() == 0 || requestCount.addAndGet(-1) == 0)
				{
					waitDialog.dismiss();
				}
				String resultsHint = getString(R.string.search_results);
				loadFlag = false;
				if (baseJsonBean == null)
				{
					IDFToast.makeTextShort(mContext, "获取数据失败");
					return;
				}
				else
				{
					ResourceJson result = (ResourceJson) baseJsonBean;
					if (result.getRet() == 0)
					{
						allSearchTextView.setEnabled(true);
						allVodTextView.setEnabled(true);
						allLiveTextView.setEnabled(true);
						allVodLiveLayout.setVisibility(View.VISIBLE);
						int resultCount = result.getRetCount();
						// On success the hint shows the searched term and the total count.
						resultsHint = getString(R.string.search_results, keyWord, resultCount + "");
						if (queryType == 0)
						{
							// A count over 100 is shown as "99+". For example, 150 shows "99+"
							// while exactly 100 shows "100". The same rule is used for all three
							// tabs.
							if (resultCount > 100)
							{
								allSearchTextView.setText(getString(R.string.all, "99+"));
							}
							else
							{
								allSearchTextView.setText(getString(R.string.all, resultCount + ""));
							}
							if (result.getAssetCount() > 100)
							{
								allVodTextView.setText(getString(R.string.vod, "99+"));
							}
							else
							{
								allVodTextView.setText(getString(R.string.vod, result.getAssetCount() + ""));
							}
							if (result.getProgramCount() > 100)
							{
								allLiveTextView.setText(getString(R.string.live, "99+"));
							}
							else
							{
								allLiveTextView.setText(getString(R.string.live, result.getProgramCount() + ""));
							}
						}
						else if (2 == queryType)
						{
							if (result.getAssetCount() > 100)
							{
								allVodTextView.setText(getString(R.string.vod, "99+"));
							}
							else
							{
								allVodTextView.setText(getString(R.string.vod, result.getAssetCount() + ""));
							}
						}
						else
						{
							if (result.getProgramCount() > 100)
							{
								allLiveTextView.setText(getString(R.string.live, "99+"));
							}
							else
							{
								allLiveTextView.setText(getString(R.string.live, result.getProgramCount() + ""));
							}
						}
					}
					else
					{
						// A non-zero ret sets the matching tab counts to 0. For a type-0 query it
						// also disables all three tabs.
						if (queryType == 0)
						{
							allSearchTextView.setText(getString(R.string.all, "0"));
							allVodTextView.setText(getString(R.string.vod, "0"));
							allLiveTextView.setText(getString(R.string.live, "0"));
							allSearchTextView.setEnabled(false);
							allVodTextView.setEnabled(false);
							allLiveTextView.setEnabled(false);
						}
						else if (2 == queryType)
						{
							allVodTextView.setText(getString(R.string.vod, "0"));
						}
						else
						{
							allLiveTextView.setText(getString(R.string.live, "0"));
						}

						// A failed later page returns here, so the results already shown stay
						// untouched. Only a failed first page changes the hint to zero results
						// plus the recommend text.
						if (curPage != 1)
						{
							loadFlag = false;
							return;
						}
						resultsHint = getString(R.string.search_results, keyWord, "0");
						resultsHint += getString(R.string.see_recommend);
					}

					mSearchResultText.setText(resultsHint);
					changeView(SHOW_SEARCH_RESULT_LIST);
					// Both the success path and the first-page failure path reach here and switch
					// to the result panel before filling a grid.
					List<Resource> resources = result.getDatas();

					// Type 2 results go to the on-demand grid and vodLoader; every other type,
					// including 0, goes to the live adapter and liveLoader. Page 1 replaces the list,
					// later pages append.
					if (queryType == 2)
					{
						if (curPage == 1)
						{
							searchResultAdapter.removeAllDatas();
						}
						vodLoader.setCurPage(result.getCurPage());
						vodLoader.setPageCount(result.getPageCount());
						searchResultAdapter.addNewDatas(resources);
					}
					else
					{
						if (curPage == 1)
						{
							eAdapter.removeAllDatas();
							// A new first page of live results clears the highlighted row, because
							// the old index would point at a different programme.
							selectedEpgListIndex = -1;
						}
						liveLoader.setCurPage(result.getCurPage());
						liveLoader.setPageCount(result.getPageCount());
						eAdapter.addNewDatas(resources);
					}
					loadFlag = false;
				}
			}

			@Override
			public void onError(IDFError error)
			{
				// Errors close the dialog at once and do not decrement requestCount.
				loadFlag = false;
				waitDialog.dismiss();
			}
		});

	}

	public void showProgressDialog()
	{
		// The dialog is created once and reused. Since it is only shown when not already visible,
		// overlapping requests share a single dialog.
		if (waitDialog == null)
		{
			waitDialog = CustomProgressDialog.createDialog(mContext);
			waitDialog.setCanceledOnTouchOutside(false);
		}

		if (!waitDialog.isShowing())
		{
			waitDialog.show();
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// Any non-empty edit, including text set from code, shows the clear button and sends a
		// suggestion request for the encoded text.
		if (editable.length() > 0)
		{
			mClearEdittextBtn.setVisibility(View.VISIBLE);
			String inputText = mSearchEditText.getText().toString();
			//模糊搜索
			try
			{
				String searchInput = URLEncoder.encode(inputText, "UTF-8");
				getRelatedKeyWord(searchInput);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.e(TAG, "Oops", e);
			}
		}
		else
		{
			mClearEdittextBtn.setVisibility(View.GONE);
			// Empty input also rebuilds the history chips through changeView.
			changeView(SHOW_HOT_SEARCH_LIST);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void onResume()
	{
		// Closes the keyboard whenever the screen comes back to the front.
		hideInputModel();
		super.onResume();
	}

	/** 保存搜索历史 */
	protected void saveHistory(EditText editText)
	{
		// History is stored as encoded entries, each followed by a comma, newest first. For
		// example, "b,a," means b was searched after a. The term is trimmed before it is stored.
		String text = editText.getText().toString().trim();

		String longhistory = PreferencesUtils.getStringPreferences(this, "search_history");
		// An empty stored string splits into one empty entry, so a first save finds no match and
		// just prepends the term.
		String[] histories = longhistory.split(historySpliteStr);
		StringBuilder sb = new StringBuilder(longhistory);

		String newtext = text;
		try
		{
			// If encoding fails, the raw trimmed text is stored instead.
			newtext = URLEncoder.encode(text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		boolean isSaved = false;
		for (int i = 0; i < histories.length; i++)
		{
			if (histories[i].equals(newtext))
			{
				isSaved = true;
			}
		}

		if (!isSaved)
		{
			int strLength = sb.length();
			// When the term is new and ten or more entries are stored, the text from the tenth
			// entry to just before the final character is cut before the new entry is prepended.
			if (histories.length >= SEARCH_HISTORY_COUNT)//最多保存10条 
			{
				int start = sb.lastIndexOf(histories[SEARCH_HISTORY_COUNT - 1]);
				sb.delete(start, strLength - 1);// 删除
			}
		}
		else
		{
			// Moves an existing term to the front. A comma is added before the history so that
			// even the first entry is matched as ",term,"; the match then starts at the entry's
			// own index in sb. Example: "b,a," saving a finds ",a," at 2, deletes chars 2 to 3,
			// leaving "b,", and then the insert gives "a,b,".
			int start = (historySpliteStr + sb).lastIndexOf(historySpliteStr + newtext + historySpliteStr);
			sb.delete(start, start + newtext.length() + 1);// 删除
		}

		sb.insert(0, newtext + historySpliteStr);

		PreferencesUtils.putStringPreferences(this, "search_history", sb.toString());
	}

	/** 删除历史记录 */
	protected void deleteHistory(String text)
	{
		// text must already be in its stored, encoded form. The same leading-comma lookup as
		// saveHistory removes one entry and its trailing comma.
		String longhistory = PreferencesUtils.getStringPreferences(this, "search_history");
		StringBuilder sb = new StringBuilder(longhistory);
		int start = (historySpliteStr + longhistory).lastIndexOf(historySpliteStr + text + historySpliteStr);

		sb.delete(start, start + text.length() + 1);// 删除
		PreferencesUtils.putStringPreferences(this, "search_history", sb.toString());
	}

	protected void deleteAllHistory()
	{
		String longhistory = PreferencesUtils.getStringPreferences(this, "search_history");
		String[] histories = longhistory.split(historySpliteStr);
		// The stored entries are already encoded, so they are passed to deleteHistory as they are.
		// Each call reads and writes preferences again, one entry at a time.
		for (int i = 0; i < histories.length; i++)
		{
			String text = histories[i];
			deleteHistory(text);
		}
		showSearchHistory();
	}

	/** 获取历史搜索记录列表 */
	protected List<String> getHistoryList()
	{
		String longhistory = PreferencesUtils.getStringPreferences(this, "search_history");
		// Returns null, not an empty list, when nothing is stored, so callers check for null. An
		// entry that fails to decode is added as an empty string.
		if (longhistory.length() == 0)
		{
			return null;
		}

		String[] histories = longhistory.split(historySpliteStr);
		List<String> historyList = new ArrayList<String>();
		for (int i = 0; i < histories.length; i++)
		{
			String newStr = "";
			try
			{
				newStr = URLDecoder.decode(histories[i], "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			historyList.add(newStr);
		}
		return historyList;
	}

	private void initSearchHistoryFooter(final int strId)
	{
		// Builds a footer view with one centred line of text. Its click clears all history only
		// when it was built with the clean-history string; the no-history variant does nothing.
		footLayout = new LinearLayout(mContext);
		footLayout.setGravity(Gravity.CENTER);
		footLayout.setOrientation(LinearLayout.VERTICAL);
		footLayout.setBackgroundResource(R.drawable.person_function_item_sel);
		TextView cleanText = new TextView(mContext);
		cleanText.setText(strId);
		cleanText.setTextColor(Color.parseColor("#a3a6aa"));
		cleanText.setTextSize(16);
		cleanText.setGravity(Gravity.CENTER);
		cleanText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
		footLayout.addView(cleanText);

		footLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (strId == R.string.search_clean_history)
				{
					deleteAllHistory();
				}
			}
		});
	}

	protected void changeView(int statu)
	{
		switch (statu)
		{
		// Hot/history state: shows the recommend panel and rebuilds the history chips, which also
		// turns delete mode off. It hides results, the no-network panel and suggestions.
		case SHOW_HOT_SEARCH_LIST:

			if (MyApplication.packageType == PackageType.TOPWAY_PAD)
			{
				hotGridView.setVisibility(View.VISIBLE);
				hotTitle.setVisibility(View.VISIBLE);
			}
			searchTipView.setVisibility(View.VISIBLE);
			loadSearchHistory();
			mSearchResultLayout.setVisibility(View.GONE);
			mNoNetworkLayout.setVisibility(View.GONE);
			mRelateSearchListView.setVisibility(View.GONE);
			break;

		// Result state. The hot grid and hot title are only touched for the TOPWAY_PAD package
		// type in every branch.
		case SHOW_SEARCH_RESULT_LIST:
			if (MyApplication.packageType == PackageType.TOPWAY_PAD)
			{
				hotGridView.setVisibility(View.GONE);
				hotTitle.setVisibility(View.GONE);
			}
			searchTipView.setVisibility(View.GONE);
			mSearchResultLayout.setVisibility(View.VISIBLE);
			allVodLiveLayout.setVisibility(View.VISIBLE);
			mNoNetworkLayout.setVisibility(View.GONE);
			mRelateSearchListView.setVisibility(View.GONE);
			break;

		case SHOW_NO_NETWORK:
			if (MyApplication.packageType == PackageType.TOPWAY_PAD)
			{
				hotGridView.setVisibility(View.GONE);
				hotTitle.setVisibility(View.GONE);
			}
			searchTipView.setVisibility(View.GONE);
			mSearchResultLayout.setVisibility(View.GONE);
			mNoNetworkLayout.setVisibility(View.VISIBLE);
			mRelateSearchListView.setVisibility(View.GONE);
			break;
		// Suggestion state: only the related-keyword list stays visible.
		case SHOW_SEARCH_RELATE_LIST:
			if (MyApplication.packageType == PackageType.TOPWAY_PAD)
			{
				hotGridView.setVisibility(View.GONE);
				hotTitle.setVisibility(View.GONE);
			}
			searchTipView.setVisibility(View.GONE);
			mSearchResultLayout.setVisibility(View.GONE);
			mNoNetworkLayout.setVisibility(View.GONE);
			mRelateSearchListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed only when onKeyBack clears the input. Otherwise normal key handling
		// continues.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (onKeyBack())
			{
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void showSearchHistory()
	{
		// Picks the footer text from whether any history is stored. SHOW_SEARCH_HISTORY_LIST
		// matches no case in changeView, so the call below changes no visibility.
		if (getHistoryList() == null || getHistoryList().size() == 0)
		{
			initSearchHistoryFooter(R.string.search_no_history);
		}
		else
		{
			initSearchHistoryFooter(R.string.search_clean_history);
		}
		changeView(SHOW_SEARCH_HISTORY_LIST);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		switch (actionId)
		{
		case EditorInfo.IME_ACTION_SEARCH:
			if (mSearchEditText.getText().toString().trim().length() == 0)
			{
				return true;
			}
			executeSearch();
			saveHistory(mSearchEditText);
			break;
		}
		// Every editor action is consumed; the IME search action with text starts a search and
		// saves it to history.
		return true;
	}

	/**
	 * Position of the highlighted live row, or -1 when none is highlighted. EpgAdapter reads it
	 * when drawing rows.
	 */
	private int selectedEpgListIndex = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Only acts while the live tab is selected. The row is highlighted first, then its begin
		// time is compared with the server-adjusted clock: the device time plus deltatime in
		// seconds, turned into milliseconds.
		if (mQueryType == 1)
		{
			selectedEpgListIndex = position;
			eAdapter.notifyDataSetChanged();
			Resource resource = (Resource) eAdapter.getItem(position);
			// 判断节目是否回看
			long startTime = Utility.dealTimeToMillis(resource.getBeginTime());
			// 当前时间应该重新获取
			long nowTime = System.currentTimeMillis() + MyApplication.deltatime * 1000L;
			// A programme that has already begun opens playback with search-related extras. One
			// that has not begun toggles its booking instead.
			if (startTime < nowTime)// 已播
			{
				if (resource != null)
				{
					Intent intent = new Intent();
					intent.setAction(getString(R.string.activity_liveplayergroup));
					Bundle bundle = new Bundle();
					bundle.putString("curChannelResourceCode", resource.getChannelResourceCode());
					bundle.putString("searchResourceCode", resource.getResourceCode());
					bundle.putString("beginTime", resource.getBeginTime());
					bundle.putString("endTime", resource.getEndTime());
					bundle.putString("assetName", resource.getResourceName());
					bundle.putInt("sourceType", 6);
					bundle.putInt("videoType", resource.getVideoType());
					bundle.putInt("playType", PlayType.PLAYBACK.getValue());
					bundle.putBoolean("isFromSearch", true);
					// videoType 0 maps to fmt 1; any other value maps to fmt 2.
					if (resource.getVideoType() == 0)
					{
						bundle.putInt("fmt", 1);
					}
					else
					{
						bundle.putInt("fmt", 2);
					}
					// On pad builds the bundle goes over the event bus and this screen closes, but
					// only when the user is logged in; otherwise the login screen opens. Other
					// builds start the player activity with the bundle as extras.
					if (MyApplication.packageType.isPad())
					{
						if (Session.getInstance().isLogined())
						{
							MyApplication.eventBus.post(bundle);
							finish();
						}
						else
						{
							Intent loginIntent = new Intent();
							loginIntent.setAction(getString(R.string.activity_userlogin));
							startActivity(loginIntent);
						}
					}
					else
					{
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
			}
			else
			// 未播
			{
				// isBook 0 books the programme and 1 cancels the booking. Any other value does
				// nothing.
				if (resource.getIsBook() == 0)
				{
					addBook(resource);
				}
				else if (1 == resource.getIsBook())
				{
					// 删除预约
					delBooks(resource);
				}

			}
		}

	}

	/**
	 * 预订 节目
	 */
	private void addBook(final Resource resource)
	{
		// Without a login a dialog is shown and no request is sent. The reply is handled by
		// analysisAddBook, which updates the resource in place.
		Session session = Session.getInstance();
		if (!session.isLogined())
		{
			Utility.showDialog(mContext);
			return;
		}
		AddBookParameters parameters = new AddBookParameters();
		parameters.setChannelResourceCode(resource.getChannelResourceCode());
		parameters.setProgramId(resource.getResourceCode());
		parameters.setUserName(session.getUserName());
		parameters.setUserCode(session.getUserCode());

		com.galtedex.transport.IDFUserCenterAgent.getInstance().addBook(parameters, new RequestListener()
		{

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onComplete(BaseJsonBean jsonBean)
			{
				analysisAddBook(resource, jsonBean);
			}

			@Override
			public void onError(IDFError error)
			{
				IDFToast.makeTextShort(mContext, error.getRetInfo());
				IDFLog.print(Log.ERROR, "" + error.getRet() + error.getRetInfo());
			}

		});
	}

	private void delBooks(final Resource resource)
	{
		// Unlike addBook there is no login check here; the session's user code and name are sent
		// as they are.
		DelBookParameters parameters = new DelBookParameters();
		parameters.setProgramId(resource.getResourceCode());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());

		IDFUserCenterAgent.getInstance().delBook(parameters, new RequestListener()
		{
			@Override
			public void onComplete(BaseJsonBean jsonBean)
			{
				analysisDelBook(resource, jsonBean);
			}

			@Override
			public void onError(IDFError error)
			{
				IDFToast.makeTextShort(mContext, error.getRetInfo());
				IDFLog.print(Log.ERROR, "" + error.getRet() + error.getRetInfo());
			}

		});
	}

	/**
	 * 解析取消预约信息
	 */
	protected void analysisDelBook(Resource resource, BaseJsonBean result)
	{
		// On success the resource is marked unbooked and the list redrawn, so the row label
		// changes back to book. A null reply or non-zero ret shows the cancel-failed toast.
		if (result != null && result.getRet() == 0)
		{
			resource.setIsBook(0);
			if (eAdapter != null)
			{
				eAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			IDFToast.makeTextShort(mContext, R.string.toast_cancel_fialed);
		}
	}

	/**
	 * 解析预约信息
	 */
	protected void analysisAddBook(Resource resource, BaseJsonBean result)
	{
		// On success the resource is marked booked and the list redrawn, so the row label changes
		// to booked. A null reply or non-zero ret shows the booking-failed toast.
		if (result != null && result.getRet() == 0)
		{
			resource.setIsBook(1);
			if (eAdapter != null)
			{
				eAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			IDFToast.makeTextShort(mContext, R.string.toast_not_book_program);
		}
	}

	/**
	 * Caches one live row's views through the row's tag, so recycled rows skip findViewById.
	 */
	public final class ViewEpgHolder
	{
		public LinearLayout whole;
		public TextView epgdate, epgStartTime, epgProgrameName;
		public TextView epgItemstate;
		public RelativeLayout layStates;
	}

	/**
	 * Draws live search results as programme rows with date, time span, name and a state label. It
	 * reads selectedEpgListIndex from the enclosing activity.
	 */
	public class EpgAdapter extends CommonAdapter
	{
		private LayoutInflater mInflater;

		public EpgAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int position)
		{
			return datas.get(position);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewEpgHolder holder = null;
			// A new row view is inflated only when none is passed in for reuse; otherwise its
			// cached holder is read back.
			if (convertView == null)
			{
				holder = new ViewEpgHolder();
				convertView = mInflater.inflate(R.layout.epg_list_for_search, null);
				holder.whole = (LinearLayout) convertView.findViewById(R.id.epg_back_linearlayout);
				holder.epgdate = (TextView) convertView.findViewById(R.id.epgdate);
				holder.epgStartTime = (TextView) convertView.findViewById(R.id.epgStartTime);
				holder.epgProgrameName = (TextView) convertView.findViewById(R.id.epgProgrameName);
				holder.epgItemstate = (TextView) convertView.findViewById(R.id.epg_item_state);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewEpgHolder) convertView.getTag();
			}

			Resource resource = (Resource) datas.get(position);

			String beginTime = resource.getBeginTime();
			String endTimes = resource.getEndTime();
			// Without a begin time only the name is shown, and the state and highlight colours are
			// left as they were on the reused row.
			if (beginTime == null)// 开始时间可能为空
			{
				holder.epgdate.setText("");
				holder.epgStartTime.setText("");
				holder.epgProgrameName.setText(resource.getResourceName());
				holder.epgItemstate.setText("");
			}
			else
			{
				// Begin times are cut by character position: for a value shaped like "YYYY-MM-DD
				// hh:mm:ss", characters 0 to 10 give the date and 11 to 16 give "hh:mm".
				String date = beginTime.substring(0, 10);
				holder.epgdate.setText(date);
				// If either time is too short to cut, the exception is swallowed and whatever text
				// is in the variables at that point is shown.
				try
				{
					beginTime = beginTime.substring(11, 16);
					endTimes = endTimes.substring(11, 16);
				}
				catch (Exception e)
				{
				}
				holder.epgStartTime.setText(beginTime + "-" + endTimes);
				holder.epgProgrameName.setText(resource.getResourceName());

				long startTime = Utility.dealTimeToMillis(resource.getBeginTime());
				long endTime = Utility.dealTimeToMillis(resource.getEndTime());
				// Uses the same server-adjusted clock as onItemClick, so the label and the tap
				// action agree on whether a programme has begun.
				long nowTime = System.currentTimeMillis() + MyApplication.deltatime * 1000L;

				// Ended programmes show look-back, running ones show live, and future ones show
				// book or booked according to isBook.
				if (nowTime > endTime)
				{
					holder.epgItemstate.setText(R.string.look_back);
				}
				else if (startTime <= nowTime && nowTime < endTime)
				{
					holder.epgItemstate.setText(R.string.play_on_live);
				}
				else if (startTime >= nowTime)
				{
					if (resource.getIsBook() == 0)
					{
						holder.epgItemstate.setText(R.string.book);
					}
					else if (1 == resource.getIsBook())
					{
						holder.epgItemstate.setText(R.string.booked);
					}
				}

				// The highlighted row gets a darker background and a blue state label. All other
				// rows have their default colours set back, which matters because row views are
				// reused.
				if (selectedEpgListIndex == position && selectedEpgListIndex >= 0)
				{
					holder.whole.setBackgroundColor(Color.parseColor("#e3e8eb"));
					holder.epgItemstate.setTextColor(Color.parseColor("#007aff"));
				}
				else
				{
					holder.whole.setBackgroundColor(Color.parseColor("#edf1f3"));
					holder.epgItemstate.setTextColor(Color.parseColor("#484d55"));
				}

			}
			return convertView;
		}
	}

	private boolean onKeyBack()
	{
		// Handles back only while the recommend panel is hidden and there is text. Clearing the
		// text then switches to the hot/history panel through afterTextChanged.
		if (!searchTipView.isShown() && mSearchEditText.getText().length() > 0)
		{
			mSearchEditText.setText("");
			return true;
		}
		else
		{
			return false;
		}
	}
}
