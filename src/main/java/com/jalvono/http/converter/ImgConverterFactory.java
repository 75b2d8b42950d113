/*
 * Retrofit factory that decodes any response into a Bitmap and offers no request-body conversion.
 */
package com.jalvono.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ImgConverterFactory extends Converter.Factory {

  public static ImgConverterFactory create() {
    return new ImgConverterFactory();
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // The type is not checked, so every response type requested gets the Bitmap converter.
    return new ImgResponseBodyConverter();
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Null tells Retrofit this factory cannot convert request bodies, so Retrofit tries the next
    // factory.
    return null;
  }
}
