/*
 * Classifies a league's enrollment as single or multiple, based on team size rather than a parsed
 * string.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LeagueEnrollmentType(val rawValue: String): CustomStringConvertible {
	//region Enum
	single("SINGLE"),
	multiple("MULTIPLE");

	override val description: String get() = rawValue
	//endregion

	//region Companion Methods
	companion object {
		fun fromRawValue(teamSize: Int): LeagueEnrollmentType {
			// A size of 2 or more gives multiple; 1, 0 and negative sizes give single.
			if (teamSize > 1) {
				return multiple
			} else {
				return single
			}
		}
	}
	//endregion
}
