/*
 * Holds one neighborhood feed entry: mostly raw fields with getters and setters, plus a few
 * methods that turn them into display values. Image URLs are wrapped into cached ImageBean
 * objects, like nicknames are joined into one string, and the activity or creation time is
 * formatted once and kept in the time field, which getTime and setTime also use. The list getters
 * for likes and reviews return an empty list instead of null. Two items count as equal, and hash
 * alike, when id and type match, whatever their other fields hold.
 */
package com.mobile.community.bean.neighborhood;

import android.text.TextUtils;

import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NeighborhoodItem {

    private int id;
    private String type;
    private String activityName;
    private String activityDetailUrl;
    private String perfect; //技能
    private String portrait;
    private long startTime;// 活动开始报名时间
    private long endTime;// 活动结束报名时间
    /**
     * Display time string; getDisplayActivityTime returns it as is when non-empty and otherwise
     * fills it, so a value given through setTime wins over a computed one.
     */
    private String time;
    private int status;// 主题状态
    private int collectFlag;//0未收藏，1已收藏
    /**
     * The value -1 tells getDisplayActivityTime to show the startTime to endTime range instead of
     * this time.
     */
    private long createTime;
    private int topFlag;// 是否置顶
    private int likeCount;//人数
    private int rewardFlag;//非 0 :已开启悬赏, 0 : 未开启
    private int rewardCount;//悬赏条数
    private int rewardTotalMoney;//悬赏总金额
    private int applyCount;//报名总数
    private int applyStatus;//报名状态：0未报名，1已报名
    private int actionFlag;//1：我能干,2需要帮忙
    private int likeFlag;// 0 : 已赞, 1 :未赞
    private String content;
    private String nickName;
    private List<NeighborhoodLike> likes;
    private List<NeighborhoodReview> reviews;
    private boolean isLocalShowTime;
    private String locationName;
    private int ownerFlag;//0非拥有者,1拥有者,2物业,3实名用户
    //活动详情活动结束答辩内容
    private ActivityDetail.ApplyRule applyRule;
    /**
     * Per-item formatters used only by getDisplayActivityTime; they format in the device's default
     * time zone.
     */
    private SimpleDateFormat mActivityTimeFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat mActivityCreateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Holds the last result of getDisplayLikeText; it is overwritten on each call and not read
     * elsewhere in this class.
     */
    private String displayLikeText;

    /**
     * Cache built from imageUrls on the first call to getImageBeanList that finds URLs.
     */
    private List<ImageBean> mImageBeanList;

    private List<String> imageUrls;
    private List<StoreItem> recomandStores;
    private String communityShortName;
    private int communityId;
    private int govFlag; //0 非政府, 1 是政府
    private int circleId;
    private int creator;

    private String uid;



    public String getCommunityShortName() {
        return communityShortName;
    }

    public void setCommunityShortName(String communityShortName) {
        this.communityShortName = communityShortName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getGovFlag() {
        return govFlag;
    }

    public void setGovFlag(int govFlag) {
        this.govFlag = govFlag;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public boolean isLocalShowTime() {
        return isLocalShowTime;
    }

    public void setLocalShowTime(boolean isLocalShowTime) {
        this.isLocalShowTime = isLocalShowTime;
    }

    /**
     * Joins perfect and communityShortName with a dash: X and Y give X-Y; an empty perfect gives
     * the short name alone, which may be null; an empty short name gives perfect alone.
     */
    public String getShowModuleName(){
        String temp = getPerfect();
        if(TextUtils.isEmpty(temp)){
            temp = getCommunityShortName();
        }else if(!TextUtils.isEmpty(getCommunityShortName())){
            temp = temp + "-" + getCommunityShortName();
        }
        return temp;
    }

    public List<ImageBean> getImageBeanList() {
        // With no URLs the shared immutable empty list from Collections is returned, so callers
        // must not add to it.
        if (CollectionUtils.isNullOrEmpty(imageUrls)) {
            return Collections.emptyList();
        } else {
            // Once built, the cache is returned even if setImageUrls has since supplied a
            // different non-empty list.
            if (mImageBeanList != null) {
                return mImageBeanList;
            }
            mImageBeanList = new ArrayList<ImageBean>();

            // Each URL becomes one ImageBean in the same order, so index i of the result matches
            // imageUrls.get(i).
            for (String url : imageUrls) {
                ImageBean temp = new ImageBean();
                temp.setImageUrl(url);
                mImageBeanList.add(temp);
            }

            return mImageBeanList;
        }
    }

    public String getDisplayLikeText() {
        // Reads the likes field directly rather than through getLikes; null or empty gives an
        // empty string.
        if(CollectionUtils.isNullOrEmpty(likes)) {
            return "";
        }

        // Rebuilt on every call: nicknames A, B and C give A,B,C with no spaces, and a single like
        // gives just its name.
        StringBuilder builder = new StringBuilder();
        builder.append(likes.get(0).getNickName());
        for(int i=1; i < likes.size(); i++){
            builder.append(",");
            builder.append(likes.get(i).getNickName());
        }

        displayLikeText = builder.toString();
        return displayLikeText;
    }

    public String getDisplayActivityTime(){
        // Returns a time already set by setTime or by an earlier call, so later changes to
        // startTime, endTime or createTime are not shown until time is cleared.
        if(!TextUtils.isEmpty(time)){
            return time;
        }

        // With createTime -1 the text is a range in the form MM-dd至MM-dd; any other value,
        // including an unset 0, is shown as one full date in the form yyyy年MM月dd日.
        if(createTime == -1){
            time = mActivityTimeFormat.format(new Date(startTime));
            time += "至" + mActivityTimeFormat.format(new Date(endTime));
        }else{
            time = mActivityCreateTimeFormat.format(new Date(createTime));
        }
        return time;
    }

    public ActivityDetail.ApplyRule getApplyRule() {
        return applyRule;
    }
    public void setApplyRule(ActivityDetail.ApplyRule applyRule) {
        this.applyRule = applyRule;
    }
    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(int ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public int getRewardTotalMoney() {
        return rewardTotalMoney;
    }

    public void setRewardTotalMoney(int rewardTotalMoney) {
        this.rewardTotalMoney = rewardTotalMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public int getRewardFlag() {
        return rewardFlag;
    }

    public void setRewardFlag(int rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getPerfect() {
        return perfect;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        this.activityDetailUrl = activityDetailUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null list gives a new empty list on each call that is not stored, so adding to it leaves
     * this item unchanged.
     */
    public List<NeighborhoodReview> getReviews() {
        if(reviews == null)
            return new ArrayList<NeighborhoodReview>();
        else
            return reviews;
    }

    public void setReviews(List<NeighborhoodReview> reviews) {
        this.reviews = reviews;
    }

    /**
     * Same null handling as getReviews: the fresh list is not kept in likes.
     */
    public List<NeighborhoodLike> getLikes() {
        if(likes == null)
            return new ArrayList<NeighborhoodLike>();
        else
            return likes;
    }

    public void setLikes(List<NeighborhoodLike> likes) {
        this.likes = likes;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public List<StoreItem> getRecomandStores() {
        return recomandStores;
    }

    public void setRecomandStores(List<StoreItem> recomandStores) {
        this.recomandStores = recomandStores;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    @Override
    public int hashCode() {
        // Uses only id and type, in step with equals; for example id 5 with a null type gives 31 *
        // (31 * 1 + 5) + 0 = 1116.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    /**
     * Items with the same id and type are equal even if content, likes or other fields differ; a
     * subclass instance never equals a plain NeighborhoodItem because the classes must match
     * exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NeighborhoodItem other = (NeighborhoodItem) obj;
        if (id != other.id)
            return false;
        // Two null types count as equal, and a null type never equals a non-null one.
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }


}
