package com.galtedex.util;

/**
 *类型转换的帮助工具类
 */
public final class IDFConvertUtil {
	/**
	 * 秒与ms之间的换算单位
	 */
	private static final float UNIT=1000.0f;
	/**
	 * ms转化为秒
	 * 
	 * @param time
	 * @return
	 */
	public static float ms2s(long time) {
		// Float division, so 60000 ms gives 60.0. Very large longs lose precision as a float.
		return time / UNIT;
	}

	/**
	 * 秒 转ms
	 * @param time
	 * @return
	 */
	public static float s2ms(long time){
		// 60 s gives 60000.0.
		return time * UNIT;
	}
	
	/**
	 * 将字符串转成boolean类型，
	 * @param str  
	 * @return
	 */
	public static boolean toBoolean(String str){
		return toBoolean(str, false);
	}
	
	/**
	 * 将字符串转成boolean类型
	 * @param str
	 * @param b  默认值
	 * @return boolean
	 */
	public static boolean toBoolean(String str,boolean b){
		// Only "true"/"false" (any case) and "1"/"0" are recognised. Null, empty or other text
		// such as "yes" returns the default b unchanged.
		if(!IDFTextUtil.isNull(str)){
			if("false".equalsIgnoreCase(str) || "0".equals(str)){
				b=false;
			}else if("true".equalsIgnoreCase(str) || "1".equals(str)){
				b=true;
			}
		}
		return b;
	}
	
	/**
	 * 将字符串转成float类型
	 * @param str
	 * @return
	 */
	public static float toFloat(String str){
		return toFloat(str, 0.0F);
	}

	/**
	 * 将字符串转成float类型
	 * @param str
	 * @param f 默认值
	 * @return
	 */
	public static float toFloat(String str,float f){
		if(!IDFTextUtil.isNull(str)){
			try {
				// A malformed number leaves the default f, because the exception is swallowed.
				f=Float.parseFloat(str);
			} catch (NumberFormatException e) {
			}
		}
		return f;
	}
	
	
	/**
	 * 将字符串转成long类型
	 * @param str
	 * @return
	 */
	public static long toLong(String str){
		return toLong(str, 0L);
	}
	
	/**
	 * 将字符串转成long类型
	 * @param str
	 * @param l 默认值
	 * @return
	 */
	public static long toLong(String str,long l){
		if(!IDFTextUtil.isNull(str)){
			try {
				// A malformed or out-of-range number keeps the default l.
				l=Long.parseLong(str);
			} catch (NumberFormatException e) {
			}
		}
		return l;
	}
	
	/**
	 * 将字符串转成short类型
	 * @param str
	 * @return
	 */
	public static short toShort(String str){
		return toShort(str, (short)0);
	}
	
	/**
	 * 将字符串转成short类型
	 * @param str
	 * @param s 默认值
	 * @return
	 */
	public static short toShort(String str,short s){
		if(!IDFTextUtil.isNull(str)){
			try {
				// Values outside -32768..32767, such as "40000", also throw NumberFormatException
				// and keep the default s.
				s=Short.parseShort(str);
			} catch (NumberFormatException e) {
			}
		}
		return s;
	}
	
	/**
	 * 将字符串转成int类型
	 * @param str
	 * @return
	 */
	public static int toInt(String str){
		return toInt(str, 0);
	}
	
	/**
	 * 将字符串转成int类型
	 * @param str
	 * @param i 默认值
	 * @return
	 */
	public static int toInt(String str,int i){
		if(!IDFTextUtil.isNull(str)){
			try {
				// A malformed or out-of-range number keeps the default i.
				i=Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return i;
	}
	
	
	/**
	 * 将对象转换成字符串
	 * @param o
	 * @return
	 */
	public static String toString(Object o){
		return toString(o, "");
	}
	
	/**
	 * 将对象转换成字符串
	 * @param o
	 * @param s 默认值
	 * @return
	 */
	public static String toString(Object o,String s){
		// Null gives the default s. The one-argument overload uses an empty string as that
		// default.
		return o!=null?o.toString():s;
	}
	
	public static void main(String[] args) {
		System.out.println("ms2s:"+ms2s(60000L));
		System.out.println("s2ms:"+s2ms(60L));
		System.out.println("toBoolean:"+toBoolean("true"));
		System.out.println("toBoolean:"+toBoolean(null,true));
		System.out.println("toFloat(null):"+toFloat(null));
		System.out.println("toFloat:"+toFloat("20.123"));
		System.out.println("toLong:"+toLong(null));
		System.out.println("toLong:"+toLong(null,10l));

		System.out.println("toShort:"+toShort("10"));
		System.out.println("toShort:"+toShort("10",(short)10));

		System.out.println("toInt:"+toInt("10"));
		System.out.println("toInt:"+toInt(null,10));
		
		Object obj=10;
		System.out.println("toString:"+toString(obj));
		System.out.println("toString:"+toString(obj,"10"));
	}
}
