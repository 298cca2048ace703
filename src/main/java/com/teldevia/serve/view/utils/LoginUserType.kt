package com.teldevia.serve.view.utils

//app用户类型
enum class LoginUserType{
    /**
     * Only these two user kinds exist, and declaration order fixes their ordinals.
     */
    SERVER_DRIVER_APP,//司机app
    SERVER_ERP_APP//erpapp
}
