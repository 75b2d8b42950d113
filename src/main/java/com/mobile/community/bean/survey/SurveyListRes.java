/*
 * Response wrapper holding Survey entries under infos, returned uncopied.
 */
package com.mobile.community.bean.survey;

import java.util.List;

public class SurveyListRes {
    private List<Survey> infos;

    public List<Survey> getInfos() {
        return infos;
    }
}
