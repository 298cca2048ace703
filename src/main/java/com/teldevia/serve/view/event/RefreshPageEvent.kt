/*
 * Event carrying a mutable page name and an optional, read-only driver task id.
 */
package com.teldevia.serve.view.event

class RefreshPageEvent(var name:String,val driverTaskId:String?) {
}
