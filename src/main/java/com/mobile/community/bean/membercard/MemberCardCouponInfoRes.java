package com.mobile.community.bean.membercard;

import com.mobile.community.bean.BaseRes;

import java.util.List;

/*
 * { "code" : "0", "data" : { "infos" : [ { "stdId":402887445dd8e6ae015ddfe05a1d030d,"sellerId":70,"ownerUid":"<OWNER_UID>","couponsTypeEnum":1,"couponsCode":"L000000052627039"
 * ,"validDateFrom":1433082090000,"batchCode":"You7BUS2New",
 * "sellerName":"示例商家","limitBalance":"10888888.00",
 * "balance":"10888888.00","validDateTo":1480521990000,
 * "defaultImgurl":null,"batchRemark":"免费赠送您充满回忆的优惠券\n送点惊喜给你",
 * "statusEnum":0,"batchName":"赠送券2","batchId":16} ] } }
 */
public class MemberCardCouponInfoRes extends
		BaseRes<List<MemberCardCouponInfo>> {

}
