/*
 * Holds one company application; every field is a non-null string that starts empty.
 */
package com.teldevia.serve.erp.bean

class ApplyCompanyBean {

    var companyName: String = "" //公司名称
    var name: String = ""  //申请人姓名
    var reasonsApplication: String = ""  //申请理由
    var createTime: String = ""  //申请时间
}
