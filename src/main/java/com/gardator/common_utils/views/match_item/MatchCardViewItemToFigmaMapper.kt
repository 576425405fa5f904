/*
 * Converts an IMatchCardViewItem into the join card library's Content and Props. toFigmaContent
 * puts together the registration, restriction, court, location and team info through private
 * helpers. The team-info helper turns every player into a slot and wires up the two click
 * callbacks: tapping a player passes its userId, and tapping an empty slot passes the match id.
 * Nothing is cached, so every call builds new models from the item.
 */
package com.gardator.common_utils.views.match_item

import com.gardator.foundation.extension.orDefault
import com.synedor.figma.Figma.MatchJoinCard.Model
import com.synedor.figma.Figma.MatchJoinCard.Model.Content
import com.synedor.figma.Figma.MatchJoinCard.Model.Slot
import com.synedor.figma.card.join.createContent
import com.synedor.figma.card.join.createCourt
import com.synedor.figma.card.join.createLocation
import com.synedor.figma.card.join.createPlayer
import com.synedor.figma.card.join.createProps
import com.synedor.figma.card.join.createRegistration
import com.synedor.figma.card.join.createRestriction
import com.synedor.figma.card.join.createTeamInfo
import com.synedor.figma.card.join.createLevelRange
import com.synedor.figma.card.join.noLevelRange
import com.synedor.figma.card.join.playerSlot
import com.synedor.figma.card.join.emptySlot
import com.synedor.figma.card.join.joinStatus
import com.synedor.figma.card.join.communityLocationType
import com.synedor.figma.card.join.gardatorLocationType
import com.synedor.figma.card.join.friendlyCompetitionMode
import com.synedor.figma.card.join.competitiveCompetitionMode
import com.synedor.figma.card.join.automaticCompetitionMode
import com.synedor.figma.card.join.maleGender
import com.synedor.figma.card.join.femaleGender
import com.synedor.figma.card.join.mixedGender
import com.synedor.figma.card.join.allGender
import com.synedor.figma.card.join.singleTeamSize
import com.synedor.figma.card.join.doubleTeamSize

/**
 * A null city becomes an empty string. isIndoor set to true picks the community location type, and
 * false picks the gardator type.
 */
fun Content.Companion.toFigmaContent(
    matchItem: IMatchCardViewItem,
    clickPlayerAction : (userId : String) -> Unit,
    clickEmptyPlayerAction : (matchId : String) -> Unit,
) = Model.createContent(
    registration = Model.Registration.toFigmaRegistration(matchItem),
    restriction = Model.Restriction.toFigmaRestriction(matchItem),
    courtInfo = Model.createCourt(
        name = matchItem.title,
        features = matchItem.tags
    ),
    location = Model.createLocation(
        title = matchItem.location,
        distance = matchItem.distance,
        city = matchItem.city.orEmpty(),
        type = if (matchItem.isIndoor) Model.LocationType.communityLocationType()
        else Model.LocationType.gardatorLocationType(),
    ),
    teamInfo = Model.TeamInfo.toFigmaTeamInfo(
        matchItem,
        clickPlayerAction,
        clickEmptyPlayerAction,
    ),
)

/**
 * isOpen marks the card premium, and it is never shown as new here.
 */
fun Model.Props.Companion.toFigmaProps(
    matchItem: IMatchCardViewItem,
    width: Model.Width,
) : Model.Props =
    Model.createProps(
        width = width,
        isPremium = matchItem.isOpen,
        isNew = false
    )


/**
 * A null date becomes an empty string, price is passed on as nullable, and the join status is
 * always the library's default joinStatus().
 */
private fun Model.Registration.Companion.toFigmaRegistration(matchItem: IMatchCardViewItem) =
    Model.createRegistration(
        date = matchItem.date.orEmpty(),
        joinStatus = Model.JoinStatus.joinStatus(),
        price = matchItem.price,
        duration = matchItem.duration,
    )

/**
 * A null level range is replaced by noLevelRange through orDefault. Both `when` blocks are
 * exhaustive, so a new enum constant must be mapped here before this compiles.
 */
private fun Model.Restriction.Companion.toFigmaRestriction(matchItem: IMatchCardViewItem) =
    Model.createRestriction(
        competitionMode = when (matchItem.competitionMode) {
            IMatchCardViewItem.CompetitionMode.friendly -> Model.CompetitionMode.friendlyCompetitionMode()
            IMatchCardViewItem.CompetitionMode.competitive -> Model.CompetitionMode.competitiveCompetitionMode()
            IMatchCardViewItem.CompetitionMode.automatic -> Model.CompetitionMode.automaticCompetitionMode()
        },
        levelRange = matchItem.levelRange?.let { Model.LevelRange.createLevelRange(it) }
            .orDefault(Model.LevelRange.noLevelRange()),
        gender = when (matchItem.gender) {
            IMatchCardViewItem.GenderRestriction.male -> Model.Gender.maleGender()
            IMatchCardViewItem.GenderRestriction.female -> Model.Gender.femaleGender()
            IMatchCardViewItem.GenderRestriction.mixed -> Model.Gender.mixedGender()
            IMatchCardViewItem.GenderRestriction.unrestricted -> Model.Gender.allGender()
        }
    )

/**
 * An empty player always becomes an empty slot whose click reports the match id, whatever its
 * other fields hold. Any other player becomes a player slot built from its name, avatar, invited
 * flag, captain flag and rating.
 */
private fun Slot.Companion.toFigmaSlot(
    matchTeamPlayerItem: IMatchCardViewItem.IPlayerItem,
    matchId : String,
    clickPlayerAction : (userId : String) -> Unit,
    clickEmptyPlayerAction : (matchId : String) -> Unit,
  ) = if (matchTeamPlayerItem.isEmpty) emptySlot{
    // The lambda captures matchId, so every empty slot on one card reports the same id.
    clickEmptyPlayerAction(matchId)
}
else playerSlot(
    value = Model.Player.createPlayer(
        matchTeamPlayerItem.name,
        matchTeamPlayerItem.avatarUrl,
        matchTeamPlayerItem.isInvited,
        matchTeamPlayerItem.isCaptain,
        matchTeamPlayerItem.rating
    ),
    callback = matchTeamPlayerItem.userId?.let { userId ->
        { clickPlayerAction(userId) }
    }
)

private fun Model.TeamInfo.Companion.toFigmaTeamInfo(
    matchItem: IMatchCardViewItem,
    clickPlayerAction : (userId : String) -> Unit,
    clickEmptyPlayerAction : (matchId : String) -> Unit
) : Model.TeamInfo {
    // Each team's count is raised to at least 1 before the maximum is taken. For example, teams of
    // 1 and 0 give max(1, 1) = 1, which is single, and teams of 2 and 1 give 2, which is double.
    // Any count above 1, such as 3, also ends up as double.
    val biggerTeamSize = maxOf(matchItem.teamOnePlayers.size.coerceAtLeast(1), matchItem.teamTwoPlayers.size.coerceAtLeast(1))
    return Model.createTeamInfo(
        teamSize = if (biggerTeamSize == 1) Model.TeamSize.singleTeamSize()
                   else Model.TeamSize.doubleTeamSize(),
        teamA =
            matchItem.teamOnePlayers.map {
                Model.Slot.toFigmaSlot(
                    matchTeamPlayerItem = it,
                    matchId = matchItem.id,
                    clickPlayerAction =  clickPlayerAction,
                    clickEmptyPlayerAction = clickEmptyPlayerAction
                )
            },
        teamB = matchItem.teamTwoPlayers.map {
            // Team B is mapped in the same way as team A, with the same match id and callbacks.
            Model.Slot.toFigmaSlot(
                matchTeamPlayerItem = it,
                matchId = matchItem.id,
                clickPlayerAction =  clickPlayerAction,
                clickEmptyPlayerAction = clickEmptyPlayerAction
            )
        },
    )
}
