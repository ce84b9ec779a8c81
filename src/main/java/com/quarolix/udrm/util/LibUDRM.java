/*
 * Exposes one shared facade over the native DRM player: a static initializer builds a single
 * LibUDRM and obtains the LibUDRMPlayer singleton, and most methods simply forward to that player.
 * Playback-related calls branch on SDK_VERSION. They send work to a LibMediaPlayer when it is 0
 * and to the native player otherwise. SDK_VERSION starts at 1 and is never reassigned in this
 * class, so the native path is the one taken. The facade keeps little state of its own: the last
 * URL passed to environment setup and the last time or duration value read.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;

public class LibUDRM
{
    /*--------------------------------------------------------------------------------
     *  Error codes
     *--------------------------------------------------------------------------------*/
    public static final int UDRM_ERROR_OK = 0;
    /*--------------------------------------------------------------------------------
     *  Private variables
     *--------------------------------------------------------------------------------*/
    private final static int PLAY_STATE_NoTHINGSPECIAL = 0;
    private final static int PLAY_STATE_OPENING = 1;	
    private final static int PLAY_STATE_BUFRRING = 2;	
    private final static int PLAY_STATE_PLAYING = 3;	
    private final static int PLAY_STATE_PAUSED = 4;	
    private final static int PLAY_STATE_STOPPED = 5;	
    private final static int PLAY_STATE_ENDED = 6;	
    private final static int PLAY_STATE_ERROR = 7;	

	/**
	 * Scratch holder shared by the current-time and duration getters; it keeps whichever of the
	 * two values was read last.
	 */
	private long time;
	private static LibUDRMPlayer sInstance = null;
	private static LibUDRM sLibUdrmInstance = null;
	public int mLibUDRMInstance = 0;
	private LibMediaPlayer libMediaPlayer = new LibMediaPlayer();
	private String DRMURL = null;

	/**
	 * Selects the back end for the branching methods. A value of 0 routes to libMediaPlayer or
	 * makes several methods return -1; any other value routes to the native LibUDRMPlayer calls.
	 */
	private static int SDK_VERSION = 1;
	static {
		int version = Build.VERSION.SDK_INT;
		// This eagerly built object is what getInstance returns, so every caller gets the same
		// one.
		sLibUdrmInstance = new LibUDRM();
		try {
			// Touching LibUDRMPlayer first runs its static initializer, which loads the native
			// libraries, then creates the player and runs init and UDRMAgentInit. If it throws,
			// the error is only printed and sInstance stays null, so the forwarding methods below
			// depend on this step having succeeded.
			sInstance = LibUDRMPlayer.getInstance();		
		} catch (LibUDRMException ex) {
			ex.printStackTrace();
		}
	}

	public void setDisplay(SurfaceHolder holder) {
		// Only the LibMediaPlayer back end takes a SurfaceHolder here; on the native back end this
		// method does nothing.
		if (SDK_VERSION == 0) {
			libMediaPlayer.setDisplay(holder);
		}
	}

	public void init() throws LibUDRMException {
		// Repeated calls reach LibUDRMPlayer.init, which skips nativeInit after the first
		// successful run.
		sInstance.init();
	}

    public static LibUDRM getInstance() throws LibUDRMException 
	{
		// Returns the object built in the static initializer; it never creates one and does not
		// actually throw despite the declaration.
		return sLibUdrmInstance;
	}

  	/**
  	 * Reports the player's static IOMX flag, which the two static overloads below set.
  	 */
  	public boolean useIOMX() {
        return sInstance.useIOMX();
    }

    public synchronized static void useIOMX(boolean enable) {
      LibUDRMPlayer.useIOMX(enable);
    }
    /**
     * Reads both the IOMX flag and the audio output choice from default shared preferences,
     * through LibUDRMPlayer.
     */
    public synchronized static void useIOMX(Context context) {
      LibUDRMPlayer.useIOMX(context);
    }

    /**
     * Each element is an index into the lowercased cpuinfo text, or -1 when that marker is absent.
     */
    public int[] fetch_cpu_info() {
        return LibUDRMPlayer.fetch_cpu_info();
    }

	public boolean isPlaying() {
		return sInstance.isPlaying();
	}
	

	/**************************************************************UDRMAgent Interfaces***********************************/
	public void nativeInit(boolean verbose) throws LibUDRMException {
		sInstance.nativeInit(verbose);
	}
	
	public int UDRMAgentInit() {
		return sInstance.UDRMAgentInit();
	}
	
    public int UDRMAgentGetDRMVersion(byte[] pchDRMVersion, int[] u32DRMVersionLength) {
		return sInstance.UDRMAgentGetDRMVersion(pchDRMVersion, u32DRMVersionLength);
	}
	
	public int UDRMAgentSetEnv(String pchAccountName, String pchAccountPassword, String pchMACAddr, String pchDeviceName, String pchDRMURL) {
	    // The URL is stored on this object before the native call, whatever result the setup
	    // returns.
	    DRMURL = pchDRMURL;
		return sInstance.UDRMAgentSetEnv(pchAccountName, pchAccountPassword, pchMACAddr, pchDeviceName, pchDRMURL);
	}

	public int UDRMAgentGetDRMDeviceType() {
		return sInstance.UDRMAgentGetDRMDeviceType();
	}
	
    public int UDRMAgentGetCertCommonName(byte[] pchCommonName, int[] u32CommanNameLength) {
		return sInstance.UDRMAgentGetCertCommonName(pchCommonName, u32CommanNameLength);
	}
	
	public int UDRMAgentGetCertValidTime(byte[] pchValidFrom, int[] u32ValidFromLength, byte[] pchValidTo, int[] u32ValidToLength) {
		return sInstance.UDRMAgentGetCertValidTime(pchValidFrom, u32ValidFromLength, pchValidTo, u32ValidToLength);
	}
	
    public int UDRMAgentGetLastError(byte[] pchErrorMsg, int[] u32ErrorMsgLength) {
		return sInstance.UDRMAgentGetLastError(pchErrorMsg, u32ErrorMsgLength);
	}
	
	public int UDRMAgentGetDebugError(byte[] pchErrorMsgDebug, int[] u32ErrorMsgDebugLength) {
		return sInstance.UDRMAgentGetDebugError(pchErrorMsgDebug, u32ErrorMsgDebugLength);
	}

   public int UDRMAgentGetDRMStage(byte[] pchDRMStage, int[] u32DRMStageLength) {
		return sInstance.UDRMAgentGetDRMStage(pchDRMStage, u32DRMStageLength);
	}
	
   public int UDRMAgentDestroy() {
		return sInstance.UDRMAgentDestroy();
	}
	
    public int UDRMAgentCheckDeviceStatus() {
		return sInstance.UDRMAgentCheckDeviceStatus();
	}

    public void UDRMAgentOTTStop() {
  		// The native stop returns an int, but it is dropped here, so callers get no status from a
  		// stop.
  		if (SDK_VERSION == 0) {
    		libMediaPlayer.UDRMAgentOTTStop();
		} else {
    		sInstance.UDRMAgentOTTStop();			
		}
	}

	public int UDRMAgentOTTStart(String pchAccountName, String pchAccountPassword, String pchMACAddr, String pchDeviceName, String pchPlayURL, String pchAuthorizationURL, int instance) {
		int ret = 0;
		if (SDK_VERSION == 0) {
			libMediaPlayer.UDRMAgentOTTStart(pchAccountName, pchAccountPassword, pchMACAddr, pchDeviceName, pchPlayURL, pchAuthorizationURL, instance);
		} else {
			ret = sInstance.UDRMAgentOTTStart(pchAccountName, pchAccountPassword, pchMACAddr, pchDeviceName, pchPlayURL, sInstance.mLibUDRMInstance);
		}
        return ret;
	}

	public int UDRMAgentOTTGetPlayState() {
        return (SDK_VERSION == 0) ? libMediaPlayer.UDRMAgentOTTGetPlayState() : sInstance.UDRMAgentOTTGetPlayState();
	}
	
    public int UDRMAgentDeviceLocalPath(String path) {
		return sInstance.UDRMAgentDeviceLocalPath(path);
	}
	
    public long UDRMClientOTTGetInitialPlaybackTime() {
		return sInstance.UDRMClientOTTGetInitialPlaybackTime();
	}
	
	 public long UDRMClientOTTGetCurrentPlaybackTime() {
		if (SDK_VERSION == 0) {
			// Both back ends write into the shared time field before it is returned, so the field
			// still holds this reading afterwards.
			time = libMediaPlayer.UDRMClientOTTGetCurrentPlaybackTime();
		} else {
			time = sInstance.UDRMClientOTTGetCurrentPlaybackTime();			
		}
        return time;
	}

	public void UDRMClientOTTSetCurrentPlaybackTime(long time) {
		if (SDK_VERSION == 0) {
			libMediaPlayer.UDRMClientOTTSetCurrentPlaybackTime(time);
		} else {
			sInstance.UDRMClientOTTSetCurrentPlaybackTime(time);
		}
	}

    public void UDRMClientOTTSetInitialPlaybackTime(long time) {
		// LibMediaPlayer has no counterpart here, so with SDK_VERSION 0 the call does nothing.
		if (SDK_VERSION != 0) {
			sInstance.UDRMClientOTTSetInitialPlaybackTime(time);	
		}
	}

	 public long UDRMClientOTTGetDuration()	{
		if (SDK_VERSION == 0) {
			time =libMediaPlayer.UDRMClientOTTGetDuration();
		} else {
			time = sInstance.UDRMClientOTTGetDuration();			
		}
		return time;
	}

   public int UDRMAgentBindDevice(String pchAccountName, String pchAccountPassword, String pchMACAddr, String pchDeviceName) {
		return sInstance.UDRMAgentBindDevice(pchAccountName, pchAccountPassword, pchMACAddr, pchDeviceName);
	}
	
	public int UDRMAgentGetBindedDeviceList(String pchAccountName, byte[] devicelist) {
		return sInstance.UDRMAgentGetBindedDeviceList(pchAccountName, devicelist);
	}
	
   public int UDRMAgentUnbindDevice(String pchAccountName, String pchAccountPassword, String pchDRMID, String pchMACAddr, String pchDeviceName) {
		return sInstance.UDRMAgentUnbindDevice(pchAccountName, pchAccountPassword, pchDRMID, pchMACAddr, pchDeviceName);
	}
	
   public int UDRMAgentCheckBindStatus() {
		return sInstance.UDRMAgentCheckBindStatus();
	}
	
   public void UDRMAgentOTTPause() {
		if (SDK_VERSION == 0) {
    		libMediaPlayer.UDRMAgentOTTPause();
		} else {
			// The native pause is sent only when a non-zero duration is reported; with a duration
			// of 0 the call becomes a no-op.
			if (sInstance.UDRMClientOTTGetDuration() != 0) {
        		sInstance.UDRMAgentOTTpause();
			}
		}
	}

	/**
	 * These static video output calls return -1 on the LibMediaPlayer back end and otherwise pass
	 * the native result through unchanged.
	 */
	public static int initVout()
	{
		if (SDK_VERSION == 0) {
			return -1;
		} else {
			return LibUDRMPlayer.initVout();
		}
	}
	public static int resizeVout(int nwidth, int nheight)
	{
		if (SDK_VERSION == 0) {
			return -1;
		} else {
			return LibUDRMPlayer.resizeVout(nwidth, nheight);
		}
	}
	/**
	 * Unlike the neighbouring Vout calls, pause and resume forward to native code whatever
	 * SDK_VERSION holds.
	 */
	public static int pauseVout(int nwidth, int nheight)
	{
		return LibUDRMPlayer.pauseVout(nwidth, nheight);
	}
	public static int resumeVout(int nwidth, int nheight)
	{
		return LibUDRMPlayer.resumeVout(nwidth, nheight);
	}
	public static int render()
	{
		if (SDK_VERSION == 0) {
			return -1;
		} else {
			return LibUDRMPlayer.render();
		}
	}
	public static int releaseVout()
	{
		if (SDK_VERSION == 0) {
			return -1;
		} else {
			return LibUDRMPlayer.releaseVout();
		}
	}

    public int UDRMAgentOTTGetBufferingPostion() {
        // Returns -1 on the LibMediaPlayer back end, the same marker that the getters and setters
        // below use.
        return (SDK_VERSION == 0) ? -1 : sInstance.UDRMAgentOTTGetBufferingPostion();
	}

   public int getVideoWidth() {
        return (SDK_VERSION == 0) ? -1 : sInstance.getVideoWidth();
	}

   public int getVideoHeight() {
        return (SDK_VERSION == 0) ? -1 : sInstance.getVideoHeight();
	}

 	public int UDRMAgentGetDRMID(byte[] pchDRMID, int[] u32DRMIDLength) {
        return sInstance.UDRMAgentGetDRMID(pchDRMID, u32DRMIDLength);
	}
	public int UDRMAgentInitLog(int nLogType, int nLogLevel, String pchLogFile) {
        return sInstance.UDRMAgentInitLog(nLogType, nLogLevel, pchLogFile);
	}
	public int UDRMClientOTTSetBackwardTime(long time) {
		return (SDK_VERSION == 0) ? -1 : sInstance.UDRMClientOTTSetBackwardTime(time);
	}
	public int UDRMClientOTTSetNetworkStatus(int status) {
		// Forwards to the native UDRMAgentSetNetworkStatus; the deinterlace setter below likewise
		// maps to UDRMAgentSetDeinterlace.
		return (SDK_VERSION == 0) ? -1 : sInstance.UDRMAgentSetNetworkStatus(status);
	}
	public int UDRMClientOTTSetDeinterlace(int deinterlace) {
		return (SDK_VERSION == 0) ? -1 : sInstance.UDRMAgentSetDeinterlace(deinterlace);
	}
	/**
	 * Static, like the Vout calls, so it can be used without the facade object.
	 */
	public static int UDRMClientOTTSetScaleMode(int mode) {
		return (SDK_VERSION == 0) ? -1 : LibUDRMPlayer.SetScaleMode(mode);
	}
	public int UDRMClientUnbindAllDevice(String usename, String password) {
		// Calls the static native method on the class directly, bypassing sInstance and the
		// back-end check.
		return LibUDRMPlayer.UDRMClientUnbindAllDevice(usename, password);
	}
}
