/*
 * Turns broadcasts that carry a business-code extra into screen launches. Each code branch first
 * asks CustomerApplication.isFront(). When that is true, it opens the matching screen directly.
 * Otherwise it starts LoadActivity, and for some codes it forwards the code and order number.
 * Broadcasts without the extra, and codes with no branch, are ignored. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an activity.
 */
package com.teldevia.serve.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact

class MessageReciver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Both parameters are nullable, and a null for either one ends handling without any
        // effect.
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        if (intent.hasExtra(Contact.KEY_BIZ_CODE)) {
            // Because hasExtra was checked first, -1 is returned only when the extra is not an
            // int. -1 matches no branch, so such a broadcast is ignored.
            val bizCode = intent.getIntExtra(Contact.KEY_BIZ_CODE, -1)
            val intentApp = context.applicationContext
            // The application object must be a CustomerApplication, otherwise this cast throws.
            val application = intentApp as CustomerApplication
            when (bizCode) {
                12002, 12004 -> {
                    if (application.isFront()) {
                        val homeIntent = Intent(context, MainActivity::class.java)
                        // CLEAR_TOP finishes any activities above an existing MainActivity in its
                        // task, so that MainActivity is brought to the top instead of being
                        // stacked again.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(homeIntent)
                    } else {
                        // For these codes, LoadActivity receives no extras, so the code is not
                        // passed on.
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(loadIntent)
                    }
                }
                12003 -> {
                    // getStringExtra gives null when the order extra is missing, and that null is
                    // forwarded as is.
                    val orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID)
                    if (application.isFront()) {
                        val homeIntent = Intent(context, OrderDetailActivity::class.java)
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        homeIntent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                        homeIntent.putExtra(Contact.KEY_IS_USE_ORDER_NO, true)
                        context.startActivity(homeIntent)
                    } else {
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The code and order number are forwarded so LoadActivity has both once it
                        // starts.
                        loadIntent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                        loadIntent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                        context.startActivity(loadIntent)
                    }
                }
                12005 -> {
                    val orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID)
                    if (application.isFront()) {
                        // In the foreground this uses the same BUtils.jumpMessageDetail helper
                        // that the message list calls when an item is tapped.
                        BUtils.jumpMessageDetail(context, orderNo, bizCode)
                    } else {
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        loadIntent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                        loadIntent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                        context.startActivity(loadIntent)
                    }
                }
                12006 -> {
                    val orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID)
                    if (application.isFront()) {
                        val homeIntent = Intent(context, TotalCheckOrderDetailActivity::class.java)
                        homeIntent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(homeIntent)
                    } else {
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        loadIntent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                        loadIntent.putExtra(Contact.KEY_ORDER_ID, orderNo)
                        context.startActivity(loadIntent)
                    }
                }
                12011, 12012 -> {
                    if (application.isFront()) {
                        // In the foreground, a broadcast without the "liyou" extra opens nothing.
                        // When the extra is present, its value is passed on under
                        // KEY_USER_SHENHE_LIYOU, together with the user state "REVIEW_REJECTION".
                        if (intent.hasExtra("liyou")) {
                            val homeIntent = Intent(context, UserInfomationAuditActivity::class.java)
                            homeIntent.putExtra(Contact.KEY_USER_STATE, "REVIEW_REJECTION")
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            homeIntent.putExtra(Contact.KEY_USER_SHENHE_LIYOU, intent.getStringExtra("liyou"))
                            context.startActivity(homeIntent)
                        }
                    } else {
                        // Neither the code nor the "liyou" value reaches LoadActivity on this
                        // path.
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(loadIntent)
                    }
                }
                12013, 12014 -> {
                    if (application.isFront()) {
                        val homeIntent = Intent(context, CarManagerActivity::class.java)
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(homeIntent)
                    } else {
                        val loadIntent = Intent(context, LoadActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Only the code is forwarded here. No order number is read for these
                        // codes.
                        loadIntent.putExtra(Contact.KEY_BIZ_CODE, bizCode)
                        context.startActivity(loadIntent)
                    }
                }
            }
        }
    }
}
