/*
 * Turns a public match list item into the content and props models of the Figma join card. The two
 * public companion extensions are the entry points: content is assembled from the item's state,
 * specs, location and teams by the private mappers below, and props from a width flag and the
 * item's new and premium flags. The tap callback is passed down to each player slot, so a tap
 * reports the slot's index, its team and its player.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListOrganization
import com.gardator.modules.match.model.MatchPublicListState
import com.synedor.figma.Figma.MatchJoinCard.Model
import com.synedor.figma.card.join.*

fun Model.Content.Companion.toFigmaContent(matchItem: MatchPublicListItem, onSlotTapped: (index: Int, team: MatchTeamItem, player: MatchPlayerItem) -> Unit): Model.Content = matchItem.buildContent(onSlotTapped)
/**
 * When fullWidth is true, which is the default, the card gets the full-width option; false gives
 * the fixed-width option.
 */
fun Model.Props.Companion.toFigmaProps(matchItem: MatchPublicListItem, fullWidth: Boolean = true): Model.Props = matchItem.buildProps(fullWidth)

private fun MatchPublicListItem.toFigmaRestriction(): Model.Restriction {
    return Model.createRestriction(
        competitionMode = this.toFigmaCompetitionMode(),
        levelRange = this.toFigmaLevelRange(),
        gender = this.toFigmaGender()
    )
}

/**
 * Every state gets its own join status. The confirmed state passes a null price, while every other
 * state passes its own price; all of them pass the item's date and the state's duration.
 */
private fun MatchPublicListState.toFigmaRegistration(date: String): Model.Registration = when (this) {
    is MatchPublicListState.confirmed ->
        Model.createRegistration(
            date = date,
            joinStatus = Model.JoinStatus.confirmedJoinStatus(),
            price = null,
            duration = this.duration
        )
    is MatchPublicListState.join ->
        Model.createRegistration(
            date = date,
            joinStatus = Model.JoinStatus.joinStatus(),
            price = this.price,
            duration = this.duration
        )

    is MatchPublicListState.paid ->
        Model.createRegistration(
            date = date,
            joinStatus = Model.JoinStatus.paidJoinStatus(),
            price = this.price,
            duration = this.duration
        )

    is MatchPublicListState.pending ->
        Model.createRegistration(
            date = date,
            joinStatus = Model.JoinStatus.pendingJoinStatus(),
            price = this.price,
            duration = this.duration
        )

    is MatchPublicListState.notAvailable ->
        Model.createRegistration(
            date = date,
            joinStatus = Model.JoinStatus.notAvailableJoinStatus(),
            price = this.price,
            duration = this.duration
        )
}

private fun MatchPublicListItem.toFigmaCourt(): Model.Court {
    // Missing specs give a court with an empty name and no features, the same fallback used when
    // createCourt returns null.
    val params = this.specs ?: return Model.createCourt("", emptyList())
    return Model.createCourt(
        name = params.resourceName,
        features = params.resourceProperties
    ) ?: Model.createCourt("", emptyList())
}

/**
 * Only the community organization type gives the community location type; any other value gives
 * the gardator type. A null city becomes an empty string.
 */
private fun MatchPublicListItem.toFigmaLocation(): Model.Location {
    return Model.createLocation(
        title = this.location,
        distance = this.distance,
        city = this.city ?: "",
        type = if (this.organizationType == MatchPublicListOrganization.community)
            Model.LocationType.communityLocationType()
        else
            Model.LocationType.gardatorLocationType()
    )
}

private fun MatchPublicListItem.toFigmaTeamInfo(
    onPlayerTapped: ((Int, MatchTeamItem, MatchPlayerItem) -> Unit)?
): Model.TeamInfo {
    val teamSize = this.toFigmaTeamSize()

    // Team A always comes from the first team and team B from the last. With a single team, both
    // sides show the same slots; with no teams, both are empty; any teams in between are not
    // shown.
    val teamASlots = teams.firstOrNull()?.toFigmaSlots(onPlayerTapped) ?: emptyList()
    val teamBSlots = teams.lastOrNull()?.toFigmaSlots(onPlayerTapped) ?: emptyList()

    return Model.createTeamInfo(
        teamSize = teamSize,
        teamA = teamASlots,
        teamB = teamBSlots
    )
}

private fun MatchPublicListItem.toFigmaCompetitionMode(): Model.CompetitionMode {
    // An unrecognised or missing competition mode falls back to automatic, the same as an explicit
    // automatic value.
    return when (specs?.competitionMode) {
        MatchCompetitionMode.friendly.rawValue -> Model.CompetitionMode.friendlyCompetitionMode()
        MatchCompetitionMode.automatic.rawValue -> Model.CompetitionMode.automaticCompetitionMode()
        MatchCompetitionMode.competitive.rawValue -> Model.CompetitionMode.competitiveCompetitionMode()
        else -> Model.CompetitionMode.automaticCompetitionMode()
    }
}

private fun MatchPublicListItem.toFigmaLevelRange(): Model.LevelRange {
    val min = this.specs?.minLevel
    val max = this.specs?.maxLevel
    // When toTuple2 returns null, the card shows no level range.
    val pair = toTuple2(min, max)

    if (pair != null) {
        // The two bounds are ordered here, whichever order they arrive in
        val minLevel = pair.value1.min(pair.value2)
        val maxLevel = pair.value1.max(pair.value2)

        // For example, bounds of 4.0 and 2.5 become the range 2.5..4.0. If createLevelRange
        // rejects the range and returns null, no level range is shown.
        return Model.LevelRange.createLevelRange(minLevel.rangeTo(maxLevel))
            ?: Model.LevelRange.noLevelRange()
    } else {
        return Model.LevelRange.noLevelRange()
    }
}

private fun MatchPublicListItem.toFigmaGender(): Model.Gender {
    // Both unrestricted and any unrecognised or missing gender map to the all-gender option.
    return when (this.specs?.gender) {
        MatchGender.male.rawValue -> Model.Gender.maleGender()
        MatchGender.female.rawValue -> Model.Gender.femaleGender()
        MatchGender.mixed.rawValue -> Model.Gender.mixedGender()
        MatchGender.unrestricted.rawValue -> Model.Gender.allGender()
        else -> Model.Gender.allGender()
    }
}

private fun MatchTeamItem.toFigmaSlots(
    onPlayerTapped: ((Int, MatchTeamItem, MatchPlayerItem) -> Unit)?
): List<Model.Slot> {
    // Each slot's index is its position in the players list, and each callback captures that
    // index, this team and the player. With a null callback, taps do nothing.
    return players.mapIndexed { index, player ->
        when (player) {
            is MatchPlayerItem.gardator -> Model.Slot.playerSlot(
                value = Model.Player.createPlayer(
                    name = player.name,
                    imageUrl = player.image,
                    isMe = player.isMe,
                    isPremium = player.isPremium,
                    level = player.level
                ),
                callback = {
                    onPlayerTapped?.invoke(index, this, player)
                }
            )

            is MatchPlayerItem.anonymous -> Model.Slot.playerSlot(
                value = Model.Player.anonymousPlayer(name = player.name),
                callback = {
                    onPlayerTapped?.invoke(index, this, player)
                }
            )

            is MatchPlayerItem.emptyPlace -> Model.Slot.emptySlot(
                callback = {
                    onPlayerTapped?.invoke(index, this, player)
                }
            )
        }
    }
}

private fun MatchPublicListItem.toFigmaTeamSize(): Model.TeamSize =
    if (teams.any { it.players.size > 1 })
        Model.TeamSize.doubleTeamSize()
    else
        Model.TeamSize.singleTeamSize()

private fun MatchPublicListItem.buildContent(
    onPlayerTapped: ((Int, MatchTeamItem, MatchPlayerItem) -> Unit)?
): Model.Content {
    // The registration is built from the item's state, with the item's date passed in as the
    // registration date.
    return Model.createContent(
        registration = this.state.toFigmaRegistration(this.date),
        restriction = this.toFigmaRestriction(),
        courtInfo = this.toFigmaCourt(),
        location = this.toFigmaLocation(),
        teamInfo = this.toFigmaTeamInfo(onPlayerTapped)
    )
}

private fun MatchPublicListItem.buildProps(fullWidth: Boolean): Model.Props {
    // isNew and isPremium are copied straight from the item; only the width is chosen here.
    return Model.createProps(
        width = if (fullWidth) Model.Width.fullWidthOption() else Model.Width.fixedWidthOption(),
        isNew = isNew,
        isPremium = isPremium
    )
}
