package com.teldevia.serve.view.utils

import android.content.Context
import java.io.File

/**
 * Small disk cache: one file per key under the app's cache folder.
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String) {
        File(dir, key.hashCode().toString()).writeText(value)
    }

    fun getAsString(key: String): String? {
        val file = File(dir, key.hashCode().toString())
        return if (file.exists()) file.readText() else null
    }

    companion object {
        @JvmStatic
        fun get(context: Context): ACache {
            val dir = File(context.cacheDir, "ACache")
            if (!dir.exists()) dir.mkdirs()
            return ACache(dir)
        }
    }
}
