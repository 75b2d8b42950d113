/*
 * Lets an object supply its own JSON text through one method.
 */
package com.mobile.community.common.sign.json;

public abstract interface JSONString
{
  public abstract String toJSONString();
}
