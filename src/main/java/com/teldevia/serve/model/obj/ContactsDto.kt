/*
 * Serializable contact entry whose fields are all nullable except finish, which defaults to false.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

class ContactsDto:Serializable{
    var id:String?=null
    var phone:String?=null
    var remarks:String?=null
    var sort:Int?=null
    var finish:Boolean=false
    var name:String?=null
    var number:Int?=null
}
