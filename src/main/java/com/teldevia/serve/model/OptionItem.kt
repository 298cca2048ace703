/*
 * Serializable pair of ids: one chosen option and its option group.
 */
package com.teldevia.serve.model

import java.io.Serializable

class OptionItem : Serializable{

    //对应普通选项的id
    var optionId: Int = 0
    //选项组的id
    var codeId: Int = 0


}
