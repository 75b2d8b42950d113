package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseListRes;

// {"code":"0","msg_cn":"成功","msg_en":"Success","data":[{"infos":[{"phoneCode":"+86","countryNameShort":"CN","countryName":"中国"},{"phoneCode":"+852","countryNameShort":"HK","countryName":"中国香港"},{"phoneCode":"+853","countryNameShort":"MO","countryName":"中国澳门"},{"phoneCode":"+886","countryNameShort":"TW","countryName":"中国台湾"}],"groupName":"C"}]}
public class AreaCodeRes extends BaseListRes<AreaCodeGroup> {
}
