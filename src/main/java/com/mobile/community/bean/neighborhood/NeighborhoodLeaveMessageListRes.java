/*
 * List response type extending BaseListRes with NeighborhoodLeaveMessage entries.
 */
package com.mobile.community.bean.neighborhood;

import com.mobile.community.bean.BaseListRes;

public class NeighborhoodLeaveMessageListRes extends
		BaseListRes<NeighborhoodLeaveMessage> {
}
