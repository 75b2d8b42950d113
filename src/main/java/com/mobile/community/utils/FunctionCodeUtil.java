/*
 * Builds the table that maps a function code string, such as "T10101", to a ConfigLocalParam
 * naming the Activity class to open and the launch data that goes with it. The single static
 * method creates a new HashMap on each call, fills it with one put per code from top to bottom,
 * and returns it, so each caller gets its own mutable copy. An entry may also carry a
 * label-to-name map for extras, a second map passed to setLocalOptionalKeysMap, a preset Bundle,
 * enter and exit animations, or the need-config-fun-bean flag. Some codes are stored with a null
 * value, and two codes are added only when their Activity class can be loaded by name at runtime.
 */
package com.mobile.community.utils;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.ActionDetailActivity;
import com.mobile.community.activity.ActionMainActivity;
import com.mobile.community.activity.CircleDetailActivity;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.CommunitySupportListActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.DiscoverListSingleActivity;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.activity.FreshConfigActivity;
import com.mobile.community.activity.FreshGridViewSearchActivity;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.NeiboorBusinessActivity;
import com.mobile.community.activity.OpenSystemActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.PersonalCenterMyWalletActivity;
import com.mobile.community.activity.RewardActivity;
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
import com.mobile.community.activity.activityevent.IWantSignupActivity;
import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.activity.bingo.BingoOpenDoorActivity;
import com.mobile.community.activity.card.AJBDoorCardActivity;
import com.mobile.community.activity.card.AJBVisitorAuthActivity;
import com.mobile.community.activity.card.BleVisitorAuthActivity;
import com.mobile.community.activity.card.CarCardActivity;
import com.mobile.community.activity.card.CardSettingActivity;
import com.mobile.community.activity.card.CompanyElectronicDoorCardActivity;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.activity.card.IntelligooDoorCardActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthActivity;
import com.mobile.community.activity.card.NewCarCardActivity;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.card.ShareCarCardActivity;
import com.mobile.community.activity.card.SubletCarCardRecodeActivity;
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
import com.mobile.community.activity.mine.PaymentRecordActivity;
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
import com.mobile.community.bean.config.ConfigLocalParam;
import com.mobile.community.weex.core.WeexContentActivity;
import com.mobile.community.zxing.scanning.CaptureActivity;

import java.util.HashMap;

/**
 * Holds no fields; all of its data lives in the map that getFunctionCodeMap builds on each call.
 */
public class FunctionCodeUtil {

    /**
     * Nothing is cached, so each call creates every ConfigLocalParam, Bundle and key map again.
     * For a code that is never put, get returns null, as it does for codes stored with a null
     * value such as T20100; only containsKey tells these two cases apart.
     */
    public static HashMap<String, ConfigLocalParam> getFunctionCodeMap() {
        // The six codes put right after this line all open MainNewActivity with no key maps or
        // Bundle, so nothing in their entries tells them apart; only the key differs. Where a code
        // is put twice, HashMap keeps the value from the later put.
        HashMap<String, ConfigLocalParam> map = new HashMap<>();
        // 首页
        map.put("I10000", ConfigLocalParam.createConfigParam(MainNewActivity.class));
        // 消息列表
        map.put("H20000", ConfigLocalParam.createConfigParam(MainNewActivity.class));
        // 邻里互动
        map.put("N30000", ConfigLocalParam.createConfigParam(MainNewActivity.class));
        // 生活服务
        map.put("F40000", ConfigLocalParam.createConfigParam(MainNewActivity.class));
        // 商城首页
        map.put("F90000", ConfigLocalParam.createConfigParam(MainNewActivity.class));
        // 个人中心
        map.put("M50000", ConfigLocalParam.createConfigParam(MainNewActivity.class));

        // 小区公告
        ConfigLocalParam param = ConfigLocalParam.createConfigParam(VillageNoticeActivity.class);
        // T10100 and T10101 pair a list screen with its detail screen. The list entry carries only
        // its class, while the detail entry is given a key map that names the one value it takes.
        map.put("T10100", param);
        // 公告详情页
        param = ConfigLocalParam.createConfigParam(VillageNoticeDetailsActivity.class);
        // A new HashMap is made here and again before each later setLocalExtraKeysMap call, so
        // every entry gets its own key map object rather than sharing one that later puts would
        // also change.
        HashMap<String, String> extrasMap = new HashMap<>();
        // The map pairs a label, key1 here, with a name, id here. Entries that take more values
        // use key2, key3 and so on, up to key8 for T80002.
        extrasMap.put("key1", "id");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10101", param);
        // 物业费
        param = ConfigLocalParam.createConfigParam(PropertyFeeActivity.class);
        // T10200 through T10600 are plain entries: each holds only the Activity class, with no key
        // maps, Bundle or animations.
        map.put("T10200", param);
        // 停车费
        param = ConfigLocalParam.createConfigParam(ParkingFeeActivity.class);
        map.put("T10300", param);
        // 访客授权
        param = ConfigLocalParam.createConfigParam(VisitorAuthActivity.class);
        map.put("T10400", param);
        // 上门服务
        param = ConfigLocalParam.createConfigParam(DoorToDoorServiceActivity.class);
        map.put("T10500", param);
         // 物业问询
        param = ConfigLocalParam.createConfigParam(PublicInquiryTabActivity.class);
        map.put("T10600", param);
        // 邻里圈
        param = ConfigLocalParam.createConfigParam(CircleDetailActivity.class);
        // T10700 and T30400 both open CircleDetailActivity. Only T30400 adds a key map, with
        // circleId under key1.
        map.put("T10700", param);
        // 邻里币
        param = ConfigLocalParam.createConfigParam(null);
        // T10701 stores a ConfigLocalParam built with a null class. A lookup of this code returns
        // an object, not null, unlike the codes stored with a null value.
        map.put("T10701", param);

        // 停车卡
        param = ConfigLocalParam.createConfigParam(DoorCarCardActivity.class);
        // The Bundle holds fixed values set here, while the key maps hold only names. For T10800
        // the Bundle carries the int 1 under DoorCarCardActivity.TYPE_EXTRA_STRING.
        Bundle bundle = new Bundle();
        bundle.putInt(DoorCarCardActivity.TYPE_EXTRA_STRING, 1);
        param.setLocalBundle(bundle);
        // T10800 and T10900 are the only entries given animations: the zoomin resource on enter
        // and 0 on exit.
        param.setEnterAnim(R.anim.zoomin);
        param.setExitAnim(0);
        map.put("T10800", param);

        // T10900 opens NewCarCardActivity with the same animation pair as T10800 but without a
        // Bundle.
        param = ConfigLocalParam.createConfigParam(NewCarCardActivity.class);
        param.setEnterAnim(R.anim.zoomin);
        param.setExitAnim(0);
        map.put("T10900", param);
        // 家政服务
        map.put("T20100", null);
        // 瑞士星球
        map.put("T20200", null);
        // 居委会选举投票
        param = ConfigLocalParam.createConfigParam(ElectionVoteActivity.class);
        // T20300 through T20900 each hold only an Activity class.
        map.put("T20300", param);
        // 活动万年历（居委会报道）==活动报道
        param = ConfigLocalParam.createConfigParam(HousekeeperReportActivity.class);
        map.put("T20400", param);
        // 居委会通知预告
        param = ConfigLocalParam.createConfigParam(CommunityNoticeActivity.class);
        map.put("T20500", param);
        // 居委会热线电话窗口
        param = ConfigLocalParam.createConfigParam(CommunityWindowActivity.class);
        map.put("T20600", param);
        // 居委会直播间
        param = ConfigLocalParam.createConfigParam(LiveRoomActivity.class);
        map.put("T20700", param);
        // 居委会招聘信息
        param = ConfigLocalParam.createConfigParam(CommunityRecruitmentActivity.class);
        map.put("T20800", param);
        // 大管家
        param = ConfigLocalParam.createConfigParam(StaffWorldNewActivity.class);
        map.put("T20900", param);
        // 发现列表
        param = ConfigLocalParam.createConfigParam(SurroundingListActivity.class);
        // T21000 combines three settings: showType named under key1, a Bundle with type set to 1,
        // and the need-config-fun-bean flag. A new Bundle is made here so that it does not share
        // the T10800 Bundle assigned to the same variable.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "showType");
        bundle = new Bundle();
        bundle.putInt("type", 1);
        param.setLocalExtraKeysMap(extrasMap);
        param.setLocalBundle(bundle);
        // setNeedConfigFunBean(true) is called for four codes only: T21000, T21002, T30411 and
        // T25000. Every other entry leaves the flag as createConfigParam or the constructor sets
        // it.
        param.setNeedConfigFunBean(true);
        map.put("T21000", param);
        // 发现列表(跳转发现首页)
        map.put("T21001", null);
        // 社区扶持列表
        param = ConfigLocalParam.createConfigParam(CommunitySupportListActivity.class);
        // T21002 names catalogId under key1. It sets the flag before attaching the key map, the
        // reverse of T21000.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "catalogId");
        param.setNeedConfigFunBean(true);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T21002", param);

        // 活动列表
        param = ConfigLocalParam.createConfigParam(ActionMainActivity.class);
        map.put("T30100", param);
        // 活动详情
        param = ConfigLocalParam.createConfigParam(ActionDetailActivity.class);
        // Detail entries such as T30101 and T30201 each name one id under key1: activityId and
        // talentId.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "activityId");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30101", param);
        // 才艺列表
        param = ConfigLocalParam.createConfigParam(TalentShowTabActivity.class);
        map.put("T30200", param);
        // 才艺详情
        param = ConfigLocalParam.createConfigParam(TalentDetailActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "talentId");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30201", param);
        // 邻里商家
        param = ConfigLocalParam.createConfigParam(NeiboorBusinessActivity.class);
        map.put("T30300", param);
        // 邻里商家详情
        map.put("T30301", null);

        // 调查问卷列表
        param = ConfigLocalParam.createConfigParam(SurveyActivity.class);
        // The survey list is T22100 and its detail is T22000. The keys are independent strings,
        // and nothing in this method depends on their numeric order.
        map.put("T22100", param);
        // 调查问卷详情
        param = ConfigLocalParam.createConfigParam(SurveyDetailActivity.class);
        extrasMap = new HashMap<>();
        // The name is quetion_id, spelled as shown.
        extrasMap.put("key1", "quetion_id");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T22000", param);
        // 大管家列表
        param = ConfigLocalParam.createConfigParam(BigHouseKeeperListActivity.class);
        map.put("T23000", param);
        // 邻里圈首页
        param = ConfigLocalParam.createConfigParam(CircleDetailActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "circleId");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30400", param);

        // 动态详情
        param = ConfigLocalParam.createConfigParam(DynamicDetailsActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "topicId");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30401", param);

        // 商品详情
        param = ConfigLocalParam.createConfigParam(CommodityDetailsTabActivity.class);
        // T40100 is the first entry to use both maps. It puts goodsId under key1 in the extras
        // map, then isScan and the PARAM_IS_NEED_COUNT constant under key2 and key3 in the
        // optional map, so the label numbers carry on across the two maps.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "goodsId");
        param.setLocalExtraKeysMap(extrasMap);
        HashMap<String, String> optionalMap = new HashMap<>();
        optionalMap.put("key2", "isScan");
        optionalMap.put("key3", CommodityDetailsTabActivity.PARAM_IS_NEED_COUNT);
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T40100", param);

        // 购物车
        param = ConfigLocalParam.createConfigParam(ShoppingCartActivity.class);
        map.put("T40200", param);
        // 逛菜场(展示数据)
        param = ConfigLocalParam.createConfigParam(FreshGridViewSearchActivity.class);
        // T40300 names two values, goodClassCode under key1 and plaformType under key2.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "goodClassCode");
        extrasMap.put("key2", "plaformType");
        param.setLocalExtraKeysMap(extrasMap);
        // T40300 gets an empty Bundle instead of leaving its Bundle unset.
        param.setLocalBundle(new Bundle());
        map.put("T40300", param);

        // 我的优惠券
        param = ConfigLocalParam.createConfigParam(MyCouponActivity.class);
        map.put("T50100", param);
        // 物业调查问卷
        param = ConfigLocalParam.createConfigParam(SupportSurveyActivity.class);
        map.put("T21200", param);

        // 确认订单
        param = ConfigLocalParam.createConfigParam(ConfirmOrderActivity.class);
        // T60100 names orderNo under key1. T80002 uses the same name under key1.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "orderNo");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T60100", param);

        // 身份认证
        param = ConfigLocalParam.createConfigParam(HouseholdAuthenticationActivity.class);
        // The personal-centre entries from T50300 to T50801 hold only their Activity class. The
        // exception is T50802 below, which takes one named value.
        map.put("T50300", param);

        // 我的钱包
        param = ConfigLocalParam.createConfigParam(MyBagActivity.class);
        map.put("T50200", param);

        // 我的车辆
        param = ConfigLocalParam.createConfigParam(MyCarActivity.class);
        map.put("T50400", param);

        // 绑定车辆
        param = ConfigLocalParam.createConfigParam(MyCarAddActivity.class);
        map.put("T50401", param);

        // 我的家人
        param = ConfigLocalParam.createConfigParam(MyFamilyActivity.class);
        map.put("T50500", param);

        // 电子合同（物业费缴费）
        param = ConfigLocalParam.createConfigParam(PropertyFeeByElectronicActivity.class);
        map.put("T50820", param);

        // 我的邀请
        param = ConfigLocalParam.createConfigParam(InviteNeighborsActivity.class);
        map.put("T50600", param);

        // 我的预约
        param = ConfigLocalParam.createConfigParam(PickGoodsActivity.class);
        map.put("T50700", param);

        // 我的积分
        param = ConfigLocalParam.createConfigParam(MyPointActivity.class);
        map.put("T50800", param);

        // 我的欢乐豆
        param = ConfigLocalParam.createConfigParam(HappyBeanActivity.class);
        map.put("T50801", param);

        // 充值积分
        param = ConfigLocalParam.createConfigParam(RechargePointActivity.class);
        extrasMap = new HashMap<>();
        // key1 names the RechargePointActivity.PARAM_RATIO constant rather than a literal, so
        // changing that constant in its class changes this entry too.
        extrasMap.put("key1", RechargePointActivity.PARAM_RATIO);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T50802", param);

        // 我的余额
        param = ConfigLocalParam.createConfigParam(MyBalanceActivity.class);
        map.put("T50704", param);

        // 充值余额
        param = ConfigLocalParam.createConfigParam(RechargeBalanceActivity.class);
        map.put("T50705", param);

        // T00002 and T11000 both open ShowToastActivity with content under key1. They differ only
        // in the Bundle's showType, 1 versus 2. The two blocks call setLocalBundle and
        // setLocalExtraKeysMap in opposite order.
        param = ConfigLocalParam.createConfigParam(ShowToastActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "content");
        bundle = new Bundle();
        bundle.putInt("showType", 1);
        param.setLocalBundle(bundle);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T00002", param);

        param = ConfigLocalParam.createConfigParam(ShowToastActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "content");
        param.setLocalExtraKeysMap(extrasMap);
        bundle = new Bundle();
        bundle.putInt("showType", 2);
        param.setLocalBundle(bundle);
        map.put("T11000", param);

        // 非社区H5页面跳转（H5加载页面）
        param = ConfigLocalParam.createConfigParam(WebViewActivity.class);
        // I10100 opens WebViewActivity and carries no key maps, so this entry names no values for
        // it.
        map.put("I10100", param);

        // 系统跳转
        param = ConfigLocalParam.createConfigParam(OpenSystemActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "url");
        // The local variable is named extrasMap, but this map goes to setLocalOptionalKeysMap.
        // T80001 therefore has url only in its optional map and has no extras map.
        param.setLocalOptionalKeysMap(extrasMap);
        map.put("T80001", param);

        // 消息中心
        param = ConfigLocalParam.createConfigParam(NewsActivity.class);
        map.put("T50900", param);

        // 我的车辆
        param = ConfigLocalParam.createConfigParam(null);
        // T51000 is stored with a null value.
        map.put("T51000", null);

        // 逛菜场(配置数据)
        param = ConfigLocalParam.createConfigParam(FreshConfigActivity.class);
        extrasMap = new HashMap<>();
        // F40001 carries a Bundle with showBack set to true. It names plaformType under key1, the
        // same spelling T40300 uses, and configPageCode under key2.
        bundle = new Bundle();
        bundle.putBoolean("showBack", true);
        param.setLocalBundle(bundle);
        extrasMap.put("key1", "plaformType");
        extrasMap.put("key2", "configPageCode");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("F40001", param);

        // I00003 opens RewardActivity and names reward_id under key1.
        param = ConfigLocalParam.createConfigParam(RewardActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "reward_id");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("I00003", param);

        // 会员卡付款
        param = ConfigLocalParam.createConfigParam(MemberCardPaymentActivity.class);
        // T51001 names two values for the member-card payment screen: seller_uid under key1 and
        // seller_name under key2.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "seller_uid");
        extrasMap.put("key2", "seller_name");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T51001", param);
        // 停车缴费
        param = ConfigLocalParam.createConfigParam(InputCarNumberActivity.class);
        map.put("T10301", param);

        // 订单支付
        param = ConfigLocalParam.createConfigParam(DefrayOrderActivity.class);
        // T80002 has the largest key maps. Its extras map holds eight names under key1 through
        // key8, from orderNo to subject.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "orderNo");
        extrasMap.put("key2", "totalMoney");
        extrasMap.put("key3", "callBackUrl");
        extrasMap.put("key4", "randomCode");
        extrasMap.put("key5", "appId");
        extrasMap.put("key6", "beneficiaryUid");
        extrasMap.put("key7", "bodyStr");
        extrasMap.put("key8", "subject");
        param.setLocalExtraKeysMap(extrasMap);

        // The optional labels start at key9, carrying on from the eight extras labels, and name
        // disablePayway and payorderno.
        optionalMap = new HashMap<>();
        optionalMap.put("key9", "disablePayway");
        optionalMap.put("key10", "payorderno");
        param.setLocalOptionalKeysMap(optionalMap);

        map.put("T80002", param);

        // 我要报名（活动详情底部打开的界面）
        param = ConfigLocalParam.createConfigParam(IWantSignupActivity.class);
        extrasMap = new HashMap<>();
        // key1 takes the SignUpedActivity.ACTIVITYID_EXTRA constant even though the target here is
        // IWantSignupActivity. T30410 below uses the same constant, so both screens name the
        // activity id the same way.
        extrasMap.put("key1", SignUpedActivity.ACTIVITYID_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30407", param);
        //楼栋群聊
        param = ConfigLocalParam.createConfigParam(FloorGroupChatActivity.class);
        map.put("T30408", param);

        //团购爆单
        param = ConfigLocalParam.createConfigParam(GridShopAcitivity.class);
        // T30403, T30402, T30404, T30405 and T80006 hold only their Activity class.
        map.put("T30403", param);
        //优惠券（发现列表单页面）
        param = new ConfigLocalParam(DiscoverListSingleActivity.class);
        bundle = new Bundle();
        bundle.putBoolean("CounponModule", true);
        param.setLocalBundle(bundle);
        // T27000 is put again further down with an equal param that also sets CounponModule to
        // true. HashMap keeps only the later value, so the object built here is the one replaced.
        map.put("T27000", param);
        //报名（预约）
        param = ConfigLocalParam.createConfigParam(NeighborhoodSingleAssemblyActivity.class);
        map.put("T30402", param);

        //团购商家
        param = ConfigLocalParam.createConfigParam(NeighborhoodSingleTalentActivity.class);
        map.put("T30404", param);

        //邻里圈
        param = ConfigLocalParam.createConfigParam(NeighborhoodCircleActivity.class);
        map.put("T30405", param);
        //扫一扫
        param = ConfigLocalParam.createConfigParam(CaptureActivity.class);
        map.put("T80006", param);


        // 邻里单圈（加入圈之后的首页）
        param = ConfigLocalParam.createConfigParam(NeighborhoodSingleCircleActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "circle_id");
        param.setLocalExtraKeysMap(extrasMap);
        // T30411 names circle_id under key1, while T30400 uses circleId. Each entry keeps its own
        // spelling.
        param.setNeedConfigFunBean(true);
        map.put("T30411", param);

        // 我已报名
        param = ConfigLocalParam.createConfigParam(SignUpedActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", SignUpedActivity.ACTIVITYID_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30410", param);

        // 团购商品
        param = ConfigLocalParam.createConfigParam(GridShopGoodsAcitivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "seller_store_id");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T30409", param);

        // 发布才艺
        param = ConfigLocalParam.createConfigParam(TalentPostingActivity.class);
        map.put("T30202", param);

        // 发起活动
        param = ConfigLocalParam.createConfigParam(InitiatingActivity.class);
        map.put("T30102", param);

        // 发布动态
        param = ConfigLocalParam.createConfigParam(NeighborhoodPostActivity.class);
        // T30412 puts circle_type and circle_id only in an optional map and has no extras map.
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "circle_type");
        optionalMap.put("key2", "circle_id");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T30412", param);
        // 物业问询发布
        param = ConfigLocalParam.createConfigParam(PublicInquiryPostingActivity.class);
        map.put("T24000", param);
        // 订单中心
        param = ConfigLocalParam.createConfigParam(MyOrderTabActivity.class);
        map.put("T50701", param);
        // 消费记录
        param = ConfigLocalParam.createConfigParam(PaymentRecordActivity.class);
        map.put("T50702", param);
        //充值记录
        param = ConfigLocalParam.createConfigParam(RechargeRecordActivity.class);
        map.put("T50703", param);

        //车辆进出记录
        param = ConfigLocalParam.createConfigParam(ParkingCarCardRecodeActivity.class);
        extrasMap = new HashMap<>();
        // CardSettingActivity at T10902 reuses the ParkingCarCardRecodeActivity constant, so
        // T10901 and T10902 share one name under key1. T10903 to T10905 instead take theirs from
        // RechargeCarCardActivity.
        extrasMap.put("key1", ParkingCarCardRecodeActivity.CARDNUM_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10901", param);

        //停车卡设置
        param = ConfigLocalParam.createConfigParam(CardSettingActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", ParkingCarCardRecodeActivity.CARDNUM_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10902", param);

        //停车卡分享
        param = ConfigLocalParam.createConfigParam(ShareCarCardActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10903", param);

        //停车卡续期
        param = ConfigLocalParam.createConfigParam(SubletCarCardRecodeActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10904", param);

        //停车卡充值
        param = ConfigLocalParam.createConfigParam(RechargeCarCardActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
        // T10905 is the only car-card entry with a second name, CARCARD_TYPE_EXTRA under key2.
        extrasMap.put("key2", RechargeCarCardActivity.CARCARD_TYPE_EXTRA);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T10905", param);

        //停车卡非业主申请(暂只保留预约)
        param = ConfigLocalParam.createConfigParam(CarCardActivity.class);
        map.put("T10906", param);

        //会员卡列表
        param = new ConfigLocalParam(MemberCardListActivity.class);
        // From here many entries are built with the ConfigLocalParam constructor instead of
        // createConfigParam. Each entry keeps the form it is written with.
        map.put("T50706", param);

        //邻里个人主页
        param = new ConfigLocalParam(NeighborhoodPersonTimelineActivity.class);
        map.put("T50708", param);

        //邻里我的收藏
        param = new ConfigLocalParam(NeighborhoodCollectionActivity.class);
        map.put("T50709", param);

        //意见建议--投诉&建议
        param = new ConfigLocalParam(SuggestAndComplainActivity.class);
        optionalMap = new HashMap<>();
        // T25000 and T25001 both put SuggestAndComplainActivity.SUGGESTION_TYPE under key1 in an
        // optional map. Only T25000 also sets the need-config-fun-bean flag.
        optionalMap.put("key1", SuggestAndComplainActivity.SUGGESTION_TYPE);
        param.setLocalOptionalKeysMap(optionalMap);
        param.setNeedConfigFunBean(true);
        map.put("T25000", param);

        //我的记录（意见建议）
        param = new ConfigLocalParam(MyRecordActivity.class);
        optionalMap = new HashMap<>();
        optionalMap.put("key1", SuggestAndComplainActivity.SUGGESTION_TYPE);
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T25001", param);

        //我的记录详情（意见建议）
        param = new ConfigLocalParam(MyRecordDetailActivity.class);
        // T25002 names id under key1, the same name used by the notice detail at T10101.
        extrasMap = new HashMap<>();
        extrasMap.put("key1", "id");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T25002", param);

        //一键报修
        param = new ConfigLocalParam(CommonRepairActivity.class);
        map.put("T26000", param);

        //我的工单页面
        param = new ConfigLocalParam(MyRepairActivity.class);
        map.put("T26001", param);

      //我的预约发布
        param = new ConfigLocalParam(com.mobile.community.activity.PickGoodsActivity.class);
        extrasMap = new HashMap<>();
        extrasMap.put("key1", com.mobile.community.activity.PickGoodsActivity.PARAM_TYPE);
        extrasMap.put("key2", com.mobile.community.activity.PickGoodsActivity.PARAM_TITLE);
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T40301", param);
        //富媒体优惠券列表
        param = new ConfigLocalParam(DiscoverListSingleActivity.class);
        bundle = new Bundle();
        bundle.putBoolean("CounponModule", true);
        param.setLocalBundle(bundle);
        // This later put decides the final T27000 value: DiscoverListSingleActivity with
        // CounponModule set to true.
        map.put("T27000", param);
        //鹅到家
        param = ConfigLocalParam.createConfigParam(XiaoYaDeliveryMoreActivity.class);
        extrasMap = new HashMap<>();
        // T27002 names platformType under key1.
        extrasMap.put("key1", "platformType");
        param.setLocalExtraKeysMap(extrasMap);
        map.put("T27002", param);
        //我的钱包
        param = ConfigLocalParam.createConfigParam(PersonalCenterMyWalletActivity.class);
        map.put("T50810", param);
        //我的房子
        param = ConfigLocalParam.createConfigParam(MyHouseAllNewActivity.class);
        map.put("L10000", param);

//        萤石-监控容器
        param = new ConfigLocalParam(EZCameraContainerActivity.class);
        // T80007 puts ad_code_device_list under key1 in an optional map only.
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "ad_code_device_list");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T80007", param);
        //电子门卡-海康
        param = new ConfigLocalParam(ElectronicDoorCardActivity.class);
        // T11100 and T11400 are built from separate but equal maps. Both open
        // ElectronicDoorCardActivity with operate_way, displey_ble_visitor_auth and auth_times
        // under key1 to key3, so the two entries differ only in their code.
        optionalMap = new HashMap<String, String>();
        optionalMap.put("key1", "operate_way");
        optionalMap.put("key2", "displey_ble_visitor_auth");
        optionalMap.put("key3", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11100", param);
        //电子门卡-(凌达)
        param = new ConfigLocalParam(ElectronicDoorCardActivity.class);
        optionalMap = new HashMap<String, String>();
        optionalMap.put("key1", "operate_way");
        optionalMap.put("key2", "displey_ble_visitor_auth");
        optionalMap.put("key3", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11400", param);
//        电子门卡-门禁（公司）
        param = new ConfigLocalParam(CompanyElectronicDoorCardActivity.class);
        // T11600 keeps just operate_way from that set, under key1.
        optionalMap = new HashMap<String, String>();
        optionalMap.put("key1", "operate_way");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11600", param);
//        我收藏的活动
        param = new ConfigLocalParam(CollectionActivitiesActivity.class);
        map.put("T30600", param);

//        大管家--我想提建议
        param = new ConfigLocalParam(PublishIdeasActivity.class);
        map.put("T30601", param);
//        萤石云访客授权
        param = new ConfigLocalParam(VisitorNewAuthActivity.class);
        map.put("T10410", param);

//        电子门卡-(三伏亭)
        param = new ConfigLocalParam(BleVisitorAuthActivity.class);
        // T11110 follows the same pattern as the ajb and intelligoo entries further down: one
        // optional map with auth_times under key1.
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11110", param);
//        我的中心--实名认证审核记录
        param = new ConfigLocalParam(HouseholdAuthenticationReviewRecordActivity.class);
        map.put("T50301", param);
//        电子门卡--爆单
        param = new ConfigLocalParam(BingoOpenDoorActivity.class);
        map.put("T11200", param);
        //电子合同（物业费缴费）新的界面-账单细节
        param = new ConfigLocalParam(PropertyFeeByElectronicSignPayDetailActivity.class);
        optionalMap = new HashMap<>();
        // Unlike the other entries, this optional map uses the ORDERNO constant of the target
        // class as its key instead of a keyN label, with orderNo as the value.
        optionalMap.put(PropertyFeeByElectronicSignPayDetailActivity.ORDERNO, "orderNo");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T50830", param);

        //报修入口（根据类型区分）
        param = new ConfigLocalParam(ReportForRepairsActivity.class);
        optionalMap = new HashMap<>();
        // T90002 and W80008 pair each name with itself instead of using keyN labels.
        optionalMap.put("type", "type");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T90002", param);

        //Weex页面加载
        param = new ConfigLocalParam(WeexContentActivity.class);
        optionalMap = new HashMap<>();
        // W80008 puts three names, module, file and jsonstring, in its optional map.
        optionalMap.put("module", "module");
        optionalMap.put("file", "file");
        optionalMap.put("jsonstring", "jsonstring");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("W80008", param);


        //电子门卡--海康威视
        try {
            // HikListActivity is looked up by name with Class.forName, so this file compiles
            // without that class. If the class cannot be loaded, the stack trace is printed,
            // T11300 is left out of the map entirely, and the method goes on building the rest.
            param = ConfigLocalParam.createConfigParam(Class.forName("com.jalvono.smarthome.ivms.HikListActivity"));
            map.put("T11300", param);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //电子门卡-ajb
        param = new ConfigLocalParam(AJBDoorCardActivity.class);
        // T11500, T11510, T11700 and T11710 each get their own optional map with auth_times under
        // key1, one map per door-card or visitor-auth Activity.
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11500", param);
        //萤石云访客授权  ---ajb
        param = new ConfigLocalParam(AJBVisitorAuthActivity.class);
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11510", param);
        //电子门卡-intelligoo
        param = new ConfigLocalParam(IntelligooDoorCardActivity.class);
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11700", param);
        //萤石云访客授权  ---intelligoo
        param = new ConfigLocalParam(IntelligooVisitorAuthActivity.class);
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "auth_times");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T11710", param);

        // T50910 is added the same way as T11300. Its optional map pairs key1 with itself, and if
        // the class is missing the code is left out rather than stored as null.
        try {
            //社区新闻详情
            param = ConfigLocalParam.createConfigParam(Class.forName("com.jalvono.smarthome.tc.activity.TCNewsDetailActivity"));
            optionalMap = new HashMap<>();
            optionalMap.put("key1", "key1");
            param.setLocalOptionalKeysMap(optionalMap);
            map.put("T50910", param);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //扫码根据类型跳转新的收银台
        param = new ConfigLocalParam(PaymentV5Activity.class);
        // T80012 puts payorderno under key1 in its optional map. T80002 lists the same name under
        // key10.
        optionalMap = new HashMap<>();
        optionalMap.put("key1", "payorderno");
        param.setLocalOptionalKeysMap(optionalMap);
        map.put("T80012", param);

        // The map is returned with every entry whose put ran. A failed reflective lookup only
        // removes that one code and never stops the method.
        return map;
    }
}
