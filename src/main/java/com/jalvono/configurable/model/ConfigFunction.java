/*
 * Describes one configurable entry as a mutable bean that can be passed through a Parcel: its
 * text, icon, link target (an H5 URL, or a page code with params), display styles, statistics tags
 * and advertisement ids. Static factories build fixed local entries from drawable resources, each
 * with a link page code, an icon URI and a headline. Two converters map to and from
 * AdResp.AdvertisementInfo: the ad code and id go both ways, while link fields and params are
 * copied only from the ad. getPinyin lazily derives and caches a lower-case pinyin of the
 * headline, and getUmParams writes func_code and func_name into the statistics map on every call.
 * writeToParcel and the Parcel constructor must keep the same field order for a round trip to
 * work.
 */
package com.jalvono.configurable.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvono.advertisement.model.AdResp;
import com.jalvono.configurable.R;
import com.jalvono.thirdlibrary.pinyin4j.Pinyin4jUtils;
import com.facebook.common.util.UriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页配置的功能
 */

public class ConfigFunction implements Parcelable {
    /**
     * 功能id
     */
    private String id;
    /**
     * 功能编码
     */
    private String funcCode;
    /**
     * 功能名称
     */
    private String funcName;
    /**
     * h5链接地址
     */
    private String h5Url;
    /**
     * IOS端的页面编码
     */
    private String iospageCode;
    /**
     * Android客户端的页面编码
     */
    private String androidPageCode;
    /**
     * 功能图标，完整路径
     */
    private String iconUrl;
    /**
     * 功能主标题
     */
    private String headline;
    /**
     * 功能副标题
     */
    private String subtitle;
    /**
     * 主标题样式
     */
    private String headlineStyle;
    /**
     * 副标题样式
     */
    private String subtitleStyle;
    /**
     * 参数项
     */
    private String params;
    /**
     * 是否有开关
     */
    private boolean isSwitch;
    /**
     * 角标图片URL，完整路径
     */
    private String cornerUrl;
    /**
     * 按钮文字
     */
    private String buttonText;
    /**
     * 按钮颜色
     */
    private String buttonColor;
    /**
     * 功能Bundle
     */
    private Bundle functionBundle;
    /**
     * 链接跳转的页面编码
     */
    private String linkPageCode;
    /**
     * 预留字段1
     */
    private String reserveParams1;
    /**
     * 预留字段2
     */
    private String reserveParams2;
    /**
     * 预留字段3
     */
    private String reserveParams3;
    /**
     * 功能备注
     */
    private String remark;
    /**
     * 友盟统计id
     */
    private String umstasticsid = "YGJ_GNNX_0";
    /**
     * 友盟统计子id
     */
    private String umstasticssubtype;
    /**
     * 友盟额外参数
     */
    private Map umParams = new HashMap<>();
    /**
     * 广告code
     */
    private String adCode;
    /**
     * 广告id
     */
    private int adId;
    /**
     * 功能类型
     */
    private int funcType;
    /**
     * 功能类型名称
     */
    private String funcTypeName;
    /**
     * 内容布局样式
     */
    private String contentStyle;

    public String getUmstasticsid1() {
        return umstasticsid1;
    }

    public void setUmstasticsid1(String umstasticsid1) {
        this.umstasticsid1 = umstasticsid1;
    }

    /**
     * Second statistics id, with no default value unlike umstasticsid; it is neither written by
     * writeToParcel nor printed by toString, so an instance rebuilt from a Parcel has it null.
     */
    private String umstasticsid1;

    /**
     * Puts the current funcCode and funcName into the held map under func_code and func_name
     * before returning it, so the same map instance changes in place on each call and those two
     * keys always match the latest values. Other entries added by callers stay. The map is not
     * parceled, so a rebuilt instance starts from a new empty map.
     */
    public Map getUmParams() {
        umParams.put("func_code", funcCode);
        umParams.put("func_name", funcName);
        return umParams;
    }

    /**
     * The map given here is the one getUmParams later writes into, so it must be non-null and
     * mutable or that call throws.
     */
    public void setUmParams(Map umParams) {
        this.umParams = umParams;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getIospageCode() {
        return iospageCode;
    }

    public void setIospageCode(String iospageCode) {
        this.iospageCode = iospageCode;
    }

    public String getAndroidPageCode() {
        return androidPageCode;
    }

    public void setAndroidPageCode(String androidPageCode) {
        this.androidPageCode = androidPageCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHeadlineStyle() {
        return headlineStyle;
    }

    public void setHeadlineStyle(String headlineStyle) {
        this.headlineStyle = headlineStyle;
    }

    public String getSubtitleStyle() {
        return subtitleStyle;
    }

    public void setSubtitleStyle(String subtitleStyle) {
        this.subtitleStyle = subtitleStyle;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public Bundle getFunctionBundle() {
        return functionBundle;
    }

    public void setFunctionBundle(Bundle functionBundle) {
        this.functionBundle = functionBundle;
    }

    public String getLinkPageCode() {
        return linkPageCode;
    }

    public void setLinkPageCode(String linkPageCode) {
        this.linkPageCode = linkPageCode;
    }

    public String getReserveParams1() {
        return reserveParams1;
    }

    public void setReserveParams1(String reserveParams1) {
        this.reserveParams1 = reserveParams1;
    }

    public String getReserveParams2() {
        return reserveParams2;
    }

    public void setReserveParams2(String reserveParams2) {
        this.reserveParams2 = reserveParams2;
    }

    public String getReserveParams3() {
        return reserveParams3;
    }

    public void setReserveParams3(String reserveParams3) {
        this.reserveParams3 = reserveParams3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUmstasticsid() {
        return umstasticsid;
    }

    /**
     * New instances start with YGJ_GNNX_0, but rebuilding from a Parcel replaces it with whatever
     * was written, null included.
     */
    public void setUmstasticsid(String umstasticsid) {
        this.umstasticsid = umstasticsid;
    }

    public String getUmstasticssubtype() {
        return umstasticssubtype;
    }

    public void setUmstasticssubtype(String umstasticssubtype) {
        this.umstasticssubtype = umstasticssubtype;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getFuncTypeName() {
        return funcTypeName;
    }

    public void setFuncTypeName(String funcTypeName) {
        this.funcTypeName = funcTypeName;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    /**
     * Cached result of getPinyin; never parceled, so it is recomputed after a rebuild.
     */
    private String pinyin;

    /**
     * Converts only while the cache is empty and headline is non-empty, so once a value is cached
     * a later setHeadline does not refresh it. With no cache and a null or empty headline, the
     * result is an empty string, not null.
     */
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(headline)) {
            pinyin = Pinyin4jUtils.getPinyin(headline).toLowerCase();
        }
        return pinyin == null ? "" : pinyin;
    }

    @Override
    public String toString() {
        // Text for logging; functionBundle is printed through the Bundle's own toString.
        return "ConfigFunction{" +
                "id=" + id +
                ", funcCode='" + funcCode + '\'' +
                ", funcName='" + funcName + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", iospageCode='" + iospageCode + '\'' +
                ", androidPageCode='" + androidPageCode + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", headline='" + headline + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", headlineStyle='" + headlineStyle + '\'' +
                ", subtitleStyle='" + subtitleStyle + '\'' +
                ", params='" + params + '\'' +
                ", isSwitch=" + isSwitch +
                ", cornerUrl='" + cornerUrl + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", buttonColor='" + buttonColor + '\'' +
                ", functionBundle=" + functionBundle +
                ", linkPageCode='" + linkPageCode + '\'' +
                ", reserveParams1='" + reserveParams1 + '\'' +
                ", reserveParams2='" + reserveParams2 + '\'' +
                ", reserveParams3='" + reserveParams3 + '\'' +
                ", remark='" + remark + '\'' +
                ", umstasticsid='" + umstasticsid + '\'' +
                ", umstasticssubtype='" + umstasticssubtype + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adId=" + adId +
                ", funcType=" + funcType +
                ", funcTypeName='" + funcTypeName + '\'' +
                ", funcTypeOrder=" + funcTypeOrder +
                '}';
    }

    public int getFuncTypeOrder() {
        return funcTypeOrder;
    }

    public void setFuncTypeOrder(int funcTypeOrder) {
        this.funcTypeOrder = funcTypeOrder;
    }

    /**
     * Order value for the function type, parceled between funcTypeName and contentStyle.
     */
    private int funcTypeOrder;

    /**
     * Sets only the ad code and ad id on a new AdvertisementInfo; link type, URLs and params are
     * not set here.
     */
    public AdResp.AdvertisementInfo change2AdvertisementInfo() {
        AdResp.AdvertisementInfo advertisementInfo = new AdResp.AdvertisementInfo();
        advertisementInfo.setCode(getAdCode());
        advertisementInfo.setAdId(getAdId());
        return advertisementInfo;
    }

    /**
     * Copies the web link, link page code, ad code, ad id and params from the ad; adInfo must be
     * non-null, since its getters are called directly.
     */
    public static ConfigFunction changeAdvertisementInfo2ConfigFunction(AdResp.AdvertisementInfo adInfo) {
        ConfigFunction function = new ConfigFunction();
        function.setH5Url(adInfo.getWebLinkurl());
        function.setLinkPageCode(adInfo.getLinkPageCode());
        function.setAdCode(adInfo.getCode());
        function.setAdId(adInfo.getAdId());
        // Both link fields were copied above; link type "1" then blanks linkPageCode and "2"
        // blanks h5Url, so only one target remains. Any other type, null included, keeps both, and
        // calling equals on the literal avoids a NullPointerException for a null type.
        if ("1" .equals(adInfo.getLinkType())) { //H5链接
            function.setLinkPageCode("");
        } else if ("2" .equals(adInfo.getLinkType())) { //原生页面链接
            function.setH5Url("");
        }
        function.setParams(adInfo.getParams());
        return function;
    }

    //构建假数据 更多功能
    public static ConfigFunction getModuleMoreFunc() {
        // Local entries like this carry only a link page code, an icon URI built from a drawable
        // resource id through UriUtil, and a headline; id and funcCode stay null.
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("INDEX_MODULE_MORE");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_more_v6).toString());
        function.setHeadline("更多");
        return function;
    }

    //构建假数据 设置功能
    public static ConfigFunction getModuleSettingFunc() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("MINE_MODULE_MORE");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_setting_v6).toString());
        function.setHeadline("设置");
        return function;
    }

    //构建假数据 联络管家
    public static ConfigFunction getModuleHousekeeperLiaison() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("T23000");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_liaison_housekeeper_v6).toString());
        function.setHeadline("联络管家");
        return function;
    }

    //构建假数据 电话
    public static ConfigFunction getModuleHousekeeperServiceHotline(String phone) {
        ConfigFunction function = new ConfigFunction();
        // Unlike the other local entries, this one also carries params, a JSON text holding the
        // phone number.
        function.setLinkPageCode("T90004");
        // A null or empty phone falls back to the built-in number. The value is inserted as a
        // quoted string, with no escaping added. For example, phone "12345" gives the text
        // {"phone":"12345"}.
        function.setParams(String.format("{\"phone\":\"%s\"}", TextUtils.isEmpty(phone) ? "400-000-0000" : phone));
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_service_hotline).toString());
        function.setHeadline("服务热线");
        return function;
    }

    /**
     * Same local-entry pattern as above: a fixed page code, a drawable icon and a headline, with
     * no params.
     */
    public static ConfigFunction getMainElecCar() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("T10906");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_main_elec_car_close_v6).toString());
        function.setHeadline("电子车卡");
        return function;
    }

    public static ConfigFunction getMainElecDoor() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("T11100");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_main_elec_door_close_v6).toString());
        function.setHeadline("电子门卡");
        return function;
    }

    public static ConfigFunction getMainPropertyPayment() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("T10200");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_main_property_payment_close_v6).toString());
        function.setHeadline("物业缴费");
        return function;
    }

    public static ConfigFunction getMainSearchClose() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("LOCAL_SEARCH");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_main_search_close_v6).toString());
        function.setHeadline("搜索");
        return function;
    }

    /**
     * The last local entry; like the others, it returns a new instance on each call, so callers
     * may change it freely.
     */
    public static ConfigFunction getMainScanClose() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode("T80006");
        function.setIconUrl(UriUtil.getUriForResourceId(R.drawable.configuration_main_scan_close_v6).toString());
        function.setHeadline("扫一扫");
        return function;
    }





    /**
     * Declared explicitly because the Parcel constructor would otherwise suppress the implicit
     * no-argument constructor, which the static factories call.
     */
    public ConfigFunction() {
    }

    /**
     * Returns 0, declaring no special contents under the Parcelable contract.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads in exactly this sequence,
     * so any field added, removed or moved must change in both places together, or later reads
     * pick up the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.funcCode);
        dest.writeString(this.funcName);
        dest.writeString(this.h5Url);
        dest.writeString(this.iospageCode);
        dest.writeString(this.androidPageCode);
        dest.writeString(this.iconUrl);
        dest.writeString(this.headline);
        dest.writeString(this.subtitle);
        dest.writeString(this.headlineStyle);
        dest.writeString(this.subtitleStyle);
        dest.writeString(this.params);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isSwitch ? (byte) 1 : (byte) 0);
        dest.writeString(this.cornerUrl);
        dest.writeString(this.buttonText);
        dest.writeString(this.buttonColor);
        // The Bundle sits between buttonColor and linkPageCode in the stream and is read back in
        // the same slot by readBundle.
        dest.writeBundle(this.functionBundle);
        dest.writeString(this.linkPageCode);
        dest.writeString(this.reserveParams1);
        dest.writeString(this.reserveParams2);
        dest.writeString(this.reserveParams3);
        dest.writeString(this.remark);
        dest.writeString(this.umstasticsid);
        dest.writeString(this.umstasticssubtype);
        dest.writeString(this.adCode);
        dest.writeInt(this.adId);
        dest.writeInt(this.funcType);
        dest.writeString(this.funcTypeName);
        dest.writeInt(this.funcTypeOrder);
        dest.writeString(this.contentStyle);
    }

    /**
     * Reads in the order writeToParcel wrote. Field initializers run first, so umstasticsid's
     * default is overwritten by the stored value, umParams starts empty, and umstasticsid1 and
     * pinyin stay null.
     */
    protected ConfigFunction(Parcel in) {
        this.id = in.readString();
        this.funcCode = in.readString();
        this.funcName = in.readString();
        this.h5Url = in.readString();
        this.iospageCode = in.readString();
        this.androidPageCode = in.readString();
        this.iconUrl = in.readString();
        this.headline = in.readString();
        this.subtitle = in.readString();
        this.headlineStyle = in.readString();
        this.subtitleStyle = in.readString();
        this.params = in.readString();
        this.isSwitch = in.readByte() != 0;
        this.cornerUrl = in.readString();
        this.buttonText = in.readString();
        this.buttonColor = in.readString();
        this.functionBundle = in.readBundle();
        this.linkPageCode = in.readString();
        this.reserveParams1 = in.readString();
        this.reserveParams2 = in.readString();
        this.reserveParams3 = in.readString();
        this.remark = in.readString();
        this.umstasticsid = in.readString();
        this.umstasticssubtype = in.readString();
        this.adCode = in.readString();
        this.adId = in.readInt();
        this.funcType = in.readInt();
        this.funcTypeName = in.readString();
        this.funcTypeOrder = in.readInt();
        this.contentStyle = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate typed
     * arrays; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ConfigFunction> CREATOR = new Creator<ConfigFunction>() {
        @Override
        public ConfigFunction createFromParcel(Parcel source) {
            return new ConfigFunction(source);
        }

        @Override
        public ConfigFunction[] newArray(int size) {
            return new ConfigFunction[size];
        }
    };
}
