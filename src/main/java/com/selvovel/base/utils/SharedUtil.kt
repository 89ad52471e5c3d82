/*
 * SharedPreferences wrapper with one cached instance per file name, "config" by default. Typed
 * getters and savers use apply(), and objects are stored as Gson JSON. getInstance overloads
 * without a context use the application from BaseApplication.
 */
package com.selvovel.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.selvovel.base.application.BaseApplication

/**
 * SharedPreferences 存储，默认文件为 "config"，另可按名称分文件（如 "user"、"record"）
 */
class SharedUtil private constructor(context: Context, name: String) {

    /**
     * Using the application context keeps an Activity passed to getInstance from being held by the
     * cached instance.
     */
    private val sp: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getShaString(key: String, defValue: String = ""): String {
        // The elvis operator covers a null stored value, returning defValue.
        return sp.getString(key, defValue) ?: defValue
    }

    fun saveShaString(key: String, value: String?) {
        // apply() writes to disk asynchronously; the in-memory value changes at once.
        sp.edit().putString(key, value).apply()
    }

    fun getShaBoolean(key: String, defValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defValue)
    }

    fun saveShaBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getShaInt(key: String, defValue: Int = 0): Int {
        return sp.getInt(key, defValue)
    }

    fun saveShaInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    /**
     * 以 JSON 保存对象，null 时删除
     */
    fun saveShaBean(key: String, bean: Any?) {
        if (bean == null) {
            sp.edit().remove(key).apply()
        } else {
            // A bean is stored as JSON text under the key.
            sp.edit().putString(key, Gson().toJson(bean)).apply()
        }
    }

    fun <T> getShaBean(key: String, cls: Class<T>): T? {
        val json = sp.getString(key, null)
        if (DataUtil.isEmpty(json)) {
            return null
        }
        return try {
            Gson().fromJson(json, cls)
        } catch (e: Exception) {
            // A failed JSON parse returns null instead of throwing.
            null
        }
    }

    companion object {
        private const val DEFAULT_NAME = "config"
        /**
         * Cached instances are keyed by file name only.
         */
        private val instances = HashMap<String, SharedUtil>()

        @JvmStatic
        fun getInstance(): SharedUtil = getInstance(BaseApplication.getApplication(), DEFAULT_NAME)

        @JvmStatic
        fun getInstance(name: String): SharedUtil = getInstance(BaseApplication.getApplication(), name)

        @JvmStatic
        fun getInstance(context: Context): SharedUtil = getInstance(context, DEFAULT_NAME)

        @Synchronized
        private fun getInstance(context: Context, name: String): SharedUtil {
            // The first context used for a name is kept; later calls with another context reuse
            // that instance.
            return instances.getOrPut(name) { SharedUtil(context, name) }
        }
    }
}
