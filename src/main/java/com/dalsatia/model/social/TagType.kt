/*
 * Lists tag kinds, each of which describes itself by its uppercase raw value.
 */
package com.dalsatia.model.social

import com.gardator.foundation.model.CustomStringConvertible

enum class TagType(val rawValue: String): CustomStringConvertible {
    USER("USER"),
    LINK("LINK");

    override val description: String get() = rawValue
}
