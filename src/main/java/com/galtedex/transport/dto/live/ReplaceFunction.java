/*
 * Holds a channel resource code, an int replacetype and an EPG date kept as text. It is built
 * empty and then set, or through the three-argument constructor.
 */
package com.galtedex.transport.dto.live;

public class ReplaceFunction {
	private String channelResourceCode;
	/**
	 * Primitive int, so an object built with the empty constructor reports 0 until setReplacetype
	 * is called.
	 */
	private int replacetype;
	private String EPGDate;
    
    
		public String getChannelResourceCode() {
		return channelResourceCode;
	}
	public void setChannelResourceCode(String channelResourceCode) {
		this.channelResourceCode = channelResourceCode;
	}
	public int getReplacetype() {
		return replacetype;
	}
	public void setReplacetype(int replacetype) {
		this.replacetype = replacetype;
	}
	public String getEPGDate() {
		return EPGDate;
	}
	/**
	 * The parameter ePGDate differs from the field EPGDate only in case, so the bare assignment
	 * targets the field.
	 */
	public void setEPGDate(String ePGDate) {
		EPGDate = ePGDate;
	}
	public ReplaceFunction(String channelResourceCode, int replacetype,
			String ePGDate) {
		super();
		this.channelResourceCode = channelResourceCode;
		this.replacetype = replacetype;
		EPGDate = ePGDate;
	}
	public ReplaceFunction() {
		super();
	}
	
}
