/*
 * Holds one int status; unlike BingoBase, it is not Serializable.
 */
package com.mobile.community.bean.bingo;

public class BingoOpenResult {
    private int status;

    public int getStatus() {
        return status;
    }
}
