/*
 * Serializable holder of a single int status, read through getStatus.
 */
package com.mobile.community.bean.bingo;

import java.io.Serializable;

public class BingoBase implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

}
