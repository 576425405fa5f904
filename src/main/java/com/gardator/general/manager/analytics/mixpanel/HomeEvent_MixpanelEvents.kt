/*
 * Turns home-screen events into analytics records, using pendingActionName and
 * pendingActionProperties to describe pending-action items. Some interactions yield two records:
 * the specific event plus a generic "Home Section Interaction" naming the section that was
 * touched. Pending-action properties always include a name, and the three course-related action
 * types also include the course's name and id. pendingActionName and toHomeMixpanelEvents have no
 * else branch, so a new action type or home event must be added there. pendingActionProperties has
 * an else, so new types fall back to name only.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.model.HomePendingActionItemActionType

/**
 * Gives each action type its reported label. seeLesson and seeAcademyClass share "See Lesson", so
 * the two cannot be told apart in the reported data. The last three are matched with "is" because
 * they are types carrying course data; the rest are single objects compared by equality.
 */
private fun HomePendingActionItemActionType.pendingActionName(): String {
    return when (this) {
        HomePendingActionItemActionType.seeDebts -> "See Debts"
        HomePendingActionItemActionType.seeMatch -> "See Match"
        HomePendingActionItemActionType.pendingMatchJoinRequest -> "Pending Match Slot Request"
        HomePendingActionItemActionType.approvedMatchJoinRequest -> "Approved Match Slot Request"
        HomePendingActionItemActionType.voteMatchJoinRequest -> "Vote Match Slot Request"
        HomePendingActionItemActionType.addMatchPlayer -> "Add Match Player"
        HomePendingActionItemActionType.addMatchResult -> "Add Match Result"
        HomePendingActionItemActionType.confirmMatchResult -> "Confirm Match Result"
        HomePendingActionItemActionType.matchPartnersUnpaidRegistrations -> "Pending Match Invitations"
        HomePendingActionItemActionType.payMatchRegistration -> "Pending Match Payment"
        HomePendingActionItemActionType.seeLesson, HomePendingActionItemActionType.seeAcademyClass -> "See Lesson"
        HomePendingActionItemActionType.seeTournament -> "See Tournament"
        HomePendingActionItemActionType.seeEditPlayerPreferences -> "Edit Player Preferences"
        HomePendingActionItemActionType.rescheduleLeagueMatchRequest -> "Reschedule match request pending"
        HomePendingActionItemActionType.payPrivateClass -> "Pending payment private class"
        HomePendingActionItemActionType.payDropinCourseClass -> "Pending payment dropin course class"
        is HomePendingActionItemActionType.courseFailedPayment -> "Failed recurring course payment"
        is HomePendingActionItemActionType.courseMissingPaymentInformation -> "Add payment info for recurring course"
        is HomePendingActionItemActionType.upfrontCourseMissingPayment -> "Missing payment for upfront course"
    }
}

/**
 * Each course-related type gets three keys: its name, the course name and the course id's value
 * rather than the id wrapper. Every other type reaches else and gets only "name", so a new
 * data-carrying type sends no extra keys unless it gets its own branch.
 */
private fun HomePendingActionItemActionType.pendingActionProperties(): Map<String, Any?> {
    return when (this) {
        is HomePendingActionItemActionType.courseFailedPayment -> mapOf(
            "name" to pendingActionName(),
            "Course name" to courseName,
            "Course id" to courseId.value,
        )

        is HomePendingActionItemActionType.courseMissingPaymentInformation -> mapOf(
            "name" to pendingActionName(),
            "Course name" to courseName,
            "Course id" to courseId.value,
        )

        is HomePendingActionItemActionType.upfrontCourseMissingPayment -> mapOf(
            "name" to pendingActionName(),
            "Course name" to courseName,
            "Course id" to courseId.value,
        )

        else -> mapOf(
            "name" to pendingActionName(),
        )
    }
}

/**
 * pendingActionOpen and playActionOpen return the specific record first, followed by a "Home
 * Section Interaction" record. paywallBannerClicked reuses the "Play Button Tapped" name with a
 * fixed Button Name but adds no section record. Every other event yields one record.
 */
fun HomeEvent.toHomeMixpanelEvents(): List<MPEventInfo> =
    when (this) {
        is HomeEvent.pendingActionShown -> listOf(
            MPEventInfo("Pending Action Shown", this.type.pendingActionProperties())
        )

        is HomeEvent.pendingActionOpen -> listOf(
            MPEventInfo("Pending Action Tapped", this.type.pendingActionProperties()),
            MPEventInfo(
                "Home Section Interaction", mapOf(
                    "Section" to "Pending Actions"
                )
            ),

            )

        is HomeEvent.playActionOpen -> listOf(
            MPEventInfo(
                "Play Button Tapped",
                mutableMapOf<String, Any?>(
                    "Button Name" to this.name
                ).apply {
                    // The count is converted with toInt and stored only when non-null. With a null
                    // count the "Count" key is absent rather than zero.
                    this@toHomeMixpanelEvents.count?.let {
                        put("Count", it.toInt())
                    }
                    // The badge text is stored unchanged under "New Count", and only when a badge
                    // is present.
                    this@toHomeMixpanelEvents.badge?.let { badgeText ->
                        put("New Count", badgeText)
                    }
                }
            ),
            MPEventInfo(
                "Home Section Interaction", mapOf(
                    "Section" to "Play Buttons"
                )
            )
        )

        is HomeEvent.tenantOpen -> listOf(
            MPEventInfo(
                "Home Section Interaction", mapOf(
                    "Section" to "Clubs"
                )
            )
        )

        is HomeEvent.tenantSuggestionEmpty -> listOf(
            MPEventInfo(
                "Home Section Empty Shown", mapOf(
                    "Section" to "Clubs",
                    "Reason" to this.reason
                )
            )
        )

        is HomeEvent.plusButtonTapped -> listOf(
            MPEventInfo(
                "Clicked Create A Match Button",
                emptyMap()
            )
        )


        is HomeEvent.pageShown -> listOf(
            MPEventInfo(
                "Pageview",
                mapOf(
                    "Page Name" to "Home"
                )
            )
        )

        is HomeEvent.friendsMatchesOpen -> listOf(
            MPEventInfo(
                "Click Friends Matches",
                mapOf(
                    "Amount of total matches recommended" to this.totalMatches
                )
            )
        )

        is HomeEvent.viewFriendsMatches -> listOf(
            MPEventInfo(
                "View Friends Matches",
                mapOf(
                    "Total matches recommended" to total,
                    "Component" to component
                )
            )
        )

        is HomeEvent.typeOfMatchCreation -> listOf(
            MPEventInfo(
                "Type of Match Creation",
                mapOf(
                    "Type of location" to if (this.community) "Outside of Gardator clubs" else "Gardator club"
                )
            )
        )

        is HomeEvent.paywallBannerClicked -> listOf(
            MPEventInfo(
                "Play Button Tapped",
                mapOf(
                    "Button Name" to "Paywall Entry Point"
                )
            )
        )
    }
