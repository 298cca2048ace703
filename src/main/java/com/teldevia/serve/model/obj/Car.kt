/*
 * Car record of mutable string fields plus two nullable arrays, one of nested CarImageItem entries
 * and one of CarTransferLogResponse entries.
 */
package com.teldevia.serve.model.obj

class Car () {
    var id  = ""
    var carNumber  = ""
    var carModelName  = ""
    var carModelId  = ""
    var carColorName  = ""
    var carColorCode  = ""
    var brandModel  = ""
    var carColor  = ""
    var carImg  = ""
    var carSource  = ""
    var frameNumber  = ""
    var engineId  = ""
    var carState  = ""
    var carFIlesInfoResponeList : Array<CarImageItem> ? = null
    var homePageCarTransferResponseList : Array<CarTransferLogResponse> ? = null

    /**
     * Nested image entry whose three fields are all strings.
     */
    class CarImageItem () {
        var id  = ""
        var remarks  = ""
        var recodePicture  = ""
    }
}
