/*
 * One survey choice with an id, a label and its own vote count, all set reflectively since no
 * setters exist.
 */
package com.mobile.community.bean.survey;

public class SurveyOption {
    private int optionId;
    private String optionLabel;
    private int voteCount;

    public int getOptionId() {
        return optionId;
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    public int getVoteCount() {
        return voteCount;
    }
}
