package com.galtedex.multiscreen.multiscreen.touchpad;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The touchpad's gestures (TouchPadActivity's pad listener): a tap and the swipes reach the box's
 * easybus port as Android key codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchpadTest {
	private DatagramSocket box;
	private TouchpadTouchEventHanddlerListener pad;

	@Before
	public void setUp() throws Exception {
		box = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), EasyConstants.REMOTE_PORT));
		box.setSoTimeout(3000);
		pad = new TouchpadTouchEventHanddlerListener(new MdnsDevice("TV", "127.0.0.1", "00:11:22:33:44:55"));
	}

	@After
	public void tearDown() {
		box.close();
	}

	private int gesture(float x0, float y0, float x1, float y1) throws Exception {
		pad.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		pad.onTouch(null, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x1, y1, 0));
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		box.receive(packet);
		MdnsDevice.KeyCommand key = new MdnsDevice.KeyCommand(0);
		key.dataFromBytes(key.getMsgDataBytes(packet.getData()));
		return key.getKeyValue();
	}

	@Test
	public void tapsAndSwipesReachTheBox() throws Exception {
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, gesture(100, 100, 103, 102));
		assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, gesture(100, 100, 200, 110));
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, gesture(100, 200, 110, 100));
	}
}
