/*
 * Request bean whose getMethodFromChild returns the fixed method string
 * "account.password.isSetPassword".
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseBeanReq;

public class UpdatePwdCheckPwdReq extends
		BaseBeanReq {

	@Override
	public String getMethodFromChild() {
		return "account.password.isSetPassword";
	}

}
