package com.mobile.community.fragment;

/**
 * 首页“我的”标签（YGJ_2_YSH_ME）：个人中心。页面就是 PersonalCenterFragment，以主页标签所用的名字提供。
 */
public class PersonalCenterNewFragment extends PersonalCenterFragment {
}
