/*
 * Turns profile-area analytics events into Mixpanel payloads. toMpEventInfo matches a ProfileEvent
 * and, where it has a branch, builds an MPEventInfo from a fixed event name and a property map
 * filled from the event's fields. Three small enum-to-label extensions describe match mode, best
 * hand and court side for the player-preference branches, and sportIdToMpValue lowercases a sport
 * id for a section label. A null result means nothing is sent, which happens for automatic logins
 * and for any event type without a branch. Nothing here keeps state, so the functions can be
 * called in any order.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.modules.profile.event.ProfileEvent

/**
 * Gives the label sent as "Selected option" when exactly one match type is chosen. The when is an
 * expression without else, so adding a MatchCompetitionMode value will not compile until it gets a
 * label here.
 */
fun MatchCompetitionMode.matchCompetitionModeDescription() = when (this) {
    MatchCompetitionMode.friendly -> "Friendly"
    MatchCompetitionMode.automatic -> "Automatic"
    MatchCompetitionMode.competitive -> "Competitive"
}

/**
 * Used only when one hand is selected, because the caller checks the size first. A list [left]
 * gives "Left-handed", [left, right] gives "Both", and an empty list gives "".
 */
fun BestHand.bestHandDescription() = when (this) {
    BestHand.right -> "Right-handed"
    BestHand.left -> "Left-handed"
}

/**
 * Same pattern as the best-hand label: one side gives its label, two or more give "Both sides",
 * and none gives "".
 */
fun Courtside.courtsideDescription() = when (this) {
    Courtside.backhand -> "Backhand"
    Courtside.forehand -> "Forehand"
}

/**
 * Branches with "is" match event classes that carry data, and bare names match singleton objects
 * by equality. Because the final else returns null, a new ProfileEvent type compiles without a
 * branch and is silently not tracked, so add a branch here to track it. Property values mix
 * Booleans, Strings, numbers and lists. An absent premium flag becomes false. A null report
 * comment becomes "". Days are lowercased and joined with ", ", so two days send one string plus
 * "Count of configured days" = 2. A profileLogin with automatic = true returns null.
 */
fun ProfileEvent.toMpEventInfo(): MPEventInfo? = when (this) {
  is ProfileEvent.profileView -> MPEventInfo(
    name = "Page View Profile",
    properties =
      mapOf(
        "My Profile" to isOwnProfile,
        "Where" to "User Profile",
        "Sport" to selectedSportId.value,
        "Has Profile Photo" to (user.picture != null),
        "Is Private" to (user.profileVisibility == UserVisibility.privateProfile),
        "Is Premium" to (user.isPremium ?: false),
        "Visited User Id" to user.id.value
      )
  )

  is ProfileEvent.profilePremiumSubscriptionOnAppear -> MPEventInfo(
    name = "Pageview",
    properties =
      mapOf(
        "Page Name" to "My Subscription"
      )
  )

  is ProfileEvent.logout -> MPEventInfo(name = "Clicked Logout", properties = emptyMap())

  // Automatic logins are not tracked
  is ProfileEvent.profileLogin -> if (automatic) null else MPEventInfo(
    name = "Clicked Login",
    properties = mapOf("Where" to "Empty State Profile")
  )

  is ProfileEvent.profileChangePicture -> MPEventInfo(
    name = "Upload User Photo",
    properties = mapOf(
      "Where" to "Profile",
    )
  )

  is ProfileEvent.profileSeeAllMatchesCTA -> MPEventInfo(
    name = "Clicked See All Matches CTA",
    properties =
      mapOf(
        "Where" to "Profile"
      )
  )

  is ProfileEvent.profileStatsOpened -> MPEventInfo(
    name = "Arrive on Advanced Stats",
    properties = mapOf("Sport" to sportsIds.map { it.description })
  )

  is ProfileEvent.followingClick -> MPEventInfo(
    name = "Following Click",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section,
        "Follower" to follower.value
      )
  )

  is ProfileEvent.followersClick -> MPEventInfo(
    name = "Followers Click",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.messageClick -> MPEventInfo(
    name = "Message Click",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.followRequest -> MPEventInfo(
    name = "Follow request",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.userFollowed -> MPEventInfo(
    name = "User Followed",
    properties =
      mutableMapOf(
        "Source" to from.rawValue,
        "Section" to section,
        "Followee User ID" to followeeId
      ).apply {
        // The follower id is optional, and its key is added only when the id is non-null. The
        // payload then leaves out "Follower User ID" instead of sending a null value, which is why
        // a mutable map is built and finished with apply.
        followerId?.let {
          this["Follower User ID"] = it
        }
      }
  )

  is ProfileEvent.followRequestFailed -> MPEventInfo(
    name = "Follow Request Failed",
    properties =
      mutableMapOf(
        "Source" to from.rawValue,
        "Section" to section,
        "Followee User ID" to followeeId
      ).apply {
        // Uses the same optional-key rule as userFollowed, so a failed request reports the same
        // property shape as a successful follow.
        followerId?.let {
          this["Follower User ID"] = it
        }
      }
  )

  is ProfileEvent.activityTab -> MPEventInfo(
    name = "Activity tab",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.postTab -> MPEventInfo(
    name = "Post tab",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.padelInfo -> MPEventInfo(
    name = "Padel info",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.tennisInfo -> MPEventInfo(
    name = "Tennis info",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.groupCreate -> MPEventInfo(
    name = "Start Group Creation",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.profileLocationCTA -> MPEventInfo(
    name = "Profile location CTA click",
    properties = emptyMap()
  )

  is ProfileEvent.profileEdit -> MPEventInfo(
    name = "Edit profile properties",
    properties = emptyMap()
  )

  is ProfileEvent.profileEditLocation -> MPEventInfo(
    name = "Profile user location",
    properties =
      mapOf(
        "Action" to this.action
      )
  )

  is ProfileEvent.profileEditPlayerPreferences -> MPEventInfo(
    name = "Edit player preferences",
    properties =
      mapOf(
        "Source" to source,
        "Section" to section
      )
  )

  is ProfileEvent.reportProfile -> MPEventInfo(
    name = "Report User",
    properties =
      mapOf(
        "Reported User ID" to userId.value,
        "Reason" to reason,
        "Additional Comment" to (additionalComment ?: "")
      )
  )

  is ProfileEvent.editingPlayerPreferences -> MPEventInfo(
    name = "Edit Padel player preferences",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Section" to "${sportId.sportIdToMpValue()} tab",
      )
  )

  is ProfileEvent.editingPlayerPrefBestHand -> MPEventInfo(
    name = "Edit best hand preferences",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Selected option" to (bestHands.size.takeIf { it > 1 }?.let { "Both" }
          ?: bestHands.firstOrNull()?.bestHandDescription() ?: "")
      )
  )

  is ProfileEvent.editingPlayerPrefCourtSide -> MPEventInfo(
    name = "Edit court side preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Selected option" to (courtsides.size.takeIf { it > 1 }?.let { "Both sides" }
          ?: courtsides.firstOrNull()?.courtsideDescription() ?: "")
      )
  )

  is ProfileEvent.editingPlayerPrefMatchType -> MPEventInfo(
    name = "Edit match type preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Selected option" to (matchTypes.size.takeIf { it > 1 }?.let { "Both" }
          ?: matchTypes.firstOrNull()?.matchCompetitionModeDescription() ?: "")
      )
  )

  is ProfileEvent.editingPlayerPredTimeToPlayEditDay -> MPEventInfo(
    name = "Edit day for best time to play preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Editing day" to this.dayOfWeek.description.lowercase()
      )
  )

  is ProfileEvent.editingPlayerPrefTimeToPlayByTimeFrames -> MPEventInfo(
    name = "Edit best time to play preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Set by" to "hours",
        "Configured hours" to this.timeRange
      )
  )

  is ProfileEvent.editingPlayerPrefTimeToPlayByDays -> MPEventInfo(
    name = "Edit best time to play preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Set by" to "days",
        "Configured days" to daysOfWeek.map { it.description.lowercase() }.joinWithSeparator(", "),
        "Count of configured days" to daysOfWeek.size,
        "Configured hours" to this.timeRange
      )
  )

  is ProfileEvent.editingPlayerPredTimeToPlayDeleteDay -> MPEventInfo(
    name = "Delete day for best time to play preference",
    properties =
      mapOf(
        "Source" to "Player preference screen",
        "Delete day" to this.dayOfWeek.description.lowercase()
      )
  )

  is ProfileEvent.profileEditPlayerInterests -> MPEventInfo(
    name = "Click Edit Interest",
    properties =
      mapOf(
        "Source" to source.description,
        "Section" to section
      )
  )

  is ProfileEvent.profileEasterEggTriggered -> MPEventInfo(
    name = "Easter egg triggered",
    properties =
      mapOf(
        "Source" to ProfileEvent.EventSource.profile,
        "Section" to "Edit profile"
      )
  )

  // Singleton events carry no fields, so there is nothing to report beyond the event name and the
  // property map is empty.
  ProfileEvent.shareProfile -> MPEventInfo(
    name = "Clicked Share Profile",
    properties = emptyMap()
  )

  // Like the other bare-name branches, this relies on the event being a single object. If it
  // became a class with data, this equality match would stop matching, and the event would fall
  // through to the else branch and return null.
  ProfileEvent.openProfileMenu -> MPEventInfo(
    name = "Open Profile Menu",
    properties = emptyMap()
  )

  is ProfileEvent.goPremium -> MPEventInfo(
    name = "CLicked Go premium",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  // Edit Profile, My Activity, My Payments, Settings and Contact and Help are menu entries
  // reported by name only. Any context they might need would have to be added to the event type
  // first.
  ProfileEvent.editProfile -> MPEventInfo(
    name = "Clicked Edit Profile",
    properties = emptyMap()
  )

  ProfileEvent.myActivity -> MPEventInfo(
    name = "Clicked My Activity",
    properties = emptyMap()
  )

  ProfileEvent.myPayments -> MPEventInfo(
    name = "Clicked My Payments",
    properties = emptyMap()
  )

  ProfileEvent.settings -> MPEventInfo(
    name = "Clicked Settings",
    properties = emptyMap()
  )

  ProfileEvent.contactsAndHelp -> MPEventInfo(
    name = "Clicked Contact and Help",
    properties = emptyMap()
  )

  is ProfileEvent.termOfUse -> MPEventInfo(
    name = "Clicked Terms of Use",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  ProfileEvent.privacyPolicy -> MPEventInfo(
    name = "Clicked Privacy Policy",
    properties = emptyMap()
  )

  // "Clicked Log out" differs in spacing from the "Clicked Logout" sent for the logout event, so
  // the two arrive as separate event names.
  ProfileEvent.logOutDialogConfirm -> MPEventInfo(
    name = "Clicked Log out",
    properties = emptyMap()
  )

  is ProfileEvent.activityMatches -> MPEventInfo(
    name = "Clicked Matches",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  is ProfileEvent.activityClasses -> MPEventInfo(
    name = "Clicked Classes",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  is ProfileEvent.activityCompetitions -> MPEventInfo(
    name = "Clicked Competitions",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  is ProfileEvent.activityGroups -> MPEventInfo(
    name = "Clicked Groups",
    properties =
      mapOf(
        "Source" to this.source
      )
  )

  // Favorite clubs carries no source, unlike the matches, classes, competitions and groups entries
  // above it, which each send their source.
  ProfileEvent.activityFavoriteClubs -> MPEventInfo(
    name = "Clicked Favorite Clubs",
    properties = emptyMap()
  )

  // The payments and settings entries below report only which item was opened, each as its own
  // fixed event name with no properties.
  ProfileEvent.paymentsPaymentMethods -> MPEventInfo(
    name = "Clicked Payment Methods",
    properties = emptyMap()
  )

  ProfileEvent.paymentsTransactions -> MPEventInfo(
    name = "Clicked Transactions",
    properties = emptyMap()
  )

  ProfileEvent.paymentsClubMemberships -> MPEventInfo(
    name = "Clicked Club Memberships",
    properties = emptyMap()
  )

  ProfileEvent.paymentsPremiumPlan -> MPEventInfo(
    name = "Clicked Premium Plan",
    properties = emptyMap()
  )

  ProfileEvent.settingsPrivacy -> MPEventInfo(
    name = "Clicked Privacy",
    properties = emptyMap()
  )

  ProfileEvent.settingsNotifications -> MPEventInfo(
    name = "Clicked Notifications",
    properties = emptyMap()
  )

  ProfileEvent.settingsSecurity -> MPEventInfo(
    name = "Clicked Security",
    properties = emptyMap()
  )

  ProfileEvent.settingsDeleteAccount -> MPEventInfo(
    name = "Clicked Delete account",
    properties = emptyMap()
  )

  // Blocked-account navigation is a plain click. The privacy toggles that follow send the toggle
  // name and its new status instead.
  ProfileEvent.privacyBlockedAccount -> MPEventInfo(
    name = "Clicked Blocked account",
    properties = emptyMap()
  )

  is ProfileEvent.privacyChangeStatus -> MPEventInfo(
    name = "Change status privacy",
    properties =
      mapOf(
        "Toggle name" to this.name,
        "Status" to this.status
      )
  )

  is ProfileEvent.notificationsChangeStatus -> MPEventInfo(
    name = "Change status notification",
    properties =
      mapOf(
        "Toggle name" to this.name,
        "Status" to this.status
      )
  )

  // Priority alerts is reported as a click with no properties. Notification toggles go through the
  // notificationsChangeStatus branch above.
  ProfileEvent.notificationsPriorityAlerts -> MPEventInfo(
    name = "Clicked priority alerts",
    properties = emptyMap()
  )

  is ProfileEvent.profileEditPassword -> MPEventInfo(
    name = "Clicked change password",
    properties =
      mapOf(
        "Source" to source.description,
        "Section" to section
      )
  )

  is ProfileEvent.profilePhoneVerification -> MPEventInfo(
    name = "Completed phone verification",
    properties =
      mapOf(
        "Is skipped" to this.skipped
      )
  )

  is ProfileEvent.levelInfo -> MPEventInfo(
    name = "Opening Level Info",
    properties =
      mapOf(
        "Sport" to this.sport,
        "From" to this.from
      )
  )
  is ProfileEvent.levelInfoVariation -> MPEventInfo(
    name = "Level Info variation",
    properties =
      mapOf(
        "Sport" to this.sport
      )
  )
  is ProfileEvent.intercom -> MPEventInfo(
    name = "Clicked How Gardator works",
    properties = emptyMap()
  )

  is ProfileEvent.badgeViewed -> MPEventInfo(
    name = "Badge Viewed",
    properties = mapOf(
      "Badge Type" to badgeType.value,
      "Badge Number" to badgeNumber,
    ),
  )

  is ProfileEvent.badgeButtonClicked -> MPEventInfo(
    name = "Button Clicked",
    properties = mapOf(
      "Button Name" to buttonName.value,
    ),
  )

  is ProfileEvent.badgeAchievementsViewed -> MPEventInfo(
    name = "Achievements Viewed",
    properties = mapOf(
      "Badges Earned" to numberOfBadgesEarned,
    ),
  )

  is ProfileEvent.badgeClicked -> MPEventInfo(
    name = "Badge Clicked",
    properties = mapOf(
      "Badge Number" to badgeNumber,
      "Badge Type" to badgeType.value
    ),
  )

  is ProfileEvent.badgeSectionClicked -> MPEventInfo(
    name = "Badge Section Clicked",
    properties = mutableMapOf<String, Any>(
      "Section" to "Badges",
      "Button Name" to buttonName.value
    ).apply {
      // The badge type is optional, so its key is added only when present and stores the type's
      // value rather than the object. The map is declared as String to Any so that this later
      // insert is accepted whatever type the value has.
      badgeType?.let { this["Badge Type"] = it.value }
    }
  )

  is ProfileEvent.badgeFeedbackButtonClicked -> MPEventInfo(
    name = "Feedback Button Clicked",
    properties = mapOf(
      "Action" to answer.let { if (it == SatisfactionSurveyAnswer.positive) "Yes" else "No" },
      "Badges Earned" to numberOfBadgesEarned,
    ),
  )

  // Events without a Mixpanel mapping are not tracked
  else -> null
}

/**
 * Lowercases the sport id's value for the "<sport> tab" section label of editingPlayerPreferences.
 * For example, a value of "Padel" yields "padel tab".
 */
fun SportId.sportIdToMpValue() = value.lowercase()
