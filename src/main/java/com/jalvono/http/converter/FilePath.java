/*
 * Runtime field annotation holding the file path that FileResponseBodyConverter writes a body to.
 */
package com.jalvono.http.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件存储地址
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilePath {
  String value();
}
