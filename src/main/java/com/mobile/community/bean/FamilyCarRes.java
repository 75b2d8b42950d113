package com.mobile.community.bean;

import java.util.List;

public class FamilyCarRes
{

    /**
     * Public as well as behind accessors, so it can be assigned directly. It is null until set.
     */
    public List<FamilyCarInfo> infos; 

    /**
     * @return the infos
     */
    public List<FamilyCarInfo> getInfos()
    {
        return infos;
    }

    /**
     * @param infos
     *            the infos to set
     */
    public void setInfos(List<FamilyCarInfo> infos)
    {
        this.infos = infos;
    }
}
