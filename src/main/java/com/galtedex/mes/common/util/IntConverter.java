/*
 * Packs an int into four bytes, lowest-order first, in the same order FloatConverter uses, and
 * reassembles it.
 */
package com.galtedex.mes.common.util;

/**
 * 把int型转换为byte数组或者反过来
 */
public class IntConverter {

	public static final byte[] intToByte(int number) { 
	  int temp = number;
	    byte[] b = new byte[4]; 
	    b[0]=(byte) (temp & 0xff);
	    b[1]=(byte) ((temp & 0xff00) >> 8);
	    b[2]=(byte) ((temp & 0xff0000) >> 16);
	    b[3]=(byte) (((temp & 0xff000000) >> 24));
	    return b; 
	}   
	
	//将byte[]转为int  
	public static final int byteToInt(byte[] bb) {  
	    // Masking with 0xff stops sign extension, so byte -1 becomes 255 rather than -1.
	    int s0=bb[0] & 0xff;// 最低位  
	    int s1=bb[1] & 0xff;  
	    int s2=bb[2] & 0xff;  
	    int s3=bb[3] & 0xff;  
	    s1  <<=8;  
	    s2  <<=16;  
	    s3  <<=24;  
	    return s0 | s1 | s2 | s3;   
	}  
}
