/*
 * Request bean whose getMethodFromChild returns the fixed method string
 * "base.customerservice.getCustomerInfo".
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseBeanReq;

public class UserInfoReq extends BaseBeanReq {

	@Override
	public String getMethodFromChild() {
		return "base.customerservice.getCustomerInfo";
	}

}
