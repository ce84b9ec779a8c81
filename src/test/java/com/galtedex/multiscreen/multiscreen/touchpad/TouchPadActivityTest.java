/*
 * Binds a plain DatagramSocket on loopback at EasyConstants.REMOTE_PORT in the box's place, so
 * whatever the touchpad sends lands there. After each gesture or button press, the test does one
 * blocking receive and decodes it with MdnsDevice.KeyCommand. Packets are therefore read in the
 * order the touchpad sends them. The 3 s socket timeout turns a key that never arrives into a
 * failure instead of a hang.
 */
package com.galtedex.multiscreen.multiscreen.touchpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.ott.phone.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The touchpad (action activity_touchpad) for the chosen box: a tap, the swipes and the keys of
 * its menu reach the box's easybus port as Android key codes.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchPadActivityTest {
	private DatagramSocket box;
	private TouchPadActivity touchpad;

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		// Bound before the activity opens, because a datagram sent to an unbound UDP port is
		// simply dropped.
		box = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), EasyConstants.REMOTE_PORT));
		box.setSoTimeout(3000);
		// Lists and chooses the loopback box, whose name "TV" the touchpad shows.
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", Box.MAC))));
		DeviceManager.newInstance().setChoiceDevice(new Device("TV", "127.0.0.1", Box.MAC));
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_touchpad));
		touchpad = Robolectric.buildActivity(TouchPadActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		box.close();
	}

	/**
	 * Reads one datagram into a 1024-byte buffer, takes its message data with getMsgDataBytes,
	 * parses it into a KeyCommand and returns that key value.
	 */
	private int keyAtTheBox() throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		box.receive(packet);
		MdnsDevice.KeyCommand key = new MdnsDevice.KeyCommand(0);
		key.dataFromBytes(key.getMsgDataBytes(packet.getData()));
		return key.getKeyValue();
	}

	/**
	 * Sends a down event at (x0, y0) at time 0 and an up event at (x1, y1) 50 ms later, then
	 * returns the key this produced at the socket.
	 */
	private int gesture(float x0, float y0, float x1, float y1) throws Exception {
		View pad = touchpad.findViewById(R.id.touchpad_body_image);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x1, y1, 0));
		return keyAtTheBox();
	}

	@Test
	public void tapsSwipesAndKeysReachTheBox() throws Exception {
		assertEquals("TV", ((TextView) touchpad.findViewById(R.id.device_name)).getText().toString());
		// A movement of only 3 px right and 2 px down counts as a tap, which sends DPAD_CENTER.
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, gesture(100, 100, 103, 102));
		// dx is 100 and dy is 10, so the horizontal direction wins and the swipe sends DPAD_RIGHT.
		assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, gesture(100, 100, 200, 110));
		// dy is -100 (screen y grows downward) against a dx of 10, so the swipe sends DPAD_UP.
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, gesture(100, 200, 110, 100));
		touchpad.findViewById(R.id.back_btn).performClick();
		assertEquals(KeyEvent.KEYCODE_BACK, keyAtTheBox());
	}
}
