/*
 * Bean extending BaseJsonBean with two logo values, indexLogo and searchLogo, which both start
 * null. The two-argument constructor calls the no-argument BaseJsonBean constructor, so ret and
 * retInfo are not set here.
 */
package com.galtedex.transport.dto;

public class LogoUrl extends BaseJsonBean {
	private String indexLogo = null;
	private String searchLogo = null;

	public LogoUrl() {

	}

	public LogoUrl(String indexLogo, String searchLogo) {
		this.indexLogo = indexLogo;
		this.searchLogo = searchLogo;
	}

	public String getIndexLogo() {
		return indexLogo;
	}

	public void setIndexLogo(String indexLogo) {
		this.indexLogo = indexLogo;
	}

	public String getSearchLogo() {
		return searchLogo;
	}

	public void setSearchLogo(String searchLogo) {
		this.searchLogo = searchLogo;
	}
}
