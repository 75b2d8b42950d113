/*
 * A message entry that links to its QuestionItem and adds the staff name, portrait, content and
 * creation time.
 */
package com.mobile.community.bean.bighoursekeeper;

public class NewMessageItem {
    private QuestionItem question;
    private String portrait;
    private String staffName;
    private String content;
    /**
     * Held as an int, while QuestionItem stores createTime as a long.
     */
    private int creatTime;

    public QuestionItem getQuestion() {
        return question;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getContent() {
        return content;
    }

    public int getCreatTime() {
        return creatTime;
    }
}
