package com.teldevia.serve.model

/**
 * A picked or taken photo handed to the H5 page: the image as base64 and its rotation in degrees.
 */
class ImageBase64Model(var base64: String?, var degree: Int)
