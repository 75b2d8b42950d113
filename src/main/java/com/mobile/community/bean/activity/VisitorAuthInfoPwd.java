/*
 * Plain holder for five strings: gate_flashcode, gate_pwd, gate_exp, gate_type and gate_desc. The
 * getters and setters keep the snake_case names exactly as written.
 */
package com.mobile.community.bean.activity;

public class VisitorAuthInfoPwd {
     private   String gate_flashcode;
     private String gate_pwd;
     /**
      * gate_exp and gate_type are Strings, so no format or range is enforced when they are set.
      */
     private String gate_exp;
     private String gate_type;
     private String gate_desc;
	public String getGate_flashcode() {
		return gate_flashcode;
	}
	public void setGate_flashcode(String gate_flashcode) {
		this.gate_flashcode = gate_flashcode;
	}
	public String getGate_pwd() {
		return gate_pwd;
	}
	public void setGate_pwd(String gate_pwd) {
		this.gate_pwd = gate_pwd;
	}
	public String getGate_exp() {
		return gate_exp;
	}
	public void setGate_exp(String gate_exp) {
		this.gate_exp = gate_exp;
	}
	public String getGate_type() {
		return gate_type;
	}
	public void setGate_type(String gate_type) {
		this.gate_type = gate_type;
	}
	public String getGate_desc() {
		return gate_desc;
	}
	public void setGate_desc(String gate_desc) {
		this.gate_desc = gate_desc;
	}
}
