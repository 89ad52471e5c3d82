/*
 * Encodes bytes as one line of Base64; NO_WRAP drops the line breaks the platform encoder inserts
 * by default.
 */
package com.selvovel.base.utils

/**
 * Base64 编码（不换行）
 */
object Base64 {

    fun encode(data: ByteArray): String {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
    }
}
