/*
 * Specialises BaseListRes to QuestionItem entries and adds no members of its own.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.BaseListRes;

public class QuestionListRes extends BaseListRes<QuestionItem> {

}
