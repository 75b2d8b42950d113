/*
 * Binds BaseRes to a List of MerchantsStoreInfo as its type argument and adds no members.
 */
package com.mobile.community.bean.talent;

import com.mobile.community.bean.BaseRes;

import java.util.List;

public class MerchantsStoreInfoListRes extends BaseRes<List<MerchantsStoreInfo>> {

}
