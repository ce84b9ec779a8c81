/*
 * Runs a named MediaController method on a background thread and reports the result back on the
 * thread that started it. setMethod looks up the method by reflection from the runtime classes of
 * up to five arguments and stores those arguments. postAction then shows a wait dialog and starts
 * a new ActionPostTask, which snapshots the method and arguments. The task invokes the method
 * through post and sends a message to its Handler, which dismisses the dialog, may show a one-time
 * first-use dialog, and calls the listener. setController, setContext and setMethod must therefore
 * come before postAction.
 */
package com.galtedex.dvbott.video.player.dlna;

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

	public static final String TAG = "RendererActionPoster";
	private MediaController controller;
	/**
	 * This is a shared argument buffer. setMethod overwrites only the first parameterCount slots,
	 * and each task works on its own clone.
	 */
	private Object[] parameter = new Object[MAX_PARAMETER];
	private static final int MAX_PARAMETER = 5;
	private int i = 0;
	int parameterCount;
	private Method method;
	private Context context;
	private CustomProgressDialog waitDialog;
	private ActionFinishedListener listener;
	private ActionPostTask actionPostTask;

	private FirstDLNADialog mDialog;

	interface ActionFinishedListener {
		public void onActionDone(Object obj);
	}

	private RendererActionPoster instance;

	public void releaseController() {
		controller = null;
		// Also clears the shared holder, so the next getInstance builds a fresh poster with no
		// controller or context.
		InstanceHolder.instance = null;
	}

	/**
	 * Returns the holder's instance, or creates a new one when releaseController has cleared it.
	 */
	public static RendererActionPoster getInstance() {
		if (InstanceHolder.instance == null) {
			InstanceHolder.instance = new RendererActionPoster();
		}
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		static RendererActionPoster instance = new RendererActionPoster();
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
	 * @param actionName
	 * 			Name of the method
	 * @param parameterTypes
	 * 			The parameters that would be send to the method,and their parameterTypes
	 * 			should EXACTLY same as the target method
	 */
	public void setMethod(String actionName, Object... parameterTypes) {

		System.out.println(">>>>>>>> RendererActionPoster setMethod() actionName is " + actionName);
		this.parameterCount = parameterTypes.length;

		// More than five arguments are rejected before any slot is written, so the buffer never
		// overflows.
		if (parameterCount > MAX_PARAMETER) {
			throw new IllegalArgumentException();
		}

		// store parameters
		for (int i = 0; i < parameterCount; i++) {
			this.parameter[i] = parameterTypes[i];

		}

		// get method
		try {
			// Lookup uses each argument's runtime class, so a null argument throws
			// NullPointerException here. If no method matches, method is left null.
			switch (parameterCount) {
				case 0:
					method = controller.getClass().getMethod(actionName);
					break;

				case 1:
					method = controller.getClass().getMethod(actionName, parameter[0].getClass());
					break;

				case 2:
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
							parameter[1].getClass());
					break;

				case 3:
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
							parameter[1].getClass(), parameter[2].getClass());
					break;

				case 4:
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
							parameter[1].getClass(), parameter[2].getClass(), parameter[3].getClass());
					break;

				case 5:
					method = controller.getClass().getMethod(actionName, parameter[0].getClass(),
							parameter[1].getClass(), parameter[2].getClass(), parameter[3].getClass(),
							parameter[4].getClass());
					break;

				default:
					IDFLog.e(TAG, "IllegalArgument in PostRendererAction.setMethod()");
					method = null;
					break;

			}

		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
			method = null;

		}

	}

	/**
	 * Replaces any earlier wait dialog. The new one is shown unless the first-use dialog is
	 * currently visible.
	 */
	public void postAction(ActionFinishedListener listener) {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		// context must already be set, because the dialog is built from it.
		waitDialog = CustomProgressDialog.createDialog(this.context);
		if (mDialog == null || !mDialog.isShowing()) {
			waitDialog.show();
		}

		this.listener = listener;
		// Each call starts its own thread. Earlier tasks keep running and still report to their
		// own listeners.
		actionPostTask = new ActionPostTask();
		actionPostTask.start();
	}

	/**
	 * Only valid from ActionPostTask.run, since it casts the current thread. Any reflection
	 * failure, including a null method, is logged and yields null.
	 */
	private Object post() {
		// Reads the values captured when the running task was created, so a later setMethod
		// cannot change them.
		ActionPostTask task = (ActionPostTask) Thread.currentThread();
		Method method = task.method;
		int parameterCount = task.parameterCount;
		Object[] parameter = task.parameter;
		Object tempObj = null;
		try {

			switch (parameterCount) {
				case 0:
					tempObj = method.invoke(controller);
					break;

				case 1:
					tempObj = method.invoke(controller, parameter[0]);
					break;

				case 2:
					tempObj = method.invoke(controller, parameter[0], parameter[1]);
					break;

				case 3:
					tempObj = method.invoke(controller, parameter[0], parameter[1], parameter[2]);
					break;

				case 4:
					tempObj = method.invoke(controller, parameter[0], parameter[1], parameter[2], parameter[3]);
					break;

				case 5:
					tempObj = method.invoke(controller, parameter[0], parameter[1], parameter[2], parameter[3],
							parameter[4]);
					break;

				default:
					IDFLog.e(TAG, "IllegalArgument in PostRendererAction.post()");
					break;

			}

		}
		catch (Exception ex) {
			IDFLog.e(ex.getMessage());
			ex.printStackTrace();

		}
		IDFLog.d(TAG, "send a action");
		return tempObj;

	}

	private class ActionPostTask extends Thread {

		private Object result;
		private Message mess;
		private final ActionFinishedListener taskListener = listener;
		private final Method method = RendererActionPoster.this.method;
		private final int parameterCount = RendererActionPoster.this.parameterCount;
		private final Object[] parameter = RendererActionPoster.this.parameter.clone();
		/**
		 * The Handler is created while the task is constructed, so it binds to the Looper of the
		 * thread calling postAction and runs onPostExecute there.
		 */
		private Handler hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						onPostExecute(result);
						break;

					default:
						break;
				}
			}
		};

		@Override
		public void run() {
			// result is stored before the message is sent, so handleMessage reads the finished
			// value.
			result = post();

			mess = hand.obtainMessage();
			mess.what = 0;
			hand.sendMessage(mess);

			IDFLog.d("tagckb", ">>>>>>>> rendererControlWindow doInBackground return is " + String.valueOf(result));
		}

		protected void onPostExecute(Object result) {
			IDFLog.d(">>>>>>>> rendererControlWindow onPostExecute result is " + String.valueOf(result));
			// The first-use check runs only while a wait dialog exists and a context is set.
			// context must be an Activity here, or the cast throws.
			if (waitDialog != null) {

				waitDialog.dismiss();

				// A null context yields an empty string, which is not null, so the first-use
				// dialog is skipped.
				String restoredText = context == null ? "" : read((Activity) context);
				// A missing key reads as null. Writing the value right after showing the dialog
				// means it appears only once for that activity's preferences.
				if (restoredText == null) {
					mDialog = new FirstDLNADialog(context, R.style.transparentDialog);
					mDialog.show();
					write((Activity) context);
				}
			}

			if (taskListener != null) {
				taskListener.onActionDone(result);
			}

		}

		public String read(Activity con) {
			SharedPreferences mPreferences = con.getPreferences(Context.MODE_PRIVATE);
			String restoredText = mPreferences.getString(DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_TG, null);
			return restoredText;

		}

		public void write(Activity con) {
			SharedPreferences mPreferences = con.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mPreferences.edit();
			String s = DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_VALUE;
			editor.putString(DlnaConstants.VIDEO_FIRST_DLNA_DETAIL_TG, s);
			editor.commit();
		}
	}

	/**
	 * Dismisses both dialogs and drops their references, so the next postAction starts with new
	 * ones.
	 */
	public void hidenWaitDialog() {
		if (waitDialog != null) {

			waitDialog.dismiss();
			waitDialog = null;
		}
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
