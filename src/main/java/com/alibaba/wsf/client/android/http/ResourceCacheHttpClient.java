/*
 * Wraps an AliServiceHttpClient and answers synchronous requests whose Content-Type head is in a
 * given list from a Cache, loading misses through the wrapped client. Other synchronous requests
 * and all asynchronous ones go straight through. The cache weighs results with
 * DefaultObjectWeigher against cacheSize and keys them by request.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.cache.Cache;
import com.alibaba.wsf.client.android.cache.DefaultObjectWeigher;
import com.alibaba.wsf.client.android.cache.ICacheLoader;
import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourceCacheHttpClient implements IAliServiceClient {

	private AliServiceHttpClient aliServiceClient;
	private Loader loader = new Loader();
	private Cache<LoaderParam, Object> cache;
	private List<String> contentTypes;

	public ResourceCacheHttpClient(AliServiceHttpClient aliServiceClient,
			int cacheSize, String... contentTypes) {

		this.aliServiceClient = aliServiceClient;
		this.cache = new Cache<LoaderParam, Object>(loader,
				new DefaultObjectWeigher(cacheSize));
		// Passing an explicit null array leaves the list empty, so no request is cached.
		this.contentTypes = contentTypes != null ? Arrays.asList(contentTypes)
				: Collections.<String> emptyList();

	}

	private class Loader implements ICacheLoader {

		@SuppressWarnings("unchecked")
		@Override
		public <K, V> V get(K key) {
			LoaderParam loadparam = (LoaderParam) key;
			// Cache does not store a null result, so such a request is sent again on each call.
			return (V) aliServiceClient.syncRequest(loadparam.httpRequest,
					(Class) loadparam.resultClass);
		}

	}

	/**
	 * This is the cache key for one request. Equality uses only httpRequest, so the same request
	 * with a different resultClass returns whatever the first load produced.
	 */
	private static class LoaderParam {
		HttpRequest httpRequest;
		Class resultClass;

		public LoaderParam(HttpRequest httpRequest, Class resultClass) {
			super();
			this.httpRequest = httpRequest;
			this.resultClass = resultClass;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((httpRequest == null) ? 0 : httpRequest.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			LoaderParam other = (LoaderParam) obj;
			if (httpRequest == null) {
				if (other.httpRequest != null)
					return false;
			} else if (!httpRequest.equals(other.httpRequest))
				return false;
			return true;
		}

	}

	@Override
	public <R> IControler asyncRequest(IRequest request, ICallBack<R> callback) {
		return aliServiceClient.asyncRequest(request, callback);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <R> R syncRequest(IRequest request, Class<R> resultClass) {
		HttpRequest httprequest = (HttpRequest) request;
		String type = httprequest.getHead("Content-Type");
		// GET builders cannot set a body, so their requests carry a Content-Type only if head()
		// set one; without it they bypass the cache unless the list holds null.
		if (contentTypes.contains(type)) {
			return (R) cache.get(new LoaderParam(httprequest, resultClass));
		} else {
			return aliServiceClient.syncRequest(httprequest, resultClass);
		}
	}

}
