/*
 * Holds the detail of one repair report: the reporter's text, images, contact, room and raw state,
 * plus an ordered list of StepDetail progress entries. StepDetail pairs each step's data with
 * display flags (divider, appraise, gray line, second) that have their own starting values. Those
 * flags are left out of its toString. Turning the numeric service states 1 to 4 into fixed Chinese
 * labels happens only in StepDetail.getServiceStutas; the outer class exposes just the raw int.
 */
package com.mobile.community.bean.report;

import java.util.List;

/**
 * 类描述：建议保修上报详情
 */

public class ReportForRepairsDetailInfo {
    private String content;
    private int site;
    private String uid;
    private List<String> imgs;
    private String styleID;
    private long receptionDate;
    private int businessID;
    private String type;
    private String orderUserPhone;
    private String orderUserName;
    /**
     * This is the raw state code. The outer class has no label method, and the 1 to 4 mapping is
     * applied per step in StepDetail.getServiceStutas.
     */
    private int serviceState;
    private String customerRoomName;
    /**
     * Entries stay in the order they were stored, since nothing here sorts them. The list is null
     * when never set.
     */
    private List<StepDetail> steps;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String styleID) {
        this.styleID = styleID;
    }

    public long getReceptionDate() {
        return receptionDate;
    }

    public void setReceptionDate(long receptionDate) {
        this.receptionDate = receptionDate;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderUserPhone() {
        return orderUserPhone;
    }

    public void setOrderUserPhone(String orderUserPhone) {
        this.orderUserPhone = orderUserPhone;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public String getCustomerRoomName() {
        return customerRoomName;
    }

    public void setCustomerRoomName(String customerRoomName) {
        this.customerRoomName = customerRoomName;
    }

    public List<StepDetail> getSteps() {
        return steps;
    }

    public void setSteps(List<StepDetail> steps) {
        this.steps = steps;
    }

    /**
     * Prints every report field, and prints the steps through each StepDetail.toString.
     * serviceState is printed between single quotes, like the string fields.
     */
    @Override
    public String toString() {
        return "ReportForRepairsDetailInfo{" +
                "content='" + content + '\'' +
                ", site=" + site +
                ", uid='" + uid + '\'' +
                ", imgs=" + imgs +
                ", styleID='" + styleID + '\'' +
                ", receptionDate=" + receptionDate +
                ", businessID=" + businessID +
                ", type='" + type + '\'' +
                ", orderUserPhone='" + orderUserPhone + '\'' +
                ", orderUserName='" + orderUserName + '\'' +
                ", serviceState='" + serviceState + '\'' +
                ", customerRoomName='" + customerRoomName + '\'' +
                ", steps=" + steps +
                '}';
    }

    /**
     * Because this is a static nested class, a step needs no enclosing report instance and can be
     * created on its own.
     */
    public static class StepDetail {

        private String content;
        private String phone;
        private long time;
        private String name;
        private int serviceState;
        private int currentGroup;

        public int getCurrentGroup() {
            return currentGroup;
        }

        public void setCurrentGroup(int currentGroup) {
            this.currentGroup = currentGroup;
        }


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getServiceState() {
            return serviceState;
        }

        public void setServiceState(int serviceState) {
            this.serviceState = serviceState;
        }

        /**
         * Returns the label for serviceState: 1 gives 待处理, 2 gives 处理中, 3 gives 已完成, and 4 gives
         * 已评价. Any other value falls to default and returns an empty string, never null; this
         * includes 0, the value of a field that was never set. For example, a step with
         * serviceState 3 shows 已完成, and one with 5 shows an empty string.
         */
        public String getServiceStutas() {

            String serviceStateStr = "";
            switch (serviceState) {
                case 1:
                    serviceStateStr = "待处理";
                    break;
                case 2:
                    serviceStateStr = "处理中";
                    break;
                case 3:
                    serviceStateStr = "已完成";
                    break;
                case 4:
                    serviceStateStr = "已评价";
                    break;
                default:
                    break;
            }
            return serviceStateStr;
        }


        /**
         * Being static, this holds one value shared by every StepDetail. Setting it through any
         * step changes what all the others see, and it starts at 0.
         */
        public static int currentServiceState;
        /**
         * Starts true, so a caller must call setDisplayDivider(false) to clear it.
         */
        private boolean displayDivider = true;
        /**
         * Starts false. Its accessors are isSecond and setSecond.
         */
        private boolean isSecond;
        /**
         * Starts false and stays false until setDisplayAppraise(true) is called.
         */
        private boolean displayAppraise = false;
        /**
         * Starts true. Its accessors are isLineGray and setLineGray.
         */
        private boolean isLineGray = true;


        public boolean isDisplayDivider() {
            return displayDivider;
        }

        public void setDisplayDivider(boolean displayDivider) {
            this.displayDivider = displayDivider;
        }

        public boolean isSecond() {
            return isSecond;
        }

        public void setSecond(boolean second) {
            isSecond = second;
        }

        public boolean isDisplayAppraise() {
            return displayAppraise;
        }

        public void setDisplayAppraise(boolean displayAppraise) {
            this.displayAppraise = displayAppraise;
        }

        public boolean isLineGray() {
            return isLineGray;
        }

        public void setLineGray(boolean lineGray) {
            isLineGray = lineGray;
        }

        /**
         * Prints only the five data fields; currentGroup and the display flags are left out.
         */
        @Override
        public String toString() {
            return "StepDetail{" +
                    "content='" + content + '\'' +
                    ", phone='" + phone + '\'' +
                    ", time=" + time +
                    ", name='" + name + '\'' +
                    ", serviceState=" + serviceState +
                    '}';
        }
    }

}
