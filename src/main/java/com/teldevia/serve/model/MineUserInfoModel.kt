/*
 * Holds one driver-and-car profile response: data wraps a MineUserInfo whose fields mirror the
 * sample's keys, all typed as strings, including the numeric-looking orderNum and id.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class MineUserInfoModel: BaseModel() {

    /**
     * {"code":200,"message":"请求成功","data":{"orderNum":"346","headPic":"https://files.example/avatar.jpg","carModelName":"本田-阿柯德","carColor":"黑色/黑色内饰","driverPhone":"13800000000","driverName":"张三","carNum":"粤A00000","id":"181"}}
     */


    var data: MineUserInfo? = null

    /**
     * Every field starts as an empty string, not null.
     */
    class MineUserInfo {
        /**
         * orderNum : 346
         * headPic : https://files.example/avatar.jpg
         * carModelName : 本田-阿柯德
         * carColor : 黑色/黑色内饰
         * driverPhone : 13800000000
         * driverName : 张三
         * carNum : 粤A00000
         * id : 181
         */

        var orderNum: String = ""
        var headPic: String = ""
        var carModelName: String = ""
        var carColor: String = ""
        var driverPhone: String = ""
        var driverName: String = ""
        var carNum: String = ""
        var id: String = ""

    }

}
