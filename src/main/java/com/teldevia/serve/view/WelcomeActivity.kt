/*
 * Runs the full-screen intro pager: a ViewPager fed by WelcomeAdapter, a row of indicator dots
 * built once from the adapter's page count, and a page listener that keeps one dot selected and
 * shows the enter text on one page. Tapping the last page opens login and finishes this activity.
 */
package com.teldevia.serve.view

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.teldevia.serve.R
import com.teldevia.serve.view.adapter.WelcomeAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils

class WelcomeActivity : BaseActivity() {

    override fun initViews() {
        getWindow() .addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN )
        this.hideToolBar()
        findViewById< ViewPager >( R.id.welcome_contair ).adapter = WelcomeAdapter( object : WelcomeAdapter.OnItemClickListener {

            // The adapter passes count with each click; only a tap on the final page (position
            // count - 1) leaves, and taps on earlier pages are ignored.
            override fun onItemClick(position: Int , count : Int ) {
                if( position == count -1  ) {
                    BUtils.startToLoginActivity(mContext)
                    finish()
                }
            }

        } , mContext )

        // The same pixel size is used for each dot's width, its height and the gap between dots.
        val dotWidH = getResources().getDimensionPixelSize(com.teldevia.serve.R.dimen.size_10)
        // one indicator dot per page, the first one selected
        findViewById< ViewPager >( R.id.welcome_contair ).adapter!!.run {
            for( index in 0 until( count ) ) {
                val viewChild = View( mContext )
                viewChild.setBackgroundResource(com.teldevia.serve.R.drawable.selector_dot_point_bg)
                val params = LinearLayout.LayoutParams( dotWidH , dotWidH )
                // Only dots after the first get a left margin, so the row has no leading gap; with
                // 4 pages that is 4 dots and 3 gaps.
                if( index > 0 ) {
                    params.leftMargin = dotWidH
                } else {
                    viewChild.isSelected = true
                }
                findViewById< LinearLayout >( R.id.dotPointContair ).addView( viewChild , params )
            }
        }

        findViewById< ViewPager >( R.id.welcome_contair ).addOnPageChangeListener( object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled( p0: Int , p1: Float , p2: Int ) {
            }

            override fun onPageSelected( position: Int ) {
                // The enter text is shown only on the page at index 3 and hidden on every other
                // page.
                if( position == 3 ) {
                    findViewById< TextView >( R.id.enterHouseTxt ).visibility = View.VISIBLE
                } else {
                    findViewById< TextView >( R.id.enterHouseTxt ).visibility = View.GONE
                }
                // Dot i belongs to page i because the dots were added in page order, so exactly
                // the dot matching the selected page is marked.
                for( indexSub in 0 until( findViewById< LinearLayout >( R.id.dotPointContair ).childCount ) ) {
                    findViewById< LinearLayout >( R.id.dotPointContair ).getChildAt( indexSub ).isSelected = position == indexSub
                }
            }

        } )

    }

    override fun getContentResId(): Int {
        return R.layout.activity_welcome
    }

    override fun isFullScreen(): Boolean {
        return true
    }

}
