/*
 * Decodes a response body stream into a Bitmap with BitmapFactory and closes the body whether
 * decoding returns or throws; undecodable data yields null.
 */
package com.jalvono.http.converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ImgResponseBodyConverter implements Converter<ResponseBody, Bitmap> {


  @Override
  public Bitmap convert(ResponseBody value) throws IOException {
    try {
      return BitmapFactory.decodeStream(value.byteStream());
    } finally {
      value.close();
    }
  }
}
