/*
 * Stand-in for the ZBar QR scanner screen (com.zbar.lib.CaptureActivity), which reads codes with
 * the camera: no camera exists here, so the screen scans nothing and returns at once with
 * RESULT_CANCELED (no "QRurl"), as when the user backs out of the scanner.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
