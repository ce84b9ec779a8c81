package com.galtedex.multiscreen.devicelist;

import android.os.Handler;
import android.text.TextUtils;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;

import org.cybergarage.upnp.DeviceList;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found (mDNS boxes, DLNA renderers) and the one the user chose. Posts
 * eventbus_device_update when a list changes and eventbus_device_state_update when the choice
 * changes.
 */
public class DeviceManager {
	private static DeviceManager instance;

	private ArrayList<MdnsDevice> mdnsList = new ArrayList<MdnsDevice>();
	private DeviceList dlnaList = new DeviceList();
	private Device choiceDevice;
	private org.cybergarage.upnp.Device virtualDlnaDevice;
	private MdnsDevice virtualMdnsDevice;

	public static synchronized DeviceManager newInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	/**
	 * Finds the DLNA renderer of the chosen device, keeps it as the virtual DLNA device and posts
	 * HANDLER_DEVICE_CREATED_VIRTUAL_DLNA_OVER with it, or with null when the device has none.
	 */
	public static void createDLNADevice(final Handler handler) {
		new Thread() {
			public void run() {
				DeviceManager manager = newInstance();
				org.cybergarage.upnp.Device dev = manager.getDlnaDevice();
				manager.setVirtualDlnaDevice(dev);
				handler.obtainMessage(DeviceConstants.HANDLER_DEVICE_CREATED_VIRTUAL_DLNA_OVER, dev).sendToTarget();
			}
		}.start();
	}

	/**
	 * The mDNS boxes, then (unless momokanOnly: only boxes can mirror) the DLNA renderers that are
	 * not one of those boxes.
	 */
	public ArrayList<Device> getDeviceList(ArrayList<MdnsDevice> mdns, DeviceList dlna, boolean momokanOnly) {
		ArrayList<Device> list = new ArrayList<Device>();
		if (mdns != null) {
			for (MdnsDevice m : mdns) {
				list.add(new Device(m.getName(), m.getIp(), m.getMac()));
			}
		}
		if (!momokanOnly && dlna != null) {
			for (org.cybergarage.upnp.Device d : dlna) {
				if (find(list, d.getFriendlyName()) == null) {
					list.add(new Device(d.getFriendlyName(), d.getInterfaceAddress(), null));
				}
			}
		}
		return list;
	}

	/** The given devices plus the linked boxes (of idfDevices, or of Client when null) not among them. */
	public ArrayList<Device> getAllDeviceList(ArrayList<Device> devices, List<IDFDevice> idfDevices) {
		ArrayList<Device> list = devices == null ? new ArrayList<Device>() : new ArrayList<Device>(devices);
		if (idfDevices == null) {
			idfDevices = Client.getInstance().getDeviceList();
		}
		for (IDFDevice idf : idfDevices) {
			boolean known = false;
			for (Device d : list) {
				known |= idf.getDeviceID() != null && idf.getDeviceID().equals(d.getMac());
			}
			if (!known) {
				list.add(createDevice(idf));
			}
		}
		return list;
	}

	public Device createDevice(IDFDevice idfDevice) {
		return new Device(idfDevice.getDeviceName(), idfDevice.getHost(), idfDevice.getDeviceID());
	}

	public synchronized ArrayList<MdnsDevice> getMdnsList() {
		return new ArrayList<MdnsDevice>(mdnsList);
	}

	public void setMdnsList(ArrayList<MdnsDevice> list) {
		synchronized (this) {
			mdnsList = list == null ? new ArrayList<MdnsDevice>() : new ArrayList<MdnsDevice>(list);
		}
		MyApplication.eventBus.post(DeviceConstants.EVENTBUS_DEVICE_UPDATE);
	}

	public void clearMdnsList() {
		setMdnsList(null);
	}

	public synchronized DeviceList getDlnaList() {
		return dlnaList;
	}

	public void setDlnaList(DeviceList list) {
		synchronized (this) {
			dlnaList = list == null ? new DeviceList() : list;
		}
		MyApplication.eventBus.post(DeviceConstants.EVENTBUS_DEVICE_UPDATE);
	}

	public Device getChoiceDevice() {
		return choiceDevice;
	}

	public void setChoiceDevice(Device device) {
		choiceDevice = device;
		virtualDlnaDevice = null;
		MyApplication.eventBus.post(DeviceConstants.EVENTBUS_DEVICE_STATE_UPDATE);
	}

	/** The mDNS box of the choice (by MAC, else by name and address), or the virtual one. */
	public MdnsDevice getMdnsDevice() {
		if (virtualMdnsDevice != null) {
			return virtualMdnsDevice;
		}
		Device choice = choiceDevice;
		if (choice == null) {
			return null;
		}
		for (MdnsDevice m : getMdnsList()) {
			if (!TextUtils.isEmpty(choice.getMac()) ? choice.getMac().equals(m.getMac())
					: TextUtils.equals(choice.getName(), m.getName()) && TextUtils.equals(choice.getIp(), m.getIp())) {
				return m;
			}
		}
		return null;
	}

	/** The DLNA renderer of the choice (by name), or the virtual one. */
	public org.cybergarage.upnp.Device getDlnaDevice() {
		if (virtualDlnaDevice != null) {
			return virtualDlnaDevice;
		}
		Device choice = choiceDevice;
		if (choice == null) {
			return null;
		}
		for (org.cybergarage.upnp.Device d : getDlnaList()) {
			if (TextUtils.equals(choice.getName(), d.getFriendlyName())) {
				return d;
			}
		}
		return null;
	}

	/** The renderer the player controls: the virtual one, else the one of the choice. */
	public org.cybergarage.upnp.Device getVirtualDlnaDevice() {
		return getDlnaDevice();
	}

	public void setVirtualDlnaDevice(org.cybergarage.upnp.Device device) {
		virtualDlnaDevice = device;
	}

	public void setVirtualMdnsDevice(MdnsDevice device) {
		virtualMdnsDevice = device;
	}

	private static Device find(List<Device> list, String name) {
		for (Device d : list) {
			if (TextUtils.equals(name, d.getName())) {
				return d;
			}
		}
		return null;
	}
}
