// Stand-in for China UMS unified pay's UnifyPayListener: the outcome of a payment.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
