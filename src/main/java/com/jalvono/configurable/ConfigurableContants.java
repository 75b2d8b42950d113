/*
 * Holds the string codes that name pages and functions, plus a log label and one mutable number,
 * as public static members read directly by other code. Most codes are one capital letter followed
 * by five digits, and related pages sit together with neighbouring numbers, as in T30100, T30101
 * and T30102 for a main page, its detail and its posting page. A handful of codes are plain words
 * or longer underscored tags instead. Nothing here computes or checks values; the class only
 * groups them.
 */
package com.jalvono.configurable;

/**
 * Every member is static, so the class holds no per-instance state and is used through its name
 * alone.
 */
public class ConfigurableContants {

    /**
     * A label rather than a page code; unlike most entries it does not follow the
     * letter-and-five-digits pattern.
     */
    public static final String TAG = "Configurable";

    /**
     * The value is a plain word, so anything compared against it must match the literal text
     * rather than a numbered code.
     */
    public static final String SEARCH = "LOCAL_SEARCH";

    public static final String BINGO_OPENDOOR = "T11200";//bingo开门

    public static final String PUBLISH_IDEAS = "T30601";//发布创意

    public static final String COLLECTION_ACTIVITIES = "T30600";//集点活动

    public static final String NEARLY_SURROUNDING = "T21000";//附近周遭

    public static final String ALIPAY = "T90003"; //支付宝

    public static final String TT_PARK_SHARE = "T90005";//停停

    /**
     * 智能优购免费领取门禁卡
     */
    public static final String COMPANY_ELECTRONIC_DOORCARD = "T11600";

    public static final String NEIGHBORHOOD_COLLECTION = "T50709";//邻友圈收藏

    /**
     * The only non-final member and the only int, so any code may reassign it and every reader of
     * the class sees the change.
     */
    public static int id = 1052689;

    public static final String SHOW_DIALOG = "T11000";//显示dialog

    public static final String MEMBER_CARD_PAYMENT = "T51001";//支付

    /**
     * The only code with the W prefix; the rest of the letter codes use T, I, M, H, D, F, N, Z, S
     * or L.
     */
    public static final String WEEX_CONTENT = "W80008";
    public static final String HIK_LIST = "T11300";//海康威视产品列表
    public static final String ACTION_MAIN = "T30100";//活动首页
    public static final String ACTION_DETAIL = "T30101";//活动详情
    public static final String INITIATING = "T30102";//发起活动
    public static final String SURVEY = "T22100";//调查列表（新）

    public static final String SHOW_TOAST = "T00002";//显示Toast

    public static final String NEIBOOR_BUSINESS = "T30300";//邻里事件不买

    public static final String SURVEY_DETAIL = "T22000";

    public static final String TALENT_SHOW = "T30200";//才艺播报首页
    public static final String TALENT_SHOW_DETAIL = "T30201";//才艺播报详情
    public static final String TALENT_POSTING = "T30202";//才艺播报发帖

    public static final String CIRCLE_DETAIL = "T10700";//圈子详情
    /**
     * Kept apart from CIRCLE_DETAIL because the two values differ (T10700 and T30400) even though
     * their comments match; merging them would change which code is sent or compared.
     */
    public static final String CIRCLE_DETAIL2 = "T30400";//圈子详情
    public static final String XIAOYA_DELIVERY_MORE = "T27002";//智能小雅配送
    /**
     * These module codes are six capital letters with no digits, so they sit outside the numbered
     * page scheme.
     */
    public static final String MODULE_CODE_SYSPRM = "SYSPRM";//首页推荐
    public static final String MODULE_CODE_SYZBGG = "SYZBGG";//最新社区公告
    public static final String MODULE_CODE_SYDBGG = "SYDBGG";//邻角栾公告
    public static final String WEB_VIEW = "I10100";//webview

    /**
     * A long underscored tag whose YGJ_5_YSH start matches the page tags in
     * ConfigurableManager.CONFIG_TAG rather than the numbered codes.
     */
    public static final String FUNCTION_CODE_MORE_ICON = "YGJ_5_YSH_SY_ZXZGNQ_GDicon";//最新町关内群更多
    public static final String LIVE_ROOM = "T20700";
    public static final String EZCAMERA_CONTAINER = "T80007";//萤石容器页面
    public static final String EHOUSE_KEEP = "S10010";//e家管，哈啰钥匙

    public static final String PUBLIC_INQUIRY_POSTING = "T24000"; //民意调查图片
    public static final String FRESH_CONFIG = "F40001"; //生鲜配置
    public static final String POPUP_AD = "T80004"; //首页弹窗广告

    //商户/商品/订单/购物车  模块
    public static final String FRESH_SEARCH = "T40300";
    public static final String COMMODITY_DETAIL = "T40100";
    public static final String SHOPPING_CART = "T40200";
    public static final String PICK_GOODS_MORE = "T40301";
    public static final String CONFIRM_ORDER = "T60100";//确认订单
    public static final String DEFRAY_ORDER = "T80002";//订单支付
    public static final String DISCOVER_LIST_SINGLE = "T27000";

    //执于一家5.0 执于一家6.0  新增入口页面
    public static final String MAIN_INDEX = "I10000";
    public static final String MAIN_MINE = "M50000";
    public static final String MAIN_HOUSE_KEEPER = "H20000";
    public static final String MAIN_FINDER = "D60000";
    public static final String MAIN_FRESH = "F40000";
    public static final String MAIN_NEIGHBOR = "N30000";
    public static final String MAIN_ZG = "Z70000";
    public static final String MAIN_XPH5 = "F90000";
    /**
     * The 5.0 variants reuse the base code with the last digit set to 1, so I10000 becomes I10001,
     * M50000 becomes M50001 and H20000 becomes H20001.
     */
    public static final String MAIN_INDEX_V5 = "I10001";//5.0首页
    public static final String MAIN_MINE_V5 = "M50001";//5.0我的

    public static final String MAIN_HOUSE_KEEPER_V5 = "H20001";//5.0管家

    public static final String VILLAGE_NOTICE = "T10100";//小区公告
    public static final String VILLAGE_NOTICE_DETAIL = "T10101";//小区公告详情
    public static final String PROPERTY_FEE = "T10200";//物业费用
    public static final String PARKING_FEE = "T10300";//停车费用
    public static final String INPUT_CAR_NUMBER = "T10301";//手动输入车牌号
    public static final String VISITOR_AUTH = "T10400";//访客授权
    /**
     * A separate code from VISITOR_AUTH (T10400 against T10410) despite the same comment, so the
     * two must not be swapped.
     */
    public static final String AGILE_CENTER_VISITOR_AUTH = "T10410";//访客授权

    public static final String PUBLIC_INQUIRY = "T10600";//民意调查
    public static final String DOORTODOOR_SERVICE = "T10500";//上门服务
    public static final String DOORCAR_CARD = "T10800";//门禁卡
    /**
     * Numbered inside the T1090x car gate series (T10900 to T10905) rather than next to
     * DOORCAR_CARD at T10800.
     */
    public static final String NEW_CAR_CARD = "T10906";// 新的门禁卡（服务于智能车闸项目）

    public static final String CAR_CARD = "T10900";//车闸卡
    public static final String PARKING_CARCARD_RECODE = "T10901";
    public static final String PARKING_CARCARD_RECODE_SETTING = "T10902";
    public static final String MY_RECORD = "T25001";//我的投诉
    public static final String MY_RECORD_DETAIL = "T25002";//投诉报修记录详情
    public static final String REPORT_REPAIRS = "T90002";//物业缴费
    public static final String SUGGEST_COMPLAIN = "T25000";//建议投诉

    public static final String COMMON_REPAIR = "T26000";//共用设施报修
    public static final String MY_REPAIR = "T26001";//我的报修
    public static final String RECHARGE_CARCARD = "T10905"; //车闸缴费

    public static final String RECHARGE_CARCARD_SHARE = "T10903"; //车闸缴费分享
    public static final String RECHARGE_CARCARD_HISTORY = "T10904";//车闸缴费记录
    public static final String SUPPORT_SURVEY = "T21200";//support调查
    public static final String COMMUNITY_SUPPORT = "T21002";//更多最新support

    public static final String HOUSEHOLD_AUTHENTICATION = "T50300";//家庭认证
    public static final String HOUSEHOLD_AUTHENTICATION_REVIEW = "T50301";//家庭认证审核

    public static final String COMMUNITY_RECRUITMENT = "T20800";//招聘列表

    public static final String DISCOVER_UNUSE_LIST = "T30413";//未用服务  功能配置不可用页面
    public static final String SIGN_UPED = "T30410";
    public static final String MY_BAG = "T50200";//生鲜
    public static final String MY_COUPON = "T50100";//优惠券
    /**
     * Differs from MY_COUPON only in the tens digit, T50100 against T50110.
     */
    public static final String MY_COUPON_ALL = "T50110";//优惠券
    public static final String MY_FAMILY = "T50500";//我的家人
    public static final String INVITE_NEIGHBORS = "T50600";//邀请邻居
    public static final String NEWS = "T50900";//新闻
    public static final String PICK_GOODS = "T50700";//自提单
    /**
     * HAPPY_BEAN (T50801) and MY_POINT (T50800) carry the same comment yet hold different values.
     */
    public static final String HAPPY_BEAN = "T50801";//小区共享
    public static final String MY_POINT = "T50800";//小区共享
    public static final String RECHARGE_POINT = "T50802";
    public static final String REWARD = "I00003";// 小区共享-我的积分
    public static final String PERSONAL_WALLET = "T50810";//我的钱包
    //===============Weex模块
    public static final String MYORDER_TAB = "T50701";//我的订单（备用）标题
    public static final String MY_BALANCE = "T50704";//余额明细（备用）标题
    public static final String RECHARGE_BALANCE = "T50705";//（备用）
    public static final String MEMBER_CARD_LIST = "T50706";//（备用）
    public static final String PAYMENT_RECORD = "T50702";//（备用）
    public static final String RECHARGE_RECORD = "T50703";//（备用）
    //========Weex模块
    public static final String NEWS_DETAIL = "NEWS_DETAIL";
    public static final String TC_NEWS_DETAIL = "T50910";//TC新闻详情
    public static final String PROPERTYFEE_ELECTRONIC_PAYDETAIL = "T50830";
    public static final String PROPERTY_FEEBYELECTRONIC = "T50820";
    public static final String COMMUNITY_NOTICE = "T20500";
    public static final String COMMUNITY_WINDOW = "T20600";
    public static final String STAFF_WORLD = "T20900";
    public static final String HOUSEKEEPER_REPORT = "T20400";//管家报修

    //===== Card绑定
    public static final String INTELLIGOO_DOORCARD = "T11700";// 智能优物业
    public static final String ELECTRONIC_DOORCARD = "T11100";// 电子门禁卡
    public static final String ELECTRONIC_DOORCARD_XIAOYA = "T11400";// 电子门禁卡(县内)
    public static final String AJB_DOORCARD = "T11500";// 安居宝
    public static final String AGGREGATE_CLEARANCE_PAYMENT = "T80012";//通卡捷付页面

    //================
    public static final String MY_CAR = "T50400";//我的车辆
    public static final String MY_CAR_ADD = "T50401";//添加车辆
    public static final String NEIGHBORHOOD_CIRCLE = "T30405";
    public static final String NEIGHBORHOOD_SINGLE_CIRCLE = "T30411";//查看所有圈子
    /**
     * Like MINE_MODULE_MORE, this value is its own name spelled out rather than a numbered code.
     */
    public static final String INDEX_MODULE_MORE = "INDEX_MODULE_MORE";//首页模块更多跳详情
    public static final String NEIGHBORHOOD_PERSON_TIMELINE = "T50708";// 我的收藏
    public static final String NEIGHBORHOOD_POST = "T30412";// 发表动态
    public static final String MINE_MODULE_MORE = "MINE_MODULE_MORE";//我的跳更多
    public static final String NEIGHBORHOOD_SINGLE_ASSEMBLY = "T30402";// 小区聚会
    public static final String DYNAMIC_DETAIL = "T30401";// 动态详情
    public static final String NEIGHBORHOOD_SINGLE_TALENT = "T30404";//发现邻里高手
    public static final String GRID_SHOP = "T30403";//街道商店
    public static final String GRID_SHOP_GOODS = "T30409";//街道商店的商品区
    public static final String IWANT_SIGNUP = "T30407";//我要报名
    public static final String FLOOR_GROUP_CHAT = "T30408";//楼层群聊

    public static final String ELECTION_VOTE = "T20300";//投票
    public final static String PHONE = "T90004";//拨打电话类型标识
    public static final String DISCOVER_DENEFIT = "T30414";

    /**
     * Shares the S prefix with EHOUSE_KEEP (S10010).
     */
    public static final String CMCC_SMARTHOME="S10001";// 中国移动智慧家


    public static final String CAPTURE="T80006";//售货柜智能购物码实现扫一扫跳转页面码
    /**
     * Worked pairing with the card group: ELECTRONIC_DOORCARD T11100 plus 10 gives T11110 here,
     * INTELLIGOO_DOORCARD T11700 gives T11710, and AJB_DOORCARD T11500 gives T11510.
     */
    public static final String BLE_VISITOR_AUTH="T11110";//普通蓝牙门禁卡
    public static final String INTELLIGOO_VISITOR_AUTH="T11710";//智能优物业蓝牙门禁卡
    public static final String AJB_VISITOR_AUTH="T11510";//安居宝蓝牙门禁卡
    public static final String BIG_HOUSEKEEPER="T23000";//大管家工作台（社区列表）

    public static final String SYSTEM_BROWSER="T80001";//系统浏览器跳转页面码
    /**
     * The only code with the L prefix.
     */
    public static final String MY_HOUSE_ALLNEW="L10000";//我的房子跳-新


}
