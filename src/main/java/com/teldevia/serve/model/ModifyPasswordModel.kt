/*
 * Empty class with no members, body or supertype.
 */
package com.teldevia.serve.model

class ModifyPasswordModel
