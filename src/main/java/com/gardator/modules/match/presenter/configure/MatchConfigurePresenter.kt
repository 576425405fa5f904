/*
 * Drives a screen where the user picks a competitive or friendly match type for a match, a
 * community setting or a match proposal. The presenter keeps the selected type, a loading flag and
 * whether competitive is allowed, and rebuilds the whole view state in refreshView after each
 * change. onResume works out competitive availability before the first render. Confirming either
 * opens another configure screen with a wrapped callback, or finishes by calling the mode's
 * callback or creating a match from the proposal.
 */
package com.gardator.modules.match.presenter.configure

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.players
import com.dalsatia.model.match.validation.MatchPublishValidation
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.gardator.modules.match.model.MatchConfigureItem
import com.gardator.modules.match.model.MatchConfigureRangeItem
import com.gardator.modules.match.model.MatchConfigureUserRangeInfo
import com.gardator.modules.match.model.TypeOfMatch
import com.gardator.modules.match.model.mapToMatchConfigurationType
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.setConfigureTypeOfMatchSelected
import com.gardator.modules.match.model.MatchConfigureButtonItem
import com.gardator.modules.match.model.MatchConfigureButtonType
import com.gardator.modules.match.model.MatchConfigureHeaderItem
import com.gardator.modules.match.model.MatchConfigureHeaderType
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.configure.IMatchConfigureView
import com.gardator.modules.match.view.configure.MatchConfigureViewState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * matchType is the one mutable input: selection, skipping and loss of competitive permission all
 * overwrite it, and every later render, navigation and callback reads the current value.
 */
class MatchConfigurePresenter (
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val levelService: ILevelService,
    private val mode: MatchConfigureMode,
    private val levelRangeInfo: List<MatchLevelRangeInformation>?,
    private val minLevelSelected: Double? = null,
    private val maxLevelSelected: Double? = null,
    private var matchType: MatchCompetitionMode,
    private val publishMatchValidation: MatchPublishValidation?,
    private val appEventsManager: IAppEventManager,
) : Presenter<IMatchConfigureView>() {

    /**
     * While true, both match items and the confirm button are disabled, and createMatch ignores
     * repeated calls.
     */
    private var isLoading = false
    /**
     * Starts true until onResume recomputes it from the publish validation or the mode.
     */
    private var competitiveEnabled = true

    // Provided ranges take precedence; otherwise fall back to the publish validation ranges
    private fun findRangeInfo(matchType: MatchCompetitionMode): MatchLevelRangeInformation? {
        val providedRanges = levelRangeInfo
        if (providedRanges != null) {
            return providedRanges.first { it.competitionMode == matchType }
        }
        return publishMatchValidation?.rangeInformation?.firstOrNull {
            it.competitionMode == matchType
        }
    }

    /**
     * Losing competitive access forces the selection to friendly and re-renders. Enabling it
     * changes nothing else and leaves rendering to the caller.
     */
    private fun setCompetitiveEnabled(newValue: Boolean) {
        competitiveEnabled = newValue
        if (!newValue) {
            matchType = MatchCompetitionMode.friendly
            refreshView()
        }
    }

    private fun setLoading(value: Boolean) {
        this.isLoading = value
        refreshView()
    }

    /**
     * Opens a fresh configure screen for the same mode. Its callback first dismisses this screen,
     * if a view is attached, and then forwards to the original callback, so finishing the next
     * screen closes both.
     */
    private fun navigateForward() {
        val rangeInformation = findRangeInfo(matchType)

        when (val mode = this.mode) {
            is MatchConfigureMode.match -> {
                val match = mode.match
                val players = match.players.size
                val newMode = MatchConfigureMode.match(match) { type, min, max ->
                    view?.let {
                        navigationManager.dismiss(it)
                    }
                    mode.callback(type, min, max)
                }

                // An explicit selected level wins. Otherwise, for a match with one player and a
                // range of 2.5 to 4.0, the next screen gets 2.5 and 4.0; with two or more players
                // it gets null.
                val intent = internalIntentProvider.matchConfigure(
                    mode = newMode,
                    matchType = matchType,
                    minLevelSelected = minLevelSelected ?: if (players > 1 || rangeInformation == null) {
                        null
                    } else {
                        rangeInformation.minLevel
                    },
                    maxLevelSelected = maxLevelSelected ?: if (players > 1 || rangeInformation == null) {
                        null
                    } else {
                        rangeInformation.maxLevel
                    },
                )

                navigationManager.show(intent)
            }

            is MatchConfigureMode.community -> {
                val newMode = MatchConfigureMode.community(
                    sportId = mode.sportId,
                    competitiveModeInfo = mode.competitiveModeInfo,
                    showRangeInfo = mode.showRangeInfo,
                ) { type, min, max ->
                    view?.let {
                        navigationManager.dismiss(it)
                    }
                    mode.callback(type, min, max)
                }

                val intent = internalIntentProvider.matchConfigure(
                    mode = newMode,
                    matchType = matchType,
                    minLevelSelected = minLevelSelected,
                    maxLevelSelected = maxLevelSelected,
                )

                navigationManager.show(intent)
            }

            is MatchConfigureMode.proposal -> {
                val newMode = MatchConfigureMode.proposal(proposal = mode.proposal) { match ->
                    view?.let {
                        navigationManager.dismiss(it)
                    }
                    mode.callback(match)
                }

                // Proposals always take the range of the current type and ignore minLevelSelected
                // and maxLevelSelected.
                val intent = internalIntentProvider.matchConfigure(
                    mode = newMode,
                    matchType = matchType,
                    minLevelSelected = rangeInformation?.minLevel,
                    maxLevelSelected = rangeInformation?.maxLevel,
                )

                navigationManager.show(intent)
            }
        }
    }

    /**
     * The label resource depends on the same check onConfirm uses to choose between
     * navigateForward and finishConfiguration. Automatic gets an empty string, and the button is
     * disabled in that case anyway.
     */
    private fun buttonLabel(): String =
        when (matchType) {
            MatchCompetitionMode.automatic -> ""
            MatchCompetitionMode.competitive -> Context.getString2(
                if (isRemoteCompetitiveEnabled()) R.string.x7 else R.string.x0
            )

            MatchCompetitionMode.friendly -> Context.getString2(
                if (isCommunityAllowed()) R.string.x7 else R.string.x0
            )
        }

    /**
     * Every mode except community counts as allowed. Community is allowed only when showRangeInfo
     * is set.
     */
    private fun isCommunityAllowed(): Boolean =
        (mode as? MatchConfigureMode.community)?.showRangeInfo ?: true

    /**
     * Null when the user has no levels or none share the mode's sportId.
     */
    private fun findModeLevel(): Level? =
        levelService.userLevels?.firstOrNull { it.sportId == mode.sportId }

    /**
     * Needs both a signed-in user and a level value for the sport; otherwise no range row is
     * shown. A competitive range of 2.0 to 3.5 becomes the text "2.0 - 3.5", or an empty string
     * when there is no range.
     */
    private fun buildUserRangeItem(): MatchConfigureRangeItem.userRangeInfo? {
        val me = userService.user.value
        val modeLevel = findModeLevel()
        val levelValue = modeLevel?.levelValue

        return if (me != null && levelValue != null) {
            val levels = findRangeInfo(MatchCompetitionMode.competitive)?.let {
                "${it.minLevel} - ${it.maxLevel}"
            } ?: ""

            MatchConfigureRangeItem.userRangeInfo(
                MatchConfigureUserRangeInfo(
                    userName = me.fullName,
                    userPicture = me.picture,
                    userRange = levelValue.formatDecimal(decimals = 2),
                    matchRange = levels,
                    spotRequestInfo = getString(R.string.e2)
                )
            )
        } else {
            null
        }
    }

    /**
     * Rebuilds the header, both match items and the button from current fields on every call, so
     * any state change must be followed by a call here to become visible.
     */
    private fun refreshView() {
        val headerItem = MatchConfigureHeaderItem(
            title = R.string.h2,
            description = R.string.g2,
            type = when (mode) {
                is MatchConfigureMode.proposal -> MatchConfigureHeaderType.cross
                else -> MatchConfigureHeaderType.back
            }
        )

        val matchItems = listOf(
            MatchConfigureItem(
                image = com.synedor.R.drawable.o3,
                title = R.string.C5,
                description = R.string.D5,
                type = TypeOfMatch.competitive(),
                selected = matchType == MatchCompetitionMode.competitive,
                enabled = competitiveEnabled && !isLoading,
                warning = when (competitiveEnabled) {
                    true -> null
                    // The mode's own message is used first, with a fixed resource as the fallback.
                    false -> mode.competitiveNotAllowedMessage
                        ?: R.string.i2
                },
                rangeItem = when {
                    isCommunityAllowed() -> buildUserRangeItem()
                    else -> null
                }
            ),
            MatchConfigureItem(
                image = com.synedor.R.drawable.E3,
                title = R.string.F5,
                description = R.string.G5,
                type = TypeOfMatch.friendly(),
                selected = matchType == MatchCompetitionMode.friendly,
                enabled = !isLoading,
                warning = null,
                rangeItem = when {
                    isCommunityAllowed() -> MatchConfigureRangeItem.rangeLevelInfo(
                        getString(R.string.Y1)
                    )

                    else -> null
                }
            )
        )

        val buttonItems = listOf(
            MatchConfigureButtonItem(
                text = buttonLabel(),
                isLoading = isLoading,
                isEnabled = !isLoading && matchType != MatchCompetitionMode.automatic,
                type = MatchConfigureButtonType.confirm,
            )
        )

        val viewState = MatchConfigureViewState(headerItem, buttonItems, matchItems)

        view?.renderState(viewState)
    }

    /**
     * The isLoading guard stops a second tap from sending a duplicate request. The match is
     * created with no level bounds. On success the screen is dismissed before the callback runs,
     * failures go to the message bar, and loading is cleared in either case.
     */
    private fun createMatch(proposal: MatchProposal, callback: (Match) -> Unit) {
        if (isLoading) return

        setLoading(true)

        matchService.createMatchFromProposal(
            proposal = proposal,
            competitionMode = matchType,
            minLevel = null,
            maxLevel = null,
        )
            .onFulfilled { match ->
                view?.let {
                    navigationManager.dismiss(it)
                }

                callback.invoke(match)
            }
            .fail(messageBarManager::reportError)
            .always { setLoading(false) }
    }

    private fun finishConfiguration() {
        when (val mode = this.mode) {
            is MatchConfigureMode.match -> {
                // Match mode reports only the type, never level bounds.
                mode.callback(matchType, null, null)
                view?.let {
                    navigationManager.dismiss(it)
                }
            }

            is MatchConfigureMode.community -> {
                // Only friendly community matches carry levels: the explicit selection first, then
                // the friendly range. Going through toString keeps 1.5 as BigDecimal 1.5 instead
                // of the binary expansion that BigDecimal(Double) would produce.
                if (matchType == MatchCompetitionMode.friendly) {
                    val rangeInformation = findRangeInfo(MatchCompetitionMode.friendly)
                    mode.callback(
                        matchType,
                        (minLevelSelected
                            ?: rangeInformation?.minLevel)?.let { BigDecimal(it.toString()) },
                        (maxLevelSelected
                            ?: rangeInformation?.maxLevel)?.let { BigDecimal(it.toString()) },
                    )
                } else {
                    mode.callback(matchType, null, null)
                }
                view?.let {
                    navigationManager.dismiss(it)
                }
            }

            is MatchConfigureMode.proposal -> {
                // Dismissal happens inside createMatch, and only after the request succeeds.
                createMatch(mode.proposal, mode.callback)
            }
        }
    }

    private fun isRemoteCompetitiveEnabled(): Boolean {
        return remoteConfig.isTooltipEnabled
    }

    override fun onResume() {
        super.onResume()

        // Competitive is allowed when the publish validation supports it, otherwise the mode decides
        val allowed = publishMatchValidation?.supportedCompetitionModes?.contains(
            MatchCompetitionMode.competitive
        ) ?: mode.competitiveAllowed

        setCompetitiveEnabled(newValue = allowed)

        refreshView()
    }

    override fun onViewAttached() {
        super.onViewAttached()

        appEventsManager.post(MatchEvent.matchConfiguration)
    }

    /**
     * Skipping forces automatic, which always ends in finishConfiguration, so proposals still
     * create a match in automatic mode.
     */
    fun onConfirm(skip: Boolean) {
        if (skip) {
            this.matchType = MatchCompetitionMode.automatic
        }

        when (matchType) {
            MatchCompetitionMode.friendly -> {
                if (isCommunityAllowed()) {
                    navigateForward()
                } else {
                    finishConfiguration()
                }

                // Only friendly and competitive choices are persisted, after navigation has
                // started. Automatic is never stored.
                storage.setConfigureTypeOfMatchSelected(
                    MatchCompetitionMode.friendly.rawValue
                )
            }

            MatchCompetitionMode.competitive -> {
                if (isRemoteCompetitiveEnabled())
                    navigateForward() else finishConfiguration()

                storage.setConfigureTypeOfMatchSelected(
                    MatchCompetitionMode.competitive.rawValue
                )
            }

            MatchCompetitionMode.automatic -> finishConfiguration()
        }
    }

    /**
     * The selection is not checked against competitiveEnabled; the view keeps the competitive item
     * disabled instead.
     */
    fun onItemSelected(item: MatchConfigureItem) {
        matchType = item.type.mapToMatchConfigurationType()
        refreshView()
    }

    fun onClose() {
        view?.let {
            navigationManager.dismiss(it)
        }
    }
}
