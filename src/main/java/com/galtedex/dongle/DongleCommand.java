/*
 * Carries a dongle command as a set of string fields, writes it out as a text payload of key=value
 * pairs joined by ampersands, and reads one back through EasyMsgDataParser. dataToBytes always
 * writes the action first, then each outgoing field that is non-empty, in a fixed order.
 * getCurrentMsgDataLen measures that payload by serializing it again. dataFromBytes copies ten
 * known keys from the parsed map into the fields through their setters. The incoming and outgoing
 * key sets only partly overlap, so values such as state, version and ip arrive but are never sent.
 */
package com.galtedex.dongle;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.easybus.util.StringUtil;

import java.util.Map;

/**
 * 接入网关相关的命令数据对象
 */
public class DongleCommand extends AbstractEasybusCommand
{
	/**
	 * Always serialized as the first key, action, even when empty; the other fields default to
	 * empty strings so that dataToBytes skips any left unset.
	 */
	private String dongleaction="";
	private String apName = "";//apadd
	private String apPassWord = "";//apadd
	private String capabilities = "";//apadd
	/**
	 * Filled only from the incoming key state and never written by dataToBytes; the same holds for
	 * apstate, connectname, version, ip and sn.
	 */
	private String donglestate = "";//当前最新dongle状态
	private String donglename = "";//网关或终端名字
	private String displaystate = "";//开启wifidisplay屏幕状态
	private String displayoffset = "";//wifidisplay偏移量
	private String displayorientation = "";//横屏还是竖屏
	private String version = "";//网关版本号
	private String apstate = "";//apadd过程中的ap状态
	private String connectname = "";//上行的ap名称
	private String level = "";
	private String ip = "";
	private String sn = "";
	public DongleCommand() {
		super();
	}
	public DongleCommand(String dongleaction) {
		super();
		this.dongleaction = dongleaction;
	}
	public DongleCommand(String dongleaction, String donglename) {
		super();
		this.dongleaction = dongleaction;
		this.donglename = donglename;
	}
	/**
	 * Arguments come in the order state, orientation, offset, while dataToBytes emits
	 * displaystate, then displayoffset, then displayorientation.
	 */
	public DongleCommand(String dongleaction, String displaystate,
			String displayorientation, String displayoffset) {
		super();
		this.dongleaction = dongleaction;
		this.displaystate = displaystate;
		this.displayorientation = displayorientation;
		this.displayoffset = displayoffset;
	}
	public DongleCommand(String dongleaction, String apName,
			String apPassWord, String capabilities,String level) {
		super();
		this.dongleaction = dongleaction;
		this.apName = apName;
		this.apPassWord = apPassWord;
		this.capabilities = capabilities;
		this.level = level;
	}
	@Override
	public void dataFromBytes(byte[] data) throws Exception {
		// A null payload leaves every field unchanged.
		if(data!=null){
			// new String uses the platform default charset, as does getBytes in dataToBytes, so
			// both ends must share it for non-ASCII values.
			Map<String,String> map = EasyMsgDataParser.parserMsgDataByTokenizer(new String(data));
			// A null or empty map returns before any setter runs, so the fields keep their
			// previous values.
			if(map == null ||map.size() ==0){
				return ;
			}
			// Each of these keys overwrites its field even when absent from the payload, through
			// StringUtil.defaultString of the null lookup; apName, capabilities, level,
			// displaystate and displayorientation are never read here and keep their prior values.
			setDongleaction(StringUtil.defaultString(map.get("action")));
			setDonglestate(StringUtil.defaultString(map.get("state")));
			setApstate(StringUtil.defaultString(map.get("apstate")));
			setConnectname(StringUtil.defaultString(map.get("connectname")));
			setApPassWord(StringUtil.defaultString(map.get("appassword")));
			setVersion(StringUtil.defaultString(map.get("version")));
			setIp(StringUtil.defaultString(map.get("ip")));
			setDonglename(StringUtil.defaultString(map.get("donglename")));
			setSn(StringUtil.defaultString(map.get("sn")));
			setDisplayoffset(StringUtil.defaultString(map.get("displayoffset")));
		}
		
	}
	@Override
	public byte[] dataToBytes() throws Exception {
		// Every pair ends with an ampersand, so the payload always has a trailing one; for action
		// apadd, apName home and level 3 with the rest empty, the result is
		// action=apadd&apname=home&level=3&.
		StringBuilder sb = new StringBuilder();
		sb.append("action").append("=").append(getDongleaction());
		sb.append("&");
		// Optional fields are appended only when StringUtil.isNotEmpty accepts them.
		if(StringUtil.isNotEmpty(getApName())){
			sb.append("apname").append("=").append(getApName());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getApPassWord())){
			sb.append("appassword").append("=").append(getApPassWord());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getCapabilities())){
			sb.append("capabilities").append("=").append(getCapabilities());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getLevel())){
			sb.append("level").append("=").append(getLevel());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getDonglename())){
			sb.append("donglename").append("=").append(getDonglename());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getDisplaystate())){
			sb.append("displaystate").append("=").append(getDisplaystate());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getDisplayoffset())){
			sb.append("displayoffset").append("=").append(getDisplayoffset());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getDisplayorientation())){
			sb.append("displayorientation").append("=").append(getDisplayorientation());
			sb.append("&");
		}
		if(StringUtil.isNotEmpty(getDisplayorientation())){
			sb.append("displayorientation").append("=").append(getDisplayorientation());
			sb.append("&");
		}
		
		return sb.toString().getBytes();
	}

	@Override
	public int getCurrentMsgDataLen() {
		// The whole command is serialized again on every call just to count its bytes; if
		// dataToBytes throws, the stack trace is printed and 0 is returned.
		int dataLen = 0;
		try {
			dataLen = dataToBytes().length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataLen;
	}

	@Override
	public String getCurrentMsgType() {
		// The same type string is returned for every instance, whatever its action.
		return "easydongle";
	}
	public String getApName() {
		return apName;
	}
	public String getApPassWord() {
		return apPassWord;
	}
	public String getApstate() {
		return apstate;
	}
	public String getCapabilities() {
		return capabilities;
	}
	public String getConnectname() {
		return connectname;
	}
	public String getDisplayoffset() {
		return displayoffset;
	}
	public String getDisplayorientation() {
		return displayorientation;
	}
	public String getDisplaystate() {
		return displaystate;
	}
	public String getDongleaction() {
		return dongleaction;
	}
	public String getDonglename() {
		return donglename;
	}
	public String getDonglestate() {
		return donglestate;
	}
	public String getIp() {
		return ip;
	}
	public String getLevel() {
		return level;
	}
	public String getSn() {
		return sn;
	}

	public String getVersion() {
		return version;
	}
	public void setApName(String apName) {
		this.apName = apName;
	}
	public void setApPassWord(String apPassWord) {
		this.apPassWord = apPassWord;
	}
	public void setApstate(String apstate) {
		this.apstate = apstate;
	}
	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}
	public void setConnectname(String connectname) {
		this.connectname = connectname;
	}
	public void setDisplayoffset(String displayoffset) {
		this.displayoffset = displayoffset;
	}
	public void setDisplayorientation(String displayorientation) {
		this.displayorientation = displayorientation;
	}
	public void setDisplaystate(String displaystate) {
		this.displaystate = displaystate;
	}
	public void setDongleaction(String dongleaction) {
		this.dongleaction = dongleaction;
	}
	public void setDonglename(String donglename) {
		this.donglename = donglename;
	}
	public void setDonglestate(String donglestate) {
		this.donglestate = donglestate;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
