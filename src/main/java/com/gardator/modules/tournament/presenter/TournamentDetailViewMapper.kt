/*
 * Converts a Tournament plus an optional list of loaded users into the TournamentDetailItem the
 * detail screen renders. map formats the dates in the tenant's time zone and picks a status badge
 * through mapStatusItem, which defers to createStatusItem for pending tournaments. It builds the
 * player section through createPlayerStatus. Both the status path and the player path read the
 * current user id from the user session and compare it against the tournament and its players.
 * Sport names come from the optional configuration, and when none is found the raw sport id is
 * used instead.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.description
import com.dalsatia.model.tournament.levelDescription
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.extension.anemone.genderIconRes
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.extension.getDefaultIconResId
import com.gardator.modules.tournament.extension.multiplePrice
import com.gardator.modules.tournament.extension.registrationCtaTitle
import com.gardator.modules.tournament.extension.registrationTypeDescription
import com.gardator.modules.tournament.extension.singlePrice
import com.gardator.modules.tournament.extension.getSportIconResId
import com.gardator.modules.tournament.extension.getSportStringRes
import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.gardator.modules.tournament.model.TournamentDetailPlayerStatus
import com.gardator.modules.tournament.model.TournamentDetailStatusItem
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import java.util.Locale

/**
 * As a data class, its equality and hashCode compare the two injected services.
 */
data class TournamentDetailViewMapper(
  private val configurationService: IConfigurationService,
  private val userService: IUserService
) {
  /**
   * players is null while users are not yet loaded; rows then fall back to the names stored on the
   * tournament.
   */
  fun map(
    tournament: Tournament,
    players: List<User>?
  ): TournamentDetailItem {
    val statusItem = mapStatusItem(tournament)
    val timezone = tournament.tenant.address.timeZone

    // Day labels are upper-cased with Locale.ROOT, so the casing rule does not vary with the
    // device locale.
    val startDay = tournament.startDate.formatDate("E · dd MMM", timezone)
      .uppercase(Locale.ROOT)
    val startDate = "$startDay · ${tournament.startDate.formatTimeOfDay(timezone)}"

    val endDay = tournament.endDate.formatDate("E · dd MMM", timezone)
      .uppercase(Locale.ROOT)
    val endHour = tournament.endDate.formatTimeOfDay(timezone)
    // The end repeats its day only when it falls on another calendar day in the tenant's zone. A
    // same-day tournament reads as "start day · start time - end time".
    val endDateText = if (!tournament.endDate.isSameDay(tournament.startDate,
        timezone)
    ) {
      "$endDay · $endHour"
    } else {
      endHour
    }

    val status = createPlayerStatus(tournament, players)
    val tournamentConfiguration = configurationService.configuration

    // The registration description joins the sport name and the registration type text with a
    // comma. The closing date is formatted as day, month and hour with an "h" appended. Awards
    // keep only the non-null welcome pack and prizes, so that list holds between zero and two
    // entries.
    return TournamentDetailItem(
      tournamentImage = tournament.image,
      placeHolderHeaderImage = tournament.getDefaultIconResId(),
      tournamentIcon = tournament.getSportIconResId(),
      date = "$startDate - $endDateText",
      title = tournament.name,
      subtitle = tournament.tenant.name,
      status = statusItem,
      playersStatus = status,
      sportIcon = tournament.getSportStringRes(),
      registrationDescription = listOf(
        tournamentConfiguration?.configurationForSport(tournament.sportId)?.name
          ?: tournament.sportId.value,
        tournament.registrationInfo.registrationTypeDescription
      ).joinWithSeparator(", "),
      level = tournament.levelDescription(),
      genderIcon = tournament.registrationInfo.gender.let {
        // A null gender gets the shared default gender icon here and the default gender string on
        // the next field.
        if (it != null) it.genderIconRes else com.synedor.R.drawable.ic_gender_default
      },
      gender = tournament.registrationInfo.gender?.genderLabel
        ?: Context.getString2(R.string.gender_default),
      lastRegistrationDate = "${tournament.registrationInfo.closingDate.formatDate("d MMM HH",
        timezone).uppercase(Locale.ROOT)}h",
      tournamentDescription = tournament.description().orEmpty(),
      showSeeMoreButton = false,
      awards = listOfNotNull(
        tournament.welcomePack,
        tournament.prizes,
      ),
      tenantName = tournament.tenant.name,
      tenantAddress = tournament.tenant.address.formattedAddress,
      tenantImage = tournament.tenant.images
        .firstOrNull()
    )
  }

  /**
   * Covers every ActivityStatus value without an else branch; only pending needs a further look at
   * registration and seats.
   */
  private fun mapStatusItem(tournament: Tournament): TournamentDetailStatusItem =
    when (tournament.status) {
      ActivityStatus.pending -> createStatusItem(tournament)
      ActivityStatus.inProgress -> TournamentDetailStatusItem.playing
      ActivityStatus.canceled -> TournamentDetailStatusItem.canceled
      ActivityStatus.played -> TournamentDetailStatusItem.played
    }

  /**
   * Checks run in priority order. A registered user sees enrolled even when registration is closed
   * or the tournament is full. After that, closed wins over full. Prices appear only when
   * registration is not closed and availablePlaces is anything other than 0.
   */
  private fun createStatusItem(tournament: Tournament): TournamentDetailStatusItem {
    val freePlaces = tournament.availablePlaces
    // The session value can be null for a signed-out user, and it is passed to isUserRegistered as
    // it is.
    val userId = userService.observeUserSession().value

    return if (tournament.isUserRegistered(userId)) {
      // enrolled carries whether registration is still open.
      TournamentDetailStatusItem.enrolled(tournament.registrationInfo.isOpen)
    } else if (tournament.registrationInfo.status == TournamentRegistrationStatus.closed) {
      TournamentDetailStatusItem.closed
    } else if (freePlaces == 0) {
      TournamentDetailStatusItem.full
    } else {
      TournamentDetailStatusItem.pending(
        singlePrice = tournament.singlePrice,
        pairPrice = tournament.multiplePrice,
        ctaTitle = tournament.registrationCtaTitle
      )
    }
  }

  private fun createPlayerStatus(
    tournament: Tournament,
    players: List<User>?
  ): TournamentDetailPlayerStatus {
    // Each registered player is matched to a loaded user by user id to take that user's full name
    // and picture. Without a match, the player's own name (or an empty string) is used and the
    // picture stays null.
    val registeredPlayers = tournament.registeredPlayers
      .map { player ->
        val playerUser = players?.firstOrNull { it.id == player.userId }
        // A row is highlighted only when a non-null session id equals the player's userId, so a
        // signed-out session highlights nothing.
        val userId = userService.observeUserSession().value

        TournamentDetailPlayer(
          data = player,
          id = player.userId?.description,
          name = playerUser?.fullName ?: player.name.orEmpty(),
          picture = playerUser?.picture,
          level = player.levelValue,
          highlightedName = if (userId != null && userId == player.userId) {
            Context.getString2(R.string.player_current_user)
          } else {
            null
          }
        )
      }

    // loading is true only while users are missing and there are players to resolve. summary and
    // progress use minPlayers, or maxPlayers when there is no minimum, and ignore limits of zero
    // or less. For example, with 3 registered and a minimum of 4, summary is "3/4" and progress is
    // 0.75. With 6 registered, progress is capped at 1.0. With no positive limit, summary is empty
    // and progress is 1.0. A missing minimum counts as 0, so enoughPlayers is then true.
    return TournamentDetailPlayerStatus(
      loading = players == null && registeredPlayers.isNotEmpty(),
      players = registeredPlayers,
      restriction = tournament.registrationInfo.maxPlayers
        ?.let { Context.getFormattedString(R.string.max_players_format, it.toInt().toString()) }
        ?: Context.getString2(R.string.players_default_title),
      summary = (tournament.registrationInfo.minPlayers ?: tournament.registrationInfo.maxPlayers)
        ?.takeIf { it > 0 }
        ?.let { "${registeredPlayers.size}/$it" }
        .orEmpty(),
      progress = (tournament.registrationInfo.minPlayers ?: tournament.registrationInfo.maxPlayers)
        ?.takeIf { it > 0 }
        ?.let { minOf(1.0, registeredPlayers.size / it.toDouble()) }
        ?: 1.0,
      enoughPlayers = registeredPlayers.size >= (tournament.registrationInfo.minPlayers ?: 0),
      requiredPlayers = tournament.registrationInfo.minPlayers ?: 0,
      maxPlayers =  tournament.registrationInfo.maxPlayers ?: 0
    )
  }
}
