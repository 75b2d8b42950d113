/*
 * Wrapper that nests one CommentStatustucs object under an infos field.
 */
package com.mobile.community.bean;

public class CommentInfosStatustucs {
    private CommentStatustucs infos;

    public CommentStatustucs getInfos() {
        return infos;
    }

    public void setInfos(CommentStatustucs infos) {
        this.infos = infos;
    }
}
