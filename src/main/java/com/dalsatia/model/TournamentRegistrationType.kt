/*
 * Lists the tournament registration modes, each holding the raw string used in data and returned
 * as its description.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class TournamentRegistrationType(val rawValue: String): CustomStringConvertible {

    single("SINGLE"),
    multiple("MULTIPLE");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): TournamentRegistrationType? {
            for (type in values()) {
                // The input is uppercased before comparing, so "single" matches single, and input
                // that matches nothing returns null.
                if (type.rawValue == rawValue.uppercase())
                    return type
            }
            return null
        }
    }
}
