/*
 * Body-type codes for push, control and users, held as two-digit strings; classes that implement
 * the interface can use them without qualification.
 */
package com.galtedex.mes.common.xml;

public interface BTConstents {
		public static final String PUSH = "10";
		public static final String CONTROL = "11";
		public static final String USERS = "12";
}
