/*
 * Image-picking parameters kept as strings; num defaults to "1" and maxSize to empty.
 */
package com.teldevia.serve.model

//chooseImage
class JsChooseImageModel {
    var num = "1"//可获取的图片数量
    var maxSize = ""
}
