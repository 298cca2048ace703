/*
 * Carries the route name, action and url, each defaulting to an empty string, plus an enum of the
 * actions the JS side can request from native code.
 */
package com.teldevia.serve.erp.bean

/**
 * 跳转RN发送参数
 */

class SendDataBean {
    /**
     * 路由
     */
    var routeName: String = ""
    /**
     * 动作
     */
    var action: String = ""
    var url: String = ""


    /**
     * JS跳原生的操作
     */
    enum class DoActionType {
        /*提交司机信息*/
        TO_DRIVER,
        /*打开签署合同夹*/
        TO_CONTRACT,
        /*打开开户夹*/
        TO_OPEN_COMPANY,
        /*查看开户进度夹*/
        TO_SHOW_COMPANY_PROGRESS,
        /*打开备案上传夹*/
        TO_UP_BEIAN,
        /*上传图片*/
        UP_LOAD_ACTION,
        /*违章转移*/
        VIOLATIONTRANSFER_ACTION,
        /**
         * Declared last, so its ordinal is 7; reordering the constants shifts every ordinal.
         */
        CHECK_COMPANY_RENGZHENG,
    }

}
