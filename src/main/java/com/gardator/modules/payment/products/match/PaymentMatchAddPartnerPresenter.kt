/*
 * Drives an MVI view that offers joining a match with partners. Actions either request the initial
 * state, post an app event, or apply a contact selection through the payment interactor while
 * fetching the partners' levels. Results flow into reduce. On viewAppeared it builds an offer with
 * price, level range and gender label. On matchUpdated it rebuilds both team rosters with the
 * selected players. The selected users are stored in the shown item's data field, and
 * getPartnerSelections reads them back. matchUpdated is reduced only when a shown item exists, so
 * viewAppeared must come first.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.service.ILevelService
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.common_utils.extension.anemone.freeSlots
import com.gardator.common_utils.extension.anemone.formatLevelRange
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.getString

class PaymentMatchAddPartnerPresenter(
    private val userService: IUserServiceCache,
    private val levelService: ILevelService,
    private val paymentInteractor: PaymentInteractor,
    private val messageBarManager: IMessageBarManager,
    private val appEventManager: IAppEventManager,
    private val groupPartnersUseCase: IGroupPartnersInTeamsUseCase,
    private val match: Match,
    private val hostTeam: MatchTeam,
) : MVIPresenter<
    PaymentMatchAddPartnerViewState,
    PaymentMatchAddPartnerViewAction,
    PaymentMatchAddPartnerActionResult>(PaymentMatchAddPartnerViewState.notShown) {

    //region Local helpers

    private fun createPlayerItem(player: MatchPlayer, isPartner: Boolean = false): MatchPlayerItem {
        // Keeps only the text before the first space, so "Ann Lee" gives "Ann". A null name gives
        // an empty string, and so does a name that starts with a space.
        val nameFistName = player.name?.split(" ")?.firstOrNull() ?: ""
        // A player with a user id becomes a full item, flagged as me when that id equals the
        // current session value. A player without one becomes an anonymous item carrying only
        // name, level and partner flag.
        return player.userId?.let { id ->
            val isMe = id == userService.observeUserSession().value
            // levelProgress repeats the level as a Double, and both stay null when the player has
            // no level.
            val level = player.levelValue
            MatchPlayerItem.gardator(
                id = id.value,
                name = nameFistName,
                image = player.picture,
                level = level,
                levelProgress = level?.toDouble(),
                partner = isPartner,
                me = isMe,
                premium = player.isPremium,
            )
        } ?: MatchPlayerItem.anonymous(
            name = nameFistName,
            level = player.levelValue,
            levelProgress = player.levelValue?.toDouble(),
            partner = isPartner
        )
    }

    /**
     * Builds a roster in a fixed order: the team's existing players, then the players selected for
     * this team, then empty places up to capacity.
     */
    private fun createTeamItem(team: MatchTeam, playersSelection: List<MatchPlayer>?): MatchTeamItem {
        val teamTitle = match.teamLetter(team)
        val me = userService.user.value
        val playerItems =
            team.players.map { createPlayerItem(it) }.toMutableList()
        if (playersSelection != null) {
            for (player in playersSelection) {
                // Every selected player other than the current user is flagged as a partner. When
                // no user is loaded, only a player whose userId is also null counts as not a
                // partner.
                val partner = player.userId != me?.id
                playerItems.add(createPlayerItem(player, partner))
            }
        }

        // Capacity is maxPlayers when set, else minPlayers. Example: with maxPlayers 2 and one
        // existing player, the range 1 until 2 adds one empty place. With one existing and one
        // selected player, none is added.
        val numberOfPlaces = team.maxPlayers ?: team.minPlayers
        // A roster already at or above capacity gets no empty places and is never truncated.
        if (playerItems.size < numberOfPlaces) {
            val emptyPlaces = (playerItems.size until numberOfPlaces).mapNotNullCatching {
                createEmptyPlaceItem(it)
            }
            playerItems.addAll(emptyPlaces)
        }

        return MatchTeamItem(team.id.value, team.id, teamTitle, playerItems)
    }

    /**
     * The index from the range is ignored, so every empty place item is identical.
     */
    private fun createEmptyPlaceItem(@Suppress("UNUSED_PARAMETER") index: Int): MatchPlayerItem.emptyPlace {
        return MatchPlayerItem.emptyPlace()
    }

    /**
     * Pairs each selected user, wrapped as a new MatchPlayer with its fetched level, with the id
     * of the team it was grouped into.
     */
    private fun buildMatchedPairs(
        partners: List<Pair<User, Id>>,
        levels: List<Level>
    ): List<Pair<MatchPlayer, Id>> {
        return partners.map { partner ->
            val user = partner.first
            val id = partner.second
            // first throws when no fetched level has this user's id, so the levels must cover
            // every selected user. If there are duplicates, the first match wins.
            val level = levels.first { user.id == it.userId }
            val nPlayer = MatchPlayer(user, contact = null, levelValue = level.levelValue)
            Pair(nPlayer, id)
        }
    }

    /**
     * With fewer than two contacts, any applied partners are cleared. With two or more, contacts
     * are grouped into teams, applied and given levels before matchUpdated is emitted.
     */
    private fun addPartners(
        contactSelection: List<PaymentContactSelection>,
        results: (PaymentMatchAddPartnerActionResult) -> Unit
    ) {
        // With zero or one contact, partners are cleared only when the shown item already holds a
        // selection, and otherwise no result is emitted. Success and failure both reissue
        // viewAppeared, which rebuilds the offer without rosters.
        if (contactSelection.size < 2) {
            val shownItem = viewState.value?.shownItem
            if (shownItem?.data != null) {
                paymentInteractor.applyPartners(partnersData = listOf())
                    .onFulfilled {
                        results(PaymentMatchAddPartnerActionResult.viewAppeared)
                    }.fail {
                        messageBarManager.reportError(it)
                        results(PaymentMatchAddPartnerActionResult.viewAppeared)
                    }
            }
            return
        }

        // Each resulting pair holds a user and the id of the team that user is placed in, as the
        // destructuring below relies on.
        val partnersSelection = groupPartnersUseCase
            .groupPartners(
                match,
                hostTeam,
                contactSelection.mapNotNullCatching { it.user }
            )
        // The current user is kept for display but is not sent as a paying partner
        val dispatchedPartners = partnersSelection
            .filter { it.first.id != userService.user.value?.id }

        // Applying partners and fetching levels run together. Levels are fetched for the whole
        // selection, including the current user, so buildMatchedPairs finds a level for every
        // displayed player. A failure reports the error and falls back to viewAppeared.
        whenAll(
            paymentInteractor.applyPartners(
                partnersData = dispatchedPartners.mapNotNullCatching { (user, teamId) -> Pair(user.id, teamId) }
            ),
            levelService.fetchLevels(
                sportId = match.sportId,
                userIds = partnersSelection.mapNotNullCatching { it.first.id },
            )
        )
            .onFulfilled { tuple ->
                val allLevels = tuple.second
                // The unfiltered selection is passed so that the current user also appears in the
                // rebuilt rosters.
                results(PaymentMatchAddPartnerActionResult.matchUpdated(partnersSelection, allLevels))
            }.fail {
                messageBarManager.reportError(it)
                results(PaymentMatchAddPartnerActionResult.viewAppeared)
            }
    }

    /**
     * Distributes the selected players to their teams by team id. It then copies the current item
     * with the new rosters, keeping price, level range and gender.
     */
    private fun buildItemForMatch(
        match: Match,
        partnersSelection: List<Pair<MatchPlayer, Id>>,
        currentItem: PaymentMatchAddPartnerItem,
        data: Any?
    ): PaymentMatchAddPartnerItem {
        val teamItems = match.teams.map { team ->
            createTeamItem(
                team,
                partnersSelection.mapNotNullCatching { (player, teamId) ->
                    if (team.id != teamId) null else player
                }
            )
        }
        // The first team becomes teamA and the last becomes teamB. With a single team both hold
        // the same roster, and with no teams both are null.
        return currentItem.copy(
            teamA = teamItems.firstOrNull(),
            teamB = teamItems.lastOrNull(),
            data = data
        )
    }
    //endregion Local helpers

    override fun reduce(
        currentViewState: PaymentMatchAddPartnerViewState,
        result: PaymentMatchAddPartnerActionResult
    ): PaymentMatchAddPartnerViewState {
        return when (result) {
            is PaymentMatchAddPartnerActionResult.matchUpdated -> {
                // A matchUpdated that arrives while nothing is shown is dropped, and the state
                // stays unchanged.
                val shownItem = currentViewState.shownItem ?: return currentViewState
                val matchedPlayers = buildMatchedPairs(result.contactSelection, result.levels)
                // The selected users are kept as data so that getPartnerSelections and the
                // clearing branch of addPartners can detect a selection later.
                val addPartnerItem = buildItemForMatch(
                    match,
                    matchedPlayers,
                    shownItem,
                    data = result.contactSelection.map { it.first }
                )
                PaymentMatchAddPartnerViewState.shown(addPartnerItem)
            }
            PaymentMatchAddPartnerActionResult.viewAppeared -> {
                // The offer appears only for Gardator-managed, visible matches with at least two
                // free slots.
                if (
                    match.isGardatorManaged &&
                    match.visibility == MatchVisibility.visible &&
                    match.freeSlots() >= 2
                ) {
                    // The partner price comes from the first registration without a user id. When
                    // there is none, the price shown stays null.
                    val partnerPrice = match.getPartnerPrice()
                    val formattedPrice = partnerPrice?.formatCurrency()
                    // A level range is shown only once the match has players.
                    val formattedLevel = if (match.players.isNotEmpty()) {
                        match.formatLevelRange(null)
                    } else null
                    // Unrestricted matches show no gender label, and a null gender also gives
                    // none.
                    val formattedGender = if (match.gender == MatchGender.unrestricted) {
                        null
                    } else {
                        match.gender?.genderLabelResource()?.let { getString(it) }
                    }
                    // data starts as null, so a fresh offer carries no partner selection.
                    val viewItem = PaymentMatchAddPartnerItem(
                        price = formattedPrice,
                        rangeLevel = formattedLevel,
                        gender = formattedGender,
                        data = null
                    )

                    PaymentMatchAddPartnerViewState.shown(viewItem)
                } else {
                    PaymentMatchAddPartnerViewState.notShown
                }
            }
        }
    }

    /**
     * Rebuilds contact selections from the users stored in the shown item's data, skipping entries
     * that are not Users. It returns null when nothing is shown or no list is stored. The third
     * argument is true for every user except the current one.
     */
    fun getPartnerSelections(): List<PaymentContactSelection>? {
        val data = viewState.value?.shownItem?.data
        return if (data !is List<*>) {
            null
        } else {
            data.mapNotNull {
                (it as? User)?.let { user ->
                    val me = userService.user.value
                    PaymentContactSelection(
                        null,
                        user,
                        user.id != me?.id
                    )
                }
            }
        }
    }

    //region MVIPresenter
    override fun performAction(
        action: PaymentMatchAddPartnerViewAction,
        results: (PaymentMatchAddPartnerActionResult) -> Unit
    ) {
        when (action) {
            is PaymentMatchAddPartnerViewAction.addPartner ->
                addPartners(action.contactSelection, results)

            // Only posts an event carrying the interactor's delegate. No result is emitted, so the
            // view state is unchanged.
            PaymentMatchAddPartnerViewAction.onTapAddPartner -> {
                appEventManager.post(
                    PaymentEvent.joinWithPartner(paymentInteractor.delegate),
                )
            }

            // Emits viewAppeared directly, which reduce turns into the initial shown or not-shown
            // state.
            PaymentMatchAddPartnerViewAction.loadData -> {
                results(PaymentMatchAddPartnerActionResult.viewAppeared)
            }
        }
    }
    //endregion MVIPresenter
}
