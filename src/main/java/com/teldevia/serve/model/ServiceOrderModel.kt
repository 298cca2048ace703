/*
 * A response whose data is a single string, empty by default.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class ServiceOrderModel : BaseModel() {

    /**
     * {"code":0,"message":"success","param":null,"data":"22"}
     */

    var data: String = ""

}
