/*
 * Sorts map entries into a TreeMap ordered by each key's string form.
 */
package com.selvovel.base.utils

import java.util.TreeMap

/**
 * Map 工具
 */
object MapUtil {

    /**
     * 按 key 升序排序（key 按字符串比较）
     */
    fun sortMapByKey(map: Map<Any, Any>?): Map<Any, Any>? {
        // A null or empty map returns null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null
        }
        // Keys compare as strings, so 10 sorts before 9; keys with the same text, such as 1 and
        // "1", collapse into one entry, keeping the value added last.
        val sortMap = TreeMap<Any, Any>(Comparator { o1, o2 -> o1.toString().compareTo(o2.toString()) })
        sortMap.putAll(map)
        return sortMap
    }
}
