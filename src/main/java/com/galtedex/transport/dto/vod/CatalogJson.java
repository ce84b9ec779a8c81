/*
 * Extends BaseJsonBean with a list of Catalog entries, which is null until it is set.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class CatalogJson extends BaseJsonBean{

	private List<Catalog> Catalog;

	public CatalogJson() {
		super();
	}

	public CatalogJson(List<Catalog> catalog) {
		super();
		// This assigns the field named Catalog, which shares its name with the element type.
		Catalog = catalog;
	}

	public List<Catalog> getCatalog() {
		return Catalog;
	}

	public void setCatalog(List<Catalog> catalog) {
		Catalog = catalog;
	}


}
