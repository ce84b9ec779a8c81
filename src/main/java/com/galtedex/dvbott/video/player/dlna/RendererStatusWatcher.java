/*
 * Runs as a background thread that polls a UPnP media renderer through MediaController for its
 * transport state, position and volume. It turns the answers into seconds and volume-bar units and
 * passes them to the VideoPlayer's state view about once a second. run waits 500 ms, binds a
 * Handler to the player's main looper and reads the volume range. It then loops until stopWatch
 * clears runFlag or the one-second sleep is interrupted. In continue mode it keeps re-polling
 * until the renderer reports PLAYING, then posts a one-time seek to DlnaBridging.mCurrentProgress
 * to the main thread. giveupUpdateOnce and the loop share giveupLock so that one pending view
 * update can be dropped.
 */
package com.galtedex.dvbott.video.player.dlna;

import android.os.Handler;

import com.galtedex.dvbott.video.player.VideoPlayer;
import com.galtedex.util.log.IDFLog;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;

// 轮询 mediaRenderer 的播放状态、进度和音量并更新界面
public class RendererStatusWatcher extends Thread
{
	private static final String TAG = "tagckb";
	private static final String preTag="RendererStatusWatcher";
	private VideoPlayer context; // 上下文，需要知道音量条的最大值
	private Device dev; // mediaRenderer 设备信息
	private MediaController mediaController; // 控制指令发送
	private RendererControler rendererControler; // 拥有常用的几个函数
	/**
	 * Volatile so a stopWatch call from another thread is seen by the loop; run sets it to true on
	 * start, so clearing it before start has no effect.
	 */
	public volatile boolean runFlag; // 运行标志，为 true 时持续执行，false 时自动停止

	public int volumeMax; // dlna 的音量值最大值，一般为100
	public int volumeMin; // dlna 的音量值最小值，一般为0
	public int pastSec; // 当前播放的时间点，以秒为单位
	private int totalSec; // 视频的时长，以秒为单位
	private int currentVolume; // 当前音量
	/**
	 * Guarded by giveupLock; set by giveupUpdateOnce and cleared by the next loop pass, which
	 * skips exactly one view update.
	 */
	private Boolean giveupOnce = false;// 放弃一次，用于放弃定位实定
	private final Object giveupLock = new Object();
	private boolean isStart = false;
	/**
	 * When true, position and volume are not polled until the renderer reports PLAYING, and then
	 * one seek to the saved progress is posted.
	 */
	private boolean isContinue=false;
	
	public RendererStatusWatcher(RendererControler rendererControler, VideoPlayer context
			, MediaController mediaController, Device dev, boolean isContinue)
	{
		this.rendererControler = rendererControler;
		this.context = context;
		this.mediaController = mediaController;
		this.dev = dev;
		this.isContinue=isContinue;
		context.resetUpdateUI();
	}

	// 停止监听,线程不会马上结束，要等线程执行完当前的动作而真正结束
	public final void stopWatch()
	{
		// The flag is only checked at the top of the loop, so a pass already running can still
		// call updateDlnaStateView once more.
		runFlag = false;
	}

	public void giveupUpdateOnce()
	{
		// handle is created only inside run, so before the thread has started this call does
		// nothing.
		if (handle == null)
		{
			return;
		}
		else
		{
			// Doing both steps under the lock keeps the loop from sitting between its giveupOnce
			// check and its updateDlnaStateView call.
			synchronized (giveupLock)
			{
				context.removeCallUpdateDlnaStateView();
				giveupOnce = true;
			}
		}

	}
	/**
	 * Clearing totalTime makes updateTransportPosition parse the duration again, and clearing
	 * isStart makes continue mode wait for PLAYING and seek once more.
	 */
	public void reSetPlayMaxProgress()
	{
		context.hasInitPosition = false;
		totalSec = 0;
		totalTime = null;
		isStart=false;
	}

	@Override
	public void run()
	{
		runFlag = true;
		try
		{
			sleep(500);
		}
		catch (InterruptedException e)
		{

		}
		// Bound to the main looper so updateIsStart, and with it the seek, runs on the UI thread.
		handle = new Handler(context.getMainLooper());
		getMaxVolume();
		updateIsStart=new UpdateIsStartState();
		while (runFlag)
		{
			// 第一步,得到播放器的状态
			updateTransportInfo();
			// Until this passes, each iteration only reads the transport info and sleeps 100 ms;
			// interruptions of that sleep are ignored.
			if (!isStart && isContinue)
			{
				if (!rendererControler.state.equals("PLAYING"))
				{
					try
					{
						sleep(100);
					}
					catch (InterruptedException e)
					{

					}
					IDFLog.d(TAG,
							"+++++++++++++++++++ > check is playing() id= " + getId());
					continue;
				}
				// isStart is set before the runnable is posted, so a following pass does not post
				// it again.
				isStart = true;
				handle.post(updateIsStart);
			}
			getMaxVolume();
			// 第二步：得到当前位置信息更新进度条
			updateTransportPosition();
			// 第三步：得到当前音量信息，却索引值设定
			updateVolume();
			synchronized (giveupLock)
			{
				// 第四步：将得到的信息更新view
				if (giveupOnce == true)
				{
					giveupOnce = false;
				}
				else
				{
					// While the user drags the seek bar the update is skipped so the polled
					// position does not overwrite the drag.
					if (!context.isTracking)
					{
						context.updateDlnaStateView(pastTime, totalTime, pastSec, totalSec,
								currentVolume);
					}
				}
			}
			try
			{
				IDFLog.d(TAG, "-------------------> Watch()!!!!!! id= " + getId());
				// Unlike the earlier sleeps, an interrupt here ends the loop and the thread.
				sleep(1000);
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
	}
	private class UpdateIsStartState implements Runnable
	{
		@Override
		public void run()
		{
			 synProgress();
		}

	}
	private UpdateIsStartState updateIsStart;
	private Handler handle;
	/**
	 * Runs on the main thread; a progress of zero or less means no seek, and the value is scaled
	 * by 1000 before setProgress, whose failures are only logged.
	 */
	private void synProgress()
	{
		isStart = true;
		try
		{
			if(DlnaBridging.mCurrentProgress > 0)
			{
				rendererControler.setProgress(DlnaBridging.mCurrentProgress * 1000);
			}
		}
		catch (Exception e)
		{
			IDFLog.e(TAG, " error = " + e.getMessage());
		}
	}

	/*----------------------------Watch body的执行-----------------------------------------*/
	// ---------------------进度条以及视图更新
	private String totalTime;
	private String pastTime;
	private String speed;

	// 读取状态
	private String status = "OK"; // NONE,OK,ERROR_OCCURED ,CUSTOM

	/**
	 * Reads result[0] as state, result[1] as status and result[2] as speed; on null the previous
	 * values stay.
	 */
	private void updateTransportInfo()
	{
		String[] result = mediaController.getTransportInfo(dev);
		if (result == null)
		{
			IDFLog.e(TAG, "getTransportInfo fail,maybe "
					+ dev.getFriendlyName() + "dont't implements the getTransportInfo");
		}
		else
		{
			this.rendererControler.state = result[0];
			this.status = result[1];
			this.speed = result[2];
		}
	}

	// 读取播放位置的总时长和已播放时长
	private void updateTransportPosition()
	{
		// Uses result[1] as duration and result[4] as elapsed time, both as H:MM:SS, e.g.
		// "01:02:03" gives 3600 + 120 + 3 = 3723 s. The duration is parsed again only when its
		// string changes. A field that is not a plain integer throws and is caught below.
		String[] result = mediaController.getPositionInfo(dev);
		if (result == null)
		{
			IDFLog.e(TAG,
					"getPositionInfo fail,maybe " + dev.getFriendlyName()
							+ "dont't implements the getPositionInfo");
		}
		else
		{
			try
			{
				if (totalTime == null || !totalTime.equals(result[1]))
				{
					totalTime = result[1];
					String[] t = totalTime.split(":");
					if (t.length != 3)
					{
						IDFLog
								.e(TAG,
									"get a wrong format of TRACKDURATION");
						return;
					}
					else
					{
						totalSec = Integer.valueOf(t[0]) * 3600 + Integer.valueOf(t[1])
								* 60 + Integer.valueOf(t[2]);
					}
				}
				pastTime = result[4];
				// 完成播放时间格式的转换
				String[] t = pastTime.split(":");
				if (t.length != 3)
				{
					IDFLog.e(TAG, "get a wrong format of TRACKDURATION");
				}
				else
				{
					pastSec = Integer.valueOf(t[0]) * 3600 + Integer.valueOf(t[1])
							* 60 + Integer.valueOf(t[2]);
				}
			}
			catch (Exception e)
			{
				IDFLog.e(TAG, "exception in updateTransportPosition " + e);
			}
		}
	}

	// --------------------音量调节

	final void updateVolume()
	{
		// Scales the renderer's 0-100 volume to the bar range, multiplying before dividing: volume
		// 50 with a bar max of 60 gives 50 * 60 / 100 = 30.
		String[] result = mediaController.getVolume(dev);
		if (result == null)
		{
			IDFLog.e(TAG, "getVolume fail,maybe " + dev.getFriendlyName()
					+ "dont't implements the getVolume");
			this.currentVolume = 0;
		}
		else
		{
			try
			{
				// result[0] 是字符串，需要转换为整型播放器才可以用
				currentVolume = (Integer.valueOf(result[0])) * context.volumeBarMaxProgress / 100;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				currentVolume = 0;
			}
		}
	}

	final void getMaxVolume()
	{
		// isNumeric accepts digits only, so a signed value such as "-20" is skipped and the old
		// bound stays. Example: max "56" gives 56 + 44 = 100, min "0" gives 44, bar max 56.
		String[] result = mediaController.getVolumeDBRange(dev);
		if (result == null)
		{
			IDFLog.e(TAG, "getMaxVolume fail,maybe MediaServer "
					+ dev.getFriendlyName() + " dont't implements the getMaxVolume");
			volumeMin = 0;
			volumeMax = 0;
			context.volumeBarMaxProgress = 10;
		}
		else
		{
			if (isNumeric(result[0]))
			{
				volumeMin = getVolumeFromVolumeDB(Integer.valueOf(result[0]));
			}
			if (isNumeric(result[1]))
			{
				volumeMax = getVolumeFromVolumeDB(Integer.valueOf(result[1]));
			}

			if (volumeMax == 0)
				volumeMax = 100;

			context.volumeBarMaxProgress = volumeMax - volumeMin;
		}
	}

	/**
	 * change VolumeDB To Volume returned by MediaRenderer
	 * 
	 * @param volDB
	 *            is the VolumeDB int value
	 * @return the Volume int value
	 * */
	public static int getVolumeFromVolumeDB(int volDB)
	{
		// Piecewise mapping with breaks at -24 and -48 dB: 0 gives 44, -30 gives 34 / 2 = 17, -60
		// gives 12 / 3 = 4. -80 gives -8 / 3 = -2 by truncation, which is clamped to 0.
		int vol;
		if (volDB > -24)
			vol = volDB + 44;
		else if (volDB > -48)
			vol = ((volDB + 64) / 2);
		else
		{
			vol = ((volDB + 72) / 3);
			if (vol < 0)
				vol = 0;
		}
		return vol;
	}

	/**
	 * True only for a non-empty string made entirely of digits; a sign, a decimal point or a space
	 * anywhere gives false.
	 */
	private boolean isNumeric(String str)
	{
		if (str == null || str.trim().equals(""))
			return false;

		for (int i = str.length(); --i >= 0;)
		{
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}
}
