/*
 * Holds an identifier as a string built from an Int, Long or String, and compares, hashes and
 * prints it by that string alone.
 */
package com.dalsatia.model.generic

import com.gardator.foundation.model.CustomStringConvertible
import org.json.JSONException

open class Id(value: Any): CustomStringConvertible {
    /**
     * Any other input type, such as a Double, throws a JSONException, while 42 and "42" produce
     * equal Ids.
     */
    val value: String = if (value is Int || value is Long) {
        value.toString()
    } else if (value is String) {
        value
    } else {
        throw JSONException("Expected ID type is Int or String")
    }

    //#region Equatable
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherItem = other as? Id
        return otherItem?.value == value
    }

    //#endregion
    //#region CustomStringConvertible
    override val description: String
        get() = value

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    //#endregion
}
