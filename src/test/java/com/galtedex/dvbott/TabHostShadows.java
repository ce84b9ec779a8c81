package com.galtedex.dvbott;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part that lets MainActivity's tabs (TabHost tabs with intent content) run under
 * Robolectric 4.18.1 on SDK 35; the app's code stays as written. Robolectric's own TabActivity,
 * TabHost and TabSpec shadows record tabs without starting them, so these empty shadows put the
 * framework's code back; and LocalActivityManager's start of a tab activity asks
 * SdkSandboxActivityAuthority with ActivityThread's system context, which is null here: no tab
 * activity is an SDK sandbox activity. Use: @Config(shadows = { TabHostShadows.RealTabActivity.class,
 * TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.NoSdkSandbox.class }).
 */
public class TabHostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
