/*
 * Request type that holds only the remote method name for sending a topic review.
 */
package com.mobile.community.request;

public class CommentRequest extends Base9AppsRequest<ResultType> {


    public static final String COMMENT = "Linli.TopicRevService.sendTopicReview";

}
