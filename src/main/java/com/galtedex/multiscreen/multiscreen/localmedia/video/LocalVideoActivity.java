/*
 * Lists the device's external-storage videos, sorted by title, and opens a player activity for the
 * tapped one. A background thread queries the MediaStore and posts each row as a message to
 * mHandler. The handler appends the row to three parallel lists and to the adapter, then refreshes
 * the ListView. A tap sends the chosen url and title, the whole url and name lists, and the index
 * to the player. onDestroy sets shutDown so the loader stops posting rows.
 */
package com.galtedex.multiscreen.multiscreen.localmedia.video;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Media;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends Fragment {
	private static final String TAG = LocalVideoActivity.class.getName();
	private Context mContext;
	private ListView listView;
	private ArrayList<String> nameList;
	private ArrayList<String> uriList;
	private ArrayList<String> durationList;
	private Video_List_Adatpter mAdatpter;
	private ContentResolver cr;
	/**
	 * Position of the last tapped row, used to index uriList and nameList.
	 */
	private int currentIndex;
	/**
	 * Read by the loader thread after each row; once true the do-while stops posting.
	 */
	private boolean shutDown = false;
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.local_video_activity, container, false);
		// Reset so the loader started in setup is not stopped by an earlier shutdown request.
		shutDown = false;
		// Needs the fragment to be attached, since the content resolver and the adapter's inflater
		// both come from this context.
		mContext = getActivity();
		cr = mContext.getContentResolver();
		setup(fragView);
		return fragView;
	}

	private void setup(View fragView) {
		listView = ((ListView) fragView.findViewById(R.id.local_video));
		// Filled in cursor order on the handler's thread, so index i in all three lists refers to
		// the same video.
		nameList = new ArrayList<String>();
		uriList = new ArrayList<String>();
		durationList = new ArrayList<String>();
		init_view();
		init_video();
	}

	private void init_view() {
		mAdatpter = new Video_List_Adatpter(mContext);
		listView.setAdapter(mAdatpter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentIndex = position;
				Intent mIntent = new Intent();
				mIntent.setAction(getString(R.string.activity_videoplayer));
				mIntent.putExtra("sourceType", 3);
				// The adapter position matches the list index because each handler message appends
				// to the adapter and to these lists together.
				mIntent.putExtra("playUrl", uriList.get(currentIndex));
				mIntent.putExtra("assertTitle", nameList.get(currentIndex));
				// The whole lists and the tapped index go with the selected item, so the receiving
				// activity knows the other videos and where this one sits among them.
				mIntent.putExtra("show_uriList", uriList);
				mIntent.putExtra("show_nameList", nameList);
				mIntent.putExtra("show_current", currentIndex);
				startActivity(mIntent);
			}
		});
	}

	private void init_video() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread and fetches every column, sorted by the title column.
				Cursor mCursor = cr.query(Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
				// With no cursor or no rows nothing is posted and the list stays empty.
				if (mCursor == null || mCursor.getCount() <= 0) {
					if (mCursor != null) {
						mCursor.close();
					}
					return;
				}
				if (mCursor.moveToFirst()) {
					String videoName;
					String durationString;
					String uriString;
					// Column indexes are resolved once before the loop; a missing column throws
					// IllegalArgumentException on this worker thread.
					int title_column = mCursor.getColumnIndexOrThrow(Media.TITLE);
					int duration_column = mCursor.getColumnIndexOrThrow(Media.DURATION);
					// Fails early if the album column is missing
					mCursor.getColumnIndexOrThrow(Media.ALBUM);
					int path_column = mCursor.getColumnIndexOrThrow(Media.DATA);
					do {
						videoName = mCursor.getString(title_column);
						// The MediaStore duration is in milliseconds and becomes "mm:ss" text
						// here.
						durationString = int_to_time_format(mCursor.getInt(duration_column));
						uriString = mCursor.getString(path_column);
						IDFLog.d(TAG, "songs duration-->" + mCursor.getInt(duration_column));
						Message message;
						// Order is name, duration, uri; the handler reads a[0], a[1] and a[2] by
						// these positions.
						String[] a = { videoName, durationString, uriString };
						// obtainMessage takes a pooled Message bound to mHandler, and sendToTarget
						// queues it on that handler's looper.
						message = mHandler.obtainMessage();
						message.what = 1;
						message.obj = a;
						message.sendToTarget();
					} while (mCursor.moveToNext() && !shutDown);
				}
				if (mCursor != null) {
					mCursor.close();
				}
			}
		}).start();
	}

	/**
	 * Converts milliseconds to "mm:ss", dropping the sub-second part; e.g. 125000 gives 125 s,
	 * minute 2, second 5, so "02:05"; 45000 gives "00:45"; minutes are not capped, so 3723000
	 * gives "62:03".
	 */
	private String int_to_time_format(int time) {
		String format_time;
		int cache = time / 1000;
		if (cache >= 60) {
			int second = cache % 60;
			int minute = cache / 60;
			String cache_second;
			if (second >= 10) {
				cache_second = second + "";
			} else {
				cache_second = "0" + second;
			}
			String cache_minute;
			if (minute >= 10) {
				cache_minute = minute + "";
			} else {
				cache_minute = "0" + minute;
			}
			format_time = cache_minute + ":" + cache_second;
		} else {
			String cache_time;
			if (cache >= 10) {
				cache_time = cache + "";
			} else {
				cache_time = "0" + cache;
			}
			format_time = "00:" + cache_time;
		}
		return format_time;
	}

	/**
	 * Holds its own name and duration lists, which shadow the fragment's fields of the same names;
	 * rows are added only through addToList.
	 */
	private class Video_List_Adatpter extends BaseAdapter {
		List<String> nameList = new ArrayList<String>();
		List<String> durationList = new ArrayList<String>();
		Context mContext;

		public Video_List_Adatpter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			if (nameList == null || nameList.isEmpty()) {
				return 0;
			}
			return nameList.size();
		}

		/**
		 * Callers must call notifyDataSetChanged afterwards, as the handler does.
		 */
		public void addToList(String name, String duration) {
				nameList.add(name);
				durationList.add(duration);
		}
		@Override
		public Object getItem(int position) {
			return nameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			// Inflates a row once and caches its text views in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.local_video_item, null);
				mHolder.video_name = (TextView) convertView.findViewById(R.id.video_name);
				mHolder.video_time = (TextView) convertView.findViewById(R.id.video_time);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			if (nameList.get(position) != null) {
				mHolder.video_name.setText(nameList.get(position));
				mHolder.video_time.setText(durationList.get(position));
			}
			return convertView;
		}

		class ViewHolder {
			ImageView video_poster;
			TextView video_name;
			TextView video_time;
		}
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * list and adapter changes happen there rather than on the loader thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				String[] a = (String[]) msg.obj;
				nameList.add(a[0]);
				uriList.add(a[2]);
				durationList.add(a[1]);
				mAdatpter.addToList(a[0], a[1]);
				mAdatpter.notifyDataSetChanged();
			}
		}
	};
	@Override
	public void onDestroy() {
		// Signals the loader thread to stop after its current row.
		shutDown = true;
		super.onDestroy();
	}
}
