package com.mobile.community.bean;

import java.util.ArrayList;

/**
 * Holds a title, time, count and a list of TalentDetailReportImageUrls, and derives a plain list
 * of their image addresses on demand.
 */
public class PhotoInfo {
    private ArrayList<TalentDetailReportImageUrls> imageUrls;
    private String title;
    private String time;
    private int count;
    private ArrayList<String> imagePicUrls;

    public ArrayList<TalentDetailReportImageUrls> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<TalentDetailReportImageUrls> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Builds a fresh list on every call from imageUrls, keeping their order: two entries give a
     * two-item list, and an empty list gives an empty one. imageUrls must be set first, since the
     * loop iterates it directly and a null list throws NullPointerException.
     */
    public ArrayList<String> getImagePicUrls() {
        imagePicUrls = new ArrayList<>();
        for (TalentDetailReportImageUrls imageUrl : imageUrls) {
            imagePicUrls.add(imageUrl.getImageUrl());
        }
        return imagePicUrls;
    }
}
