/*
 * Starts the discovery service with Robolectric and checks that, once created, it hands
 * DeviceManager the media controller's own DLNA device list. It also checks that the mDNS finder's
 * thread stops and restarts on the event-bus messages and stops again when the service is
 * destroyed. A class-level setup calls Box.config and replaces jmDNS's topology discovery before
 * any test builds the service.
 */
package com.galtedex.dvbott.service;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.dlna.DlnaManager;

import java.net.InetAddress;
import java.net.NetworkInterface;

import javax.jmdns.NetworkTopologyDiscovery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The discovery service (declared in the manifest): it runs the DLNA finder, whose renderers
 * reach DeviceManager, and the mDNS finder, both started and stopped by the Wi-Fi events. mDNS
 * is multicast, so here it is given no interface to search on.
 */
@RunWith(RobolectricTestRunner.class)
public class ImokerServiceTest {

	@BeforeClass
	public static void noMulticast() throws Exception {
		Box.config();
		// The delegate is installed once for the class, before the service creates a jmDNS
		// instance. An empty address array and a useInetAddress that always returns false leave no
		// address to bind, and the lock and unlock methods have nothing to do.
		NetworkTopologyDiscovery.Factory.setClassDelegate(new NetworkTopologyDiscovery.Factory.ClassDelegate() {
			public NetworkTopologyDiscovery newNetworkTopologyDiscovery() {
				return new NetworkTopologyDiscovery() {
					public InetAddress[] getInetAddresses() {
						return new InetAddress[0];
					}

					public boolean useInetAddress(NetworkInterface networkInterface, InetAddress interfaceAddress) {
						return false;
					}

					public void lockInetAddress(InetAddress interfaceAddress) {
					}

					public void unlockInetAddress(InetAddress interfaceAddress) {
					}
				};
			}
		});
	}

	@Test
	public void findersFillTheDeviceListsAndFollowTheWifiEvents() throws Exception {
		// Clearing the list first means the identity check below can pass only after the service
		// has set the list again.
		DeviceManager.newInstance().setDlnaList(null);
		ServiceController<ImokerService> controller = Robolectric.buildService(ImokerService.class).create();
		ImokerService service = controller.get();
		// The condition compares references, not contents: DeviceManager must hold the very list
		// object the media controller owns, and the wait is given 3000 as its limit.
		idleUntil(() -> DeviceManager.newInstance().getDlnaList() == DlnaManager.getInstance().getMediaController()
				.getDeviceList(), 3000);
		assertSame(DlnaManager.getInstance().getMediaController().getDeviceList(), DeviceManager.newInstance().getDlnaList());

		// The assertions follow each post with no wait, so the test needs the service's handlers
		// to have run by the time post returns.
		MyApplication.eventBus.post(DeviceConstants.EVENTBUS_MDNSFIND_STOP);
		assertTrue(service.getDeviceFindWithMdns().isMdnsThreadExit());
		MyApplication.eventBus.post(DeviceConstants.EVENTBUS_MDNSFIND_START);
		assertFalse(service.getDeviceFindWithMdns().isMdnsThreadExit());
		// Destroying the service must stop the mDNS thread that the START event restarted just
		// above.
		controller.destroy();
		assertTrue(service.getDeviceFindWithMdns().isMdnsThreadExit());
	}
}
