/*
 * Serializable login user type that holds a display name and a numeric role code.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

class LoginUserType :Serializable{
     var name:String = ""
     var ordinal: Int = 0 //0是司机 1是员工
}
