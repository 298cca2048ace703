/*
 * Mutable expand and collapse settings: the duration starts at 300, and two parent-scrolling flags
 * default to false.
 */
package com.teldevia.serve.view.expandlayout;

public class Settings {

    static final int EXPAND_DURATION = 300;
    /**
     * 设置动画的执行时间
     */
    int expandDuration = EXPAND_DURATION;

    /**
     * 存在上下拉刷新控件的时候，设置是否与父类一起滑动
     * true表示可以
     * false表示不可以
     */
    boolean expandScrollTogether;
    /**
     * 展开或关闭的时候是否需要滑动上下拉刷新控件
     */
    boolean expandWithParentScroll;
}
