/*
 * Plain holder of two mutable string fields that start empty.
 */
package com.teldevia.serve.model.base

class JSParamsModel {
    var actAccessType  = ""
    var carInfoId  = ""
}
