/*
 * Plain holder for one sign-up record. It stores applyid and acticityid, plus name, sex, age,
 * phone, idcard, romno and remk. The setters and getters store and return values unchanged.
 */
package com.mobile.community.bean.activity;

public class SignUpedPerson {
	  private int applyid;
      private  String phone;
      private String romno;
      /**
       * sex is a free String, so no set of allowed values is enforced here.
       */
      private  String sex;
      private int acticityid;
      private  String remk;
      /**
       * age is an int with no range check, and it reads 0 when never set.
       */
      private  int age;
      private  String name;
      private  String idcard;
	public void setApplyid(int applyid) {
		this.applyid = applyid;
	}
	public int getApplyid() {
		return applyid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setRomno(String romno) {
		this.romno = romno;
	}
	public String getRomno() {
		return romno;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setActicityid(int acticityid) {
		this.acticityid = acticityid;
	}
	public int getActicityid() {
		return acticityid;
	}
	public void setRemk(String remk) {
		this.remk = remk;
	}
	public String getRemk() {
		return remk;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getAge() {
		return age;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getIdcard() {
		return idcard;
	}
}
