/*
 * Serializable id and name pair for one company in the registration list.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

/**注册 获取所有公司名称*/
class Company :Serializable{
     var id: String ="";
     var name: String =""
}
