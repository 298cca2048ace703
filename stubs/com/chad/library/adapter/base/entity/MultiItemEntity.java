// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the row-type contract that
// BaseMultiItemQuickAdapter reads to pick each row's layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
