/*
 * Request type that holds only the remote method name for liking a topic review.
 */
package com.mobile.community.request;

public class DynamicPraiseRequest extends Base9AppsRequest<ResultType> {

	public static final String DYNAMIC_PRAISE = "Linli.TopicRevService.likeTopicReview";

}
