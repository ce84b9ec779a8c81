/*
 * Wraps the native DRM player and agent libraries behind one lazily created singleton. Loading the
 * class inspects /proc/cpuinfo and loads the ARMv7 library pair, choosing the NEON or non-NEON
 * player build. getInstance then creates the object and runs native init and agent init under the
 * class lock. Static flags hold the IOMX and audio output choices, and setAout can tear down and
 * re-initialize the live instance. Native code calls back into initAout, playAudio and closeAout,
 * which drive a Java Aout, while the remaining native declarations expose playback, video output
 * and DRM agent operations.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LibUDRMPlayer
{
    /*--------------------------------------------------------------------------------
     *  Constants
     *--------------------------------------------------------------------------------*/
	private static final String TAG = "UDRM/LibUDRM";

    /**
     * Audio output choices that setAout stores in sAout.
     */
    private static final int AOUT_AUDIOTRACK = 0;
    private static final int AOUT_AUDIOTRACK_JAVA = 1;
    private static final int AOUT_OPENSLES = 2;

	SurfaceHolder sHolder = null;

    /*--------------------------------------------------------------------------------
     *  Private variables
     *--------------------------------------------------------------------------------*/
	public int mLibUDRMInstance = 0;
	private static LibUDRMPlayer sInstance = null;
	private int  mMediaPlayerInstance = 0;
    private boolean mIsInitialized = false;

    /**
     * Java-side audio sink, used in this class only by the three native callbacks below.
     */
    private Aout mAout = new Aout();

    /**
     * Process-wide settings shared by every caller; the instance method useIOMX() just reads
     * sUseIomx.
     */
    private static boolean sUseIomx = true;
    private static int     sAout = 0;
    /**
     * Set while the class loads, to record which native build was loaded; both stay false when
     * cpuinfo has no armv7 entry.
     */
    public static boolean  isv7 = false;
    public static boolean  isneon = false;

    static {
    	try {
    		int[] cpusetting = fetch_cpu_info();
    		// cpusetting[0] is the index of armv7 and cpusetting[1] that of neon, each -1 when
    		// absent. Without armv7, no library is loaded at all.
    		if (cpusetting[0] != -1) {
                if (cpusetting[1] != -1) {
        			Log.i(TAG, "Load neon!!!!!!!!!!!");
                    // In both branches, the shared DRM library is loaded before the player build.
                    System.loadLibrary("udrm2w2_Android");
                    System.loadLibrary("udrmplayer_neon");
     				System.out.println("-------udrmplayer_neon");
    				isv7 = true; 
    				isneon = true; 
                } else {
                   Log.i(TAG, "Load v7 no neon.!!!!!!");
                   System.loadLibrary("udrm2w2_Android");
                   System.loadLibrary("udrmplayer_v7");
                   System.out.println("-------udrmplayer_v7");
    				isv7 = true; 
    				isneon = false; 
                }
            }
    	} catch (UnsatisfiedLinkError ule) {
    		// Any load failure here ends the process with status 1.
    		Log.e(TAG, "Can't load udrmjni library: " + ule);
    		System.exit(1);
    	} catch (SecurityException se) {
    		Log.e(TAG, "Encountered a security issue when loading vlcjni library: " + se);
    		System.exit(1);
    	}
	}

	public static int[] fetch_cpu_info(){
		// If the command throws, this stays empty, so both returned indices come out as -1.
		String readstring = "";
		CMDExecute cmdexe = new CMDExecute();

		try {
			String[] args = {"/system/bin/cat","/proc/cpuinfo"};
			readstring = cmdexe.run(args, "/system/bin/");
			Log.v("result", "result=" + readstring);
		} catch(IOException ex) {
			ex.printStackTrace();
		}
        readstring = readstring.toLowerCase();
        // Example: text containing "ARMv7 Processor" and a "neon" feature is lowercased so both
        // searches match, giving two non-negative indices; text without neon gives {i, -1}, which
        // selects the v7 build.
        int ret[] = { readstring.indexOf("armv7"),  readstring.indexOf("neon")};
        return ret;
	}

	public static LibUDRMPlayer getInstance() throws LibUDRMException{
		// The class lock ensures that only one thread creates the instance and runs the two init
		// calls; threads arriving later see the existing object.
		synchronized (LibUDRMPlayer.class){
			if (sInstance == null){
				sInstance = new LibUDRMPlayer();
				sInstance.init();
				sInstance.UDRMAgentInit();
			}
		}
		return sInstance;
	}

	/**
	 * Returns the singleton without creating it, so the result is null before getInstance has run.
	 */
	public static LibUDRMPlayer getExistingInstance(){
		synchronized (LibUDRMPlayer.class){
			return sInstance;
		}
	}

	@Override
	public void finalize(){
		// mLibUDRMInstance is public and is not assigned in this class, so this cleanup runs only
		// if other code sets it non-zero. It destroys the agent on the static singleton, then the
		// native player state.
		if (mLibUDRMInstance != 0){
			Log.d(TAG, "libUDRM is was destroyed yet before finalize()");
			sInstance.UDRMAgentDestroy();
			destroy();
		}
	}

	public boolean useIOMX() {
		return sUseIomx;
	}

	public int getAout() {
		return sAout;
	}

	public synchronized static void useIOMX(boolean enable) {
		sUseIomx = enable;
	}

	public synchronized static void useIOMX(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Missing preferences default to IOMX off and the string "error". That string matches no
		// known output, so it selects the Java AudioTrack, and passing false leaves the live
		// instance untouched.
		sUseIomx = pref.getBoolean("enable_iomx", false);
		setAout(context, pref.getString("aout", "error"), false);
	}

	public synchronized static void setAout(Context context, String value, boolean resetInstance) {
		context.getResources();
		// Exact string matches pick the output. "OpenSL ES" is chosen only when
		// Util.isGingerbreadOrLater() is true, and any unmatched value falls back to
		// AOUT_AUDIOTRACK_JAVA.
		if (value.equals("AudioTrack (native)")) sAout = AOUT_AUDIOTRACK;
		else if (value.equals("OpenSL ES") && Util.isGingerbreadOrLater()) sAout = AOUT_OPENSLES;
		else sAout = AOUT_AUDIOTRACK_JAVA;

		// With resetInstance true, the existing singleton is torn down and re-initialized. destroy
		// clears mIsInitialized, which is what lets init call nativeInit again. If that fails, the
		// error is logged and the flag stays false.
		if(resetInstance && sInstance != null) {
			try {
				sInstance.destroy();
				sInstance.init();
			} catch (LibUDRMException lve) {
				Log.e(TAG, "Unable to reinit UDRMPlayer: " + lve);
			}
		}
	}

	/**************************************************************UDRMPlayer Interfaces***********************************/
	public void init() throws LibUDRMException {
		Log.v(TAG, "Initializing LibUDRM");
		// nativeInit runs once until destroy resets the flag. If nativeInit throws, the flag stays
		// false, so a later init call tries again.
		if (!mIsInitialized) {
			nativeInit(true);
			mIsInitialized = true;
		}
	}

    /**
    * Destroy the current UDRMPlayer instance.
    * You must create a new instance to use UDRMPlayer, after your call this method.
    * You should use this method to release memory used by UDRMPlayer.
    */
    public void destroy() {
	Log.v(TAG, "Destroying UDRMPlayer instance");
        nativeDestroy();
        mIsInitialized = false;
    }

   /**************************************************************UDRMPlayer Callback Interfaces***********************************/
    /**
     * Initialize the audio (java part) for playback
     * Called from the native code.
     */
    public void initAout(int sampleRateInHz, int channels, int samples, int channel_layout) {
        Log.d(TAG, "Opening the java audio output");
        // Passes the stream format from native code to mAout unchanged.
        mAout.init(sampleRateInHz, channels, samples, channel_layout);
    }

    /**
     * Play some audio data
     * Called from the native code.
     */
    public void playAudio(byte[] audioData, int bufferSize) {
        mAout.playBuffer(audioData, bufferSize);
    }

    /**
     * Stop and release the AudioTrack
     * Called from the native code.
     */
    public void closeAout() {
        Log.d(TAG, "Closing the java audio output");
        mAout.release();
    }

	/**
	 * Calling any native method throws UnsatisfiedLinkError if the static block loaded no library,
	 * as on a CPU without armv7.
	 */
	public native void nativeInit(boolean enable_sub) throws LibUDRMException;
	private native void nativeDestroy();
	public native void changeVerbosity(boolean showVerboseLog);

	public native long getTime();
	public native long setTime(long time);
	public native float getPosition();
	public native void setPosition(float pos);
	public native long getLength();
	public native int  getVolume();
	public native int  setVolume(int volume);
	public native void setSurface(Surface surface);
	public native boolean isPlaying();
	public native void play();
	public native void pause();
    public native void stop();
	public native boolean isSeekable();
	public native long getState();

//for OTT of UDRM Agent
 public native int UDRMAgentInit();
 /**
  * Java arrays are passed by reference, so native code can write into the byte and int arrays the
  * caller supplies while also returning an int; LibUDRM forwards these arrays unchanged.
  */
 public native int UDRMAgentGetDRMVersion(byte[] pchDRMVersion, int[] u32DRMVersionLength);
 public native int UDRMAgentSetEnv(String pchEnv_debugflag, String pchdeviceid, String pchUserName, String pchUserPWD, String pchIsMain);
 public native int  UDRMAgentGetDRMDeviceType();
 public native int UDRMAgentGetCertCommonName(byte[] pchCommonName, int[] u32CommanNameLength);
 public native int  UDRMAgentGetCertValidTime(byte[] pchValidFrom, int[] u32ValidFromLength, byte[] pchValidTo, int[] u32ValidToLength);
 public native int  UDRMAgentGetLastError(byte[] pchErrorMsg, int[] u32ErrorMsgLength);
 public native int  UDRMAgentGetDebugError(byte[] pchErrorMsgDebug, int[] u32ErrorMsgDebugLength);
 public native int  UDRMAgentGetDRMStage(byte[] pchDRMStage, int[] u32DRMStageLength);
 public native int  UDRMAgentDestroy();
 public native int  UDRMAgentCheckDeviceStatus();
 public native int UDRMAgentOTTStop();
 /**
  * LibUDRM passes this object's public mLibUDRMInstance field as index.
  */
 public native int  UDRMAgentOTTStart(String pchMediaName, String pchMetaURL, String pchOpenFileURL, String pchPlayOptionJSON, String pchDeleget, int index);
 public native int  UDRMAgentOTTGetPlayState();

public native int  UDRMAgentDeviceLocalPath(String path);
 public native long UDRMClientOTTGetInitialPlaybackTime();
 public native long UDRMClientOTTGetCurrentPlaybackTime();
 public native  int  UDRMClientOTTSetCurrentPlaybackTime(long time);
 public native  int  UDRMClientOTTSetInitialPlaybackTime(long time);

 public native  long UDRMClientOTTGetDuration();

 public native int  UDRMAgentBindDevice(String pchAccountName, String drmid, String macAddress, String pchDeviceName);
 public native int  UDRMAgentGetBindedDeviceList(String pchAccountName, byte[] devicelist);
 public native int  UDRMAgentUnbindDevice(String pchAccountName, String drmid, String drmid1, String macAddress, String pchDeviceName);
 public native int  UDRMAgentCheckBindStatus();
 public native int  UDRMAgentOTTpause();
 public native int  UDRMAgentOTTGetBufferingPostion();
 
 public native int  UDRMBackgroundAgent(int nAgentMode, String pchEnv_debugflag);

 public native  int  getVideoWidth();
 public native  int  getVideoHeight();
 public native  int  UDRMAgentSetNetworkStatus(int nStatus);

 public native  int  UDRMGetDRMPort();
 
 public native int  UDRMAgentGetDRMID(byte[] pchDRMID, int[] u32DRMIDLength);

 public native int  UDRMAgentInitLog(int nLogType,int nLogLevel,String pchPath);
 
 public native int  UDRMClientOTTSetBackwardTime(long time);
 public native int  UDRMAgentSetDeinterlace(int deinterlace);
 /**
  * Static, so LibUDRM calls it on the class rather than on the singleton.
  */
 public static native int  UDRMClientUnbindAllDevice(String usename, String password);
 public native int UDRMStopAgentBackground();

 /**
  * The video output calls are static and take no instance; LibUDRM gates most of them on its
  * back-end setting.
  */
 public static native int  initVout();
 public static native int  resizeVout(int nwidth,int nheight);
 public static native int  pauseVout(int nwidth,int nheight);
 public static native int  resumeVout(int nwidth,int nheight);
 public static native int  render();
 public static native int  releaseVout();
 public static native int  SetScaleMode(int mode);
 
 public native int UDRMAgentGetContentPlayMethod(byte[] contentId);
 public native int UDRMAgentGetContentPlayFlag(byte[] contentId);
 public native int UDRMAgentGetContentPlayTime(byte[] contentId, int[] playTime, int[] playTimeLength);
 public native int UDRMAgentGetContentPlayTimeSpan(byte[] contentId, int[] timeSpans, byte[] timeSpanBuffer, int[] timeSpanBufferLength);
 public native int UDRMAgentGetContentPlayCount(byte[] contentId, int[] playCount, int[] playCountLength);
 public native int UDRMAgentGetDRMMessage(byte[] drmMessage, int[] drmMessageLength);
 public native int UDRMPlayGetCurrentContentID(byte[] contentId, int contentIdLength);
}
