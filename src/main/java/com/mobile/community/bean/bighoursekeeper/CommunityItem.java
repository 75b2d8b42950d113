/*
 * Profile of one staff member: portrait, position, name, duty, id, phone, work life, motto, brief
 * and a like count.
 */
package com.mobile.community.bean.bighoursekeeper;

public class CommunityItem {
    private String portrait;
    private String position;
    private String name;
    private String duty;
    private int staffId;
    private String phone;
    private int workLife;
    private String motto;
    private String brief;
    private int like;

    public String getPortrait() {
        return portrait;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getDuty() {
        return duty;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getPhone() {
        return phone;
    }

    public int getWorkLife() {
        return workLife;
    }

    public String getMotto() {
        return motto;
    }

    public String getBrief() {
        return brief;
    }

    public int getLike() {
        return like;
    }

    /**
     * like is the only mutable field, so a shown count can be updated in place without reloading
     * the whole item.
     */
    public void setLike(int like) {
        this.like = like;
    }
}
