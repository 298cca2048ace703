/*
 * Holds the settings for a popup template and its buttons. Fields default to empty strings, 0 or
 * null, and none of them can be set from outside the class.
 */
package com.teldevia.serve.model

/**
 *
 *
 * 我的页面弹窗
 *
 */
class PopupConfigModel {
    val id: String = ""
    val templateName: String = ""
    val templateType: String = ""
    val imgUrl: String = ""
    val imgClickUrl: String = ""
    var imgClick: Int = 0
        private set
    val remarks: String = ""//linkType为1：H5弹窗图片URL；linkType为0，表示链接地址
    val createTime: String = ""
    /**
     * This is null rather than an empty list when no buttons are present, so callers must
     * null-check it.
     */
    var buttons: List<Buttons>? = null
        private set

    class Buttons {
        val id: String = ""
        var linkType: Int = 0 //linkType为1：H5弹窗图片URL linkType为0，表示链接地址
            private set
        val popupId: String = ""
        val btUrl: String = ""//button中btUrl
        val btImgUrl: String = ""//button中btImgUrl
        val createTime: String = ""
    }
}
