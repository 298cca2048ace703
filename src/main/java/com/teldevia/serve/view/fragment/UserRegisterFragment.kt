/*
 * Drives a sign-up form with name, phone, SMS code, an agreement toggle and an image-captcha row
 * that appears only on demand. Typing a well-formed phone number enables the code button, and
 * clicking it passes the phone and captcha text to the host RegisterActivity's presenter. The
 * next-step button checks each field in turn, then calls the activity's register. startTimer,
 * showImageCodeLL and hideImageCodeLL act on views this fragment owns, so they need onCreateView
 * to have run first.
 */
package com.teldevia.serve.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.RegisterActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.ChineseInputTextWatcher
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.TimeCountUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.ValidateUtils

class UserRegisterFragment : Fragment() {

    /**
     * Set in onCreateView; startTimer reads it, so calling startTimer earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getValidateCodeBtn: TextView
    private var timeCountUtil: TimeCountUtil? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so layout params from container are not applied to the
        // root.
        val contentView = layoutInflater.inflate(R.layout.fragment_signup, null)

        val getValidateCodeBtn = contentView.findViewById(R.id.getValidateCodeBtn) as TextView
        this.getValidateCodeBtn = getValidateCodeBtn

        contentView.findViewById<EditText>(R.id.phoneEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit to the phone hides the captcha row again, so a captcha shown for one
                // number is dropped once the number changes.
                view!!.findViewById<LinearLayout>(R.id.imageCodeLL).visibility = View.GONE
                // Both checks must pass: with PHONE_LENGTH digits typed the button turns on, and
                // deleting one digit turns it off again.
                val flag = s!!.length == Contact.PHONE_LENGTH && ValidateUtils.isPhoneNumber(s)
                this@UserRegisterFragment.getValidateCodeBtn.setEnabled(flag)
                this@UserRegisterFragment.getValidateCodeBtn.setSelected(flag)
            }

        })

        contentView.findViewById<EditText>(R.id.nameEdit).addTextChangedListener(ChineseInputTextWatcher(contentView.findViewById<EditText>(R.id.nameEdit)))

        // Sends whatever is in the captcha input, which is empty after showImageCodeLL or
        // hideImageCodeLL cleared it.
        contentView.findViewById<TextView>(R.id.getValidateCodeBtn).setOnClickListener {
            (activity as RegisterActivity).presenter!!.saveCredentials(contentView.findViewById<EditText>(R.id.phoneEdit).text.toString(),view!!.findViewById<EditText>(R.id.imageCodeInput).text.toString())
        }


        // Checks run in order name, phone, SMS code, agreement; the first failure shows its toast
        // and returns, so only one message appears per tap.
        contentView.findViewById<TextView>(R.id.nextStepLab).setOnClickListener {
            val nameStr = contentView.findViewById<EditText>(R.id.nameEdit).text.toString()
            if (TextUtils.isEmpty(nameStr)) {
                ToastUtil.showShortToast(R.string.empty_name,requireActivity())
                return@setOnClickListener
            }
            val phoneStr = contentView.findViewById<EditText>(R.id.phoneEdit).text.toString()
            if (TextUtils.isEmpty(phoneStr) || !ValidateUtils.isPhoneNumber(phoneStr)) {
                ToastUtil.showShortToast(R.string.invalidePhone,requireActivity())
                return@setOnClickListener
            }
            val validateCodeStr = contentView.findViewById<EditText>(R.id.validateCodeEdit).text.toString()
            if (TextUtils.isEmpty(validateCodeStr)) {
                ToastUtil.showShortToast(R.string.empty_validatecode,requireActivity())
                return@setOnClickListener
            }
            // The protrol view's selected state is the agreement checkbox, flipped by the listener
            // below.
            if (contentView.findViewById<TextView>(R.id.protrol).isSelected) {
                (activity as RegisterActivity).register(phoneStr, nameStr, validateCodeStr)
            } else {
                ToastUtil.showShortToast(R.string.protrol,requireActivity())
            }

        }

        contentView.findViewById<TextView>(R.id.protrol).setOnClickListener {
            contentView.findViewById<TextView>(R.id.protrol).isSelected = !contentView.findViewById<TextView>(R.id.protrol).isSelected
        }
        contentView.findViewById<TextView>(R.id.protrolLab).setOnClickListener {
            BUtils.startToWebViewActivity(activity as Context,ServerConfig.getPlatformAgreementUrl(), null)
        }
        return contentView
    }

    /**
     * Builds a new TimeCountUtil on each call, counting down SMS_CODE_TIME on the code button.
     */
    fun startTimer() {
        timeCountUtil = TimeCountUtil(getValidateCodeBtn, Contact.SMS_CODE_TIME)
        timeCountUtil!!.start()
    }


    /**
     * The phone is appended to the query as typed, alongside the app key from ServerConfig.
     */
    private fun getImageCodeUrl(phone: String): String {
        return ServerConfig.getApiBaseUrl() + "/login/createImg?phone="+ phone + "&accessKey=" + ServerConfig.getAppKey()
    }

    /**
     * Clears the old captcha answer, shows a long toast prompt, reveals the row and loads a fresh
     * captcha image for the current phone through GlideUtil's no-cache options, with a default
     * icon as placeholder.
     */
    public fun showImageCodeLL(actviity: Activity) {
        view!!.findViewById<EditText>(R.id.imageCodeInput).setText("")
        ToastUtil.showLongToast("请输入图形验证码，再获取短信验证码", actviity)
        view!!.findViewById<LinearLayout>(R.id.imageCodeLL).visibility = View.VISIBLE
        Glide.with(actviity).load(
            getImageCodeUrl(
               view!!.findViewById<EditText>(R.id.phoneEdit).text.toString())
        ).apply(GlideUtil.initOptionNoCache(R.drawable.image_code_default_icon)).into(view!!.findViewById<ImageView>(R.id.imageCodeImage))

    }

    /**
     * Clearing the input too keeps a stale answer from being sent with the next code request.
     */
    fun hideImageCodeLL() {
        view!!.findViewById<EditText>(R.id.imageCodeInput).setText("")
        view!!.findViewById<LinearLayout>(R.id.imageCodeLL).visibility = View.GONE
    }
}
