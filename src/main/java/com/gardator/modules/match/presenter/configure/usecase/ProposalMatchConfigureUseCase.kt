/*
 * Supplies configure-screen values for a match proposal, deriving them from the user's level for
 * the proposal's sport, the given level range list and the user's gender. Every member is a
 * getter, so each read queries the level and user services again instead of caching.
 */
package com.gardator.modules.match.presenter.configure.usecase

import com.dalsatia.model.level.Level
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.people.Gender
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.view.configure.MatchGenderInfo
import com.gardator.modules.match.view.configure.MatchGenderType
import com.synedor.utils.Context

internal class ProposalMatchConfigureUseCase(
    private val proposal: MatchProposal,
    private val levelService: ILevelService,
    private val userService: IUserService,
    private val rangeInfo: List<MatchLevelRangeInformation>,
) : IMatchConfigureUseCase {

    /**
     * Null when the user has no levels or none for this sport; the level getters below then use
     * fixed fallbacks.
     */
    private val level: Level? get() = levelService
        .userLevels
        ?.firstOrNull {
            it.sportId == proposal.sportId
        }

    /**
     * Both bounds come from the first friendly entry in rangeInfo and are null when it has none.
     */
    override val minRange: Double? get() = rangeInfo.firstOrNull {
        it.competitionMode == MatchCompetitionMode.friendly
    }?.minLevel

    override val maxRange: Double? get() = rangeInfo.firstOrNull {
        it.competitionMode == MatchCompetitionMode.friendly
    }?.maxLevel

    override val isCompetitive: Boolean get() = true

    /**
     * isCompetitive is always true, so this always yields competitive.
     */
    override val competitionType: MatchCompetitionType get() = when (isCompetitive) {
        true -> MatchCompetitionType.competitive
        false -> MatchCompetitionType.friendly
    }

    override val baseLevel: Double get() = 0.toDouble()

    override val levelValue: Double get() = level?.levelValue?.toDouble() ?: 0.toDouble()

    /**
     * Falls back to 7.0 when there is no level for the sport, whereas levelValue falls back to
     * 0.0.
     */
    override val configuredLevel: Double get() = level?.levelConfiguration?.maxValue?.toDouble() ?: 7.toDouble()

    override val proposedLevel: Double get() = level?.levelValue?.toDouble() ?: 7.toDouble()

    override val genderType: MatchGenderType get() = MatchGenderType.all

    override val genderInfo: MatchGenderInfo get() = MatchGenderInfo(
        missingGender = userService.user.value?.gender.let {
            it == null || it == Gender.hidden
        },
        items = genderType(),
    )

    /**
     * The genderType() call above resolves to this private function, not the genderType property,
     * which always returns all; e.g. a female user gets the withoutMale items.
     */
    private fun genderType(): List<MatchGenderType> = when (userService.user.value?.gender) {
        Gender.female -> MatchGenderType.withoutMale
        Gender.male -> MatchGenderType.withoutFemale
        Gender.hidden -> MatchGenderType.allGenders
        else -> MatchGenderType.allGenders
    }

    override val title: String get() = Context.getString2(R.string.f2)

    override val subtitle: String get() = Context.getString2(R.string.c2)

}
