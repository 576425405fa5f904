/*
 * Turns a Match into the row model of the public match list. mapMatchToItem gathers distance,
 * address, dates in the tenant time zone and team rows from MatchTeamMapper. It then adds an info
 * block, a booking state and specs built by the private helpers. The info block and the booking
 * state both depend on the current user from MatchUserInteractor, so the same match can map
 * differently for different users. Match property text comes from the configuration service, and
 * whether a row is flagged new is left to the caller's matchHighlight function.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.formatMatchProperties
import com.dalsatia.service.getMatchPropertyValues
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.matchConfigurationTypeDescription
import com.gardator.common_utils.extension.anemone.formatLevelRange
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.common_utils.extension.anemone.isOpenLevelMatch
import com.gardator.common_utils.extension.anemone.locationName
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.model.MatchPublicListInfoState
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListItemSpecs
import com.gardator.modules.match.model.MatchPublicListOrganization
import com.gardator.modules.match.model.MatchPublicListState
import com.synedor.extensions.formatShortDate
import com.synedor.extensions.formatWeekdayAndDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.math.BigDecimal
import java.util.Date

class MatchPublicListMapper(
    private val teamMapper: MatchTeamMapper,
    private val userInteractor: MatchUserInteractor,
    private val configurationService: IConfigurationService,
    private val distanceFormatter: IDistanceFormatter,
) : IMatchPublicListMapping {

  override fun mapMatchToItem(
      match: Match,
      coordinate: Coordinate?,
      promoted: Boolean,
      lastSearchTimestamp: Date?,
      matchHighlight: (Match, Date?) -> Boolean,
  ): MatchPublicListItem {
    // Null unless both the caller's coordinate and the match address coordinate are known.
    val distanceToCurrentLocation =
        coordinate?.let { match.locationInfo.address.coordinate?.formatDistanceTo(
            it, true, distanceFormatter) }
    // The tenant's address wins over the match location address whenever the tenant has one.
    val address = match.tenant?.address?.fullAddress ?: match.locationInfo.address.fullAddress
    val teams = match.teams.map { team -> teamMapper.buildTeamItem(match, team, null) }
    val tenantTimeZone = match.tenant?.address?.timeZone
    // Both date strings are formatted with the tenant's time zone, so the shown day follows the
    // venue's zone when the tenant has one.
    val shortDate = match.startDate.formatShortDate(tenantTimeZone)
    val detailDate = "${match.startDate.formatWeekdayAndDay(tenantTimeZone)} | $shortDate"
    val info = buildInfoState(match)
    val state = buildState(match)
    // A null isBooked counts as unconfirmed, and any organization other than community is shown as
    // a gardator match.
    return MatchPublicListItem(
        isConfirmedMatch = match.isBooked ?: false,
        data = match.matchId,
        id = match.matchId.description,
        location = match.locationName(),
        distance = distanceToCurrentLocation,
        city = address,
        date = detailDate,
        teams = teams,
        infoState = info,
        state = state,
        promoted = promoted,
        loading = false,
        isPremium = match.isPremium,
        organizationType =
            if (match.organization == MatchOrganization.community)
                MatchPublicListOrganization.community
            else MatchPublicListOrganization.gardator,
        isNew = matchHighlight(match, lastSearchTimestamp),
        specs = buildSpecs(match),
    )
  }

  /**
   * Shows the court name and its property text only when the current user is among the players, a
   * court is assigned and the match is booked. In every other case it shows the level, match type
   * and gender restrictions instead.
   */
  private fun buildInfoState(match: Match): MatchPublicListInfoState {
    val currentUserId = userInteractor.currentUserId
    val hasUserJoinedTheMatch = match.containsPlayer(currentUserId)
    val courtName = match.resourceName ?: ""
    if (hasUserJoinedTheMatch && match.resourceName != null && match.isBooked == true) {
      return MatchPublicListInfoState.court(
          title = courtName,
          subtitle = configurationService.formatMatchProperties(match, " | ").orEmpty())
    } else {
      // The sport's level configuration supplies the top level value, which decides whether the
      // match counts as open level.
      val levelConfiguration = userInteractor.getLevelConfiguration(match.sportId)
      val restrictions = buildRestrictions(match, levelConfiguration?.maxValue)
      // An unrestricted gender yields no label, the same as a missing gender.
      val genderResource =
          match.gender
              ?.takeUnless { it == MatchGender.unrestricted }
              ?.let { it.genderLabelResource() }
      return MatchPublicListInfoState.restrictions(
          levelRestriction = restrictions.first,
          matchTypeRestriction = restrictions.second,
          gender = genderResource?.let { getString(it) })
    }
  }

  /**
   * A missing gender, competition mode or court name becomes an empty string, while the levels
   * pass through unchanged.
   */
  private fun buildSpecs(match: Match) =
      MatchPublicListItemSpecs(
          match.gender?.rawValue ?: "",
          match.competitionMode?.rawValue ?: "",
          match.minLevel,
          match.maxLevel,
          match.resourceName ?: "",
          resourceProperties = configurationService.getMatchPropertyValues(match),
      )

  /**
   * Picks the booking state by priority. The current user's own registration decides first between
   * paid and pending. After that, a full match is confirmed when booked and not available
   * otherwise, and any match with free spaces offers join. Duration is the whole minutes from
   * start to end plus a unit suffix, so a 90 minute match gives 90 followed by the abbreviation.
   */
  private fun buildState(match: Match): MatchPublicListState {
    val duration =
        match.startDate.minutesUntil(match.endDate).toString() +
            Context.getString2(R.string.minutes_abbreviation)
    // A match without a price shows an empty price.
    val pricePerPlayer = match.price?.formatCurrency() ?: ""

    val emptySpaces = match.emptySpaces
    val isJoined = match.isBooked ?: false
    // Registrations without a user id are never treated as the current user's.
    val pendingPaymentRegistration =
        match.registrationInfo.registrations.firstOrNull { registration ->
          registration.userId != null && registration.userId == userInteractor.currentUserId
        }
    return when {
      pendingPaymentRegistration != null -> {
        if (pendingPaymentRegistration.isPaid()) {
          MatchPublicListState.paid(price = pricePerPlayer, duration = duration)
        } else {
          MatchPublicListState.pending(price = pricePerPlayer, duration = duration)
        }
      }
      emptySpaces == 0 && isJoined -> {
        MatchPublicListState.confirmed(duration = duration)
      }
      emptySpaces == 0 && !isJoined -> {
        MatchPublicListState.notAvailable(price = pricePerPlayer, duration = duration)
      }
      else -> MatchPublicListState.join(price = pricePerPlayer, duration = duration)
    }
  }

  /**
   * Returns the unavailable-result text only when the match has no competition mode, and null
   * otherwise.
   */
  private fun missingModeMessage(match: Match): String? {
    return if (match.competitionMode == null) {
      Context.getString2(R.string.match_pop_result_unavailable_text)
    } else {
      null
    }
  }

  /**
   * Returns the level label first and the mode or type text second. For an open level match, the
   * second value is the missing mode text, and the level label is dropped whenever that text
   * exists. For example, an open match without a competition mode gives (null, message). For any
   * other match, the second value is the configuration type description and the level label is
   * always kept.
   */
  private fun buildRestrictions(
      match: Match,
      maxLevelValueForMatch: BigDecimal?,
  ): Pair<String?, String?> {
    val levelRangeLabel = match.formatLevelRange(maxLevelValueForMatch)
    val isOpenLevelMatch = match.isOpenLevelMatch(maxLevelValueForMatch)
    val missingModeMessage =
        if (isOpenLevelMatch) {
          missingModeMessage(match)
        } else {
          match.matchConfigurationTypeDescription()
        }
    val levelRangeLabelOrNull =
        if (isOpenLevelMatch && missingModeMessage != null) {
          null
        } else levelRangeLabel
    return levelRangeLabelOrNull to missingModeMessage
  }
}
