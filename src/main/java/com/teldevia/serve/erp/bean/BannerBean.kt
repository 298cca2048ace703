package com.teldevia.serve.erp.bean

class BannerBean {
    var id: String ="" //id
    var imgTitle: String ="" //图片标题
    var bannerPicurl: String ="" //图片url
    var clickUrl: String ="" //跳转链接
    var version: String ="" //版本
    var column: String ="" //所属栏目
    /**
     * Sort is held as text, so "10" sorts before "9" unless parsed.
     */
    var sort: String ="" //排序
    var state: String ="" //状态
    var type: String ="" //类型
    var createDate: String ="" //创建时间
}
