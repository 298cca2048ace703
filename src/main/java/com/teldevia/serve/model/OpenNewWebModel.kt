/*
 * Plain holder: url starts as an empty string and title as null.
 */
package com.teldevia.serve.model

/**
 * H5 payload asking to open a page in a new web view.
 */
class OpenNewWebModel {
    var url: String = ""
    var title: String? = null
}
