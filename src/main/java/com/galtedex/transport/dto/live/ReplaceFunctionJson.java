/*
 * Wraps a list of ReplaceFunction entries on top of BaseJsonBean. The list is stored by reference
 * from the constructor or setter, and stays null after the no-argument constructor.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class ReplaceFunctionJson extends BaseJsonBean{
	private List<ReplaceFunction> replaceFunction;

	public List<ReplaceFunction> getReplaceFunction() {
		return replaceFunction;
	}

	public void setReplaceFunction(List<ReplaceFunction> replaceFunction) {
		this.replaceFunction = replaceFunction;
	}

	public ReplaceFunctionJson(List<ReplaceFunction> replaceFunction) {
		super();
		this.replaceFunction = replaceFunction;
	}

	public ReplaceFunctionJson() {
		super();
	}

	
	
}
