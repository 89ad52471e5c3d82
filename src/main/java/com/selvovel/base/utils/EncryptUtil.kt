/*
 * MD5 digest of a UTF-8 string as 32 lowercase hex characters.
 */
package com.selvovel.base.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 加密工具
 */
object EncryptUtil {

    /**
     * MD5，32位小写十六进制
     */
    fun md5(str: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder()
            for (b in digest) {
                // Masking with 0xff turns negative bytes into two hex digits, so -1 prints as
                // "ff".
                sb.append(String.format("%02x", b.toInt() and 0xff))
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // Returns null only if the platform lacks MD5.
            null
        }
    }
}
