/*
 * Shows a paged list of comments for one resource and lets a logged-in user post a new one, with
 * picture codes in the text drawn as inline images. Every server reply is turned into a message
 * code and posted to mHandler, and only handleMessage updates the layout, the adapter and the
 * scroll position. The shared data list is filled page by page by getCommentData; initData and a
 * successful send restart it from page 1, while the scroll listener asks for the next page. The
 * hasSend flag, set before each request, tells handleMessage whether to jump to the top or keep
 * the reader's place.
 */
package com.galtedex.dvbott.vod.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.usercenter.util.TestingUtil;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.comment.Comment;
import com.galtedex.transport.dto.comment.CommentsJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetCommentByAssetIdParameters;
import com.galtedex.transport.requestparameters.UserCommentParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodCommentFragment extends Fragment {
  private String TAG="VodCommentFragment";
  private int objType;
  private List<Comment> data;
  private String resourceCode;
  Activity mContext;
  private LinearLayout noNetWorkLayout;
  protected int relateResourceSignNum = 0;
  /**
   * Page most recently received from the server; it is reset to 1 for a refresh or a send and
   * otherwise taken from the reply.
   */
  private int curPage = 1;
  private GridView gridExpression;
  private Dialog dialog;
  private ListView listView;
  RelativeLayout layout_2;
  TextView comment_text,sendBtn;
  private EditText inputBox;
  private ImageView inputExpression;
  /**
   * Message codes that initData and the request callbacks post to mHandler, where handleMessage
   * switches on them.
   */
  private static final int CONNECTION_TIME_OUT=100;
  private static final int CONNECTION_FAILED=101;
  private static final int CONNECTION_SUCCESS=102;
  private static final int CONNECTION_NO_NETWORK=103;
  private static final int COMMENT_SEND_OK = 104;
  private static final int COMMENT_SEND_FAILED =105;
  /**
   * Total page count reported by the last successful reply; it stays 0 until a first page arrives.
   */
  private int pageCount;
  private boolean isScorllDown = true;
  TextView errorTip;
  Button refreshbtn;
  ProgressBar loadingBar;
  /**
   * When true, the next CONNECTION_SUCCESS scrolls to the first row; when false it restores the
   * position the reader had before new rows were appended.
   */
  boolean hasSend = true;
  private DisplayMetrics dm;// 获取当前分辨率
  /**
   * Drawable ids for the ten picture buttons, filled by showExpressionGridView and read by the
   * grid's click handler.
   */
  private int[] imageIds = new int[10];
  private CommentAdapter adapter;
  
  /**
   * onCreate reads both keys from this bundle without a null check, so the fragment is meant to be
   * built through this method.
   */
  public static VodCommentFragment newInstance(String resourceCode,int objType){
	  VodCommentFragment newFragment=new VodCommentFragment();
	  Bundle bundle=new Bundle();
	  bundle.putString("resourceCode",resourceCode);
	  bundle.putInt("objType",objType);
	  newFragment.setArguments(bundle);
	  Log.e("VodCommentFragment","VodCommentFragment===>resourceCode:"+resourceCode);
	  return newFragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  mContext=this.getActivity();
	  Bundle args=this.getArguments();
	  resourceCode=args.getString("resourceCode");
	  objType=args.getInt("objType");
	  data=new ArrayList<Comment>();
	  dm = new DisplayMetrics();
	  // The screen density stored here sizes the pictures inserted into the input box.
	  mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
		  Bundle savedInstanceState) {
	 View fragview=inflater.inflate(R.layout.video_detail_comment, container, false);
	 comment_text=(TextView) fragview.findViewById(R.id.comment_text);
	 listView=(ListView) fragview.findViewById(R.id.comment_listview);
	 layout_2=(RelativeLayout) fragview.findViewById(R.id.inputLayout);
	 inputBox=(EditText) fragview.findViewById(R.id.comment_input_box);
	 inputExpression=(ImageView) fragview.findViewById(R.id.tv_expression);
	 gridExpression=(GridView) fragview.findViewById(R.id.grid_expression);
	 sendBtn=(TextView) fragview.findViewById(R.id.comment_input_btn);
	 sendBtn.setOnTouchListener(new View.OnTouchListener() {//评论发送功能
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP, so the text colour flips on press and
			// the send happens on release.
			if(event.getAction()==0){
				sendBtn.setTextColor(mContext.getResources().getColor(R.color.ThemeColor_black));
			}else if(event.getAction()==1){
				sendBtn.setTextColor(mContext.getResources().getColor(R.color.ThemeColor_bule));
				
					// Without a session the login dialog is shown instead and nothing is sent.
					if(Session.getInstance().isLogined()){
						if(!inputBox.getText().toString().trim().equals("")){
							if(gridExpression.getVisibility()==View.VISIBLE){
								gridExpression.setVisibility(View.GONE);
							}
							sendCommentData(resourceCode, objType, inputBox.getText().toString());
							// The box is cleared only once the server confirms the send, so a
							// failed send keeps the typed text.
							
						}else{
							IDFToast.makeTextShort(mContext,mContext.getResources().getString(R.string.comment_send_tip));	
						}
					}else{
						MyApplication.getInstance().gotoUserLoginDialog(mContext);
					}

			}
			// Returning true consumes every touch, so the view's own click handling never runs and
			// this listener is the only send path.
			return true;
		}
	});
	 
	 inputBox.setOnTouchListener(new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_UP){
				mContext.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

				gridExpression.setVisibility(View.GONE);
			}
			// Returning false lets the EditText still take focus and place the cursor after the
			// picture grid is hidden.
			return false;
		}
	});
	 
	 inputExpression.setOnClickListener(new View.OnClickListener() {		
		 @Override
		 public void onClick(View v) {
			if(gridExpression!=null){
				if(gridExpression.getVisibility()==View.VISIBLE)
					gridExpression.setVisibility(View.GONE);
				else{
					// The keyboard is hidden first so it does not cover the grid when the grid
					// becomes visible.
					PlayerUtils.hideKeyboard(mContext, inputBox);//隐藏键盘
					gridExpression.setVisibility(View.VISIBLE);
					showExpressionGridView();
				}	
			}
		}
	});
	 
	 noNetWorkLayout=(LinearLayout) fragview.findViewById(R.id.comment_no_network);
	 errorTip=(TextView) fragview.findViewById(R.id.comment_hint_text);
	 refreshbtn=(Button) fragview.findViewById(R.id.comment_refresh);
	 refreshbtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			initData();
		}
	});
	 loadingBar=(ProgressBar) fragview.findViewById(R.id.loading_bar);
	 // A CONNECTION_SUCCESS message builds a fresh adapter over the same data list, so this first
	 // adapter only serves until the first page is shown.
	 initData();//获取评论数据
	 adapter=new CommentAdapter(mContext, data);
	 
	 listView.setAdapter(adapter);
	 listView.setOnScrollListener(listener);
	
	return fragview;
  }
 //评论部分表情
  private void showExpressionGridView() {
	  List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	  // The names are zero-padded to three digits, e.g. i = 7 gives "galtedex_exp_007", matching the
	  // form strPattern recognises in comment text.
	  for (int i = 0; i < 10; i++) {
			// If a lookup fails, the exception is only printed and imageIds[i] keeps its earlier
			// value, which is 0 on the first call, so the grid still gets ten cells.
			try {
				int resourceId;
				if(i<10){
					Field field = R.drawable.class.getDeclaredField("galtedex_exp_00"+i);
					resourceId = Integer.parseInt(field.get(null).toString());
				}else if(i<100){
					Field field = R.drawable.class.getDeclaredField("galtedex_exp_0"+i);
					resourceId = Integer.parseInt(field.get(null).toString());
				}else{
					Field field = R.drawable.class.getDeclaredField("galtedex_exp_"+i);
					resourceId = Integer.parseInt(field.get(null).toString());
				}
				imageIds[i] =resourceId;
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", imageIds[i]);
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, listItems,
				R.layout.expression_grid_item, new String[] { "image" },
				new int[] { R.id.image });
		gridExpression.setAdapter(simpleAdapter);
		// 点击添加表情图标
		gridExpression.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// px = density * dp;
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						imageIds[arg2% imageIds.length]);
				int width = bitmap.getWidth();
				// The picture is scaled to 30 dp wide; for example, at density 2.0 aimWidth is 60
				// px, and a 120 px source gives a scale of 0.5.
				float aimWidth = 30 * dm.density;
				float scale = aimWidth / width;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap conversion = Bitmap.createBitmap(bitmap, 0, 0, width,width, matrix, true);
				ImageSpan imageSpan = new ImageSpan(mContext, conversion);
				String emoFragment="";
				if(arg2<10){
					emoFragment = "galtedex_exp_00" + arg2 ;
				}else if(arg2<100){
					emoFragment = "galtedex_exp_0"+arg2;
				}else{
					emoFragment = "galtedex_exp_"+arg2;
				}
				SpannableString spannableString = new SpannableString(emoFragment);
				// The span covers the whole code ("galtedex_exp_" plus three digits), so the image
				// replaces the text while the code itself is what gets sent.
				spannableString.setSpan(imageSpan, 0, emoFragment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The code is inserted at the cursor, so a picture can go in the middle of text
				// that is already typed.
				inputBox.getText().insert(inputBox.getSelectionStart(),spannableString);
			}
		});
	}
  /**
   * This matches galtedex_exp_000 through galtedex_exp_099 and galtedex_exp_100 through galtedex_exp_107.
   * Each match is looked up as an R.drawable field name.
   */
  private String strPattern="galtedex_exp_0[0-9]{2}|galtedex_exp_10[0-7]";
  /*
   * 评论列表适配器
   */
  class CommentAdapter extends BaseAdapter{
	  Context context;
	  LayoutInflater inflater;
	  List<Comment> data;
	  
	  public CommentAdapter(Context context,List<Comment> data) {
		  this.context=context;
		  inflater=LayoutInflater.from(context);
		  this.data=data;
	  }
	  
	@Override
	public int getCount() {
		
		return data.size();
	}
	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		CommentHolder holder;
		if(convertView==null){
			holder=new CommentHolder();
			convertView=inflater.inflate(R.layout.video_detail_comment_list_item, null);
			holder.headImage=(CustormImageView) convertView.findViewById(R.id.comment_list_item_head);
			holder.name=(TextView) convertView.findViewById(R.id.comment_list_item_name);
			holder.time=(TextView) convertView.findViewById(R.id.comment_list_item_time);
			holder.content=(TextView) convertView.findViewById(R.id.comment_list_item_content);
			convertView.setTag(holder);
		}else{
			holder=(CommentHolder) convertView.getTag();
		}
		
		String nickName=data.get(position).getUser().getNickName();
		if(nickName!=null&&!nickName.equals(""))
		{
		}
		else
		{
			nickName=data.get(position).getUserName();
			if(!IDFTextUtil.isNull(nickName))
			{
				if(TestingUtil.isMobileNO(nickName))
				{
					nickName=nickName.substring(0, 6)+"xxxx";
				}
				else if(TestingUtil.isEmail(nickName))
				{
					int divier=nickName.indexOf("@");
					nickName=nickName.substring(0, divier);
				}
			}
		}
		holder.name.setText(nickName);
		holder.time.setText(data.get(position).getCreatTime());
		holder.content.setText(data.get(position).getComment());
		// The spanned text replaces the plain text set just above, so picture codes in the comment
		// show as images.
		SpannableString spannableString=getExpressionString(context, data.get(position).getComment(), strPattern);
		holder.content.setText(spannableString);
		holder.headImage.setImageHttpUrl(data.get(position).getUser().getLogo());
		return convertView;
	}
	class CommentHolder{
		CustormImageView headImage;
		TextView name,time,content;
	}  
  }

	  /**
	   * Posts the comment for the given resource under the session's user name. On success it sets
	   * hasSend, so the reloaded list opens at the top, and posts COMMENT_SEND_OK, which clears
	   * the box and fetches page 1 again. Any other reply only shows a toast.
	   */
	  public void sendCommentData(String resourceCode,int objType,String comment){
		  UserCommentParameters parameters=new UserCommentParameters();
		  parameters.setComment(comment);
		  parameters.setObjType(objType);
		  parameters.setObjID(resourceCode);
		  parameters.setUserName(Session.getInstance().getUserName());
		  IDFUserCenterAgent.getInstance().userComment(parameters, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				super.onComplete(jsonBean);
				hideLoadingBar();
				try {
					if(jsonBean!=null){//成功获取数据
						// A reply counts as sent only when checkResult accepts it and ret is 0;
						// otherwise the server's retInfo is shown to the user.
						boolean bol=BaseJsonBean.checkResult(getActivity(), jsonBean);
						if(bol&&jsonBean.getRet()==0){
							hasSend=true;
							IDFToast.makeTextShort(getActivity(), getActivity().getString(R.string.comment_send_ok));
							mHandler.sendEmptyMessage(COMMENT_SEND_OK);
						}else
							IDFToast.makeTextShort(getActivity(),jsonBean.getRetInfo());
					}else{//获取数据失败
						IDFToast.makeTextShort(getActivity(), getActivity().getString(R.string.comment_send_failed));
					}
				} catch (Exception e) {
					// An exception inside the callback is only logged, so no message is posted and
					// the input box keeps its text.
					IDFLog.print(Log.ERROR, e.getMessage());
				}
			}
			@Override
			public void onStart() {
				super.onStart();
				showLoadingBar();
			}
			@Override
			public void onError(IDFError error) {
			    super.onError(error);
			    hideLoadingBar();
				IDFToast.makeTextShort(mContext, mContext.getString(R.string.comment_send_failed)+error.getRetInfo());
			}
		});  
	  }
  /**
   * Requests page index of the comments for the resource. curPage and pageCount change only when a
   * reply arrives, so a request that fails leaves them as they were.
   */
  public void getCommentData(String resourceCode,int index,int objType){
	  GetCommentByAssetIdParameters parameters=new GetCommentByAssetIdParameters();
	  parameters.setCurPage(index);
	  parameters.setObjID(resourceCode);
	  parameters.setObjType(objType);
	  IDFUserCenterAgent.getInstance().getCommentByAssetId(parameters, new RequestListener() {
		
		@Override
		public void onComplete(BaseJsonBean jsonBean) {
			super.onComplete(jsonBean);
			try {
				if(jsonBean!=null){//成功获取数据
					boolean bol=BaseJsonBean.checkResult(getActivity(), jsonBean);
					if(bol&&jsonBean.getRet()==0){
						CommentsJson result=(CommentsJson) jsonBean;
						pageCount=result.getPageCount();
						curPage=result.getCurPage();
						// The list is cleared when page 1 arrives. Later pages' comments are
						// appended to those already held.
						if(curPage==1)
							data.clear();
						data.addAll(result.getComments());
						// The loading bar shown in onStart is hidden by handleMessage, which hides
						// it for every message code.
						mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
					}else
						mHandler.sendEmptyMessage(CONNECTION_FAILED);
				}else{//获取数据失败
					mHandler.sendEmptyMessage(CONNECTION_FAILED);
				}
			} catch (Exception e) {
				// An exception here is only logged and no message is posted, so the layout keeps
				// whatever state it had.
				IDFLog.print(Log.ERROR, e.getMessage());
			}
		}
		
		@Override
		public void onStart() {
			super.onStart();
			 showLoadingBar();
		}
		
		@Override
		public void onError(IDFError error) {
		  super.onError(error);
		  hideLoadingBar();
		  mHandler.sendEmptyMessage(CONNECTION_FAILED);
		}
	});  
  }
	  //显示加载动画
	  public void showLoadingBar(){
		  loadingBar.setVisibility(View.VISIBLE);
	  }
	  //隐藏加载动画
	  public void hideLoadingBar(){
		  loadingBar.setVisibility(View.GONE);
	  }

	  /**
	   * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
	   * which is where every view change in this class happens.
	   */
	  Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoadingBar();
			switch (msg.what) {		
			case CONNECTION_TIME_OUT:
				layout_2.setVisibility(View.GONE);
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText((mContext.getString(R.string.request_net_work_timeout)));
				break;
			case CONNECTION_FAILED:
				layout_2.setVisibility(View.GONE);
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText((mContext.getString(R.string.get_data_fail)));
				break;
			case CONNECTION_SUCCESS:
				layout_2.setVisibility(View.VISIBLE);
				noNetWorkLayout.setVisibility(View.GONE);
				// The last visible position is read before the adapter is replaced, because
				// setting a new adapter resets the list's scroll position.
				int position=listView.getLastVisiblePosition();
				adapter=new CommentAdapter(mContext, data);
				listView.setAdapter(adapter);
				if(hasSend)
					listView.setSelection(0);
				else
					listView.setSelection(position);
				// comment_text is shown as the empty-state notice only when no comments are held.
				if(data.size()==0){
					comment_text.setVisibility(View.VISIBLE);
				}
				else
					comment_text.setVisibility(View.GONE);
				break;
			case CONNECTION_NO_NETWORK:
				layout_2.setVisibility(View.GONE);
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.check_network));
				break;
			case COMMENT_SEND_OK:
				// The list is cleared and redrawn at once, so it stays empty until page 1 comes
				// back; the page-1 reply clears it again before adding rows.
				inputBox.setText("");
				data.clear();
				curPage=1;
				getCommentData(resourceCode, curPage, objType);
				PlayerUtils.hideKeyboard(mContext, inputBox);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	  };
		  //判断当前网络是否可用
		   public void initData() {
				if (NetTransportUtil.isNetworkAvailable(getActivity())) {
					// A manual refresh or first load counts like a send, so the result is shown
					// from the top, starting again from page 1.
					hasSend=true;
					curPage=1;
					getCommentData(resourceCode, curPage, objType);
				}else{
					mHandler.sendEmptyMessage(CONNECTION_NO_NETWORK);
				}			
			}
		  /**
		   * Loads the next page when scrolling stops with the last row on screen.
		   */
		  AbsListView.OnScrollListener listener=new AbsListView.OnScrollListener() {
				
				// These values are kept from the most recent onScroll call because
				// onScrollStateChanged does not receive them.
				private int mFirstVisibleItem=0,mVisibleItemCount=0,mTotalItemCount=0;
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,  
						int visibleItemCount, int totalItemCount) {
					if(mFirstVisibleItem<firstVisibleItem)
						isScorllDown=true;
					else
						isScorllDown=false;
					mFirstVisibleItem=firstVisibleItem;
					mVisibleItemCount=visibleItemCount;
					mTotalItemCount=totalItemCount;    
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if(scrollState==0){//滑动结束
						// The last row is visible when first plus visible equals the total; for
						// example, 15 + 5 == 20 for a list of 20 rows.
						if(mFirstVisibleItem+mVisibleItemCount==mTotalItemCount){
							if(curPage<pageCount){
								// curPage is advanced when the next page arrives. hasSend=false keeps the
								// reading position when the new rows arrive.
								hasSend=false;
								getCommentData(resourceCode,curPage+1,objType);
							}else if(curPage>=pageCount){
								// With nothing left to load, curPage is held at pageCount and a
								// last-page toast is shown; for example, with pageCount 3 and
								// curPage 3 no request is made.
								curPage=pageCount;
								IDFToast.makeTextShort(mContext, R.string.is_last_page);
							}
						}
					}
				}
			};
			
			/**
			 * Builds a spannable copy of str in which every text that matches zhengze, ignoring
			 * case, is drawn as its drawable. If a matched name has no drawable field, the
			 * exception is logged and the string is returned with only the spans set before that
			 * match.
			 */
			public static SpannableString getExpressionString(Context context,String str,String zhengze){   
			    SpannableString spannableString = new SpannableString(str);
			    Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);  
			    try{ 
			        dealExpression(context,spannableString,sinaPatten,0);  
			    }catch(Exception e){   
			    	Log.e("dealExpression", e.getMessage());   
			    }   
			    return spannableString;
			}  
		/**
		 * Spans the first match that starts at or after start, then recurses from the end of that
		 * match and leaves the loop, so each level of recursion handles one picture. For example,
		 * in "hi galtedex_exp_003 ok galtedex_exp_010" the first code covers 3 to 19; the
		 * recursive call skips that match and spans the code at 23.
		 */
		public static void dealExpression(Context context, SpannableString spannableString,
				 Pattern patten, int start) throws SecurityException, NoSuchFieldException, NumberFormatException,
				 IllegalArgumentException, IllegalAccessException {
			Matcher matcher = patten.matcher(spannableString);   
			while (matcher.find()) {   
			    String key = matcher.group();   
			    // The matcher always scans from the beginning of the string, so matches before
			    // start, which are already spanned, are skipped here.
			    if(matcher.start() < start){
			        continue;   
			    }    
			    Field field = R.drawable.class.getDeclaredField(key);   
			    int resId = Integer.parseInt(field.get(null).toString());   
			    // A resource id of 0 is treated as no picture, and the loop moves on to the next
			    // match without recursing.
			    if(resId != 0){   
			        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);   
			        ImageSpan imageSpan = new ImageSpan(bitmap);   
			        int end = matcher.start() + key.length();    
			        spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   
			        // Recursion happens only when text remains after the match; a code at the very
			        // end of the string ends the chain.
			        if(end < spannableString.length()){    
			            dealExpression(context,spannableString,patten,end);   
			        }   
			        break; 
			    }  
			}
		}
}
