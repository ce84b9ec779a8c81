/*
 * Pairs GET and POST with the codes 0 and 1; getHttpMethod scans the constants in order and
 * returns GET when no code matches.
 */
package com.galtedex.transport.enums;

/**
 * 网络请求方式
 * 
 *
 */
public enum HttpMethod {
    
	GET(0), POST(1);
	
	
	private int value;

	HttpMethod(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	public static HttpMethod getHttpMethod(int value){
		for(HttpMethod type : HttpMethod.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return GET;
	}
	
}
