/*
 * BaseModel subclass, also Serializable, carrying one CollectResult or null.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import java.io.Serializable

class CollectSignatureModel : BaseModel(), Serializable {
    var data: CollectResult? = null
}
