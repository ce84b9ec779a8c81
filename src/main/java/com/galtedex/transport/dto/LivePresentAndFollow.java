/*
 * Response bean holding a LinkedList of EpgDeatail entries. Both constructors call the no-argument
 * BaseJsonBean constructor, and datas stays null unless it is passed in or set.
 */
package com.galtedex.transport.dto;

import java.util.LinkedList;

public class LivePresentAndFollow extends BaseJsonBean
{

	private LinkedList<EpgDeatail>datas          = null;
	
    public LivePresentAndFollow()
    {
        super();
    }

    public LivePresentAndFollow(LinkedList<EpgDeatail> datas)
    {
        super();
        this.datas = datas;
    }



    public LinkedList<EpgDeatail> getDatas()
    {
        return datas;
    }

    public void setDatas(LinkedList<EpgDeatail> datas)
    {
        this.datas = datas;
    }

    
        
	
}
