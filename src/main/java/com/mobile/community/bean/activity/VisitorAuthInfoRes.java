/*
 * Holds only an integer id, exposed read-only through getId.
 */
package com.mobile.community.bean.activity;

public class VisitorAuthInfoRes {
    private int id;

    public int getId() {
        return id;
    }
}
