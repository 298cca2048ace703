/*
 * Read-only form of the statistic: header strings are val with empty defaults, and the item list,
 * index and itemValue have private setters.
 */
package com.teldevia.serve.erp.bean

import java.util.ArrayList

class StatisticsBean {

    val name: String = ""
    val startTime: String = ""
    val endTime: String = ""
    val beforeDay: String = ""
    /**
     * Stays null unless the class sets it, since other code cannot assign it.
     */
    var dataItems: ArrayList<DataItemsBean>? = null
        private set

    class DataItemsBean {

        var index: Int = 0
            private set
        val itemName: String = ""
        val type: String = ""
        val route: String = ""
        var itemValue: Int = 0
            private set
        val name: String = ""
    }
}
