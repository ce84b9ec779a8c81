/*
 * Describes one bit-rate option: an id, a type code, the bit-rate string, a terminal type, a
 * display name, a status, a rank, a creation time and a min/max bit pair. Comparable is
 * implemented on rank, so Collections.sort puts a list of these in ascending rank order.
 */
package com.galtedex.transport.dto.system;

/**
 * 码率信息   
 *                
 */
public class BitRate implements Comparable{
	private int id;//编号
	private int bitRateType;//码率类型
	/**
	 * minBit and maxBit are two independent ints, and nothing here keeps minBit at or below
	 * maxBit.
	 */
	private int minBit;
	private int maxBit;
	
	public int getMinBit() {
		return minBit;
	}
	public void setMinBit(int minBit) {
		this.minBit = minBit;
	}
	public int getMaxBit() {
		return maxBit;
	}
	public void setMaxBit(int maxBit) {
		this.maxBit = maxBit;
	}
	private String bitRate;//码率
	private int terminalType;//终端类型
	private String bitRateName;//分辨率 名称
	private int status;//状态
	private int rank;//排序
	private String createTime;//创建时间
	public BitRate() {
		super();
	}
	/**
	 * Sets every field except minBit and maxBit, which stay 0 until their setters are called.
	 */
	public BitRate(int id, int bitRateType, String bitRate, int terminalType,
			String bitRateName, int status, int rank, String createTime) {
		super();
		this.id = id;
		this.bitRateType = bitRateType;
		this.bitRate = bitRate;
		this.terminalType = terminalType;
		this.bitRateName = bitRateName;
		this.status = status;
		this.rank = rank;
		this.createTime = createTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBitRateType() {
		return bitRateType;
	}
	public void setBitRateType(int bitRateType) {
		this.bitRateType = bitRateType;
	}
	public String getBitRate() {
		return bitRate;
	}
	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}
	public int getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}
	public String getBitRateName() {
		return bitRateName;
	}
	public void setBitRateName(String bitRateName) {
		this.bitRateName = bitRateName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	 /**
	  * Orders by rank using explicit comparisons rather than subtraction, so extreme ranks cannot
	  * overflow. For example, rank 2 against rank 5 gives -1, and equal ranks give 0.
	  */
	 @Override
	    public int compareTo(Object obj) {// 按 rank 排序
	        if (obj instanceof BitRate) {
	        	BitRate aob = (BitRate) obj;
	            return rank > aob.rank ? 1 : (rank < aob.rank ? -1 : 0);
	        } else {
	            // A non-BitRate argument, including null, makes this object compare as the smaller
	            // one.
	            return -1;
	        }
	    }
}
