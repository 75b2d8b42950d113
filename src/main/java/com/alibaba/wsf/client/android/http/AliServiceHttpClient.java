/*
 * Sends requests over HTTP with OkHttp through three steps it overrides from
 * AbstractAliServiceClient. encode turns an HttpRequest into an OkHttp request, doRequest runs it
 * synchronously, and decode reads the session header and unmarshals the body. The session value is
 * the shared state: decode stores or clears it in a PropertyHolder under the config's temp work
 * path, and encode sends whatever is stored.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AliServiceHttpClient extends
		AbstractAliServiceClient<Request, Response> {

	private static final String SESSION_KEY = "sessionId";
	private OkHttpClient httpClient;
	private ISessionStateListener sessionStateListener;
	private PropertyHolder sessionHolder;

	public AliServiceHttpClient(IAliServiceClientConfig config) {
		super(config);
		init();
	}

	private void init() {
		this.httpClient = new OkHttpClient();
		String tempWorkPath = config.getTempWorkPath();
		this.sessionHolder = new PropertyHolder(tempWorkPath + "/session",
				"session.http");
		// A config without a listener falls back to ISessionStateListener.LAZY_LISTENER, so decode
		// can call the listener without a null check.
		this.sessionStateListener = config.getSessionStateListener() == null ? ISessionStateListener.LAZY_LISTENER
				: config.getSessionStateListener();
	}

	private boolean sessionIsInvalid(int code, String sessionSt) {
		// A reply without the sessionId header also counts as invalid; for example, a 200 reply
		// missing it clears the stored session and fires onSessionInvalid.
		return (sessionSt == null || code==401);
	}

	@Override
	protected <R> R decode(Response response, Class<R> responseClass,
			IMarshaller marshaller) {
		try {
			// The session is updated before the body is read, so it changes even when reading or
			// unmarshalling fails afterwards.
			String sessionSt = response.header(SESSION_KEY);
			if (sessionIsInvalid(response.code(), sessionSt)) {
				sessionHolder.clear();
				sessionStateListener.onSessionInvalid();
			} else {
				boolean isnew = sessionHolder.save(sessionSt);
				if (isnew) {
					sessionStateListener.onSessionEffective();
				}
			}
			byte[] body = response.body().bytes();
			return marshaller.unmarshal(body, responseClass);
		} catch (IOException e) {
			throw new RequestHandleExecption(e);
		} catch (Exception e) {
			throw new RequestHandleExecption(e);
		}
	}

	@Override
	protected Response doRequest(Request request) {
		try {
			Response response = this.httpClient.newCall(request).execute();
			// isSuccessful covers only 2xx codes. Other replies have their body closed so the
			// connection is released, and the code becomes the exception message.
			if (!response.isSuccessful()) {
				System.err.println("error, code: " + response.code());
				response.body().close();
				throw new RequestHandleExecption(String.valueOf(response.code()));
			}
			// The body stays open here so that decode can read it.
			return response;

		} catch (IOException e) {
			throw new RequestHandleExecption(e);
		}

	}

	@Override
	protected Request encode(IRequest request, IMarshaller marshaller) {
		// Only HttpRequest is accepted; any other IRequest fails this cast with
		// ClassCastException.
		HttpRequest httprequest = (HttpRequest) request;
		try {
			Object body = httprequest.getBody();
			RequestBody requestBody = null;
			if (body != null) {
				// The Content-Type head, set by the builder's body method, gives the media type
				// for the marshalled bytes; marshal failures arrive as IOException.
				byte[] b = marshaller.marshal(body);
				requestBody = RequestBody.create(MediaType
						.parse(httprequest.getHead("Content-Type")), b);
			}
			// The URL is the host, a slash, the path, then "?" and the query when the builder set
			// one. The current session value is added as a header once a reply has given one.
			Request.Builder builder = new Request.Builder().url(
					config.getHost() + "/" + httprequest.getPath()
							+ (httprequest.getQuery() == null ? "" : "?" + httprequest.getQuery()));
			if (sessionHolder.get() != null) {
				builder.addHeader(SESSION_KEY, sessionHolder.get());
			}
			return builder.method(httprequest.getMethod(),
					requestBody).build();

		} catch (IOException e) {
			throw new RequestHandleExecption(e);
		}

	}
}
