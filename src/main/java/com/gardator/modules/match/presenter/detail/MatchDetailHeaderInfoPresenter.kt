package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.getSportCode
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoActionResult
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

class MatchDetailHeaderInfoPresenter(
    private val configurationService: IConfigurationService
) :
    MVIPresenter<MatchDetailHeaderInfoStatus, MatchDetailHeaderInfoViewAction, MatchDetailHeaderInfoActionResult>(
        initialViewState = MatchDetailHeaderInfoStatus.notInitialized
    ) {

    override fun performAction(
        action: MatchDetailHeaderInfoViewAction,
        results: (MatchDetailHeaderInfoActionResult) -> Unit
    ) {
        when (action) {
            is MatchDetailHeaderInfoViewAction.loadItem -> results(
                MatchDetailHeaderInfoActionResult.itemUpdated(
                    action.item,
                    action.userId
                )
            )
        }
    }

    /**
     * Each update rebuilds the item from scratch; the current state is ignored.
     */
    override fun reduce(
        currentViewState: MatchDetailHeaderInfoStatus,
        result: MatchDetailHeaderInfoActionResult
    ): MatchDetailHeaderInfoStatus = when (result) {
        is MatchDetailHeaderInfoActionResult.itemUpdated -> {
            val configuration = configurationService.configuration
            // A missing configuration or an unknown sport id leaves sport null, and the title then
            // uses an empty sport name.
            val sport: Sport? = configuration?.getSport(result.match.sportId)

            MatchDetailHeaderInfoStatus.initialized(
                createItem(
                    match = result.match,
                    sport = sport,
                    userId = result.userId
                )
            )
        }
    }

    private fun createItem(
        match: Match,
        sport: Sport?,
        userId: Id
    ): MatchDetailHeaderInfoItem {
        // Nulls are dropped before joining. Min 1.5 and max 3 give "1.5-3", and only min 1.5 gives
        // "1.5". With neither, the string is empty and the level-empty text is shown.
        val level = listOf(match.minLevel?.toPlainString(), match.maxLevel?.toPlainString())
            .mapNotNullCatching { it }
            .joinToString("-")
        // Date and times use the match location's time zone, so they read the same on any device.
        // A missing price shows "-", and a missing gender shows the unspecified label.
        return MatchDetailHeaderInfoItem(
            title = getFormattedString(R.string.match_detail_header_title, sport?.name.orEmpty()).uppercase(),
            iconName = match.getSportCode(),
            dateString = "${match.startDate.formatDate("EEEE dd MMM", match.locationInfo.location.timeZone)} " +
                    "${match.startDate.formatTimeOfDay(match.locationInfo.location.timeZone)} - " +
                    match.endDate.formatTimeOfDay(match.locationInfo.location.timeZone),
            gender = getString(match.gender?.genderLabelResource() ?: R.string.match_detail_gender_unspecified),
            levelText = level.ifEmpty { getString(R.string.match_detail_level_empty) },
            priceText = match.price?.formatCurrency() ?: "-",
            isPremium = match.isPremium,
            warningLabel = warningItemFor(match, userId)
        )
    }
}
