/*
 * Polls a UPnP media renderer on each timer tick and pushes playback time, duration and volume to
 * the video player's DLNA view. Each run reads transport state, volume range, position and volume
 * through the MediaController, parses the "H:MM:SS" strings into seconds and passes the values to
 * updateDlnaStateView under the instance lock. The first time playback is seen as PLAYING in
 * continue mode, it posts a task to the main looper that seeks the renderer to
 * DlnaBridging.mCurrentProgress. stopWatch and giveupUpdateOnce work through shared flags, so the
 * next tick cancels the task or skips exactly one UI update.
 */
package com.galtedex.dvbott.player.dlan;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.util.log.IDFLog;

import java.util.TimerTask;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;

/**
 * 该类的作用：定期去更新节目时间进度；
 *
 */
public class RendererStatusWatcher extends TimerTask {
    private final static String preTag = "RendererStatusWatcher";
    /**
     * Volatile because stopWatch may clear it from another thread while the timer thread reads it
     * at the start of run.
     */
    public volatile boolean runFlag;
    private FragmentActivity context;
    private Handler handle;
    private UpdateIsStartState updateIsStart;
    private AbsBaseVideoPlayer absBaseVideoPlayer;
    private String pastTime;
    private String totalTime;
    public int pastSec;
    private int totalSec;
    public int volumeMax;
    public int volumeMin;
    private int currentVolume;
    private String speed;
    private String status;
    /**
     * Guarded by synchronized(this) in both giveupUpdateOnce and run, so setting and consuming it
     * cannot interleave with a UI update.
     */
    private Boolean giveupOnce = false;
    private Device dev;
    private boolean isContinue;
    /**
     * Once true, the PLAYING check and the start-position seek are skipped on later ticks;
     * reSetPlayMaxProgress turns it off again.
     */
    private boolean isStart = false;
    private RendererControler rendererControler;
    private MediaController mediaController;
    private static final String TAG = "tagckb";
    private static final boolean IF_DEBUG = false;

    public RendererStatusWatcher(RendererControler rendererControler, AbsBaseVideoPlayer absBaseVideoPlayer, MediaController mediaController, Device dev, boolean isContinue) {
        this.status = "OK";
        this.rendererControler = rendererControler;
        this.context = absBaseVideoPlayer.getActivity();
        this.mediaController = mediaController;
        this.dev = dev;
        this.isContinue = isContinue;
        this.absBaseVideoPlayer = absBaseVideoPlayer;
        // Clears the player's progress display before the first tick reports values.
        absBaseVideoPlayer.resetUpdateUI();
        this.runFlag = true;
    }

    public final void stopWatch() {
        IDFLog.d("tagckb", "+++++++++++++++++++ > stopWatch");
        this.runFlag = false;
    }

    public void giveupUpdateOnce() {
        // handle is only created inside run, so this does nothing until the watcher has run at
        // least once.
        if (handle != null)
            synchronized (this) {
                absBaseVideoPlayer.removeCallUpdateDlnaStateView();
                giveupOnce = true;
            }
    }

    public void reSetPlayMaxProgress() {
        absBaseVideoPlayer.hasInitPosition = false;
        totalSec = 0;
        // A null totalTime forces the next position poll to re-parse the duration, because it no
        // longer equals the reported value.
        totalTime = null;
        isStart = false;
    }

    @Override
    public void run() {
        Log.i("tagckb", "RendererStatusWatcher start...");

        if (runFlag) {
            // Built on the activity's main looper so that posted tasks run on the UI thread rather
            // than the timer thread.
            handle = new Handler(context.getMainLooper());

            getMaxVolume();
            updateIsStart = new UpdateIsStartState();
            long startTime = System.currentTimeMillis();

            updateTransportInfo();
            // 只需要判断一次就可以了，之后不再进行判断
            if (!isStart && isContinue) {
                // Until the renderer reports PLAYING, the tick ends here with no position or
                // volume update, and the check repeats on the next tick.
                if (!rendererControler.state.equals("PLAYING")) {
                    return;
                }
                isStart = true;
                handle.post(updateIsStart);
            }

            getMaxVolume();
            updateTransportPosition();
            updateVolume();
            synchronized (this) {
                // A pending give-up only swallows this one update; the flag is cleared so the
                // following tick updates the view normally.
                if (giveupOnce) {
                    giveupOnce = false;
                }
                else if (absBaseVideoPlayer.isTracking == false)
                    absBaseVideoPlayer.updateDlnaStateView(pastTime, totalTime, pastSec, totalSec, currentVolume);
            }
            Log.d(RendererStatusWatcher.TAG, "RendererStatusWatcher cost:" + (System.currentTimeMillis() - startTime));
            IDFLog.d("tagckb", "-------------------> Watch() end");
        } else {
            // TimerTask.cancel stops further scheduled runs, so a stopped watcher ends at its next
            // tick.
            cancel();
        }
    }

    private class UpdateIsStartState implements Runnable {

        @Override
        public void run() {
            synProgress();

        }

    }

    private void synProgress() {
        Log.d(TAG, "-+-+synProgress-->DlnaBridging.mCurrentProgress:" + DlnaBridging.mCurrentProgress);
        isStart = true;
        try {
            if (DlnaBridging.mCurrentProgress > 0) {
                // The stored progress is multiplied by 1000 before seeking; a value of zero or
                // less means no seek is made.
                rendererControler.setProgress(DlnaBridging.mCurrentProgress * 1000);
            }
        } catch (Exception e) {
            IDFLog.e(TAG, " error = " + e.getMessage());
        }
    }

    private void updateTransportInfo() {

        String[] state = mediaController.getTransportInfo(dev);
        if (state == null) {
            IDFLog.e(TAG, "getTransportInfo fail,maybe " + dev.getFriendlyName() + "dont't implements the getTransportInfo");
        } else {
            // Index 0 is the transport state, 1 the status and 2 the speed; a null result leaves
            // the previous values in place.
            rendererControler.state = state[0];
            status = state[1];
            speed = state[2];

        }
    }

    private void updateTransportPosition() {
        String[] pos = mediaController.getPositionInfo(dev);
        if (pos == null) {
            IDFLog.e(TAG, "getPositionInfo fail,maybe " + dev.getFriendlyName() + "dont't implements the getPositionInfo");
        } else {
            try {
                // The duration is re-parsed only when its string changes, so totalSec is kept
                // across ticks with the same duration.
                if (totalTime == null || !totalTime.equals(pos[1])) {
                    totalTime = pos[1];

                    String[] t2 = totalTime.split(":");
                    if (t2.length != 3) {
                        IDFLog.e(TAG, "get a wrong format of TRACKDURATION");
                        return;
                    }

                    // For example "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds; a non-numeric
                    // part throws and is caught below, leaving totalSec unchanged.
                    totalSec = Integer.valueOf(t2[0]) * 3600 + Integer.valueOf(t2[1]) * 60 + Integer.valueOf(t2[2]);
                }

                // Index 4 of the position info is read as the elapsed time and parsed the same way
                // into pastSec.
                pastTime = pos[4];
                String[] t = pastTime.split(":");
                if (t.length != 3) {
                    IDFLog.e(TAG, "get a wrong format of TRACKDURATION");
                } else {
                    pastSec = Integer.valueOf(t[0]) * 3600 + Integer.valueOf(t[1]) * 60 + Integer.valueOf(t[2]);
                }
            } catch (Exception e) {
                IDFLog.e(TAG, "exception in updateTransportPosition " + e);
            }
        }

    }

    final void updateVolume() {
        String[] ret = mediaController.getVolume(dev);
        if (ret == null) {
            IDFLog.e(TAG, "getVolume fail,maybe " + dev.getFriendlyName() + "dont't implements the getVolume");
            currentVolume = 0;
        } else {
            try {
                // Scales the renderer's volume percentage to the bar range with integer division,
                // e.g. max 10 and volume 37 gives 370/100 = 3.
                currentVolume = absBaseVideoPlayer.volumeBarMaxProgress * Integer.valueOf(ret[0]) / 100;
            } catch (Exception e) {
                e.printStackTrace();
                currentVolume = 0;
            }
        }
    }

    final void getMaxVolume() {

        String[] ret = mediaController.getVolumeDBRange(dev);
        if (ret == null) {
            IDFLog.e(TAG, "getMaxVolume fail,maybe MediaServer " + dev.getFriendlyName() + " dont't implements the getMaxVolume");
            volumeMin = 0;
            volumeMax = 0;
            // With no dB range the bar falls back to 10 steps and both bounds are zero.
            absBaseVideoPlayer.volumeBarMaxProgress = 10;
        } else {
            // isNumeric accepts only digits, so a value with a minus sign is skipped and the bound
            // keeps its previous value.
            if (isNumeric(ret[0])) {
                volumeMin = getVolumeFromVolumeDB(Integer.valueOf(ret[0]));
            }
            if (isNumeric(ret[1])) {
                volumeMax = getVolumeFromVolumeDB(Integer.valueOf(ret[1]));
            }
            // A zero maximum is treated as unknown and replaced by 100, so the bar range is never
            // zero from this cause alone.
            if (volumeMax == 0) {
                volumeMax = 100;
            }
            absBaseVideoPlayer.volumeBarMaxProgress = (volumeMax - volumeMin);
        }
    }

    /**
     * Piecewise mapping from dB to a volume step, e.g. -10 gives 34, -30 gives (34)/2 = 17, -60
     * gives 12/3 = 4, and -80 gives -8/3 = -2, which is clamped to 0.
     */
    public static int getVolumeFromVolumeDB(int volume_db) {
        int volume;
        if (volume_db > -24) {
            volume = volume_db + 44;
        } else if (volume_db > -48) {
            volume = (volume_db + 64) / 2;
        } else {
            volume = (volume_db + 72) / 3;
            if (volume < 0) {
                volume = 0;
            }

        }

        return volume;
    }

    private boolean isNumeric(String str) {
        if (str == null || str.trim().equals(""))
            return false;
        // Walks the string backwards; any non-digit, including a sign or a decimal point, makes it
        // non-numeric.
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (!Character.isDigit(chr)) {
                return false;
            }
        }
        return true;
    }

}
