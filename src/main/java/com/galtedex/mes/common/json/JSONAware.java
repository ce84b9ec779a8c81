package com.galtedex.mes.common.json;

/**
 * Beans that support customized JSON text output shall implement
 * this interface.
 */
public interface JSONAware {
	/**
	 * @return JSON text
	 */
	public abstract String toJSONString();
}
