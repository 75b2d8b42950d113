/*
 * Result-only response whose getCode returns the inherited code field directly.
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseReslutRes;

// {"code":"0","msg_cn":"成功","msg_en":"Success"}
public class FindPwdSMSCodeRes extends BaseReslutRes {
	@Override
	public int getCode() {
		return code;
	}
}
