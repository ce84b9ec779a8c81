/*
 * Activity that only hosts a LocalVideoActivity fragment in its local_media_content container.
 */
package com.galtedex.multiscreen.multiscreen.localmedia;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galtedex.multiscreen.multiscreen.localmedia.video.LocalVideoActivity;
import com.galtedex.ott.phone.R;

/**
 * Local media to push: the phone's videos (LocalVideoActivity), each opening the player.
 */
public class LocalMediaActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_meida_activity);
		// Added only on first creation. After a restore, the fragment manager puts back the
		// earlier fragment, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.local_media_content, new LocalVideoActivity()).commit();
		}
	}
}
