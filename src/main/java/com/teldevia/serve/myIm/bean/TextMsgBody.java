package com.teldevia.serve.myIm.bean;

/**
 * Text body, type code "1".
 */
public class TextMsgBody extends MsgBody {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
