/*
 * Wraps an org.json.JSONArray, dropping null entries on construction, and adds typed append
 * methods and conversions to JSONObject wrappers, plain lists and bytes. Every secondary
 * constructor delegates to the primary one, whose init block copies the given array without nulls
 * into the private field. That copy is handed out by jsonArray(), so changes made through it show
 * up in this wrapper too.
 */
package com.dalsatia.general.json

import java.math.BigDecimal

class JSONArray constructor(
    array: org.json.JSONArray = org.json.JSONArray()
) {

    /**
     * Set only in init to the null-free copy, not to the array passed in.
     */
    private val array: org.json.JSONArray

    constructor(string: String): this(org.json.JSONArray(string))

    /**
     * Each wrapper is unwrapped to its underlying org.json object before the array is built.
     */
    constructor(objects: List<JSONObject>): this(org.json.JSONArray(objects.map { it.jsonObject() }))

    //<editor-fold desc="Array">
    fun putObject(obj: JSONObject) {
        array.put(obj.jsonObject())
    }

    fun putObjects(objects: List<JSONObject>) {
        objects.forEach { json ->
            array.put(json.jsonObject())
        }
    }

    /**
     * Each number is truncated by toInt, so 2.9 becomes 2.
     */
    fun putInts(objects: List<Number>) {
        objects.forEach { intNumber ->
            val int = intNumber.toInt()
            array.put(int)
        }
    }

    fun putStrings(objects: List<String>) {
        objects.forEach { string ->
            array.put(string)
        }
    }

    /**
     * Map values are wrapped in a JSONObject first; types not listed, such as Long or Float, go to
     * org.json unchanged.
     */
    fun putValue(value: Any) {
        when (value) {
            is Int -> putInt(value)
            is Boolean -> putBoolean(value)
            is BigDecimal -> putBigDecimal(value)
            is Double -> putDouble(value)
            is String -> putString(value)
            is JSONObject -> putObject(value)
            is Map<*, *> -> putObject(JSONObject(value))
            else -> array.put(value)
        }
    }

    fun putBoolean(value: Boolean) {
        array.put(value)
    }

    fun putBigDecimal(value: BigDecimal) {
        array.put(value)
    }

    fun putDouble(value: Double) {
        array.put(value)
    }

    fun putInt(value: Int) {
        array.put(value)
    }

    fun putString(value: String) {
        array.put(value)
    }

    fun toObjectList(): List<JSONObject> {
        return (0 until length()).map { index ->
            getObject(index = index)
        }
    }

    /**
     * Nested objects become maps through JSONObject.toMap and nested arrays become lists
     * recursively, with their nulls dropped by the rewrapping.
     */
    fun toList() : List<Any> {
        return (0 until length()).map { index ->
            when (val item = array.get(index)) {
                is org.json.JSONObject -> {
                    JSONObject(item).toMap()
                }
                is org.json.JSONArray -> {
                    JSONArray(item).toList()
                }
                else -> {
                    item
                }
            }
        }
    }

    /**
     * Null callback results are left out, and every element must be an object because getObject is
     * used.
     */
    fun <R : Any> mapNotNull(mapCallback : (element: JSONObject) -> R?) : List<R> {
        return (0 until length()).mapNotNull { index ->
            mapCallback(getObject(index = index))
        }
    }

    /**
     * Callback results are discarded.
     */
    fun <R : Any> forEachObject(mapCallback : (element: JSONObject) -> R?) {
        (0 until length()).forEach { index ->
            mapCallback(getObject(index = index))
        }
    }

    fun <R : Any> map(mapCallback : (element: Any?) -> R) : List<R> {
        return (0 until length()).map { index ->
            mapCallback(array.get(index))
        }
    }

    /**
     * org.json throws JSONException when the index is out of range or the entry is not an object.
     */
    fun getObject(index: Int): JSONObject {
        return JSONObject(array.getJSONObject(index))
    }

    fun jsonArray(): org.json.JSONArray {
        return array
    }

    fun length(): Int {
        return array.length()
    }

    /**
     * Kotlin encodes as UTF-8 here, matching the ByteArray constructor.
     */
    fun toByteArray(): ByteArray {
        return toString().toByteArray()
    }
    //</editor-fold>

    override fun toString(): String {
        return array.toString()
    }

    /**
     * Bytes are decoded as UTF-8 and parsed, so invalid JSON throws in the String constructor.
     */
    constructor(data: ByteArray) : this(data.toString(Charsets.UTF_8))

    // Copies the source array without its null entries
    init {
        val list = mutableListOf<Any>()

        val len = array.length()

        var i = 0
        // In init, array is the constructor parameter; isNull also covers JSONObject.NULL, so [1,
        // null, 2] becomes [1, 2] and later indices shift down.
        while (i < len) {
            if (!array.isNull(i)) {
                val o = array.get(i)
                list.add(o)
            }
            i += 1
        }
        this.array = org.json.JSONArray(list)
    }
}
