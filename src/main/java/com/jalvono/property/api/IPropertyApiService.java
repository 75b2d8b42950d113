/*
 * Declares paged reads exposed as an ARouter provider. Each takes a page number and returns an
 * RxJava Observable of a response model.
 */
package com.jalvono.property.api;

import com.jalvono.property.model.BulletinResp;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.property.model.NeighborhoodListRes;
import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface IPropertyApiService extends IProvider {

    /**
     * 公示信息
     */
    Observable<BulletinResp> getBulletin(int pageNo);

    /**
     * 小区活动
     */
    Observable<CommunityActivityResp> getCommunityActivities(int pageNo);

    /**
     * Like the two above, maps one page number to one Observable response.
     */
    Observable<NeighborhoodListRes> getNeighborhoodList(int pageNo);
}
