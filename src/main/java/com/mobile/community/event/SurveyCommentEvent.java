/*
 * Carries one Survey reference fixed at construction; it is not copied and may be null.
 */
package com.mobile.community.event;

import com.mobile.community.bean.survey.Survey;

/**
 * 详情页里对调查的改动，发给调查列表
 */
public class SurveyCommentEvent {

    private final Survey survey;

    public SurveyCommentEvent(Survey survey) {
        this.survey = survey;
    }

    public Survey getSurvey() {
        return survey;
    }
}
