/*
 * Stand-in for the Cling UPnP library's container (org.teleal.cling.support.model.container.
 * Container, a library that can't be had): a folder of the content directory.
 */
package org.teleal.cling.support.model.container;

import org.teleal.cling.support.model.DIDLObject;

public class Container extends DIDLObject {

	protected boolean searchable;
	protected Integer childCount;

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	public void setChildCount(Integer childCount) {
		this.childCount = childCount;
	}
}
