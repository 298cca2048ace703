/*
 * Event object carrying the order number of a successful payment.
 */
package com.teldevia.serve.view.event;

public class PaySucessEvent {

    public String orderNo;

    public PaySucessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
