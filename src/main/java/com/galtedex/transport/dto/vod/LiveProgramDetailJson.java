/*
 * Extends BaseJsonBean with three LiveProgramInfo values named current, next and last program.
 * Each is read and written on its own through its getter and setter.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

public class LiveProgramDetailJson extends BaseJsonBean{

	private LiveProgramInfo currentProgram;
	private LiveProgramInfo nextProgram;
	private LiveProgramInfo lastProgram;
	
	
	public LiveProgramDetailJson() {
		super();
	}

	/**
	 * Arguments go in the order current, next, last rather than in time order, so positional calls
	 * must follow that order. Any of the three may be null, since none is checked.
	 */
	public LiveProgramDetailJson(LiveProgramInfo currentProgram,
			LiveProgramInfo nextProgram, LiveProgramInfo lastProgram) {
		super();
		this.currentProgram = currentProgram;
		this.nextProgram = nextProgram;
		this.lastProgram = lastProgram;
	}

	public LiveProgramInfo getCurrentProgram() {
		return currentProgram;
	}

	public void setCurrentProgram(LiveProgramInfo currentProgram) {
		this.currentProgram = currentProgram;
	}

	public LiveProgramInfo getNextProgram() {
		return nextProgram;
	}

	public void setNextProgram(LiveProgramInfo nextProgram) {
		this.nextProgram = nextProgram;
	}

	public LiveProgramInfo getLastProgram() {
		return lastProgram;
	}

	public void setLastProgram(LiveProgramInfo lastProgram) {
		this.lastProgram = lastProgram;
	}
	
	
	
}
