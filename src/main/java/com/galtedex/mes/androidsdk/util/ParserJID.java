package com.galtedex.mes.androidsdk.util;

public class ParserJID {
	
	private String loginCode;

	private String domain;

	private String resource;
	
	

	/**
	 * The first "/" splits off the resource, then the first "@" splits off the domain: "u@d/r"
	 * gives u, d, r. "u/r@x" gives resource "r@x" and no domain. A null or blank jid leaves all
	 * three fields null.
	 */
	public ParserJID(String jid) {
		if (jid != null && !jid.trim().isEmpty()) {
			String _jid = null;
			int idx = jid.indexOf("/");
			this.resource = idx==-1?null:jid.substring(idx + 1);
			_jid = idx==-1?jid:jid.substring(0, idx);
			idx = _jid.indexOf("@");
			this.domain = idx!=-1?_jid.substring(idx + 1):null;
			_jid = idx!=-1?_jid.substring(0, idx):_jid;
			this.loginCode = _jid;
		}

	}
	
	public ParserJID(String loginCode, String domain, String resource) {
		setLoginCode(loginCode);
		setDomain(domain);
		setResource(resource);
	}

	/**
	 * 获取loginCode
	 * 
	 * @return Returns the loginCode.
	 */
	public String getLoginCode() {
		return loginCode;
	}

	/**
	 * 设置loginCode
	 * 
	 * @param loginCode
	 *            The loginCode to set.
	 */
	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	/**
	 * 获取domain
	 * 
	 * @return Returns the domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * 设置domain
	 * 
	 * @param domain
	 *            The domain to set.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * 获取resource
	 * @return Returns the resource.
	 */
	public String getResource() {
		return resource;
	}

	/**
	 * 设置resource
	 * @param resource
	 * 		The resource to set
	 */
	public void setResource(String resource) {
		this.resource = resource;
	}
	
	public String toJID() {
		StringBuilder jid = new StringBuilder(loginCode);
		int idx = domain==null?0:domain.indexOf("@");
		if(idx==-1){
			jid.append("@");
		}
		jid.append(domain==null?"":domain);
		idx = resource==null?0:resource.indexOf("/");
		if(idx==-1){
			jid.append("/");
		}
		jid.append(resource==null?"":resource);
		return jid.toString();
	}
	public void release(){
		this.domain = null;
		this.resource = null;
		this.loginCode = null;
	}
}
