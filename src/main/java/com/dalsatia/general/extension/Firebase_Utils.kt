/*
 * Converts untyped values into Date, Boolean, Int or Long, returning null when the value is not a
 * Number (or a Boolean for toBoolean).
 */
package com.dalsatia.general.extension

import java.util.Date

fun toDate(firObject: Any?): Date? {
    val long = toLong(firObject)

    // The number is taken as milliseconds since the epoch.
    return if (long != null) Date(long) else null
}

fun toBoolean(firObject: Any?): Boolean? {
    if (firObject is Boolean) {
        return firObject
    }
    val int = toInt(firObject)

    // Only 1 gives true; any other number, such as 0 or 2, gives false.
    return if (int != null) int == 1 else null
}

fun toInt(firObject: Any?): Int? {
    return (firObject as? Number)?.toInt()
}

fun toLong(firObject: Any?): Long? {
    return (firObject as? Number)?.toLong()
}
