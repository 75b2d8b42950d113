package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The concrete subclasses fix the HTTP method. Each built request takes its own copy of the heads map.
 */
public abstract class HttpRequestBuilder {

	String method;
	String path;
	String query;
	boolean controleable;
	String controleTag;
	Map<String, String> heads = new HashMap<String, String>();
	Object body;

	public HttpRequestBuilder(String method) {
		this.method = method;
	}

	/**
	 * This also sets Content-Type, which encoding uses as the media type and the caching client
	 * uses to decide whether to cache.
	 */
	public HttpRequestBuilder body(String type, Object obj) {
		this.body = obj;
		heads.put("Content-Type", type);
		return this;
	}

	/**
	 * Each call creates a new request with a copy of the heads map as it is now.
	 */
	public IRequest build() {
		return new HttpRequest(this);
	}
	
	public HttpRequestBuilder controleTag(String tag){
		this.controleTag = tag;
		return this;
	}

	public HttpRequestBuilder controleable(boolean controleable) {
		this.controleable = controleable;
		return this;
	}

	public HttpRequestBuilder head(String headName, String headValue) {
		heads.put(headName, headValue);
		return this;
	}

	public HttpRequestBuilder path(String path) {
		this.path = path;
		return this;
	}

	public HttpRequestBuilder query(String query) {
		this.query = query;
		return this;
	}
	
	public static class PUTBuilder extends HttpRequestBuilder{

		public PUTBuilder() {
			super("PUT");
		}
		
		
	}
	
	public static class POSTBuilder extends HttpRequestBuilder{

		public POSTBuilder() {
			super("POST");
		}
		
		
	}
	
	public static class GETBuilder extends HttpRequestBuilder{

		public GETBuilder() {
			super("GET");
		}
		
		/**
		 * GET takes no body, so it gets no Content-Type unless head() sets one.
		 */
		@Override
		public HttpRequestBuilder body(String type, Object obj) {
			throw new UnsupportedOperationException("Get method could not set body ");
		}
		
		
		
	}

}
