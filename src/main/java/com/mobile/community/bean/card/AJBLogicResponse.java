/*
 * Holds a plain response with text contents, two int codes and a message, each read and written
 * through direct getters and setters with no checks or parsing.
 */
package com.mobile.community.bean.card;

public class AJBLogicResponse {
    /**
     * Kept as one raw String. Nothing here parses it into objects.
     */
    private String contents;
    /**
     * Both codes are ints that start at 0, so an unset code cannot be told apart from a returned
     * 0.
     */
    private int third_party_code;
    private int result_code;
    private String result_Msg;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getThird_party_code() {
        return third_party_code;
    }

    public void setThird_party_code(int third_party_code) {
        this.third_party_code = third_party_code;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getResult_Msg() {
        return result_Msg;
    }

    public void setResult_Msg(String result_Msg) {
        this.result_Msg = result_Msg;
    }
}
