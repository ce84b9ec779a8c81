/*
 * Shows the signed-in user's programme bookings in a list grouped by day, and lets the user pick
 * bookings and delete them on the server. Each onResume sends a query through IDFUserCenterAgent.
 * analysisBook keeps bookings starting 0..7 days after today's midnight, adds one synthetic
 * date-header Book per day, and fills BookListAdapter. In edit mode, row clicks toggle entries in
 * booksChosed. deleteAll sends one delete request per chosen booking, and analysisDelBook updates
 * the per-day map mmap, the adapter and booksChosed as each reply arrives.
 */
package com.galtedex.dvbott.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.book.Book;
import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.DelBookParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchBookListActivity extends BaseActivity implements
		OnClickListener {

	protected ImageButton backButton;

	protected Button selectAll;

	protected Button deleteAll;

	protected Button cancelAll;

	protected Button editAll;

	protected ListView bookListView;

	protected BookListAdapter bookListAdapter;

	private LayoutInflater mInflater;

	private List<Book> books = new ArrayList<Book>();

	protected GridView gridView;

	protected boolean editFlag = false;

	protected List<Book> booksChosed = new ArrayList<Book>();

	protected TextView mtitle_text;

	private LinearLayout bottomLayout;
   
	/**
	 * Milliseconds in one day, 86,400,000, used to turn a time gap into whole days.
	 */
	private long DAY_MIL = 24 * 3600 * 1000;
	/**
	 * The usercenter layout is chosen in onCreate only when this equals "usercenter" on a
	 * TOPWAY_PAD package.
	 */
	protected String flag = "";
	RelativeLayout topbar;
	/**
	 * Maps a day offset (0..7) to that day's bookings plus its one header Book; analysisDelBook
	 * relies on the header being the last entry left.
	 */
	private HashMap<Integer, ArrayList<Book>> mmap = new HashMap<Integer, ArrayList<Book>>();
	/**
	 * Flips on each selectAll call and is reset to false by cancel.
	 */
	private boolean isSelectAll = false;
	private Activity mContext;
	/**
	 * Picks the layout from the package type and flag, then calls setContentView before
	 * super.onCreate.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		if (MyApplication.packageType == PackageType.TOPWAY_PAD && flag!=null && flag.equals("usercenter")) {
			setContentView(R.layout.book_list_for_sub);
		} else {
			setContentView(R.layout.book_list);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		//布局文件
		bookListView = (ListView) findViewById(R.id.book_list_view); 
		bookListView.setSelector(R.drawable.list_item_selector);
		bookListAdapter = new BookListAdapter();
		bookListView.setAdapter(bookListAdapter);
		bottomLayout = (LinearLayout) findViewById(R.id.select_and_delete);
		initTitleView();
		editAll.setOnClickListener(this);
		selectAll.setOnClickListener(this);
		deleteAll.setOnClickListener(this);
		cancelAll.setOnClickListener(this);
        
		mtitle_text.setText(R.string.book_list);
		mtitle_text.setOnClickListener(this);
		mtitle_text.setVisibility(View.VISIBLE);
		// On the TOPWAY package the title text is shown but does not respond to clicks.
		if(MyApplication.packageType == PackageType.TOPWAY){
			mtitle_text.setOnClickListener(null);
		}
	}

	/**
	 * Looks up the top-bar views and repurposes two of them: the bar's book button becomes the
	 * edit button, and its personal button becomes the hidden cancel button.
	 */
	protected void initTitleView() {
		mtitle_text = (TextView) findViewById(R.id.back_title_text);
		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_top_background));
		backButton = (ImageButton)topbar.findViewById(R.id.back_btn);

		backButton.setOnClickListener(this);
		selectAll = (Button) findViewById(R.id.select_all);
		deleteAll = (Button) findViewById(R.id.delete);

		editAll = (Button) topbar.findViewById(R.id.book);
		
		editAll.setBackgroundResource(R.drawable.edit_selector);
		editAll.setGravity(Gravity.CENTER_VERTICAL);
		
		editAll.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams para_editall = (RelativeLayout.LayoutParams) this.editAll
				.getLayoutParams();
		para_editall.setMargins(0, 0, 30, 0);
		para_editall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editAll.setLayoutParams(para_editall);

		backButton = (ImageButton)topbar.findViewById(R.id.back_btn);

		backButton.setOnClickListener(this);

		// The personal button is hidden above and then reused here as the cancel control, with its
		// text and style replaced.
		cancelAll = (Button) topbar.findViewById(R.id.personal);
		cancelAll.setTextColor(Color.WHITE);
		cancelAll.setBackgroundColor(Color.TRANSPARENT);
		cancelAll.setGravity(Gravity.CENTER_VERTICAL);
		cancelAll.setText(R.string.cancle);
		cancelAll.setTextSize(16);
		cancelAll.setVisibility(View.GONE);

	}
     
	/**
	 * true shows the select_all_not_click drawable and false shows unselect_all_click; cancel
	 * passes true and the first selectAll passes false.
	 */
	protected void setBtnSelect(boolean select) {
		selectAll.setBackgroundResource(select ? R.drawable.select_all_not_click : R.drawable.unselect_all_click);
	}
	/**
	 * Starts a fresh query and leaves edit mode, then empties the adapter; analysisBook refills it
	 * when the reply arrives. mInflater is set here, and getView needs it.
	 */
	@Override
	protected void onResume() {  
		searchBookList();
		backButton.setVisibility(View.VISIBLE);

		cancelAll.setVisibility(View.GONE);

		editAll.setVisibility(View.VISIBLE);

		mInflater = LayoutInflater.from(this);

		cancel();
		bookListAdapter.removeAllDatas();
		bookListAdapter.notifyDataSetChanged();
		super.onResume();
	}

	private void searchBookList() {

		QueryBookParameters parameters = new QueryBookParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());

		IDFUserCenterAgent.getInstance().queryBook(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean result) {
						analysisBook((BooksJson) result);
						hideLoading();
					}

					// Shows a loading indicator that the user cannot dismiss while the query runs.
					public void onStart() {
						setLoadingCancelable(false);
						showLoading();
						super.onStart();
					}

					@Override
					public void onError(IDFError error) {
						hideLoading();
						IDFToast.makeTextShort(getApplicationContext(),
								"获取预订节目失败" + error.getRetInfo());

						super.onError(error);
					}

				});
	}

	/**
	 * Only a non-null reply with ret 0 is used; any other reply shows a toast and closes the
	 * activity.
	 */
	private void analysisBook(BooksJson booksJson) {
		if (booksJson != null && booksJson.getRet() == 0) {
			books = booksJson.getBooks();
			mmap.clear();
			// One slot per day offset 0..7, marking whether that day's header has been created
			// yet.
			boolean[] hasbook = new boolean[8];
			ArrayList<Book> bookstip = new ArrayList<Book>();
			// The current time is shifted by MyApplication.deltatime seconds before today's
			// midnight is computed.
			Date date = new Date(System.currentTimeMillis() + MyApplication.deltatime * 1000L);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// The fixed 00:00:00 in the pattern turns the formatted string into today's midnight,
			// which Utility.dealTimeToMillis converts back to milliseconds.
			String pattern ="yyyy-MM-dd 00:00:00";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String tempString = sdf.format(c.getTime());
			long curtime = Utility.dealTimeToMillis(tempString);
			for(int i = 0; i < books.size(); i++){
				Book book = books.get(i);
				// Whole days from today's midnight to the booking's start. With a 2-day-5-hour
				// gap: (172,800,000 + 18,000,000) / 86,400,000 = 2. Only 0..7 index hasbook.
				int day = (int) Math.floorDiv(Utility.dealTimeToMillis(book.getBeginTime().trim()) - curtime, DAY_MIL);
				// 已播出或一周以后的预约不列出
				if (day < 0 || day >= hasbook.length) {
					// Removing in place, then decrementing i, makes the next pass read the element
					// that moved into this slot.
					books.remove(i--);
					continue;
				}
				ArrayList<Book> mlist;
				if(mmap.containsKey(day)){
					// This local list shadows the books field; it is the list already stored in
					// mmap for this day.
					ArrayList<Book> books = mmap.get(day);
					books.add(book);
				}else{
					mlist = new ArrayList<Book>();
					mlist.add(book);
					mmap.put(day, mlist);
				}
				// The first booking seen for a day creates that day's header: begin time is that
				// day's midnight, userCode is left unset, and the label is "MM-dd" (characters
				// 5..9 of the formatted string) or the today/tomorrow/day-after string for offsets
				// 0, 1 and 2.
				if(hasbook[day] == false){
					Book tempbook = new Book();
					Calendar c1 = Calendar.getInstance();
					c1.setTime(date);
					c1.add(Calendar.DATE, day);
					String dataString = sdf.format(c1.getTime());
					tempbook.setBeginTime(dataString);
					tempbook.setEventDate(dataString.substring(5, 10));
					if(day == 0){
						tempbook.setEventDate(getResources().getString(R.string.data_today));
					}else if(day == 1){
						tempbook.setEventDate(getResources().getString(R.string.data_tomorrow));
					}else if(day == 2){
						tempbook.setEventDate(getResources().getString(R.string.data_after_tomorrow));
					}
					bookstip.add(tempbook);
					// The header also joins the day's list in mmap, so a day with two bookings
					// holds three entries.
					mmap.get(day).add(tempbook);
					hasbook[day] = true;
				}
			}
			// Headers are merged into the list shown by the adapter and ordered by Book's own
			// ordering.
			books.addAll(bookstip);
			Collections.sort(books);
			if(bookListAdapter.getDatas() != null){
				bookListAdapter.removeAllDatas();
			}
			bookListAdapter.addNewData(books);
			bookListAdapter.notifyDataSetChanged();
			if (books != null && books.size() == 0) {
				IDFToast.makeTextShort(getApplicationContext(), "暂时没有预定节目");
			}
		} else {
			IDFToast.makeTextShort(getApplicationContext(), "暂时没有预定节目");
			finish();
		}

	}

	@Override
	protected void findView() throws Exception {

	}

	@Override
	protected void setListener() throws Exception {

	}

	public class ClickListener implements OnClickListener {

		public Book bookItem;

		public ClickListener(Book bookItem) {
			this.bookItem = bookItem;
		}

		/**
		 * Opens the activity registered under the activity_liveprogram action with the booking's
		 * channel and programme; fmt is 1 when videoType is 0, otherwise 2.
		 */
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(getString(R.string.activity_liveprogram));
			Bundle bundle = new Bundle();
			bundle.putString("curChannelResourceCode",
					bookItem.getChannelResourceCode());
			bundle.putString("channelName", bookItem.getChannelName());
			bundle.putString("programName", bookItem.getEventName());
			if(bookItem.getVideoType() == 0){
				bundle.putInt("fmt", 1);
			}else{
				bundle.putInt("fmt", 2);
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public class EditClickListener implements OnClickListener {
		public Book bookItem;
		public Button radioButton;
		private boolean isChose = false;

		public EditClickListener(Button radioButton, Book book) {
			bookItem = book;
			this.radioButton = radioButton;
		}

		/**
		 * Only acts in edit mode. It toggles the booking in booksChosed and gives the button the
		 * same drawable that getView uses for that state: program_not_chosed when chosen,
		 * program_chosed when not.
		 */
		public void onClick(View v) {

			if (editFlag) {
				if (booksChosed.contains(bookItem)) {
					booksChosed.remove(bookItem);
					radioButton.setBackgroundResource(R.drawable.program_chosed);
					return;
				}
				if(books!=null && books.size() != 0){
					booksChosed.add(bookItem);
					radioButton
							.setBackgroundResource(R.drawable.program_not_chosed);
					return;
				}else{
					IDFToast.makeTextShort(getApplicationContext(), "暂时没有预定节目");
				}
				
			}
		}

	}

	public class BookListAdapter extends CommonAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewEpgHolder holder = new ViewEpgHolder();
			View view = mInflater.inflate(R.layout.book_list_item, null);
			holder.dateName = (TextView) view.findViewById(R.id.date);
			holder.programTime = (TextView) view
					.findViewById(R.id.program_begin_time);
			holder.eventName = (TextView) view.findViewById(R.id.event_name);
			holder.programName = (TextView) view.findViewById(R.id.program_name);
			holder.programInfo = (LinearLayout) view
					.findViewById(R.id.program_info);
			holder.choseButton = (Button) view.findViewById(R.id.program_choose);
			view.setTag(holder);
			if (editFlag) {
				holder.choseButton.setVisibility(View.VISIBLE);
			} else {
				holder.choseButton.setVisibility(View.GONE);
				holder.choseButton.setBackgroundResource(R.drawable.program_chosed);
			}
			Book bookItem = ((Book)datas.get(position));
			// The button drawable is chosen from booksChosed on every redraw, so selectAll and
			// cancel only need notifyDataSetChanged to update it.
			if (booksChosed.contains(bookItem)) {
				holder.choseButton.setBackgroundResource(R.drawable.program_not_chosed);
			}else {
			    holder.choseButton.setBackgroundResource(R.drawable.program_chosed);
			}
			
			if (bookItem != null) {
				
				if (bookItem.getBeginTime() != null) {
					// Characters 11..15 of the begin time give "HH:mm"; header rows show "00:00".
					String time1 = bookItem.getBeginTime().substring(11, 16);

					holder.programTime.setText(time1);
				}
				
				// A null userCode marks a header row from analysisBook: only the date label shows,
				// indented further while the selection buttons are visible.
				if(bookItem.getUserCode() == null){
					holder.dateName.setVisibility(View.VISIBLE);
					holder.dateName.setText(bookItem.getEventDate());  
					holder.programInfo.setVisibility(View.GONE);
					if (editFlag) {
						holder.dateName.setPadding(120, 18, 0, 18);
					}else{
						holder.dateName.setPadding(50, 18, 0, 18);
					}
					holder.programInfo.setVisibility(View.GONE); 
					view.setClickable(false);
				}else{
					holder.dateName.setVisibility(View.GONE);
				}
				// Entries that have an end time but no channel code show neither the date label
				// nor the programme details.
				if(!TextUtils.isEmpty(bookItem.getEndTime()) && bookItem.getChannelResourceCode() == null){
					holder.dateName.setVisibility(View.GONE);
					holder.programInfo.setVisibility(View.GONE); 
				}

				if (bookItem.getEventName() != null) {				    
					holder.eventName.setText(bookItem.getEventName());				  	
				}
				if (bookItem.getChannelName() != null) {
					holder.programName.setText(bookItem.getChannelName());
				} 

			    // One listener serves both the row and its button, so either click toggles the
			    // same selection.
			    EditClickListener listener = new EditClickListener(holder.choseButton, bookItem);
			    view.setOnClickListener(listener);
			    holder.choseButton.setOnClickListener(listener);
			}

			return view;
		}
	}


	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		// The back button is matched by resource id; the other buttons are compared with the ids
		// of the views found in initTitleView.
		case R.id.back_btn:
			onBackPressed();
			break;

		default:
			if (id == editAll.getId()) {
				editAll();
			} else if (id == cancelAll.getId()) {
				cancel();
			} else if (id == deleteAll.getId()) {
				deleteAll();
			} else if (id == selectAll.getId()) {
				selectAll();
			}
		}

	}

	/**
	 * Selecting all copies every entry of books into booksChosed, headers included. The next call
	 * clears the selection and toggles the button drawable back.
	 */
	protected void selectAll() {
		if(books!=null && books.size() != 0){
			booksChosed.clear();
			if (!isSelectAll) {// 全选之前
				setBtnSelect(false);
				booksChosed.addAll(books);
			} else {
				setBtnSelect(true);
			}
	
			isSelectAll = !isSelectAll;
			bookListAdapter.notifyDataSetChanged();
		}else{
			IDFToast.makeTextShort(getApplicationContext(), "暂时没有预定节目");
		}
	}

	/**
	 * Leaves edit mode: it resets the select-all state, hides the bottom bar and cancel button,
	 * shows the edit and back buttons, and clears the chosen entries.
	 */
	protected void cancel() {
		editFlag = false;
		isSelectAll = false;
		setBtnSelect(true);
		bottomLayout.setVisibility(View.GONE);
		editAll.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		cancelAll.setVisibility(View.GONE);
		if (booksChosed != null && booksChosed.size() > 0) {
			booksChosed.clear();
		}
		bookListAdapter.notifyDataSetChanged();
	}

	/**
	 * Edit mode opens only when hasBookRecord finds a real booking; otherwise a toast is shown.
	 */
	protected void editAll() {
		if(!hasBookRecord())
		{
			IDFToast.makeTextShort(getApplicationContext(), "暂时没有预定节目");
			return;
		}
		else{
			editFlag = true;
			bottomLayout.setVisibility(View.VISIBLE);
			cancelAll.setVisibility(View.VISIBLE);
			editAll.setVisibility(View.GONE);
			bookListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns true as soon as one entry has a programId that IDFTextUtil.isNull does not treat as
	 * null. analysisBook's headers set no programId.
	 */
	private boolean hasBookRecord()
	{
		boolean flag = false;
		if(books != null && books.size() > 0){
			for (Book book : books) {
			  if (!IDFTextUtil.isNull(book.getProgramId())) {
				flag = true;
				break;
			  }
			}
			
		}
		
		return flag;
	}

	/**
	 * Sends one delBook request per chosen entry with a non-blank programId; other entries send
	 * nothing. Each success runs analysisDelBook and then removes the booking from books.
	 */
	protected void deleteAll() {

		if (books != null && books.size() != 0) {
			if (booksChosed != null && booksChosed.size() > 0) {
				for (int i = 0; i < booksChosed.size(); i++) {
					final Book book = booksChosed.get(i);
					DelBookParameters parameters = new DelBookParameters();
					String programId = book.getProgramId();
					if(programId != null && !programId.trim().equals("")){
						parameters.setProgramId(programId);
						parameters.setUserCode(Session.getInstance().getUserCode());
						parameters.setUserName(Session.getInstance().getUserName());
						IDFUserCenterAgent.getInstance().delBook(parameters,
								new RequestListener() {
									@Override
									public void onComplete(BaseJsonBean jsonBean) {
										analysisDelBook(book, jsonBean);
										
										books.remove(book);
									}
				
									// On failure the booking stays in booksChosed, so
									// analysisDelBook never reaches an empty selection for this
									// round.
									public void onError(IDFError error) {
										IDFToast.makeTextShort(mContext,
												error.getRetInfo());
										IDFLog.e(error.getRet() + error.getRetInfo());
									}
				
								});
					}
				}
			} else {
				IDFToast.makeTextShort(getApplicationContext(), "请选中节目");
			}
		} else {
			IDFToast.makeTextShort(getApplicationContext(), "请选中节目");
		}
	}

	protected void analysisDelBook(Book programInfo,BaseJsonBean result) {
		if (result != null && result.getRet() == 0) {
			if (bookListAdapter != null) {
				// Day keys 0..7 are checked here.
				for(int i = 0;i < 8; i++){
					if(mmap.containsKey(i) && mmap.get(i).contains(programInfo)){
						    mmap.get(i).remove(programInfo);
							// Once a day's list holds a single entry, that entry is the header.
							// For example, a day with two bookings starts at 3 entries; after both
							// deletions it has 1, and the header is removed from the adapter, from
							// booksChosed and from the map.
							if(mmap.get(i).size() == 1){//remove data and time only
								bookListAdapter.remove(mmap.get(i).get(0));
								booksChosed.remove(mmap.get(i).get(0));
								mmap.get(i).remove(mmap.get(i).get(0));
							}
					}
				}
				// Each reply drops its entry from booksChosed. Edit mode is left and the success
				// toast shows once no chosen entries remain.
				booksChosed.remove(programInfo);
				bookListAdapter.remove(programInfo);
				bookListAdapter.notifyDataSetChanged();

			}
			// Because headers leave booksChosed when their day empties, a select-all delete can
			// still reach zero and exit edit mode.
			if (booksChosed != null && booksChosed.size() == 0) {
				cancel();
				IDFToast.makeTextShort(getApplicationContext(), "删除成功");
			}
		} else {
			IDFToast.makeTextShort(mContext, R.string.toast_cancel_fialed);
		}
	}

	/**
	 * On close, broadcasts an intent with a fixed action so any registered receiver can refresh
	 * its booking data.
	 */
	protected void onDestroy() {
        Intent updateIntent = new Intent("com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist");
        sendBroadcast(updateIntent);
		super.onDestroy();
	}

	/**
	 * Holds the row views found in getView and is set as the row's tag.
	 */
	public final class ViewEpgHolder {
		public TextView dateName;
		public TextView programTime;
		public TextView eventName;
		public TextView programName;
		public LinearLayout programInfo;
		public Button choseButton;
	}
}
