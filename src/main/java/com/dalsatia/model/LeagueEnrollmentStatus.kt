/*
 * Maps a league's enrollment state to and from its uppercase wire string, with unknown as the
 * fallback.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LeagueEnrollmentStatus(val rawValue: String): CustomStringConvertible {
	//region Enum
	upcoming("UPCOMING"),
	`open`("OPEN"),
	closed ("CLOSED"),
	unknown("UNKNOWN");

	override val description: String get() = rawValue
	//endregion

	//region Companion Methods
	companion object {
		fun fromRawValue(rawValue: String): LeagueEnrollmentStatus {
			for (status in values()) {
				// The input is uppercased first, so "open" and "Open" both match OPEN; any other
				// text falls through to unknown.
				if (status.rawValue == rawValue.toUpperCase()) {
					return status
				}
			}
			return unknown
		}
	}
	//endregion
}
