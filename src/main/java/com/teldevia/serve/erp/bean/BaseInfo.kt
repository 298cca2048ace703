/*
 * Declares an empty class with no fields, methods or declared base class.
 */
package com.teldevia.serve.erp.bean

class BaseInfo
