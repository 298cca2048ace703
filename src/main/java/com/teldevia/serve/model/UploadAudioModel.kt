/*
 * Holds the string result of an audio upload plus an optional TAG.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class UploadAudioModel : BaseModel() {
    var data: String = ""

    var TAG: String? = null
}
