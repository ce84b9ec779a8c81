/*
 * Holds one vote option as four plain String fields. It is built either through the four-argument
 * constructor or empty and then filled by setters. VoteItemJson carries lists of these.
 */
package com.galtedex.transport.dto;

public class VoteItem {

	private String voteid;
	private String voteitemid;
	private String voteitem;
	/**
	 * The tally is a String like the other fields, so any arithmetic needs a parse first, and no
	 * numeric range is enforced here.
	 */
	private String count;
	
	public VoteItem() {
		super();
	}
	
	public VoteItem(String voteid, String voteitemid, String voteitem,
			String count) {
		super();
		this.voteid = voteid;
		this.voteitemid = voteitemid;
		this.voteitem = voteitem;
		this.count = count;
	}

	public String getVoteid() {
		return voteid;
	}
	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}
	public String getVoteitemid() {
		return voteitemid;
	}
	public void setVoteitemid(String voteitemid) {
		this.voteitemid = voteitemid;
	}
	public String getVoteitem() {
		return voteitem;
	}
	public void setVoteitem(String voteitem) {
		this.voteitem = voteitem;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
	
}
