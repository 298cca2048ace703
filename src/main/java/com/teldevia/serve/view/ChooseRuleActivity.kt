/*
 * Shows two role buttons, driver and manager, and sends the user down one of three paths picked by
 * intent flags: registration, password recovery through message verification, or continuing login
 * via BUtils.jumpToMain. initViews must run first, because it reads the flags, the rule array, the
 * order and state extras, and registers this activity as the buttons' click listener. onClick then
 * turns the chosen button into a LoginUserType name. In the login path, getLoginRR uses that name
 * to select the matching rule from the array.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.teldevia.serve.R
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LoginUserType

class ChooseRuleActivity : BaseActivity(),View.OnClickListener {
    private var isFindPwd = false
    /**
     * Checked before isFindPwd in both branches of onClick, so if both flags are set the
     * registration path wins.
     */
    private var isRegisterInfo = false
    /**
     * Null unless the KEY_LOGIN_TYPES extra was present, in which case getLoginRR returns null and
     * jumpToMain receives null.
     */
    private var rules: Array<LoginModel.LoginRR>? = null
    /**
     * Stays 0 when the intent has no KEY_BIZ_CODE extra.
     */
    private var bizCode = 0
    private var orderNo = ""
    private var state = ""
    private var erpState = ""
    private var liyou: String? = null
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.driverBtn)) {
            //司机
            if (isRegisterInfo){
                // Driver registration replaces this screen, while manager registration below opens
                // a web page and leaves this screen on the back stack.
                startActivity(Intent(mContext,RegisterActivity::class.java))
                finish()
                return
            }
            if (isFindPwd){
                startActivity(Intent(mContext,MsgVerificationActivity::class.java)
                    .apply {
                        putExtra(Contact.KEY_LOGIN_TYPE,LoginUserType.SERVER_DRIVER_APP.name)
                    })
                finish()
            }else{
                // The rule passed here is looked up by the driver role's name, and the order and
                // state values are forwarded unchanged from initViews.
                BUtils.jumpToMain(getLoginRR(LoginUserType.SERVER_DRIVER_APP.name),this,bizCode,orderNo, state,liyou,erpState)
            }

        } else if (v == findViewById<ImageView>(R.id.managerBtn)) {
            if (isRegisterInfo){
                //公司注册
                BUtils.startToWebViewActivity(mContext,ServerConfig.companyRegisterUrl,"注册",true)
                return
            }
            if (isFindPwd){
                startActivity(Intent(mContext,MsgVerificationActivity::class.java)
                    .apply {
                        putExtra(Contact.KEY_LOGIN_TYPE,LoginUserType.SERVER_ERP_APP.name)
                    })
                finish()
            }else{
                //管理
                BUtils.jumpToMain(getLoginRR(LoginUserType.SERVER_ERP_APP.name),this,bizCode,orderNo, state,liyou,erpState)
            }
        }
    }







    /**
     * Linear scan that returns the first rule whose loginUserType name equals name, or null for a
     * null or empty array or no match; for example, with rules [ERP, DRIVER] and name
     * SERVER_DRIVER_APP, it returns the second entry.
     */
    private fun getLoginRR(name: String): LoginModel.LoginRR? {
        if (rules == null || rules!!.isEmpty()) {
            return null
        }
        for (item in rules!!) {
            if (item.loginUserType!!.name == name) {
                return item
            }
        }
        return null
    }

    override fun getContentResId(): Int {
        return R.layout.activity_choose_rule
    }

    override fun initViews() {
        isFindPwd = intent.getBooleanExtra(Contact.KEY_IS_FIND_PWD, false)
        isRegisterInfo = intent.getBooleanExtra(Contact.KEY_IS_REGISTER_USER, false)
        if (intent.hasExtra(Contact.KEY_LOGIN_TYPES)) {
            rules = intent.getSerializableExtra(Contact.KEY_LOGIN_TYPES) as Array<LoginModel.LoginRR>
             // state, liyou and erpState are read only inside this branch, so without a rule array
             // they keep their defaults of "", null and "".
             state = intent.getStringExtra("state") ?: ""
             liyou = intent.getStringExtra("liyou")
            erpState = intent.getStringExtra("erpState") ?: ""
        }
        if (intent.hasExtra(Contact.KEY_BIZ_CODE)) {
            bizCode = intent.getIntExtra(Contact.KEY_BIZ_CODE, -1)
        }
        if (intent.hasExtra(Contact.KEY_ORDER_ID)) {
            orderNo = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        }
        showDefaultLeftAction()

        // onClick tells the buttons apart by comparing v with these same views, so both must be
        // registered with this activity as listener.
        findViewById<ImageView>(R.id.driverBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.managerBtn).setOnClickListener(this)
    }
}
