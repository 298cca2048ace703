// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the animators a
// BaseQuickAdapter runs on a row the first time it comes into view (openLoadAnimation).
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
