/*
 * Declares an empty contract type with no fields or behavior.
 */
package com.teldevia.serve.erp.bean

class ContractBean {
}
