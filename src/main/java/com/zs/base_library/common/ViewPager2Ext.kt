/*
 * Sets a FragmentStateAdapter that hands out the given fragment instances by position, and returns
 * the pager for chaining.
 */
package com.zs.base_library.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows the given fragments as the pages of this ViewPager2, hosted by the fragment.
 */
fun ViewPager2.bindFragments(host: Fragment, fragments: List<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(host) {
        override fun getItemCount(): Int = fragments.size

        // The list's own instances are returned, so its order and size decide the pages.
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
    return this
}
