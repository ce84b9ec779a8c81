/*
 * Shows one channel's program guide as a list and lets the user book an upcoming program, or
 * cancel a booking, by tapping its row. newInstance stores the channel code in the arguments that
 * onCreate reads. onCreateView builds the list and asks the user center for the user's bookings,
 * while the rows come either from the host through initAdapter or from a whole-day program query.
 * A row counts as booked when its isBook flag is 1 or when books holds an entry with the same
 * channel code and begin time; the add and delete callbacks update these before redrawing through
 * EpgAdapter. "Now" is the device clock shifted by MyApplication.deltatime seconds.
 */
package com.galtedex.dvbott.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.playback.activity.PlayBackActivity;
import com.galtedex.dvbott.player.base.IPlayer;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.book.Book;
import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.DelBookParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayBackDetailEpgFragment extends Fragment {
    private static final String TAG = "PlayBackDetailEpgFragment";
    private Context mContext;
    /**
     * Rows behind the adapter; a tap reads this list at the clicked position, so it has to hold
     * the same list the adapter shows.
     */
    private ArrayList<ProgramInfo> program;
    private ListView pbEpgListView;
    private EpgAdapter mEpgAdapter;
    private String resourceCode;
    /**
     * Bookings from the last successful query; null until then, and isInBooks treats null as no
     * bookings.
     */
    private List<Book> books;
    private ProgramInfo curProgramInfo;
    private IPlayer iPlayer;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted row, or -1 for none; getView compares each position against it.
     */
    private int selectedEpgListIndex = -1;
    /**
     * Read from the arguments with a default of 1; newInstance does not put it, so it stays 1
     * unless a caller adds it.
     */
    private int fmt = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.playback_detail_epg_fragment, null);
        pbEpgListView = (ListView) view.findViewById(R.id.playback_epg_listview);

        pbEpgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored and the list redrawn before the program is read, so the
                // highlight moves even when the tap neither books nor cancels.
                selectedEpgListIndex = position;
                mEpgAdapter.notifyDataSetChanged();
                curProgramInfo = program.get(selectedEpgListIndex);

                // isBook 0 books and 1 cancels, and a row matched in books also cancels; any other
                // value ignores the tap.
                if (curProgramInfo.getIsBook() == 0 && !isInBooks(curProgramInfo)) {
                    addBook(curProgramInfo);
                } else if (1 == curProgramInfo.getIsBook() || isInBooks(curProgramInfo)) {
                    delBooks(curProgramInfo);
                }
            }
        });
        // Bookings are fetched each time the view is built, and the reply only redraws if an
        // adapter already exists, because rows may arrive later.
        searchBookList();
        return view;
    }

    /**
     * Replaces the shown rows with the given list; null or empty input is ignored and the old rows
     * stay. The adapter is created and attached on first use and reused after that. pbEpgListView
     * must already exist, so this only works after onCreateView.
     */
    public void initAdapter(ArrayList<ProgramInfo> program) {
        if (program != null && program.size() > 0) {
            this.program = program;
            if (mEpgAdapter == null) {
                mEpgAdapter = new EpgAdapter();
                pbEpgListView.setAdapter(mEpgAdapter);
            }
            mEpgAdapter.removeAllDatas();
            mEpgAdapter.addNewData(program);
        }
    }

    /**
     * Matches a program to a booking by channel code and by exact begin time string, not by
     * program id, so two strings that differ only in format count as different times.
     */
    private boolean isInBooks(ProgramInfo info) {
        if (books == null) {
            return false;
        }
        for (Book b : books) {
            if (b.getChannelResourceCode().equals(info.getChannelResourceCode())
                    && b.getBeginTime().equals(info.getBeginTime())) {
                return true;
            }
        }
        return false;
    }

    private void getTodayChannelProgram() {
        // deltatime is in seconds, hence the 1000L. With deltatime 3600 and a device clock at
        // 23:30, the shifted time is 00:30 and the formatted date is the next day.
        Date date = new Date(System.currentTimeMillis() + MyApplication.deltatime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(date);
        this.getChannelProgramData(today, resourceCode);
    }
    
    /**
     * Bundles the channel code under "resourceCode" for onCreate to read back; a fragment built
     * without arguments makes onCreate fail, so the fragment should be made here.
     */
    public static PlayBackDetailEpgFragment newInstance(String resourceCode) {
        PlayBackDetailEpgFragment playBackDetailEpgFragment = new PlayBackDetailEpgFragment();
        Bundle args = new Bundle();
        args.putString("resourceCode", resourceCode);
        playBackDetailEpgFragment.setArguments(args);
        return playBackDetailEpgFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for toasts and color lookups in the callbacks
        // and the adapter.
        mContext = getActivity();
        Bundle b = getArguments();
        resourceCode = b.getString("resourceCode");
        fmt = b.getInt("fmt", 1);
    }

    /**
     * Requests the channel's programs from 00:00:00 to 23:59:59 of the given date, asking for one
     * page of up to 10000 rows so a whole day comes back in a single reply. On a reply with ret 0
     * and a non-empty list, the rows and adapter contents are replaced; other replies leave the
     * adapter as it was.
     */
    private void getChannelProgramData(String dateStr, String curChannelResourceCode) {
        GetChannelProgramParameters parameters = new GetChannelProgramParameters();
        IDFLog.d(TAG, "dateStr:" + dateStr + "$$curChannelResourceCode:" + curChannelResourceCode);
        parameters.setBeginTime(dateStr + " 00:00:00");
        parameters.setEndTime(dateStr + " 23:59:59");
        parameters.setPageSize(10000);
        parameters.setCurPage(1);
        parameters.setUserName(Session.getInstance().getUserName());
        parameters.setUserCode(Session.getInstance().getUserCode());
        parameters.setChannelResourceCode(curChannelResourceCode);

        IDFMsisAgent.getInstance().getChannelProgram(parameters, new RequestListener() {

            @Override
            public void onComplete(BaseJsonBean result) {
                if (result != null && result.getRet() == 0) {
                    ProgramInfosJson jsonBeans = (ProgramInfosJson) result;
                    program = jsonBeans.getProgram();
                    if (program != null && program.size() > 0) {
                        if (mEpgAdapter == null) {
                            mEpgAdapter = new EpgAdapter();
                            pbEpgListView.setAdapter(mEpgAdapter);
                        }
                        mEpgAdapter.removeAllDatas();
                        mEpgAdapter.addNewData(program);
                    }
                }
            }
        });
    }

    /**
     * Queries the user's bookings. A reply with ret 0 replaces books and redraws, any other reply
     * only logs, and a transport error is logged and passed to the base listener.
     */
    private void searchBookList() {
        QueryBookParameters parameters = new QueryBookParameters();
        parameters.setUserCode(Session.getInstance().getUserCode());
        parameters.setUserName(Session.getInstance().getUserName());

        IDFUserCenterAgent.getInstance().queryBook(parameters, new RequestListener() {

            @Override
            public void onComplete(BaseJsonBean result) {
                if (result != null && result.getRet() == 0) {
                    BooksJson jsonBeans = (BooksJson) result;
                    books = jsonBeans.getBooks();
                    if (mEpgAdapter != null) {
                        mEpgAdapter.notifyDataSetChanged();

                    }

                } else {
                    IDFLog.e("cannot get book at playbackdetailepgfragment");
                }
            }

            @Override
            public void onError(IDFError retCode) {
                IDFLog.e(TAG + "==>searchBookList:" + retCode.getRetInfo());
                super.onError(retCode);
            }

        });

    }

    /**
     * Cancels by program id alone, while the local cleanup in analysisDelBook matches by channel
     * code and begin time.
     */
    private void delBooks(final ProgramInfo programInfo) {
        DelBookParameters parameters = new DelBookParameters();
        parameters.setProgramId(programInfo.getProgramId());
        parameters.setUserCode(Session.getInstance().getUserCode());
        parameters.setUserName(Session.getInstance().getUserName());
        IDFUserCenterAgent.getInstance().delBook(parameters, new RequestListener() {

            @Override
            public void onComplete(BaseJsonBean result) {
                analysisDelBook(programInfo, result);
            }

            @Override
            public void onError(IDFError retCode) {
                IDFToast.makeTextShort(mContext, retCode.getRetInfo());
                IDFLog.print(Log.ERROR, retCode.getRet() + retCode.getRetInfo());
            }

        });
    }

    /**
     * On success both booking sources are cleared: the row's flag goes to 0, and the first
     * matching entry is removed from books, with the break ending the loop before the shifted
     * indexes are read. If the entry stayed, isInBooks would keep showing the row as booked. A
     * null or non-zero reply shows a toast and changes nothing.
     */
    protected void analysisDelBook(ProgramInfo tempProgramInfo, BaseJsonBean result) {
        if (result == null || result.getRet() != 0) {
            IDFToast.makeTextShort(mContext, R.string.toast_cancel_fialed);
        } else {
            tempProgramInfo.setIsBook(0);
            if (books != null) {
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).getChannelResourceCode()
                            .equals(tempProgramInfo.getChannelResourceCode())
                            && books.get(i).getBeginTime().equals(tempProgramInfo.getBeginTime())) {
                        books.remove(i);
                        break;
                    }
                }
            }
            if (mEpgAdapter != null) {
                mEpgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A user who is not logged in gets the dialog from Utility.showDialog, and no request is sent.
     */
    private void addBook(final ProgramInfo programInfo) {
        Session mSession = Session.getInstance();
        if (!mSession.isLogined()) {
            Utility.showDialog(mContext);
        } else {
            AddBookParameters parameters = new AddBookParameters();
            parameters.setChannelResourceCode(programInfo.getChannelResourceCode());
            parameters.setProgramId(programInfo.getProgramId());

            parameters.setUserName(mSession.getUserName());
            parameters.setUserCode(mSession.getUserCode());

            IDFUserCenterAgent.getInstance().addBook(parameters, new RequestListener() {

                @Override
                public void onStart() {

                    super.onStart();
                }

                @Override
                public void onComplete(BaseJsonBean result) {

                    analysisAddBook(programInfo, result);
                }

                @Override
                public void onError(IDFError retCode) {
                    IDFToast.makeTextShort(mContext, retCode.getRetInfo());
                    IDFLog.print(Log.ERROR, retCode.getRet() + retCode.getRetInfo());
                }

            });
        }
    }

    /**
     * Success sets only the row's flag to 1 and leaves books alone; the flag by itself is enough
     * for getView and the click handler to treat the row as booked.
     */
    protected void analysisAddBook(ProgramInfo tempProgramInfo, BaseJsonBean result) {
        if (result == null || result.getRet() != 0) {
            IDFToast.makeTextShort(mContext, R.string.toast_not_book_program);
        } else {
            tempProgramInfo.setIsBook(1);
            if (mEpgAdapter != null) {
                mEpgAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Builds each row from the ProgramInfo at that position in the inherited datas list: time
     * text, name, a state label chosen from the shifted clock, and a highlight for the selected
     * row.
     */
    public class EpgAdapter extends CommonAdapter {

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewEpgHolder viewHolder;
            // Recycled rows keep their holder in the view tag, so the view lookups run only when a
            // row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewEpgHolder();
                convertView = inflater.inflate(R.layout.playback_epg_list, null);
                viewHolder.whole = (RelativeLayout) convertView.findViewById(R.id.epg_back_linearlayout);
                viewHolder.epgStartTime = (TextView) convertView.findViewById(R.id.epgStartTime);
                viewHolder.epgProgrameName = (TextView) convertView.findViewById(R.id.epgProgrameName);
                viewHolder.epgItemstate = (TextView) convertView.findViewById(R.id.epg_item_state);
                viewHolder.layStates = (TextView) convertView.findViewById(R.id.epg_item_state);
                // The layout's own state colors are saved once, so each bind can restore them
                // before choosing a new color.
                viewHolder.defaultStateColors = viewHolder.epgItemstate.getTextColors();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewEpgHolder) convertView.getTag();
            }

            ProgramInfo mProgramInfo = (ProgramInfo) datas.get(position);
            String EventDate = mProgramInfo.getEventDate();

            String beginTime = mProgramInfo.getBeginTime();
            String endTime = mProgramInfo.getEndTime();
            // For a "yyyy-MM-dd HH:mm:ss" string, characters 11 to 15 are the HH:mm part. If
            // either string is shorter or null, the exception is swallowed and the values are left
            // as they were.
            try {
                beginTime = beginTime.substring(11, 16);
                endTime = endTime.substring(11, 16);
            } catch (Exception e) {
            }
            if (MyApplication.packageType == PackageType.TOPWAY_PAD) {
                // TOPWAY_PAD shows the begin time from its third character up to the seconds,
                // which for that format gives yy-MM-dd HH:mm.
                viewHolder.epgStartTime.setText(mProgramInfo.getBeginTime().substring(2, 16));
            } else {
                viewHolder.epgStartTime.setText(EventDate + "  " + beginTime + "-" + endTime);
            }
            viewHolder.epgProgrameName.setText(mProgramInfo.getEventName());

            // The label depends on where now falls against the program: after the end it offers
            // look back, inside [begin, end) it shows live, and before the start it shows book or
            // booked. For example, a program from 10:00 to 11:00 shows live when viewed at 10:30
            // and look back when viewed at 11:05.
            long begintimes = Utility.dealTimeToMillis(mProgramInfo.getBeginTime());
            long endtimes = Utility.dealTimeToMillis(mProgramInfo.getEndTime());
            long nowtimes = System.currentTimeMillis() + MyApplication.deltatime * 1000L;
            // Recycled rows may carry a previous color, so the default is restored before the
            // branches set one.
            viewHolder.epgItemstate.setTextColor(viewHolder.defaultStateColors);
            if (nowtimes > endtimes) {
                viewHolder.epgItemstate.setText(R.string.look_back);
            } else if (begintimes <= nowtimes && nowtimes < endtimes) {
                viewHolder.epgItemstate.setText(R.string.play_on_live);
            } else if (begintimes >= nowtimes) {
                if (mProgramInfo.getIsBook() == 0) {
                    viewHolder.epgItemstate.setText(R.string.book);
                } else if (1 == mProgramInfo.getIsBook()) {
                    viewHolder.epgItemstate.setText(R.string.booked);
                }
                // A match in books wins over the flag and also colors the label with the theme
                // color.
                if (isInBooks(mProgramInfo)) {
                    viewHolder.epgItemstate.setText(R.string.booked);
                    viewHolder.epgItemstate.setTextColor(mContext.getResources().getColor(R.color.fly_theme_color1));
                }
            }
            // Outside TOPWAY_PAD, the selected row gets a highlight background and a theme-colored
            // label. Other rows get the plain background and a black label, which replaces any
            // color set above.
            if (selectedEpgListIndex == position && selectedEpgListIndex >= 0) {
                if (MyApplication.packageType != PackageType.TOPWAY_PAD) {
                    viewHolder.whole.setBackgroundColor(Color.parseColor("#e3e8eb"));
                    viewHolder.epgItemstate.setTextColor(mContext.getResources().getColor(R.color.fly_theme_color1));
                }
                viewHolder.epgProgrameName.setSelected(true);
            } else {
                if (MyApplication.packageType != PackageType.TOPWAY_PAD) {
                    viewHolder.whole.setBackgroundColor(Color.parseColor("#edf1f3"));
                    viewHolder.epgItemstate.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                viewHolder.epgProgrameName.setSelected(false);
            }
            return convertView;
        }

        public void goToPlay(String resourceCode, String programAssetId, int playType,
                long begintime, long endtime, String programtitle, int playTime, int fmt) {

        }

        public void goToPlay(String resourceCode, int playType, long begintime, long endtime, String programtitle,
                int playTime, int fmt) {

        }

        /**
         * Views of one row, kept in its tag between binds.
         */
        class ViewEpgHolder {
            public RelativeLayout whole;
            public TextView epgStartTime, layStates;
            public TextView epgProgrameName;
            public TextView epgItemstate;
            public ColorStateList defaultStateColors;
        }
    }

    /**
     * Keeps the activity as the player when IDFTextUtil.isNull reports it present; the assignment
     * to an IPlayer field compiles because PlayBackActivity is an IPlayer.
     */
    public void setPlayer(PlayBackActivity activity) {
        if (!IDFTextUtil.isNull(activity)) {
            this.iPlayer = (PlayBackActivity) activity;
        }
    }


}
