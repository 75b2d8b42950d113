/*
 * Supplies two lookup tables keyed by string codes from the server. loadInto maps each code to the
 * ActivityMapping class registered for it, and loadRouters maps the same code to a destination
 * path string. Callers pass in their own maps and each method only adds entries, so the two
 * methods fill independent tables and can be called in either order. Both methods register the
 * same 119 codes. A code added to one method therefore needs a matching put in the other, or the
 * other table will have no entry for it.
 */
package com.jalvono.configurable;

import com.jalvono.configurable.mapping.ActionDetailMapping;
import com.jalvono.configurable.mapping.ActivityMapping;
import com.jalvono.configurable.mapping.ActivityMappingGroup;
import com.jalvono.configurable.mapping.CircleDetailMapping;
import com.jalvono.configurable.mapping.CommodityDetailMapping;
import com.jalvono.configurable.mapping.CommonNoParamsMapping;
import com.jalvono.configurable.mapping.CommunitySupportMapping;
import com.jalvono.configurable.mapping.ConfimOrderMapping;
import com.jalvono.configurable.mapping.CoummnityNoticeDetailMapping;
import com.jalvono.configurable.mapping.DefrayOrderMapping;
import com.jalvono.configurable.mapping.DiscoverListSingleMapping;
import com.jalvono.configurable.mapping.DoorCarCardMapping;
import com.jalvono.configurable.mapping.DynamicDetailMapping;
import com.jalvono.configurable.mapping.EZCameraContainerMapping;
import com.jalvono.configurable.mapping.ElectronicDoorCardMapping;
import com.jalvono.configurable.mapping.FreshConfigMapping;
import com.jalvono.configurable.mapping.FreshSearchMapping;
import com.jalvono.configurable.mapping.GridShopGoodsMapping;
import com.jalvono.configurable.mapping.IwantSignupMapping;
import com.jalvono.configurable.mapping.MemberCardPaymentMapping;
import com.jalvono.configurable.mapping.MyRecordDetailMapping;
import com.jalvono.configurable.mapping.NeiboorBussinessMapping;
import com.jalvono.configurable.mapping.NeiboorSingleCircleMapping;
import com.jalvono.configurable.mapping.NeighborhoodPostMapping;
import com.jalvono.configurable.mapping.ParkingCarCardRecodeMapping;
import com.jalvono.configurable.mapping.PickGoodsMapping;
import com.jalvono.configurable.mapping.PropertyFeeElecPayDetailMapping;
import com.jalvono.configurable.mapping.RechargeCarCardMapping;
import com.jalvono.configurable.mapping.RechargePointMapping;
import com.jalvono.configurable.mapping.ReportRepairsMapping;
import com.jalvono.configurable.mapping.RewardMapping;
import com.jalvono.configurable.mapping.ShowDialogMapping;
import com.jalvono.configurable.mapping.ShowToastMapping;
import com.jalvono.configurable.mapping.SuggestComplainMapping;
import com.jalvono.configurable.mapping.SurveyDetailMapping;
import com.jalvono.configurable.mapping.TCNewsDetailMapping;
import com.jalvono.configurable.mapping.TalentShowDetailMapping;
import com.jalvono.configurable.mapping.VistorAuthMapping;
import com.jalvono.configurable.mapping.WeexContainerMapping;
import com.jalvono.configurable.mapping.XiaoYaDeliverMoreMapping;

import java.util.Map;

/**
 * 本类为 服务器 key --适应类 的映射
 */
public class Configurable$$Mmappings$$Configurable implements ActivityMappingGroup {
  /**
   * Fills atlas with code-to-class entries, listed in sorted order of the code. A class here is
   * not unique to a code: CommonNoParamsMapping alone covers most of the codes. Looking up a class
   * cannot tell you which code it came from.
   */
  @Override
  public void loadInto(Map<String, Class<? extends ActivityMapping>> atlas) {
    // Codes are plain strings matched exactly and case-sensitively. Besides the T-prefixed
    // six-character codes there are F, I, L and W prefixed ones and four word-style keys such as
    // NEWS_DETAIL. Because put overwrites, a code listed twice would keep only its last class;
    // each code below appears once.
    atlas.put("F40001", FreshConfigMapping.class);
    atlas.put("I00003", RewardMapping.class);
    atlas.put("INDEX_MODULE_MORE", CommonNoParamsMapping.class);
    atlas.put("L10000", CommonNoParamsMapping.class);
    atlas.put("LOCAL_SEARCH", CommonNoParamsMapping.class);
    atlas.put("MINE_MODULE_MORE", CommonNoParamsMapping.class);
    atlas.put("NEWS_DETAIL", CommonNoParamsMapping.class);
    atlas.put("T00002", ShowToastMapping.class);
    atlas.put("T10100", CommonNoParamsMapping.class);
    atlas.put("T10101", CoummnityNoticeDetailMapping.class);
    atlas.put("T10200", CommonNoParamsMapping.class);
    atlas.put("T10300", CommonNoParamsMapping.class);
    atlas.put("T10301", CommonNoParamsMapping.class);
    atlas.put("T10400", CommonNoParamsMapping.class);
    atlas.put("T10410", CommonNoParamsMapping.class);
    atlas.put("T10500", CommonNoParamsMapping.class);
    atlas.put("T10600", CommonNoParamsMapping.class);
    atlas.put("T10700", CommonNoParamsMapping.class);
    // T10800 and T10900 share DoorCarCardMapping, but loadRouters sends them to different paths
    // (doorcar_card and car_card), so a shared class does not mean a shared destination.
    atlas.put("T10800", DoorCarCardMapping.class);
    atlas.put("T10900", DoorCarCardMapping.class);
    // T10901 and T10902 both resolve to ParkingCarCardRecodeMapping here and to
    // /baseLib/parking_carcard_recode in loadRouters, so the two codes give identical results
    // after lookup.
    atlas.put("T10901", ParkingCarCardRecodeMapping.class);
    atlas.put("T10902", ParkingCarCardRecodeMapping.class);
    // Worked case: a lookup of T10903, T10904 or T10905 returns RechargeCarCardMapping from this
    // table and /baseLib/recharge_carcard from the router table. All three codes end up at the
    // same pair.
    atlas.put("T10903", RechargeCarCardMapping.class);
    atlas.put("T10904", RechargeCarCardMapping.class);
    atlas.put("T10905", RechargeCarCardMapping.class);
    atlas.put("T10906", CommonNoParamsMapping.class);
    atlas.put("T11000", ShowDialogMapping.class);
    // ElectronicDoorCardMapping serves T11100, T11400 and T11600. Only T11100 and T11400 also
    // share a path (electronic_doorcard); T11600 goes to company_electronic_doorcard.
    atlas.put("T11100", ElectronicDoorCardMapping.class);
    // VistorAuthMapping serves T11110, T11500, T11510, T11700 and T11710, yet each of these five
    // codes has its own path in loadRouters.
    atlas.put("T11110", VistorAuthMapping.class);
    atlas.put("T11200", CommonNoParamsMapping.class);
    atlas.put("T11300", CommonNoParamsMapping.class);
    atlas.put("T11400", ElectronicDoorCardMapping.class);
    atlas.put("T11500", VistorAuthMapping.class);
    atlas.put("T11510", VistorAuthMapping.class);
    atlas.put("T11600", ElectronicDoorCardMapping.class);
    atlas.put("T11700", VistorAuthMapping.class);
    atlas.put("T11710", VistorAuthMapping.class);
    atlas.put("T20300", CommonNoParamsMapping.class);
    atlas.put("T20400", CommonNoParamsMapping.class);
    atlas.put("T20500", CommonNoParamsMapping.class);
    atlas.put("T20600", CommonNoParamsMapping.class);
    atlas.put("T20700", CommonNoParamsMapping.class);
    atlas.put("T20800", CommonNoParamsMapping.class);
    atlas.put("T20900", CommonNoParamsMapping.class);
    atlas.put("T21000", NeiboorBussinessMapping.class);
    atlas.put("T21002", CommunitySupportMapping.class);
    atlas.put("T21200", CommonNoParamsMapping.class);
    atlas.put("T22000", SurveyDetailMapping.class);
    atlas.put("T22100", CommonNoParamsMapping.class);
    atlas.put("T23000", CommonNoParamsMapping.class);
    atlas.put("T24000", CommonNoParamsMapping.class);
    atlas.put("T25000", SuggestComplainMapping.class);
    atlas.put("T25001", SuggestComplainMapping.class);
    // T25000 and T25001 share SuggestComplainMapping but route to suggest_complain and my_record.
    // T25002 has its own MyRecordDetailMapping.
    atlas.put("T25002", MyRecordDetailMapping.class);
    atlas.put("T26000", CommonNoParamsMapping.class);
    atlas.put("T26001", CommonNoParamsMapping.class);
    atlas.put("T27000", DiscoverListSingleMapping.class);
    atlas.put("T27002", XiaoYaDeliverMoreMapping.class);
    atlas.put("T30100", CommonNoParamsMapping.class);
    atlas.put("T30101", ActionDetailMapping.class);
    atlas.put("T30102", CommonNoParamsMapping.class);
    atlas.put("T30200", CommonNoParamsMapping.class);
    atlas.put("T30201", TalentShowDetailMapping.class);
    atlas.put("T30202", CommonNoParamsMapping.class);
    atlas.put("T30300", CommonNoParamsMapping.class);
    atlas.put("T30400", CircleDetailMapping.class);
    atlas.put("T30401", DynamicDetailMapping.class);
    atlas.put("T30402", CommonNoParamsMapping.class);
    atlas.put("T30403", CommonNoParamsMapping.class);
    atlas.put("T30404", CommonNoParamsMapping.class);
    atlas.put("T30405", CommonNoParamsMapping.class);
    // IwantSignupMapping is registered for both T30407 and T30410, and loadRouters sends both to
    // /baseLib/iwant_signup, so either code reaches the same class and path.
    atlas.put("T30407", IwantSignupMapping.class);
    atlas.put("T30408", CommonNoParamsMapping.class);
    atlas.put("T30409", GridShopGoodsMapping.class);
    atlas.put("T30410", IwantSignupMapping.class);
    atlas.put("T30411", NeiboorSingleCircleMapping.class);
    atlas.put("T30412", NeighborhoodPostMapping.class);
    atlas.put("T30413", CommonNoParamsMapping.class);
    atlas.put("T30414", CommonNoParamsMapping.class);
    atlas.put("T30600", CommonNoParamsMapping.class);
    atlas.put("T30601", CommonNoParamsMapping.class);
    atlas.put("T40100", CommodityDetailMapping.class);
    atlas.put("T40200", CommonNoParamsMapping.class);
    atlas.put("T40300", FreshSearchMapping.class);
    atlas.put("T40301", PickGoodsMapping.class);
    atlas.put("T50100", CommonNoParamsMapping.class);
    atlas.put("T50110", CommonNoParamsMapping.class);
    atlas.put("T50200", CommonNoParamsMapping.class);
    atlas.put("T50300", CommonNoParamsMapping.class);
    atlas.put("T50301", CommonNoParamsMapping.class);
    atlas.put("T50400", CommonNoParamsMapping.class);
    atlas.put("T50401", CommonNoParamsMapping.class);
    atlas.put("T50500", CommonNoParamsMapping.class);
    atlas.put("T50600", CommonNoParamsMapping.class);
    atlas.put("T50700", CommonNoParamsMapping.class);
    atlas.put("T50701", CommonNoParamsMapping.class);
    atlas.put("T50702", CommonNoParamsMapping.class);
    atlas.put("T50703", CommonNoParamsMapping.class);
    atlas.put("T50704", CommonNoParamsMapping.class);
    atlas.put("T50705", CommonNoParamsMapping.class);
    atlas.put("T50706", CommonNoParamsMapping.class);
    atlas.put("T50708", CommonNoParamsMapping.class);
    atlas.put("T50709", CommonNoParamsMapping.class);
    atlas.put("T50800", CommonNoParamsMapping.class);
    atlas.put("T50801", CommonNoParamsMapping.class);
    atlas.put("T50802", RechargePointMapping.class);
    atlas.put("T50810", CommonNoParamsMapping.class);
    atlas.put("T50820", CommonNoParamsMapping.class);
    atlas.put("T50830", PropertyFeeElecPayDetailMapping.class);
    atlas.put("T50900", CommonNoParamsMapping.class);
    atlas.put("T50910", TCNewsDetailMapping.class);
    atlas.put("T51001", MemberCardPaymentMapping.class);
    atlas.put("T60100", ConfimOrderMapping.class);
    atlas.put("T80002", DefrayOrderMapping.class);
    atlas.put("T80006", CommonNoParamsMapping.class);
    atlas.put("T80007", EZCameraContainerMapping.class);
    atlas.put("T80012", CommonNoParamsMapping.class);
    atlas.put("T90002", ReportRepairsMapping.class);
    atlas.put("W80008", WeexContainerMapping.class);
  }

  /**
   * Fills routers with code-to-path entries. Unlike loadInto, these puts follow no sorted order,
   * so checking whether a code is present means scanning the whole list. Paths are plain strings,
   * mostly under /baseLib/, with T11300 and T50910 under /smartHome/ and LOCAL_SEARCH and
   * INDEX_MODULE_MORE under /main/.
   */
  @Override
  public void loadRouters(Map<String, String> routers) {
    routers.put("T10300", "/baseLib/parking_fee");
    routers.put("T11510", "/baseLib/ajb_visitor_auth");
    routers.put("T10301", "/baseLib/input_car_number");
    // T10700 shares /baseLib/circle_detail with T30400 further down. T10700 uses
    // CommonNoParamsMapping while T30400 uses CircleDetailMapping, so only the mapping class
    // differs between them.
    routers.put("T10700", "/baseLib/circle_detail");
    routers.put("T80012", "/baseLib/aggregate_clearance_payment");
    routers.put("T25000", "/baseLib/suggest_complain");
    routers.put("T20900", "/baseLib/staff_world");
    routers.put("T25001", "/baseLib/my_record");
    routers.put("T25002", "/baseLib/my_record_detail");
    routers.put("T20500", "/baseLib/community_notice");
    routers.put("T21200", "/baseLib/support_survey");
    routers.put("NEWS_DETAIL", "/baseLib/news_detail");
    routers.put("T51001", "/baseLib/member_card_payment");
    // T11000 and T00002 both point to /baseLib/show_toast. loadInto gives them different classes,
    // ShowDialogMapping and ShowToastMapping, so only the mapping class differs between them.
    routers.put("T11000", "/baseLib/show_toast");
    routers.put("T30300", "/baseLib/neiboor_business");
    routers.put("T50830", "/baseLib/propertyfee_electronic_paydetail");
    routers.put("T10410", "/baseLib/agile_center_visitor_auth");
    routers.put("T11500", "/baseLib/ajb_doorcard");
    routers.put("T22000", "/baseLib/survey_detail");
    routers.put("T30412", "/baseLib/neighborhood_post");
    routers.put("T30413", "/baseLib/discover_unuse_list");
    routers.put("T30414", "/baseLib/discover_denefit");
    routers.put("T50200", "/baseLib/my_bag");
    routers.put("T11110", "/baseLib/ble_visitor_auth");
    routers.put("T30410", "/baseLib/iwant_signup");
    routers.put("T30411", "/baseLib/neighborhood_single_circle");
    routers.put("T50600", "/baseLib/invite_neighbors");
    routers.put("MINE_MODULE_MORE", "/baseLib/setting");
    routers.put("T10600", "/baseLib/public_inquiry");
    routers.put("T60100", "/baseLib/confirm_order");
    routers.put("T20800", "/baseLib/community_recruitment");
    routers.put("T00002", "/baseLib/show_toast");
    routers.put("T20400", "/baseLib/housekeeper_report");
    routers.put("T50810", "/baseLib/personal_wallet");
    routers.put("T23000", "/baseLib/big_housekeeper");
    routers.put("T30600", "/baseLib/collection_activities");
    routers.put("T30601", "/baseLib/publish_ideas");
    routers.put("T30200", "/baseLib/talent_show");
    routers.put("T30201", "/baseLib/talent_show_detail");
    routers.put("T30202", "/baseLib/talent_posting");
    routers.put("T11300", "/smartHome/hik_list");
    routers.put("T11400", "/baseLib/electronic_doorcard");
    routers.put("T50708", "/baseLib/neighborhood_person_timeline");
    routers.put("T50709", "/baseLib/neighborhood_collection");
    routers.put("T40100", "/baseLib/commodity_detail");
    routers.put("T50700", "/baseLib/pick_goods");
    routers.put("T50701", "/baseLib/myorder_tab");
    routers.put("T50702", "/baseLib/payment_record");
    routers.put("T50703", "/baseLib/recharge_record");
    routers.put("T50704", "/baseLib/my_balance");
    routers.put("T50705", "/baseLib/recharge_balance");
    routers.put("T50706", "/baseLib/member_card_list");
    routers.put("T90002", "/baseLib/report_repairs");
    routers.put("T50300", "/baseLib/household_authentication");
    routers.put("T50301", "/baseLib/household_authentication_review");
    routers.put("T10200", "/baseLib/property_fee");
    routers.put("T50820", "/baseLib/property_feebyelectronic");
    routers.put("T10500", "/baseLib/doortodoor_service");
    routers.put("T11710", "/baseLib/intelligoo_visitor_auth");
    routers.put("T10900", "/baseLib/car_card");
    routers.put("T10901", "/baseLib/parking_carcard_recode");
    routers.put("T10902", "/baseLib/parking_carcard_recode");
    routers.put("T10903", "/baseLib/recharge_carcard");
    routers.put("T10904", "/baseLib/recharge_carcard");
    routers.put("T10905", "/baseLib/recharge_carcard");
    routers.put("T20700", "/baseLib/live_room");
    routers.put("T10906", "/baseLib/new_car_card");
    routers.put("T20300", "/baseLib/election_vote");
    routers.put("T21002", "/baseLib/community_support");
    routers.put("T50910", "/smartHome/tc_news_detail");
    routers.put("T21000", "/baseLib/nearly_surrounding");
    // Paths repeat across codes, so a map built from path back to code would lose entries. For
    // example, /baseLib/my_coupon is the target of both T50110 here and T50100 further down.
    routers.put("T50110", "/baseLib/my_coupon");
    routers.put("T30100", "/baseLib/action_main");
    routers.put("L10000", "/baseLib/my_house_allnew");
    routers.put("T30101", "/baseLib/action_detail");
    routers.put("T30102", "/baseLib/initiating");
    routers.put("T11200", "/baseLib/bingo_opendoor");
    // LOCAL_SEARCH and INDEX_MODULE_MORE, the last entry, are the only codes whose paths sit under
    // /main/.
    routers.put("LOCAL_SEARCH", "/main/search");
    routers.put("T11700", "/baseLib/intelligoo_doorcard");
    routers.put("T40200", "/baseLib/shopping_cart");
    routers.put("T26000", "/baseLib/common_repair");
    routers.put("T26001", "/baseLib/my_repair");
    routers.put("T50800", "/baseLib/my_point");
    routers.put("T50801", "/baseLib/happy_bean");
    routers.put("T50802", "/baseLib/recharge_point");
    routers.put("T50400", "/baseLib/my_car");
    routers.put("T10100", "/baseLib/village_notice");
    routers.put("T50401", "/baseLib/my_car_add");
    routers.put("T10101", "/baseLib/village_notice_detail");
    routers.put("T10400", "/baseLib/visitor_auth");
    routers.put("T10800", "/baseLib/doorcar_card");
    routers.put("T27000", "/baseLib/discover_list_single");
    routers.put("I00003", "/baseLib/reward");
    routers.put("T27002", "/baseLib/xiaoya_delivery_more");
    routers.put("F40001", "/baseLib/fresh_config");
    routers.put("T20600", "/baseLib/community_window");
    routers.put("T30409", "/baseLib/grid_shop_goods");
    routers.put("T30405", "/baseLib/neighborhood_circle");
    routers.put("T30407", "/baseLib/iwant_signup");
    routers.put("T30408", "/baseLib/floor_group_chat");
    routers.put("T30401", "/baseLib/dynamic_detail");
    routers.put("T30402", "/baseLib/neighborhood_single_assembly");
    routers.put("T30403", "/baseLib/grid_shop");
    routers.put("T30404", "/baseLib/neighborhood_single_talent");
    routers.put("T11100", "/baseLib/electronic_doorcard");
    routers.put("T30400", "/baseLib/circle_detail");
    routers.put("T11600", "/baseLib/company_electronic_doorcard");
    routers.put("T80002", "/baseLib/defray_order");
    // W80008 is the only W-prefixed code. It pairs WeexContainerMapping in loadInto with
    // /baseLib/weex_content here.
    routers.put("W80008", "/baseLib/weex_content");
    routers.put("T80006", "/baseLib/capture");
    routers.put("T40300", "/baseLib/fresh_search");
    routers.put("T80007", "/baseLib/ezcamera_container");
    routers.put("T24000", "/baseLib/public_inquiry_posting");
    routers.put("T40301", "/baseLib/pick_goods_more");
    routers.put("T22100", "/baseLib/survey");
    routers.put("T50900", "/baseLib/news");
    routers.put("T50100", "/baseLib/my_coupon");
    routers.put("T50500", "/baseLib/my_family");
    routers.put("INDEX_MODULE_MORE", "/main/edit_function");
  }
}
