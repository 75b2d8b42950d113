package com.mobile.community.bean.survey;

import java.util.List;

public class SurveyCommentRes {
    private List<Object> infos;

    public List<Object> getInfos() {
        return infos;
    }
}
