/*
 * Runtime method annotation naming the Converter.Factory class that ComplexConverterFactory builds
 * through its public static no-argument create() for response bodies.
 */
package com.jalvono.http.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit2.Converter;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseConverter {

  Class<? extends Converter.Factory> value();

}
