package com.galtedex.mes.common.json.parser;

import java.util.List;
import java.util.Map;

/**
 * Container factory for creating containers for JSON object and JSON array.
 */
public interface ContainerFactory {
	/**
	 * @return new JSONObject implementation
	 */
	@SuppressWarnings("rawtypes")
	public Map createObjectContainer();

	/**
	 * @return new JSONArray implementation
	 */
	@SuppressWarnings("rawtypes")
	public List creatArrayContainer();
}
