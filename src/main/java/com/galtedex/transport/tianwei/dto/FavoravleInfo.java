/*
 * Holds three int figures about a discount: a price, a cap on discount points and the points
 * already used, with no checks between them.
 */
package com.galtedex.transport.tianwei.dto;

public class FavoravleInfo 
{
	private int favorablePrice;			//优惠价格
	
	private int favorableNum;				//最多优惠点数
	
	private int useNum;							//已使用优惠点数
	
	public int getFavorablePrice() {
		return favorablePrice;
	}

	public void setFavorablePrice(int favorablePrice) {
		this.favorablePrice = favorablePrice;
	}

	public int getFavorableNum() {
		return favorableNum;
	}

	public void setFavorableNum(int favorableNum) {
		this.favorableNum = favorableNum;
	}

	public int getUseNum() {
		return useNum;
	}

	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}

	public FavoravleInfo(int favorablePrice, int favorableNum, int useNum) {
		super();
		this.favorablePrice = favorablePrice;
		this.favorableNum = favorableNum;
		this.useNum = useNum;
	}

	/**
	 * Leaves all three figures at 0 until the setters are called.
	 */
	public FavoravleInfo() {
		super();
	}
	
}
