package com.galtedex.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: each BaseActivity pushes itself when created and pops itself on back.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}
}
