package com.alibaba.wsf.client.android;

/**
 * Makes the secret key sent when asking the server for a challenge code.
 */
public interface ISecretKeyGennerator {

	String gennerate();
}
