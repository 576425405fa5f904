/*
 * Builds and edits a community match by passing the creation settings to CommunityMatchInteractor,
 * which holds the shared state that the edit methods here read and change. When no player count is
 * given, it defaults to 4 for padel and 2 for every other sport. updateCommunityMatch sends only
 * visibility, price and booking status, and only when a matchId was supplied. loadSelectedPlayers
 * turns the stored matchPlayers into ContactSelection entries and writes them back into
 * playersSelected once both lookups have resolved.
 */
package com.gardator.modules.match.interactor.community

import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.gardator.common_utils.extension.anemone.parsePrice
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CommunityMatchMode

class CreateCommunityMatchInteractor constructor(
    configurationService: IConfigurationService,
    matchService: IMatchService,
    levelService: ILevelService,
    private val userService: IUserServiceCache,
    private val contactService: IPeopleServiceCache,
    sportIdSelected: SportId,
    playersSelected: List<ContactSelection>,
    maxNumberOfPlayers: Int? = null,
    rangeInformation: List<MatchLevelRangeInformation>? = null,
    competitionMode: MatchCompetitionMode = MatchCompetitionMode.friendly,
    place: Place? = null,
    court: Court? = null,
    typeOfUserPlace: TypeOfUserPlace? = null,
    minLevelSelected: Double? = null,
    maxLevelSelected: Double? = null,
    dateTimeSelection: CommunityMatchDateTimeSelection? = null,
    isMatchPrivate: Boolean? = null,
    optionalPrice: String? = null,
    currency: String? = null,
    isCourtBooked: Boolean? = false,
    private var matchId: MatchId? = null,
    private var matchPlayers: List<MatchPlayer>? = null,
    mode: CommunityMatchMode = CommunityMatchMode.create
) : CommunityMatchInteractor(
    levelService,
    configurationService,
    matchService,
    sportIdSelected,
    playersSelected,
    maxNumberOfPlayers ?: if (sportIdSelected == SportId.PADEL) 4 else 2,
    rangeInformation,
    competitionMode,
    place,
    court,
    typeOfUserPlace,
    minLevelSelected,
    maxLevelSelected,
    dateTimeSelection,
    isMatchPrivate,
    optionalPrice,
    currency,
    isCourtBooked,
) {

    // region Edition

    fun updateCommunityMatch(): Promise<*>? {
        // Without a match id there is nothing to update, so the caller gets null instead of a
        // promise.
        val matchId = this.matchId ?: return null

        // A null privacy flag is treated like false, so the match stays visible unless the flag is
        // explicitly true.
        val matchVisibility = when (isMatchPrivate) {
            true -> MatchVisibility.hidden
            false -> MatchVisibility.visible
            else -> MatchVisibility.visible
        }

        // Only these four fields are sent. Players, level range, place and date are not part of an
        // edit.
        val request = CommunityMatchEditRequest(
            matchId = matchId,
            visibility = matchVisibility,
            price = parsePrice(optionalPrice, currency),
            isBooked = isCourtBooked
        )

        return matchService.updateMatch(request)
    }

    /**
     * When isSportAllowedForCourt returns true, the target count is 2, otherwise 4. If the count
     * changes, the selection is cut down to the new size and an error value tells the caller which
     * way it changed. It returns null when the count already matches.
     */
    fun adjustPlayerCount(): CommunityMatchNumberPlayersError? {
        val isDoubles = isSportAllowedForCourt()
        val targetCount = if (isDoubles) 2 else 4
        if (maxNumberOfPlayers != targetCount) {
            maxNumberOfPlayers = targetCount
            // Trims from the end, so with 4 selected and a new target of 2, only the first two
            // selections are kept.
            playersSelected = playersSelected.take(maxNumberOfPlayers)

            return if (isDoubles) CommunityMatchNumberPlayersError.doubleToSingle
            else CommunityMatchNumberPlayersError.singleToDouble
        }

        return null
    }

    // endregion

    // region Properties

    var mode: CommunityMatchMode = mode
        /**
         * mode is set only from the constructor argument, since the setter is private.
         */
        private set

    /**
     * Returns null when no matchPlayers were given. Otherwise it resolves to users first, followed
     * by contacts, and it replaces playersSelected with that list as a side effect.
     */
    fun loadSelectedPlayers() : Promise<List<ContactSelection>>? {
        this.matchPlayers?.let { matchPlayersList ->
            val userIds = matchPlayersList.mapNotNull { it.userId }
            val contactIds = matchPlayersList.mapNotNull { it.contactId }

            // All user ids are looked up in a single search, and each user found becomes a
            // ContactSelection that has no contact.
            val userPromise = userService.searchUsers(userIds).map { myUsers ->
                myUsers.map { myUser ->
                    ContactSelection(null, myUser)
                }
            }

            // Each contact id fetches the contact list again and picks the entry with that id.
            // first throws if no entry matches.
            val contactsPromises = contactIds.map {
                contactService.fetchCurrentUser().map { contacts ->
                    (ContactSelection(contacts.first { contact -> contact.id == it }, null))
                }
            }

            // Waits for the user lookup and every contact lookup, then joins the user selections
            // with the contact selections.
            return whenAll(userPromise, contactsPromises.whenAll().map { it }).map {
                val finalList = (it.first + it.second)

                this.playersSelected = finalList

                finalList
            }
        }

        return null
    }

    // endregion

}
