/*
 * Wraps one reusable dialog layout that has a title, a content text and two action labels, and
 * fills it through several show methods. Each show method stores the caller's listener, sets
 * texts, colors and visibility, and then calls show(). The init block inflates the layout, sets
 * the window width and wires both action labels to onClick. onClick turns the tapped label into an
 * Action and forwards it to the most recently stored listener. The show methods only set the
 * properties they care about, so on a reused instance anything an earlier call hid, recolored or
 * resized stays that way.
 */
package com.teldevia.serve.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.ScreenUtil

class AlertView(val mContext: Context) : Dialog(mContext, R.style.MyDialogStyle),
        View.OnClickListener {
    private var titleLab: TextView
    private var contentLab: TextView
    private var fouLab: TextView
    private var shiLab: TextView
    private var line: View
    /**
     * Replaced on every show call, and null until the first one; while it is null, onClick
     * forwards nothing.
     */
    private var onActionAlertActionClickListener: OnAlertActionClickListener? = null

    /**
     * ACTION_FOU is reported for the fou label and ACTION_SHI for the shi label.
     */
    enum class Action {
        ACTION_FOU, ACTION_SHI
    }

    /**
     * Taps on any view other than the two action labels are ignored. The dialog stays open after a
     * tap, so a listener that wants it closed has to dismiss it. v is asserted non-null.
     */
    override fun onClick(v: View?) {
        val i = v!!.id
        if (i == R.id.fou) {
            onActionAlertActionClickListener?.onClick(Action.ACTION_FOU)
        } else if (i == R.id.shi) {
            onActionAlertActionClickListener?.onClick(Action.ACTION_SHI)
        }
    }

    fun showExitNavigation(onActionAlertActionClickListener: OnAlertActionClickListener) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.setText(R.string.tip)
        contentLab!!.setText(R.string.exit_navigation)
        fouLab!!.setText(R.string.cancel)
        shiLab!!.setText(R.string.finish)
        show()
    }

    /**
     * 提示用户确认提交资料
     */
    fun showConfirmSubmitData(onActionAlertActionClickListener: OnAlertActionClickListener) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.setText(R.string.tip)
        contentLab!!.setText(R.string.confirm_submit_data)
        fouLab!!.setText(R.string.cancel)
        shiLab!!.setText(R.string.finish)
        // Both labels get the same color here, and that color stays on this instance for later
        // show calls that don't set their own.
        fouLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_878787))
        shiLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_878787))
        show()
    }

    fun showSubmitSuccess(onActionAlertActionClickListener: OnAlertActionClickListener) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.setText(R.string.tip)
        contentLab!!.setText(R.string.submit_success)
        // Single-button variant: hiding the divider and the second label leaves only the fou
        // label, which shows the finish text and reports ACTION_FOU.
        line!!.visibility = View.GONE
        shiLab!!.visibility = View.GONE
        fouLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_878787))
        fouLab!!.setText(R.string.finish)
        show()
    }

    fun showLoginOutHint(onActionAlertActionClickListener: OnAlertActionClickListener, title: String, content: String) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.text = title
        contentLab!!.text = content
        // The centered gravity is not reset by the other show methods, so it carries over to later
        // calls on the same instance.
        contentLab!!.gravity = Gravity.CENTER
        fouLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_000000))
        shiLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_1D8BFF))
        fouLab!!.setText(R.string.finish)
        shiLab!!.setText(R.string.go_open)
        show()
    }

    /**
     * 提示当前已是最新版本
     */
    fun showCurNewVersion(onActionAlertActionClickListener: OnAlertActionClickListener) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.visibility = View.GONE
        contentLab!!.setText(R.string.newest_version_already_exist)
        // The margins are changed in place on the existing layout params before show() lays the
        // dialog out, and they stay at dp_20 for later calls on this instance.
        val lp = contentLab!!.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_20)
        lp.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp_20)
        line!!.visibility = View.GONE
        shiLab!!.visibility = View.GONE
        fouLab!!.setTextColor(ContextCompat.getColor(context, R.color.color_1D8BFF))
        fouLab!!.setText(R.string.finish)
        // This is narrower than the 4/5 set in init. On a 1080 px wide screen it gives 1080 * 3 /
        // 5 = 648 px instead of 864 px, and multiplying before dividing keeps the integer result
        // exact.
        window?.attributes?.width = ScreenUtil.getScreenWidth(mContext) * 3 / 5
        // hLine is looked up here rather than held in a field, and it stays hidden for later calls
        // on this instance.
        val hLine = findViewById<View>(R.id.hLine)
        hLine.visibility = View.GONE
        show()
    }

    interface OnAlertActionClickListener {
        fun onClick(action: Action)
    }

    /**
     * Runs after the property initializers, so the views are bound before any show method can use
     * them. The layout must contain the title, content, fou, shi and line views for these
     * assignments to succeed.
     */
    init {
        setContentView(R.layout.view_alert)
        window?.attributes?.width = ScreenUtil.getScreenWidth(mContext) * 4 / 5 // 宽度为屏幕的五分之四
        titleLab = findViewById(R.id.title)
        contentLab = findViewById(R.id.content)
        fouLab = findViewById(R.id.fou)
        shiLab = findViewById(R.id.shi)
        line = findViewById(R.id.line)
        fouLab.setOnClickListener(this)
        shiLab.setOnClickListener(this)
    }

    /**
     * 提示用户开启定位权限
     */
    fun showLocationPermissionHint(onActionAlertActionClickListener: OnAlertActionClickListener) {
        this.onActionAlertActionClickListener = onActionAlertActionClickListener
        titleLab!!.setText(R.string.tip)
        contentLab!!.setText(R.string.location_permission_hint)
        // Like showSubmitSuccess, this leaves a single finish label, but it does not set that
        // label's color, so the label keeps whatever color an earlier call on this instance gave
        // it.
        line!!.visibility = View.GONE
        shiLab!!.visibility = View.GONE
        fouLab!!.setText(R.string.finish)
        show()
    }
}
