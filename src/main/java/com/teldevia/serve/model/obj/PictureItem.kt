/*
 * Serializable image entry, held in arrays by ReimbursementOrder's rentDispacthImageDtoList.
 */
package com.teldevia.serve.model.obj

import java.io.Serializable

/**
 * 用车图片Item
 */
class PictureItem: Serializable {
    var id: Long = 0

    //图片链接
    var rentCarUri: String = ""

    //图片名称
    var checkImageType: String = ""

    var seq = 0

    var type = 0
}
