/*
 * Extends BaseJsonBean with two lists: the Vote records and their VoteItem options. Both stay null
 * after the no-argument constructor. The two-argument constructor and the setters store the lists
 * passed in by reference, not as copies.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class VoteItemJson extends BaseJsonBean {

	private List<Vote> vote;
	private List<VoteItem> voteitem;
	
	public VoteItemJson() {
		super();
	}

	public VoteItemJson(List<Vote> vote, List<VoteItem> voteitem) {
		super();
		this.vote = vote;
		this.voteitem = voteitem;
	}

	public List<Vote> getVote() {
		return vote;
	}

	public void setVote(List<Vote> vote) {
		this.vote = vote;
	}

	public List<VoteItem> getVoteitem() {
		return voteitem;
	}

	public void setVoteitem(List<VoteItem> voteitem) {
		this.voteitem = voteitem;
	}
	
}
