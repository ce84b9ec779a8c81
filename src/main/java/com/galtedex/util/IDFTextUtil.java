/*
 * Provides one emptiness test, used by the request parameter classes and the conversion and
 * storage helpers. isNull is true for null, for any object equal to the empty string, and for a
 * Map, List, Set or Object array with no elements; every other input gives false. main prints the
 * result for a range of strings, arrays and collections.
 */
package com.galtedex.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * 字符串判空工具类:).
 */
public class IDFTextUtil {

	/**
	 * 判断 某个Object对象(常见类型如下)是否为null或者empty. 1.String. 2.数组(多维).
	 * 3.HashMap,HashTable,LinkedHashMap,TreeMap. 4.List,ArrayList,LinkedList,Vector.
	 * 5.TreeSet,LinkedHashSet,Set,HashSet.
	 * 
	 * @param obj
	 * @return true : is null/empty ; false : not null/empty
	 */
	public static boolean isNull(Object obj) {
		boolean b = false;
		// equals("") runs on every non-null object; for a String it is true only at length zero,
		// so text such as " a " counts as not empty.
		if (obj == null || obj.equals("")) {
			b = true;
		} else if(obj instanceof Map){
			// The Map branch covers HashMap, Hashtable, TreeMap, LinkedHashMap, WeakHashMap and
			// SortedMap; the List branch covers Vector and LinkedList; the Set branch covers
			// TreeSet and LinkedHashSet, as main shows.
			Map<?, ?> map=(Map<?, ?>)obj;
			if(map.size()<1){
				b=true;
			}
		}else if(obj instanceof List){
			List<?> list=(List<?>)obj;
			if(list.size()<1){
				b=true;
			}
		}else if(obj instanceof  Set){
			Set<?> set=(Set<?>)obj;
			if(set.size()<1){
				b=true;
			}
		}else if(obj instanceof Object[]){
			// Object[] matches any array with reference elements, including multi-dimensional
			// ones, since int[][][] holds int[] elements. Only the outer length is tested, so a 10
			// by 10 char array is not empty.
			Object [] em=(Object [])obj;
			if(em.length<1)
				b=true;
		}
		// Anything that matched no branch returns false: a boxed Integer, an Iterator, or a
		// one-dimensional primitive array such as byte[] even at length 0.
		return b;
	}

	public static void main(String[] args) throws Exception {
		String str = " a ";
		System.out.println("String str = " + isNull(str));

		int r[] = { 10, 10 };
		// Array.newInstance with dimensions {10, 10} builds a char[10][10], whose outer length 10
		// makes isNull false.
		char ch[][] = (char[][]) Array.newInstance(char.class, r);
		System.out.println("char ch[]= " + isNull(ch));

		byte be[] = new byte[10];
		System.out.println("byte be[]= " + isNull(be));

		float ft[] = new float[10];
		System.out.println("float ft[]= " + isNull(ft));

		double ad[] = new double[10];
		System.out.println("double ad[]= " + isNull(ad));

		int s[] = { 10, 10, 10 };
		int ai[][][] = (int[][][]) Array.newInstance(int.class, s);
		System.out.println("int ai[]= " + isNull(ai));
		
		Object ob = null;
		System.out.println("Object= " + isNull(ob));
		
		String a[] = null;
		System.out.println("String a []= " + isNull(a));
		
		List aa =new ArrayList();
		System.out.println("List= " + isNull(aa));
		
		ArrayList aaa =new ArrayList();
		System.out.println("ArrayList= " + isNull(aaa));
		
		Map map =new HashMap();
		System.out.println("HashMap= " + isNull(map));

		
		int sa[] = { 10, 10, 10,20 };
		String a2[][][][] = (String[][][][]) Array.newInstance(String.class, sa);
		System.out.println("String a2 [][][][]= " + isNull(a2));
		
		HashMap hashMap =new HashMap();
		System.out.println("HashMap= " + isNull(hashMap));
		
		Vector v =new Vector();
		System.out.println("Vector= " + isNull(v));
		
		Hashtable hashtable =new Hashtable();
		System.out.println("Hashtable= " + isNull(hashtable));
		
		LinkedList linkedList =new LinkedList();
		System.out.println("LinkedList= " + isNull(linkedList));

		TreeSet tt =new TreeSet();
		System.out.println("TreeSet= " + isNull(tt));

		Set ss =new TreeSet();
		System.out.println("TreeSet= " + isNull(ss));
		
		Iterator t =new ArrayList().iterator();
		System.out.println("Iterator= " + isNull(t));
		
		LinkedHashMap llp =new LinkedHashMap();
		System.out.println("LinkedHashMap= " + isNull(llp));
		
		LinkedHashSet llt =new LinkedHashSet();
		System.out.println("LinkedHashSet= " + isNull(llt));
		
		WeakHashMap wp =new WeakHashMap();
		System.out.println("WeakHashMap= " + isNull(wp));
		
		// split(",")[0] is the two-character text of two apostrophes, which is not the empty
		// string, so isNull prints false.
		String sra="'',a,b,c";
		System.out.println(sra.split(",")[0]);
		System.out.println("sra= " + isNull(sra.split(",")[0]));		
		
		
		SortedMap m =new TreeMap();
		System.out.println("SortedMap= " + isNull(m));		
		
	}

}
