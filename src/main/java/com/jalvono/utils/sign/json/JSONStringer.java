package com.jalvono.utils.sign.json;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter {
    /**
      *   使一个字符串生成器。用JSONStringer
      * 连锁调用创建JSON文本。通过在线toString方法
      * 是用来显示结果。
      */
    public JSONStringer() {
        super(new StringWriter());
    }
/**
	 *  返回在 JSONStringer 中获取的JSON文本。不执行规则检查，是否方法叫是合适的。但如果当前的环境不是顶层业务，toString返回空.
	 * <p/>
	 * 相应的用JSONStringer的例子是：
	 * <p/>
	 * 
	 * <pre>
	 * myString = new JSONStringer()
	 *    .object()
	 *        .key(&quot;JSON&quot;)
	 *        .value(&quot;Hello, World!&quot;)
	 *    .endObject()
	 *    .toString();
	 * </pre>
	 *
	 * @return 返回字符串 JSON文本。
	 */
    public String toString() {
        // The text is returned only when mode is 'd'. In any other mode this returns null instead
        // of partial text.
        return this.mode == 'd' 
                ? this.writer.toString()
                : null;
    }
}
