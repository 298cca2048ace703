/*
 * Watches one RecyclerView's scroll states so that a drag, plus any fling it starts, ends in a
 * snap, and the settled position is reported once through the callback. attach installs the
 * listener and snap picks the nearer item edge and starts a smooth scroll. report runs at once
 * when no snap is needed, or on the idle that ends the snap. The dragged and snapping flags carry
 * that state between scroll-state events, while SyncEnabled is shared by every instance.
 */
package com.teldevia.serve.erp.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list to whole items after the finger lets go (the item more than half out of
 * view gives way to the next one) and reports the first visible item and the edges reached.
 * An edge is reported only while SyncEnabled; reporting clears it until the callback sets it again.
 */
class HorizontalScrollHelper {

    interface ScrollCallback {
        fun onIndexChanged(index: Int)
        fun onLeftEdge()
        fun onRightEdge()
        fun onPositionChanged(position: Int)
    }

    private var callback: ScrollCallback? = null
    private var dragged = false
    private var snapping = false
    /**
     * Starts at NO_POSITION so the first report always fires onIndexChanged; report never stores
     * NO_POSITION.
     */
    private var lastIndex = RecyclerView.NO_POSITION

    fun setCallback(callback: ScrollCallback) {
        this.callback = callback
    }

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> dragged = true
                    // An idle after a drag, or after the fling it began, clears both flags and
                    // then snaps; when snap starts no scroll, report runs now, otherwise it waits
                    // for the idle that ends the snap.
                    RecyclerView.SCROLL_STATE_IDLE -> if (dragged) {
                        dragged = false
                        snapping = false
                        snap(recyclerView)
                        if (!snapping) {
                            report(recyclerView)
                        }
                    } else if (snapping) {
                        snapping = false
                        report(recyclerView)
                    }
                }
            }
        })
    }

    private fun snap(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(first) ?: return
        val left = layoutManager.getDecoratedLeft(firstView)
        val right = layoutManager.getDecoratedRight(firstView)
        // Example with an item 100 px wide: left -30 and right 70 hide 30 px, which is under 50,
        // so dx -30 scrolls back to show it whole; left -70 and right 30 give dx 30, which brings
        // the next item to the start.
        val dx = if (-left < (right - left) / 2) left else right
        // Only a nonzero snap the list can still perform sets snapping; otherwise the idle handler
        // reports at once.
        if (dx != 0 && recyclerView.canScrollHorizontally(if (dx > 0) 1 else -1)) {
            snapping = true
            recyclerView.smoothScrollBy(dx, 0)
        }
    }

    private fun report(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            return
        }
        if (first != lastIndex) {
            lastIndex = first
            callback?.onIndexChanged(first)
        }
        callback?.onPositionChanged(first)
        // named as CarScheduleFragment reads them: the content has moved fully left at the last
        // date (onLeftEdge appends later dates) and fully right at the first (onRightEdge prepends)
        if (SyncEnabled && !recyclerView.canScrollHorizontally(1)) {
            SyncEnabled = false
            callback?.onLeftEdge()
        } else if (SyncEnabled && !recyclerView.canScrollHorizontally(-1)) {
            SyncEnabled = false
            callback?.onRightEdge()
        }
    }

    companion object {
        @JvmStatic
        var SyncEnabled = true
    }
}
