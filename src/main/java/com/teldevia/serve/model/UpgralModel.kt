/*
 * Wraps update details in nullable data; forceUpdate and version are plain strings, so callers
 * compare text.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class UpgralModel : BaseModel() {

    var data: UpgralData? = null

    class UpgralData {
        var content: String = ""
        var forceUpdate: String = ""
        var updateUrl: String = ""
        var version: String = ""
    }
}
