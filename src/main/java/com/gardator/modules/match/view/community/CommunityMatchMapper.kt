package com.gardator.modules.match.view.community

import com.gardator.common_utils.extension.roundToDigits
import com.gardator.foundation.extension.addMinutes
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchPlayerItem
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.modules.match.view.community.create.CommunityMatchPropertyFilledData
import com.gardator.modules.match.view.community.create.MatchCompetitionModeInfo
import com.synedor.extensions.formatDate
import com.synedor.extensions.formattedHour
import com.synedor.utils.getString

class CommunityMatchMapper(
  private val interactor: CommunityMatchInteractor,
){
  /**
   * Null until a date and time are selected.
   */
  fun dateTimeInfo() : CommunityMatchPropertyFilledData? {
    val dateTimeSelection = interactor.dateTimeSelection ?: return null
    val dateText = dateTimeSelection.date.formatDate()

    val startHour = dateTimeSelection.date.formattedHour()
    // The end time is the start plus the duration in minutes, so 18:00 with 90 shows "18:00 -
    // 19:30 (90)".
    val endHour = dateTimeSelection.date.addMinutes (dateTimeSelection.duration.rawValue).formattedHour()
    val durationText = "${dateTimeSelection.duration.rawValue}"

    val hoursText = "$startHour - $endHour ($durationText)"
    return CommunityMatchPropertyFilledData(
      title = dateText,
      subtitle = hoursText
    )
  }

  fun placeInfo() : CommunityMatchPropertyFilledData? {
    val place = interactor.place ?: return null

    return CommunityMatchPropertyFilledData(
      title = place.name,
      subtitle = place.address.toDisplayString()
    )
  }

  fun playersItem() : CommunityMatchPlayersItem {

    val players = interactor
      .playersSelected
      .map { playerProfile ->
        val playerUser = playerProfile?.user
        val playerContact = playerProfile?.contact
        // A user wins over a contact. A null profile, or one with neither, still yields an empty
        // entry, so every slot keeps its position.
        when {
          playerUser != null -> CommunityMatchPlayerItem.player(
            id = playerUser.id.value,
            picture = playerUser.picture,
            name = playerUser.fullName
          )

          playerContact != null -> CommunityMatchPlayerItem.contact(
            id = playerContact.id.value,
            name = playerContact.fullName
          )

          else -> CommunityMatchPlayerItem.empty
        }
      }

    // totalPlayers is the maximum, not players.size, so unfilled slots still count.
    return CommunityMatchPlayersItem(
      maxNumberPlayers=interactor.maxNumberOfPlayers,
      players = players
    )
  }

  fun sportInfo() : CommunityMatchPropertyFilledData? = interactor.sport?.let {
    CommunityMatchPropertyFilledData(
      title = it.name
    )
  }

  fun competitionModeInfo() : MatchCompetitionModeInfo {
    val competitionModeName = when(interactor.competitionMode) {
      com.dalsatia.model.match.MatchCompetitionMode.friendly -> getString(R.string.competition_mode_friendly)
      com.dalsatia.model.match.MatchCompetitionMode.competitive -> getString(R.string.competition_mode_competitive)
      // Automatic mode has no label and gives an empty title.
      com.dalsatia.model.match.MatchCompetitionMode.automatic -> ""
    }

    // Levels are rounded to 2 digits, and the subtitle is empty when there is no range.
    val levelRangeInfo  = interactor.findRangeInformation()?.let {
      val minLevelText = it.minLevel.roundToDigits(2)
      val maxLevelText = it.maxLevel.roundToDigits(2)
      "$minLevelText - $maxLevelText"
    } ?: ""

    return MatchCompetitionModeInfo(
      competitionMode = competitionModeName,
      levelRange = levelRangeInfo,
    )
  }
}
