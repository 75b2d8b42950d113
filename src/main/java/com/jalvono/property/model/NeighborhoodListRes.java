/*
 * Models a list of neighborhood post items with a total count. Each item carries author, times,
 * images, reviews, likes, recommended stores with their goods, and an apply rule. Most members are
 * plain accessors, but the item also derives display values: module name, image wrappers, like
 * text and activity time. Some of these are computed once and cached in the item's own fields.
 * Reviews render as colored HTML text with user input escaped, likes and goods compare by id
 * alone, and the apply rule travels through a Parcel whose field order must match in both
 * directions.
 */
package com.jalvono.property.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * total is stored apart from infos and is not derived from its size, so total can be 42 while
 * infos holds 10 items.
 */
public class NeighborhoodListRes {
    private int total;
    private List<NeighborhoodItem> infos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NeighborhoodItem> getInfos() {
        return infos;
    }

    public void setInfos(List<NeighborhoodItem> infos) {
        this.infos = infos;
    }

    /**
     * One post. The fields after the marked comment hold locally derived or cached values. Each
     * item owns its two SimpleDateFormat instances, so no formatter is shared between items.
     */
    public static class NeighborhoodItem {
        private int id;
        private long startTime;
        private long endTime;
        private long createTime;
        private String locationName;
        private String activityName;
        private String activityDetailUrl;
        private String portrait;
        private String nickName;
        private String content;
        private String time;
        private int ownerFlag;
        private int status;
        private int likeFlag;
        private int applyStatus;
        private int actionFlag;
        private int rewardTotalMoney;
        private int topFlag;
        private int rewardFlag;
        private int rewardCount;
        private int applyCount;
        private int circleId;
        private String perfect;
        private String type;
        private String uid;
        private List<String> imageUrls;
        /**
         * Kept as given, possibly null; getReviews returns an empty list in that case.
         */
        private List<NeighborhoodReview> reviews;
        private List<NeighborhoodLike> likes;
        private List<StoreItem> recomandStores;
        private int likeCount;
        private ApplyRule applyRule;
        private int creator;
        private int govFlag;
        private String communityShortName;//小区简称
        private int communityId;//该动态所在小区id

        //非接口字段
        private String displayLikeText;
        /**
         * Both formatters use the device's default locale and time zone, so one millisecond
         * timestamp can print as different days on devices in different zones.
         */
        private SimpleDateFormat mActivityTimeFormat = new SimpleDateFormat("MM-dd");
        private SimpleDateFormat mActivityCreateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日");
        private List<ImageBean> mImageBeanList;
        private int collectFlag;
        private boolean isLocalShowTime;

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

        public void setLocalShowTime(boolean localShowTime) {
            isLocalShowTime = localShowTime;
        }

        /**
         * Joins perfect and the community short name with a hyphen when both are non-empty; for
         * example, "Garden" and "East" give "Garden-East". If perfect is empty, the short name is
         * returned as is, even if it is null or empty. If only the short name is empty, perfect is
         * returned alone.
         */
        public String getShowModuleName() {
            String showModuleName = getPerfect();
            if (TextUtils.isEmpty(showModuleName)) {
                showModuleName = getCommunityShortName();
            } else if (!TextUtils.isEmpty(getCommunityShortName())) {
                showModuleName += "-" + getCommunityShortName();
            }
            return showModuleName;
        }

        public List<ImageBean> getImageBeanList() {
            // A null or empty url list yields the shared immutable empty list, so callers must not
            // add to that result.
            if (imageUrls == null || imageUrls.isEmpty()) {
                return Collections.emptyList();
            }
            // The wrappers are built once and cached. A later setImageUrls with a different
            // non-empty list still returns the old wrappers; only a null or empty list
            // short-circuits above.
            if (mImageBeanList != null) {
                return mImageBeanList;
            } else {
                mImageBeanList = new ArrayList<>();
            }
            // Keeps the url order, with one wrapper per url and duplicates included.
            for (String item : imageUrls) {
                // Only the url is set; width and height stay 0, and tempUrl stays null.
                ImageBean imageBean = new ImageBean();
                imageBean.setImageUrl(item);
                mImageBeanList.add(imageBean);
            }
            return mImageBeanList;
        }

        /**
         * Reads the likes field directly rather than calling getLikes, and rebuilds the text on
         * every call, so the stored displayLikeText is overwritten each time.
         */
        public String getDisplayLikeText() {
            if (likes == null || likes.isEmpty()) {
                return "";
            }
            StringBuilder likesBuff = new StringBuilder();
            likesBuff.append(likes.get(0).getNickName());
            // Starts at index 1 because the first name was appended without a comma. Names are
            // joined with commas and no spaces: likes from Li and Wang give "Li,Wang", and a null
            // nickname appears as "null".
            for (int i = 1; i < likes.size(); i ++) {
                likesBuff.append(",").append(likes.get(i).getNickName());
            }
            displayLikeText = likesBuff.toString();
            return displayLikeText;
        }


        /**
         * A non-empty time, whether it arrived with the data or came from setTime, is returned
         * unchanged. Otherwise the text is computed once and stored in time, so later changes to
         * the timestamps are not reflected.
         */
        public String getDisplayActivityTime() {
            if (!TextUtils.isEmpty(time)) {
                return time;
            }
            // Only the exact value -1 selects the range form: start and end dates in month-day
            // form joined by 至. Any other createTime, including the default 0, is formatted as a
            // full year-month-day date.
            if (createTime == -1) {
                time = mActivityTimeFormat.format(new Date(startTime)) + "至" + mActivityTimeFormat.format(new Date(endTime));
            } else {
                time = mActivityCreateTimeFormat.format(new Date(createTime));
            }
            return time;
        }

        public ApplyRule getApplyRule() {
            return applyRule;
        }

        public void setApplyRule(ApplyRule applyRule) {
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
         * A null reviews field yields a fresh empty list that is not stored, so items added to it
         * are lost. A non-null list is returned directly, and changes to it affect this item.
         */
        public List<NeighborhoodReview> getReviews() {
            return reviews == null ? new ArrayList<NeighborhoodReview>() : reviews;
        }

        public void setReviews(List<NeighborhoodReview> reviews) {
            this.reviews = reviews;
        }

        /**
         * Same null handling as getReviews; getDisplayLikeText reads the field without this
         * getter.
         */
        public List<NeighborhoodLike> getLikes() {
            return likes == null ? new ArrayList<NeighborhoodLike>() : likes;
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
    }

    /**
     * One review line. getCommentText escapes every user-supplied part before wrapping it in font
     * markup, so text such as "<b>" shows literally and is not parsed.
     */
    public static class NeighborhoodReview {
        private String nickName;
        private String reviewContent;
        private int userId;
        private String targetNickName;
        private int reviewId;

        /**
         * With no target, the result is the colored name, a colon, then the content. With a
         * target, both names are colored around the reply word. A null name or content reaches
         * String.format as null and prints as the text "null".
         */
        public Spanned getCommentText() {
            if (TextUtils.isEmpty(targetNickName)) {
                return Html.fromHtml(String.format("<font color=#41B9B2>%s:</font>%s",
                        encodeText(nickName), encodeText(reviewContent)));
            } else {
                return Html.fromHtml(String.format("<font color=#41B9B2>%s</font>回复<font color=#41B9B2>%s</font>:%s",
                        encodeText(nickName), encodeText(targetNickName), encodeText(reviewContent)));
            }
        }

        /**
         * htmlEncode replaces characters such as <, > and & with entities; null is passed through
         * unchanged.
         */
        private static String encodeText(String text) {
            return text == null ? null : TextUtils.htmlEncode(text);
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTargetNickName() {
            return targetNickName;
        }

        public void setTargetNickName(String targetNickName) {
            this.targetNickName = targetNickName;
        }

        public int getReviewId() {
            return reviewId;
        }

        public void setReviewId(int reviewId) {
            this.reviewId = reviewId;
        }
    }

    /**
     * Wraps one image url. getImageBeanList fills in the url only.
     */
    static class ImageBean {
        private int width;
        private int height;
        private String imageUrl;
        private String tempUrl;

        public ImageBean() {
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTempUrl() {
            return tempUrl;
        }

        public void setTempUrl(String tempUrl) {
            this.tempUrl = tempUrl;
        }
    }

    /**
     * Equality and hash use likeId alone, so two likes with the same likeId are equal even when
     * nickname, portrait or userId differ, and a HashSet keeps just one of them.
     */
    static class NeighborhoodLike {
        private int likeId;
        private String nickName;
        private String portrait;
        private int userId;

        public int getLikeId() {
            return likeId;
        }

        public void setLikeId(int likeId) {
            this.likeId = likeId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Integer getUserId() {
            return userId;
        }


        public void setUserId(Integer userId) {
            this.userId = userId;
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

        @Override
        public int hashCode() {
            // Gives 31 + likeId, for example 36 for likeId 5. This matches equals, which also
            // looks only at likeId.
            final int prime = 31;
            int result = 1;
            result = prime * result + likeId;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Requires an exact class match, so a subclass instance is not equal to a
            // NeighborhoodLike.
            if (getClass() != obj.getClass())
                return false;
            NeighborhoodLike other = (NeighborhoodLike) obj;
            if (likeId != other.likeId)
                return false;
            return true;
        }
    }

    /**
     * Plain holder for a recommended store; goods holds a single GoodsItem, not a list.
     */
    static class StoreItem {
        private int id;
        private String name;
        private String streetAddress;
        private String describes;
        private String phone;
        private String imageKey;
        private String provincesAddress;
        private String introduction;
        private GoodsItem goods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvincesAddress() {
            return provincesAddress;
        }

        public void setProvincesAddress(String provincesAddress) {
            this.provincesAddress = provincesAddress;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public GoodsItem getGoods() {
            return goods;
        }

        public void setGoods(GoodsItem goods) {
            this.goods = goods;
        }
    }

    /**
     * Compared by id alone in equals and hashCode, the same way NeighborhoodLike uses likeId.
     */
    static class GoodsItem {
        private int id;
        private String describes;
        private String name;
        private String defaultImagekey;
        private String defaultImageUrl;
        private int existDetail;
        private List<GoodsSpecification> specifications;
        private String goodDetailUrl;
        private List<GoodDetailItem> goodsDetail;
        private int reviewCnt;
        private int likeReviewCnt;
        private int isLike;
        private int sellerId;
        private int isSupportDistribution;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDefaultImageUrl() {
            return defaultImageUrl;
        }

        public void setDefaultImageUrl(String defaultImageUrl) {
            this.defaultImageUrl = defaultImageUrl;
        }

        public String getDefaultImagekey() {
            return defaultImagekey;
        }

        public void setDefaultImagekey(String defaultImagekey) {
            this.defaultImagekey = defaultImagekey;
        }

        public int getReviewCnt() {
            return reviewCnt;
        }

        public void setReviewCnt(int reviewCnt) {
            this.reviewCnt = reviewCnt;
        }

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public int getIsSupportDistribution() {
            return isSupportDistribution;
        }

        public void setIsSupportDistribution(int isSupportDistribution) {
            this.isSupportDistribution = isSupportDistribution;
        }

        public int getLikeReviewCnt() {
            return likeReviewCnt;
        }

        public void setLikeReviewCnt(int likeReviewCnt) {
            this.likeReviewCnt = likeReviewCnt;
        }

        public int getExistDetail() {
            return existDetail;
        }

        public void setExistDetail(int existDetail) {
            this.existDetail = existDetail;
        }

        public List<GoodsSpecification> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<GoodsSpecification> specifications) {
            this.specifications = specifications;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getGoodDetailUrl() {
            return goodDetailUrl;
        }

        public void setGoodDetailUrl(String goodDetailUrl) {
            this.goodDetailUrl = goodDetailUrl;
        }

        public List<GoodDetailItem> getGoodsDetail() {
            return goodsDetail;
        }

        public void setGoodsDetail(List<GoodDetailItem> goodsDetail) {
            this.goodsDetail = goodsDetail;
        }

        /**
         * Only the value 2 counts as liked; 0, 1 or any other value gives false.
         */
        public boolean isLike() {
            return isLike == 2;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Gives 31 + id, for example 38 for id 7, in line with equals, which also compares id
            // only.
            result = prime * result + id;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            GoodsItem other = (GoodsItem) obj;
            if (id != other.id)
                return false;
            return true;
        }
    }

    /**
     * One goods detail entry. showIndex is stored as given and nothing in this class orders
     * entries by it.
     */
    static class GoodDetailItem {
        private String imageUrl;
        private String imageKey;
        private String describes;
        private int showIndex;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public int getShowIndex() {
            return showIndex;
        }

        public void setShowIndex(int showIndex) {
            this.showIndex = showIndex;
        }

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }
    }

    static class GoodsSpecification {
        private int id;
        private int price;
        private String sku;
        private int storeCount;//当前库存数量

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getStoreCount() {
            return storeCount;
        }

        public void setStoreCount(int storeCount) {
            this.storeCount = storeCount;
        }
    }

    /**
     * Holds int flags for what an applicant must provide, and can be passed between components as
     * a Parcel.
     */
    static class ApplyRule implements Parcelable {
        /**
         * Package-private, so classes in this package can read the fields directly; reading
         * requiredPhone this way gives the stored value, not the getter's constant.
         */
        int requiredName;
        int requiredPhone;
        int requiredIdcard;
        int requiredAge;
        int requiredSex;
        int requiredRomno;

        public int getRequiredName() {
            return requiredName;
        }

        public void setRequiredName(int requiredName) {
            this.requiredName = requiredName;
        }

        // phone is always reported as required, whatever was set
        public int getRequiredPhone() {
            return 1;
        }

        public void setRequiredPhone(int requiredPhone) {
            this.requiredPhone = requiredPhone;
        }

        public int getRequiredIdcard() {
            return requiredIdcard;
        }

        public void setRequiredIdcard(int requiredIdcard) {
            this.requiredIdcard = requiredIdcard;
        }

        public int getRequiredAge() {
            return requiredAge;
        }

        public void setRequiredAge(int requiredAge) {
            this.requiredAge = requiredAge;
        }

        public int getRequiredSex() {
            return requiredSex;
        }

        public void setRequiredSex(int requiredSex) {
            this.requiredSex = requiredSex;
        }

        public int getRequiredRomno() {
            return requiredRomno;
        }

        public void setRequiredRomno(int requiredRomno) {
            this.requiredRomno = requiredRomno;
        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six flags in a fixed order that the Parcel constructor reads back in the same
         * order; reordering either side shifts every later value. The stored requiredPhone is
         * written, not the getter's constant.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requiredName);
            dest.writeInt(requiredPhone);
            dest.writeInt(requiredIdcard);
            dest.writeInt(requiredAge);
            dest.writeInt(requiredSex);
            dest.writeInt(requiredRomno);
        }

        /**
         * The only declared constructor, and it is private, so outside the enclosing class new
         * instances come from CREATOR.
         */
        private ApplyRule(Parcel in) {
            requiredName = in.readInt();
            requiredPhone = in.readInt();
            requiredIdcard = in.readInt();
            requiredAge = in.readInt();
            requiredSex = in.readInt();
            requiredRomno = in.readInt();
        }

        /**
         * Lets Parcel readers rebuild ApplyRule objects and arrays of them; newArray returns an
         * array filled with nulls.
         */
        public static final Parcelable.Creator<ApplyRule> CREATOR = new Creator<ApplyRule>() {
            @Override
            public ApplyRule createFromParcel(Parcel source) {
                return new ApplyRule(source);
            }

            @Override
            public ApplyRule[] newArray(int size) {
                return new ApplyRule[size];
            }
        };
    }
}
