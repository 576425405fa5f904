/*
 * Declares the values a match configure screen reads: competition type, gender options, level
 * bounds and texts; ProposalMatchConfigureUseCase supplies them for a match proposal.
 */
package com.gardator.modules.match.presenter.configure.usecase

import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.view.configure.MatchGenderInfo
import com.gardator.modules.match.view.configure.MatchGenderType

interface IMatchConfigureUseCase {

    val genderInfo: MatchGenderInfo

    val isCompetitive: Boolean

    val competitionType: MatchCompetitionType

    val genderType: MatchGenderType?

    val levelValue: Double

    val baseLevel: Double

    val configuredLevel: Double

    val proposedLevel: Double

    val minRange: Double?

    val maxRange: Double?

    val title: String

    val subtitle: String

}
