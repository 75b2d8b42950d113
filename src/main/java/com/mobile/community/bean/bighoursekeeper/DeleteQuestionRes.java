/*
 * Empty response type; it declares no fields, so it holds no data.
 */
package com.mobile.community.bean.bighoursekeeper;

public class DeleteQuestionRes {
}
