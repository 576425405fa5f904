package com.gardator.modules.tournament.presenter

import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.extractDescription
import com.dalsatia.model.tournament.formatLevelRange
import com.dalsatia.model.tournament.getRegisteredPlayers
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.extension.anemone.toGenderIconRes
import com.gardator.common_utils.extension.anemone.toGenderLabel
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.extension.getDefaultIconResId
import com.gardator.modules.tournament.extension.getMultiplePrice
import com.gardator.modules.tournament.extension.getRegistrationCtaTitle
import com.gardator.modules.tournament.extension.getRegistrationTypeDescription
import com.gardator.modules.tournament.extension.getSinglePrice
import com.gardator.modules.tournament.extension.getSportIconResId
import com.gardator.modules.tournament.extension.getSportStringRes
import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.gardator.modules.tournament.model.TournamentDetailPlayerStatus
import com.gardator.modules.tournament.model.TournamentDetailStatusItem
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTime
import com.synedor.utils.Context
import java.util.Locale

/**
 * Builds the detail screen model from a tournament and an optional list of user profiles.
 */
data class TournamentDetailViewMapper(
  private val configurationService: IConfigurationService,
  private val userService: IUserService
) {
  fun map(
    tournament: Tournament,
    players: List<User>?
  ): TournamentDetailItem {
    val statusItem = mapStatusItem(tournament)
    val timezone = tournament.tenant.address.timeZone

    // Uppercased with Locale.ROOT so the result does not depend on the device locale's case rules.
    val startDay = formatDate(tournament.startDate, "E · dd MMM", timezone)
      .uppercase(Locale.ROOT)
    val startDate = "$startDay · ${formatTime(tournament.startDate, timezone)}"

    val endDay = formatDate(tournament.endDate, "E · dd MMM", timezone)
      .uppercase(Locale.ROOT)
    val endHour = formatTime(tournament.endDate, timezone)
    // A tournament ending on the start day shows only the end hour. Otherwise it shows the end day
    // and hour, for example "SAT · 05 APR · <time> - SUN · 06 APR · <time>".
    val endDateText = if (!isSameDay(
        tournament.endDate,
        tournament.startDate,
        timezone
      )
    ) {
      "$endDay · $endHour"
    } else {
      endHour
    }

    val status = createPlayerStatus(tournament, players)
    val tournamentConfiguration = configurationService.configuration

    return TournamentDetailItem(
      image = tournament.image,
      defaultIconRes = getDefaultIconResId(tournament),
      sportIconRes = getSportIconResId(tournament),
      date = "$startDate - $endDateText",
      title = tournament.name,
      tenantName = tournament.tenant.name,
      statusItem = statusItem,
      playerStatus = status,
      sportName = getSportStringRes(tournament),
      tournamentMode = listOf(
        tournamentConfiguration?.findSport(tournament.sportId)?.name
          ?: tournament.sportId.value,
        getRegistrationTypeDescription(tournament.registrationInfo)
      ).joinWithSeparator(", "),
      level = formatLevelRange(tournament),
      genderImage = tournament.registrationInfo.gender.let {
        // Falls back to a generic icon when the tournament sets no gender.
        if (it != null) it.toGenderIconRes() else com.synedor.R.drawable.ic_gender_default
      },
      genderName = tournament.registrationInfo.gender?.toGenderLabel()
        ?: Context.getString2(R.string.gender_default),
      refundTimeLimit = "${formatDate(
        tournament.registrationInfo.refundDeadline,
        "d MMM HH",
        timezone
      ).uppercase(Locale.ROOT)}h",
      description = extractDescription(tournament).orEmpty(),
      false,
      benefits = listOf(
        tournament.welcomePack,
        tournament.prizes,
      ),
      venueName = tournament.tenant.name,
      venueAddress = tournament.tenant.address.fullAddress(),
      venueImage = tournament.tenant.images
        .firstOrNull()
    )
  }

  /**
   * Only pending tournaments need registration and price details; the other statuses map to fixed
   * items.
   */
  private fun mapStatusItem(tournament: Tournament): TournamentDetailStatusItem =
    when (tournament.status) {
      ActivityStatus.pending -> createStatusItem(tournament)
      ActivityStatus.inProgress -> TournamentDetailStatusItem.playing
      ActivityStatus.canceled -> TournamentDetailStatusItem.canceled
      ActivityStatus.played -> TournamentDetailStatusItem.played
    }

  /**
   * The order matters. A registered user sees enrolled even when registration is closed or the
   * tournament is full, and closed takes precedence over full.
   */
  private fun createStatusItem(tournament: Tournament): TournamentDetailStatusItem {
    val freePlaces = tournament.availablePlaces
    val userId = userService.observeUserSession().value

    return if (tournament.isUserRegistered(userId)) {
      TournamentDetailStatusItem.enrolled(tournament.registrationInfo.enrollmentInfo)
    } else if (tournament.registrationInfo.status == TournamentRegistrationStatus.closed) {
      TournamentDetailStatusItem.closed
    } else if (freePlaces == 0) {
      TournamentDetailStatusItem.full
    } else {
      TournamentDetailStatusItem.pending(
        priceText = getSinglePrice(tournament),
        multiplePriceText = getMultiplePrice(tournament),
        buttonTitle = getRegistrationCtaTitle(tournament)
      )
    }
  }

  private fun createPlayerStatus(
    tournament: Tournament,
    players: List<User>?
  ): TournamentDetailPlayerStatus {
    // Profiles are matched by user id. A player with no matching profile keeps the name from the
    // registration, or an empty string.
    val registeredPlayers = tournament.getRegisteredPlayers()
      .map { player ->
        val playerUser = players?.firstOrNull { it.id == player.userId }
        val userId = userService.observeUserSession().value

        TournamentDetailPlayer(
          player = player,
          userId = player.userId?.getDescription(),
          name = playerUser?.fullName ?: player.name.orEmpty(),
          profileImage = playerUser?.picture,
          levelValue = player.levelValue,
          subtitle = if (userId != null && userId == player.userId) {
            Context.getString2(R.string.player_current_user)
          } else {
            null
          }
        )
      }

    // Loading holds only while profiles are still absent and there are registered players. A
    // tournament with no registrations is never shown as loading.
    return TournamentDetailPlayerStatus(
      loading = players == null && registeredPlayers.isNotEmpty(),
      players = registeredPlayers,
      playerState = tournament.registrationInfo.maxPlayers
        ?.let { Context.getFormattedString(R.string.max_players_format, it.toInt().toString()) }
        ?: Context.getString2(R.string.players_default_title),
      playerCount = (tournament.registrationInfo.minPlayers ?: tournament.registrationInfo.maxPlayers)
        ?.takeIf { it > 0 }
        ?.let { "${registeredPlayers.size}/$it" }
        .orEmpty(),
      teamFillLevel = (tournament.registrationInfo.minPlayers ?: tournament.registrationInfo.maxPlayers)
        ?.takeIf { it > 0 }
        ?.let { minOf(1.0, registeredPlayers.size / it.toDouble()) }
        ?: 1.0,
      isTeamFull = registeredPlayers.size >= (tournament.registrationInfo.maxPlayers ?: 0),
      minPlayers = tournament.registrationInfo.minPlayers ?: 0,
      maxPlayers =  tournament.registrationInfo.maxPlayers ?: 0
    )
  }
}
