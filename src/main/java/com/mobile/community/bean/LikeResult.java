/*
 * Response carrying the outcome of a like or unlike action.
 */
package com.mobile.community.bean;

public class LikeResult
{
    
    /**
     * infos：点赞结果
     */
    Like infos;

    public Like getInfos() {
        return infos;
    }

    public void setInfos(Like infos) {
        this.infos = infos;
    }
    
    /**
     * Like is a non-static inner class, so creating one directly requires an enclosing LikeResult
     * instance.
     */
    public class Like{

        /**
         * 点赞：点赞(1) 取消点赞（0）
         */
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    
    
   
}
