package com.alibaba.wsf.client.android.task;

/**
 * Decides whether two request tags belong together: a positive result means compareTag is
 * related to cancelTag, so canceling one cancels the other.
 */
public interface IRelationshipJudge {

	int judge(String cancelTag, String compareTag);
}
