/*
 * Fills an object's fields from a map by field name, going from the object's class up through its
 * superclasses.
 */
package com.galtedex.mes.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 按字段名把Map中的值赋给对象（含父类字段）；String字段收到的非字符串值（数字、JSON数组等）以其文本保存
 */
public class MapToObjectUtil {

	public static void mapToObject(Object target, Map<String, Object> map) throws IllegalAccessException {
		if (map == null) {
			return;
		}
		// Fields of the subclass are set first; a superclass field with the same name gets the
		// same value.
		for (Class<?> clazz = target.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				// Static fields, and fields with no key in the map, are left as they are; a key
				// with a null value sets the field to null.
				if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) {
					continue;
				}
				Object value = map.get(field.getName());
				// Any other value must match the field's type, or field.set throws
				// IllegalArgumentException.
				if (value != null && field.getType() == String.class) {
					value = value.toString();
				}
				field.setAccessible(true);
				field.set(target, value);
			}
		}
	}
}
