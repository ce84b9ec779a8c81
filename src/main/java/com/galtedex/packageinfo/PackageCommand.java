/*
 * Message body for the "easypackage" bus message type. dataFromBytes fills the action, top
 * activity, top package and package fields from key/value text parsed by EasyMsgDataParser.
 * dataToBytes writes back only the action, as "action=<value>", and getCurrentMsgDataLen reports
 * the length of that encoded text.
 */
package com.galtedex.packageinfo;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.easybus.util.StringUtil;

import java.util.Map;

public class PackageCommand extends AbstractEasybusCommand{
	
	private String action;
	private String topactivity;
	public String getTopactivity() {
		return topactivity;
	}
	public void setTopactivity(String topactivity) {
		this.topactivity = topactivity;
	}
	public String getToppackage() {
		return toppackage;
	}
	public void setToppackage(String toppackage) {
		this.toppackage = toppackage;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	private String toppackage;
	private String packageName;
	public PackageCommand(String action){
		setAction(action);
	}

	@Override
	public void dataFromBytes(byte[] data) throws Exception {
		if (data != null) {
			String body = new String(data);
			Map<String, String> map = EasyMsgDataParser.parserMsgDataByTokenizer(body);
			// A null or empty parse result leaves every field as it was, including the action set
			// by the constructor.
			if (map == null || map.size() == 0) {
				return;
			}
			// Missing keys pass null to StringUtil.defaultString. The wire key "package" fills
			// packageName.
			setAction(StringUtil.defaultString(map.get("action")));
			setTopactivity(StringUtil.defaultString(map.get("topactivity")));
			setToppackage(StringUtil.defaultString(map.get("toppackage")));
			setPackageName(StringUtil.defaultString(map.get("package")));
		}

	}

	@Override
	public byte[] dataToBytes() throws Exception {
		StringBuilder buffer = new StringBuilder();
		buffer.append("action")
		.append("=")
		.append(this.getAction());	
		// Both this getBytes and new String(data) in dataFromBytes use the platform default
		// charset.
		return buffer.toString().getBytes();    
	}
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public int getCurrentMsgDataLen() {
		int len = 0;

		try {
			// The length comes from encoding the message. For example, action "open" encodes to
			// "action=open", which is 11 bytes. If encoding throws, the trace is printed and 0 is
			// returned.
			len = this.dataToBytes().length;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return len;
	}

	@Override
	public String getCurrentMsgType() {
		return "easypackage";
	}

}
