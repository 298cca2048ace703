/*
 * Eight message kinds, with ordinals TEXT 0 through CUSTOM 7 in declared order.
 */
package com.teldevia.serve.myIm.bean;

public enum MsgType {
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION,
    LINK,
    CUSTOM
}
