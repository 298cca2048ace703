/*
 * Holds an ad payload whose fields default to empty strings, except runTime, which defaults to 4.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import java.io.Serializable

class AdModel : BaseModel(), Serializable {
    var data:AD?=null
    /**
     * AD is Serializable too, so an AdModel can be serialized together with its data.
     */
    class AD:Serializable{
        var channelType:String=""
        var title:String=""
        var url:String=""
        var position:String=""
        var runTime:Int=4
        var priority:String=""
        var status:String=""
        var openUrl=""
    }
}
