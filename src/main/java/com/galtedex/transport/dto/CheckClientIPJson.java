/*
 * Response bean that adds one LAN flag to the fields inherited from BaseJsonBean.
 */
package com.galtedex.transport.dto;

public class CheckClientIPJson extends BaseJsonBean
{
	private boolean isLAN;//是否为局域网

    /**
     * Leaves isLAN at false, the boolean default.
     */
    public CheckClientIPJson()
    {
        super();
    }

    public CheckClientIPJson(boolean isLAN)
    {
        super();
        this.isLAN = isLAN;
    }

    public boolean getIsLAN()
    {
    	return isLAN;
    }

    public void setIsLAN(boolean isLAN)
    {
    		this.isLAN = isLAN;
    }
}
