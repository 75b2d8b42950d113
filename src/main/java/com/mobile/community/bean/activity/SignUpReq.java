/*
 * Request body for signing up to a recruitment: recruitment id, name, phone, experience, skill and
 * a list of SignUpAttach items.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class SignUpReq {
    private String recruitmentId;
    private String name;
    private String phone;
    private String experience;
    private String skill;
    private List<SignUpAttach> attachList;

    public void setRecruitmentId(String recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * Stores the caller's list reference, so edits to that list after this call change the
     * request; a null list stays null.
     */
    public void setAttachList(List<SignUpAttach> attachList) {
        this.attachList = attachList;
    }
}
