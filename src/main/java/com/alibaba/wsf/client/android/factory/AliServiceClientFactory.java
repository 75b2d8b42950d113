/*
 * Builds service clients from a config by protocol name and keeps one shared client per config.
 * createAliServiceClient validates the config, passes its log level to LoggerFactory and picks the
 * client type. getAliServiceClient caches that result in a static map keyed by the config's equals
 * and hashCode.
 */
package com.alibaba.wsf.client.android.factory;

import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.http.AliServiceHttpClient;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.simple.http.AliServiceSimpleClient;
import com.alibaba.wsf.client.android.simple.tcp.TCPAliServiceClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliServiceClientFactory {

	private static Map<IAliServiceClientConfig, IAliServiceClient> clients = new ConcurrentHashMap<IAliServiceClientConfig, IAliServiceClient>();

	public static IAliServiceClient createAliServiceClient(
			IAliServiceClientConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("Conifg could not be null!");
		}
		String protocol = config.getProtocol();
		if (protocol == null) {
			throw new IllegalArgumentException(
					"protocol defined in conifg could not be null!");
		}
		LoggerFactory.setDefaultLoglevel(config.getLogLevel());
		// Protocol names match case-insensitively, so "HTTP" selects the HTTP client; any other
		// name throws UnsupportedOperationException.
		if (protocol.equalsIgnoreCase("simple")) {
			return new AliServiceSimpleClient(config);
		} else if (protocol.equalsIgnoreCase("http")) {
			return new AliServiceHttpClient(config);
		} else if (protocol.equalsIgnoreCase("simpletcp")) {
			return new TCPAliServiceClient(config);
		} else {
			throw new UnsupportedOperationException(
					"Get ali service client failed . Protocol " + protocol
							+ " is not support yet!");
		}
	}

	public static IAliServiceClient getAliServiceClient(
			IAliServiceClientConfig config) {
		IAliServiceClient client = clients.get(config);
		if (client == null) {
			// The second lookup under the class lock keeps two racing callers from building two
			// clients for one config. A null config fails at the ConcurrentHashMap lookup with a
			// NullPointerException before validation is reached.
			synchronized (AliServiceClientFactory.class) {
				client = clients.get(config);
				if (client == null) {
					// The log level is set only when a client is built, so a cache hit leaves it
					// unchanged.
					client = createAliServiceClient(config);
					clients.put(config, client);
				}
			}
		}
		return client;
	}

}
