/*
 * Shows the signed-in user's profile (nickname, signature, phone, email, avatar and bound card
 * number) and lets the user edit each field, replace the avatar from the camera or gallery, bind
 * or unbind a card by scanning a QR code, and log out. The profile comes from the launching intent
 * or is fetched through IDFManager, which posts it back to mHandler; showUserInfo copies it into
 * fields, fills the views and downloads the avatar on a worker thread that also reports through
 * mHandler. Each edit opens another activity for a result, and onActivityResult updates the
 * matching field before modifyUserInfo sends every profile field to the server. The isShow flag
 * records whether the avatar chooser panel is up, and while it is, most other taps are ignored.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.Base64Encoder;
import com.galtedex.dvbott.util.ImageUtilImpl;
import com.galtedex.dvbott.util.MyFileUtils;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.UserInfo;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.ModAccountOldPasswordParameters;
import com.galtedex.transport.requestparameters.ModUserParameters;
import com.galtedex.transport.tianwei.requestparameters.AccountBindParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserMessageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the edit screens, matched again in onActivityResult; they differ from the
	 * camera (2) and gallery (3) codes below so each result can be told apart.
	 */
	public static final int CHANGE_USERNAME = 4;

	public static final int CHANGE_USER_SIGN = 5;

	public static final int CHANGE_MOBILE = 6;

	public static final int CHANGE_MAIL = 7;

	public static final int CHANGE_CODE = 8;

	private CustormImageView userImageLogo;

	private TextView userNameTextView;

	private TextView userSexTextView;

	private TextView userSignTextView;

	private TextView userMobileTextView;

	private TextView userMailTextView;

	private Button exitLoginButton;

	private RelativeLayout userLogoLayout;

	private RelativeLayout userImageLayout;

	private RelativeLayout userNameLayout;

	private RelativeLayout userSexLayout;

	private RelativeLayout userSignLayout;

	private RelativeLayout userMobileLayout;

	private RelativeLayout userMailLayout;

	private RelativeLayout modifyUserCodeLayout;

	private ImageView userBackDarkImage;

	private TextView selectFromCamera;

	private TextView selectFromAlbums;

	private Button cancelSelectUserImage;

	private final int RESULT_CAPTURE_IMAGE = 2;

	private final int RESULT_ACTION_IMAGE = 3;

	/**
	 * True only between showSelectUserImageLayout and hideSelectUserImageLayout; onClick and
	 * onKeyDown check it to block edits or to close the panel first.
	 */
	private boolean isShow = false;

	/**
	 * Avatar file written by the camera or gallery flow; after a successful update, modifyUserInfo
	 * shows it and copies its path into logoPath.
	 */
	private File userImageFile;

	private String logo = "";

	private String userName = "";

	private String nickname = "";

	private String sign = "";

	private String email = "";

	private String phone = "";

	private File tempFile;

	private UserInfo userinfo;

	private TextView titleTextView;

	/**
	 * Returned to the caller as the "imageUrl" extra when the user leaves through the back button,
	 * title or back key.
	 */
	protected String logoPath = "";
	
	/**
	 * Seeded with the user name in showUserInfo and replaced by the value the password screen
	 * returns; it is passed to that screen and used by modifyUserPwd.
	 */
	private String oldpassword;
	
	private String newpassword;
	
	/**
	 * Sent as the logo in every modUser call: the server URL after loading, the Base64 text of the
	 * new avatar file after a picture is chosen, or "" after a text field edit.
	 */
	private String logoUrl;

	private Button bindCaCardBtn;

	private TextView bindCardNo;

	/**
	 * Operation types for accountBind: 1 binds the scanned card, 0 unbinds the current one.
	 */
	private final int BING_ACCOUNT = 1;

	private final int UNBING_ACCOUNT = 0;

	private String qrCode;

	private static final String IMAGE_PATH = Contant.ROOT_ADDR;
	/**
	 * Message codes for mHandler; they must differ from IDFManager.GET_USER_INFO_COMPLETE because
	 * all three are case labels in one switch. HIDE is also reused as the result code for
	 * setResult.
	 */
	private static final int LOADIMAGE_COMPLETE = 0;
	private static final int HIDE = 1;
	
	
	/**
	 * Run by modifyUserInfo when the server rejects an update or the request errors, so the caller
	 * can put the old field value and its text back.
	 */
	private static interface IRollBack  {
		void rollBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_message_layout);
		super.onCreate(savedInstanceState);
		// When the caller passes no profile, it is fetched asynchronously and arrives later in
		// mHandler as GET_USER_INFO_COMPLETE.
		userinfo = (UserInfo) getIntent().getSerializableExtra("user_info");
		if (userinfo == null) {
			getUserInfo();
		} else {
			showUserInfo();
		}

	}

	/**
	 * Sets up the top bar with only the back button and title, and registers this activity as the
	 * click listener for each profile row, the chooser panel and the bind button; the sex row is
	 * hidden.
	 */
	@Override
	protected void initView() {
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		titleTextView = (TextView) topbar.findViewById(R.id.back_title_text);
		titleTextView.setText(R.string.user_info);
		titleTextView.setOnClickListener(this);
		titleTextView.setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);
		topbar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_top_background));
		userLogoLayout = (RelativeLayout) findViewById(R.id.user_logo_choose);

		userImageLayout = (RelativeLayout) findViewById(R.id.user_image_info);
		userImageLayout.setOnClickListener(this);

		userImageLogo = (CustormImageView) findViewById(R.id.user_image_logo);

		userNameLayout = (RelativeLayout) findViewById(R.id.user_name_info);
		userNameLayout.setOnClickListener(this);
		userNameTextView = (TextView) findViewById(R.id.user_name_textview);

		userSignLayout = (RelativeLayout) findViewById(R.id.user_sign_info);
		userSignLayout.setOnClickListener(this);
		userSignTextView = (TextView) findViewById(R.id.user_sign_textview);

		userSexLayout = (RelativeLayout) findViewById(R.id.user_sex_info);
		userSexLayout.setOnClickListener(this);
		userSexLayout.setVisibility(View.GONE);
		userSexTextView = (TextView) findViewById(R.id.user_sex_textview);

		userMobileLayout = (RelativeLayout) findViewById(R.id.user_mobile_info);
		userMobileLayout.setOnClickListener(this);
		userMobileTextView = (TextView) findViewById(R.id.user_mobile_textview);

		userMailLayout = (RelativeLayout) findViewById(R.id.user_mail_info);
		userMailLayout.setOnClickListener(this);
		userMailTextView = (TextView) findViewById(R.id.user_mail_textview);

		modifyUserCodeLayout = (RelativeLayout) findViewById(R.id.user_code_info);
		modifyUserCodeLayout.setOnClickListener(this);

		exitLoginButton = (Button) findViewById(R.id.exit_login_button);
		exitLoginButton.setOnClickListener(this);
		bindCaCardBtn = (Button) findViewById(R.id.bind_ca_card);
		bindCardNo = (TextView) findViewById(R.id.bind_ca_card_no);

		userBackDarkImage = (ImageView) findViewById(R.id.dark_background);
		userBackDarkImage.setOnClickListener(this);

		selectFromCamera = (TextView) findViewById(R.id.selec_from_camera);
		selectFromCamera.setOnClickListener(this);
		selectFromAlbums = (TextView) findViewById(R.id.selec_from_photosAlbum);
		selectFromAlbums.setOnClickListener(this);
		cancelSelectUserImage = (Button) findViewById(R.id.cancel_selec_user_image);
		cancelSelectUserImage.setOnClickListener(this);

		bindCardNo.setVisibility(View.VISIBLE);
		bindCaCardBtn.setVisibility(View.VISIBLE);
		bindCaCardBtn.setOnClickListener(this);		
	}

	/**
	 * Sends userName with oldpassword and newpassword. On ret 0 it stores the new password in
	 * Session, which bindCard later reads. Otherwise it shows the server's retInfo, or a fixed
	 * message when there is no result.
	 */
	public void modifyUserPwd() {
		final ModAccountOldPasswordParameters parameters = new ModAccountOldPasswordParameters();
		parameters.setUserName(userName);
		parameters.setOldPassword(oldpassword);
		parameters.setNewPassword(newpassword);
		IDFUserCenterAgent.getInstance().modAccountOldPassword(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean result) {
						if (result != null && result.getRet() == 0) {
							IDFToast.makeTextShort(mActivity,
									R.string.password_modify_success);
							Session.getInstance().setPassWord(newpassword);
						} else {
							String tips = getString(R.string.password_modify_failed);
							if (result != null) {
								tips = result.getRetInfo();
							}
							IDFToast.makeTextLong(mActivity,tips);
						}
					}
				});
	}

	public void modifyUserInfo() {
		modifyUserInfo(null);
	}

	
	/**
	 * Sends all profile fields in one request, so a caller must first set the changed field (and
	 * logoUrl) and then call this. On success, an existing userImageFile becomes the avatar
	 * background and its path goes to logoPath. On failure the server text is only logged, a fixed
	 * toast is shown, and rollBack runs if given; onError also runs rollBack.
	 */
	public void modifyUserInfo(final IRollBack rollBack) {
		this.showLoading();
		ModUserParameters parameters = new ModUserParameters();
		parameters.setUserName(this.userName);
		parameters.setNickName(this.nickname);
		parameters.setLogo(this.logoUrl);
		parameters.setSign(this.sign);
		parameters.setEmail(this.email);
		parameters.setPhone(this.phone);
		parameters.setRemark("");
		IDFUserCenterAgent.getInstance().modUser(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean result) {
						UserMessageActivity.this.hideLoading();
						if (result != null && result.getRet() == 0) {
							if (userImageLogo != null && userImageFile != null
									&& userImageFile.exists()) {
								userImageLogo.setImageDrawable(null);
								userImageLogo.setBackgroundDrawable(Drawable.createFromPath(userImageFile.getAbsolutePath()));
							}
							IDFToast.makeTextShort(mActivity,R.string.modify_user_info_success);
							if(userImageFile != null) {
								logoPath = userImageFile.getAbsolutePath();
							}
						}else {
							String tips = getString(R.string.modify_user_info_failed);
							if(result != null ) {
								tips = result.getRetInfo();
							}
							Log.e("userMessage", tips);
							if(rollBack != null) {
								rollBack.rollBack();
							}
							IDFToast.makeTextLong(mActivity,"修改用户信息失败");
						}
					}
		
					@Override
					public void onError(IDFError error) {
						hideLoading();
						if(rollBack != null) {
							rollBack.rollBack();
						}
						super.onError(error);
					}
				});
	}

	private void getUserInfo() {
		IDFManager.getUserInfo(mActivity, mHandler);
	}
	
	/**
	 * Created on the main thread as a field of the activity, so its messages run there; the avatar
	 * thread and IDFManager post to it instead of touching views directly.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADIMAGE_COMPLETE:
				// A null bitmap falls back to the default avatar image.
				if(msg.obj != null){
					userImageLogo.setImageDrawable(null);
					userImageLogo.setBackgroundDrawable( new BitmapDrawable((Bitmap)msg.obj));
				}else{
					userImageLogo.setBackgroundResource(R.drawable.user_info_default_image);
				}
				break;
			
			case IDFManager.GET_USER_INFO_COMPLETE:
				userinfo = (UserInfo) msg.obj;
				if(userinfo != null){
					showUserInfo();
				}
				break;
				
			// Sent 1000 ms after the slide-down starts, matching the animation length.
			// clearAnimation is needed because fillAfter keeps the panel in its moved position
			// until the animation is cleared.
			case HIDE:
				userLogoLayout.clearAnimation();
				userLogoLayout.setVisibility(View.INVISIBLE);		
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * Copies the profile into fields and views, then, if a logo URL exists, starts a thread that
	 * downloads it at 100 dp square. A downloaded image is cached locally under the session user
	 * name; a failed download falls back to that cache. Only a non-null bitmap is posted as
	 * LOADIMAGE_COMPLETE.
	 */
	private void showUserInfo() {
		userName = userinfo.getUserName();
		nickname = userinfo.getNickName();
		email = userinfo.getEmail();
		phone = userinfo.getPhone();
		sign = userinfo.getSign();
		// Seeds oldpassword with the user name.
		oldpassword = userinfo.getUserName();
		setViewInfo();
		logoUrl = userinfo.getLogo();
		if(!IDFTextUtil.isNull(logoUrl)){
			new Thread() {
			
				public void run() {
					Bitmap logoBitmap = ImageUtilImpl.downloadBitmap(logoUrl, PlayerUtils.Dp2Px(mActivity, 100), PlayerUtils.Dp2Px(mActivity, 100));				
					if (logoBitmap == null) {
						logoBitmap = MyFileUtils.getHeadImageFromLocal(Session
								.getInstance().getUserName());
					}else {
						MyFileUtils.saveHeadImageToLocal(logoBitmap, Session.getInstance().getUserName());
					}
					if (logoBitmap != null) {
						Message msg=new Message();
						msg.what = LOADIMAGE_COMPLETE;
						msg.obj = logoBitmap;
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		
		}
	}

	/**
	 * Refreshes the text views from the fields and reads the bound card number from Session: if
	 * one exists, it is shown and the button offers unbinding; otherwise the number is hidden and
	 * the button offers binding. Called after every accepted result and after each bind reply.
	 */
	private void setViewInfo() {
		
		userSignTextView.setText(sign);
		userMailTextView.setText(email);
		userMobileTextView.setText(phone);
		userNameTextView.setText(nickname);
		String bindDeviceNo = Session.getInstance().getDeviceNo();
		if (!IDFTextUtil.isNull(bindDeviceNo)) {
			bindCardNo
					.setText(UserMessageActivity.this.getString(R.string.bind_card_no,bindDeviceNo));
			bindCardNo.setVisibility(View.VISIBLE);
			bindCaCardBtn.setText(getString(R.string.unbind_ca_card));

		} else {
			bindCardNo.setVisibility(View.GONE);
			bindCaCardBtn.setText(getString(R.string.bind_ca_card));

		}
	}

	@Override
	protected void findView() throws Exception {

	}

	@Override
	protected void setListener() throws Exception {

	}

	/**
	 * All edit rows, the bind button and logout do nothing while isShow is true, so the chooser
	 * must be dismissed first; the chooser's own buttons and the back controls always work.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.back_title_text:
		case R.id.back_btn:
			// Returns logoPath as "imageUrl" with result code HIDE (1) before going back.
			Intent intent = getIntent();
			intent.putExtra("imageUrl", logoPath);
			setResult(HIDE, intent);
			onBackPressed();
			break;

		case R.id.user_image_info:
			showSelectUserImageLayout();
			break;

		case R.id.user_name_info:
			if(!isShow)
			{
				Intent userNameIntent = new Intent();
				userNameIntent.setAction(getString(R.string.activity_usernamechanage));
				Bundle userNameBundle = new Bundle();
				userNameBundle.putString("username", nickname);
				userNameIntent.putExtras(userNameBundle);
				startActivityForResult(userNameIntent, CHANGE_USERNAME);
			}
			break;

		case R.id.user_sign_info:
			if(!isShow)
			{
				Intent userSignIntent = new Intent();
				userSignIntent.setAction(getString(R.string.activity_usersignchange));
				Bundle userSignBundle = new Bundle();
				userSignBundle.putString("usersign", sign);
				userSignIntent.putExtras(userSignBundle);
				startActivityForResult(userSignIntent, CHANGE_USER_SIGN);
			}
			break;

		// The branch is empty, and the row is hidden in initView.
		case R.id.user_sex_info:
			if(isShow)
			{
				
			}
			break;
			
		case R.id.user_mobile_info:
			if(!isShow)
			{
				Intent userMobileIntent = new Intent();
				userMobileIntent.setAction(getString(R.string.activity_usermobilechange));
				Bundle userMobileBundle = new Bundle();
				userMobileBundle.putString("usermobile", phone);
				userMobileIntent.putExtras(userMobileBundle);
				startActivityForResult(userMobileIntent, CHANGE_MOBILE);
			}
			break;

		case R.id.user_mail_info:
			if(!isShow)
			{
				Intent userMailIntent = new Intent();
				userMailIntent.setAction(getString(R.string.activity_userchangemail));
				Bundle userMailBundle = new Bundle();
				userMailBundle.putString("usermail", email);
				userMailIntent.putExtras(userMailBundle);
				startActivityForResult(userMailIntent, CHANGE_MAIL);
			}			
			break;

		case R.id.user_code_info:
			if(!isShow)
			{
				Intent userCodeIntent = new Intent();
				userCodeIntent.setAction(getString(R.string.activity_userchangepassword));
				Bundle userCodeBundle = new Bundle();
				userCodeBundle.putString("oldpassword", oldpassword);
				userCodeIntent.putExtras(userCodeBundle);
				startActivityForResult(userCodeIntent, CHANGE_CODE);
			}
			break;

		// With no bound card, the QR scanner opens and its result comes back as
		// Contant.RESULT_BIND_QR_CODE; with a card bound, a confirm dialog unbinds the current
		// number.
		case R.id.bind_ca_card:
			if(!isShow)
			{
				final String deviceNo = Session.getInstance().getDeviceNo();
				if (IDFTextUtil.isNull(deviceNo)) {
					Intent intent1 = new Intent(this, CaptureActivity.class);
					intent1.putExtra("scantype", Contant.SCAN_QRCODE_FOR_BINDING);
					startActivityForResult(intent1, Contant.RESULT_BIND_QR_CODE);
				} else {
					new AlertDialog.Builder(this).setTitle(R.string.exit_tip)
							   .setCancelable(false)
							   .setMessage(R.string.msg_unbind_card)
							   .setPositiveButton(getString(R.string.txt_common_sure), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									bindCard(UNBING_ACCOUNT, deviceNo);
								}
							}).setNegativeButton(getString(R.string.txt_common_cancel), null).show();
				}
			}
			break;

		// Clears the login flag, user code, bound card, favourites and stored "_userCode",
		// disconnects the client, then goes back without setting a result.
		case R.id.exit_login_button:
			if(!isShow)
			{
				Session.getInstance().setLogined(false);
				Session.getInstance().setUserCode("");
				Session.getInstance().setDeviceNo(null);
				Client.getInstance().disconnect();
				MyApplication.getInstance().setUserFavourite(null);
				MySharePerfance.getInstance(this).putValue("_userCode", "");
				
				onBackPressed();
			}
			break;

		case R.id.selec_from_camera:
			cameraMethod();
			break;

		case R.id.selec_from_photosAlbum:
			// Asks a picker for an image cropped to IMAGE_W x IMAGE_H as PNG, written to the
			// user's head-image file and also returned as data; onActivityResult accepts either a
			// URI or the "data" extra.
			Intent innt = new Intent(Intent.ACTION_GET_CONTENT);
			innt.setType("image/*");
			innt.putExtra("crop", "true");// 可裁剪
			// 输出图片大小
			innt.putExtra("outputX", UserMessageActivity.IMAGE_W);
			innt.putExtra("outputY", UserMessageActivity.IMAGE_H);

			// Makes sure the image directory exists before the head-image file inside it is named
			// as the output.
			this.tempFile = new File(IMAGE_PATH);
			if(!tempFile.exists()){
				if(!tempFile.mkdirs()){
					tempFile.mkdirs();
				}
			}
			tempFile = new File(IMAGE_PATH, Session.getInstance().getUserName() + "_"
					+ "user_head_image.png");
			innt.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			innt.putExtra("outputFormat", "PNG");
			innt.putExtra("return-data", true);
			startActivityForResult(Intent.createChooser(innt,
					getString(R.string.choose_image)), RESULT_ACTION_IMAGE);
			break;
		case R.id.cancel_selec_user_image:
			hideSelectUserImageLayout();
			break;
		case R.id.dark_background:
			hideSelectUserImageLayout();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs only when external storage is mounted and readable. The capture is written to
	 * IMAGE_PATH/<username>_user_head_image.png, kept in userImageFile and read back in
	 * onActivityResult.
	 */
	private void cameraMethod() {
		if (this.existSDcard()) {
			String path = Environment.getExternalStorageDirectory().getPath();
			if (new File(path).canRead()) {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				this.tempFile = new File(IMAGE_PATH);
				if(!tempFile.mkdirs()){
					tempFile.mkdirs();
				}
				this.userImageFile = new File(IMAGE_PATH, Session.getInstance().getUserName() + "_"
						+ "user_head_image.png");
				Uri uri = Uri.fromFile(userImageFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, this.RESULT_CAPTURE_IMAGE);
			}
		}
	}

	/***
	 * 压缩图片
	 * @param src
	 * @return
	 */
	public boolean compressImage(String src) {
		// Reads only the bounds first; a width of 0 or less means the file could not be decoded,
		// and the result is false. Wider than 192: sample = (w+192)/192, e.g. 1000x800 gives
		// sample 1192/192 = 6 and a target of 1192/6 = 198 by (800+192)/6 = 165. Narrower images
		// keep their own size. The target size comes from createScaledBitmap, whatever
		// inSampleSize the decoder applies.
		boolean resultSuccess = true;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 只读取大小
		BitmapFactory.decodeFile(src, opts);
		if (opts.outWidth > 0) {// outWidth>0说明图片格式没有被破坏，之外图片格式是按照希望的方式定义的
			int sample = 1;
			int outW = IMAGE_OUTWIDTH;
			

			int w = opts.outWidth;
			int h = opts.outHeight;
			if (opts.outWidth > outW) {
				sample = (opts.outWidth + outW) / outW;
				w = (opts.outWidth + outW) / sample;
				h = (opts.outHeight + outW) / sample;
			}

			opts.inSampleSize = sample;
			opts.inJustDecodeBounds = false;
			Bitmap b1 = BitmapFactory.decodeFile(src, opts);
			b1 = Bitmap.createScaledBitmap(b1, w, h, false);
			// Replaces the last three characters of the path with "png", so the head-image path
			// ending in ".png" is rewritten in place.
			String outfile = src.substring(0, src.length() - 3) + "png";
			File f = new File(outfile);
			try {
				FileOutputStream ous = new FileOutputStream(f);
				try {
				if (b1.compress(Bitmap.CompressFormat.PNG, 100, ous)) {
					ous.flush();
					ous.close();
				}
				} finally {
					ous.close();
				}
			} catch (FileNotFoundException e) {
				resultSuccess = false;
			} catch (IOException e) {
				resultSuccess = false;
			}
		} else {
			resultSuccess = false;
		}
		return resultSuccess;
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Cancelled or failed results are ignored entirely, including the view refresh at the end.
		if (resCode == RESULT_OK) {
			if (reqCode == RESULT_CAPTURE_IMAGE) {
				this.hideSelectUserImageLayout();
				// Camera flow: the captured file is shrunk in place, decoded, and forced to
				// exactly 192x192 only if both sides exceed 192. logoUrl becomes the Base64 text
				// of the file before the update is sent, with no rollback.
				compressImage(this.userImageFile.getAbsolutePath());
				Bitmap bmp = BitmapFactory.decodeFile(this.userImageFile
						.getAbsolutePath());
				if (bmp == null) {
					return;
				}
				if (bmp.getWidth() > IMAGE_W
						&& bmp.getHeight() > IMAGE_H) {
					bmp = this.imageScale(bmp);
				}
				logoUrl = getFileStr(userImageFile);
				this.userImageLogo.setImageBitmap(bmp);
				this.modifyUserInfo();
			} else if (reqCode == RESULT_ACTION_IMAGE) {
				this.hideSelectUserImageLayout();
				// Gallery flow: a null URI means the image arrived as the "data" extra. The bitmap
				// is saved to the head-image file, which is then Base64-encoded; any exception
				// skips the update without a message.
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bitmap = null;
				try {
					if (uri == null) {
						bitmap = (Bitmap) data.getExtras().get("data");
					} else {
						bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
					}
					if (bitmap.getWidth() > IMAGE_W
							&& bitmap.getHeight() > IMAGE_H) {
						bitmap = this.imageScale(bitmap);
					}
					userImageFile = new File(IMAGE_PATH, Session.getInstance().getUserName() + "_"
							+ "user_head_image.png");
					
					FileOutputStream ous = new FileOutputStream(this.userImageFile);
					try {
					
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, ous)) {
						ous.flush();
						ous.close();						
					}					
					} finally {
						ous.close();
					}
					logoUrl = getFileStr(userImageFile);
					this.modifyUserInfo();
				} catch (FileNotFoundException e) {
				} catch (Exception e) {
					
				}
			} else if(reqCode == CHANGE_USERNAME) {
				String username = data.getExtras().getString("username");
				final String oldNameString = nickname;
				this.nickname = username;
				// Text edits clear logoUrl so the avatar string is not resent; the rollback puts
				// back both the field and its text view if the update fails.
				logoUrl = "";
				this.modifyUserInfo(new IRollBack() {
					
					@Override
					public void rollBack() {
						userNameTextView.setText(nickname  = oldNameString);
						
					}
				});
			} else if (reqCode == CHANGE_USER_SIGN) {
				String usersign = data.getExtras().getString("usersign");
				final String oldSign = sign;
				this.sign = usersign;
				logoUrl = "";
				this.modifyUserInfo(new IRollBack() {
					
					@Override
					public void rollBack() {
						userSignTextView.setText(sign = oldSign);
					}
				});
			} else if (reqCode == CHANGE_MOBILE) {
				String usermobile = data.getExtras().getString("usermobile");
				final String oldPhone = phone;
				this.phone = usermobile;
				logoUrl = "";
				this.modifyUserInfo(new IRollBack() {
					
					@Override
					public void rollBack() {
						userMobileTextView.setText(phone = oldPhone);
					}
				});
			} else if (reqCode == CHANGE_MAIL) {
				String usermail = data.getExtras().getString("usermail");
				final String oldMail = email;
				this.email = usermail;
				logoUrl = "";
				this.modifyUserInfo(new IRollBack() {
					
					@Override
					public void rollBack() {
						userMailTextView.setText(email = oldMail);
					}
				});
			} else if(reqCode == CHANGE_CODE){
				// Only stores the returned passwords; nothing is sent to the server here.
				Bundle bundle2 = data.getExtras();
				this.oldpassword = bundle2.getString("oldpassword");
				this.newpassword = bundle2.getString("newpassword");
			} else if(reqCode == Contant.RESULT_BIND_QR_CODE) {
				qrCode = data.getExtras().getString("QRurl");

				// A valid code binds with everything after its first 32 characters, the part
				// checkCardNO hashed.
				if (checkCardNO(qrCode)) {

					bindCard(BING_ACCOUNT, qrCode.substring(32, qrCode.length()));

				} else {

					Toast.makeText(this, "无效二维码！", Toast.LENGTH_SHORT).show();

				}
			}
			// Redraws all text views from the fields, so an edited value appears at once, before
			// the server replies.
			setViewInfo();
		}
	}

	/**
	 * Slides the panel down over 1000 ms and hides the dark backdrop at once; the delayed HIDE
	 * message makes the panel invisible afterwards. The isShow guard makes repeated calls do
	 * nothing.
	 */
	private void hideSelectUserImageLayout() {
		if (this.isShow) {
			Animation showAnim = AnimationUtils.loadAnimation(this.mActivity,
					R.anim.to_down);
			showAnim.setFillAfter(true);
			showAnim.setDuration(1000);
			userLogoLayout.startAnimation(showAnim);
			userBackDarkImage.setVisibility(View.GONE);
			this.isShow = false;
			mHandler.sendEmptyMessageDelayed(HIDE, 1000);
		}
	}

	/**
	 * Makes the panel and backdrop visible before the slide-up so the animation can be seen; a
	 * second call while shown does nothing.
	 */
	private void showSelectUserImageLayout() {
		if (!this.isShow) {
			userLogoLayout.setVisibility(View.VISIBLE);
			userBackDarkImage.setVisibility(View.VISIBLE);
			Animation showAnim = AnimationUtils.loadAnimation(this.mActivity,
					R.anim.from_down);
			showAnim.setFillAfter(true);
			showAnim.setDuration(1000);
			userLogoLayout.startAnimation(showAnim);
			this.isShow = true;
		}
	}

	/**
	 * 获取压缩后的图片base64编码字符串
	 * @param file
	 * @return
	 */
	public static String getFileStr(File file) {
		// Reads the file into a buffer sized by available(), which for a local file is its
		// remaining length, and returns the bytes as Base64 text for the logo field.
		InputStream inputStream = null;
		byte[] data = null;
		try {
			inputStream = new FileInputStream(file);
			data =  new byte[inputStream.available()];
			inputStream.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Base64Encoder.encode(data);
	}

	public boolean existSDcard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Target avatar size: 192x192 pixels, used by compressImage, imageScale and the gallery crop
	 * request.
	 */
	public final static int IMAGE_W = 192;

	public static final int IMAGE_H = 192;
	
	public static final int IMAGE_OUTWIDTH = 192;

	/***
	 * 将图片大小统一(缩放)
	 * @param bmp
	 * @return
	 */
	public static Bitmap imageScale(Bitmap bmp) {
		// Scales each axis on its own to exactly IMAGE_W x IMAGE_H, so aspect ratio is not kept:
		// 384x256 gives scales 0.5 and 0.75.
		int dst_w = IMAGE_W;
		int dst_h = IMAGE_H;
		int src_w = bmp.getWidth();
		int src_h = bmp.getHeight();
		if (bmp.getWidth() < IMAGE_W) {

			dst_w = IMAGE_W;
			dst_h = IMAGE_H;

		}
		float scale_w = ((float) dst_w) / src_w;
		float scale_h = ((float) dst_h) / src_h;
		Matrix matrix = new Matrix();
		matrix.postScale(scale_w, scale_h);
		Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, src_w, src_h, matrix,
				true);
		return dstbmp;
	}
	
	/**
	 * With the chooser shown, Back only closes it and is consumed; otherwise it sets the same
	 * "imageUrl" result as the back button and then lets default handling finish the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(isShow)
			{
				hideSelectUserImageLayout();
				return result;
			} else {
				Intent intent = getIntent();
				intent.putExtra("imageUrl", logoPath);
				setResult(HIDE, intent);
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;	
	}

	/**
	 * Sends the operation type, the session user name and password, and the card code. On ret 0 it
	 * disconnects the client, stores the new card number (or null on unbind) in both Session and
	 * the client config, and saves the config. Views are refreshed after every reply; errors only
	 * show a toast.
	 */
	private void bindCard(final int optType, final String bindCode) {

		AccountBindParams params = new AccountBindParams();

		params.setOptType(optType);

		params.setUserName(Session.getInstance().getUserName());

		params.setPasswd(Session.getInstance().getPassWord());

		params.setBindDeviceno(bindCode);

		showLoading();

		IDFUserCenterAgent.getInstance().accountBind(params,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						super.onComplete(jsonBean);

						if (jsonBean.getRet() == 0) {
							Client.getInstance().disconnect();
							IDFConfig config = Client.getConfig();
							if (optType == BING_ACCOUNT) {
								IDFToast.makeTextShort(mActivity, R.string.bind_success);
                                Session.getInstance().setDeviceNo(bindCode);
								config.setBindDeviceNo(bindCode);
							} else {
								IDFToast.makeTextShort(mActivity,R.string.unbind_success);
                                Session.getInstance().setDeviceNo(null);
								config.setBindDeviceNo(null);
							}
							Client.setConfig(config);
						} else {
							IDFToast.makeTextLong(mActivity, jsonBean.getRetInfo());
						}
						hideLoading();
						setViewInfo();

					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						IDFToast.makeTextLong(mActivity,error.getRetInfo());
						hideLoading();
					}

				});

	}
	
	
	/**
	 * A QR text is valid only when it is longer than 32 characters and its first 32 equal the
	 * lowercase hex MD5 of the rest plus a fixed suffix. For a 40-character text, the first 32 are
	 * compared with the digest of the last 8.
	 */
	public static boolean checkCardNO(String qrCode) {

		boolean isValid = false;

		if (!TextUtils.isEmpty(qrCode) && qrCode.length() > 32) {

			String checkCode = qrCode.substring(0, 32);

			String orgCode = qrCode.substring(32, qrCode.length());

			if (!TextUtils.isEmpty(checkCode)
					&& !TextUtils.isEmpty(orgCode)
					&& checkCode.equals(EncodingMd5(orgCode + "YOUR_QR_SALT"))) {

				isValid = true;

			}

		}

		return isValid;

	}

	

	/**
	 * Hashes the UTF-8 bytes with MD5 and writes the 16 bytes as 32 lowercase hex digits; bytes
	 * below 0x10 get a leading zero, so 0x0a becomes "0a". Masking with 0xff turns a negative byte
	 * such as -1 into "ff".
	 */
	public static String EncodingMd5(String input) {
		byte[] byteDigest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byteDigest = md.digest(input.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException("Huh, MD5 should be supported?", nsae);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", uee);
		}
		// Create Hex String
		StringBuilder strBuf = new StringBuilder(byteDigest.length * 2);
		for (byte aByteDigest : byteDigest) {
			if ((aByteDigest & 0xff) < 0x10) {
				strBuf.append("0");
			}
			strBuf.append(Integer.toHexString(aByteDigest & 0xff));
		}
		return strBuf.toString();
	}
	

}
