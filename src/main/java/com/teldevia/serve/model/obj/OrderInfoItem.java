/*
 * Two public string fields, null until assigned, with no constructor or accessors.
 */
package com.teldevia.serve.model.obj;

/**
 * One label/value row of the order summary list.
 */
public class OrderInfoItem {
    public String name;
    public String value;
}
