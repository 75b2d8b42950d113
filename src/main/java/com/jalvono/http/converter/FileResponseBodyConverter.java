/*
 * Saves a response body to the file named by the first FilePath annotation among those given at
 * construction, and returns that File. The body is streamed to disk in chunks of up to 4096 bytes.
 * Without a usable path, nothing is written.
 */
package com.jalvono.http.converter;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FileResponseBodyConverter implements Converter<ResponseBody, File> {

  /**
   * Searched on every convert call for the first FilePath.
   */
  private Annotation[] annotations;

  public FileResponseBodyConverter(Annotation[] annotations) {
    this.annotations = annotations;
  }

  @Override
  public File convert(ResponseBody value) throws IOException {
    String filePath = "";
    for (Annotation annotation : annotations) {
      if (annotation instanceof FilePath) {
        filePath = ((FilePath) annotation).value();
        break;
      }
    }
    // With no FilePath annotation or an empty value, the body is closed unread and null is returned.
    if (TextUtils.isEmpty(filePath)) {
      value.close();
      return null;
    }
    return writeResponseBodyToDisk(value, filePath);
  }


  private File writeResponseBodyToDisk(ResponseBody body, String path) throws IOException {
    File file = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      file = new File(path);
      // For example, a 10000-byte body takes at least three reads of up to 4096 bytes each, and
      // each write copies only the count just read.
      byte[] fileReader = new byte[4096];

      inputStream = body.byteStream();
      // FileOutputStream creates or truncates the file; a missing parent directory makes it throw
      // FileNotFoundException, which the catch rethrows.
      outputStream = new FileOutputStream(file);

      while (true) {
        int read = inputStream.read(fileReader);

        if (read == -1) {
          break;
        }
        outputStream.write(fileReader, 0, read);
      }
      outputStream.flush();

    } catch (IOException e) {
      // an I/O failure is passed on to the caller instead of returning a partial file
      throw e;
    } finally {
      // Both streams are closed even after a failure; an error while closing is ignored, so it
      // never replaces the returned file or an exception already thrown.
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException e) {

      }
    }
    return file;
  }
}
