package com.alibaba.wsf.common;

/**
 * Encryptor a client config may carry. The config only holds it; no code here calls it.
 */
public interface IEncryptor {
}
