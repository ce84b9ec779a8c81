/*
 * Stand-in for the ShareSDK social share service (cn.sharesdk.framework.ShareSDK), which can't be
 * had: there is no share platform to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
