/*
 * Plain holder whose two fields start as empty strings, not null.
 */
package com.teldevia.serve.model

/**
 * H5 payload that switches to the driver app with this user and token.
 */
class JumpDriverModel {
    var userId: String = ""
    var token: String = ""
}
