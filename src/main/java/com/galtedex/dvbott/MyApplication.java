/*
 * Sets up process-wide state when the app starts and keeps it in static fields that other screens
 * read. onCreate records the context, singleton and screen size, derives the package type, opens
 * the database, starts the reminder service, then configures logging and the service agent; the
 * agent setup in turn starts the image loader and an asynchronous bit-rate fetch. Device search
 * callbacks and the arrival of bit rates are rebroadcast on the static event bus as EventAction
 * codes 1001 to 1005. getCurAssetBitState turns the fetched rates and videoBitrates into the
 * player's quality choices, so for non-Topway packages it returns an empty list until that fetch
 * has finished.
 */
package com.galtedex.dvbott;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.player.base.IMediaControl;
import com.galtedex.dvbott.service.ReminderService;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.util.MediaControllerFactory;
import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.core.OnDeviceChangedListener;
import com.galtedex.protocol.core.OnDeviceSearchListener;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.system.BitRate;
import com.galtedex.transport.dto.system.BitRatesJson;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.Catalog;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.enums.TerminalType;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetBitRateParameters;
import com.galtedex.transport.requestparameters.GetCatalogParameters;
import com.galtedex.transport.requestparameters.GetRecommendResourceParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;
import com.galtedex.util.db.DatabaseManager;
import com.galtedex.util.db.DownloadHelper;
import com.galtedex.util.log.IDFLog;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.cybergarage.upnp.Device;

public class MyApplication extends Application implements OnDeviceChangedListener,OnDeviceSearchListener{
	private static final String TAG = MyApplication.class.getSimpleName();	
	/**
	 * Application context set at the start of onCreate; static code that uses it, such as the
	 * bit-rate error toast, needs onCreate to have run first.
	 */
	public static Context mContext;
	
	/**
	 * Assigned in onCreate, so getInstance returns null if called before the Application object
	 * has been created.
	 */
	private static MyApplication instance;
	/** The Constant DEBUG. */
	public final static boolean DEBUG = true;
	
	public final static int RSTP_PORT_F1 = 8554;
	
	public final static int RSTP_PORT_TD = 6512;		
	
	public final static boolean feifeikanMode = false;
	
	public final static int MIRCASTSTATE_DIS =0;
	
	public final static int MIRCASTSTATE_CON =1;
	
	public final static int MIRCASTSTATE_CONNECTING =2;
	
	public final static int MIRCASTSTATE_DISCONNECTING =3;
	
	public final static int MIRCASTSTATE_INIT =4;
	
	
	public final static String MIRACAST_AP_BROADCOM ="broadcom";
	
	public final static String MIRACAST_AP_MARVELL ="marvell";
	
	/**
	 * Server bit-rate table, null until the initBitStates response arrives; each entry's min and
	 * max bounds are parsed from its rate string there, and getCurAssetBitState matches against
	 * them.
	 */
	public static List<BitRate> BitStates;
	
	/**
	 * Comma-separated numeric rates of the current VOD asset, such as "600,1500", consumed by the
	 * VOD branch of getCurAssetBitState.
	 */
	public static String videoBitrates;
	public static int subId;
	
	public static NetworkInfo.DetailedState wifiState;

	/** 系统搜索广播. */
	public static EventBus eventBus = new EventBus();

	/**
	 * Replaced in onCreate from the package name and kept as BASE if that lookup throws; it
	 * chooses Topway's fixed rate table and the PAD or PHONE terminal type.
	 */
	public static PackageType packageType = PackageType.BASE;

	public static DatabaseManager mdba = null;
	
	/**媒资收藏**/
	public static boolean isAddFavourited =false;
	/** 移动端收藏的时间同步 */
	public static long deltatime = 0;
	
	/**
	 * 二级目录选择
	 */
	public static String secondCatalogIdSelected ="";
	
	/***
	 * wfd状态码（总共有5个状态码）：0为未连接，1为已连接
	 */
	public static int wfdApState =0;
	
	/**
	 * ILOGLEVEL: 'Log.ASSERT;' 'Log.ERROR;' 'Log.WARN;' 'Log.INFO;' 'Log.DEBUG;' 'Log.VERBOSE;''
	 */
	public static int ILOGLEVEL =Log.ERROR;
	
	
	public static int IDFLOGLEVEL =Log.ERROR;
	
	private AlertDialog aDialog;
	
	private ExitReceiver exitReceiver;

	public static DownloadHelper downloadHelper;
	

	/**
	 * Both favourite maps start null and are filled only through their setters, so readers must
	 * handle null.
	 */
	private Map<String, AssetListInfo> userFavourite = null;
	
	private TreeMap<String, ChannelInfo> myFavouriteChannels = null;
	
	/**
	 * The Constant Bindsate.
	 * Bindsate = false 没有绑定;bindsate = true 已经绑定
	 */
	public static boolean hasBind = false;
	
	/**
	 * The default_dev.
	 * default_dev = null 无默认设备 default_dev != null 有默认设备
	 */
	public static Device default_dev = null;
	
	/**
	 * The passwordError 密码是否正确
	 */
	public static boolean passwordError = false;
	
	/**
	 * The long time dialog had dismissed
	 */
	public static long loginDialogDismissTime = 0;                                         
	
	/** 连接wifi设备时用于存储当前连接SSID */
	public static String connectingSSID = null;
	
	public static boolean isWifiPwdError = false;
	
	public static NetworkInfo.DetailedState status = NetworkInfo.DetailedState.SCANNING;
	
	public static String hasDeviceWifi = null;
	
	/** hasDeviceWifi无线连接中的参数 */
	public static String deviceIP = null;
	public static String deviceSSID = null;
	public static String deviceWifiPwd = null;
	
	/** 连接wifi时路由器认证密码 */
	public static String accountId = null;
	public static String accountPwd = null;
	
	/** 当前连接wifi SSID */
	public static String curConnectWifiSSID = null;
	public static String curConnectWifiBSSID = null;
	
	/** AdHitWifi路由器密码 */
	public static String routePwd = null;
	/** AdHitWifi路由器ssid */
	public static String routeSSID = null;
	
	// 屏幕宽
	public static int width = 0;
	
	//屏幕高
	public static int height = 0;
	
	
	public static MyApplication getInstance(){
		return instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		instance = this;
		// Screen size is captured before configure() because idfConfig sends it as the resolution
		// string, for example "1080*1920".
		WindowManager wm = (WindowManager) this
				.getBaseContext().getSystemService(Context.WINDOW_SERVICE);    
		width = wm.getDefaultDisplay().getWidth();    
		height = wm.getDefaultDisplay().getHeight();    
		
		
		// Any failure is swallowed and packageType keeps its BASE default.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			MyApplication.packageType = PackageType.getEnum(pi.packageName);
		} catch (Exception e) {

		}
		// The database is opened before DatabaseManager.mSQLiteDatabase is handed to
		// DownloadHelper here and to the agent config in idfConfig.
		mdba = new DatabaseManager(getApplicationContext());
		mdba.open();
		downloadHelper = new DownloadHelper(DatabaseManager.mSQLiteDatabase);
		startService(mContext);
		
		// Logging and the service agent are configured before the first requests below go out.
		configure();
		
		
		// Requests recommend data with no listener, then asks for type-1 catalogs under parent 0,
		// whose answer starts per-column resource loads.
		GetRecommendResourceParameters p=new GetRecommendResourceParameters();
		IDFMsisAgent.getInstance().getRecommendResource(p, null);
		getCatalog(1, 0);

		initReceiver();
		
	}
	
	
	/**
	 * Listens for a broadcast whose action is the ExitReceiver class name,
	 * "com.galtedex.dvbott.MyApplication$ExitReceiver"; receiving it ends the process through
	 * exit().
	 */
	private void initReceiver(){
		
		exitReceiver = new ExitReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ExitReceiver.class.getName());
		registerReceiver(exitReceiver, filter);
	}
	
	public class ExitReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			exit();
		}
	}
	
	private void startService(Context context){
		Intent intent = new Intent(mContext, ReminderService.class);
		context.startService(intent);
	}
	
	/**
	 * Called at the end of idfConfig: images are cached under packageName/imageloader/Cache in the
	 * app's own cache directory, the default poster stands in while loading, on failure and for
	 * empty URIs, and four minimum-priority threads handle requests first-in first-out.
	 */
	private void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		L.writeLogs(false);// 关闭图片加载的log
		File cacheDir = StorageUtils
				.getOwnCacheDirectory(getApplicationContext(), getPackageName()+"/imageloader/Cache");

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_poster) // resource or
															// drawable
				.showImageForEmptyUri(R.drawable.default_poster) // resource or
																	// drawable
				.showStubImage(R.drawable.default_poster).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(createDiscCache(cacheDir))
				.defaultDisplayImageOptions(options).discCacheSize(100 * 1024 * 1024)
				.threadPriority(Thread.MIN_PRIORITY)
				.threadPoolSize(4).tasksProcessingOrder(QueueProcessingType.FIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Tries a 100 MB LRU cache; if creating it throws IOException, the error is logged and an
	 * unlimited cache in the same directory is used, so the size cap is lost.
	 */
	private DiskCache createDiscCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), 100 * 1024 * 1024);
		} catch (IOException e) {
			Log.e(TAG, "disc cache init error", e);
			return new UnlimitedDiskCache(cacheDir);
		}
	}
	
	/**
	 * Fetches the server bit-rate table asynchronously; Topway packages skip it because
	 * getCurAssetBitState gives them getTopwayBitRates instead.
	 */
	public static void initBitStates(){
		if(packageType != PackageType.TOPWAY && packageType != PackageType.TOPWAY_PAD){
			GetBitRateParameters parame = new GetBitRateParameters();
			IDFMsisAgent.getInstance().getBitRates(parame,
					new RequestListener() {
						@Override
						public void onComplete(BaseJsonBean baseBean) {
							
							super.onComplete(baseBean);
							try {
								if (baseBean != null) {
									if (baseBean.getRet() == 0) {
										BitRatesJson brj = (BitRatesJson) baseBean;
										BitStates = brj.getBitRates();
										
										try {
											// Rate strings become ranges: "800k~1200k" loses its
											// k's and splits into min 800 and max 1200, while a
											// lone "400k" gives min 400 and max 401, so the
											// half-open test in getCurAssetBitState matches
											// exactly 400.
											if(BitStates!=null && BitStates.size()>0){	
												for(BitRate biRate : BitStates){
													String bitrate = biRate.getBitRate();
													if(bitrate !=null){
														bitrate = bitrate.replace("k","");
														String[] bitArr = bitrate.split("~");
														// A non-numeric part throws out of the loop to the
														// catch below, leaving the remaining entries
														// unparsed while the 1005 event is still posted.
														int minBit =  Integer.parseInt(bitArr[0]);
														biRate.setMinBit(minBit);
														int maxBit = bitArr.length>1?Integer.parseInt(bitArr[1]):minBit+1;
														biRate.setMaxBit(maxBit);
													}
												}
											}
										}catch(Exception e){
											Log.e(TAG, "initBitrate error", e);
										}
										// the players that started before the rates came show them now (resetBitStates)
										eventBus.post(new EventAction(1005, null));

									} else {
										// A non-zero ret leaves BitStates as it was and shows the
										// server's message as a toast.
										IDFToast.makeTextShort(mContext, baseBean.getRetInfo());
										IDFLog.e(TAG, baseBean.getRetInfo());
									}
								} else {
									IDFLog.e(TAG, "jsonBean==null");
								}
							} catch (Exception e) {
								IDFLog.e(TAG, "Exception:" + e.getMessage());
							}
						}

						@Override
						public void onStart() {
							super.onStart();
							IDFLog.d("TAG", "开始获取码率！");
						}

						@Override
						public void onError(IDFError idfError) {
							super.onError(idfError);
						}

					});			
		}
	}
	
	/**
	 * Fixed Topway table: adaptive comes first with an empty rate and type 0, then SD gives 400k,
	 * 800k and 1200k with types 1 to 3 and HD gives 800k, 1200k and 2000k with types 2 to 4; any
	 * other VideoType leaves those three entries with no values set.
	 */
	public static List<BitRate>  getTopwayBitRates(VideoType type){
		List<BitRate> list=new ArrayList<BitRate>();
		BitRate bitrate1=new BitRate(); 
		BitRate bitrate2=new BitRate(); 
		BitRate bitrate3=new BitRate(); 
		
		BitRate bitrate4=new BitRate();
		if(type== VideoType.SD){
			
			bitrate1.setBitRate("400k"); 
			bitrate1.setBitRateName("流畅");
			bitrate1.setBitRateType(1);
			
			bitrate2.setBitRate("800k"); 
			bitrate2.setBitRateName("标清");
			bitrate2.setBitRateType(2);
			
			bitrate3.setBitRate("1200k"); 
			bitrate3.setBitRateName("高清");
			bitrate3.setBitRateType(3);
		}
		else if(type== VideoType.HD){
			bitrate1.setBitRate("800k");
			bitrate1.setBitRateName("标清");
			bitrate1.setBitRateType(2);

			bitrate2.setBitRate("1200k");
			bitrate2.setBitRateName("高清");
			bitrate2.setBitRateType(3);

			bitrate3.setBitRate("2000k");
			bitrate3.setBitRateName("超清");
			bitrate3.setBitRateType(4);

		}
		bitrate4.setBitRate("");
		bitrate4.setBitRateName("自适应");
		bitrate4.setBitRateType(0);
		list.add(bitrate4);
		list.add(bitrate1);
		list.add(bitrate2);
		list.add(bitrate3);
		return list;
	}
	
	/***
	 * 获取不同的video type，所对应的码率.
	 * 
	 * @param playType
	 * 不同video type
	 * @param type
	 * 不同高清标清
	 * @return
	 */
	public static List<BitRate>  getCurAssetBitState(PlayType playType, VideoType type){
		
		List<BitRate> list = null;
		// Topway packages ignore playType and the server table.
		if(packageType == PackageType.TOPWAY || packageType == PackageType.TOPWAY_PAD){
			list = getTopwayBitRates(type);
		}else{
			list = new ArrayList<BitRate>();		
			if(BitStates!=null){
				int length = BitStates.size();
				if(length>0){
					switch (playType) {
						case VOD: {
							// 服务器未下发码率时不显示列表
							if (IDFTextUtil.isNull(videoBitrates)) {
								break;
							}
							// Each listed rate is checked against server entries of type 3 for SD
							// or 4 for HD; the first range holding it wins and adds an entry named
							// after it with the asset's own rate, unless that name is already
							// listed. Example: SD, a type-3 entry "800k~1200k" and videoBitrates
							// "600,1000" give one entry with rate "1000k".
							List<String> bList = Arrays.asList((videoBitrates.split(",")));
		
							if (!IDFTextUtil.isNull(bList)) {
								// 当前Asset对应的BitState
								int lastBitrate = 0;
								for (String biStr : bList) {

									// A non-numeric item throws NumberFormatException out of this
									// method.
									int bi = Integer.parseInt(biStr);
									for (BitRate bitRate : BitStates) {
										if (((type == VideoType.SD) && (bitRate.getBitRateType() == 3))
												|| ((type == VideoType.HD) && (bitRate.getBitRateType() == 4))) {

											if (bi>= bitRate.getMinBit() && bi < bitRate.getMaxBit()) {
												boolean flag = false;
		
												for (BitRate item : list) {
													if (item.getBitRateName().equals(bitRate.getBitRateName())) {
														flag = true;
														break;
													}
												}
												if (!flag) {
													BitRate obj = new BitRate();
													obj.setBitRateName(bitRate.getBitRateName());
													obj.setBitRateType(bitRate.getBitRateType());
													obj.setBitRate(bi + "k");
													list.add(obj);
		
												}
												break;
											}
		
										}
									}
									lastBitrate = bi;
									
								}
								
								// When nothing matched, this fallback with type 0 and the last
								// listed rate, such as "1500k" for "600,1500", becomes the only
								// entry; otherwise its rate stays unset and the check below keeps
								// it out.
								BitRate obj = new BitRate();
								// 如若未匹配，则使用最后一个码率
								if (list.size() == 0) {
									obj.setBitRateName("高清");
									obj.setBitRateType(0);
									obj.setBitRate(lastBitrate + "k");
								}
								if(!IDFTextUtil.isNull(obj.getBitRate())){
									list.add(0, obj);
								}
							}					
		
							break;
						}
						case VOB:
						case PLAYBACK:
						case DELAY: {
							
							// Live-style play types reuse the server's own entries, type 1 for SD
							// and type 2 for HD, adding the same objects rather than copies.
							if (type == VideoType.SD) {
								for(int j = 0; j < length; j++){
									if(BitStates.get(j).getBitRateType() == 1){
										list.add(BitStates.get(j));
									}
								}

							} else if (type == VideoType.HD) {
								for(int j = 0; j < length; j++){
									if(BitStates.get(j).getBitRateType() == 2){
										list.add(BitStates.get(j));
									}
								}

							}
	
							break;
						}
	
						// Any other play type returns the empty list.
						default:
							break;
					}		
				}					
			}
		}
		return list;

	}

	private void configure() {
		String pkName = getPackageName();

		// ILog writes under /mnt/sdcard/<package>/Log/cbb/ and IDFLog under
		// /mnt/sdcard/<package>/Log/ at the levels in ILOGLEVEL and IDFLOGLEVEL; uncaught
		// exceptions are then routed to IDFLog before the agent is configured.
		ILog.configure(true, ILOGLEVEL, "/mnt/sdcard/" + pkName + "/Log/cbb/",
				30);

		IDFLog.configure(true, IDFLOGLEVEL, "/mnt/sdcard/" + pkName+ "/Log/", 30);
		IDFLog.processGlobalException(MyApplication.this);

		idfConfig();
	}

	// config the idf
	public void idfConfig() {
		Client.mContext = MyApplication.this;
		// 读取存取在文件中的ip
		PreferencesHelper ph = new PreferencesHelper(MyApplication.this,"serverAddr");	
			
		// Server addresses saved in the "serverAddr" preferences take precedence over the defaults
		// held in the resources.
		String msisServerAdd = ph.getValue("msisServerAddr",getString(R.string.msis_server_addr));	 
		// 读取存储在文件中的ip
		String userCenterAdd = ph.getValue("userCenterServerAddr",
						getString(R.string.usercenter_server_addr));
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setContext(getApplicationContext());

		// 传递Msis的服务器Ip
		config.setOpenHint(true);
		config.setMsisServerAddr(msisServerAdd);

		// 传递usercenter的服务器ip
		config.setUserCenterServerAddr(userCenterAdd);

		// 传递版本号
		config.setVersion("V001");

		// The terminal type depends on the package type's value containing "pad";
		// getUpdateTypeByTer reads it back later.
		if (packageType.getValue().contains("pad")) {
			config.setTerminalType(TerminalType.PAD);
		} else {
			config.setTerminalType(TerminalType.PHONE);
		}
		
		config.setTimeout(30000);
		
		config.setResolution(width+"*"+height);

		// 设置是否需要对xml进行zip压缩
		config.setZip(true);

		/**
		 *  内网认证信息 在用IDF协议的请求接口时，如果用这些接口调用就必须配置
		 *  此配置是用来告诉服务器哪些客户端使用了内网认证因此在调用接口之前就必须调用此接口
		 */
		config.addExtranetAuthSet("1");
		config.addExtranetAuthSet("2");
		config.addExtranetAuthSet("3");
		config.addExtranetAuthSet("4");
		config.getExtranetAuthSet();

		/**
		 * 配置sqlitedatabase ,将DatabaseManager.mSQLiteDatabase配置到idf，用于缓存接口数据
		 */
		config.setSqLiteDatabase(DatabaseManager.mSQLiteDatabase);
		
		/**配置需要缓存的接口的URL*/
		config.addCacheUrls("userCenter/queryUserInfo");
		config.addCacheUrls("msis/getRecommendResource");
		config.addCacheUrls("msis/getAssetDetail");
		config.addCacheUrls("msis/getCatalog");
		config.addCacheUrls("msis/getAssetList");		
		config.addCacheUrls("msis/getPram");
		config.addCacheUrls("msis/getChannels");
		// initBitStates sends its request through the agent configured above; the answer comes
		// later, so BitStates can still be null when the first screens open.
		initImageLoader(getApplicationContext());
		initBitStates();
	}
	
	/**
	 * Starts as DISCONNECTED; no method in this class assigns it.
	 */
	private ConnectionStatus mConnectionStatus = ConnectionStatus.DISCONNECTED;
	
	public ConnectionStatus getmConnectionStatus(){
		return mConnectionStatus;
	}
	/**
	 * 
	 * The method call gotoUserLoginDialog.
	 *  
	 */
	public void gotoUserLoginDialog(Activity context) {
		// Opens the login screen by the action in R.string.activity_userlogin as a new task, with
		// StartFrom set to "Player" so the screen knows who called it.
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_userlogin));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("StartFrom", "Player");
		context.startActivity(intent);
	}
	
	public Map<String, AssetListInfo> getUserFavourite() {
		return userFavourite;
	}
	public void setUserFavourite(Map<String, AssetListInfo> userFavourite) {
		this.userFavourite = userFavourite;
	}
	public TreeMap<String, ChannelInfo> getMyFavouriteChannels() {
		return myFavouriteChannels;
	}
	public void setMyFavouriteChannels(TreeMap<String, ChannelInfo> myFavouriteChannels) {
		this.myFavouriteChannels = myFavouriteChannels;
	}
	
	/*
	  设备发生改变时的回调函数
	 */
	@Override
	public void onDeviceChanged(IDFDevice device) {
		// Device and search callbacks become EventAction codes on the static bus: 1001 changed,
		// 1002 search start, 1003 device online, 1004 search end; only 1001 and 1003 carry the
		// device, and their log lines dereference it, so a null device throws.
		if (eventBus != null) {
			IDFLog.d("设备发生改变时的回调函数"+device.getDeviceName());
			eventBus.post(new EventAction(1001, device));
		}
	}

	/*
	 * 	搜索设备开始时的回调函数
	 */
	@Override
	public void onSearchStart() {
		if (eventBus != null) {
			IDFLog.d("搜索设备开始时的回调函数");
			eventBus.post(new EventAction(1002, null));
		}
	}
	
	/*
	 * 搜索到一个设备成功后的回调函数
	 */
	@Override
	public void onDeviceOnline(IDFDevice device) {
		if (eventBus != null) {
			IDFLog.d("搜索到一个设备成功后的回调函数"+device.getHost());				
			eventBus.post(new EventAction(1003, device));
		}
	}
	
	/*
	 * 搜索设备完成时的回调函数
	 */
	@Override
	public void onSearchEnd() {
		if (eventBus != null) {
			IDFLog.d("搜索设备完成时的回调函数");
			eventBus.post(new EventAction(1004, null));
		}
	}
	
	/**
	 * The method call showExitDialog.
	 * 
	 *  
	 */
	public void showExitDialog(String msg) {
		// 清空用户登录所保存的信息
		Session.getInstance().setLogined(false);
		Session.getInstance().setUserCode(null);
		
		if (aDialog != null && aDialog.isShowing()) {
		}
	}

	private void exit() {
		// The current player, if any, is released before the process ends so its resources are
		// freed first.
		IMediaControl ins = MediaControllerFactory.getCurrentMediaController();
		if (ins != null) {
			ins.release();
		}
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private AsyncTask getCatalog(final int catalogtype , final int parentId){
		// Requests catalogs with access source 5 and the session's user code and returns the
		// agent's task. Null responses and non-zero ret are ignored; only a top-level request
		// (parentId 0) fans out, calling IDFManager.getSpecificCatalogResources with each non-null
		// catalog's position i and column ID.
		final	Session session = Session.getInstance();		
		GetCatalogParameters p = new GetCatalogParameters();
		p.setCatalogType(catalogtype);
		p.setParentId(parentId);
		p.setUserCode(session.getUserCode());
		p.setAccessSource(5);
		return IDFMsisAgent.getInstance().getCatalog(p, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean baseJsonBean) {
				if(baseJsonBean == null){
					return ;
				}				
				if ((baseJsonBean != null) && (baseJsonBean.getRet() == 0)) {
					CatalogJson cj = (CatalogJson)baseJsonBean;
					if(cj != null && parentId == 0){
						List<Catalog> batchRecommendedCatalog = cj.getCatalog();
						if(batchRecommendedCatalog != null){
							int len = batchRecommendedCatalog.size();
							
							for(int i = 0 ; i < len;i++){
								Catalog rc = batchRecommendedCatalog.get(i);
								if(rc != null){
									IDFManager.getSpecificCatalogResources(null, null, i, rc.getColumnID());
								}
							}
						}
					}
				}				
			}		
		});
	}

	/***
	 * 根据终端类型获取升级类型
	 */
	public static int getUpdateTypeByTer(){
		// Returns 5 for PAD and 4 otherwise, including before idfConfig has set any terminal type.
		int updateType = 4;
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		if(config.getTerminalType() == TerminalType.PAD){
			updateType = 5;
		}else if(config.getTerminalType() == TerminalType.PHONE){
			updateType = 4;
		}		
		return updateType;
	}
}
