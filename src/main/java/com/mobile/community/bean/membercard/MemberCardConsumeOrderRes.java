/*
 * Response envelope whose data is a single MemberCardConsumeOrder.
 */
package com.mobile.community.bean.membercard;

import com.mobile.community.bean.BaseRes;

public class MemberCardConsumeOrderRes extends
		BaseRes<MemberCardConsumeOrder> {
}
