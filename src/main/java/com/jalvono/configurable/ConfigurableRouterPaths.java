/*
 * Holds the route path strings that configurable pages go by, one public constant per destination,
 * with no methods or state. Every value takes the form "/group/name": most sit in the baseLib
 * group, sign-in and account pages in account, start-up, search and editing pages in main, and a
 * few in smartHome, library and property. Each field is a static final String set from a literal,
 * so it is a compile-time constant. The compiler copies its text into every class that reads it,
 * and it can serve as an annotation value or a switch case label.
 */
package com.jalvono.configurable;

/**
 * Nothing here holds state or runs code, so the order and grouping of the fields carry no meaning
 * and a new path can be added anywhere in the class.
 */
public class ConfigurableRouterPaths {
    /**
     * The first segment of a path is its group: WEB_VIEW lives in baseLib, while SIMPLE_WEBVIEW
     * further down lives in library, so the two land in different groups despite their similar
     * names.
     */
    public static final String WEB_VIEW = "/baseLib/webview";
    public static final String WEEX_CONTENT = "/baseLib/weex_content";
    public static final String SYSTEM_BROWSER = "/baseLib/system_browser";
    /**
     * Renaming a field only touches Java callers, but editing its string changes the path shared
     * by every caller and every registration that uses it, so both ends must change together and
     * classes compiled against the old text need rebuilding.
     */
    public static final String SHOW_TOAST = "/baseLib/show_toast";
    //弹框广告页面
    public static final String POPAD = "/baseLib/pop_ad";
    //注册
    public static final String REGISTER = "/account/register";
    //登录
    public static final String LOGIN = "/account/login";
    /**
     * The account group runs from REGISTER to PHONE_CHECK; a new account page keeps the /account
     * prefix to join it, since only the string, not where the field is declared, decides its
     * group.
     */
    public static final String MINE = "/account/mine";
    //短信验证码登录
    public static final String SMS_CAPTHA_LOGIN = "/account/sms_captha_login";
    //忘记密码
    public static final String FORGOT_PWD = "/account/forgot_pwd";
    public static final String PHONE_CHECK = "/account/phone_check";

    public static final String INITIATING = "/baseLib/initiating";
    //News精选
    public static final String NEWS = "/baseLib/news";
    //News详情
    public static final String NEWS_DETAIL = "/baseLib/news_detail";
    public static final String DYNAMIC_DETAIL = "/baseLib/dynamic_detail";
    //Order 首页
    public static final String MYORDER_TAB = "/baseLib/myorder_tab";
    //电子门卡
    public static final String ELECTRONIC_DOORCARD = "/baseLib/electronic_doorcard";
    //company电子门卡
    public static final String COMPANY_ELECTRONIC_DOORCARD = "/baseLib/company_electronic_doorcard";
    public static final String INTELLIGOO_DOORCARD = "/baseLib/intelligoo_doorcard";
    //ajb开门卡
    public static final String AJB_DOORCARD = "/baseLib/ajb_doorcard";
    /**
     * DOORCAR_CARD, CAR_CARD and NEW_CAR_CARD are three different strings, so each names its own
     * destination; the similar names share nothing at run time.
     */
    public static final String DOORCAR_CARD = "/baseLib/doorcar_card";
    //车辆安装电子ID
    public static final String CAR_CARD = "/baseLib/car_card";
    //车辆安装电子ID（新版）
    public static final String NEW_CAR_CARD = "/baseLib/new_car_card";
    //Intelligoo访客授权
    public static final String INTELLIGOO_VISITOR_AUTH = "/baseLib/intelligoo_visitor_auth";
    //AJB访客授权
    public static final String AJB_VISITOR_AUTH = "/baseLib/ajb_visitor_auth";
    //一键开门
    public static final String BINGO_OPENDOOR = "/baseLib/bingo_opendoor";

    //共用访客授权
    public static final String VISITOR_AUTH = "/baseLib/visitor_auth";

    //蓝牙访客授权
    public static final String BLE_VISITOR_AUTH = "/baseLib/ble_visitor_auth";
    /**
     * The shared VISITOR_AUTH path and the more specific visitor paths are whole strings of their
     * own, and none is a prefix of another, so none can stand in for another.
     */
    public static final String AGILE_CENTER_VISITOR_AUTH = "/baseLib/agile_center_visitor_auth";
    //电子地址
    public static final String MYCOMMUNITY_ADDRESS = "/baseLib/myCommunity_address";
    /**
     * Most values use lower snake case, but strings compare case-sensitively, so the mixed-case
     * value of MYCOMMUNITY_ADDRESS above has to be kept exactly as written.
     */
    public static final String MY_BAG = "/baseLib/my_bag";
    public static final String MY_FAMILY = "/baseLib/my_family";
    public static final String VILLAGE_NOTICE = "/baseLib/village_notice";
    public static final String VILLAGE_NOTICE_DETAIL = "/baseLib/village_notice_detail";
    /**
     * This path sits in the smartHome group although the neighbouring paths use baseLib; its place
     * in the file does not change its group.
     */
    public static final String HIK_LIST = "/smartHome/hik_list";
    public static final String DISCOVER_LIST_SINGLE = "/baseLib/discover_list_single";
    public static final String DISCOVER_UNUSE_LIST = "/baseLib/discover_unuse_list";
    public static final String DISCOVER_DENEFIT = "/baseLib/discover_denefit";
    public static final String COLLECTION_ACTIVITIES = "/baseLib/collection_activities";

    public static final String MY_HOUSE_ALLNEW = "/baseLib/my_house_allnew";


    public static final String AGGREGATE_CLEARANCE_PAYMENT = "/baseLib/aggregate_clearance_payment";

    public static final String EZCAMERA_CONTAINER = "/baseLib/ezcamera_container";

    public static final String FLOOR_GROUP_CHAT = "/baseLib/floor_group_chat";

    public static final String HOUSEHOLD_AUTHENTICATION = "/baseLib/household_authentication";
    public static final String HOUSEHOLD_AUTHENTICATION_REVIEW = "/baseLib/household_authentication_review";

    public static final String COMMON_REPAIR = "/baseLib/common_repair";
    public static final String PUBLIC_INQUIRY = "/baseLib/public_inquiry";
    public static final String PUBLIC_INQUIRY_POSTING = "/baseLib/public_inquiry_posting";
    public static final String PUBLISH_IDEAS = "/baseLib/publish_ideas";

    public static final String REWARD = "/baseLib/reward";

    /**
     * The second smartHome path; the other news pages, NEWS and NEWS_DETAIL, stay in baseLib, so
     * news destinations span two groups.
     */
    public static final String TC_NEWS_DETAIL = "/smartHome/tc_news_detail";

    //停车卡记录
    public static final String PARKING_CARCARD_RECODE = "/baseLib/parking_carcard_recode";

    public static final String PARKING_FEE = "/baseLib/parking_fee";

    public static final String SETTING = "/baseLib/setting";

    public static final String PERSONAL_INFO = "/baseLib/personal_info";

    public static final String MY_COUPON = "/baseLib/my_coupon";

    public static final String HAPPY_BEAN = "/baseLib/happy_bean";

    public static final String MY_POINT = "/baseLib/my_point";

    public static final String COMMODITY_DETAIL = "/baseLib/commodity_detail";

    //快递投递记录
    public static final String XIAOYA_DELIVERY_MORE = "/baseLib/xiaoya_delivery_more";

    //取货中心
    public static final String PICK_GOODS = "/baseLib/pick_goods";
    /**
     * PICK_GOODS_MORE extends the text of PICK_GOODS but is a complete path of its own; no code
     * here builds one from the other.
     */
    public static final String PICK_GOODS_MORE = "/baseLib/pick_goods_more";

    public static final String MY_REPAIR = "/baseLib/my_repair";
    //报修
    public static final String REPORT_REPAIRS = "/baseLib/report_repairs";
    //建议投诉
    public static final String SUGGEST_COMPLAIN = "/baseLib/suggest_complain";

    public static final String HOUSEKEEPER_REPORT = "/baseLib/housekeeper_report";

    //我的车牌-号码输入
    public static final String MY_CAR_ADD = "/baseLib/my_car_add";

    /**
     * MY_CAR and MY_CAR_ADD follow the same pattern: related names, independent strings.
     */
    public static final String MY_CAR = "/baseLib/my_car";

    public static final String SUPPORT_SURVEY = "/baseLib/support_survey";
    public static final String ELECTION_VOTE = "/baseLib/election_vote";

    public static final String STAFF_WORLD = "/baseLib/staff_world";
    public static final String COMMUNITY_WINDOW = "/baseLib/community_window";

    public static final String COMMUNITY_NOTICE = "/baseLib/community_notice";

    public static final String COMMUNITY_RECRUITMENT = "/baseLib/community_recruitment";
    public static final String COMMUNITY_SUPPORT = "/baseLib/community_support";

    public static final String SURVEY = "/baseLib/survey";
    public static final String SURVEY_DETAIL = "/baseLib/survey_detail";

    public static final String NEARLY_SURROUNDING = "/baseLib/nearly_surrounding";

    /**
     * The only path in the library group.
     */
    public static final String SIMPLE_WEBVIEW = "/library/simplewebview";
    public static final String GRID_SHOP = "/baseLib/grid_shop";
    public static final String SHOPPING_CART = "/baseLib/shopping_cart";
    public static final String MY_BALANCE = "/baseLib/my_balance";
    public static final String PAYMENT_RECORD = "/baseLib/payment_record";


    //系统选择小区
    public static final String SELECT_COMMUNITY = "/baseLib/select_community";
    public static final String RECHARGE_BALANCE = "/baseLib/recharge_balance";
    public static final String NEIBOOR_BUSINESS = "/baseLib/neiboor_business";
    public static final String DEFRAY_ORDER = "/baseLib/defray_order";

    public static final String CONFIRM_ORDER = "/baseLib/confirm_order";

    public static final String PROPERTY_FEE = "/baseLib/property_fee";

    public static final String RECHARGE_RECORD = "/baseLib/recharge_record";

    //邻里圈
    public static final String NEIGHBORHOOD_CIRCLE = "/baseLib/neighborhood_circle";
    public static final String NEIGHBORHOOD_COLLECTION = "/baseLib/neighborhood_collection";
    public static final String TALENT_SHOW = "/baseLib/talent_show";
    public static final String TALENT_SHOW_DETAIL = "/baseLib/talent_show_detail";

    public static final String RECHARGE_CARCARD = "/baseLib/recharge_carcard";

    public static final String NEIGHBORHOOD_POST = "/baseLib/neighborhood_post";
    public static final String TALENT_POSTING = "/baseLib/talent_posting";
    /**
     * The three NEIGHBORHOOD_SINGLE_ paths are spelled out in full; a caller picks one by field
     * name, since nothing here assembles a path from a suffix.
     */
    public static final String NEIGHBORHOOD_SINGLE_CIRCLE = "/baseLib/neighborhood_single_circle";
    public static final String NEIGHBORHOOD_SINGLE_TALENT = "/baseLib/neighborhood_single_talent";
    public static final String NEIGHBORHOOD_SINGLE_ASSEMBLY = "/baseLib/neighborhood_single_assembly";
    //圈子详情
    public static final String CIRCLE_DETAIL = "/baseLib/circle_detail";

    public static final String RECHARGE_POINT = "/baseLib/recharge_point";

    public static final String FRESH_CONFIG = "/baseLib/fresh_config";

    public static final String FRESH_SEARCH = "/baseLib/fresh_search";

    public static final String GRID_SHOP_GOODS = "/baseLib/grid_shop_goods";

    public static final String INPUT_CAR_NUMBER = "/baseLib/input_car_number";

    public static final String BIG_HOUSEKEEPER = "/baseLib/big_housekeeper";

    public static final String DOORTODOOR_SERVICE = "/baseLib/doortodoor_service";

    public static final String IWANT_SIGNUP = "/baseLib/iwant_signup";

    public static final String INVITE_NEIGHBORS = "/baseLib/invite_neighbors";

    public static final String MEMBER_CARD_PAYMENT = "/baseLib/member_card_payment";

    public static final String MEMBER_CARD_LIST = "/baseLib/member_card_list";

    public static final String MY_RECORD = "/baseLib/my_record";

    public static final String MY_RECORD_DETAIL = "/baseLib/my_record_detail";

    /**
     * PROPERTY_FEEBYELECTRONIC and PROPERTYFEE_ELECTRONIC_PAYDETAIL put their underscores in
     * different places, so each value must be copied as written rather than rebuilt from its field
     * name.
     */
    public static final String PROPERTY_FEEBYELECTRONIC = "/baseLib/property_feebyelectronic";
    public static final String PROPERTYFEE_ELECTRONIC_PAYDETAIL = "/baseLib/propertyfee_electronic_paydetail";

    public static final String LIVE_ROOM = "/baseLib/live_room";
    public static final String PERSONAL_WALLET = "/baseLib/personal_wallet";
    public static final String NEIGHBORHOOD_PERSON_TIMELINE = "/baseLib/neighborhood_person_timeline";
    //主界面
    public static final String MAIN = "/main/main";
    //引导页
    public static final String GUIDE = "/main/guide";
    //启动页
    public static final String LAUNCH = "/main/launch";
    //切换地址界面
    public static final String SWTICH_URL = "/main/swtich_url";

    /**
     * SEARCH and the constants after it join the main group begun by MAIN, GUIDE, LAUNCH and
     * SWTICH_URL above.
     */
    public static final String SEARCH = "/main/search";

    public static final String SEARCH_FUNCTION = "/main/search_function";

    public static final String EDIT_FUNCTION = "/main/edit_function";

    public static final String EDIT_COMPONEN = "/main/edit_componen";

    /**
     * ACTION_MAIN, ACTION_DETAIL and CAPTURE go back to baseLib even though they follow the
     * main-group block.
     */
    public static final String ACTION_MAIN = "/baseLib/action_main";

    public static final String ACTION_DETAIL = "/baseLib/action_detail";

    public static final String CAPTURE = "/baseLib/capture";

    /**
     * ACCOUT_API and PROPERTY_API end in the same apiService segment and differ only in their
     * group, so the full string, not its last segment, tells them apart.
     */
    public static final String ACCOUT_API = "/account/apiService";

    public static final String PROPERTY_API = "/property/apiService";
}
