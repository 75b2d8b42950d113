/*
 * Reply of posting a message; it carries no fields to read.
 */
package com.mobile.community.bean.gridshop;

public class LeaveMessageRes {

}
