/*
 * Holds seven integer counters, each starting at zero, plus startTime, endTime and beforeDay
 * strings defaulting to empty.
 */
package com.teldevia.serve.erp.bean

class OrderNumberBean {
    var sendCarIng = 0
    var interchange = 0
    var itinerary = 0
    var overdue = 0
    var overdueReturnCar = 0
    var serviceCar = 0
    var freeCar = 0
    var startTime = ""
    var endTime = ""
    var beforeDay = ""
}
