/*
 * Event object carrying a connectivity flag that can be changed after creation.
 */
package com.teldevia.serve.view.event

class NetworkChangeEvent(var isConnected:Boolean){
}
