package com.mobile.community.common.sign.json;

import java.io.Writer;

/**
 * The older app's name for the JSON writer its JSONStringer extends: the same writer as
 * com.jalvono.utils.sign.json.JSONWriter.
 */
public class JSONWriter extends com.jalvono.utils.sign.json.JSONWriter {

    public JSONWriter(Writer w) {
        super(w);
    }
}
