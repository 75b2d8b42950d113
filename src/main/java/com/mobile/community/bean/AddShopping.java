/*
 * Holds one total count, which the accessor pair stores and returns unchanged.
 */
package com.mobile.community.bean;

public class AddShopping {
    
    int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
