/*
 * Wraps each subclass screen in a shared base_activity layout that has a toolbar, a title, left
 * and right action labels, a content container and an in-layout loading area. onCreate reads an
 * optional reveal point from the intent, sets up the window, swaps in the subclass content and
 * then calls initViews. It also styles the status bar and registers with EventBus when useEventBus
 * allows. onResume and onPause pair the connectivity receiver and analytics calls, and onDestroy
 * undoes the application and EventBus registrations. Between these, the class offers lazily
 * created loading and order dialogs, hides the keyboard when a touch lands outside the focused
 * EditText, and pins resources to the default configuration.
 */
package com.teldevia.serve.view.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar
import com.teldevia.serve.R
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.dialog.ProgressBarDialog
import com.teldevia.serve.view.dialog.RobOrderFailDialog
import com.teldevia.serve.view.dialog.RobOrderSuccessDialog
import com.teldevia.serve.view.event.NetworkChangeEvent
import com.teldevia.serve.view.event.NetworkChangeReceiver
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.NetWorkUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.OperationLoadingView
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 界面基类
 *
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * These labels are lateinit and are bound in onCreate after base_activity is set, so reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var leftActionLab: TextView
    lateinit var rightActionLab: TextView
    lateinit var titleLab: TextView
    private lateinit var toolBar: Toolbar
    /**
     * Holds the subclass content from getContent; when it is null nothing goes into the container
     * and initViews is never called.
     */
    private var inflateView: View? = null
    /**
     * Created on the first showProgress call and reused by every later call; dismissProgress only
     * hides it.
     */
    var dialog: OperationLoadingView? = null
    private var progressDialog: ProgressBarDialog? = null
    /**
     * A new receiver is made on each onResume and set back to null after unregistering in onPause,
     * which keeps register and unregister strictly paired.
     */
    private var mNetworkChangeReceiver: NetworkChangeReceiver? = null
    /**
     * Built once by showTipCard and kept non-null afterwards, so later calls replay the same
     * animation.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Set true as the first step of onDestroy, before super.onDestroy runs.
     */
    var isDestroy = false

    //抢单专用Dialog
    var robSuccessDialog: RobOrderSuccessDialog? = null
    var robFailDialog: RobOrderFailDialog? = null
    lateinit var mContext: Context
    /**
     * Reveal centre stored as [x, y]. It holds two entries only when the intent carried a nonzero
     * coordinate on Lollipop or later, and is empty otherwise; every reveal step checks size >= 2
     * first.
     */
    private var point: ArrayList<Int> = ArrayList()
    /**
     * Overlay colour taken from the REVEAL_COLOR_START extra, falling back to colorAccent.
     */
    private var colorReveal: Int = 0

    /**
     * 是否需要全屏显示不需要Toolbar
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    open fun setTitleByResId(resId: Int) {
        titleLab.setText(resId)
    }

    open fun setTitleByStr(str: CharSequence) {
        // Empty text is ignored, so the title already in the layout stays visible.
        if (!TextUtils.isEmpty(str)) {
            titleLab.text = str
        }
    }

    open fun getContentView(): View? {
        return null
    }

    /**
     * -1 means no layout; it is used only when getContentView returns null.
     */
    open fun getContentResId(): Int {
        return -1
    }

    /**
     * Runs only after the subclass content has been added to the container, so subclasses can look
     * up their own views here.
     */
    abstract fun initViews()

    /**
     * Return true to handle the click yourself; showDefaultLeftAction calls finish only when this
     * returns false.
     */
    open fun onLeftClick(): Boolean {
        return false
    }

    /**
     * 是否启用EventBus
     */
    open fun useEventBus(): Boolean {
        // Read in onCreate to register and again in onDestroy to unregister, so it must return the
        // same value both times.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // android 5.0以上动态设置状态栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window flags and requestFeature have to be set before any content is set, because
            // requestFeature after that throws AndroidRuntimeException.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        // Must run before setContentView, which builds the reveal overlay from point and
        // colorReveal.
        getIntentPointDot(this.intent)
        val app = this.application as CustomerApplication
        app.addActivity(this)
        mContext = this
        // hideToolbar may call requestWindowFeature, which has the same must-come-before-content
        // rule.
        hideToolbar()
        setContentView(R.layout.base_activity)
        titleLab = findViewById<TextView>(R.id.title)
        leftActionLab = findViewById<TextView>(R.id.left_action)
        rightActionLab = findViewById<TextView>(R.id.right_action)
        toolBar = findViewById<Toolbar>(R.id.toolbar)
        val contair = findViewById<FrameLayout>(R.id.container)
        inflateView = getContent()
        val title = getTitle()
        setTitleByStr(title)

        // initViews is skipped when the subclass gives no content.
        inflateView?.let {
            contair.addView(it)
            initViews()
        }

        //设置状态栏透明
        if (!isFullScreen()) {
            // Passes toolBarView() to ImmersionBar as the title bar, together with the status bar
            // colour, dark status icons and the navigation bar colour.
            initImmersionBar(toolBarView())
        }

        //事件是否启用
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun setContentView(layoutResID: Int) {
        // The layout is set twice: once from the resource id, then as a freshly inflated view
        // through the View overload below, which is where the reveal overlay is attached.
        super.setContentView(layoutResID)
        //以下为动态设置背景色
        val inflate = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(inflate)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // When a reveal point exists, a full-size view filled with colorReveal is placed over the
        // decor view, and it covers the screen until the animation removes it.
        window.decorView.let { any ->
            val decorView = any as ViewGroup
            val view = View(this)
            if (point.size >= 2) {
                val layoutParams = FrameLayout.LayoutParams(-1, -1)
                view.layoutParams = layoutParams
                //设置背景色
                view.setBackgroundColor(colorReveal)
                decorView.addView(view)
            }
            decorView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing the listener first means the animation starts on the first frame
                    // only; returning true lets that frame draw.
                    decorView.viewTreeObserver.removeOnPreDrawListener(this)
                    // The overlay shrinks into the reveal point, uncovering the screen, and is
                    // then removed.
                    if (point.size >= 2) {
                        createRevealAnimator(true, view).apply {
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    decorView.removeView(view)
                                }
                            })
                        }.start()
                    }
                    return true
                }
            })
        }
    }

    /*
     * 创建圆形揭示动画
     */
    internal fun createRevealAnimator(isFinish: Boolean, view: View): Animator {
        // The radius is the view's diagonal, which reaches every corner from any centre inside the
        // view; for a 1080x1920 overlay it is about 2203 px.
        val endRadius = Math.hypot(view.height.toDouble(), view.width.toDouble())
        val start: Float
        val end: Float
        // With isFinish true the circle shrinks from the diagonal to 0, and with false it grows
        // from 0. point must hold two entries, or get throws IndexOutOfBoundsException.
        if (isFinish) {
            start = endRadius.toFloat()
            end = 0f
        } else {
            start = 0f
            end = endRadius.toFloat()
        }
        return ViewAnimationUtils.createCircularReveal(view, point.get(0), point.get(1), start, end).apply {
            this.duration = 500
        }
    }


    /**
     * 工具条可定制View
     */

    open fun toolBarView(): View {
        return toolBar
    }

    //隐藏Toolbar
    private fun hideToolbar() {
        // Both FEATURE_NO_TITLE and the fullscreen flag apply only when the subclass overrides
        // isFullScreen to return true.
        if (isFullScreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun initImmersionBar(mToolbar: View) {
        ImmersionBar.with(this).statusBarColor(R.color.color_status_bar).statusBarDarkFont(true).fitsSystemWindows(
            true
        ).navigationBarColor(R.color.color_white).titleBar(mToolbar).init()
    }


    /**
     * 显示默认返回
     */
    fun showDefaultLeftAction() {
        // The default back action finishes the screen unless onLeftClick consumes the click.
        leftActionLab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (!onLeftClick()) {
                    finish()
                }
            }
        })
    }


    /**
     * 显示左侧自定义操作
     */
    fun showLeftAction(leftTxt: String) {
        leftActionLab.text = leftTxt
        // Unlike the default action, this one never calls finish, whatever onLeftClick returns.
        leftActionLab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                onLeftClick()
            }
        })
    }

    private fun getContent(): View? {
        var content = getContentView()
        if (content == null) {
            var contentResId = getContentResId()
            if (contentResId != -1) {
                // Inflating with a null root means the layout's root keeps no parent-dependent
                // layout attributes until it is added to the container.
                content = layoutInflater.inflate(contentResId, null)
            }
        }
        return content
    }

    fun hideToolBar() {
        // The toolbar is collapsed by zeroing the height in its existing layout params, and the
        // divider below it is taken out of layout.
        val layoutParams = toolBar.layoutParams
        layoutParams.height = 0
        findViewById<View>(R.id.topLine).visibility = View.GONE
    }

    /**
     * 隐藏title
     */
    fun hideTitle() {
        // INVISIBLE keeps the title's space, so the left and right labels stay in place.
        titleLab.visibility = View.INVISIBLE
    }

    /**
     * 显示应用详情
     */
    fun showAppDetail() {
        val intent = Intent()
        intent.apply {
            // NEW_TASK lets the system settings page for this package open as its own task.
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            this.data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }


    /**
     * 网络错误信息展示
     */
    fun showNetworkError() {
        var res = R.string.app_error_net_work
        // With no connection at all the message is app_get_network_error; otherwise it is the
        // generic app_error_net_work.
        if (!NetWorkUtils.isConnectionNetwork(mContext)) {
            res = R.string.app_get_network_error
        }
        ToastUtil.showShortToast(res, mContext)
    }


    /**
     * 显示进度条
     * @param isEmptyPage true 加载状态为缺省页，false 加载状态通过Dialog显示
     */
    fun showProgress(isEmptyPage: Boolean) {
        // Nothing is shown once the activity is destroyed, since a dialog needs a live window.
        if (!this.isDestroyed) {
            if (isEmptyPage) {
                // The empty-page mode shows the in-layout loadingRoot instead of a dialog.
                showWaveProgress()
            } else {
                if (dialog == null) {
                    dialog = OperationLoadingView(mContext, R.style.ColorRefreshDialog_NoAnimation)
                }
                dialog!!.show()
            }
        }
    }

    /**
     * Behaves the same as showProgress(false).
     */
    fun showProgress() {
        if (!this.isDestroyed) {
            if (dialog == null) {
                dialog = OperationLoadingView(mContext, R.style.ColorRefreshDialog_NoAnimation)
            }
            dialog!!.show()
        }
    }

    /**
     * 显示波浪进度条
     */
    private fun showWaveProgress() {
        // This assumes base_activity contains loadingRoot; the same view is hidden again by
        // dismissWaveProgress.
        val back_ground_view = findViewById<RelativeLayout>(R.id.loadingRoot)
        back_ground_view.visibility = View.VISIBLE
    }

    /**
     * 隐藏波浪进度条
     */
    private fun dismissWaveProgress() {
        val back_ground_view = findViewById<RelativeLayout>(R.id.loadingRoot)
        back_ground_view.visibility = View.GONE
    }

    /**
     * 隐藏进度条
     */
    fun dismissProgress() {
        // Closes both the dialog and the wave view; any exception is swallowed, so this can be
        // called in any state.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
            dismissWaveProgress()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        isDestroy = true
        super.onDestroy()
        val app = this.application as CustomerApplication
        // Pairs with addActivity in onCreate.
        app.finishActivity(this)

        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }


    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // For an EditText at window position (100, 300) measuring 400x80, a touch at (50, 320) is
        // outside and returns true. The comparisons are strict, so a touch exactly on an edge also
        // counts as outside.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the touched view
        // still receives it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val v = this.currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val im: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // v!! cannot fail here because isShouldHideKeyboard returns false when v is null.
                im.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 退出登录
     */
    fun loginOut() {
        BUtils.loginOut(mContext)
        // The screen finishes right after BUtils.loginOut returns.
        finish()
    }


    /**
     * 展示订单成功弹窗
     */
    fun showRobOrderSuccess(phone: String) {
        // The dialog is built once, so the phone passed on the first call is the one it keeps;
        // later calls only show it again.
        if (robSuccessDialog == null) {
            robSuccessDialog = RobOrderSuccessDialog(phone, mContext)
        }
        robSuccessDialog!!.show()
    }

    /**
     * 消失抢单成功对话框
     */
    fun dismissRobOrderSuccess() {
        if (robSuccessDialog != null &&
            robSuccessDialog!!.isShowing
        ) {
            robSuccessDialog!!.dismiss()
        }
    }

    /**
     * 展示订单失败
     */
    fun showRobOrderFail() {
        if (robFailDialog == null) {
            // Created on first use and reused by later calls, the same as the success dialog.
            robFailDialog = RobOrderFailDialog(mContext)
        }
        robFailDialog!!.show()
    }

    /**
     * 消失抢单失败对话框
     */
    fun dismissRobOrderFail() {
        if (robFailDialog != null &&
            robFailDialog!!.isShowing
        ) {
            robFailDialog!!.dismiss()
        }
    }

    override fun onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed()
        finish()
    }

    companion object {
        /**
         * These are the intent extra keys read by getIntentPointDot; a caller that sets them gets
         * the reveal effect on the new screen.
         */
        const val REVEAL_POINT_X = "reveal_x"
        const val REVEAL_POINT_Y = "reveal_y"
        const val REVEAL_COLOR_START = "color_start"
    }

    override fun onResume() {
        //网络连接管理
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetworkChangeReceiver = NetworkChangeReceiver()
        registerReceiver(mNetworkChangeReceiver, filter)

        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * EventBus delivers this on the main thread, and only a disconnect is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        if (!event.isConnected) {
            hideLoadingProgress()
        }
    }

    /**
     * 隐藏加载框
     */
    private fun hideLoadingProgress() {
        try {
            dismissProgress()
            dismissWaveProgress()
            // The safe call covers layouts that have no refreshView.
            var refreshView = findViewById<MaterialRefreshLayout>(R.id.refreshView)
            refreshView?.finishRefresh()
            ToastUtil.showShortToast("网络连接失败，请检查您的网络", this)
        } catch (e: Exception) {
            LogUtils.e("关闭加载框异常")
        }
    }

    override fun onPause() {
        // The null check stops a second unregister, which would throw IllegalArgumentException.
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver)
            mNetworkChangeReceiver = null
        }
        super.onPause()
        MobclickAgent.onPause(this)
    }

    fun showTipCard() {
        // Both animators target tipCardLL and last 6000 ms; over that time it scales from 0 to 1
        // and moves 500 px along x.
        if (animatorSet == null) {
            var objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(findViewById<LinearLayout>(R.id.tipCardLL), PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).apply {
                    this.duration = 6 * 1000
                }
            var translationX = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.tipCardLL), "translationX", 0f, 500f)
                .apply {
                    this.duration = 6 * 1000
                }
            animatorSet = AnimatorSet()
            animatorSet?.playTogether(translationX, objectAnimator)
            animatorSet?.play(translationX)
        }
        animatorSet?.let {
            // A call made while the animation is running is ignored instead of restarting it.
            if (it.isRunning) return
        }
        animatorSet?.start()
    }

    private fun getIntentPointDot(intent: Intent) {
        // Both default to 0, so a point at (0, 0) cannot be told apart from having no point. For
        // x=540 and y=960, point becomes [540, 960].
        val extra2 = intent.getIntExtra(REVEAL_POINT_Y, 0)
        val extra = intent.getIntExtra(REVEAL_POINT_X, 0)
        // Below Lollipop, point stays empty and colorReveal stays 0, so no overlay is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val color = androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent)
            colorReveal = intent.getIntExtra(REVEAL_COLOR_START, color)
            point.clear();
            if (extra2 != 0 || extra != 0) {
                point.add(extra);
                point.add(extra2);
            }
        }
    }


    /**
     * 重置为默认配置，使页面不受系统字体缩放影响
     */
    override fun getResources(): Resources {
        // Each call resets the shared Resources configuration to defaults, which puts fontScale
        // back to 1 before anything reads dimensions or text sizes.
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

}
