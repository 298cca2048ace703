/*
 * Item entrance animation for BaseQuickAdapter that fades a view in while scaling it up from a
 * tenth of its size.
 */
package com.teldevia.serve.erp.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

public class ScaleAlphaAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        // Scale runs from 0.1 to 1.1 and back to 1.0, overshooting by 10% before settling; both
        // axes share these values so the view keeps its proportions.
        ObjectAnimator holderScaleX = ObjectAnimator.ofFloat(view, "scaleX", .1f, 1.1f, 1f);
        ObjectAnimator holderScaleY = ObjectAnimator.ofFloat(view, "scaleY", .1f, 1.1f, 1f);
        ObjectAnimator holderAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ObjectAnimator[] arr = new ObjectAnimator[]{holderAlpha,holderScaleX, holderScaleY};
        return arr;
    }
}
