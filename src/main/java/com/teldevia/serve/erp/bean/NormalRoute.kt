/*
 * Wraps an optional PersonalRoute in data, which stays null until assigned.
 */
package com.teldevia.serve.erp.bean

class NormalRoute{
    var data:PersonalRoute?=null
}
