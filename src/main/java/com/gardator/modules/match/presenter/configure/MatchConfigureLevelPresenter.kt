package com.gardator.modules.match.presenter.configure

import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.roundToDigits
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.truncateDecimals
import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchConfigureLevelItem
import com.gardator.modules.match.model.MatchConfigureLevelPlayerItem
import com.gardator.modules.match.view.configure.IMatchConfigureLevelView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min

/**
 * Presents the view that allows to configure the level options.
 *
 * @param userService used to find current user properties
 * @param levelService used to find current user properties
 * @param matchService used to update match properties
 * @param navigationManager used to dismiss the view
 * @param mode used to define the presenter mode, it changes the screen configuration
 * @param matchType used to define the expected match type can be competitive or friendly. If competitive
 * the levels would be ignored and only used to define type
 * @param messageBarManager used to present errors to the user when an error is shown
 * @param maxLevelSelected indicates the previous selected maximum value allowed for the match
 * @param minLevelSelected indicates the previous selected minimum value allowed for the match
 */
class MatchConfigureLevelPresenter(
    private val userService: IUserService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val navigationManager: INavigationManager,
    private val mode: MatchConfigureMode,
    private val matchType: MatchCompetitionMode,
    private val messageBarManager: IMessageBarManager,
    private var maxLevelSelected: Double? = null,
    private var minLevelSelected: Double? = null
) : Presenter<IMatchConfigureLevelView>() {

    // lowest level among the user and the opponents
    private var minLevel = 0.0
    // highest level among the user and the opponents
    private var maxLevel = 0.0
    private val defaultLevel = 0.0
    private val levelStep = 1.0

    // helper variable used to disable the view
    private var loading = false
    // level of the user for the sport of the match
    private var level: Level? = null
    // users of the opponent players, used to show their pictures
    private var users: List<User>? = null

    //region Computed properties

    private val opponentPlayers: List<MatchPlayer>?
        get() {
            // Only match mode has opponents. The current user and players without a level are
            // dropped. Sorting ascending puts the extremes first and last, and an empty list
            // becomes null so it is handled like no opponents.
            return (mode as? MatchConfigureMode.match)?.match?.let {
                it.players
                    .filter { player -> player.userId != userService.observeUserSession().value && player.levelValue != null }
                    .sortedBy { player -> player.levelValue }
                    .ifEmpty { null }
            }
        }
    // maximum level allowed, 7.0 when the configuration has none
    private val levelTolerance: Double
        get() = level?.levelConfiguration?.maxValue?.toDouble() ?: 7.0
    private val selectedLevelValue: Double?
        get() = level?.levelValue?.toDouble()
    private val lowestLevel: Double?
        get() {
            // Null only when there are no opponents and the user has no level. Otherwise the
            // user's level is taken into account.
            var lowest = opponentPlayers?.firstOrNull()?.levelValue?.toDouble()
            selectedLevelValue?.let { lowest = min(lowest ?: it, it) }
            return lowest
        }
    private val highestLevel: Double?
        get() {
            var highest = opponentPlayers?.lastOrNull()?.levelValue?.toDouble()
            selectedLevelValue?.let { highest = max(highest ?: it, it) }
            return highest
        }
    /**
     * Converting through toString keeps the decimal text of the double, e.g. 2.8 rather than its
     * exact binary expansion, before truncation.
     */
    private val minLevelDecimal
        get() = BigDecimal((minLevelSelected ?: minLevel).toString()).truncateDecimals(2)
    private val maxLevelDecimal
        get() = BigDecimal((maxLevelSelected ?: maxLevel).toString()).truncateDecimals(2)
    private val isCompetitive
        get() = matchType == MatchCompetitionMode.competitive

    //endregion

    /**
     * Transform the [opponentPlayers] to [MatchConfigureLevelPlayerItem] objects.
     *
     * @param [players] the player list to transform.
     * @return the mapped[List] of [MatchConfigureLevelPlayerItem].
     */
    private fun toPlayerItems(players: List<MatchPlayer>): List<MatchConfigureLevelPlayerItem> {
        return players.map {
            val userId = it.userId?.value
            val name = it.name ?: ""
            // The loaded user's picture is preferred. The player's own picture is used before
            // users load or when the user has none.
            val image = users?.firstOrNull { user -> user.id == it.userId }
                ?.let { user -> user.picture ?: it.picture } ?: it.picture
            val levelValue = it.levelValue?.toDouble() ?: 0.0
            MatchConfigureLevelPlayerItem(userId, name, image, levelValue)
        }
    }

    /**
     * Updates the view state.
     */
    private fun updateView() {
        // Nothing is shown while the user or their level is missing.
        val user = userService.user.value ?: return
        val levelValue = selectedLevelValue ?: return
        val players = opponentPlayers?.let { toPlayerItems(it) }
        val titleRes =
            if (isCompetitive) R.string.match_configure_level_title_competitive else R.string.match_configure_level_title_friendly
        val itemViewModel = MatchConfigureLevelItem(
            description = titleRes,
            userId = user.id.value,
            userName = user.fullName,
            userPicture = user.picture,
            userLevel = levelValue,
            levelSelectorEnabled = !isCompetitive,
            showPaywall = isCompetitive,
            maxLevel = levelTolerance,
            minLevelAllowed = minLevel,
            maxLevelAllowed = maxLevel,
            minLevelSelected = minLevelSelected,
            maxLevelSelected = maxLevelSelected,
            rangeExtraValue = levelStep,
            minStep = 0.1,
            visualStep = 1.0,
            isLoading = loading,
            players = players
        )
        view?.showLevelItem(itemViewModel)
    }

    /**
     * Returns the result of the view and dismiss it.
     *
     * @param callback the callback to send the result.
     */
    private fun finishWithResult(callback: (MatchCompetitionMode, BigDecimal?, BigDecimal?) -> Unit) {
        // Competitive results carry no level range. Modes other than competitive and friendly get
        // no callback, but the view is still dismissed.
        when (matchType) {
            MatchCompetitionMode.competitive -> callback(MatchCompetitionMode.competitive, null, null)
            MatchCompetitionMode.friendly -> callback(MatchCompetitionMode.friendly, minLevelDecimal, maxLevelDecimal)
            else -> Unit
        }
        view?.let { navigationManager.dismiss(it) }
    }

    /**
     * Create the match in case the view was used based on a proposal.
     *
     * @param proposal the proposal to use.
     * @param callback the [callback] to execute if match is created.
     */
    private fun createMatchFromProposal(proposal: MatchProposal, callback: (Match) -> Unit) {
        // The view is disabled during the request. The always block re-enables it after both
        // success and failure.
        loading = true
        updateView()
        val min = if (matchType == MatchCompetitionMode.competitive) null else minLevelDecimal
        val max = if (matchType == MatchCompetitionMode.competitive) null else maxLevelDecimal
        matchService.createMatchFromProposal(proposal, matchType, min, max)
            .onFulfilled { match ->
                callback(match)
                // Dismissed only on success. On error the view stays open and shows the message.
                view?.let { navigationManager.dismiss(it) }
            }
            .fail(messageBarManager::reportError)
            .always {
                loading = false
                updateView()
            }
    }

    /**
     * Loads the users using its IDs.
     */
    private fun loadUsers() {
        val players = opponentPlayers ?: return
        val ids = players.mapNotNullCatching { it.userId }
        userService.searchUsers(ids)
            .onFulfilled { users ->
                this.users = users
                // With opponents present, onViewAttached leaves drawing to this point, after the
                // users are found or the search fails.
                updateView()
            }
            .fail {
                messageBarManager.reportError(it)
                updateView()
            }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        val sportId = mode.sportId
        val level = levelService.userLevels?.firstOrNull { it.sportId == sportId }
        // Without a maximum level or a user the screen is closed, because updateView would return
        // before drawing anything.
        if (level?.levelConfiguration?.maxValue == null || userService.user.value == null) {
            view?.let { navigationManager.dismiss(it) }
            return
        }
        this.level = level
        // This must run after this.level is set, because the lowest and highest levels and the
        // tolerance read it. Example: user 3.5, opponents 2.8 and 4.2, tolerance 7.0 gives bounds
        // 2.8–4.2 and a default selection of 1.8–5.2.
        minLevel = (lowestLevel ?: defaultLevel).roundToDigits(2)
        maxLevel = (highestLevel ?: levelTolerance).roundToDigits(2)
        // One step below the lowest level, never below 0. A value passed to the constructor or set
        // earlier is kept.
        minLevelSelected = minLevelSelected ?: max(minLevel - levelStep, 0.0)
        // One step above the highest level, capped at the tolerance: a highest level of 6.5 gives
        // 7.0, not 7.5.
        maxLevelSelected = maxLevelSelected ?: min(maxLevel + levelStep, levelTolerance)
        if (opponentPlayers != null) {
            loadUsers()
        } else {
            updateView()
        }
    }

    /**
     * The view is not redrawn. The values are read at submit.
     */
    fun setLevelRange(minLevelSelected: Double, maxLevelSelected: Double) {
        this.minLevelSelected = minLevelSelected
        this.maxLevelSelected = maxLevelSelected
    }

    fun submit() {
        // Proposal mode creates the match. The other modes return the selection through their
        // callback.
        when (mode) {
            is MatchConfigureMode.proposal -> createMatchFromProposal(mode.proposal, mode.callback)
            is MatchConfigureMode.match -> finishWithResult(mode.callback)
            is MatchConfigureMode.community -> finishWithResult(mode.callback)
        }
    }
}
