/*
 * Carries a single authorityNo string and extends MockService.
 */
package com.mobile.community.bean.card;

import com.mobile.community.mockdata.MockService;

/**
 * @Description: 新版生成授权码
 */
public class VisitorNewGenerateAuthorityRes extends MockService {
	
	private String authorityNo;

	public String getAuthorityNo() {
		return authorityNo;
	}

	public void setAuthorityNo(String authorityNo) {
		this.authorityNo = authorityNo;
	}

	/**
	 * Returns null, so this class offers no mock object of its own through MockService's
	 * getMockBean.
	 */
	@Override
	public Object getMockBean() {
		return null;
	}

}
