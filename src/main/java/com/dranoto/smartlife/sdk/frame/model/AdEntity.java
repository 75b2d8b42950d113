/*
 * Holds one stored ad row and its app-wall download progress. Fields from the cloud are boxed so
 * that a value the cloud left out stays null. The numeric getters turn that null into 0, while
 * isValid checks the nulls directly, so a row can read as 0 everywhere and still be invalid. Text
 * and URL getters return what was stored, null included. The download id, state and progress are
 * primitives that start at 0, and isValid never checks them.
 */
package com.dranoto.smartlife.sdk.frame.model;

/**
 * An ad as the SDK stores it (table _advertise), with the download state of the app wall.
 * Numbers the cloud left out read as 0.
 */
public final class AdEntity {
    /**
     * Boxed so that an id the cloud left out stays null; getId reports it as 0 and isValid treats
     * it as missing.
     */
    private Integer id;
    private String impId;
    private Integer style;
    private String title;
    private String desc;
    private Integer rating;
    private Long startTime;
    private Long endTime;
    private String iconUrl;
    private String screenshotUrl;
    private Integer actionType;
    private String actionUrl;
    private Long size;
    private String ctaText;
    private String ctaIconUrl;
    /**
     * Primitive, so a new entity starts with download id 0, state 0 and progress 0; none of the
     * three takes part in isValid.
     */
    private long downloadId;
    private int state;
    private int progress;

    public int getId() {
        // Unboxes with 0 for null: setId(5) then setId(null) makes this return 0 again.
        return id == null ? 0 : id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public int getStyle() {
        return style == null ? 0 : style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRating() {
        return rating == null ? 0 : rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public long getStartTime() {
        // A missing start time reads as 0 here, so a caller comparing times cannot tell it apart
        // from a real 0 without isValid.
        return startTime == null ? 0 : startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime == null ? 0 : endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public int getActionType() {
        return actionType == null ? 0 : actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public long getSize() {
        return size == null ? 0 : size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getCtaIconUrl() {
        return ctaIconUrl;
    }

    public void setCtaIconUrl(String ctaIconUrl) {
        this.ctaIconUrl = ctaIconUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The columns _advertise requires are all present. */
    public boolean isValid() {
        // Checks only the six required boxed fields, so rating, size and every text or URL field
        // may still be null. For example, an entity with everything set except endTime gives
        // false, even though getEndTime returns 0.
        return id != null && impId != null && style != null && startTime != null && endTime != null
                && actionType != null;
    }
}
