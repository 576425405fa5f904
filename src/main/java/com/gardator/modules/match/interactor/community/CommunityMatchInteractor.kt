/*
 * Keeps the draft state of a community match and turns it into a creation request. Callers set the
 * mutable properties, then run loadPlayerIds and loadRangeInformation, whose fulfilled promises
 * fill registeredPlayers, rangeInformation and the default level bounds. validateCoherence checks
 * court size against the player count, getCompetitiveModeInfo relies on registeredPlayers, and
 * createMatch reads the draft fields to build a MatchCreateRequest for matchService.
 */
package com.gardator.modules.match.interactor.community

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.PropertyOption
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.LocationInfoCreateRequest
import com.dalsatia.service.request.MatchCreateRequest
import com.dalsatia.service.request.MatchRegistrationCreateRequest
import com.dalsatia.service.request.MatchRegistrationInfoCreateRequest
import com.gardator.common_utils.extension.anemone.parsePrice
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.computeEndDate
import com.gardator.modules.match.presenter.configure.MatchConfigureCompetitiveModeInfo

import java.math.BigDecimal

open class CommunityMatchInteractor(private val levelService: ILevelService, private val configurationService: IConfigurationService,
                               val matchService: IMatchService, var sportIdSelected: SportId, var playersSelected: List<ContactSelection?>,
                               var maxNumberOfPlayers: Int, var rangeInformation: List<MatchLevelRangeInformation>? = null,
                               var competitionMode: MatchCompetitionMode = MatchCompetitionMode.friendly, var place: Place? = null,
                               var court: Court? = null, var typeOfUserPlace: TypeOfUserPlace? = null, var minLevelSelected: Double? = null,
                               var maxLevelSelected: Double? = null,  var dateTimeSelection: CommunityMatchDateTimeSelection? = null,
                               var isMatchPrivate: Boolean? = null, var optionalPrice: String? = null, var currency: String? = null,
                               var isCourtBooked: Boolean? = false) {

    /**
     * Looked up on each read; null while the configuration service has no configuration.
     */
    val sport: Sport?
        get() = configurationService.configuration?.configurationForSport(sportIdSelected)

    fun isSportAllowedForCourt(): Boolean {
        // No court, or a court without a size property, counts as allowed.
        val propertyValue = court?.resourceProperties?.get(Property.sizePropertyId) ?: return true

        // Tennis passes for any court size, padel passes only on a single-size court, and any
        // other sport fails once a size property exists.
        if (sportIdSelected == SportId.PADEL && propertyValue == PropertyOption.singleSizePropertyOption ||
            sportIdSelected == SportId.TENNIS
        ) {
            return true
        }
        return false
    }

    fun isDoubleSizeCourt(): Boolean {
        // A missing court or size property is treated as double-size.
        val propertyValue = court?.resourceProperties?.get(Property.sizePropertyId) ?: return true
        return propertyValue == PropertyOption.doubleSizePropertyOption
    }

    /**
     * Holds the levels fetched by loadPlayerIds and stays empty until that promise fulfils, so
     * getCompetitiveModeInfo sees no levels before then.
     */
    var registeredPlayers: List<Any> = emptyList()

    fun loadPlayerIds(): Promise<List<com.dalsatia.model.level.Level>> {
        val players = playersSelected.mapNotNull {
            it?.user?.id
        }
        return levelService.fetchLevels(
            sportIdSelected,
            players
        ).onFulfilled {
            registeredPlayers = it
        }
    }

    fun loadRangeInformation(): Promise<*>? {
        // Returns null when the user has no level for the selected sport, so nothing is fetched.
        val level = levelService.userLevels?.firstOrNull { it.sportId == sportIdSelected } ?: return null
        // Range data that is already loaded gives Promise(Unit) and leaves minLevelSelected and
        // maxLevelSelected untouched; only a fresh fetch resets them.
        return rangeInformation?.let { Promise(Unit) }
            ?: matchService.communityLevelRangeInformation(level).onFulfilled {
                rangeInformation = it
                // This local shadows the property; the bounds of the entry for the current
                // competition mode become the default selection.
                val rangeInformation = findRangeInformation()
                minLevelSelected = rangeInformation?.minLevel
                maxLevelSelected = rangeInformation?.maxLevel
            }.discard()
    }

    // Without a court the match is checked as if it were played on a double-size court
    private fun competitiveCoherenceError(): UploadScoreCoherenceError? {
        val court = this.court
        return if (court != null && court.isSingleSizeCourt()) {
            // On a single-size court only a full two-player match passes; two slots with one
            // filled gives notEnoughPlayers, and four slots gives incoherenceCourtAndPlayers.
            if (maxNumberOfPlayers == 2 && isFullPlayers()) {
                null
            } else if (maxNumberOfPlayers == 2) UploadScoreCoherenceError.notEnoughPlayers else UploadScoreCoherenceError.incoherenceCourtAndPlayers
        } else {
            // Otherwise a full four-player match passes, and tennis also passes with exactly two
            // players in two or four slots. For example, padel with 4 slots and 3 players gives
            // notEnoughPlayers, and padel with 2 slots gives incoherenceCourtAndPlayers.
            if (maxNumberOfPlayers == 4 && isFullPlayers() ||
                (maxNumberOfPlayers == 4 || maxNumberOfPlayers == 2) && sportIdSelected == SportId.TENNIS && countPlayers() == 2
            ) {
                null
            } else if (maxNumberOfPlayers == 4) UploadScoreCoherenceError.notEnoughPlayers else UploadScoreCoherenceError.incoherenceCourtAndPlayers
        }
    }

    private fun friendlyCoherenceError(): UploadScoreCoherenceError? {
        // Friendly matches fail only with more than two players in four slots on a single-size
        // court; no court means no error.
        return court?.let {
            if (it.isSingleSizeCourt() && maxNumberOfPlayers == 4 && countPlayers() > 2) {
                UploadScoreCoherenceError.incoherenceCourtAndPlayers
            } else {
                null
            }
        }
    }

    private fun countPlayers(): Int {
        // Counts filled slots; mapNotNullCatching with an identity mapper leaves out null entries.
        return playersSelected.mapNotNullCatching { it }.size
    }

    private fun isFullPlayers(): Boolean {
        return countPlayers() == maxNumberOfPlayers
    }

    fun createMatch(): Promise<com.dalsatia.model.match.Match>? {
        // Returns null, creating nothing, until both a date/time selection and a place are set.
        val dateTimeSelection = this.dateTimeSelection ?: return null
        val place = this.place ?: return null
        // Each selection becomes a registration referred by the current user, by user id for app
        // users or by contact id otherwise; selections with neither are dropped.
        val players = this.playersSelected.map {
            when {
                it?.user != null -> MatchRegistrationCreateRequest(
                    userId = it?.user?.id,
                    name = it?.user?.fullName, referrerUserId = User.me
                )
                it?.contact != null -> MatchRegistrationCreateRequest(contactId = it?.contact?.id, name = it?.contact?.fullName, referrerUserId = User.me)
                else -> null
            }
        }.mapNotNullCatching { it }

        // Friendly matches use the bounds the user picked; other modes take them from the range
        // entry for that mode, so they are null until loadRangeInformation fills rangeInformation.
        val minLevel = if (competitionMode == MatchCompetitionMode.friendly) minLevelSelected else findRangeInformation()?.minLevel
        val maxLevel = if (competitionMode == MatchCompetitionMode.friendly) maxLevelSelected else findRangeInformation()?.maxLevel
        // Levels pass through toString, so 3.5 becomes BigDecimal 3.5 rather than the binary
        // expansion of the double. Two slots give one player per team and any other count gives
        // two. A null isCourtBooked counts as booked, and a null isMatchPrivate leaves the match
        // visible.
        val request = MatchCreateRequest(
            startDate = dateTimeSelection.date,
            endDate = dateTimeSelection.computeEndDate(),
            sportId = sportIdSelected,
            visibility = if (isMatchPrivate == true) MatchVisibility.hidden else MatchVisibility.visible,
            matchOrganization = MatchOrganization.community,
            ownerId = User.me,
            minLevel = minLevel?.let { BigDecimal(it.toString()) },
            maxLevel = maxLevel?.let { BigDecimal(it.toString()) },
            price = parsePrice(optionalPrice, currency),
            competitionMode = competitionMode,
            locationInfo = LocationInfoCreateRequest(
                locationId = place.placeId,
                type = LocationType.place
            ),
            courtId = court?.id,
            registrationInfo = MatchRegistrationInfoCreateRequest(
                type = MatchRegistrationPaymentType.noPay,
                registrations = players
            ),
            minPlayersPerTeam = null,
            maxPlayersPerTeam = if (maxNumberOfPlayers == 2) 1 else 2,
            isBooked = isCourtBooked ?: true
        )
        return matchService.createMatch(request)
    }

    fun validateCoherence(): UploadScoreCoherenceError? {
        // Modes other than competitive and friendly have no coherence check.
        return when (competitionMode) {
            MatchCompetitionMode.competitive -> competitiveCoherenceError()
            MatchCompetitionMode.friendly -> friendlyCoherenceError()
            else -> null
        }
    }

    fun getCompetitiveModeInfo(): MatchConfigureCompetitiveModeInfo {
        // Any empty slot or contact-only selection makes competitive mode unavailable.
        if (playersSelected.any { it?.user == null }) {
            return MatchConfigureCompetitiveModeInfo(false, R.string.match_competitive_mode_unavailable)
        }

        // Valid only when every user got a level from loadPlayerIds; four users with three fetched
        // levels, for example, is invalid.
        val isValid = playersSelected.count { it?.user != null } == registeredPlayers.size
        return MatchConfigureCompetitiveModeInfo(isValid, if (!isValid) R.string.match_competitive_mode_unavailable else null)
    }

    fun findRangeInformation(): MatchLevelRangeInformation? {
        // Null before range data loads or when no entry matches.
        return rangeInformation?.firstOrNull { it.competitionMode == competitionMode }
    }
}
