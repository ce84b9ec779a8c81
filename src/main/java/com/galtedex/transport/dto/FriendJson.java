/*
 * Response bean carrying a list of Friend records and a count, alongside the ret code and message
 * passed to BaseJsonBean. count is stored separately rather than computed from datas, so the
 * caller keeps the two in step.
 */
package com.galtedex.transport.dto;

import java.util.ArrayList;

public class FriendJson extends BaseJsonBean{
	private ArrayList<Friend> datas;
	private int count;
	
	public FriendJson(int ret, String retInfo,ArrayList<Friend> datas, int count){
		super(ret,retInfo);
		this.datas = datas;
		this.count = count;
	}
	
	public FriendJson(){
		
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<Friend> getDatas() {
		return datas;
	}


	public void setDatas(ArrayList<Friend> datas) {
		this.datas = datas;
	}
	
}
