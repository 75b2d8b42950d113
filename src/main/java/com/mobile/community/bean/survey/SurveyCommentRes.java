/*
 * Response wrapper; getInfos returns the list uncopied, possibly null.
 */
package com.mobile.community.bean.survey;

import java.util.List;

public class SurveyCommentRes {
    private List<SurveyComment> infos;

    public List<SurveyComment> getInfos() {
        return infos;
    }
}
