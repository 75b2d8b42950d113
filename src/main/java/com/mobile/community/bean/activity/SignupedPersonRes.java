/*
 * Wraps a list of SignUpedPerson entries under infos; null until filled.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class SignupedPersonRes {
    private List<SignUpedPerson> infos;

    public List<SignUpedPerson> getInfos() {
        return infos;
    }
}
