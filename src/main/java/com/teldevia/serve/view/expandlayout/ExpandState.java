package com.teldevia.serve.view.expandlayout;

/**
 * 动画展开闭合状态
 */
class ExpandState {

    /**
     * 默认为不设置
     */
    static final int PRE_INIT = -1;

    /**
     * 关闭状态
     */
    static final int CLOSED = 0;

    /**
     * 展开状态
     */
    static final int EXPANDED = 1;

    /**
     * 正在展开
     */
    static final int EXPANDING = 2;

    /**
     * 正在关闭
     */
    static final int CLOSING = 3;
}
