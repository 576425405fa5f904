/*
 * Lists the level search modes. Each description is its raw string, so anyLevel describes itself
 * as ANY_LEVEL.
 */
package com.dalsatia.service.request

import com.gardator.foundation.model.CustomStringConvertible

enum class SuggestedMatchesLevelSearchMode(val rawValue: String) : CustomStringConvertible {

    matchingLevel("ONLY_MY_LEVEL"),
    outsideLevelRange("LIMITED_OUTSIDE_MY_LEVEL"),
    anyLevel("ANY_LEVEL");

    override val description: String
        get() = rawValue
}
