/*
 * Response type that extends BaseRes with a list of MemberCardTradeGroup items.
 */
package com.mobile.community.bean.membercard;

import com.mobile.community.bean.BaseRes;

import java.util.List;

@SuppressWarnings("serial")
public class MemberCardTradeGroupRes extends BaseRes<List<MemberCardTradeGroup>> {

}
