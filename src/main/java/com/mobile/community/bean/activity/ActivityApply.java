/*
 * One application to an activity: the applicant's portrait, user name and apply time, plus a
 * nested UserInfo with personal details.
 */
package com.mobile.community.bean.activity;

public class ActivityApply {
    private String portrait;
    private String username;
    private String applyTime;
    private ActivityApply.UserInfo userInfo;

    public String getPortrait() {
        return portrait;
    }

    public String getUsername() {
        return username;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public ActivityApply.UserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * Static nested, so it can be created without an ActivityApply. sex is an int while age is a
     * string, so age must be parsed before any comparison.
     */
    public static class UserInfo {
        private String name;
        private String phone;
        private int sex;
        private String age;
        private String idcard;
        private String romno;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getRomno() {
            return romno;
        }
    }
}
