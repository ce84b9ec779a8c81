/*
 * Starts the remote-control player for one item on the currently connected device. playFlysee
 * first asks Client for a current device. If there is none, it starts a device search and returns
 * without playing, so the caller must call again once a device is found. Otherwise it fills a
 * ResourceInfo from the arguments and adds fixed time-shift values for playback. It then launches
 * the player activity by action string, passing the resource and the maximum music-stream volume.
 */
package com.galtedex.multiscreen.flysee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;

public class FlySeeAction {
    private Activity mContext;
    private static FlySeeAction sInstance = null;
    static final Object sInstanceSync = new Object();

    public FlySeeAction(Activity context){
        mContext = context;
    }
    /**
     * Returns one shared instance. Each call binds it to the Activity passed in, so the player is
     * started from and returns its result to the latest caller.
     */
    public static FlySeeAction getInstance(Activity context) {
        synchronized (sInstanceSync) {
            if (null == sInstance) {
                sInstance = new FlySeeAction(context);
            }
            sInstance.mContext = context;
        }
        return sInstance;
    }

    public void playFlysee(PlayType playType, String resourceName, String resourceCode,
    					   String productCode,String subID,String userCode){
        // Without a device nothing is launched in this call; the search is started with
        // CLIENT_TIME_OUT instead.
        if (Client.getInstance().getCurrentDevice() == null) {
            Client.getInstance().searchDeviceWithTimeout(
                    FlyConstant.CLIENT_TIME_OUT, true);
            return;
        }
        
        ResourceInfo resourceInfo = new ResourceInfo();
        resourceInfo.setResourceName(resourceName);
        resourceInfo.setProductCode(productCode);
        resourceInfo.setResourceCode(resourceCode);
        resourceInfo.setUserCode(userCode);
        resourceInfo.setSubID(subID);
        resourceInfo.setPlayType(playType.getValue());
        // Only VOB and PLAYBACK add fields; every other type keeps ResourceInfo's defaults: delay
        // 0, shiftTime and shiftEnd "0", and timeCode and duration 0.
        switch (playType) {
        //实施直播
        case VOB:
            resourceInfo.setDelay(0);
            break;
        //回看
        case PLAYBACK:
        	// PLAYBACK always sends these fixed shift bounds and a duration of 7203, whatever item
        	// the caller named.
        	resourceInfo.setShiftEnd("1404228232");
        	resourceInfo.setShiftTime("1404221029");
        	resourceInfo.setTimeCode(0);
            resourceInfo.setDelay(0);
            resourceInfo.setDuration(7203);
            break;
        default:
            break;
        }

        Intent intent = new Intent();
        intent.setAction(mContext.getString(R.string.activity_flycontrolplayer));
        intent.putExtra("ResourceInfo", resourceInfo);
        // The maximum, not the current, volume of the music stream is sent under VolumeValue.
        int volumn = ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        intent.putExtra("VolumeValue", volumn);
        // The result returns with request code 11 to the onActivityResult of whatever Activity
        // mContext holds at this moment.
        mContext.startActivityForResult(intent, 11);
    }
}
