/*
 * Adds no members; it reuses LikeInfosRes under its own type.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.activity.LikeInfosRes;

public class RewardInfoRes extends LikeInfosRes {
    
}
