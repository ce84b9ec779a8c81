package com.galtedex.protocol.enums;

/**
 * 键盘映射类型
 */
public enum KeyCodeType {

	/* COSHIP的KEYCODE */
	GALTEDEX(1),
	/* 安卓的KEYCODE */
	ANDROID(2);
	
	private int value;

	private KeyCodeType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Any value other than 2, including 0 and negatives, yields GALTEDEX, so this never returns
	 * null.
	 */
	public static KeyCodeType getKeyCodeType(int value) {
		KeyCodeType[] KeyCodeTypeArray = KeyCodeType.values();
		for (KeyCodeType KeyCodeType : KeyCodeTypeArray) {
			if (KeyCodeType.getValue()==value)
				return KeyCodeType;
		}
		
		return GALTEDEX;
	}
	
}
