/*
 * Base activity that sets its content view and then runs initViewModel, observe and init in that
 * order during onCreate. It also sets a flag, read through isAppFront, that is shared by every
 * instance. Helpers fetch ViewModels scoped to the activity and make the status bar transparent,
 * with the content drawn beneath it.
 */
package com.zs.base_library.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zs.base_library.utils.StatusBarUtils

abstract class BaseVmActivity : AppCompatActivity() {
    private var mActivityProvider: ViewModelProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null layout id skips setContentView, so the subclass must set its view itself in init.
        getLayoutId()?.let {
            setContentView(it)
        }
        initViewModel()
        observe()
        init(savedInstanceState)
        // Becomes true after the first onCreate of any subclass completes, and nothing in this
        // class sets it back to false.
        appIsFront = true
    }

    abstract fun init(savedInstanceState: Bundle?)

    abstract fun getLayoutId(): Int?

    open fun initViewModel(){}

    open fun observe(){}

    override fun onStop() {
        super.onStop()
    }

    protected fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>):T? {
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        // The provider is created on first use, so calls for the same class return the same
        // instance that fragments get through obtainActivityViewModel.
        return mActivityProvider?.get(modelClass)
    }

    open fun setStatusColor() {
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        // These flags let content extend under the status bar while keeping the layout stable.
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        // The status bar color is drawn only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    open fun setSystemInvadeBlack() {
        StatusBarUtils.setSystemInvade(this, true, true);
    }

    companion object {
        val isAppFront: Boolean
            get() = appIsFront

        private var appIsFront = false
    }
}
