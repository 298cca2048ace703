/*
 * Scrolls the chat list to its newest message whenever the observed view's bottom edge moves up,
 * meaning its layout shrank from below.
 */
package com.teldevia.serve.myIm

import android.view.View

class ChatUiLayoutListener(private val activity: ChatActivity) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,     //当前View
        left: Int,      //当前View的左边界
        top: Int,       //当前View的上边界
        right: Int,     //当前View的右边界
        bottom: Int,     //当前View的下边界
        oldLeft: Int,   //更新前当前View的左边界
        oldTop: Int,    //更新前当前View的上边界
        oldRight: Int,  //更新前当前View的右边界
        oldBottom: Int   //更新前当前View的下边界
    ) {
        if (bottom < oldBottom) {
            activity.mRvChat!!.post(Runnable {
                // Posting defers the scroll until the list has laid out at its new height, and an
                // empty adapter is skipped because position -1 is invalid.
                if (activity.mAdapter!!.itemCount > 0) {
                    activity.mRvChat!!.smoothScrollToPosition(activity.mAdapter!!.itemCount - 1)
                }
            })
        }
    }
}
