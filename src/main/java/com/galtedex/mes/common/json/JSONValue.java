/*
 * Converts between JSON text and Java objects through fastjson. parse hands back whatever fastjson
 * builds and turns parse errors into null. toJSONString lets JSONAware objects write themselves
 * and passes maps, collections, strings, numbers and booleans straight to fastjson; any other
 * object is first turned into a map of its fields.
 */
package com.galtedex.mes.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON文本与Java对象互转（由fastjson完成）。一般的Java对象按其非静态字段（含父类字段）输出，null值也输出。
 */
public class JSONValue {

	/**
	 * 解析JSON文本：对象为Map，数组为List；文本为null或不是合法JSON时返回null
	 */
	public static Object parse(String s) {
		if (s == null) {
			return null;
		}
		try {
			return JSON.parse(s);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJSONString(Object value) {
		// A JSONAware value decides its own text, ahead of every other rule.
		if (value instanceof JSONAware) {
			return ((JSONAware) value).toJSONString();
		}
		if (value != null && !(value instanceof Map || value instanceof Collection || value instanceof CharSequence
				|| value instanceof Number || value instanceof Boolean)) {
			// Only the outer object is turned into a map; beans nested in its fields are left to
			// fastjson's own rules.
			value = fieldsOf(value);
		}
		// WriteMapNullValue keeps keys whose value is null, so a bean whose name is null gives
		// {"name":null}.
		return JSON.toJSONString(value, SerializerFeature.WriteMapNullValue);
	}

	private static Map<String, Object> fieldsOf(Object bean) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> clazz = bean.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			// Inserting each class at the front puts superclass fields first, so for Child extends
			// Base the fields of Base come before those of Child.
			classes.add(0, clazz);
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		try {
			for (Class<?> clazz : classes) {
				for (Field field : clazz.getDeclaredFields()) {
					// Synthetic fields, such as an inner class's reference to its outer object,
					// are left out.
					if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
						field.setAccessible(true);
						// A subclass field with the same name as a superclass field overwrites its
						// value here but keeps the earlier position.
						map.put(field.getName(), field.get(bean));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return map;
	}
}
