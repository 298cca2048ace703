package com.teldevia.serve.erp.bean

/**
 * RN请求字段名
 * 标题:title
 * 描述:desc
 * 跳转路径/链接:link
 * 缩略图/图片:thumbData
 */

class ShareInfoBean {
    var title: String = ""
    var desc: String = ""
    var link: String = ""
    var thumbData: String = ""
    /**
     * scene is a fifth field, beyond the four named in the header comment.
     */
    var scene: String = ""
}
