package com.gardator.modules.match.presenter.configure

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.people.User
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import java.math.BigDecimal

/**
 * Holds the per-mode level range list, which is searched by competition mode.
 */
internal class MatchConfigureInteractor(
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val sportId: SportId,
    private val rangeInfo: List<MatchLevelRangeInformation>
) {

    /**
     * @return the current user, if any.
     */
    fun getUser(): User? {
        return userService.user.value
    }

    /**
     * @return the current level of the user.
     */
    fun getLevelValue(): BigDecimal? {
        // Null when no level is found for the sport or it has no value.
        return levelService.findLevel(sportId, true)?.levelValue
    }

    /**
     * Find the range info for a mode.
     *
     * @param type the type to find.
     * @return a MatchLevelRangeInformation based on the type given.
     */
    fun findRangeInfo(type: MatchCompetitionMode): MatchLevelRangeInformation? {
        // Only the first entry for a mode counts. Null when none matches.
        return rangeInfo.firstOrNull { it.competitionMode == type }
    }
}
