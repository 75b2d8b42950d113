/*
 * Carries one recruitment ID as a plain event object; the constructor sets it and the setter can
 * replace it.
 */
package com.mobile.community.bean.eventbus;

public class SignUpSuccessEvent {

    private String recruitmentId;

    public SignUpSuccessEvent(String recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

    public String getRecruitmentId() {
        return recruitmentId;
    }

    public void setRecruitmentId(String recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

}
