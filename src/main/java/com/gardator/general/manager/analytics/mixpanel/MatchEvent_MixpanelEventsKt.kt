/*
 * Turns app match events into analytics records for Mixpanel: each event becomes an MPEventInfo
 * made of an event name and a map of property names to values, or null when the event is not
 * tracked. eventInfo is the single entry point. Most of its branches start from the match's or
 * proposal's own properties() map and then add or override event-specific keys. The shared
 * builders further down (community match data, court data, wizard filter data, time-range labels
 * and section names) are pure functions with no shared state, so they can be called in any order.
 * When several maps are merged, a key written later overwrites the same key written earlier.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.people.Gender
import com.gardator.common_utils.extension.anemone.freeSlots
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeOfDay
import java.util.Date

/**
 * Returns the analytics name and properties for one match event, or null for the two editing
 * events that are not tracked. Branches that extend match.properties() copy it with toMutableMap
 * first, so the match's own map is never changed. Optional values are usually added only inside a
 * null check, which means the key is simply absent when the source is null. Required strings that
 * can be missing are instead filled with "-" or "".
 */
fun eventInfo(event: MatchEvent): MPEventInfo? {
    // The when has no else branch, so adding a MatchEvent subtype makes this stop compiling until
    // the new type is mapped here. Object cases such as matchInvitationConfirmation are matched by
    // equality, without `is`.
    val event = when (event) {
        is MatchEvent.matchListOpen -> MPEventInfo("Clicked Activity", event.match.properties().toMutableMap().apply {
            // "From" records the screen of origin, while "Is New" below is added only when the
            // event carries a non-null flag.
            putOrRemove("From", event.origin)
            event.isNew?.let { putOrRemove("Is New", it) }
        })
        is MatchEvent.matchListSectionToggle -> MPEventInfo("Clicked Activity Section Header", mutableMapOf<String, Any>("Opening" to event.opening, "Results" to (event.results ?: "-")).apply {
            // All three date keys depend on the section's date, so a section without a date sends
            // only "Opening" and "Results".
            event.date?.let { date ->
                putOrRemove("Date", date)
                // "Days in Advance" is the daysBetween count from today to the section date, for
                // example a section dated three days ahead.
                putOrRemove("Days in Advance", Dates.today().daysBetween(date))
                // The weekday is taken from the date's day of week raw value and formatted with
                // formatKeyLabel, so it matches the labels used for other key names.
                putOrRemove("Day Of Week", formatKeyLabel(date.toDayOfWeek().rawValue))
            }
        })
        is MatchEvent.matchListSectionTimeToggle -> MPEventInfo("Clicked Time Match", mutableMapOf<String, Any>("Time" to (event.time ?: "-"), "Time Range Preferences" to event.inPreferences, "Results" to (event.results ?: "-")).apply {
            // As with the section header toggle, all date-derived keys are skipped when the event
            // has no date.
            event.date?.let { date ->
                putOrRemove("Date", date)
                putOrRemove("Days in Advance", Dates.today().daysBetween(date))
                putOrRemove("Day Of Week", formatKeyLabel(date.toDayOfWeek().rawValue))
            }
        })
        is MatchEvent.matchListFilterDeletePreference -> MPEventInfo("Delete Time Range", mapOf<String, Any>("From" to event.origin, "Allowed" to event.allowed))
        is MatchEvent.matchWizardDirectAccess -> MPEventInfo("Wizard direct access", emptyMap())
        is MatchEvent.matchListOpenChat -> MPEventInfo("Open Match Chat", mapOf<String, Any>("Where" to "My Matches"))
        is MatchEvent.matchListShare -> MPEventInfo("Clicked Share Activity", mapOf<String, Any>("Where" to "My Matches"))
        is MatchEvent.matchListAddResult -> MPEventInfo("Add Match Results Cards", mapOf<String, Any>("Where" to "My Matches"))
        is MatchEvent.matchListConfirmResult -> MPEventInfo("Confirm Match Results Cards", mapOf<String, Any>("Where" to "My Matches"))
        is MatchEvent.matchAssistantLevelOpen -> MPEventInfo("Open Match Assistant Level", mapOf("Sport" to event.sportId.value))
        is MatchEvent.matchDetailJoin -> MPEventInfo("Clicked Reserve Spot", event.match.properties().toMutableMap().apply {
            // The team letter is added only when the user picked a team; otherwise the join is
            // recorded without a team.
            event.teamSelected?.let { selected -> putOrRemove("Team", event.match.teamLetter(selected)) }
            // Looks up the registration that belongs to the joining user, which may not exist.
            val registration = event.match.findUserRegistration(event.userId)
            // True only when a registration was found for this user and it is marked as invited. A
            // missing registration gives false, because `registration?.isInvited == true` fails on
            // null.
            putOrRemove("Player invited", registration?.userId == event.userId && registration?.isInvited == true)
        })
        is MatchEvent.matchDetailWillAddPlayer -> MPEventInfo("Add Player", event.match.properties())
        is MatchEvent.matchDetailWillRemovePlayer -> MPEventInfo("Delete Player", event.match.properties())
        is MatchEvent.matchDetailDidAddPlayer -> MPEventInfo(
            "Player Succesfully Added",
            event.match.properties().toMutableMap().apply {
                // "Where" is fixed to "Match View" because this event only fires from the match
                // detail screen.
                putOrRemove("Where", "Match View")
                // Players without a user account, such as external players, are sent with an empty
                // user id rather than no key.
                putOrRemove("Player User Id", event.player.userId?.value ?: "")
                // "Owner" only when the match has an owner and that owner is the player's referer.
                // The null check stops two null ids from counting as a match and labelling the
                // addition as the owner's.
                putOrRemove("Added by", if (event.match.ownerId != null && event.match.ownerId == event.player.refererUserId) "Owner" else "Player")
            })
        is MatchEvent.matchDetailDidRemovePlayer -> MPEventInfo(
            "Player Succesfully Deleted",
            event.match.properties().toMutableMap().apply {
                putOrRemove("Where", "Match View")
                putOrRemove("Player User Id", event.player.userId?.value ?: "")
            })
        is MatchEvent.matchDeclineInvitation -> MPEventInfo("Decline Match Invitation", emptyMap())
        is MatchEvent.matchDetailChangePlayer -> {
            // Finds the team whose player list contains player1, by equality; null when player1 is
            // in no team.
            val oldTeam = event.match.teams.firstOrNull { team -> team.players.any { it == event.player1 } }
            val newTeam = event.match.teams.firstOrNull { team -> team.players.any { it == event.player2 } }
            // Positions are indexes within the team's player list. indexOfOrNull gives null rather
            // than -1 when the player is not found, so the position keys below are then left out.
            val oldPosition = oldTeam?.players?.indexOfOrNull(event.player1)
            val newPosition = newTeam?.players?.indexOfOrNull(event.player2)
            MPEventInfo("Match Change Player Position", event.match.properties().toMutableMap().apply {
                // Records whether the user moved their own slot. The team and position keys follow
                // and are added only for the values that were resolved.
                putOrRemove("Change Myself", event.playerIsSelf)
                oldTeam?.run { putOrRemove("From Team", event.match.teamLetter(oldTeam)) }
                newTeam?.run { putOrRemove("To Team", event.match.teamLetter(newTeam)) }
                oldPosition?.run { putOrRemove("From Position", oldPosition) }
                newPosition?.run { putOrRemove("To Position", newPosition) }
            })
        }
        is MatchEvent.matchDetailConfirmPlayers -> MPEventInfo("Confirm Players", event.match.properties().toMutableMap().apply { putOrRemove("Changed Players Positions", event.playerPositionsChanged) })
        is MatchEvent.matchDetailOpenResult -> if (event.match.resultsStatus == MatchResultsStatus.WaitingFor) {
            MPEventInfo("Clicked Add Match Results", event.match.properties())
        } else {
            MPEventInfo("Clicked View Results", event.match.properties())
        }
        is MatchEvent.matchDetailAddResult -> MPEventInfo("Publish Match Results", event.match.properties().toMutableMap().apply { if (event.match.organization == MatchOrganization.community) putAll(matchCommunityProperties(event.match) + matchCourtData(event.match)) })
        is MatchEvent.matchDetailConfirmResult -> MPEventInfo("Confirm Match Results", event.match.properties())
        is MatchEvent.matchDetailRejectResult -> MPEventInfo("Reject Match Results", event.match.properties())
        is MatchEvent.matchDetailOpenReservation -> MPEventInfo("Clicked More Options", event.match.properties())
        is MatchEvent.matchDetailShare -> MPEventInfo("Clicked Share Activity", event.match.properties())
        is MatchEvent.matchDetailShareInvite -> MPEventInfo("Share Match Invitation", event.match.properties())
        is MatchEvent.matchDetailAddToCalendar -> MPEventInfo("Clicked Add Calendar Event", event.match.properties())
        is MatchEvent.matchDetailWillReviewPlayers -> MPEventInfo("Clicked Rate Players", event.match.properties().toMutableMap().apply {
            // The number of players still to rate; getPlayersOrEmpty makes this 0 rather than
            // missing when the status has no players.
            putOrRemove("Players Not Rated", event.status.getPlayersOrEmpty().size)
            putOrRemove("Where", event.origin)
        })
        is MatchEvent.matchDetailGenderDefined -> MPEventInfo("Define gender", mapOf("Gender" to event.gender.mpName()))
        is MatchEvent.matchDetailOptionsOpen -> MPEventInfo("Clicked Match Menu", emptyMap())
        is MatchEvent.matchDetailOptionsSelectedOption -> MPEventInfo("Selected Option Match Menu", mapOf("Option" to event.option))
        is MatchEvent.matchDetailOpenChat -> MPEventInfo("Open Match Chat", event.match.properties().toMutableMap().apply {
            putOrRemove("User Is Player", event.userIsPlayer)
        })
        is MatchEvent.matchInvitationLoad -> MPEventInfo("Invitation Loaded", mapOf("Invitation ID" to event.invitationOwnerUserId.description, "Contact" to event.invitedContactId.description, "Match ID" to event.matchId.description))
        is MatchEvent.matchDetailOpenPrivateMatch -> MPEventInfo("Clicked Type Of Match", mapOf("Property" to "Private"))
        is MatchEvent.matchDetailRequestSlot -> MPEventInfo("Match Request Slot", mapOf<String, Any>("Level" to (event.level?.toDouble() ?: 0)))
        // matchInvitationConfirmation has no data, so it is matched as an object instead of with
        // `is`.
        MatchEvent.matchInvitationConfirmation -> MPEventInfo("Clicked Confirm Invitation", emptyMap())
        is MatchEvent.matchPaymentSelectorOpen -> MPEventInfo("Team Selected", event.match.properties())
        is MatchEvent.matchTeamPositionSelected -> MPEventInfo("Clicked Match Slot", event.match.properties().toMutableMap().apply {
            // When a player is in the slot it is classified by identity: a user id gives "Gardator
            // Player", a contact id gives "Contact", anything else gives "External Player". An
            // empty slot is "Join" when the user can act on it and "Empty" otherwise. The let
            // always returns a string, so the elvis is reached only for an empty slot.
            putOrRemove("Slot Type", event.player?.let {
                when {
                    it.userId != null -> "Gardator Player"
                    it.contactId != null -> "Contact"
                    else -> "External Player"
                }
            } ?: if (event.actionable) "Join" else "Empty")
            // The slot's team is always sent as a letter; teamLetter takes the team object passed
            // with the event.
            putOrRemove("Team", event.match.teamLetter(event.team))
            putOrRemove("Where", event.origin)
        })
        is MatchEvent.matchHistoryListShowCanceledMatches -> MPEventInfo("Show Canceled Matches", mapOf("Selected" to event.showCanceledMatches))
        is MatchEvent.matchSurveyNpsValue -> MPEventInfo("Review Experience", event.match.properties().toMutableMap().apply { putOrRemove("NPS", event.npsValue) })
        is MatchEvent.matchSurveyFeedback -> MPEventInfo("Send Feedback", event.match.properties().toMutableMap().apply {
            // The feedback type is written as given, and "Other Feedback" then records whether
            // free-text comments were included.
            putOrRemove(
                "Feedback Type",
                event.feedback
            )
            putOrRemove("Other Feedback", event.withComments)
        })
        is MatchEvent.matchSurveyDidReviewPlayer -> MPEventInfo("Review Level Player", event.match.properties().toMutableMap().apply {
            // The rating type is sent through mpName. The player id and level that follow are
            // added only when known, and the level is widened to Double.
            putOrRemove("Review Rate", event.type.mpName())
            event.player.userId?.let { putOrRemove("Player User Id", it.description) }
            event.player.levelValue?.let { putOrRemove("Player Level", it.toDouble()) }
        })
        is MatchEvent.matchSurveyCompleted -> MPEventInfo("Review Experience Completed", event.match.properties())
        is MatchEvent.matchP2PSurveyStarted -> MPEventInfo("Match p2p survey started", event.match.properties().toMutableMap().apply {
            // This value is the match id object itself, while the booking configuration events
            // below send matchId.value.
            putOrRemove("Match ID", event.match.matchId)
            // The rating user is optional; the follow-button flag is always sent.
            event.ratingUserId?.let { putOrRemove("User rating", it.description) }
            putOrRemove("Show follow buttons", event.showFollowButtons)
        })
        is MatchEvent.matchP2PLevelRatingComplete -> MPEventInfo("Level rating completed", event.match.properties().toMutableMap().apply {
            putOrRemove("Match ID", event.match.matchId)
            event.ratingUserId?.let { putOrRemove("User rating", it.description) }
            putOrRemove("User rated", event.playerId.description)
            putOrRemove("Level", event.level)
            // getNonEmpty is applied to the rating before it is stored.
            putOrRemove("Rating", event.rating.getNonEmpty())
            putOrRemove("Show follow buttons", event.showFollowButtons)
        })
        is MatchEvent.matchP2PExperienceRatingComplete -> MPEventInfo("Experience rating completed", event.match.properties().toMutableMap().apply {
            putOrRemove("Match ID", event.match.matchId)
            event.ratingUserId?.let { putOrRemove("User rating", it.description) }
            // The NPS score and the reason behind it are sent together on the experience rating
            // event.
            putOrRemove("NPS", event.npsValue)
            putOrRemove("Reason", event.reason)
        })
        is MatchEvent.matchP2PUserFollow -> MPEventInfo("User Followed", mutableMapOf<String, Any>("Source" to "Peer to Peer", "Followee User ID" to event.followeeId).apply {
            // The followee is always present, while the follower id is added only when it is
            // known.
            event.followerId?.let { putOrRemove("Follower User ID", it) }
        })
        is MatchEvent.matchP2PUserUnfollow -> MPEventInfo("User Unfollowed", mutableMapOf<String, Any>("Source" to "Peer to Peer", "Unfollowed User ID" to event.unfollowedId).apply {
            // Mirrors the follow event; the unfollower id is added only when known.
            event.unfollowerId?.let { putOrRemove("Unfollower User ID", it) }
        })
        is MatchEvent.matchDetailJoinFailed -> MPEventInfo("Join Match Denied", event.match.properties().toMutableMap().apply {
            // A general join refusal reports the reason carried by the event; gender refusals are
            // handled in the next branch.
            putOrRemove("Reason", event.reason)
        })
        is MatchEvent.matchDetailJoinGenderFailed -> MPEventInfo("Join Match Denied", event.match.properties().toMutableMap().apply {
            // No reason is recorded when the match has no gender restriction.
            event.match.gender?.let { gender ->
                when {
                    // A mixed match is reported with the same reason whatever the user's gender,
                    // so it is checked first.
                    gender == MatchGender.mixed -> putOrRemove("Reason", "To Mixed match")
                    // Only the two cross-gender cases get a reason. Any other combination, such as
                    // a man joining a men's match, falls through the when and adds no "Reason"
                    // key.
                    event.userGender == Gender.male && gender == MatchGender.female -> putOrRemove("Reason", "Man to Women match")
                    event.userGender == Gender.female && gender == MatchGender.male -> putOrRemove("Reason", "Woman to Men match")
                }
            }
        })
        is MatchEvent.matchListCardClicked -> MPEventInfo("Clicked Activity", event.match.properties().toMutableMap().apply {
            // Shares the "Clicked Activity" name with matchListOpen but marks its origin with a
            // fixed "Where" value instead of "From".
            putOrRemove("Where", "Matches list")
            event.isNew?.let { putOrRemove("Is New", it) }
        })
        is MatchEvent.matchCardPresented -> MPEventInfo("Match Proposal Presented", event.match.properties().toMutableMap().apply {
            // The user can join only if their level and level confidence meet the match limits
            val userLevel = event.userLevel
            // With no minimum level the check starts as true. With a minimum, the user must have a
            // level and it must be at least that minimum; for example a minimum of 3.0 with a user
            // level of 2.5 gives false.
            var canJoin = event.match.minLevel?.let { level -> userLevel != null && userLevel.levelValue >= level } ?: true
            // A maximum level turns canJoin off when the user has no level or exceeds it; for
            // example a user level of 4.0 against a maximum of 3.5 gives false.
            event.match.maxLevel?.run { if (userLevel == null || userLevel.levelValue > this) canJoin = false }
            // The let yields null when there is no level or confidence, and null != false is true.
            // So a missing confidence fails just like one below the minimum, and only a known
            // confidence at or above the minimum keeps canJoin.
            event.match.minLevelConfidence?.run { if (userLevel?.levelConfidence?.let { it < this } != false) canJoin = false }
            putOrRemove("Can Join", canJoin)
            putOrRemove("Where", event.origin)
        })
        is MatchEvent.matchProposalPresented -> MPEventInfo("Match Proposal Presented", event.proposal.properties().toMutableMap().apply {
            // Proposals have only a confidence limit here, so level bounds are not checked and
            // canJoin starts as true.
            var canJoin = true
            // Uses the same rule as match cards: an unknown confidence counts as too low.
            event.proposal.minLevelConfidence?.run { if (event.userLevel?.levelConfidence?.let { it < this } != false) canJoin = false }
            putOrRemove("Can Join", canJoin)
            putOrRemove("Where", event.origin)
        })
        is MatchEvent.matchShareViaChat -> MPEventInfo("Share Via Chat", mapOf("Page Name" to event.pageName))
        is MatchEvent.matchShareViaChatCompleted -> MPEventInfo("Share Confirmation Ok", mapOf<String, Any>("number of players selected" to event.numberOfUsers, "number of groups selected" to event.numberOfGroups, "text message" to event.withText))
        is MatchEvent.matchShareBackFlow -> MPEventInfo("Share Flow Back", emptyMap())
        is MatchEvent.matchShareViaChatLoaded -> MPEventInfo("People Picker Share Match", mapOf("Number of players showed" to event.numberOfPlayers))
        is MatchEvent.shareMatch -> MPEventInfo("Share the match - Copy link", emptyMap())
        is MatchEvent.shareMatchFromCongrats -> MPEventInfo("Clicked Share Button", emptyMap())
        is MatchEvent.shareChannelClicked -> MPEventInfo("Share Channel Clicked", buildMap<String, Any?> {
            // buildMap with put keeps null values instead of dropping them, unlike the putOrRemove
            // branches elsewhere.
            putAll(event.match.properties())
            // The channel enum name is lowercased and then passed through capitalized, so a name
            // such as WHATSAPP starts out as "whatsapp".
            put("Channel", event.channel.name.lowercase().capitalized())
            put("Is Instagram Installed", event.isInstagramInstalled)
        })
        is MatchEvent.postChannelClicked -> MPEventInfo("Post Channel Clicked", buildMap<String, Any?> {
            // Same construction as shareChannelClicked, with a different event name.
            putAll(event.match.properties())
            put("Channel", event.channel.name.lowercase().capitalized())
            put("Is Instagram Installed", event.isInstagramInstalled)
        })
        is MatchEvent.postButtonClicked -> MPEventInfo("Post Button Clicked", buildMap<String, Any?> {
            // There is no channel here because the event fires before a channel is chosen.
            putAll(event.match.properties())
            put("Is Instagram Installed", event.isInstagramInstalled)
        })
        is MatchEvent.matchOptionShareOutside -> MPEventInfo("Share Outside More Options", emptyMap())
        is MatchEvent.matchOptionShareViaChat -> MPEventInfo("Forward by Chat More Options", emptyMap())
        is MatchEvent.matchChatLongPress -> MPEventInfo("Share Long Press", emptyMap())
        is MatchEvent.matchChatLongPressShared -> MPEventInfo("Forward by Chat Long Press", mapOf("selected" to event.sharedTo))
        is MatchEvent.matchSpotRequested -> MPEventInfo("Spot Requested", mapOf<String, Any>("Request Reason" to event.reason, "Empty Slots" to event.emptySlots.toString()))
        // matchSpotRequestCancelled carries no data and is matched as an object.
        MatchEvent.matchSpotRequestCancelled -> MPEventInfo("Spot Request Cancelled", emptyMap())
        is MatchEvent.matchRequesterListView -> MPEventInfo(
            "Requester List View", mapOf<String, Any>(
                "Is Requester" to event.isRequester,
                "Is Player" to event.isPlayer,
                "Number Of Requesters" to event.requesters.toString(),
                "Request status" to (event.requestStatus?.rawValue ?: ""),
                "Match Game Status" to (event.gameStatus?.rawValue ?: ""),
                "Match Results Status" to (event.resultsStatus?.rawValue ?: ""))
        )
        is MatchEvent.matchSpotRequestVote -> MPEventInfo(
            "Spot request Vote", mutableMapOf<String, Any>("Accepted" to event.accepted, "Empty Slots" to event.emptySlots.toString(), "Remaining Votes" to event.remainingVotes.toString()).apply {
            // The change-of-opinion flag is added only when the event sets it.
            event.changeOpinion?.run { putOrRemove("Change opinion", this) }
        })
        is MatchEvent.wizardAdditionalFilter -> MPEventInfo("Wizard additional filters", mutableMapOf<String, Any>("Sort by" to event.sortBy).apply {
            // An empty gender list adds no key; otherwise the gender names are joined with " | ",
            // for example "Male | Female" style values.
            if (event.genders.isNotEmpty()) {
                putOrRemove("Gender", event.genders.map { g -> g.matchGenderName() }.joinWithSeparator(" | "))
            }
        })
        is MatchEvent.matchTypeClicked -> MPEventInfo("Clicked Match Type", mapOf("Origin" to MatchTypeClickedOrigin.fromLocationAndVisibility(event.locationType, event.matchVisibility).rawValue))
        is MatchEvent.selectedSport -> MPEventInfo("Selected sport", mapOf("name" to event.sport))
        is MatchEvent.selectedClubs -> MPEventInfo("Selected clubs", mutableMapOf<String, Any>(
            "number of clubs" to event.numberOfClubs,
            "used recent" to event.usedRecent,
            "has recent" to event.hasRecent,
            "used favorites" to event.usedFavorites,
            "has favorites" to event.hasFavorites,
        ).apply { event.distance?.run { putOrRemove("distance", toInt()) } })
        is MatchEvent.selectedDateAndTime -> MPEventInfo("Selected date and time", mutableMapOf<String, Any>(
            "number of days" to event.numberOfDays).apply {
                // Picking specific times overrides any time range. Without specific times, only a
                // range that matches one of the named gaps is reported, and any other range leaves
                // "time selection" out.
                if (event.specificTimesSelected) {
                    putOrRemove("time selection", "specific times")
                } else {
                    event.timeRange?.timeGapDescription()?.run { putOrRemove("time selection", this) }
                }
            })
        is MatchEvent.reservationCanceled -> MPEventInfo("Clicked Cancel Booking", event.match.properties().toMutableMap().apply {
            putOrRemove("Where", "Detailview")
            // The refund fee is sent as its description text.
            event.refundCommission?.run { putOrRemove("Refund Fee", this.description) }
            // Computed as the minutes from now until the refund deadline, read when the event is
            // converted.
            event.refundEndDate?.run { putOrRemove("Free refund minutes left", Date().minutesUntil(this)) }
        })
        is MatchEvent.shareMatchCopyLink -> MPEventInfo("Share Copy Link", emptyMap())
        is MatchEvent.newMatchFlowStarted -> MPEventInfo("New Match Flow Started", mutableMapOf<String, Any>("User level" to event.level.levelValue.formatDecimal()).apply {
            // The country is added only when known. The address supplies both the region, taken
            // from locality, and the city.
            event.user.countryCode?.run { putOrRemove("User country", this) }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
        })
        is MatchEvent.typeOfMatchCreation -> MPEventInfo("Type of Match Creation", mutableMapOf<String, Any>("User level" to event.level.levelValue.formatDecimal(), "Type of location" to event.location).apply {
            // Same user location keys as newMatchFlowStarted, with the chosen location type added.
            event.user.countryCode?.run { putOrRemove("User country", this) }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
        })
        is MatchEvent.communityMatchCreated -> MPEventInfo("Community Match Created", (matchCommunityProperties(event.match) + event.court.courtProperties()).toMutableMap().apply {
            event.place.description?.run { putOrRemove("Location Description", this) }
            putOrRemove("User level", event.level.levelValue.formatDecimal())
            event.user.countryCode?.run { putOrRemove("User country", this) }
            // Any place type other than business is reported as "Player Places".
            event.typeOfUserPlace?.run { putOrRemove("Type of location", if (this == TypeOfUserPlace.business) "Business Places" else "Player Places") }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
        })
        is MatchEvent.communityDateAdded -> MPEventInfo("Community Match Date Added", mutableMapOf<String, Any>("Date" to event.date, "Duration" to event.duration))
        is MatchEvent.userJoined -> MPEventInfo("Player joined", (matchCommunityProperties(event.match) + matchCourtData(event.match)).toMutableMap().apply {
            // Fixed label that marks the joined activity as a community match.
            putOrRemove("Activity type", "Community Match")
            putOrRemove("User level", event.level.levelValue.formatDecimal())
            event.user.countryCode?.run { putOrRemove("User country", this) }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
        })
        is MatchEvent.matchNotesCreated -> MPEventInfo("Match's notes created", mutableMapOf<String, Any>("Match notes" to if (event.notes.isEmpty()) "NO" else "YES").apply {
            if (event.notes.isNotEmpty()) putOrRemove("Description", event.notes)
        })
        is MatchEvent.uploadScoreFlowStarted -> MPEventInfo("Match Score Upload Flow Access", mutableMapOf<String, Any>("User level" to event.level.levelValue.formatDecimal()).apply {
            event.user.countryCode?.run { putOrRemove("User country", this) }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
            // Unlike the other user-location events, this one also reports the user's gender when
            // it is known.
            event.user.gender?.run { putOrRemove("User Gender", this.mpName()) }
        })
        is MatchEvent.uploadScoreCommunityMatchCreated -> MPEventInfo("New Match Created in Upload", (matchCommunityProperties(event.match) + event.court.courtProperties()).toMutableMap().apply {
            // Built the same way as communityMatchCreated, but under the upload flow's event name.
            event.place.description?.run { putOrRemove("Location Description", this) }
            putOrRemove("User level", event.level.levelValue.formatDecimal())
            event.user.countryCode?.run { putOrRemove("User country", this) }
            event.typeOfUserPlace?.run { putOrRemove("Type of location", if (this == TypeOfUserPlace.business) "Business Places" else "Player Places") }
            event.user.address?.run {
                putOrRemove("User region", this.locality)
                putOrRemove("User city", this.city)
            }
        })
        is MatchEvent.createMatchButtonTapped -> MPEventInfo("Clicked Create A Match Button", emptyMap())
        is MatchEvent.matchesSearch -> MPEventInfo("Matches Search", event.filter.wizardFilterProperties())
        is MatchEvent.matchesSearchResults -> MPEventInfo("Matches Search Results", mapOf<String, Any>(
            "Available Matches" to event.item.available,
            "Golden Matches" to event.item.golden,
            "New Matches" to event.item.news,
            "Available Matches in For your level section" to event.item.forYourLevel,
            "Available Matches in Request spot section" to event.item.requestToJoin,
            "Available Matches in Flexible section" to event.item.flexible,
            "Available Matches in Suggestions section" to event.item.suggested,
            "Total Available Clubs" to event.item.tenants))
        is MatchEvent.matchWizardProposals -> MPEventInfo("Pageview", mapOf("Page Name" to "Date and Duration Match"))

        is MatchEvent.matchConfiguration -> MPEventInfo(
            "Pageview",
            mapOf("Page Name" to "Match Configuration")
        )

        is MatchEvent.matchDateAndDurationButtonClicked -> MPEventInfo(
            "Button Clicked",
            event.proposal.properties().toMutableMap().apply {
                // "From" comes from the event, while the button name is a fixed label.
                putOrRemove("From", event.from)
                putOrRemove("Button name", "Date and duration match")
            }
        )

        is MatchEvent.matchConfiguratorButtonClicked -> MPEventInfo(
            "Button Clicked",
            mapOf("Button name" to "Match configuration")
        )

        is MatchEvent.matchSuggestionTapped -> MPEventInfo(
            "Clicked Activity",
            mutableMapOf<String, Any>("Match Id" to event.matchId, "From" to event.from)
        )

        is MatchEvent.viewFriendsMatches -> MPEventInfo(
            "View Friends Matches",
            mapOf<String, Any>(
                "Total matches recommended" to event.total,
                "Component" to event.component
            )
        )

        is MatchEvent.matchBookingTypeConfigureOpen -> MPEventInfo(
            "Pageview",
            event.match.properties().toMutableMap().apply {
                // This event and the next send matchId.value, the raw id, rather than the id
                // object.
                putOrRemove("Match ID", event.match.matchId.value)
                putOrRemove("Page Name", "Match Configuration")
            }
        )

        is MatchEvent.matchBookingTypeConfigureOpenChat -> MPEventInfo(
            "Open Match Chat",
            event.match.properties().toMutableMap().apply {
                putOrRemove("Match ID", event.match.matchId.value)
                putOrRemove("Origin", "Match Configuration")
            }
        )

        is MatchEvent.matchCompetitionModeChanged -> MPEventInfo(
            "Change Competition Type",
            event.match.properties().toMutableMap().apply {
                putOrRemove("Match ID", event.match.matchId.value)
                // The new competition mode's description is run through formatKeyLabel before
                // sending.
                putOrRemove("Match Type", formatKeyLabel(event.newCompetitionMode.description))
            }
        )

        is MatchEvent.rescheduleNotificationOpen -> MPEventInfo(
            "Clicked Notification",
            mapOf(
                "Notification type" to "Reschedule match request",
                "Match Id" to event.matchId.value
            )
        )

        is MatchEvent.notNowRescheduleLeagueMatch -> MPEventInfo(
            "Clicked not now reschedule a league match",
            event.match.properties()
        )

        is MatchEvent.showRescheduleLeagueTooltip -> MPEventInfo(
            "Tooltip shown",
            mapOf("Name" to "Reschedule League Match")
        )

        is MatchEvent.closedAvailabilityToRescheduleMatch -> MPEventInfo(
            "Closed Availability to reschedule a match",
            event.match.properties().toMutableMap().apply {
                // The number of slots available on the selected day when availability was closed.
                putOrRemove("Slots amount in selected day", event.slotsAmount)
            }
        )

        is MatchEvent.continueAvailabilityToRescheduleMatch -> MPEventInfo(
            "Clicked continue in Availability to reschedule a match",
            event.match.properties()
        )

        is MatchEvent.rescheduleBannerClick -> MPEventInfo(
            "Clicked Reschedule League Match",
            event.match.properties().toMutableMap().apply {
                // The status is sent as its toString text.
                putOrRemove("Status", event.status.toString())
            }
        )

        is MatchEvent.rescheduleMatchInfoDisplayed -> MPEventInfo(
            "Reschedule match info displayed",
            event.match.properties()
        )

        is MatchEvent.startRescheduleLeagueMatch -> MPEventInfo(
            "Clicked start reschedule a league match",
            event.match.properties()
        )

        is MatchEvent.availabilityToRescheduleMatch -> MPEventInfo(
            "Reschedule league match availability view",
            event.match.properties().toMutableMap().apply {
                // The page name is fixed, and "Has availability" records whether any slot was
                // offered.
                putOrRemove("Page Name", "Availability to reschedule a match")
                putOrRemove("Has availability", event.hasAvailability)
            }
        )

        is MatchEvent.availabilityToRescheduleMatchTryAgain -> MPEventInfo(
            "Availability to reschedule a match clicked Try Again",
            event.match.properties()
        )

        is MatchEvent.rescheduleMatchRequestSent -> MPEventInfo(
            "Reschedule match request sent",
            event.match.properties().toMutableMap().apply {
                // The number of reschedule requests sent for this match.
                putOrRemove("Number of requests sent", event.requestsSentAmount)
            }
        )

        is MatchEvent.rescheduleMatchEditRequestSent -> MPEventInfo(
            "Reschedule match edit request sent",
            event.match.properties().toMutableMap().apply {
                // Uses the same key as the first request event, so both can be counted the same
                // way.
                putOrRemove("Number of requests sent", event.requestsSentAmount)
            }
        )

        is MatchEvent.rescheduleMatchVoted -> MPEventInfo(
            "Reschedule match voted",
            event.match.properties().toMutableMap().apply {
                // The vote is sent as its toString text.
                putOrRemove("Vote", event.vote.toString())
            }
        )

        is MatchEvent.rescheduleAllowed -> MPEventInfo(
            "League match view",
            event.match.properties().toMutableMap().apply {
                // Sent under the generic "League match view" name, with the reschedule flag as its
                // only extra key.
                putOrRemove("Reschedule allowed", event.isAllowed)
            }
        )

        is MatchEvent.rescheduleMatchProposals -> MPEventInfo(
            "Pageview",
            event.match.properties().toMutableMap().apply {
                // Sent as a "Pageview" whose page name tells it apart. The viewer team is sent as
                // its toString text.
                putOrRemove("Page Name", "Reschedule match proposals")
                putOrRemove("Reschedule available options", event.proposalsAvailable)
                putOrRemove("Viewer", event.viewerTeam.toString())
            }
        )

        // clickSwitchPositions and clickCancelSwitch carry no data, so they send no properties.
        MatchEvent.clickSwitchPositions -> MPEventInfo(
            "Clicked switch positions",
            emptyMap()
        )

        // Pairs with clickSwitchPositions to show when a position switch was abandoned.
        MatchEvent.clickCancelSwitch -> MPEventInfo(
            "Clicked cancel switch",
            emptyMap()
        )

        // These two editing events map to null, so they produce no analytics record.
        MatchEvent.matchEditPlayersAddPlayer -> null

        is MatchEvent.matchDetailEditPlayers -> null

        is MatchEvent.loadMoreMatches -> MPEventInfo(
            "Load more matches",
            mutableMapOf<String, Any>("Where" to "Match View", "Match category" to event.section.resultsSectionName())
        )
    }
    // Returns the record built by the when, or null for the untracked events.
    return event
}

/**
 * Maps each wizard sort order to its analytics label. The when has no else branch, so a new order
 * must be added here.
 */
private fun sortOrderName(order: MatchWizardFilterOrder) = when(order) {
    // The byDate order is reported as "More recent", a user-facing label rather than the enum
    // name.
    MatchWizardFilterOrder.byDate -> "More recent"
    MatchWizardFilterOrder.byDistance -> "Nearest"
    MatchWizardFilterOrder.byPlayers -> "Players"
    MatchWizardFilterOrder.byRelevance -> "Relevance"
}

/**
 * Gives the analytics label for a results section; loadMoreMatches uses it for "Match category".
 */
fun MatchWizardResultsViewSection.resultsSectionName() = when(this) {
    MatchWizardResultsViewSection.matches -> "For your level"
    MatchWizardResultsViewSection.requestToJoinMatches -> "Request spot"
    MatchWizardResultsViewSection.flexibleMatches -> "Flexible"
    // The promotedMatches section is reported as "Suggestion", in the singular.
    MatchWizardResultsViewSection.promotedMatches -> "Suggestion"
    MatchWizardResultsViewSection.proposals -> "Proposals"
}

/**
 * Builds the keys shared by community match events. Weekday and time are computed in the time zone
 * of the match's address, with time in 24-hour format. "Duration" is the minutes from start to
 * end, so 18:00 to 19:30 gives 90.
 */
fun matchCommunityProperties(match: Match) = mutableMapOf<String, Any>(
    "Sport" to match.sportId.value,
    "Weekday" to match.startDate.weekdayName(match.locationInfo.address.timeZone),
    "Date" to match.startDate,
    "Time" to match.startDate.formatTimeOfDay(match.locationInfo.address.timeZone, hourFormat = HourFormat.h24),
    "Duration" to match.startDate.minutesUntil(match.endDate),
    "Location" to match.locationInfo.address.formattedAddress,
    "Location Name" to match.locationInfo.name,
    "Visibility" to if (match.visibility == MatchVisibility.visible) "Public" else "Private",
    "Free slots" to match.freeSlots()
).apply {
    // The booked flag is added only when the match reports it. Price and currency are added
    // together only when the match has a price, and the amount goes through formatDecimal.
    match.isBooked?.run { putOrRemove("Court booked", this) }
    match.price?.let { price ->
        putOrRemove("Price", price.amount.formatDecimal())
        // The currency is taken from the same price object as the amount.
        putOrRemove("Currency", price.currency)
    }
}

/**
 * Collects court details from the match's resource fields; any missing field is left out.
 */
fun matchCourtData(match: Match) = mutableMapOf<String, Any>().apply {
    // The court name is added only when the match has a resource name.
    match.resourceName?.run { putOrRemove("Court Name", this) }
    // Values are read from resourceProperties by property id, and each entry's value is sent.
    match.resourceProperties[Property.typePropertyId]?.run { putOrRemove("Type of Court", this.value) }
    // The same feature property is reported as "Feature" for padel and as "Wall" for squash, and
    // it is omitted for any other sport.
    match.resourceProperties[Property.featurePropertyId]?.run { if (match.sportId == SportId.PADEL) putOrRemove("Feature", this.value) }
    match.resourceProperties[Property.featurePropertyId]?.run { if (match.sportId == SportId.SQUASH) putOrRemove("Wall", this.value) }
    // The size is read from the size property id regardless of the sport.
    match.resourceProperties[Property.sizePropertyId]?.run { putOrRemove("Size", this.value) }
}

/**
 * Same keys as matchCourtData, taken from a Court. The court name is always included, and
 * resourceProperties may be null, in which case only the name is sent.
 */
private fun Court.courtProperties() = mutableMapOf<String, Any>(
    "Court Name" to name
).apply {
    // The null-safe get is needed because a Court's resourceProperties can be null.
    resourceProperties?.get(Property.typePropertyId)?.run { putOrRemove("Type of Court", this.value) }
    // The feature value is labelled "Feature" for padel and "Wall" for squash, mirroring
    // matchCourtData.
    resourceProperties?.get(Property.featurePropertyId)?.run { if (sportId == SportId.PADEL) putOrRemove("Feature", this.value) }
    resourceProperties?.get(Property.featurePropertyId)?.run { if (sportId == SportId.SQUASH) putOrRemove("Wall", this.value) }
    // The size property, when present, is sent under "Size".
    resourceProperties?.get(Property.sizePropertyId)?.run { putOrRemove("Size", this.value) }
}

/**
 * Turns the match search filter into analytics keys; only keys with something to report are added.
 */
private fun MatchWizardFilter.wizardFilterProperties(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
    // The sport id is converted with sportIdToMpValue, and the location type that follows is
    // always labelled.
    putOrRemove("Sport", sport.id.sportIdToMpValue())
    when(location) {
        is MatchWizardFilterLocationType.aroundMe -> putOrRemove("Type Of Location", "Around me")
        is MatchWizardFilterLocationType.location -> putOrRemove("Type Of Location", "Location")
        is MatchWizardFilterLocationType.tenant -> putOrRemove("Type Of Location", "Club")
    }
    // The distance is divided by 1000 with integer division, so 7500 gives "7 km" and 900 gives "0
    // km".
    selectedDistance?.run { putOrRemove("Distance", "${toInt() / 1000} km") }
    // The selected days are joined with " | ", using the descriptions of the availability map's
    // keys.
    putOrRemove("Day of the Week", availabilityByDayOfWeek.map { it.key.description }.joinWithSeparator(" | "))
    // Only the first day's time ranges are inspected, and every day is assumed to share them.
    val times = availabilityByDayOfWeek.map { it.value }.firstOrNull()
    // More than one range is reported as "Specific Hours". A single range gets its named gap, if
    // it matches one, and an empty list adds no "Time" key.
    if (times != null) {
        if (times.count() > 1) {
            putOrRemove("Time", "Specific Hours")
        } else {
            val value = times.firstOrNull()
            if (value != null) value.timeGapDescription()?.run { putOrRemove("Time", this) }
        }
    }
    // Both court flags are sent as booleans, and the sort order uses the labels from
    // sortOrderName.
    putOrRemove("Show only gardator courts", showOnlyGardatorMatches)
    putOrRemove("Show unavailable courts", showUnavailableClubs)
    putOrRemove("Sort by", sortOrderName(order))
    // The gender key is added only when a gender filter is set.
    if (genders.isNotEmpty()) {
        putOrRemove("Gender", genders.map { g -> g.matchGenderName() }.joinWithSeparator(" | "))
    }
    // Each line keeps the entries for one property id, flattens their value lists and joins them
    // with " | ". An empty result is skipped below, so unused property filters add no keys.
    val featuresProperties = additionalProperties.filterKeys { it == Property.featurePropertyId }.entries.flatMap { it.value }.joinWithSeparator(" | ")
    val courtProperties = additionalProperties.filterKeys { it == Property.typePropertyId }.entries.flatMap { it.value }.joinWithSeparator(" | ")
    val sizeProperties = additionalProperties.filterKeys { it == Property.sizePropertyId }.entries.flatMap { it.value }.joinWithSeparator(" | ")
    // Each joined court filter is added only when it is non-empty.
    if (featuresProperties.isNotEmpty()) putOrRemove("Feature Court", featuresProperties)
    if (courtProperties.isNotEmpty()) putOrRemove("Type Court", courtProperties)
    if (sizeProperties.isNotEmpty()) putOrRemove("Size Court", sizeProperties)
}

/**
 * Labels a time range with a named part of the day. A whole day is checked first, and then the
 * exact start and end hours are compared, so 6 to 12 is "morning" but 7 to 12 gives null. Only
 * hours are compared, so minutes within those hours are ignored.
 */
private fun TimeRange.timeGapDescription() = when {
    // A whole-day range is labelled "all day" before any hour bounds are compared.
    isWholeDay() -> "all day"
    // The morning band must start at hour 6 and end at hour 12.
    from.hour == 6 && to.hour == 12 -> "morning"
    // The afternoon band runs from hour 12 to hour 18.
    from.hour == 12 && to.hour == 18 -> "afternoon"
    // The evening band ends at hour 24, so a range must reach the end of the day to be called
    // "evening".
    from.hour == 18 && to.hour == 24 -> "evening"
    else -> null
}
