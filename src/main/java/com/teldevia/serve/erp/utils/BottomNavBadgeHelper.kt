/*
 * Keeps one shared badge TextView and moves it between the tabs of a BottomNavigationView,
 * reaching the item views through the navigation view's child hierarchy. Tab icons load
 * asynchronously through Glide and replace the menu icons as they arrive.
 */
package com.teldevia.serve.erp.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The unread badge on one tab of the ERP bottom navigation, and the tab icons loaded from URLs.
 */
object BottomNavBadgeHelper {
    /**
     * The badge currently shown; cleared when the host fragment is destroyed.
     */
    var badgeView: TextView? = null

    /**
     * Shows count on the tab at index ("99+" above 99); a count of 0 hides the badge.
     */
    fun showBadge(bottomNav: BottomNavigationView, index: Int, count: Int, context: Context) {
        // Relies on the navigation view's first child holding one item view per tab; any other
        // shape returns without showing a badge.
        val menuView = bottomNav.getChildAt(0) as? ViewGroup ?: return
        val itemView = menuView.getChildAt(index) as? ViewGroup ?: return
        var badge = badgeView
        // Only one badge exists app-wide: the first call, or a call for a different tab, builds a
        // fresh badge on that tab's item view.
        if (badge == null || badge.parent !== itemView) {
            (badge?.parent as? ViewGroup)?.removeView(badge)
            badge = createBadge(context)
            itemView.addView(badge)
            badgeView = badge
        }
        if (count <= 0) {
            badge.visibility = android.view.View.GONE
        } else {
            badge.text = if (count > 99) "99+" else count.toString()
            badge.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Loads each URL into the icon of the tab with the same index; an empty URL keeps the icon.
     */
    fun loadTabIcons(bottomNav: BottomNavigationView, urls: Array<String?>) {
        // Clears the tint so loaded icons keep their own colours instead of taking the navigation
        // view's tint.
        bottomNav.itemIconTintList = null
        for (index in urls.indices) {
            val url = urls[index]
            // Five URLs on a four-tab menu load only indexes 0 to 3.
            if (TextUtils.isEmpty(url) || index >= bottomNav.menu.size()) {
                continue
            }
            Glide.with(bottomNav.context).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Checked again because the menu may have shrunk while the image loaded.
                    if (index < bottomNav.menu.size()) {
                        bottomNav.menu.getItem(index).icon = resource
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    private fun createBadge(context: Context): TextView {
        val density = context.resources.displayMetrics.density
        val badge = TextView(context)
        badge.setTextColor(Color.WHITE)
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badge.gravity = Gravity.CENTER
        // Height and corner radius make a pill 16 dp tall with 8 dp corners, so at density 3 a
        // single digit sits in a 48 px circle and wider text stretches it sideways.
        badge.minWidth = (16 * density).toInt()
        badge.setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        val background = GradientDrawable()
        background.setColor(Color.RED)
        background.cornerRadius = 8 * density
        badge.background = background
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (16 * density).toInt())
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // Anchored at the top centre, then shifted 12 dp right and 4 dp down.
        params.leftMargin = (12 * density).toInt()
        params.topMargin = (4 * density).toInt()
        badge.layoutParams = params
        return badge
    }
}
