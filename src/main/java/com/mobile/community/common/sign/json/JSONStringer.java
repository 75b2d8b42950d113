/*
 * Collects JSON written through the inherited JSONWriter into an in-memory StringWriter.
 */
package com.mobile.community.common.sign.json;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter
{
  public JSONStringer()
  {
    super(new StringWriter());
  }

  public String toString()
  {
    // Text is returned only when the inherited mode is 'd'; any other mode gives null.
    return this.mode == 'd' ? this.writer.toString() : null;
  }
}
