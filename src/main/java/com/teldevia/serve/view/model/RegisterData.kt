/*
 * Serializable holder of a date range, fStr and two picture URLs, empty by default.
 */
package com.teldevia.serve.view.model

import java.io.Serializable

class RegisterData :Serializable{
    var startDate = ""
    var endDate = ""
    var fStr = ""
    var fPicUrl = ""
    var bPicUrl = ""
}
