/*
 * Holds a recommended circle. ctype and the circle id both have setters, while the name and the
 * two logo URLs are read-only.
 */
package com.mobile.community.bean.circle;

public class RecommendCircle {
    /**
     * An int here, while RecommendReq sends ctype as a String, so a value moved between the two
     * must be converted.
     */
    private int ctype;
    private int circleId;
    private String circleName;
    private String logoUrl;
    private String logoDisUrl;

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLogoDisUrl() {
        return logoDisUrl;
    }
}
