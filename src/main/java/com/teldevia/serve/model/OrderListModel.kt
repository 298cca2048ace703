/*
 * BaseModel subclass that declares no members of its own.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class OrderListModel : BaseModel()
