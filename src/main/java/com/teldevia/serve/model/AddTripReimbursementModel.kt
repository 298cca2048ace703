/*
 * Declares an empty class with no fields, supertype or behavior.
 */
package com.teldevia.serve.model

class AddTripReimbursementModel{

}
