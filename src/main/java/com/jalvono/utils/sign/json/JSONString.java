package com.jalvono.utils.sign.json;

/**
 *   转化为json，他的toJSONString返回的内容，不会被再次被字符串化或转义
 */
public
interface JSONString {
    /**
      *   这Stringify将被称为确定如何转换到JSON文本
      * 项。返回的值应该是一个有效的JSON值。
      * 
      *   *无处理处理返回的字符串
      */
    String toJSONString();
}
