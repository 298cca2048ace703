/*
 * Holds a nullable CarShoppingBean in data and declares no base class.
 */
package com.teldevia.serve.erp.bean

class CarHomeTestBean {

    var data: CarShoppingBean? = null
}
