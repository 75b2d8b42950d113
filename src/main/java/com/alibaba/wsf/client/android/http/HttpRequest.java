/*
 * Holds the method, path, query, heads, body and control settings taken from HttpRequestBuilder at
 * build time, and AliServiceHttpClient reads them when encoding. Equality and hash cover method,
 * path, query, heads and body, but not controleable or controleTag. This matters because
 * ResourceCacheHttpClient uses requests as cache keys, so two requests that differ only in tag hit
 * the same entry.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class HttpRequest implements IRequest {

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The body counts through its own hashCode and equals, and only its reference is kept. A
		// body whose equals depends on its state can therefore change this request's hash after
		// the request is used as a key.
		result = prime * result + ((body == null) ? 0 : body.hashCode());
		result = prime * result + ((heads == null) ? 0 : heads.hashCode());
		result = prime * result + ((method == null) ? 0 : method.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((query == null) ? 0 : query.hashCode());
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
		HttpRequest other = (HttpRequest) obj;
		if (body == null) {
			if (other.body != null)
				return false;
		} else if (!body.equals(other.body))
			return false;
		if (heads == null) {
			if (other.heads != null)
				return false;
		} else if (!heads.equals(other.heads))
			return false;
		if (method == null) {
			if (other.method != null)
				return false;
		} else if (!method.equals(other.method))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (query == null) {
			if (other.query != null)
				return false;
		} else if (!query.equals(other.query))
			return false;
		return true;
	}

	private final String path;
	private final String method;
	private final String query;
	private final Object body;
	/**
	 * A copy of the builder's map. Later head() or body() calls on that builder do not change this
	 * request or its hash.
	 */
	private final Map<String, String> heads;
	/**
	 * The initializer is always overwritten by the builder's flag, which is false unless
	 * controleable(true) was called.
	 */
	private boolean controleable = true;
	private final String controleTag;

	HttpRequest(HttpRequestBuilder builder) {
		this.method = builder.method;
		this.path = builder.path;
		this.query = builder.query;
		this.heads = builder.heads == null ? null : new LinkedHashMap<String, String>(builder.heads);
		this.body = builder.body;
		this.controleable = builder.controleable;
		this.controleTag = builder.controleTag;
	}

	public Object getBody() {
		return body;
	}

	@Override
	public String getControleTag() {
		return controleTag;
	}

	public String getHead(String headName) {
		// Returns null for an absent head. Keys match with exact case, so "content-type" does not
		// find "Content-Type".
		return heads.get(headName);
	}

	public Map<String, String> getHeads() {
		// Read-only view of this request's map.
		return Collections.unmodifiableMap(heads);
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public String getQuery() {
		return query;
	}

	@Override
	public boolean isControleable() {
		return controleable;
	}

}
