/*
 * Hashes text to MD5 and formats each byte as two lower-case hex digits, giving 32 characters.
 */
package com.teldevia.serve.view.utils

import java.security.MessageDigest

object MD5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // Java's %x treats a negative Byte as unsigned, so -1 prints as ff.
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
