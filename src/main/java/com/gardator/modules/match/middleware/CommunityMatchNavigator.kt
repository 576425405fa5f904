/*
 * Opens the pickers and configurators used while building a community match. Each one reads its
 * starting values from the shared CommunityMatchInteractor, builds an intent through the internal
 * or external intent provider and shows it with the navigation manager. Choices come back only
 * through the caller's callbacks, and none of the shown methods writes to the interactor. Most
 * entry points return without showing anything when a needed input is missing, such as the sport
 * configuration, range information or an intent. The players picker first fetches levels and opens
 * its screen only once that fetch is fulfilled.
 */
package com.gardator.modules.match.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.mozart.architecture.mvi.ActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.architecture.mvi.ViewState
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.chip.DateTimeRange
import java.math.BigDecimal
import java.util.Date

open class CommunityMatchNavigator<
        V: ViewState,
        A: ViewAction,
        R: ActionResult>(
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val interactor: CommunityMatchInteractor
) : MVIMiddleware<V, A, R>() {

    /**
     * The chain stops with nothing shown and onCompleted never called if there is no
     * configuration, no entry for the selected sport, or the provider returns no intent.
     */
    internal fun showLocationPicker(tenantsAllowed: Boolean, onCompleted: (CommunityLocationItemMode) -> Unit) {
        configurationService.configuration
            ?.configurationForSport(interactor.sportIdSelected)
            ?.let { sport ->
                this@CommunityMatchNavigator.externalIntentProvider.communityLocationViewIntent(
                    sport = sport,
                    tenantsAllowed = tenantsAllowed,
                    onCompleted = onCompleted
                )?.let { intent ->
                    navigationManager.show(intent)
                }
            }
    }

    internal fun showSportPicker(onCompleted: (SportId) -> Unit) {
        // A null intent returns early, so no screen appears and the caller gets no callback.
        val intent =
            externalIntentProvider.sportLevelingSelectorIntent(
                initialSportId = interactor.sportIdSelected) { sportId ->
                onCompleted(sportId)
            } ?: return

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    internal fun showDateTimePicker(
        dateRange: DateTimeRange,
        initialDate: Date,
        onCompleted: (CommunityMatchDateTimeSelection) -> Unit
    ) {
        // An earlier selection on the interactor takes precedence over the caller's values. For
        // example, with no selection yet, the picker opens on initialDate with
        // CommunityMatchDuration.min90. After a choice, it reopens on that choice.
        val date = interactor.dateTimeSelection?.date ?: initialDate
        val duration = interactor.dateTimeSelection?.duration ?: CommunityMatchDuration.min90
        val intent = this@CommunityMatchNavigator.internalIntentProvider.communityDateIntent(
            initialDate = date,
            initialDuration = duration,
            dateRange = dateRange,
            durationOptions = CommunityMatchDuration.allCases,
            onCompleted = { dateTimeSelected ->
                onCompleted(dateTimeSelected)
            }
        )

        navigationManager.show(intent)
    }

    internal fun showMatchTypeConfigurator(
        onCompleted: (MatchCompetitionMode, BigDecimal?, BigDecimal?) -> Unit
    ) {
        // The configurator cannot be built without range information, so the method does nothing
        // in that case.
        val rangeInformation = interactor.rangeInformation ?: return

        // Level bounds, match type and competitive-mode info all come from the interactor's
        // current state. The configurator therefore starts from whatever the caller last stored
        // there.
        val intent = this@CommunityMatchNavigator.internalIntentProvider.matchConfiguratorIntent(
            initialSportId = interactor.sportIdSelected,
            initialMatchType = interactor.competitionMode,
            competitionLevelRangeInformation = rangeInformation,
            initialMinLevel = interactor.minLevelSelected,
            initialMaxLevel = interactor.maxLevelSelected,
            competitiveModeInfo = interactor.competitiveModeInfo,
            isCommunityMatch = true,
            onCompleted = { type, minLevel, maxLevel ->
                onCompleted(type, minLevel, maxLevel)
            }
        )

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    internal fun showPlayersPicker(
        changeTypeOfMatch: (minLevel: Double?, maxLevel: Double?) -> Unit,
        onCompleted: (List<ContactSelection>, competitionLevelLevel: Int) -> Unit
    ) {
        // Without a range for the current competition mode the picker is not opened at all.
        val rangeCurrentCompetitionMode =
            interactor.rangeCurrentCompetitionMode ?: return

        // Levels are fetched for the selected sport and the IDs of the players already chosen.
        // Only an onFulfilled handler is attached, so the picker is shown only after a successful
        // fetch.
        levelService.fetchLevels(
            interactor.sportIdSelected,
            usersIdSelected(interactor.playersSelected)
        ).onFulfilled {
            // Competitive-mode choice is offered only when both single and double team are
            // enabled. levelSelectedProvider first calls changeTypeOfMatch and then reads
            // rangeCurrentCompetitionMode again. The returned range reflects the change only if
            // the caller updates the interactor before that callback returns.
            this.internalIntentProvider.communityAddPlayersIntent(
                playersSelected = interactor.playersSelected,
                levelsFetched = it,
                sportId = interactor.sportIdSelected,
                maxNumberOfPlayers = interactor.maxNumberOfPlayers,
                rangeInformation = rangeCurrentCompetitionMode,
                isChooseCompetitiveModeEnabled = interactor.singleTeamEnabled && interactor.doubleTeamEnabled,
                levelSelectedProvider = { minLevel, maxLevel ->
                    changeTypeOfMatch(minLevel, maxLevel)
                    return@communityAddPlayersIntent interactor.rangeCurrentCompetitionMode
                },
                onCompleted = { players, maxLevel ->
                    onCompleted(players, maxLevel)
                }
            ).let { intent ->
                navigationManager.show(intent, NavigationAnimation.floatingBottom)
            }
        }
    }

    /**
     * Animated unless the caller passes false.
     */
    internal fun dismissTo(navigationId: String, animated: Boolean = true) {
        navigationManager.dismiss(navigationId, animated)
    }

    /**
     * Contacts with no user, or whose user has no ID, are left out. The result can therefore be
     * shorter than the input list.
     */
    internal fun usersIdSelected(contactSelection: List<ContactSelection>) =
        contactSelection.mapNotNullCatching { it.user?.id }
}
