/*
 * Wraps one private SharedPreferences file, named by SharePreferenceContact.PREFERENCE_NAME,
 * behind a process-wide singleton with typed get and set pairs. getInstance builds the object
 * once, using double-checked locking and the application context. Each setter writes a single key
 * and commits it synchronously.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.content.SharedPreferences

class SharePreferencesApi private constructor(mContext: Context) {

    companion object {

        @Volatile
        var instance: SharePreferencesApi? = null

        fun getInstance(context: Context): SharePreferencesApi {

            if (instance == null) {
                synchronized(SharePreferencesApi::class) {
                    if (instance == null) {
                        // Keeping the application context avoids holding an Activity; contexts
                        // passed on later calls are ignored.
                        instance = SharePreferencesApi(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }

    val preferences: SharedPreferences

    init {

        preferences = mContext.getSharedPreferences(SharePreferenceContact.PREFERENCE_NAME, Context.MODE_PRIVATE)
    }


    fun setString(key: String, value: String) {
        // commit() writes to disk before returning, blocking the calling thread, and its success
        // flag is dropped; every setter below works the same way.
        preferences.edit().putString(key, value).commit()
    }

    fun getString(key: String, defalutValue: String): String? {
        // Returns the default when the key is absent; reading a key that was stored under another
        // type throws ClassCastException.
        return preferences.getString(key, defalutValue)
    }


    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, defalutValue: Boolean): Boolean {
        return preferences.getBoolean(key, defalutValue)
    }

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
    }

    fun getInt(key: String, defalutValue: Int): Int {
        return preferences.getInt(key, defalutValue)
    }


    fun setFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).commit()
    }

    fun getFloat(key: String, defalutValue: Float): Float {
        return preferences.getFloat(key, defalutValue)
    }


    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).commit()
    }

    fun getLong(key: String, defalutValue: Long): Long {
        return preferences.getLong(key, defalutValue)
    }




}
