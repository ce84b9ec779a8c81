/*
 * Stand-in for the Cling UPnP library's item (org.teleal.cling.support.model.item.Item, a library
 * that can't be had): a file of the content directory.
 */
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.DIDLObject;

public class Item extends DIDLObject {
}
