/*
 * Paged program guide listing: a LinkedList of EpgDeatail entries plus the current page, total
 * pages and rows per page as ints. The paging constructor calls the no-argument BaseJsonBean
 * constructor, so any ret or retInfo must be set separately. All values are stored as given, with
 * no range checks between curPage and pageCount.
 */
package com.galtedex.transport.dto;

import java.util.LinkedList;

public class LiveEpg extends BaseJsonBean
{

	private int             curPage;         
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	private LinkedList<EpgDeatail>datas          = null;     
	private int             pageCount;       
	private int             pageRowCount;   
	
    public LiveEpg()
    {
        super();
    }

    public LiveEpg(int curPage, LinkedList<EpgDeatail> datas, int pageCount, int pageRowCount)
    {
        super();
        this.curPage = curPage;
        this.datas = datas;
        this.pageCount = pageCount;
        this.pageRowCount = pageRowCount;
    }

    public int getCurPage()
    {
        return curPage;
    }

    public void setCurPage(int curPage)
    {
        this.curPage = curPage;
    }

    public LinkedList<EpgDeatail> getDatas()
    {
        return datas;
    }

    public void setDatas(LinkedList<EpgDeatail> datas)
    {
        this.datas = datas;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public int getPageRowCount()
    {
        return pageRowCount;
    }

    public void setPageRowCount(int pageRowCount)
    {
        this.pageRowCount = pageRowCount;
    }
        
	
}
