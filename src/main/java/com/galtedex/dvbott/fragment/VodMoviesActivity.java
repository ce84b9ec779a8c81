/*
 * Shows a video-on-demand catalog browser. It requests the flat catalog list and filter values
 * through IDFManager, and the replies arrive on mHandler on the UI thread. The root catalogs come
 * from that list, and picking one builds a tab strip of its children, headed by a "全部" entry,
 * paired index for index with ViewPager pages of SecondCatalogFragment. The filter rows and the
 * newest/hottest toggle store keys in fields and push them into secondCatalogFragmentSelected,
 * which then reloads; a page selected later picks the keys up through takeFilter. The filter panel
 * opens and closes by height steps that a worker thread posts to filterMenuAnimHandler, and isAni
 * blocks a second run while one is going.
 */
package com.galtedex.dvbott.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseFragmentActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.Catalog;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every header control and as the gesture listener fed from
 * dispatchTouchEvent.
 */
public class VodMoviesActivity extends BaseFragmentActivity implements
		View.OnClickListener, GestureDetector.OnGestureListener {
	private RelativeLayout secondCatalogsAllLinearLayout;
	/**
	 * Layout params of the filter panel, fetched once by filterMenuAnimHandler and then changed in
	 * place for each height step.
	 */
	private RelativeLayout.LayoutParams params1;

	/**
	 * Index of the page shown now; onPageSelected compares it with the new page to find the
	 * direction the indicator moves.
	 */
	private int currentFragmetIndex;
	private Button filterButton;
	private LinearLayout filterMenuIn;
	private LinearLayout filterMenuOut;
	private ListView firstMenu;
	private FirstMenuAdapter firstmenuadapter;
	private HorizontalScrollView horizontalScrollView;
	private ProgressBar mProgressDialog;
	private RelativeLayout firstMenuOut;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private ImageView selectedImage;

	private LinearLayout movieKinds;
	private LinearLayout movieKindsMore;
	private LinearLayout movieOrigin;
	private LinearLayout movieOriginMore;
	private LinearLayout movieYearTime;
	private LinearLayout movieYearTimeMore;
	private LinearLayout secondCatalogLinearLayout;
	private ImageView grayBack;
	private RelativeLayout movieLayout;

	private Button personButton;
	private Button qrcodeButton;
	private Button searchButton;

	protected TextView mTextView;
	protected ImageView topImage;
	private Button upAndDownButton;

	/**
	 * allCatalogs is the flat server list, firstCatalogs holds its roots, and secondCatalogs holds
	 * the children of the chosen root with the "全部" entry at 0, so tab n, page n and
	 * secondCatalogs.get(n) always match.
	 */
	protected List<Catalog> firstCatalogs = new ArrayList<Catalog>();
	private List<Catalog> secondCatalogs = new ArrayList<Catalog>();
	protected List<Catalog> allCatalogs = new ArrayList<Catalog>();
	private List<TextView> firstItemTextViews = new ArrayList<TextView>();
	private List<TextView> secondItemTextView = new ArrayList<TextView>();
	/**
	 * True while the first-level menu is hidden; hideOrShow flips it.
	 */
	private boolean show = true;
	private GestureDetector mGestureDetector;
	private String orderTag = "2"; // 1-最新 2-最热
	private String assetTypeKey = "";// 影片分类
	private String publishDateKey = "";// 影片年代
	private String originNameKey = "";// 影片来源
	private String currentCatalogID = null;

	private Resources resources;

	private List<TextView> kindsTextViews = new ArrayList<TextView>();// 影片分类

	private List<TextView> originalsTextViews = new ArrayList<TextView>();

	private List<TextView> yearsTextViews = new ArrayList<TextView>();// 影片年代
	private TextView newestTextView, hotTextView;
	/**
	 * True while the filter panel is closed, the reverse of what the name suggests;
	 * hideOrShowVideoFilter flips it.
	 */
	private Boolean showFilter = true;
	private ViewPager viewPager;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * The page that filter and order clicks act on; it is replaced whenever a page or tab is
	 * selected.
	 */
	private SecondCatalogFragment secondCatalogFragmentSelected;
	/**
	 * The position of each name here is the row index used in every reply and listener: 0 kinds, 1
	 * origin, 2 year.
	 */
	private String[] params = new String[] { "assetType", "OriginName",
			"PublishDate" };
	private int secondCatalogIdIndex = 0;// 二级栏目选中索引
	/**
	 * Screen width, used in changeSecondCatalogItemColor to decide when a tab near the right edge
	 * needs a scroll.
	 */
	private int width;
	private int height;
	/**
	 * These local codes are matched in the same switch as the IDFManager reply codes.
	 */
	private final int hide = 1;
	private final int SHOW_BOTTOM_LINE = 2;// 显示底部那一根细横线
	private final int NO_SECOND_CATOLOG = 3;
	private final int HIDE_FIRSTMENU = 4;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent 500 ms after the up_out animation starts, so the menu area stays visible until
			// the animation ends.
			case hide:
				firstMenuOut.setVisibility(View.GONE);
				break;
			case SHOW_BOTTOM_LINE:

				// The bar is sized to the first tab; before layout that width is 0, and then the
				// old width is kept.
				TextView paramView = (TextView) secondCatalogLinearLayout
						.getChildAt(0);
				RelativeLayout.LayoutParams para;
				para = (RelativeLayout.LayoutParams) selectedImage
						.getLayoutParams();
				if (paramView.getWidth() != 0) {
					para.width = paramView.getWidth();
				}
				selectedImage.setLayoutParams(para);
				break;
			case NO_SECOND_CATOLOG:
				// Clears the tabs and pages and shows a toast, but only once the strip and the
				// adapter exist.
				if (null != secondCatalogLinearLayout
						&& null != viewPagerAdapter) {
					secondCatalogLinearLayout.removeAllViews();
					viewPager.removeAllViews();
					selectedImage.setVisibility(View.GONE);
					IDFToast.makeTextShort(mActivity,
							R.string.video_no_video);
				}

				break;
			case HIDE_FIRSTMENU:
				break;
			case IDFManager.GET_VOD_CATALOG_COMPLETE:
				// GET_VOD_CATALOG_COMPLETE carries the CatalogJson. With a null or empty catalog
				// list the progress bar is left visible.
				allCatalogs = ((CatalogJson) msg.obj).getCatalog();
				if (!IDFTextUtil.isNull(allCatalogs)) {
					loadFirstCatalog();
					if (mProgressDialog.getVisibility() == View.VISIBLE) {
						mProgressDialog.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case IDFManager.GET_VOD_CATALOG_FAILED:
				// A failed catalog request only hides the progress bar and builds no menus.
				if (mProgressDialog.getVisibility() == View.VISIBLE) {
					mProgressDialog.setVisibility(View.INVISIBLE);
				}
				break;
			case IDFManager.GET_VOD_FLITERPRAM_COMPLETE:
				// GET_VOD_FLITERPRAM_COMPLETE carries one filter row's Pram list; arg1 is that
				// row's position in params.
				List<Pram> result = (List<Pram>) msg.obj;
				int index = msg.arg1;
				initKindsOriginalYears(result, index);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Read by FirstMenuAdapter.getView to colour the chosen row.
	 */
	private int seclected_first_item_index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageType packageType = MyApplication.packageType;
		PackageType type = PackageType.TOPWAY;
		setContentView(R.layout.movies_layout);
		this.width = this.getWindowManager().getDefaultDisplay().getWidth();
		this.height = this.getWindowManager().getDefaultDisplay().getHeight();
		this.mActivity = this;
		this.mInflater = LayoutInflater.from(mActivity);
		this.resources = mActivity.getResources();
		this.initMovieView();
		this.getCatalogs();
		this.mGestureDetector = new GestureDetector(this, this);
	}

	/**
	 * Each row is requested separately with its params index, and the reply comes back on mHandler
	 * as GET_VOD_FLITERPRAM_COMPLETE.
	 */
	private void getKindOriginalYears() {
		int len = params.length;
		for (int i = 0; i < len; i++) {
			int index = i;
			IDFManager.getPram(params[i], index, mActivity, mHandler);
		}
	}

	/**
	 * Builds one filter row from a reply and does nothing for a null or empty list; index picks
	 * the row container, its key field and its text view list.
	 */
	private void initKindsOriginalYears(List<Pram> datas, int index) {
		if (datas == null || datas.size() < 1) {
			return;
		}
		LinearLayout layout = null;
		List<TextView> textViews = new ArrayList<TextView>();
		switch (index) {
		case 0:
			layout = movieKindsMore;
			// The first value's key becomes the row's starting key, which matches the first item
			// being coloured as chosen at the end.
			assetTypeKey = datas.get(0).getPramKey();
			textViews = kindsTextViews;
			break;
		case 1:
			layout = movieOriginMore;
			originNameKey = datas.get(0).getPramKey();
			textViews = originalsTextViews;
			break;
		case 2:
			layout = movieYearTimeMore;
			publishDateKey = datas.get(0).getPramKey();
			textViews = yearsTextViews;
			break;
		default:
			break;
		}
		// Each reply adds its own scrolling strip to the row container, so a second reply for the
		// same row adds a second strip.
		HorizontalScrollView moreHorizontalScrollViewOuter = (HorizontalScrollView) mInflater
				.inflate(R.layout.more_filter_items_linearlayout, null);
		LinearLayout moreLinearLayout = (LinearLayout) moreHorizontalScrollViewOuter
				.findViewById(R.id.more_filter_outer);
		
		for (int i = 0; i < datas.size(); i++) {
			RelativeLayout moreFilterTextViewRelativeLayout = (RelativeLayout) mInflater
					.inflate(R.layout.more_filter_item_textview, null);
			TextView moreFilterItemTextView = (TextView) moreFilterTextViewRelativeLayout
					.findViewById(R.id.more_filte_item);
			Pram pram = datas.get(i);
			moreFilterItemTextView.setText(pram.getPramValue());
			// textViews is the shared field list for the row, so a click recolours every item ever
			// added to that row.
			textViews.add(moreFilterItemTextView);
			
			moreLinearLayout.addView(moreFilterTextViewRelativeLayout);
			moreFilterItemTextView.setOnClickListener(new MoreFilterClickListener(
					textViews, i, pram.getPramKey(), index));
		}
		layout.addView(moreHorizontalScrollViewOuter);
		textViews.get(0).setTextColor(resources.getColor(R.color.catalog_seleced));

	}

	/**
	 * Moves the chosen tab by temp and ignores moves that leave the list; for example, index 0
	 * with temp -1 gives -1 and returns with no change.
	 */
	private void changeSelectedSecondCatalog(int temp) {
		if ((secondCatalogIdIndex + temp < 0)
				|| (secondCatalogIdIndex + temp >= secondCatalogs.size())) {
			return;
		}
		int i = secondCatalogIdIndex + temp;
		secondCatalogIdIndex = i;
		currentCatalogID = secondCatalogs.get(i).getColumnID();
		changeSecondCatalogItemColor(i, temp, false);
	}

	/**
	 * The progress bar stays until GET_VOD_CATALOG_COMPLETE with a non-empty list, or
	 * GET_VOD_CATALOG_FAILED, comes back.
	 */
	private void getCatalogs() {
		if (mProgressDialog.getVisibility() != View.VISIBLE) {
			mProgressDialog.setVisibility(View.VISIBLE);
		}
		IDFManager.getCatalog(mActivity, mHandler, 2, 0);
	}

	/**
	 * A catalog counts as a root when no other entry has a ColumnID equal to its ParentID. For
	 * example, with A(parent X) and B(parent A), A is added and B is not, since B finds A.
	 */
	private void loadFirstCatalog() {
		if (!IDFTextUtil.isNull(allCatalogs)) {
			firstCatalogs = new ArrayList<Catalog>();
			for (int i = 0; i < allCatalogs.size(); i++) {
				Catalog catalog = allCatalogs.get(i);
				int j = 0;
				// The scan stops early as soon as it finds the parent; an entry is added only when
				// j reaches the last index with no match, and i == j skips comparing an entry with
				// itself.
				while ((j < allCatalogs.size())
						&& ((!(catalog.getParentID().equals(allCatalogs.get(j)
								.getColumnID()))) || (i == j))) {
					if (j == allCatalogs.size() - 1) {
						this.firstCatalogs.add(catalog);
					}
					j++;
				}
			}
			initFirstMenu();
		}
	}

	/**
	 * Sets up the list and its click handling, then opens the first root right away, so
	 * firstCatalogs must not be empty here.
	 */
	protected void initFirstMenu() {
		firstmenuadapter = new FirstMenuAdapter(mActivity);
		firstmenuadapter.addNewData(firstCatalogs);
		firstMenu.setAdapter(firstmenuadapter);
		firstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The index is stored before notifyDataSetChanged, so getView recolours the rows.
				seclected_first_item_index = arg2;
				hideOrShow();

				enterSelectedFirstMenuItem(arg2);

				topImage.setVisibility(View.VISIBLE);
				firstmenuadapter.notifyDataSetChanged();
			}
		});
		firstMenu.setSelector(R.drawable.vod_firstmenu_select);
		enterSelectedFirstMenuItem(0);
		topImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the title, moves the old indicator back to tab 0 if another tab was chosen, and then
	 * rebuilds the tabs and pages for the root at i.
	 */
	protected void enterSelectedFirstMenuItem(int i) {
		String selectedCatalogName = firstCatalogs.get(i).getAlias();
		mTextView.setText(selectedCatalogName);
		if (!show) {
			mHandler.sendEmptyMessageDelayed(HIDE_FIRSTMENU, 500);
		}
		// With the old tabs still in place, this colours tab 0 and slides the bar from tab 1 to
		// tab 0, so the new strip starts at its first tab.
		if (currentFragmetIndex > 0) {
			changeSecondCatalogItemColor(0, -1, false);
		}
		currentCatalogID = firstCatalogs.get(i).getColumnID();
		enterSecondMenuForFirstlevelCatalog(currentCatalogID);
	}

	private void enterSecondMenuForFirstlevelCatalog(String catalogId) {
		if (!IDFTextUtil.isNull(secondCatalogs)) {
			secondCatalogs.clear();
		}
		// Only direct children are kept; deeper descendants are not walked.
		for (int i = 0, len = allCatalogs.size(); i < len; ++i) {
			if (catalogId.equals(allCatalogs.get(i).getParentID())) {
				secondCatalogs.add(allCatalogs.get(i));
			}
		}
		int i = secondCatalogs.size();
		// The "全部" entry uses the root's own ColumnID, so its page loads the whole root.
		Catalog all = new Catalog();
		all.setColumnID(catalogId);
		all.setAlias("全部");
		secondCatalogs.add(0, all);
		secondCatalogLinearLayout.removeAllViews();
		for (int n = 0; n < secondCatalogs.size(); n++) {
			Catalog catalog = secondCatalogs.get(n);
			// The spaces on both sides widen each tab beyond its padding.
			TextView catalogName = this.createTxtView(" "
					+ catalog.getAlias().trim() + " ");
			catalogName.setTextColor(resources.getColor(R.color.black));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			secondCatalogLinearLayout.addView(catalogName, params);
			catalogName
					.setOnClickListener(new SecondCatalogListener(catalog
							.getColumnID(), n));
			if (n == 0) {
				catalogName.setTextColor(resources
						.getColor(R.color.catalog_seleced));
			}
		}

		this.selectedImage.setVisibility(View.VISIBLE);
		// Queued rather than run here, so it runs after this method returns and the bar takes the
		// first tab's width once that is known.
		mHandler.sendEmptyMessage(SHOW_BOTTOM_LINE);
		// Scrolls by the whole strip width to the left, which brings the start of the strip back
		// into view.
		horizontalScrollView.smoothScrollBy(-secondCatalogLinearLayout.getWidth(), 0);

		// Pages are built fresh for each root, and each gets only its catalog ID as an argument.
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (i = 0; i < secondCatalogs.size(); i++) {
			SecondCatalogFragment secondCatalogFragment = new SecondCatalogFragment();
			Bundle nBundle = new Bundle();
			nBundle.putString("catalogId", secondCatalogs.get(i).getColumnID());
			secondCatalogFragment.setArguments(nBundle);
			fragments.add(secondCatalogFragment);
		}
		viewPagerAdapter.setFragments(fragments);
		// Page 0 takes the filter keys chosen so far, as a page selected later does.
		secondCatalogFragmentSelected = takeFilter(0);
		currentFragmetIndex = 0;
		// Keeps one page on each side alive, so a tab further away has its page built when it is
		// chosen.
		this.viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// The comparison with the last index gives the direction (1 or -1) that
						// changeSecondCatalogItemColor uses to find the previous tab.
						// The newly selected page (by swipe or by its tab) loads again with the
						// filter keys chosen so far.
						secondCatalogFragmentSelected = takeFilter(arg0);
						secondCatalogFragmentSelected.refresh();
						if (currentFragmetIndex < arg0) {
							changeSecondCatalogItemColor(arg0, 1, false);
						} else if (currentFragmetIndex > arg0) {
							changeSecondCatalogItemColor(arg0, -1, false);
						}
						currentFragmetIndex = arg0;

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		// The "全部" entry is always at 0, so this branch runs and sets the root's own ID.
		if (!IDFTextUtil.isNull(secondCatalogs)) {
			currentCatalogID = secondCatalogs.get(0).getColumnID();
		} else {
			currentCatalogID = catalogId;
		}
		// The reset is needed because each SecondCatalogListener constructor above wrote its own
		// tab index into secondCatalogIdIndex.
		secondCatalogIdIndex = 0;

	}

	/**
	 * The page at index takes the filter keys chosen so far.
	 */
	private SecondCatalogFragment takeFilter(int index) {
		SecondCatalogFragment page = (SecondCatalogFragment) viewPagerAdapter.getItem(index);
		page.setAssetTypeKey(assetTypeKey);
		page.setOriginNameKey(originNameKey);
		page.setPublishDateKey(publishDateKey);
		page.setQueryType(4);
		return page;
	}

	/**
	 * Colours tab index and the other tabs. With click true, temp is the previous tab index;
	 * otherwise it is a direction, and the previous tab is index - temp, so for temp -1 the bar
	 * slides from index+1.
	 */
	private void changeSecondCatalogItemColor(int index, int temp,
			boolean click) {
		int len = secondCatalogLinearLayout.getChildCount();
		for (int childIndex = 0; childIndex < len; childIndex++) {
			TextView paramView = (TextView) secondCatalogLinearLayout
					.getChildAt(childIndex);
			// Width of the whole tab strip, compared with the tab's x when moving left.
			int outWidth = secondCatalogLinearLayout.getWidth();

			if (childIndex == index) {
				paramView.setTextColor(resources
						.getColor(R.color.catalog_seleced));
				if (click) {
					TextView paramView1 = (TextView) secondCatalogLinearLayout
							.getChildAt(index);
					TextView paramView2 = (TextView) secondCatalogLinearLayout
							.getChildAt(temp);
					TranslateAnimation animation = new TranslateAnimation(
							paramView2.getX(), paramView1.getX(), 0, 0);
					animation.setDuration(100);
					animation.setFillAfter(true);
					// 执行位移动画
					selectedImage.startAnimation(animation);
					RelativeLayout.LayoutParams para;
					para = (RelativeLayout.LayoutParams) selectedImage
							.getLayoutParams();
					para.width = paramView1.getWidth();
					selectedImage.setLayoutParams(para);
				} else {
					int x = (int) paramView.getX();
					IDFLog.d("VodMoviesFragment  paramwidth", x + ">>>>"
							+ paramView.getWidth());

					if (temp == -1) {
						if (index - temp >= 0) {
							TextView paramView1 = (TextView) secondCatalogLinearLayout
									.getChildAt(index);
							TextView paramView2 = (TextView) secondCatalogLinearLayout
									.getChildAt(index - temp);
							TranslateAnimation animation = new TranslateAnimation(
									paramView2.getX(), paramView1.getX(), 0, 0);
							animation.setDuration(100);
							animation.setFillAfter(true);
							// 执行位移动画
							selectedImage.startAnimation(animation);
							RelativeLayout.LayoutParams para;
							para = (RelativeLayout.LayoutParams) selectedImage
									.getLayoutParams();
							para.width = paramView1.getWidth();
							selectedImage.setLayoutParams(para);
						}
						// Moving left scrolls back by one tab width when the tab starts at least a
						// filter button's width before the strip's end; for example, strip 900, x
						// 300 and button 80 give 600 ≥ 80, so it scrolls.
						if ((outWidth - x) >= filterButton.getWidth()) {
							horizontalScrollView.smoothScrollBy(
									-paramView.getWidth(), 0);
						}
					} else {
						// With temp 1, the previous tab is index-1, and the bound keeps it inside
						// the list.
						if (index - temp <= secondCatalogs.size() - 1) {
							TextView paramView1 = (TextView) secondCatalogLinearLayout
									.getChildAt(index);
							TextView paramView2 = (TextView) secondCatalogLinearLayout
									.getChildAt(index - temp);
							TranslateAnimation animation = new TranslateAnimation(
									paramView2.getX(), paramView1.getX(), 0, 0);
							animation.setDuration(100);
							animation.setFillAfter(true);
							// 执行位移动画
							selectedImage.startAnimation(animation);
							RelativeLayout.LayoutParams para;
							para = (RelativeLayout.LayoutParams) selectedImage
									.getLayoutParams();
							para.width = paramView1.getWidth();
							selectedImage.setLayoutParams(para);
						}
						// Moving right scrolls forward one tab when the tab's right edge reaches
						// the area under the filter button; for example, x 600, tab width 120,
						// screen 720 and button 80 give 720 ≥ 640.
						if ((paramView.getWidth() + x) >= width
								- filterButton.getWidth()) {
							horizontalScrollView.smoothScrollBy(
									paramView.getWidth(), 0);
						}
					}

				}
			} else {
				paramView
						.setTextColor(resources.getColor(R.color.black));
			}
		}
	}

	private TextView createTxtView(String text) {
		TextView catalogName = new TextView(mActivity);
		catalogName.setGravity(17);
		catalogName.setTextSize(getResources().getInteger(
				R.integer.title_item_text_size));
		catalogName.setPadding(16, 0, 16, 0);
		catalogName.setText(text);
		catalogName.setTextColor(Color.WHITE);
		return catalogName;
	}

	/**
	 * Looks up every view, wires the click listeners, starts with "newest" coloured as chosen, and
	 * sends the three filter row requests.
	 */
	private void initMovieView() {
		this.topImage = (ImageView) findViewById(R.id.top_image);
		this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.second_menu_scroll_view);
		this.selectedImage = (ImageView) findViewById(R.id.selected_indicate);
		this.selectedImage.setVisibility(View.INVISIBLE);
		this.mTextView = (TextView) findViewById(R.id.tv_name);
		personButton = (Button) this.findViewById(R.id.personal);
		searchButton = (Button) this.findViewById(R.id.search);
		this.qrcodeButton = (Button) this.findViewById(R.id.qrcode);
		this.filterButton = (Button) this.findViewById(R.id.video_filter);
		this.upAndDownButton = (Button) this.findViewById(R.id.up_down);
		this.newestTextView = (TextView) this
				.findViewById(R.id.video_newest_list);
		this.hotTextView = (TextView) this.findViewById(R.id.video_hottest_list);
		this.grayBack = (ImageView) this.findViewById(R.id.back_gray);

		this.topImage.setOnClickListener(this);
		this.grayBack.setOnClickListener(this);
		this.mTextView.setOnClickListener(this);
		this.personButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.qrcodeButton.setOnClickListener(this);
		this.filterButton.setOnClickListener(this);
		this.upAndDownButton.setOnClickListener(this);
		this.hotTextView.setOnClickListener(this);
		this.newestTextView
				.setTextColor(resources.getColor(R.color.catalog_seleced));
		this.newestTextView.setOnClickListener(this);

		this.firstMenuOut = (RelativeLayout) this
				.findViewById(R.id.first_menu_out);
		firstMenuOut.setOnClickListener(this);
		firstMenu = (ListView) this.findViewById(R.id.first_meun);

		filterMenuOut = (LinearLayout) findViewById(R.id.filter_menu_out);
		filterMenuIn = (LinearLayout) findViewById(R.id.filter_menu);
		movieKinds = (LinearLayout) findViewById(R.id.kinds);
		movieKindsMore = (LinearLayout) findViewById(R.id.kinds_more);
		movieOrigin = (LinearLayout) findViewById(R.id.original);
		movieOriginMore = (LinearLayout) findViewById(R.id.original_more);
		movieYearTime = (LinearLayout) findViewById(R.id.years);
		movieYearTimeMore = (LinearLayout) findViewById(R.id.years_more);

		secondCatalogLinearLayout = (LinearLayout) findViewById(R.id.second_menu_linearlayout);
		secondCatalogsAllLinearLayout = (RelativeLayout) this
				.findViewById(R.id.second_menu);

		mProgressDialog = (ProgressBar) findViewById(R.id.video_list_loading_bar);
		// Visible from the start, so the first catalog request shows the bar before any reply.
		mProgressDialog.setVisibility(View.VISIBLE);
		this.viewPager = (ViewPager) this.findViewById(R.id.movies_view_pager);
		viewPagerAdapter = new ViewPagerAdapter(this.getSupportFragmentManager());
		movieLayout = (RelativeLayout) findViewById(R.id.movie_layout);
		// The QR scan button is hidden for package types where isHrtn is true.
		if (MyApplication.packageType.isHrtn()) {
			this.qrcodeButton.setVisibility(View.GONE);
		}
		this.getKindOriginalYears();
	}

	@Override
	public void onDestroy() {
		// Both the disc cache and the memory cache of the shared ImageLoader are cleared when this
		// screen is destroyed.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/*
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name:
		case R.id.top_image:
			hideOrShow();
			break;
		case R.id.personal:
			goToPerson();
			break;
		case R.id.search:
			goToSearch();
			break;
		case R.id.qrcode:
			// Without a login, the login screen opens instead of the scanner.
			if (!(Session.getInstance().isLogined())) {
				Intent loginIntent = new Intent();
				loginIntent.setAction(mActivity.getString(R.string.activity_userlogin));
				mActivity.startActivity(loginIntent);
			} else {
				Intent intent = new Intent(mActivity, CaptureActivity.class);
				intent.putExtra("scantype", Contant.SCAN_QRCODE_FOR_PLAYING);
				mActivity.startActivityForResult(intent, Contant.RESULT_GET_QR_CODE);
			}
			break;
		case R.id.back_gray:
		case R.id.video_filter:
		case R.id.up_down:
			hideOrShowVideoFilter();
			break;
		case R.id.video_newest_list:
			newestTextView.setTextColor(resources
					.getColor(R.color.catalog_seleced));
			hotTextView.setTextColor(resources
					.getColor(R.color.catalog_not_selected));
			orderTag = "1";
			// Only the selected page gets the new order and reloads.
			if (secondCatalogFragmentSelected != null) {
				secondCatalogFragmentSelected.setOrderTag(orderTag);
				secondCatalogFragmentSelected.refresh();
			}
			break;
		case R.id.video_hottest_list:
			newestTextView.setTextColor(resources
					.getColor(R.color.catalog_not_selected));
			hotTextView
					.setTextColor(resources.getColor(R.color.catalog_seleced));
			orderTag = "2";
			if (secondCatalogFragmentSelected != null) {
				secondCatalogFragmentSelected.setOrderTag(orderTag);
				secondCatalogFragmentSelected.refresh();
			}
			break;
		case R.id.first_menu_out:
			hideOrShow();
		default:
			break;
		}
	}

	private int filterMenuOutHeight = 0;

	/**
	 * Opens or closes the filter panel by animating its height between 0 and the height measured
	 * on the first call.
	 */
	private void hideOrShowVideoFilter() {
		if (filterMenuOutHeight == 0) {
			// Measured once and cached; the panel must be laid out by the first call, or the
			// target stays 0 and is measured again next time.
			filterMenuOutHeight = filterMenuOut.getMeasuredHeight();
		}
		
		// For TOPWAY and TOPWAY_PAD the panel never opens, though the height is still cached.
		if (MyApplication.packageType == PackageType.TOPWAY || MyApplication.packageType == PackageType.TOPWAY_PAD) {
			return;
		}
		// A toggle during a running animation is dropped, so the direction and the showFilter flag
		// stay in step.
		if (isAni) {
			return;
		}
		if (showFilter) {
			showFilter = false;
			filterButton.setBackgroundResource(R.drawable.video_filter_img_up);
			filterMenuOut.setVisibility(View.VISIBLE);
			showFilter(filterMenuOutHeight);
		} else {
			showFilter = true;
			filterMenuOut.setVisibility(View.VISIBLE);
			filterButton.setBackgroundResource(R.drawable.video_filter_img);
			hideFilter(filterMenuOutHeight);
		}
	}

	/**
	 * Set on the UI thread and cleared by the worker thread; volatile makes the UI thread see the
	 * cleared value.
	 */
	volatile boolean isAni = false;
	private void showFilter(final int height)
	{		
		if(!isAni)
		{
			Log.e("vodMovies","show height:"+height);
			isAni = true;
			// The worker thread posts one height step to filterMenuAnimHandler every 20 ms; step is
			// height / 30, so a full run takes about 30 steps. For example, height 300 gives step 10
			// and 30 messages.
			final int step = height / 30;	
			new Thread() {
				public void run() {
					isAni = true;
					
					// The last step can go past height; for example, height 305 gives step 10 and
					// sums 10 to 310, and the handler clamps 310 to 305.
					for (int sum = 0; sum < height;) {
						try {
							sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sum += step;
						Message msg = new Message();
						msg.what = 12;
						msg.arg1 = sum;					
						filterMenuAnimHandler.sendMessage(msg);
					}
					
					isAni = false;
				}
			}.start();	
		}
	}
	
	private void hideFilter(final int height)
	{
		if(!isAni)
		{
			Log.e("vodMovies","hide height:"+height);
			isAni = true;
			final int step = height / 30;	
			new Thread() {
				public void run() {
					isAni = true;
				
					// Counts down by the same step; for height 305 the last sum is -5, which the
					// handler clamps to 0.
					for (int sum = height; sum > 0;) {
						try {
							sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sum -= step;
						Message msg = new Message();
						msg.what = 12;
						msg.arg1 = sum;
						filterMenuAnimHandler.sendMessage(msg);
					}
					
					isAni = false;
				}
			}.start();
		}
	}

	/**
	 * Toggles the first-level menu: opening shows it before the down_show animation, while closing
	 * hides it only through the delayed hide message.
	 */
	private void hideOrShow() {
		if (show) {
			firstMenuOut.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.down_show);
			animation.setFillAfter(true);
			animation.setDuration(500);
			firstMenu.startAnimation(animation);
			topImage.setImageResource(R.drawable.top_up);
			show = false;
		} else {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.up_out);
			animation.setFillAfter(true);
			animation.setDuration(500);
			firstMenu.startAnimation(animation);
			topImage.setImageResource(R.drawable.top_down);
			show = true;
			mHandler.sendEmptyMessageDelayed(hide, 500);
		}

	}

	private void goToPerson() {
		Intent intent = new Intent();
		intent.setAction(this.getString(R.string.activity_usercenter));
		startActivity(intent);
	}

	private void goToSearch() {
		Intent intent = new Intent();
		intent.setAction(this.getString(R.string.activity_search));
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!show) {
				hideOrShow();
				return true;
			} else {
				if (!showFilter) {
					hideOrShowVideoFilter();
					return true;
				}
			}
		}

		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	/**
	 * An upward fling faster than 1000 px/s, with less than 100 px of sideways travel, closes an
	 * open filter panel.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (velocityY < -1000) {
			if (Math.abs(e1.getX() - e2.getX()) < 100) {
				if (!showFilter) {
					hideOrShowVideoFilter();
					return true;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Colours its own entry as chosen, opens that root, and greys the rest; the catalogId argument
	 * is not kept.
	 */
	class FirstItemTextViewOnClickListener implements View.OnClickListener {
		private int catalogIndex;

		public FirstItemTextViewOnClickListener(String catalogId,
				int catalogIndex) {
			this.catalogIndex = catalogIndex;
		}

		@Override
		public void onClick(View v) {
			TextView textView;
			for (int i = 0; i < firstItemTextViews.size(); i++) {
				if (i == this.catalogIndex) {
					textView = firstItemTextViews.get(i);
					textView.setTextColor(resources
							.getColor(R.color.catalog_seleced));
					enterSelectedFirstMenuItem(i);
				} else {
					textView = firstItemTextViews.get(i);
					textView.setTextColor(resources
							.getColor(R.color.catalog_not_selected));
				}
			}

		}
	}

	/**
	 * index is the item's position inside its row; pointer is the row number, as in params.
	 */
	class MoreFilterClickListener implements View.OnClickListener {
		private List<TextView> textViews;
		private int index;
		private String pramKey;
		private int pointer;

		public MoreFilterClickListener(List<TextView> textViews, int index,
				String pramKey, int pointer) {
			this.textViews = textViews;
			this.index = index;
			this.pramKey = pramKey;
			this.pointer = pointer;
		}

		@Override
		public void onClick(View v) {

			// The key goes to the currently selected page; a page selected later takes the keys
			// kept here.
			switch (pointer) {
			case 0:
				assetTypeKey = pramKey;
				if (secondCatalogFragmentSelected != null) {
					secondCatalogFragmentSelected.setAssetTypeKey(assetTypeKey);
				}
				break;
			case 1:
				originNameKey = pramKey;
				if (secondCatalogFragmentSelected != null) {
					secondCatalogFragmentSelected.setOriginNameKey(originNameKey);
				}
				break;
			case 2:
				publishDateKey = pramKey;
				if (secondCatalogFragmentSelected != null) {
					secondCatalogFragmentSelected.setPublishDateKey(publishDateKey);
				}
				break;
			default:
				break;
			}
			// Only the clicked item in this row is coloured as chosen.
			for (int i = 0; i < textViews.size(); i++) {
				TextView textView = textViews.get(i);
				if (i == this.index) {
					textView.setTextColor(resources
							.getColor(R.color.catalog_seleced));
				} else {
					textView.setTextColor(resources
							.getColor(R.color.catalog_not_selected));
				}
			}
			// After any row click the selected page switches to query type 4 and reloads with all
			// its current keys.
			if (secondCatalogFragmentSelected != null) {
				secondCatalogFragmentSelected.setQueryType(4);
				secondCatalogFragmentSelected.refresh();
			}
		}

	}

	/**
	 * Rows are coloured by seclected_first_item_index, so a new selection needs
	 * notifyDataSetChanged to show.
	 */
	class FirstMenuAdapter extends CommonAdapter {
		private LayoutInflater mInflater;
		private TextView menuTextView = null;

		public FirstMenuAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Catalog catalog = (Catalog) datas.get(position);

			// The row's TextView is kept in the view tag, so a reused row skips findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.firtst_menu_item, null);
				menuTextView = (TextView) convertView
						.findViewById(R.id.first_item);
				convertView.setTag(menuTextView);
			} else {
				menuTextView = (TextView) convertView.getTag();
			}

			menuTextView.setText(catalog.getAlias());
			if (position == seclected_first_item_index) {
				menuTextView.setTextColor(resources
						.getColor(R.color.catalog_seleced));
			} else {
				menuTextView.setTextColor(resources
						.getColor(R.color.catalog_not_selected));
			}

			return convertView;
		}
	}

	/**
	 * Selects a tab on tap by moving the pager and sliding the indicator from the tab that was
	 * shown.
	 */
	private class SecondCatalogListener implements View.OnClickListener {
		private int index = 0;

		public SecondCatalogListener(String catalogID, int inx) {
			index = inx;
			secondCatalogIdIndex = inx;
		}

		@Override
		public void onClick(View v) {
			// Saved before setCurrentItem, because onPageSelected can run during that call and
			// overwrite currentFragmetIndex.
			int previous = currentFragmetIndex;
			if (viewPager != null) {
				// A page beyond the neighbours is built by setCurrentItem, before onPageSelected:
				// it takes the keys first, so that its first load is filtered too.
				takeFilter(index);
				viewPager.setCurrentItem(index, true);
			}
			secondCatalogFragmentSelected = (SecondCatalogFragment) viewPagerAdapter
					.getItem(index);
			// Passes the saved previous index, so the bar slides from the tab actually left, even
			// across several tabs.
			changeSecondCatalogItemColor(index, previous, true);
			currentFragmetIndex = index;
		}
	}
	
	/**
	 * Runs on the UI thread and applies each height step from the worker thread to the filter
	 * panel.
	 */
	Handler filterMenuAnimHandler = new Handler() {
		public void handleMessage(Message msg) 
		{			
			if(msg.what==12)  //动画
			{
				if(params1==null)
				{
					params1 = (RelativeLayout.LayoutParams)filterMenuOut.getLayoutParams();
				}
				params1.height = msg.arg1;
				Log.i("hehehe",String.valueOf(params1.height));
				// Clamps overshoot from the last step into the range 0 to filterMenuOutHeight.
				if(params1.height < 0)
				{
					params1.height = 0;
				}
				else if(params1.height > filterMenuOutHeight)
				{
					params1.height = filterMenuOutHeight;
				}
				filterMenuOut.setLayoutParams(params1);				
				Log.e("vodMovies","params1.height:"+params1.height); 
			}			
		}
	};
	

}
