/*
 * Registers one ARouter route group. loadInto writes 113 entries into the map it is given. Each
 * entry keys a path string to a RouteMeta that names an Activity class for the router to start.
 * The class keeps no state: the caller owns the map and decides when to fill it, and a navigation
 * request for one of these paths can only resolve once this method has run against that map. Every
 * entry is built the same way, so the only data that differs per route is the key, the target
 * class and the lowercase path stored inside the metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mobile.community.activity.ActionDetailActivity;
import com.mobile.community.activity.ActionMainActivity;
import com.mobile.community.activity.BenefitActivity;
import com.mobile.community.activity.CircleDetailActivity;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.CommunitySupportListActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.DiscoverListSingleActivity;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.activity.FreshConfigActivity;
import com.mobile.community.activity.FreshGridViewSearchActivity;
import com.mobile.community.activity.IdleUnusedActivity;
import com.mobile.community.activity.MyCommunityAddressActivity;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.MySettingActivity;
import com.mobile.community.activity.NeiboorBusinessActivity;
import com.mobile.community.activity.OpenSystemActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.PersonalCenterMyWalletActivity;
import com.mobile.community.activity.PopAdActivity;
import com.mobile.community.activity.RewardActivity;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.ShowToastActivity;
import com.mobile.community.activity.SurroundingListActivity;
import com.mobile.community.activity.TalentDetailActivity;
import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.activity.TalentShowTabActivity;
import com.mobile.community.activity.VillageNoticeActivity;
import com.mobile.community.activity.VillageNoticeDetailsActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.XiaoYaDeliveryMoreActivity;
import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.activity.bingo.BingoOpenDoorActivity;
import com.mobile.community.activity.card.AJBDoorCardActivity;
import com.mobile.community.activity.card.AJBVisitorAuthActivity;
import com.mobile.community.activity.card.BleVisitorAuthActivity;
import com.mobile.community.activity.card.CarCardActivity;
import com.mobile.community.activity.card.CompanyElectronicDoorCardActivity;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.activity.card.IntelligooDoorCardActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthActivity;
import com.mobile.community.activity.card.NewCarCardActivity;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.collectionactivities.CollectionActivitiesActivity;
import com.mobile.community.activity.collectionactivities.PublishIdeasActivity;
import com.mobile.community.activity.gridshop.GridShopAcitivity;
import com.mobile.community.activity.gridshop.GridShopGoodsAcitivity;
import com.mobile.community.activity.home.MyHouseAllNewActivity;
import com.mobile.community.activity.housekeep.BigHouseKeeperListActivity;
import com.mobile.community.activity.housekeep.CommonRepairActivity;
import com.mobile.community.activity.housekeep.CommunityNoticeActivity;
import com.mobile.community.activity.housekeep.CommunityRecruitmentActivity;
import com.mobile.community.activity.housekeep.CommunityWindowActivity;
import com.mobile.community.activity.housekeep.DoorToDoorServiceActivity;
import com.mobile.community.activity.housekeep.ElectionVoteActivity;
import com.mobile.community.activity.housekeep.HousekeeperReportActivity;
import com.mobile.community.activity.housekeep.LiveRoomActivity;
import com.mobile.community.activity.housekeep.MyRepairActivity;
import com.mobile.community.activity.housekeep.ParkingFeeActivity;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.activity.housekeep.PublicInquiryPostingActivity;
import com.mobile.community.activity.housekeep.PublicInquiryTabActivity;
import com.mobile.community.activity.housekeep.StaffWorldNewActivity;
import com.mobile.community.activity.housekeep.SupportSurveyActivity;
import com.mobile.community.activity.housekeep.VisitorAuthActivity;
import com.mobile.community.activity.housekeep.VisitorNewAuthActivity;
import com.mobile.community.activity.identicalfloor.FloorGroupChatActivity;
import com.mobile.community.activity.membercard.MemberCardListActivity;
import com.mobile.community.activity.membercard.MemberCardPaymentActivity;
import com.mobile.community.activity.mine.HappyBeanActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationReviewRecordActivity;
import com.mobile.community.activity.mine.InviteNeighborsActivity;
import com.mobile.community.activity.mine.MyBagActivity;
import com.mobile.community.activity.mine.MyBalanceActivity;
import com.mobile.community.activity.mine.MyCarActivity;
import com.mobile.community.activity.mine.MyCarAddActivity;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.activity.mine.MyFamilyActivity;
import com.mobile.community.activity.mine.MyPointActivity;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.activity.mine.NewsDetailActivity;
import com.mobile.community.activity.mine.PaymentRecordActivity;
import com.mobile.community.activity.mine.PersonalInfoActivity;
import com.mobile.community.activity.mine.PickGoodsActivity;
import com.mobile.community.activity.mine.RechargeBalanceActivity;
import com.mobile.community.activity.mine.RechargePointActivity;
import com.mobile.community.activity.mine.RechargeRecordActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodCircleActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodCollectionActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPersonTimelineActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPostActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodSingleAssemblyActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodSingleCircleActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodSingleTalentActivity;
import com.mobile.community.activity.report.ReportForRepairsActivity;
import com.mobile.community.activity.stopcarpayment.InputCarNumberActivity;
import com.mobile.community.activity.suggestion.MyRecordActivity;
import com.mobile.community.activity.suggestion.MyRecordDetailActivity;
import com.mobile.community.activity.suggestion.SuggestAndComplainActivity;
import com.mobile.community.activity.survey.SurveyActivity;
import com.mobile.community.activity.survey.SurveyDetailActivity;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.weex.core.WeexContentActivity;
import com.mobile.community.zxing.scanning.CaptureActivity;

import java.util.Map;

/**
 * Implementing IRouteGroup is what lets the router use this class as the loader for the group
 * named baselib. It has no fields, so calling loadInto again on the same or another instance
 * writes the same 113 entries again, with no other effect.
 */
public class ARouter$$Group$$baseLib implements IRouteGroup {
  /**
   * Fills atlas with one plain put per route, and reads nothing from atlas. A key already in atlas
   * is replaced by the entry written here. The keys below are all distinct, so no entry in this
   * method overrides another. A null atlas fails on the first put with a NullPointerException,
   * before any route is registered.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The build arguments are, in order: route type, class to start, path kept inside the
    // metadata, group name, parameter-type map, priority and extra. Every entry passes a null
    // parameter-type map, priority -1 and extra Integer.MIN_VALUE, so no route here registers
    // typed parameters or its own priority or flags. The map key is mixed case
    // (/baseLib/action_detail), while the stored path and group are lowercase
    // (/baselib/action_detail, baselib). A Map lookup matches only the key's exact spelling.
    atlas.put("/baseLib/action_detail", RouteMeta.build(RouteType.ACTIVITY, ActionDetailActivity.class, "/baselib/action_detail", "baselib", null, -1, Integer.MIN_VALUE));
    // Entries are in ascending character order of their keys. For example, action_detail comes
    // before action_main because 'd' sorts before 'm'. The order has no effect on lookups, since
    // every put lands by key.
    atlas.put("/baseLib/action_main", RouteMeta.build(RouteType.ACTIVITY, ActionMainActivity.class, "/baselib/action_main", "baselib", null, -1, Integer.MIN_VALUE));
    // The key and the class name differ here: aggregate_clearance_payment opens PaymentV5Activity.
    // Searching the code for the class name will not turn up the route string that callers use.
    atlas.put("/baseLib/aggregate_clearance_payment", RouteMeta.build(RouteType.ACTIVITY, PaymentV5Activity.class, "/baselib/aggregate_clearance_payment", "baselib", null, -1, Integer.MIN_VALUE));
    // agile_center_visitor_auth opens VisitorNewAuthActivity. The separate key visitor_auth
    // further down opens VisitorAuthActivity, so the two paths lead to two different screens.
    atlas.put("/baseLib/agile_center_visitor_auth", RouteMeta.build(RouteType.ACTIVITY, VisitorNewAuthActivity.class, "/baselib/agile_center_visitor_auth", "baselib", null, -1, Integer.MIN_VALUE));
    // ajb_doorcard and ajb_visitor_auth both target classes in the card package. Their keys follow
    // the same ajb_ prefix as the class names AJBDoorCardActivity and AJBVisitorAuthActivity.
    atlas.put("/baseLib/ajb_doorcard", RouteMeta.build(RouteType.ACTIVITY, AJBDoorCardActivity.class, "/baselib/ajb_doorcard", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/ajb_visitor_auth", RouteMeta.build(RouteType.ACTIVITY, AJBVisitorAuthActivity.class, "/baselib/ajb_visitor_auth", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/big_housekeeper", RouteMeta.build(RouteType.ACTIVITY, BigHouseKeeperListActivity.class, "/baselib/big_housekeeper", "baselib", null, -1, Integer.MIN_VALUE));
    // bingo_opendoor maps to BingoOpenDoorActivity in the bingo package. This is the only entry
    // whose target comes from that package.
    atlas.put("/baseLib/bingo_opendoor", RouteMeta.build(RouteType.ACTIVITY, BingoOpenDoorActivity.class, "/baselib/bingo_opendoor", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/ble_visitor_auth", RouteMeta.build(RouteType.ACTIVITY, BleVisitorAuthActivity.class, "/baselib/ble_visitor_auth", "baselib", null, -1, Integer.MIN_VALUE));
    // capture starts CaptureActivity, which is imported from the zxing.scanning package rather
    // than from the activity packages that most other targets use.
    atlas.put("/baseLib/capture", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/baselib/capture", "baselib", null, -1, Integer.MIN_VALUE));
    // car_card opens NewCarCardActivity, while new_car_card further down opens CarCardActivity.
    // The names cross over, so editing one of the two entries on the assumption that key and class
    // match would swap which screen each path shows.
    atlas.put("/baseLib/car_card", RouteMeta.build(RouteType.ACTIVITY, NewCarCardActivity.class, "/baselib/car_card", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/circle_detail", RouteMeta.build(RouteType.ACTIVITY, CircleDetailActivity.class, "/baselib/circle_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/collection_activities", RouteMeta.build(RouteType.ACTIVITY, CollectionActivitiesActivity.class, "/baselib/collection_activities", "baselib", null, -1, Integer.MIN_VALUE));
    // commodity_detail maps to CommodityDetailsTabActivity. The key carries neither the plural
    // Details nor Tab, so the class name cannot be rebuilt from the key.
    atlas.put("/baseLib/commodity_detail", RouteMeta.build(RouteType.ACTIVITY, CommodityDetailsTabActivity.class, "/baselib/commodity_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/common_repair", RouteMeta.build(RouteType.ACTIVITY, CommonRepairActivity.class, "/baselib/common_repair", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/community_notice", RouteMeta.build(RouteType.ACTIVITY, CommunityNoticeActivity.class, "/baselib/community_notice", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/community_recruitment", RouteMeta.build(RouteType.ACTIVITY, CommunityRecruitmentActivity.class, "/baselib/community_recruitment", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/community_support", RouteMeta.build(RouteType.ACTIVITY, CommunitySupportListActivity.class, "/baselib/community_support", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/community_window", RouteMeta.build(RouteType.ACTIVITY, CommunityWindowActivity.class, "/baselib/community_window", "baselib", null, -1, Integer.MIN_VALUE));
    // company_electronic_doorcard and electronic_doorcard further down are separate keys with
    // separate classes. A lookup for one never falls back to the other.
    atlas.put("/baseLib/company_electronic_doorcard", RouteMeta.build(RouteType.ACTIVITY, CompanyElectronicDoorCardActivity.class, "/baselib/company_electronic_doorcard", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/confirm_order", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/baselib/confirm_order", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/defray_order", RouteMeta.build(RouteType.ACTIVITY, DefrayOrderActivity.class, "/baselib/defray_order", "baselib", null, -1, Integer.MIN_VALUE));
    // The key discover_denefit, spelled as it stands, opens BenefitActivity. Only that exact
    // string, in this exact case, finds the route.
    atlas.put("/baseLib/discover_denefit", RouteMeta.build(RouteType.ACTIVITY, BenefitActivity.class, "/baselib/discover_denefit", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/discover_list_single", RouteMeta.build(RouteType.ACTIVITY, DiscoverListSingleActivity.class, "/baselib/discover_list_single", "baselib", null, -1, Integer.MIN_VALUE));
    // discover_unuse_list opens IdleUnusedActivity. Key and class share no word, so this entry is
    // the only link between them.
    atlas.put("/baseLib/discover_unuse_list", RouteMeta.build(RouteType.ACTIVITY, IdleUnusedActivity.class, "/baselib/discover_unuse_list", "baselib", null, -1, Integer.MIN_VALUE));
    // doorcar_card maps to DoorCarCardActivity. It is a third car-card route beside car_card and
    // new_car_card, each with its own class.
    atlas.put("/baseLib/doorcar_card", RouteMeta.build(RouteType.ACTIVITY, DoorCarCardActivity.class, "/baselib/doorcar_card", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/doortodoor_service", RouteMeta.build(RouteType.ACTIVITY, DoorToDoorServiceActivity.class, "/baselib/doortodoor_service", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/dynamic_detail", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailsActivity.class, "/baselib/dynamic_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/election_vote", RouteMeta.build(RouteType.ACTIVITY, ElectionVoteActivity.class, "/baselib/election_vote", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/electronic_doorcard", RouteMeta.build(RouteType.ACTIVITY, ElectronicDoorCardActivity.class, "/baselib/electronic_doorcard", "baselib", null, -1, Integer.MIN_VALUE));
    // ezcamera_container targets EZCameraContainerActivity, imported from the yingshi package.
    atlas.put("/baseLib/ezcamera_container", RouteMeta.build(RouteType.ACTIVITY, EZCameraContainerActivity.class, "/baselib/ezcamera_container", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/floor_group_chat", RouteMeta.build(RouteType.ACTIVITY, FloorGroupChatActivity.class, "/baselib/floor_group_chat", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/fresh_config", RouteMeta.build(RouteType.ACTIVITY, FreshConfigActivity.class, "/baselib/fresh_config", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/fresh_search", RouteMeta.build(RouteType.ACTIVITY, FreshGridViewSearchActivity.class, "/baselib/fresh_search", "baselib", null, -1, Integer.MIN_VALUE));
    // grid_shop and grid_shop_goods target GridShopAcitivity and GridShopGoodsAcitivity. The class
    // names are used exactly as declared in their imports; any other spelling would not compile.
    atlas.put("/baseLib/grid_shop", RouteMeta.build(RouteType.ACTIVITY, GridShopAcitivity.class, "/baselib/grid_shop", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/grid_shop_goods", RouteMeta.build(RouteType.ACTIVITY, GridShopGoodsAcitivity.class, "/baselib/grid_shop_goods", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/happy_bean", RouteMeta.build(RouteType.ACTIVITY, HappyBeanActivity.class, "/baselib/happy_bean", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/household_authentication", RouteMeta.build(RouteType.ACTIVITY, HouseholdAuthenticationActivity.class, "/baselib/household_authentication", "baselib", null, -1, Integer.MIN_VALUE));
    // household_authentication_review is a longer, distinct key from household_authentication on
    // the line above. The map treats them as unrelated, and this one opens the review-record
    // screen class.
    atlas.put("/baseLib/household_authentication_review", RouteMeta.build(RouteType.ACTIVITY, HouseholdAuthenticationReviewRecordActivity.class, "/baselib/household_authentication_review", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/housekeeper_report", RouteMeta.build(RouteType.ACTIVITY, HousekeeperReportActivity.class, "/baselib/housekeeper_report", "baselib", null, -1, Integer.MIN_VALUE));
    // initiating and iwant_signup both target classes from the activityevent package. iwant_signup
    // opens SignUpedActivity, whose name does not repeat the key.
    atlas.put("/baseLib/initiating", RouteMeta.build(RouteType.ACTIVITY, InitiatingActivity.class, "/baselib/initiating", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/input_car_number", RouteMeta.build(RouteType.ACTIVITY, InputCarNumberActivity.class, "/baselib/input_car_number", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/intelligoo_doorcard", RouteMeta.build(RouteType.ACTIVITY, IntelligooDoorCardActivity.class, "/baselib/intelligoo_doorcard", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/intelligoo_visitor_auth", RouteMeta.build(RouteType.ACTIVITY, IntelligooVisitorAuthActivity.class, "/baselib/intelligoo_visitor_auth", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/invite_neighbors", RouteMeta.build(RouteType.ACTIVITY, InviteNeighborsActivity.class, "/baselib/invite_neighbors", "baselib", null, -1, Integer.MIN_VALUE));
    // Sorted placement is by character code. iwant_signup follows invite_neighbors because 'w'
    // (119) comes after 'n' (110) at the second letter.
    atlas.put("/baseLib/iwant_signup", RouteMeta.build(RouteType.ACTIVITY, SignUpedActivity.class, "/baselib/iwant_signup", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/live_room", RouteMeta.build(RouteType.ACTIVITY, LiveRoomActivity.class, "/baselib/live_room", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/member_card_list", RouteMeta.build(RouteType.ACTIVITY, MemberCardListActivity.class, "/baselib/member_card_list", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/member_card_payment", RouteMeta.build(RouteType.ACTIVITY, MemberCardPaymentActivity.class, "/baselib/member_card_payment", "baselib", null, -1, Integer.MIN_VALUE));
    // myCommunity_address is the only key with an upper-case letter after the prefix. Its stored
    // path lowercases it to /baselib/mycommunity_address, so a lookup for
    // /baseLib/mycommunity_address does not match this key. It also sorts before my_bag because
    // 'C' (67) precedes '_' (95).
    atlas.put("/baseLib/myCommunity_address", RouteMeta.build(RouteType.ACTIVITY, MyCommunityAddressActivity.class, "/baselib/mycommunity_address", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_bag", RouteMeta.build(RouteType.ACTIVITY, MyBagActivity.class, "/baselib/my_bag", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_balance", RouteMeta.build(RouteType.ACTIVITY, MyBalanceActivity.class, "/baselib/my_balance", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_car", RouteMeta.build(RouteType.ACTIVITY, MyCarActivity.class, "/baselib/my_car", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_car_add", RouteMeta.build(RouteType.ACTIVITY, MyCarAddActivity.class, "/baselib/my_car_add", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_coupon", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/baselib/my_coupon", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_family", RouteMeta.build(RouteType.ACTIVITY, MyFamilyActivity.class, "/baselib/my_family", "baselib", null, -1, Integer.MIN_VALUE));
    // my_house_allnew opens MyHouseAllNewActivity, imported from the home package. It is the only
    // route targeting that package.
    atlas.put("/baseLib/my_house_allnew", RouteMeta.build(RouteType.ACTIVITY, MyHouseAllNewActivity.class, "/baselib/my_house_allnew", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_point", RouteMeta.build(RouteType.ACTIVITY, MyPointActivity.class, "/baselib/my_point", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_record", RouteMeta.build(RouteType.ACTIVITY, MyRecordActivity.class, "/baselib/my_record", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_record_detail", RouteMeta.build(RouteType.ACTIVITY, MyRecordDetailActivity.class, "/baselib/my_record_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/my_repair", RouteMeta.build(RouteType.ACTIVITY, MyRepairActivity.class, "/baselib/my_repair", "baselib", null, -1, Integer.MIN_VALUE));
    // myorder_tab comes after the my_ keys because '_' (95) sorts before 'o' (111). The key opens
    // MyOrderTabActivity.
    atlas.put("/baseLib/myorder_tab", RouteMeta.build(RouteType.ACTIVITY, MyOrderTabActivity.class, "/baselib/myorder_tab", "baselib", null, -1, Integer.MIN_VALUE));
    // nearly_surrounding opens SurroundingListActivity. The leading word of the key has no
    // counterpart in the class name.
    atlas.put("/baseLib/nearly_surrounding", RouteMeta.build(RouteType.ACTIVITY, SurroundingListActivity.class, "/baselib/nearly_surrounding", "baselib", null, -1, Integer.MIN_VALUE));
    // neiboor_business is used exactly as spelled, for both the key and the class
    // NeiboorBusinessActivity. It sorts before the neighborhood_ keys because 'b' precedes 'g' at
    // the fourth letter.
    atlas.put("/baseLib/neiboor_business", RouteMeta.build(RouteType.ACTIVITY, NeiboorBusinessActivity.class, "/baselib/neiboor_business", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_circle", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodCircleActivity.class, "/baselib/neighborhood_circle", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_collection", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodCollectionActivity.class, "/baselib/neighborhood_collection", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_person_timeline", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodPersonTimelineActivity.class, "/baselib/neighborhood_person_timeline", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_post", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodPostActivity.class, "/baselib/neighborhood_post", "baselib", null, -1, Integer.MIN_VALUE));
    // The three neighborhood_single_ keys (assembly, circle, talent) each open their own class.
    // They differ only in their last word, so a caller must pass the full key.
    atlas.put("/baseLib/neighborhood_single_assembly", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodSingleAssemblyActivity.class, "/baselib/neighborhood_single_assembly", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_single_circle", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodSingleCircleActivity.class, "/baselib/neighborhood_single_circle", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/neighborhood_single_talent", RouteMeta.build(RouteType.ACTIVITY, NeighborhoodSingleTalentActivity.class, "/baselib/neighborhood_single_talent", "baselib", null, -1, Integer.MIN_VALUE));
    // new_car_card opens CarCardActivity, the reverse of the naming in car_card above. It sorts
    // before news because '_' (95) precedes 's' (115).
    atlas.put("/baseLib/new_car_card", RouteMeta.build(RouteType.ACTIVITY, CarCardActivity.class, "/baselib/new_car_card", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/news", RouteMeta.build(RouteType.ACTIVITY, NewsActivity.class, "/baselib/news", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/news_detail", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/baselib/news_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/parking_carcard_recode", RouteMeta.build(RouteType.ACTIVITY, ParkingCarCardRecodeActivity.class, "/baselib/parking_carcard_recode", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/parking_fee", RouteMeta.build(RouteType.ACTIVITY, ParkingFeeActivity.class, "/baselib/parking_fee", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/payment_record", RouteMeta.build(RouteType.ACTIVITY, PaymentRecordActivity.class, "/baselib/payment_record", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/personal_info", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/baselib/personal_info", "baselib", null, -1, Integer.MIN_VALUE));
    // personal_wallet targets PersonalCenterMyWalletActivity, whose name is longer than the key
    // implies.
    atlas.put("/baseLib/personal_wallet", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterMyWalletActivity.class, "/baselib/personal_wallet", "baselib", null, -1, Integer.MIN_VALUE));
    // This PickGoodsActivity is the one imported from the mine package, because the import at the
    // top binds the simple name to that class.
    atlas.put("/baseLib/pick_goods", RouteMeta.build(RouteType.ACTIVITY, PickGoodsActivity.class, "/baselib/pick_goods", "baselib", null, -1, Integer.MIN_VALUE));
    // Two classes share the simple name PickGoodsActivity. This entry names the one in
    // com.mobile.community.activity by its full name, since the simple name already refers to the
    // mine package's class. So pick_goods and pick_goods_more start different classes.
    atlas.put("/baseLib/pick_goods_more", RouteMeta.build(RouteType.ACTIVITY, com.mobile.community.activity.PickGoodsActivity.class, "/baselib/pick_goods_more", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/pop_ad", RouteMeta.build(RouteType.ACTIVITY, PopAdActivity.class, "/baselib/pop_ad", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/property_fee", RouteMeta.build(RouteType.ACTIVITY, PropertyFeeActivity.class, "/baselib/property_fee", "baselib", null, -1, Integer.MIN_VALUE));
    // property_feebyelectronic and propertyfee_electronic_paydetail put their underscores in
    // different places. Each must be requested exactly as written. property_feebyelectronic sorts
    // first because '_' (95) precedes 'f' (102).
    atlas.put("/baseLib/property_feebyelectronic", RouteMeta.build(RouteType.ACTIVITY, PropertyFeeByElectronicActivity.class, "/baselib/property_feebyelectronic", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/propertyfee_electronic_paydetail", RouteMeta.build(RouteType.ACTIVITY, PropertyFeeByElectronicSignPayDetailActivity.class, "/baselib/propertyfee_electronic_paydetail", "baselib", null, -1, Integer.MIN_VALUE));
    // public_inquiry opens the tab screen PublicInquiryTabActivity. public_inquiry_posting, on the
    // next line, opens the posting screen.
    atlas.put("/baseLib/public_inquiry", RouteMeta.build(RouteType.ACTIVITY, PublicInquiryTabActivity.class, "/baselib/public_inquiry", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/public_inquiry_posting", RouteMeta.build(RouteType.ACTIVITY, PublicInquiryPostingActivity.class, "/baselib/public_inquiry_posting", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/publish_ideas", RouteMeta.build(RouteType.ACTIVITY, PublishIdeasActivity.class, "/baselib/publish_ideas", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/recharge_balance", RouteMeta.build(RouteType.ACTIVITY, RechargeBalanceActivity.class, "/baselib/recharge_balance", "baselib", null, -1, Integer.MIN_VALUE));
    // recharge_carcard targets RechargeCarCardActivity from the card package. The neighbouring
    // recharge_ keys target classes from the mine package.
    atlas.put("/baseLib/recharge_carcard", RouteMeta.build(RouteType.ACTIVITY, RechargeCarCardActivity.class, "/baselib/recharge_carcard", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/recharge_point", RouteMeta.build(RouteType.ACTIVITY, RechargePointActivity.class, "/baselib/recharge_point", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/recharge_record", RouteMeta.build(RouteType.ACTIVITY, RechargeRecordActivity.class, "/baselib/recharge_record", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/report_repairs", RouteMeta.build(RouteType.ACTIVITY, ReportForRepairsActivity.class, "/baselib/report_repairs", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/reward", RouteMeta.build(RouteType.ACTIVITY, RewardActivity.class, "/baselib/reward", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/select_community", RouteMeta.build(RouteType.ACTIVITY, SelectCommunityActivity.class, "/baselib/select_community", "baselib", null, -1, Integer.MIN_VALUE));
    // setting opens MySettingActivity. The key is the bare word, with no my_ prefix like the other
    // personal-page routes.
    atlas.put("/baseLib/setting", RouteMeta.build(RouteType.ACTIVITY, MySettingActivity.class, "/baselib/setting", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/shopping_cart", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/baselib/shopping_cart", "baselib", null, -1, Integer.MIN_VALUE));
    // show_toast is registered as an ACTIVITY route like every other entry. Navigating to it
    // starts ShowToastActivity through the same path as any other screen.
    atlas.put("/baseLib/show_toast", RouteMeta.build(RouteType.ACTIVITY, ShowToastActivity.class, "/baselib/show_toast", "baselib", null, -1, Integer.MIN_VALUE));
    // staff_world opens StaffWorldNewActivity from the housekeep package. The New in the class
    // name does not appear in the key.
    atlas.put("/baseLib/staff_world", RouteMeta.build(RouteType.ACTIVITY, StaffWorldNewActivity.class, "/baselib/staff_world", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/suggest_complain", RouteMeta.build(RouteType.ACTIVITY, SuggestAndComplainActivity.class, "/baselib/suggest_complain", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/support_survey", RouteMeta.build(RouteType.ACTIVITY, SupportSurveyActivity.class, "/baselib/support_survey", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/survey", RouteMeta.build(RouteType.ACTIVITY, SurveyActivity.class, "/baselib/survey", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/survey_detail", RouteMeta.build(RouteType.ACTIVITY, SurveyDetailActivity.class, "/baselib/survey_detail", "baselib", null, -1, Integer.MIN_VALUE));
    // system_browser maps to OpenSystemActivity. The key and class share no words, so this entry
    // alone ties them together.
    atlas.put("/baseLib/system_browser", RouteMeta.build(RouteType.ACTIVITY, OpenSystemActivity.class, "/baselib/system_browser", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/talent_posting", RouteMeta.build(RouteType.ACTIVITY, TalentPostingActivity.class, "/baselib/talent_posting", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/talent_show", RouteMeta.build(RouteType.ACTIVITY, TalentShowTabActivity.class, "/baselib/talent_show", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/talent_show_detail", RouteMeta.build(RouteType.ACTIVITY, TalentDetailActivity.class, "/baselib/talent_show_detail", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/village_notice", RouteMeta.build(RouteType.ACTIVITY, VillageNoticeActivity.class, "/baselib/village_notice", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/village_notice_detail", RouteMeta.build(RouteType.ACTIVITY, VillageNoticeDetailsActivity.class, "/baselib/village_notice_detail", "baselib", null, -1, Integer.MIN_VALUE));
    // visitor_auth opens VisitorAuthActivity, a different class from agile_center_visitor_auth,
    // ajb_visitor_auth, ble_visitor_auth and intelligoo_visitor_auth. Each keeps its own key.
    atlas.put("/baseLib/visitor_auth", RouteMeta.build(RouteType.ACTIVITY, VisitorAuthActivity.class, "/baselib/visitor_auth", "baselib", null, -1, Integer.MIN_VALUE));
    atlas.put("/baseLib/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/baselib/webview", "baselib", null, -1, Integer.MIN_VALUE));
    // weex_content starts WeexContentActivity, imported from the weex.core package rather than
    // from an activity package.
    atlas.put("/baseLib/weex_content", RouteMeta.build(RouteType.ACTIVITY, WeexContentActivity.class, "/baselib/weex_content", "baselib", null, -1, Integer.MIN_VALUE));
    // This is the last of the 113 puts. If atlas held none of these keys before the call, its size
    // grows by exactly 113. Any key already present is overwritten in place, and the size grows by
    // less.
    atlas.put("/baseLib/xiaoya_delivery_more", RouteMeta.build(RouteType.ACTIVITY, XiaoYaDeliveryMoreActivity.class, "/baselib/xiaoya_delivery_more", "baselib", null, -1, Integer.MIN_VALUE));
  }
}
