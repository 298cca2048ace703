/*
 * Pairs a type string with its MsgBody content; the empty constructor leaves both null.
 */
package com.teldevia.serve.myIm.bean;

public class JMessageBean {
    public String type;
    public MsgBody content;

    public JMessageBean() {
    }

    public JMessageBean(String type, MsgBody content) {
        this.type = type;
        this.content = content;
    }
}
