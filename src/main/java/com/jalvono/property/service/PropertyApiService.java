/*
 * Serves property-section data by building the Retrofit loader once at construction and forwarding
 * each paged request to it with a fixed method string and PAGE_SIZE. Each result passes through
 * observeAgileFlat, so callers receive an Observable of the response model itself rather than of
 * its BaseResponse wrapper.
 */
package com.jalvono.property.service;

import android.content.Context;

import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.loader.BaseApiService;
import com.jalvono.property.api.IPropertyApiService;
import com.jalvono.property.model.BulletinResp;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.property.model.NeighborhoodListRes;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;

/**
 * Registered with ARouter under this path so other modules can obtain the service through
 * IPropertyApiService.
 */
@Route(path = "/property/apiService", name = "property api service")
public class PropertyApiService extends BaseApiService implements IPropertyApiService {

    private static final String METHOD_GET_BULLETIN = "property.bulletin.getData";
    private static final String METHOD_GET_COMMUNITY_ACTIVITIES = "community.activityService.activities";
    public static final String METHOD_YA_ACTIVITY_TOPICS = "Linli.YaActivityService.topics";;

    private PropertyApiLoader mPropertyApiLoader;

    public PropertyApiService() {
        // Created once per instance; all three request methods share this proxy.
        mPropertyApiLoader = RetrofitServiceManager.getInstance().create(PropertyApiLoader.class);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<BulletinResp> getBulletin(int pageIndex) {
        return observeAgileFlat(mPropertyApiLoader.getBulletin(METHOD_GET_BULLETIN, pageIndex, PAGE_SIZE));
    }

    @Override
    public Observable<CommunityActivityResp> getCommunityActivities(int pageIndex) {
        return observeAgileFlat(mPropertyApiLoader.getCommunityActivities(METHOD_GET_COMMUNITY_ACTIVITIES, pageIndex, PAGE_SIZE));
    }

    @Override
    public Observable<NeighborhoodListRes> getNeighborhoodList(int pageIndex) {
        // The neighborhood list sends the public topics method name as its method field.
        return observeAgileFlat(mPropertyApiLoader.getNeighborhoodList(METHOD_YA_ACTIVITY_TOPICS, pageIndex, PAGE_SIZE));
    }
}
