/*
 * Wraps a list of ActivitiesIdea entries in the field infos, which stays null until setInfos is
 * called.
 */
package com.mobile.community.bean.collectionactivities;

import java.util.ArrayList;

/**
 * 创意集市的list
 */
public class ActivitiesIdears {

    private ArrayList<ActivitiesIdea> infos;

    public ArrayList<ActivitiesIdea> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<ActivitiesIdea> infos) {
        this.infos = infos;
    }


}
