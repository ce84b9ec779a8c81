/*
 * Extends BaseJsonBean with a list of BitRate entries. The list reference is stored as given, and
 * it stays null after the no-argument constructor.
 */
package com.galtedex.transport.dto.system;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class BitRatesJson extends BaseJsonBean{

	private List<BitRate> bitRates;

	public List<BitRate> getBitRates() {
		return bitRates;
	}

	public void setBitRates(List<BitRate> bitRates) {
		this.bitRates = bitRates;
	}

	public BitRatesJson(List<BitRate> bitRates) {
		super();
		this.bitRates = bitRates;
	}

	public BitRatesJson() {
		super();
	}
	
	
}
