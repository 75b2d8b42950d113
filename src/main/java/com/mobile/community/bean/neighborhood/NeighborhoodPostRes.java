/*
 * Response type extending BaseRes with a single NeighborhoodItem payload.
 */
package com.mobile.community.bean.neighborhood;

import com.mobile.community.bean.BaseRes;

public class NeighborhoodPostRes extends BaseRes<NeighborhoodItem> {

}
