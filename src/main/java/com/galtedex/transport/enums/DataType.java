/*
 * Maps the JSON and XML data formats to the codes 0 and 1, and the lookup returns JSON for any
 * code that does not match.
 */
package com.galtedex.transport.enums;

/**
 * 数据类型
 * 
 *
 */
public enum DataType {
    
    JSON(0), XML(1);
	
	
	private int value;

	DataType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	public static DataType getHttpMethod(int value){
		for(DataType type : DataType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return JSON;
	}
	
}
