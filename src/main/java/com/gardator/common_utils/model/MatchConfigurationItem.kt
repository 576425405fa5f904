/*
 * Pairs a competition type of match with an optional gender.
 */
package com.gardator.common_utils.model

import com.dalsatia.model.match.MatchGender

data class MatchConfigurationItem(
    val competitionType : TypeOfMatch,
    val gender: MatchGender?
)
