/*
 * A console driver that calls the imported utility classes and prints what they return. main first
 * sorts five doubles and prints them, then runs the helpers in this order: logging, conversion,
 * directories, gzip, text, dates. A DEBUG banner precedes each helper. ILog is configured inside
 * performLog, so the first banner is printed before that configuration and the later banners after
 * it. The helpers share no state apart from ILog's configuration and the files they create under
 * drive c:.
 */
package com.test;

import com.galtedex.util.IDFConvertUtil;
import com.galtedex.util.IDFDateUtil;
import com.galtedex.util.IDFDirUtil;
import com.galtedex.util.IDFGZipUtil;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.ILog;
import com.galtedex.util.Log;
import com.galtedex.util.data.DateStyle;

import java.awt.List;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;

public class test {

	public static  void main(String[] args) {
				
		
		// Raw ArrayList of boxed Doubles; Collections.sort uses natural order, so 112, 111, 23,
		// 456, 231 prints as 23.0, 111.0, 112.0, 231.0, 456.0.
		ArrayList list =new ArrayList();
		double a []={112,111,23,456,231};
		for (int i=0;i<a.length;i++)
		list.add(new Double(a[i]));
		Collections.sort(list);
		// a.length equals the list size, because one element was added per array entry.
		for (int i=0;i<a.length;i++)
		System.out.println(list.get(i));
		ILog.print(Log.DEBUG, "=========ILog.java================");
		performLog();
		ILog.print(Log.DEBUG, "=========IDFConvertUtil.java======");
		exeConvertUtil();
		ILog.print(Log.DEBUG, "=========IDFDirUtil.java==========");
		exeDirUtil();

		ILog.print(Log.DEBUG, "=========IDFGZipUtil.java=========");
		exeGZipUtil();
		
		ILog.print(Log.DEBUG, "=========IDFTextUtil.java=========");
		exeTextUtil();
		
		ILog.print(Log.DEBUG, "=========IDFDateUtil.java=========");
		exeDateUtil();
		

	}
	
	
	
	private static void exeTextUtil(){
		// A one-letter string with surrounding spaces, passed to see how isNull treats non-empty
		// padded text.
		String str = " a ";
		System.out.println("String str = " + IDFTextUtil.isNull(str));
		
		int [] i = {10,10}; 
		// Array.newInstance with dimensions {10,10} builds a non-null 10x10 char array that holds
		// only default '\0' values.
		char [][] ch = (char[][]) Array.newInstance(char.class, i);
		System.out.println("char ch[]= " + IDFTextUtil.isNull(ch));
		
		byte [] be = new byte[10];
		System.out.println("byte be[]= " + IDFTextUtil.isNull(be));
		float [] ft = new float[10];
		System.out.println("float ft[]= " + IDFTextUtil.isNull(ft));
		double [] ad = new double[10];
		System.out.println("double ad[]= " + IDFTextUtil.isNull(ad));
		
		int [] j = {10,10,10}; 
		
	
		// Three dimensions of 10 give a non-null 10x10x10 int array that holds only zeros.
		int [][][] ai = (int[][][]) Array.newInstance(int.class, j);
		System.out.println("int ai[]= " + IDFTextUtil.isNull(ai));
	
	
		Object ob = null;
		System.out.println("Object= " + IDFTextUtil.isNull(ob));
		String [] a = null;
		System.out.println("String a []= " + IDFTextUtil.isNull(a));
		// This is java.awt.List, the AWT component imported above, not java.util.List.
		List aa = new List();
		System.out.println("List= " + IDFTextUtil.isNull(aa));
		ArrayList aaa = new ArrayList();
		System.out.println("ArrayList= " + IDFTextUtil.isNull(aaa));
		Map map = new HashMap();
		System.out.println("HashMap= " + IDFTextUtil.isNull(map));
		
		int [] num = {10,10,10,20}; 
		// A 10x10x10x20 String array whose elements are all null, although the array itself is
		// not.
		String [][][][] a2 = (String[][][][]) Array.newInstance(String.class, num);
		System.out.println("String a2 [][][][]= " + IDFTextUtil.isNull(a2));
		
		HashMap map2 = new HashMap();
		System.out.println("HashMap= " + IDFTextUtil.isNull(map2));
		Vector keys = new Vector();
		System.out.println("Vector= " + IDFTextUtil.isNull(keys));
		Hashtable ht = new Hashtable();
		System.out.println("Hashtable= " + IDFTextUtil.isNull(ht));
		LinkedList lt = new LinkedList();
		System.out.println("LinkedList= " + IDFTextUtil.isNull(lt));
		TreeSet tt = new TreeSet();
		System.out.println("TreeSet= " + IDFTextUtil.isNull(tt));
		Set ss = new TreeSet();
		System.out.println("TreeSet= " + IDFTextUtil.isNull(ss));
		Iterator it = new ArrayList().iterator();
		System.out.println("Iterator= " + IDFTextUtil.isNull(it));
		LinkedHashMap llp = new LinkedHashMap();
		System.out.println("LinkedHashMap= " + IDFTextUtil.isNull(llp));
		LinkedHashSet llt = new LinkedHashSet();
		System.out.println("LinkedHashSet= " + IDFTextUtil.isNull(llt));
		WeakHashMap wp = new WeakHashMap();
		System.out.println("WeakHashMap= " + IDFTextUtil.isNull(wp));
		
		String sra =  "'',a,b,c";
		// Splitting on commas gives four parts; index 0 is the two quote characters, which are
		// printed and then passed to isNull.
		System.out.println( sra.split(",")[0]);
		System.out.println("sra= " + IDFTextUtil.isNull(sra.split(",")[0]));
		
		SortedMap m = new TreeMap();
		System.out.println("SortedMap= " + IDFTextUtil.isNull(m));
		
		
		
	}
	
	private static void exeDirUtil(){
		// Paths are built with File.separator under c:.
		IDFDirUtil.newDir("c:" + File.separator + "test2"
				+ File.separator + "newDir");
		IDFDirUtil.createMultilevelDir("c:" + File.separator + "test"
				+ File.separator + "dirUtil");
		IDFDirUtil.createMultilevelDir("c:" + File.separator + "test"
				+ File.separator + "dirUtil2");
		// The rename needs dirUtil2 to exist, which the create just above ensures; the next call
		// then creates dirUtil2 again under the freed name.
		IDFDirUtil.renameDir("c:" + File.separator + "test"
				+ File.separator + "dirUtil2",
				"c:" + File.separator + "test" + File.separator + "dirUtil222");
		IDFDirUtil.createMultilevelDir("c:" + File.separator + "test"
				+ File.separator + "dirUtil2");
		// Only dirUtil is deleted, so dirUtil2, dirUtil222 and the test2 folder stay on disk after
		// the run.
		IDFDirUtil.deleteAll("c:" + File.separator + "test"
				+ File.separator + "dirUtil");
		
		
	}
	
	private static void exeConvertUtil(){
		// 60000 ms and 60 s test the conversion in both directions with matching amounts.
		System.out.println("ms2s:" + IDFConvertUtil.ms2s(60000));
		System.out.println("s2ms:" + IDFConvertUtil.s2ms(60));
		
		System.out.println("toBoolean:" + IDFConvertUtil.toBoolean("true"));
		// A null input with a default value tests the fallback overload.
		System.out.println("toBoolean:" + IDFConvertUtil.toBoolean(null, true));
		System.out.println("toFloat(null):" + IDFConvertUtil.toFloat(null));
		System.out.println("toFloat:" + IDFConvertUtil.toFloat("20.123"));
		// The cast picks the String overload for a null argument.
		System.out.println("toLong:" + IDFConvertUtil.toLong((String)null));
		System.out.println("toLong:" + IDFConvertUtil.toLong(null, 10));
		System.out.println("toShort:" + IDFConvertUtil.toShort("10"));
		System.out.println("toShort:" + IDFConvertUtil.toShort("10",(short)10));
		System.out
				.println("toInt:" + IDFConvertUtil.toInt("10"));
		System.out
		.println("toInt:" + IDFConvertUtil.toInt(null,10));
		
		// Autoboxed Integer passed to both toString overloads, with and without a default.
		Integer obj = 10;
		System.out
		.println("toString:" + IDFConvertUtil.toString(obj));
		System.out
		.println("toString:" + IDFConvertUtil.toString(obj ,"10"));
		

	}
	
	private static void performLog() {

		String logLocation = "C:\\Log";
		// Configures ILog at VERBOSE level with a log location, before all the remaining helper
		// output.
		ILog.configure(Log.VERBOSE, logLocation, 30);

		try {
			// Integer division by zero throws ArithmeticException at runtime, which gives a real
			// exception to log first as a stack trace and then as its message.
			int a = 1 / 0;
		} catch (Exception e) {
			ILog.print(Log.ERROR, e);// log the stacktrace  
			ILog.print(Log.ERROR, e.getMessage());// log the message            
		}

	}
	
	
	
	
	private static void exeGZipUtil(){
		System.out.println("压缩");

		String str = "aaaaaaaabbbbbbbbbbbbccccccccsadfasdfasdfasdfasdfasdfasdfasd";
		// currentTimeMillis has millisecond resolution, so short operations can report 0 ms.
		long begin = System.currentTimeMillis();

		String zipStr = IDFGZipUtil.compress(str);

		System.out.println("压缩前的字串是：" + str);
		System.out.println("压缩后的字串是:" + zipStr);

		long spendTime = System.currentTimeMillis() - begin;

		System.out.println("压缩耗时：" + spendTime + "毫秒");


		begin = System.currentTimeMillis();
		// Decompresses the compressed output so it can be compared with the original string
		// printed above.
		String jzStr = IDFGZipUtil.uncompress(zipStr);
		System.out.println("解压后的字串是：" + jzStr);
		spendTime = System.currentTimeMillis() - begin;

		System.out.println("解压耗时：" + spendTime + "毫秒");
	}
	public static void exeDateUtil() {

		String testDate = "2013-5-4";
		// testDate is only printed; the calls below pass their own literals.
		System.out.println(testDate);
		System.out.print("判断字符串是否为日期字符串:");
		System.out.println(IDFDateUtil.isDate("2013-5-4 12:12:12"));
		System.out.print("获取日期字符串的日期风格:");
		System.out.println(IDFDateUtil.getDateStyle("2013-5-4 12:12:12"));
		System.out.print("将日期转化为日期字符串:");
		System.out.println(IDFDateUtil.DateToString(new Date(),
				DateStyle.YYYY_MM_DD_HH_MM_SS_CN));
		System.out.print("将日期字符串转化为另一日期字符串:");
		System.out.println(IDFDateUtil.StringToString("2013-5-4 12:12:12",
				DateStyle.YYYY_MM_DD_HH_MM_SS_CN));
		System.out.print("增加日期的天数:");
		System.out.println(IDFDateUtil.addDay("2013-5-4 12:12:12", 40));

		// Unlike the other results, this interval is printed without a label.
		System.out
				.println(IDFDateUtil.getIntervalDays("2013-05-04", "2013-03-04"));
		System.out.print("将日期字符串转化为日期:");
		System.out.println(IDFDateUtil.StringToDate("2013-5-4 12:12:12"));

	}
}
