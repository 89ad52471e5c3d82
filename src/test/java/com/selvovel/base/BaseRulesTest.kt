/*
 * Checks the base utilities: MapUtil's key ordering, EncryptUtil's MD5 output format, round trips
 * through SharedUtil for plain values and beans, and ServiceInfo.getSign's request signature.
 * Robolectric supplies the application that SharedUtil needs.
 */
package com.selvovel.base

import com.selvovel.base.bean.TagBean
import com.selvovel.base.utils.EncryptUtil
import com.selvovel.base.utils.MapUtil
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.http.ServiceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {
    @Test
    fun sortMapByKeyOrdersKeysAsStrings() {
        val sorted = MapUtil.sortMapByKey(mapOf<Any, Any>("token" to 1, "b" to 2, 10 to 3, "a" to 4))!!
        // Keys are compared as text but keep their types: "10" sorts before "a" because a digit
        // comes before a letter, and the key is still the Int 10.
        assertEquals(listOf<Any>(10, "a", "b", "token"), sorted.keys.toList())
    }

    @Test
    fun md5IsLowercaseHexOfKnownDigest() {
        // Digests are 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.md5("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtil.md5(""))
    }

    @Test
    fun sharedUtilStoresAndReadsBackValuesAndBeans() {
        val sp = SharedUtil.getInstance(RuntimeEnvironment.getApplication())
        sp.saveShaString("s", "text")
        sp.saveShaBoolean("b", true)
        sp.saveShaInt("i", 42)
        sp.saveShaBean("bean", TagBean("hot", 1, 2))
        assertEquals("text", sp.getShaString("s"))
        assertEquals(true, sp.getShaBoolean("b"))
        assertEquals(42, sp.getShaInt("i"))
        assertEquals(TagBean("hot", 1, 2), sp.getShaBean("bean", TagBean::class.java))
        // Saving a null bean removes it, so reading it back yields null.
        sp.saveShaBean("bean", null)
        assertEquals(null, sp.getShaBean("bean", TagBean::class.java))
    }

    @Test
    fun requestSignIsMd5OfSortedPairsPlusAppKey() {
        // Pairs are joined as key=value with & in key order, then the app key is appended with no
        // separator; a Boolean is written as true.
        val plain = "a=1&b=x&c=true" + "local-dev-key"
        // %032x keeps leading zero digits, so the reference is always 32 characters long.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(plain.toByteArray())))
        // The map is given out of order (c, a, b), so a match shows that getSign sorts the keys.
        assertEquals(md5, ServiceInfo.getSign(hashMapOf<Any, Any>("c" to true, "a" to 1, "b" to "x")))
    }
}
