/*
 * Holds a match type together with a gender that may be null.
 */
package com.gardator.modules.match.presenter.configure.usecase

import com.dalsatia.model.match.MatchGender
import com.gardator.modules.match.model.TypeOfMatch

data class MatchConfigurationItem(
    val competitionType: TypeOfMatch,
    val gender: MatchGender?,
)
