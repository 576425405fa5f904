/*
 * Opens the pickers used while building a community match and sends each user choice back through
 * a callback the caller supplies. Each show method reads the current selections from the shared
 * interactor to seed its picker, builds an intent through one of the two intent providers and
 * hands it to the navigation manager. When required data is missing, such as range information,
 * configuration, a sport node or an intent, the method returns without showing anything.
 * Subclasses decide what each callback does, usually by dispatching an action to their presenter.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchCompetitionMode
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

/**
 * Open and generic so that each screen's middleware can reuse these pickers with its own state,
 * action and result types.
 */
@Suppress("TooManyFunctions")
open class CommunityMatchNavigator<V : ViewState, A : ViewAction, R : ActionResult> internal constructor(
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val interactor: CommunityMatchInteractor,
) : MVIMiddleware<V, A, R>() {

    /**
     * The callback gets the chosen competition mode and the optional minimum and maximum levels,
     * which are null when no bound was picked.
     */
    fun showMatchTypePicker(onCompleted: (MatchCompetitionMode, BigDecimal?, BigDecimal?) -> Unit) {
        // Without range information there is nothing to seed the level slider, so the picker is
        // not opened.
        val rangeInformation = interactor.rangeInformation ?: return
        // Seeds the picker with the sport, current mode and current level bounds, so reopening it
        // shows the previous choice.
        navigationManager.show(internalIntentProvider.matchCompetitiveModeConfigure(
                sportId = interactor.sportIdSelected,
                matchType = interactor.competitionMode,
                levelRangeInfo = rangeInformation,
                minLevelSelected = interactor.minLevelSelected,
                maxLevelSelected = interactor.maxLevelSelected,
                competitiveModeInfo = interactor.getCompetitiveModeInfo(),
                showRangeInfo = true,
                matchTypeSelected = onCompleted,
            ),
            animation = NavigationAnimation.floatingBottom,
        )
    }

    /**
     * The picker can report new level bounds through changeTypeOfMatch while it is open;
     * onCompleted gets the final selection and a count.
     */
    fun showPlayersPicker(changeTypeOfMatch: (Double, Double) -> Unit, onCompleted: (List<ContactSelection?>, Int) -> Unit) {
        // Exits early when the interactor has no range information, before any level fetch starts.
        val findRangeInformation = interactor.findRangeInformation() ?: return
        // The level fetch runs first, so the picker opens only once levels for the selected
        // players arrive. It starts with the current selection.
        levelService.fetchLevels(interactor.sportIdSelected, toUserIds(interactor.playersSelected)).onFulfilled { players ->
            navigationManager.show(internalIntentProvider.communityMatchConfigure(
                    contactSelection = interactor.playersSelected,
                    levels = players,
                    sportId = interactor.sportIdSelected,
                    maxPlayers = interactor.maxNumberOfPlayers,
                    levelRangeInformation = findRangeInformation,
                    teamSizeModifiable = interactor.isSportAllowedForCourt() && interactor.isDoubleSizeCourt(),
                    // Reports the chosen levels, then hands back the range as the interactor now sees it
                    changeTypeOfMatch = { minLevel, maxLevel -> changeTypeOfMatch.invoke(minLevel, maxLevel) ; interactor.findRangeInformation() },
                    callback = { selection, count -> onCompleted.invoke(selection, count) },
                ),
                animation = NavigationAnimation.floatingBottom,
            )
        }
    }

    /**
     * The initial date and duration come from the previous selection, and fall back one by one
     * when there is none.
     */
    fun showDateTimePicker(dateRange: DateTimeRange, initialDate: Date, onCompleted: (CommunityMatchDateTimeSelection) -> Unit) {
        // With no selection this is null, so both fallbacks apply: initialDate and a 90-minute
        // duration (min90). Unlike the other pickers, no animation is passed here.
        val selection = interactor.dateTimeSelection
        navigationManager.show(
            internalIntentProvider.communityMatchTime(
                initialDate = selection?.date ?: initialDate,
                initialDuration = selection?.duration ?: CommunityMatchDuration.min90,
                dateRange = dateRange,
                durationsAvailable = CommunityMatchDuration.all,
                callback = onCompleted,
            ),
        )
    }

    /**
     * tenantsAllowed is passed to the external picker as fromUploadScore. The callback gets the
     * chosen location item unchanged.
     */
    fun showLocationPicker(tenantsAllowed: Boolean, onCompleted: (CommunityLocationItemMode) -> Unit) {
        // There are three exits that show nothing: no configuration loaded, no node for the
        // selected sport, or no intent from the provider.
        val config = configurationService.configuration ?: return
        val sportNode = config.configurationForSport(interactor.sportIdSelected) ?: return
        val intent = externalIntentProvider.sportPicker(
            sport = sportNode,
            fromUploadScore = tenantsAllowed,
            selectItemCallback = { onCompleted.invoke(it) },
        ) ?: return
        navigationManager.show(intent)
    }

    /**
     * The callback runs only for a non-null sport, so a picker that closes without a choice leaves
     * the caller untouched.
     */
    fun showSportPicker(onCompleted: (SportId) -> Unit) {
        val intent = externalIntentProvider.sportSelection(
            sportId = interactor.sportIdSelected,
            sportSelectedCallback = {
                it?.let(onCompleted)
            }) ?: return
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    /**
     * Entries that are null, or that have no user or id, make the lambda return null and are left
     * out.
     */
    fun toUserIds(contactSelection: List<ContactSelection?>): List<Id> = contactSelection.mapNotNullCatching { it?.user?.id }
}
