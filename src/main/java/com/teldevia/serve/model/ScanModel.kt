/*
 * A response whose data is a nullable string that starts out empty, not null.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class ScanModel : BaseModel() {

    var data: String? = ""

}
