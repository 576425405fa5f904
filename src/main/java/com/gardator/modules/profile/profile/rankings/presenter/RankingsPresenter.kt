/*
 * Turns incoming rankings data into the view state of a profile rankings section, following the
 * split between action handling and reducing in its base presenter. performAction maps each view
 * action to a result, and reduce maps each result to a new state, starting from notInitialized. A
 * loaded result holds a pair of rankings and a map of values keyed by ranking id, and reduce joins
 * the two through toStateItem.
 */
package com.gardator.modules.profile.profile.rankings.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.gardator.common_utils.extension.anemone.abbreviationDescription
import com.gardator.common_utils.extension.anemone.globalPadelSponsor
import com.gardator.common_utils.extension.anemone.shortName
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.rankings.model.RankingsResult
import com.gardator.modules.profile.profile.rankings.model.RankingsStateItem
import com.gardator.modules.profile.profile.rankings.model.RankingsViewAction
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context
import java.math.BigDecimal

class RankingsPresenter(
    private val interactor: ProfileInteractor,
    private val sponsorHelper: SponsorHelper
) : MVIPresenter<RankingsViewState, RankingsViewAction, RankingsResult>(
    RankingsViewState.notInitialized
) {
    @Suppress("LongMethod")
    override fun performAction(
        action: RankingsViewAction,
        results: (RankingsResult) -> Unit
    ) {
        // Actions other than these two produce no result, so the current state is left as it is.
        when (action) {
            is RankingsViewAction.rankingsDataChanged -> action.rankings?.let {
                results(
                    RankingsResult.rankingsLoaded(
                        isOwnProfile = interactor.isOwnProfile(),
                        rankings = it
                    )
                )
            } ?: run {
                // The error result carries a localized message, and reduce builds the error state
                // with the same localized message.
                results(RankingsResult.error(Context.getString2(R.string.rankings_error)))
            }
            RankingsViewAction.hideSection -> results(
                RankingsResult.hidden
            )
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: RankingsViewState,
        result: RankingsResult
    ): RankingsViewState {
        return when (result) {
            is RankingsResult.started -> RankingsViewState.loading
            is RankingsResult.rankingsLoaded -> {
                // Each ranking looks up its own value in the map, and the items keep the order of
                // the ranking list.
                val rankings = result.rankings.first.map {
                    it.toStateItem(result.rankings.second, sponsorHelper)
                }
                // isOwnProfile is read from the interactor again at reduce time, not taken from
                // the result.
                RankingsViewState.loaded(
                    isOwnProfile = interactor.isOwnProfile(),
                    empty = allHaveNoValue(rankings),
                    items = rankings
                )
            }
            is RankingsResult.error -> {
                RankingsViewState.error(Context.getString2(R.string.rankings_error))
            }
            RankingsResult.hidden -> RankingsViewState.hidden
        }
    }

    /**
     * Returns true when no item has points, which includes an empty list; for example, with two
     * rankings where the map lacks one id and holds null for the other, both points are null and
     * the section is marked empty.
     */
    private fun allHaveNoValue(rankings: List<RankingsStateItem>): Boolean {
        return rankings.firstOrNull { it.points != null } == null
    }
}

/**
 * points is null when the map lacks this ranking's id or maps it to null, and a missing short name
 * becomes an empty title.
 */
private fun Ranking.toStateItem(valueByIds: Map<Id, BigDecimal?>, sponsorHelper: SponsorHelper): RankingsStateItem {
    return RankingsStateItem(
        data = this,
        title = shortName.orEmpty(),
        subtitle = globalPadelSponsor(sponsorHelper),
        points = valueByIds[id]?.formatDecimal(),
        unitOfPoints = unit.abbreviationDescription
    )
}
