/*
 * Streams JSON straight to the Writer through chained calls and checks each call against a state
 * machine, so misplaced keys, values or closers throw IllegalStateException, as do wrapped
 * IOExceptions. A stack of up to 200 entries records the open containers ('k' for an object, 'a'
 * for an array), and mode follows its top. Example:
 * object().key("a").value(1).key("b").array().value(true).endArray().endObject() writes
 * {"a":1,"b":[true]}.
 */
package com.jalvono.utils.sign.json;

import java.io.IOException;
import java.io.Writer;

/**
 * 以链式调用写出 JSON 文本。mode: 'i' 初始, 'o' 对象中待写键, 'k' 已写键待写值, 'a' 数组中, 'd' 完成
 */
public class JSONWriter {
    private static final int MAXDEPTH = 200;
    /**
     * Whether the next item needs a leading comma; set after any value or closer, and cleared
     * right after an opening bracket or a key.
     */
    private boolean comma;
    /**
     * As the code runs: 'k' waits for a key, 'o' waits for the value of the key just written, 'a'
     * is inside an array, 'i' is before anything, and 'd' is after the root closes.
     */
    protected char mode;
    private final char[] stack = new char[MAXDEPTH];
    private int top;
    protected Writer writer;

    public JSONWriter(Writer w) {
        this.comma = false;
        this.mode = 'i';
        this.top = 0;
        this.writer = w;
    }

    private JSONWriter append(String s) {
        if (s == null) {
            throw new IllegalArgumentException("Null pointer");
        }
        if (this.mode == 'o' || this.mode == 'a') {
            try {
                // Commas before values are written only in arrays; inside objects, key() writes
                // the comma.
                if (this.comma && this.mode == 'a') {
                    this.writer.write(',');
                }
                this.writer.write(s);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // A value in an object completes its pair, so the next call must be a key.
            if (this.mode == 'o') {
                this.mode = 'k';
            }
            this.comma = true;
            return this;
        }
        throw new IllegalStateException("Value out of sequence.");
    }

    public JSONWriter array() {
        if (this.mode == 'i' || this.mode == 'o' || this.mode == 'a') {
            // Pushing first lets append accept a root array, since it rejects 'i', and keeps an
            // array that is an object's value from switching mode to 'k'.
            this.push('a');
            this.append("[");
            this.comma = false;
            return this;
        }
        throw new IllegalStateException("Misplaced array.");
    }

    private JSONWriter end(char m, char c) {
        if (this.mode != m) {
            throw new IllegalStateException(m == 'o' ? "Misplaced endObject." : "Misplaced endArray.");
        }
        this.pop(m);
        try {
            this.writer.write(c);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        this.comma = true;
        return this;
    }

    public JSONWriter endArray() {
        return this.end('a', ']');
    }

    public JSONWriter endObject() {
        // An open object sits at 'k', so a key still waiting for its value makes endObject throw.
        return this.end('k', '}');
    }

    public JSONWriter key(String s) {
        if (s == null) {
            throw new IllegalArgumentException("Null key.");
        }
        if (this.mode == 'k') {
            try {
                if (this.comma) {
                    this.writer.write(',');
                }
                this.writer.write(quote(s));
                this.writer.write(':');
                this.comma = false;
                this.mode = 'o';
                return this;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("Misplaced key.");
    }

    public JSONWriter object() {
        // The root object is never pushed as 'o'; mode moves to 'o' only so that the append below
        // accepts it.
        if (this.mode == 'i') {
            this.mode = 'o';
        }
        if (this.mode == 'o' || this.mode == 'a') {
            this.append("{");
            // Append runs first because it rejects 'k'; the push then leaves the new object
            // waiting for its first key.
            this.push('k');
            this.comma = false;
            return this;
        }
        throw new IllegalStateException("Misplaced object.");
    }

    private void pop(char c) {
        if (this.top <= 0 || this.stack[this.top - 1] != c) {
            throw new IllegalStateException("Nesting error.");
        }
        this.top -= 1;
        // Closing the root container gives 'd', after which every further call throws.
        this.mode = this.top == 0 ? 'd' : this.stack[this.top - 1];
    }

    private void push(char c) {
        if (this.top >= MAXDEPTH) {
            throw new IllegalStateException("Nesting too deep.");
        }
        this.stack[this.top] = c;
        this.mode = c;
        this.top += 1;
    }

    public JSONWriter value(boolean b) {
        return this.append(b ? "true" : "false");
    }

    public JSONWriter value(double d) {
        return this.append(Double.toString(d));
    }

    public JSONWriter value(long l) {
        return this.append(Long.toString(l));
    }

    public JSONWriter value(Object o) {
        if (o == null) {
            return this.append("null");
        }
        if (o instanceof JSONString) {
            return this.append(((JSONString) o).toJSONString());
        }
        if (o instanceof Number || o instanceof Boolean) {
            return this.append(o.toString());
        }
        return this.append(quote(o.toString()));
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < ' ') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
