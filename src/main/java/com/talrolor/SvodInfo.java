/*
 * Pairs a numeric error code with the playback details of one program; fields are public and also
 * have accessors.
 */
package com.talrolor;

public class SvodInfo {
	
	public long uErrorCode;
	public SvodProgInfo ProgInfo;
	public long getuErrorCode() {
		return uErrorCode;
	}

	public void setuErrorCode(long uErrorCode) {
		this.uErrorCode = uErrorCode;
	}

	public SvodProgInfo getProgInfo() {
		return ProgInfo;
	}

	public void setProgInfo(SvodProgInfo progInfo) {
		ProgInfo = progInfo;
	}

	@Override
	public String toString() {
		// Uses ProgInfo's own toString, and prints "null" when it is unset.
		return "SvodInfo [uErrorCode=" + uErrorCode + ", " + ProgInfo + "]";
	}
	


}
