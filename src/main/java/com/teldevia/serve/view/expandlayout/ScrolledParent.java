/*
 * Holds a scrolling parent view group and how many levels its child sits below it.
 */
package com.teldevia.serve.view.expandlayout;

import android.view.ViewGroup;

public class ScrolledParent {

    /**
     * 滑动的头布局的父布局
     */
    ViewGroup scrolledView;
    /**
     * 滑动的孩子和父布局相差的层级
     */
    int childBetweenParentCount;
}
