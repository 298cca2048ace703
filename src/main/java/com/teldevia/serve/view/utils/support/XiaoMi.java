/*
 * Declares an empty public class that adds no fields or methods.
 */
package com.teldevia.serve.view.utils.support;

public class XiaoMi {//小米
}
