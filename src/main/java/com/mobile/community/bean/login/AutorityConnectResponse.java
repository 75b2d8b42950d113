/*
 * Response envelope whose data is an AuthorityConnect; toString joins the code, both messages and
 * the data's own toString.
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseResponseModel;

public class AutorityConnectResponse extends
		BaseResponseModel<AuthorityConnect> {

	@Override
	public String toString() {
		return "AutorityConnectResponse [getCode()=" + getCode()
				+ ", getMsg_cn()=" + getMsg_cn() + ", getMsg_en()="
				+ getMsg_en() + ", getData()=" + getData() + "]";
	}

}
