/*
 * Keeps the programmes in an ArrayList under the singular name program; getProgram returns that
 * list itself, not a copy.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.ArrayList;

/**
 * 节目单.
 */
public class ProgramInfosJson extends BaseJsonBean {
	private ArrayList<ProgramInfo> program;

	public ArrayList<ProgramInfo> getProgram() {
		return program;
	}
}
