/*
 * Holds one column: its ID, name, alias and parent ID. Only columnID and alias have setters, so
 * those two can be changed locally. Because it is Serializable, a column can be saved and restored
 * with Java serialization.
 */
package com.galtedex.transport.dto.vod;

import java.io.Serializable;

/**
 * 栏目.
 */
public class Catalog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String columnID;
	private String columnName;
	private String alias;
	private String parentID;

	public String getColumnID() {
		return columnID;
	}
	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}
	public String getColumnName() {
		return columnName;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getParentID() {
		return parentID;
	}
}
