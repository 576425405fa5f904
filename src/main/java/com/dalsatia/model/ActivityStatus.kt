/*
 * Maps activity lifecycle strings such as "IN_PROGRESS" to enum cases. fromRawValue upper-cases
 * its input, so "in_progress" also matches, while "in progress" and unknown values return null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityStatus(val rawValue: String) : CustomStringConvertible {
    pending("PENDING"),
    inProgress("IN_PROGRESS"),
    played("PLAYED"),
    canceled("CANCELED");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): ActivityStatus? {
            for (i in values()) {
                if (i.rawValue == rawValue.toUpperCase()) {
                    return i
                }
            }
            return null
        }
    }
}
