package com.mobile.community.bean;

import com.mobile.community.bean.activity.MyCarInfo;

/**
 * Adds useFlag and carCardId to MyCarInfo.
 */
public class FamilyCarInfo extends MyCarInfo
{

    /**
     * 启用标识
     */
    private int useFlag;
    
    /**
     * An int that reads 0 until set.
     */
    private int carCardId;
    
   

    /**
     * @return the carCardId
     */
    public int getCarCardId() {
        return carCardId;
    }

    /**
     * @param carCardId the carCardId to set
     */
    public void setCarCardId(int carCardId) {
        this.carCardId = carCardId;
    }

    /**
     * @return the useFlag
     */
    public int getUseFlag()
    {
        return useFlag;
    }
    
    /**
     * @param useFlag the useFlag to set
     */
    public void setUseFlag(int useFlag)
    {
        this.useFlag = useFlag;
    }

    /**
     * Keep this value fixed so stored instances keep matching.
     */
    private static final long serialVersionUID =  -7839633705572723596L;
    
}
