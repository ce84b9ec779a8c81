/*
 * Stand-in for the Cling UPnP library's DIDL-Lite object (org.teleal.cling.support.model.
 * DIDLObject, a library that can't be had): the fields of a content-directory entry that the
 * app's DLNA media server tree sets.
 */
package org.teleal.cling.support.model;

public abstract class DIDLObject {

	protected String id;
	protected String parentID;
	protected String title;
	protected String creator;
	protected boolean restricted;
	protected Class clazz;

	/** A UPnP class such as "object.container". */
	public static class Class {

		protected String value;

		public Class(String value) {
			this.value = value;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}
}
