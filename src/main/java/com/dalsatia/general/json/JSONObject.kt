/*
 * Wraps an org.json object with typed readers and writers. Every reader starts from has or optAny,
 * so a missing key and an explicit JSON null read alike. Numeric and boolean readers also accept
 * their values written as strings. Dates go through formatDate and parseDate in the companion.
 * wrap converts maps, collections, JSONSerializable values and dates into org.json values for
 * putValue and the map constructor. Nested wrappers from optJSONObject, putObject and jsonObject
 * share backing objects rather than copying them, so a write through one is seen through the
 * other.
 */
package com.dalsatia.general.json

import com.gardator.foundation.model.Time
import org.json.JSONException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Typed access to an org.json object. The get readers throw JSONException when the key is missing,
 * null or of another type; the opt readers give null instead. A null value given to a put writer
 * removes the key.
 */
class JSONObject constructor(json: org.json.JSONObject = org.json.JSONObject()) {

    /**
     * The only state; every reader and writer works on it directly.
     */
    private val json: org.json.JSONObject = json

    /**
     * Throws JSONException for text that is not a JSON object.
     */
    constructor(string: String) : this(org.json.JSONObject(string))

    /**
     * The bytes are decoded as UTF-8 before parsing.
     */
    constructor(data: ByteArray) : this(data.toString(Charsets.UTF_8))

    /**
     * Keys become strings through toString, and each value goes through wrap, so nested maps and
     * lists become org.json values.
     */
    constructor(map: Map<*, *>) : this(org.json.JSONObject()) {
        map.forEach { (key, value) -> putValue(key.toString(), value) }
    }

    //<editor-fold desc="Read">
    fun has(key: String): Boolean = json.has(key) && !json.isNull(key)

    /**
     * has also rejects JSONObject.NULL, so an explicit null reads as absent.
     */
    fun optAny(key: String): Any? = if (has(key)) json.get(key) else null

    fun getAny(key: String): Any = optAny(key) ?: throw JSONException("No value for $key")

    /**
     * Any non-null value is turned into text: the number 5 gives "5", and a nested object gives
     * its JSON text.
     */
    fun getString(key: String): String = getAny(key).toString()

    fun optString(key: String): String? = optAny(key)?.toString()

    /**
     * An id sent as a number or as text, as text: 12 and "12" both give "12".
     */
    fun getIdString(key: String): String = when (val value = getAny(key)) {
        is Int, is Long -> value.toString()
        is Number -> value.toLong().toString()
        else -> value.toString()
    }

    fun getInt(key: String): Int = optInt(key) ?: throw JSONException("No int for $key")

    /**
     * Numbers are truncated by toInt, so 3.9 gives 3; strings must hold a whole number, so "3.9"
     * gives null and getInt throws.
     */
    fun optInt(key: String): Int? = when (val value = optAny(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

    fun getLong(key: String): Long = optLong(key) ?: throw JSONException("No long for $key")

    /**
     * Same rules as optInt, at Long width.
     */
    fun optLong(key: String): Long? = when (val value = optAny(key)) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }

    fun getDouble(key: String): Double = optDouble(key) ?: throw JSONException("No double for $key")

    fun optDouble(key: String): Double? = when (val value = optAny(key)) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    fun getBoolean(key: String): Boolean = optBoolean(key) ?: throw JSONException("No boolean for $key")

    /**
     * Only a real boolean or the exact strings "true" and "false" count; 1 or "TRUE" give null.
     */
    fun optBoolean(key: String): Boolean? = when (val value = optAny(key)) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }

    /**
     * With a scale the value is rounded half up to that many decimals: 2.345 at scale 2 gives 2.35.
     */
    fun getBigDecimal(key: String, scale: Int? = null): BigDecimal =
        optBigDecimal(key, scale) ?: throw JSONException("No decimal for $key")

    fun optBigDecimal(key: String, scale: Int? = null): BigDecimal? {
        val value = optAny(key) ?: return null
        // Non-BigDecimal values are converted through their text, so the double 0.1 becomes
        // exactly 0.1; text that does not parse gives null.
        val decimal = (value as? BigDecimal) ?: value.toString().toBigDecimalOrNull() ?: return null
        // Without a scale, the value keeps its own scale.
        return if (scale != null) decimal.setScale(scale, RoundingMode.HALF_UP) else decimal
    }

    fun getDate(key: String): Date = optDate(key) ?: throw JSONException("No date for $key")

    /**
     * A string parseDate cannot read gives null, so getDate throws.
     */
    fun optDate(key: String): Date? = optString(key)?.let(::parseDate)

    fun getTime(key: String): Time = optTime(key) ?: throw JSONException("No time for $key")

    /**
     * Any exception from Time.parse becomes null.
     */
    fun optTime(key: String): Time? = optString(key)?.let { try { Time.parse(it) } catch (e: Exception) { null } }

    fun getJSONObject(key: String): JSONObject = optJSONObject(key) ?: throw JSONException("No object for $key")

    /**
     * The new wrapper shares the nested org.json object, so writes through it change this one.
     */
    fun optJSONObject(key: String): JSONObject? = (optAny(key) as? org.json.JSONObject)?.let { JSONObject(it) }

    fun getJSONArray(key: String): JSONArray = optJSONArray(key) ?: throw JSONException("No array for $key")

    fun optJSONArray(key: String): JSONArray? = (optAny(key) as? org.json.JSONArray)?.let { JSONArray(it) }

    fun getStringList(key: String): List<String> = getJSONArray(key).map { it.toString() }

    fun optStringList(key: String): List<String>? = optJSONArray(key)?.map { it.toString() }

    fun getList(key: String): List<Any> = getJSONArray(key).toList()

    fun optList(key: String): List<Any>? = optJSONArray(key)?.toList()

    /**
     * Includes keys that hold JSON null, unlike has, in org.json's iteration order.
     */
    fun keys(): List<String> = json.keys().asSequence().toList()
    //</editor-fold>

    //<editor-fold desc="Write">
    fun putString(key: String, value: String?) {
        json.put(key, value)
    }

    fun putInt(key: String, value: Int?) {
        json.put(key, value)
    }

    fun putLong(key: String, value: Long?) {
        json.put(key, value)
    }

    fun putDouble(key: String, value: Double?) {
        // org.json rejects NaN and infinities with JSONException.
        json.put(key, value)
    }

    fun putBoolean(key: String, value: Boolean?) {
        json.put(key, value)
    }

    fun putBigDecimal(key: String, value: BigDecimal?) {
        json.put(key, value)
    }

    fun putDate(key: String, value: Date?) {
        // Stored as whole-second text, so reading it back with optDate drops the milliseconds.
        json.put(key, value?.let(::formatDate))
    }

    fun putTime(key: String, value: Time?) {
        json.put(key, value?.description)
    }

    fun putObject(key: String, value: JSONObject?) {
        // The other wrapper's backing object is stored itself, so later changes to value show up
        // here.
        json.put(key, value?.jsonObject())
    }

    fun putArray(key: String, value: JSONArray?) {
        json.put(key, value?.jsonArray())
    }

    fun putStringList(key: String, value: List<String>?) {
        json.put(key, value?.let { org.json.JSONArray(it) })
    }

    /**
     * Maps become objects and lists arrays, recursively; a JSONSerializable writes itself out.
     */
    fun putValue(key: String, value: Any?) {
        json.put(key, wrap(value))
    }
    //</editor-fold>

    /**
     * Nested objects and arrays become Maps and Lists, converted recursively; nulls are left out.
     */
    fun toMap(): Map<String, Any> = keys().mapNotNull { key ->
        when (val item = json.opt(key)) {
            is org.json.JSONObject -> JSONObject(item).toMap()
            is org.json.JSONArray -> JSONArray(item).toList()
            // A JSON null or absent value drops the key instead of mapping it to null.
            org.json.JSONObject.NULL, null -> null
            else -> item
        }?.let { key to it }
    }.toMap()

    /**
     * Returns the backing object itself, not a copy.
     */
    fun jsonObject(): org.json.JSONObject = json

    /**
     * Kotlin's default charset is UTF-8, which matches the ByteArray constructor.
     */
    fun toByteArray(): ByteArray = toString().toByteArray()

    override fun toString(): String = json.toString()

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private val utc = TimeZone.getTimeZone("UTC")

        /**
         * Dates are written in UTC without a zone, as the URL encoder sends them.
         */
        fun formatDate(date: Date): String =
            SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = utc }.format(date)

        /**
         * Reads "2024-05-01T10:00:00" (UTC), with optional fraction and zone ("Z", "+02:00"), or a
         * plain day "2024-05-01" (midnight UTC). Anything else gives null.
         */
        fun parseDate(string: String): Date? {
            // The input is trimmed first. The time may follow 'T' or a space, as hh:mm or
            // hh:mm:ss; a fraction is allowed only after a time; the zone may be Z, ±hh:mm or
            // ±hhmm.
            val match = Regex("""(\d{4}-\d{2}-\d{2})(?:[T ](\d{2}:\d{2}(?::\d{2})?)(\.\d+)?)?(Z|[+-]\d{2}:?\d{2})?""")
                .matchEntire(string.trim()) ?: return null
            val (day, time, fraction, zone) = match.destructured
            // "10:00" becomes "10:00:00", and a plain day becomes midnight.
            val clock = when {
                time.isEmpty() -> "00:00:00"
                time.length == 5 -> "$time:00"
                else -> time
            }
            val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
            // "+0200" and "+02:00" both become "GMT+02:00": the first three characters give the
            // sign and hours, the last two the minutes.
            format.timeZone = when {
                zone.isEmpty() || zone == "Z" -> utc
                else -> TimeZone.getTimeZone("GMT" + zone.substring(0, 3) + ":" + zone.takeLast(2))
            }
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing.
            val date = try { format.parse("${day}T$clock") } catch (e: Exception) { null } ?: return null
            // The fraction becomes milliseconds: ".5" gives 500 and ".123456" gives 123; digits
            // past the third are cut, not rounded.
            val millis = fraction.drop(1).take(3).padEnd(3, '0').takeIf { fraction.isNotEmpty() }?.toLong() ?: 0L
            return Date(date.time + millis)
        }

        // Collections are converted element by element, with null elements kept as JSON null;
        // numbers, strings and other values pass through unchanged.
        internal fun wrap(value: Any?): Any? = when (value) {
            null -> null
            is JSONObject -> value.jsonObject()
            is JSONArray -> value.jsonArray()
            is JSONSerializable -> value.toJSONObject().jsonObject()
            is Map<*, *> -> JSONObject(value).jsonObject()
            is Collection<*> -> org.json.JSONArray(value.map { wrap(it) ?: org.json.JSONObject.NULL })
            is Date -> formatDate(value)
            else -> value
        }
    }
}
