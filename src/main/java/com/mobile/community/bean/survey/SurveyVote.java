/*
 * Vote result with its own voteCount beside a list of SurveyOption entries, each carrying a count.
 */
package com.mobile.community.bean.survey;

import java.util.List;

public class SurveyVote {
    private int voteCount;
    private List<SurveyOption> options;

    public int getVoteCount() {
        return voteCount;
    }

    public List<SurveyOption> getOptions() {
        return options;
    }
}
