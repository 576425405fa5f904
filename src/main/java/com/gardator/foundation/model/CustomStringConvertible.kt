/*
 * Gives implementers one read-only text form, such as Coordinate's "lat,lon" string.
 */
package com.gardator.foundation.model

interface CustomStringConvertible {
    val description: String
}
