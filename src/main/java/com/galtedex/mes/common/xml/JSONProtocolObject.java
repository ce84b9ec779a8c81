/*
 * Base for protocol messages exchanged as JSON: toJSON serializes the subclass instance through
 * JSONValue, and toObject parses JSON text into a map and copies its entries onto this object's
 * fields.
 */
package com.galtedex.mes.common.xml;

import com.galtedex.mes.common.json.JSONValue;
import com.galtedex.mes.common.util.MapToObjectUtil;

import java.util.Map;

public abstract class JSONProtocolObject {

	public String toJSON() {
		return JSONValue.toJSONString(this);
	}

	@SuppressWarnings("unchecked")
	public void toObject(String jsonData) throws IllegalAccessException{
		// The parsed value is cast to Map, so input whose top level does not parse to a Map fails
		// here with ClassCastException.
		MapToObjectUtil.mapToObject(this, (Map<String,Object>)JSONValue.parse(jsonData));
	}

}
