/*
 * List response type extending BaseListRes with NeighborhoodPersonTimeline entries.
 */
package com.mobile.community.bean.neighborhood;

import com.mobile.community.bean.BaseListRes;

public class NeighborhoodPersonTimelineListRes extends
		BaseListRes<NeighborhoodPersonTimeline> {
}
