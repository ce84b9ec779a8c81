package com.galtedex.multiscreen.dlna.dms;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

/**
 * 当前目录下内容节点.
 */
public class ContentNode {

    /** ID. */
    private String id;

    /** 当前目录信息Container对象. */
    private Container container;

    /** 当前文件全路径. */
    private String fullPath;

    /** 当前节点是否是item. */
    private boolean isItem;

    /** 当前文件Item信息Item. */
    private Item item;

    /**
     * ContentNode对象构造函数.
     * 
     * @param id
     *            当前内容ID
     * @param container
     *            相应的Container对象
     */
    public ContentNode(String id, Container container) {
        // A container node has no file path and is not an item; item stays null.
        this.id = id;
        this.container = container;
        fullPath = null;
        isItem = false;
    }

    /**
     * content content node.
     * 
     * @param id the id
     * @param item the item
     * @param fullPath the full path
     */
    public ContentNode(String id, Item item, String fullPath) {
        // An item node keeps a file path; container stays null, so getContainer() returns null for
        // items.
        this.id = id;
        this.item = item;
        this.fullPath = fullPath;
        isItem = true;
    }

    /**
     * Gets the container.
     * 
     * @return 相应的Container对象
     */
   
    public Container getContainer() {
        return container;
    }

    /**
     * Gets the full path.
     * 
     * @return 返回全路径
     */
    
    public String getFullPath() {
        // Container nodes always report a null path, whatever fullPath holds; items return their
        // stored path, which may itself be null.
        return isItem ? (fullPath != null ? fullPath : null) : null;
    }

    /**
     * Gets the id.
     * 
     * @return 相应Container或Item的ID
     */
   
    public String getId() {
        return id;
    }

    /**
     * Gets the item.
     * 
     * @return the item
     */
    
    public Item getItem() {
        return item;
    }

    /**
     * Checks if is item.
     * 
     * @return 当前节点是否是item true--是 false--否
     */
   
    public boolean isItem() {
        return isItem;
    }
}
