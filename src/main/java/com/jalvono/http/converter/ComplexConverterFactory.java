/*
 * Picks a Retrofit converter for each service method. A ResponseConverter or RequestConverter
 * annotation names a Converter.Factory class, its static create() is called reflectively, and body
 * conversion is handed to the factory it returns. With no annotation, or when that reflective call
 * fails, conversion goes to the factory wrapped at creation. For example, a method annotated with
 * ResponseConverter(ImgConverterFactory.class) gets an ImgResponseBodyConverter, and unannotated
 * methods use the wrapped factory.
 */
package com.jalvono.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ComplexConverterFactory extends Converter.Factory {

  /**
   * Fallback factory; create rejects null, so every instance holds one.
   */
  private Converter.Factory mFactory;

  /**
   * Only way to build an instance, since the constructor is private; a null argument throws at
   * once rather than when a converter is first requested.
   */
  public static ComplexConverterFactory create(Converter.Factory factory) {
    if (factory == null) {
      throw new NullPointerException("parameter is null");
    }
    return new ComplexConverterFactory(factory);
  }

  private ComplexConverterFactory(Converter.Factory factory) {
    this.mFactory = factory;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // Only the first ResponseConverter among the method annotations counts; later ones are
    // ignored.
    Class c = null;
    for (Annotation annotation : annotations) {
      if (annotation instanceof ResponseConverter) {
        c = ((ResponseConverter) annotation).value();
        break;
      }
    }
    Converter.Factory factory = null;
    if (c != null) {
      try {
        // getMethod finds only public methods, and invoke with a null target works only for a
        // static create() taking no arguments; a missing or failing create() is printed and leaves
        // factory null.
        Method m = c.getMethod("create");
        factory = (Converter.Factory) m.invoke(null);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
    // A null returned by create() also lands here, so the wrapped factory is used instead.
    if (factory == null && mFactory != null) {
      factory = mFactory;
    }
    if (factory != null) {
      return factory.responseBodyConverter(type, annotations, retrofit);
    }
    return super.responseBodyConverter(type, annotations, retrofit);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    Class c = null;
    // RequestConverter is looked up in the method annotations, not the parameter annotations.
    for (Annotation annotation : methodAnnotations) {
      if (annotation instanceof RequestConverter) {
        c = ((RequestConverter) annotation).value();
        break;
      }
    }
    Converter.Factory factory = null;
    if (c != null) {
      try {
        Method m = c.getMethod("create");
        factory = (Converter.Factory) m.invoke(null);
        // The annotated factory's result is returned as is, so a null converter from it does not
        // fall through to the wrapped factory.
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations,
            retrofit);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
    if (factory == null && mFactory != null) {
      factory = mFactory;
    }

    if (factory != null) {
      return factory
          .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
    return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
  }
}
