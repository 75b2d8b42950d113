/*
 * Wraps the endpoints of MainApiLoader in calls that fill in each server method name and any fixed
 * arguments, and turns every Observable of BaseResponse into an Observable of its payload through
 * the inherited observeAgileFlat. Some calls add a map step that stores the payload where other
 * code reads it: the renewed token and uid go to CommunityApplication and HttpRequestCache,
 * headline and message counts go to the disk cache, and the user's order goes to
 * ConfigurableManager. These stores run only when the returned Observable emits, so a caller must
 * subscribe for them to take effect.
 */
package com.jalvono.community.service;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.model.CommunityDetailResp;
import com.jalvono.community.model.DelayAccessTokenResp;
import com.jalvono.community.model.HeadlineResp;
import com.jalvono.community.model.MsgCountResp;
import com.jalvono.community.model.UpgradeResp;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.loader.BaseApiService;
import com.mobile.community.bean.activity.NewsInfoRes;
import com.mobile.community.common.CommunityApplication;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MainApiService extends BaseApiService {
    /**
     * Created once in the constructor from the shared RetrofitServiceManager and used by every
     * call.
     */
    private MainApiLoader mMainApiLoader;

    //会话令牌延长有效期
    private static final String METHOD_DELAY_ACCESSTOKEN = "account.login.delayAccessToken";
    //激活用户
    private static final String METHOD_ACTIVE_USER = "base.activeUserService.createRecord";
    //检测应用版本更新
    private static final String METHOD_APP_UPGRADE = "base.appRdService.appRd";
    //获取小区信息
    private static final String METHOD_GET_COMMUNITY_DETAIL = "base.communityService.getCommunityById";
    //物业-头条查询
    private static final String METHOD_FIND_HEADLINE = "property.headline.findHeadline";
    //获取用户消息通知计数信息
    private static final String METHOD_LOAD_MSG_COUNT = "base.msgPush.loadMsgCount";
    //根据用户获取功能配置信息
    private static final String METHOD_GET_FUNCCONF_BY_USER= "base.confAppService.getFuncConfByUser";
    //保存用户功能配置
    private static final String METHOD_SAVE_FUNCCONF_BY_USER= "base.confAppService.saveFuncConfByUser";
    //查询用户消息列表
    private static final String METHOD_SEARCH_MESSAGE = "base.msgPush.findMsgList";

    public MainApiService() {
        mMainApiLoader= RetrofitServiceManager.getInstance().create(MainApiLoader.class);
    }

    /**
     * Writes the new token and uid into both CommunityApplication and HttpRequestCache before
     * passing the response on, so both holders already have the renewed values when subscribers
     * receive it.
     */
    public Observable<DelayAccessTokenResp> delayAccessToken(){
        return observeAgileFlat(mMainApiLoader.delayAccessToken(METHOD_DELAY_ACCESSTOKEN)).map(new Function<DelayAccessTokenResp, DelayAccessTokenResp>() {
            @Override
            public DelayAccessTokenResp apply(DelayAccessTokenResp delayAccessTokenResp) throws Exception {
                CommunityApplication.setAccessToken(delayAccessTokenResp.getAccessToken());
                CommunityApplication.setUid(delayAccessTokenResp.getUid());
                HttpRequestCache.getInstance().setAccessToken(delayAccessTokenResp.getAccessToken());
                HttpRequestCache.getInstance().setUid(delayAccessTokenResp.getUid());
                return delayAccessTokenResp;
            }
        });
    }

    public Observable<NoneBusiness> activeUser(){
        // Unlike the other calls, passes false as the second argument of observeAgileFlat.
        return observeAgileFlat(mMainApiLoader.activeUser(METHOD_ACTIVE_USER),false);
    }

    public Observable<UpgradeResp> upgrade(String ver, String packageName){
        // The os field is always sent as 0 here; callers choose only the version and the package
        // name.
        return observeAgileFlat(mMainApiLoader.upgrade(METHOD_APP_UPGRADE,ver,packageName,0));
    }

    public Observable<CommunityDetailResp> getCommunityDetail(){
        return observeAgileFlat(mMainApiLoader.getCommunityDetail(METHOD_GET_COMMUNITY_DETAIL));
    }

    public Observable<HeadlineResp> getHeadLine(){
        return observeAgileFlat(mMainApiLoader.getHeadLine(METHOD_FIND_HEADLINE)).map(new Function<HeadlineResp, HeadlineResp>() {
            @Override
            public HeadlineResp apply(HeadlineResp headlineResp) throws Exception {
                // Saves each emitted headline to disk under the key "HeadlineResp" before handing
                // it downstream.
                CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK,"HeadlineResp",headlineResp);
                return headlineResp;
            }
        });
    }

    public Observable<MsgCountResp> getMsgCount(){
        return observeAgileFlat(mMainApiLoader.getMsgCount(METHOD_LOAD_MSG_COUNT)).map(new Function<MsgCountResp, MsgCountResp>() {
            @Override
            public MsgCountResp apply(MsgCountResp msgCountResp) throws Exception {
                // Saves each emitted count to disk under the key "MsgCountResp" before handing it
                // downstream.
                CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK,"MsgCountResp",msgCountResp);
                return msgCountResp;
            }
        });
    }

    public Observable<UserConfOrderResp> getUserConfOrder(){
        return observeAgileFlat(mMainApiLoader
                .getUserConfOrder(METHOD_GET_FUNCCONF_BY_USER))
                .map(new Function<UserConfOrderResp, UserConfOrderResp>() {
            @Override
            public UserConfOrderResp apply(UserConfOrderResp userConfOrderResp) throws Exception {
                // Keeps the latest order in ConfigurableManager through setUserConfOrderResp.
                // EditComponenActivity.genProvider reads getUserConfOrderResp from that same
                // manager to split functions into selected and more groups.
                ConfigurableManager.getInstance().setUserConfOrderResp(userConfOrderResp);
                return userConfOrderResp;
            }
        });
    }

    public Observable<NoneBusiness> saveUserConfOrder(String topFuncIds){
        // Type 1 marks the function order and type 2, in saveUserCardOrder, marks the card order;
        // both are sent to the same server method.
        return observeAgileFlat(mMainApiLoader.saveUserConfOrder(METHOD_SAVE_FUNCCONF_BY_USER,1,topFuncIds));
    }

    public Observable<NoneBusiness> saveUserCardOrder(String cardIds){
        return observeAgileFlat(mMainApiLoader.saveUserCardOrder(METHOD_SAVE_FUNCCONF_BY_USER,2,cardIds));
    }

    public Observable<NewsInfoRes> searchMessage(int pageIndex, String msgContain){
        // Page size comes from the inherited PAGE_SIZE, so callers choose only the page index and
        // the text to filter by in msgContain.
        return observeAgileFlat(mMainApiLoader.searchMessage(METHOD_SEARCH_MESSAGE,pageIndex,PAGE_SIZE,msgContain));
    }
}
