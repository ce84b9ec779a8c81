package com.galtedex.mes.util;

import com.alibaba.fastjson.JSON;
import com.galtedex.mes.androidsdk.util.Logger;

import java.util.List;

/**
 * A utility static class for manipulating JSON
 */
public class JsonUtils {

	private static Logger logger = Logger.getLogger(JsonUtils.class);
	
    /**
     * convert jsonData to javaBean
     * 
     * @param jsonData
     * @param clazz
     * @return
     */
    public static <T> T toBean(String jsonData, Class<T> clazz) {
        // toBean and object2json let parse errors propagate, unlike parseArray.
        return JSON.parseObject(jsonData, clazz);
    }

    public static String object2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Parses a JSON array; returns null if parsing fails.
     */
    public static <T> List<T> parseArray(String jsonData, Class<T> clazz) {
    	List<T> parseArray = null;
		try {
			// Any exception is logged and swallowed here, so callers cannot tell bad input from an
			// absent result.
			parseArray = JSON.parseArray(jsonData, clazz);
		} catch (Exception er) {
			logger.error("JsonUtils parseArray error:", er);
		}
        return parseArray;
    }
}
