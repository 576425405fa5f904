/*
 * Lists where an academy class came from; fromValue upper-cases its input, so "app" maps to app,
 * and anything unmatched becomes unkwnow.
 */
package com.dalsatia.model.academy

import com.gardator.foundation.model.CustomStringConvertible

enum class AcademyClassOrigin(val value: String): CustomStringConvertible {
    app("APP"),
    manager("MANAGER"),
    unkwnow("UNKWOWN");

    override val description: String get() = value

    companion object {
        fun fromValue(value: String) =
            AcademyClassOrigin.entries.find { it.value == value.uppercase() } ?: unkwnow
    }
}
