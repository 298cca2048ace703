/*
 * Four send states, with ordinals 0 to 3 in declared order.
 */
package com.teldevia.serve.myIm.bean;

public enum MsgSendStatus {
    DEFAULT,
    SENDING,
    FAILED,
    SENT;
}
