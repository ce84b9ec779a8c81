/*
 * Stand-in for the Cling UPnP library's person (org.teleal.cling.support.model.Person, a library
 * that can't be had): a DIDL-Lite artist or author. The app names only the class.
 */
package org.teleal.cling.support.model;

public class Person {
}
