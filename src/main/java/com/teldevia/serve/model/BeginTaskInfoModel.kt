/*
 * Carries a begin-task payload made of a starting kilometer, an image URL and an id, all kept as
 * strings.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import java.io.Serializable

class BeginTaskInfoModel : BaseModel(), Serializable {
    var data: BeginTaskInfoData? = null

    /**
     * This class is also Serializable, so the whole model can be serialized together.
     */
    class BeginTaskInfoData : Serializable {
        var beginKilometer: String=""
        var imgUrl: String=""
        var id: String=""
    }
}
