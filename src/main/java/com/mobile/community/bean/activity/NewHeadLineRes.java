/*
 * Models a response whose infos list holds items that each pair a cmd part and a msg part. The cmd
 * part describes how to open something: an int open type, an H5 URL, a command and its params. The
 * msg part carries a title, content, a long creation time and three icon fields. Only getters
 * exist, so every level is filled from outside the class and may be null when its key is absent.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class NewHeadLineRes {
    /**
     * Null, not empty, when the response carries no infos, so check before iterating.
     */
    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }


    public static class InfosBean {
        private NewHeadLineRes.InfosBean.CmdBean cmd;
        private NewHeadLineRes.InfosBean.MsgBean msg;

        public NewHeadLineRes.InfosBean.CmdBean getCmd() {
            return cmd;
        }

        public NewHeadLineRes.InfosBean.MsgBean getMsg() {
            return msg;
        }


        /**
         * Has the same four fields as NewsCmd but is a separate nested type, so the two are not
         * interchangeable without copying.
         */
        public static class CmdBean {
            private int openType;
            private String h5Url;
            private String command;
            private String params;

            public int getOpenType() {
                return openType;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getCommand() {
                return command;
            }

            public String getParams() {
                return params;
            }
        }

        public static class MsgBean {
            private String title;
            private String content;
            private long createTime;
            private int iconType;
            private String iconUrl;
            /**
             * iconType, iconUrl and iconId are independent fields; nothing here chooses between
             * them.
             */
            private int iconId;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getIconType() {
                return iconType;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getIconId() {
                return iconId;
            }
        }
    }
}
