/*
 * Wraps a plain nullable String payload with no nested structure.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class ChangeRouteModel : BaseModel() {
    var data: String? = null
}
