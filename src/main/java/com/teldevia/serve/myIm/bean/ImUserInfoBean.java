/*
 * Holds one user's head picture string, set only by the constructor.
 */
package com.teldevia.serve.myIm.bean;

public class ImUserInfoBean {
    public String headPic;

    public ImUserInfoBean(String headPic) {
        this.headPic = headPic;
    }
}
