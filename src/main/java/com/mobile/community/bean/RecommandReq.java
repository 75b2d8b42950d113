/*
 * Builds a request with age, name, phone, content, sex and a list of attachment keys. Every field
 * has only a setter here.
 */
package com.mobile.community.bean;

import java.util.List;

public class RecommandReq extends BaseBeanReq {
    private int age;
    private String name;
    private String phone;
    private String content;
    private String sex;
    private List<String> attachKeysWithList;

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Stores the given reference, so later changes to the caller's list are carried with this
     * request.
     */
    public void setAttachKeysWithList(List<String> attachKeysWithList) {
        this.attachKeysWithList = attachKeysWithList;
    }

    /**
     * Returns the same fixed method string for every instance, overriding getMethodFromChild from
     * BaseBeanReq.
     */
    @Override
    public String getMethodFromChild() {
        return "property.recruitmentService.recommend";
    }
}
