/*
 * Shows the user's registration review state, read from a string extra, and lets one button act on
 * it. initViews stores the state, wires the button and then calls initDisplay, which sets the
 * icon, label and button style for the three known states. The click handler reads the field only
 * when tapped, so a state delivered later through onNewIntent changes both the display and the
 * action. Leaving by the toolbar, the back key or the under-review button always opens the login
 * screen and finishes this activity.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact

class UserInfomationAuditActivity : BaseActivity() {

    private var userState : String = ""

    override fun initViews() {
        this.showDefaultLeftAction()
        // A missing extra leaves the state empty, which matches no branch below: the button does
        // nothing and the layout's own icon and texts stay.
        intent.getStringExtra( Contact.KEY_USER_STATE ) ?.let {
            userState = it
        }
        this.findViewById< TextView >( R.id.waitBtn ).setOnClickListener {
            when( userState ) {
                "WAIT_COMMIT_INFOMATION" -> {
                    // Finishing right after the start takes this screen off the back stack, so
                    // returning from the register screen does not land here again.
                    val intent = Intent( mContext , NewRegisterDataActivity::class.java )
                    intent.putExtra( Contact.KEY_REGISTER_STEP , 2 )
                    mContext .startActivity( intent )
                    finish()
                }
                "REVIEW_BEING" -> {
                    // While under review the button only leaves, the same way as the back key: to
                    // the login screen.
                    onLeftClick()
                }
                "REVIEW_REJECTION" -> {
                    // A rejected user goes to RegisterActivity instead, with the same step 2 plus
                    // KEY_IS_RESTORE_DATA set to true.
                    val intent = Intent( mContext , RegisterActivity::class.java )
                    intent.putExtra( Contact.KEY_REGISTER_STEP , 2 )
                    intent.putExtra( Contact.KEY_IS_RESTORE_DATA , true )
                    mContext .startActivity( intent )
                    finish()
                }
            }
        }
        initDisplay()
    }

    private fun initDisplay() {
        when( userState ) {
            "WAIT_COMMIT_INFOMATION" -> {
                findViewById< ImageView >( R.id.ttOval ) .setImageResource( R.drawable.ic_waiting )
                findViewById< TextView >( R.id.stateLab ).text = getString( R.string.string_wait_commit_infomation )
                findViewById< TextView >( R.id.waitBtn ).text = getString( R.string.string_goto_commit )
                findViewById< TextView >( R.id.waitBtn ).setBackgroundResource( R.drawable.btn_bg_gray )
                findViewById< TextView >( R.id.waitBtn ).setTextColor( ContextCompat.getColor( mContext , R.color.colorText2 ) )
            }
            "REVIEW_BEING" -> {
                findViewById< ImageView >( R.id.ttOval ) .setImageResource( R.drawable.ic_shezhi )
                findViewById< TextView >( R.id.stateLab ).text = getString( R.string.string_user_shenhe_being )
                findViewById< TextView >( R.id.waitBtn ).text = getString( R.string.string_know )
                findViewById< TextView >( R.id.waitBtn ).setBackgroundResource( R.drawable.ic_btn_bg_know )
                findViewById< TextView >( R.id.waitBtn ).setTextColor( ContextCompat.getColor( mContext , R.color.whiteColor ) )
            }
            "REVIEW_REJECTION" -> {
                findViewById< ImageView >( R.id.ttOval ) .setImageResource( R.drawable.ic_shenhe_fail )
                findViewById< TextView >( R.id.stateLab ).text = getString( R.string.string_shenhe_fail )
                findViewById< TextView >( R.id.waitBtn ).text = getString( R.string.string_click_edit_data )
                findViewById< TextView >( R.id.waitBtn ).setBackgroundResource( R.drawable.btn_bg_gray )
                findViewById< TextView >( R.id.waitBtn ).setTextColor( ContextCompat.getColor( mContext , R.color.colorText2 ) )

                // show the rejection reason when one was passed along
                if( intent .hasExtra( Contact.KEY_USER_SHENHE_LIYOU ) ) {
                    // getStringExtra can return null; TextUtils.isEmpty treats null and "" alike,
                    // so the reason and its title are shown only for a non-empty reason.
                    intent .getStringExtra( Contact.KEY_USER_SHENHE_LIYOU ) .let {
                        if( TextUtils.isEmpty( it ).not() ) {
                            findViewById< TextView >( R.id.liyouContentLab ).visibility = View.VISIBLE
                            findViewById< TextView >( R.id.liyouTitleLab )  .visibility = View.VISIBLE
                            findViewById< TextView >( R.id.liyouContentLab ).text = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the toolbar's left action, the back key and the under-review button: each of them
     * opens login and closes this screen.
     */
    override fun onLeftClick(): Boolean {
        BUtils .startToLoginActivity( mContext )
        finish()
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back does not return to the previous screen; it is redirected to login, and returning
        // true stops the default handling. Other keys fall through to super.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            onLeftClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getContentResId(): Int {
        return R.layout.activity_user_infomation_audit
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?.let {
            // An intent without the state extra resets the state to empty, so initDisplay changes
            // nothing on screen and the button stops acting.
            userState = it.getStringExtra( Contact.KEY_USER_STATE ) ?: ""
            initDisplay()
        }
    }
}
