/*
 * Specialises BaseListRes to NewMessageItem entries and adds no members of its own.
 */
package com.mobile.community.bean.bighoursekeeper;

import com.mobile.community.bean.BaseListRes;

public class NewMessageListRes extends BaseListRes<NewMessageItem> {

}
