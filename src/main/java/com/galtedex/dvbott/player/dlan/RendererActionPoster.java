/*
 * Runs one reflective call on the UPnP media controller on a background thread and hands the
 * result back on the thread that started it. Callers set the controller and the context first.
 * setMethod then resolves a controller method from an action name and up to five arguments, and
 * postAction shows a wait dialog and starts an ActionPostTask. That task snapshots the method,
 * count and arguments, invokes them, then dismisses the dialog, shows a first-use dialog once per
 * activity, and calls the listener.
 */
package com.galtedex.dvbott.player.dlan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.galtedex.multiscreen.widget.CustomProgressDialog;
import com.galtedex.multiscreen.widget.FirstDLNADialog;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

import java.lang.reflect.Method;

import org.cybergarage.upnp.std.av.controller.MediaController;

public class RendererActionPoster {
	private static class InstanceHolder {
        static RendererActionPoster instance = new RendererActionPoster();
    }
	/**
	 * After releaseController clears the holder, the next call builds a fresh instance, so the
	 * caller must set the controller and context on it again.
	 */
	public static RendererActionPoster getInstance() {
        if (InstanceHolder.instance == null) {
        	InstanceHolder.instance = new RendererActionPoster();
        }
        return InstanceHolder.instance;
    }
	public void releaseController() {
		this.controller = null;
		InstanceHolder.instance = null;
	}

	interface ActionFinishedListener {
		public void onActionDone(Object result);
	}
	
	/**
	 * setMethod rejects more arguments than this, and the shared parameter array is sized from it.
	 */
	private static final int MAX_PARAMETER = 5;

	int parameterCount;// 0：无参，1:一个参数，2：两个参数，n：n个参数
	public static final String TAG = "RendererActionPoster";
	private MediaController controller;
	private Context context;
	private ActionFinishedListener listener;
	private Method method;
	/**
	 * This array is reused between calls; slots past parameterCount keep old values but are never
	 * read, because dispatch switches on the count.
	 */
	private Object[] parameter = new Object[MAX_PARAMETER];
	private ActionPostTask actionPostTask; 
	private int i = 0;
	private CustomProgressDialog waitDialog;
	private RendererActionPoster instance;

	private FirstDLNADialog mDialog;
	public RendererActionPoster() {
	}

	public void setController(MediaController controller) {
		this.controller = controller;
	}

	public void setContext(Context c) {
		this.context = c;
	}

	public void releaseContext() {
		this.context = null;
	}

	/**
	 * Lookup uses each argument's runtime class. For setVolume(dev, 5), the int is boxed, so only
	 * a method whose second parameter is declared Integer matches, not int. A null argument makes
	 * getClass throw NullPointerException, and a lookup miss leaves method null.
	 */
	public void setMethod(String actionName, Object... parameterTypes) {
		System.out.println(">>>>>>>> RendererActionPoster setMethod() actionName is "+ actionName);

		parameterCount = parameterTypes.length;
		if (parameterCount > MAX_PARAMETER) {
			throw new IllegalArgumentException();
		}
		
		for(int i=0;i<parameterCount;i++) {
			parameter[i] = parameterTypes[i];
		}
		try {
			switch (parameterCount) {
				case 0 :
					method = controller.getClass().getMethod(actionName);
					break;
				case 1 :
					method = controller.getClass().getMethod(actionName, parameter[0].getClass());
					break;
				case 2 :
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
						parameter[1].getClass());
					break; 
				case 3 :
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
						parameter[1].getClass(), parameter[2].getClass());
					break;
				case 4 :
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
						parameter[1].getClass(), parameter[2].getClass(), parameter[3].getClass());
					break;
				case 5 :
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
						parameter[1].getClass(), parameter[2].getClass(), parameter[3].getClass(),
						parameter[4].getClass());
					break;
				default :
					IDFLog.e(TAG,"IllegalArgument in PostRendererAction.setMethod()");
					method = null;
					break;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			method = null;
		}

	}

	/**
	 * Each call replaces any earlier wait dialog, and the dialog is not shown while the first-use
	 * dialog is up. The listener must be stored before the task is built, because the task copies
	 * it when its fields initialise.
	 */
	public void postAction(ActionFinishedListener listener) {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}

		waitDialog = CustomProgressDialog.createDialog(context);
		if (!(mDialog != null && mDialog.isShowing())) {
			waitDialog.show();
		}
		this.listener = listener;
		actionPostTask = new ActionPostTask();
		actionPostTask.start();
	}

	/**
	 * Runs on the task thread and reads that task's snapshot, so a later setMethod cannot change a
	 * call already in flight. Any exception, including a null method, is logged and yields null;
	 * the listener still runs.
	 */
	private Object post() {
		// Reads the values captured when the running task was created.
		ActionPostTask task = (ActionPostTask) Thread.currentThread();
		Method method = task.method;
		int parameterCount = task.parameterCount;
		Object[] parameter = task.parameter;
		Object o = null;
		try {
			switch (parameterCount) {
			case 0:
				o = method.invoke(controller);
				break;
				case 1 :
					o = method.invoke(controller, parameter[0]);
					break;
				case 2 :
					o = method.invoke(controller, parameter[0], parameter[1]);
					break; 
				case 3 :
					o = method.invoke(controller, parameter[0], parameter[1], parameter[2]);
					break;
				case 4 :
					o = method.invoke(controller, parameter[0], parameter[1], parameter[2], parameter[3]);
					break;
				case 5 :
					o = method.invoke(controller, parameter[0], parameter[1], parameter[2], parameter[3], parameter[4]);
					break;
				default :
					IDFLog.e(TAG,"IllegalArgument in PostRendererAction.post()");
					break;
			}

		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			e.printStackTrace();
		}
		IDFLog.d(TAG,"send a action"); 
		return o;
	}

	private class ActionPostTask extends Thread {
		private Object result;
		/**
		 * These copies are taken on the calling thread when postAction constructs the task.
		 */
		private final Method method = RendererActionPoster.this.method;
		private final int parameterCount = RendererActionPoster.this.parameterCount;
		private final Object[] parameter = RendererActionPoster.this.parameter.clone();
		private final ActionFinishedListener listener = RendererActionPoster.this.listener;
		private Message mess;
		/**
		 * A Handler built with no looper argument binds to the constructing thread's looper. So
		 * handleMessage runs on the thread that called postAction, which must therefore have a
		 * looper.
		 */
		private Handler hand = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// 此方法在ui线程运行
				super.handleMessage(msg);
				switch(msg.what) {
					case 0:
						onPostExecute(result);
						break;
					default: break;
				}
			}
		};
		@Override
		public void run() {
			result = post();

			IDFLog.d("tagckb",">>>>>>>> rendererControlWindow doInBackground return is " + String.valueOf(result));
			mess = hand.obtainMessage();
			mess.what = 0;
			hand.sendMessage(mess);
		}

		/**
		 * The first-use dialog is only considered when a wait dialog exists and a context is set.
		 * The context must be an Activity, because read and write cast it.
		 */
		protected void onPostExecute(Object result) {
				IDFLog.d(">>>>>>>> rendererControlWindow onPostExecute result is " + String.valueOf(result));
				if(waitDialog != null) {
					waitDialog.dismiss();

					if (context != null) {
					String restoredText = read((Activity) context);
					if (restoredText == null) {
						mDialog = new FirstDLNADialog(context , R.style.transparentDialog);
						mDialog.show();
					
						write((Activity) context);
					}
					}

				}
				if (listener != null) {
					listener.onActionDone(result);
				}
		}

		

		/**
		 * Returns null until write has stored the flag in this activity's private preferences.
		 */
		public String read(Activity con) {
			SharedPreferences prefs = con.getPreferences(Activity.MODE_PRIVATE);
			String restoredText = prefs.getString(DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_TG,
					null);
			
			return restoredText;
		}

		public void write(Activity con) {
			SharedPreferences.Editor editor = con.getPreferences(
					Activity.MODE_PRIVATE).edit();
			editor.putString(DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_TG,
					DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_VALUE);

			// Commit the edits!
			editor.commit();
		}
	}


	/**
	 * Also dismisses the first-use dialog, so the next postAction shows its wait dialog again.
	 */
	public void hidenWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		
		if(mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
