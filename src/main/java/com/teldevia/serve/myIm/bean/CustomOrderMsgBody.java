/*
 * Plain holder for the order card's fields, all strings and all null until set. No value here is
 * parsed, checked or computed, so values come out exactly as they were stored.
 */
package com.teldevia.serve.myIm.bean;

/**
 * Car-dispatch order card, type code "6".
 */
public class CustomOrderMsgBody extends MsgBody {
    private String title;
    private String modelName;
    private String carNum;
    private String userName;
    /**
     * Start and end times are kept as text; no date format is enforced here.
     */
    private String startTime;
    private String endTime;
    /**
     * leaseTerm is text as well, and no unit is fixed for it here.
     */
    private String leaseTerm;
    /**
     * Amounts are text too, so any arithmetic on them needs parsing first.
     */
    private String advanceAmount;
    private String orderAmount;
    private String orderNo;
    /**
     * Kept as a String rather than an enum, so deserialising accepts any value without failing on
     * unknown names.
     */
    private String orderMsgTypeEnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public void setLeaseTerm(String leaseTerm) {
        this.leaseTerm = leaseTerm;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMsgTypeEnum() {
        return orderMsgTypeEnum;
    }

    public void setOrderMsgTypeEnum(String orderMsgTypeEnum) {
        this.orderMsgTypeEnum = orderMsgTypeEnum;
    }
}
