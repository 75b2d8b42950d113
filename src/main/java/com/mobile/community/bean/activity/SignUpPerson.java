/*
 * Holds one person's sign-up details: phone, username, sex, id card, romno, remk and age, set
 * through setters only.
 */
package com.mobile.community.bean.activity;

public class SignUpPerson {
    private String phone;
    private String username;
    private int sex;
    private String idCard;
    private String romno;
    private String remk;
    private int age;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * sex and age are ints that default to 0 when unset, so a missing value cannot be told apart
     * from 0.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRomno(String romno) {
        this.romno = romno;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
