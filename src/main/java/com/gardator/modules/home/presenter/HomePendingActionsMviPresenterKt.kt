/*
 * Extension properties that give each pending-action type its display icon, its label and whether
 * it counts as a payment request. Each getter is a when expression over the type. Plain cases are
 * matched by name, while courseFailedPayment, courseMissingPaymentInformation and
 * upfrontCourseMissingPayment are matched with is. None of the three has an else branch, so a new
 * action type fails to compile until it gets a branch in every property. Labels are read through
 * getString from the home module's strings on each access, while icons come from the app's
 * drawables.
 */
@file:JvmName("HomePendingActionsMviPresenterKt")

package com.gardator.modules.home.presenter

import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.modules.home.model.HomePendingActionItemActionType.*
import com.synedor.R
import com.synedor.utils.getString

/**
 * Every payment-related type shares ic_payment, including seeDebts,
 * matchPartnersUnpaidRegistrations and the three course payment cases. Both join-request types
 * share one icon, and rescheduleLeagueMatchRequest reuses the tournament icon.
 */
val HomePendingActionItemActionType.icon
    get() = when (this) {
        seeDebts,
        payMatchRegistration,
        matchPartnersUnpaidRegistrations,
        payPrivateClass,
        payDropinCourseClass,
        is courseFailedPayment,
        is courseMissingPaymentInformation,
        is upfrontCourseMissingPayment -> R.drawable.ic_payment

        seeMatch -> R.drawable.ic_match

        pendingMatchJoinRequest,
        voteMatchJoinRequest -> R.drawable.ic_join_request

        approvedMatchJoinRequest -> R.drawable.ic_approved_join_request

        addMatchPlayer -> R.drawable.ic_add_player

        seeEditPlayerPreferences -> R.drawable.ic_player_preferences

        addMatchResult,
        confirmMatchResult -> R.drawable.ic_match_result

        seeAcademyClass,
        seeLesson -> R.drawable.ic_lesson

        seeTournament,
        rescheduleLeagueMatchRequest -> R.drawable.ic_tournament
    }

/**
 * Several types share a label: seeDebts and the four pay types all resolve to pending_action_pay,
 * and seeAcademyClass uses the same see-lesson string as seeLesson.
 */
val HomePendingActionItemActionType.text
    get() = when (this) {
        addMatchPlayer -> getString(com.gardator.modules.home.R.string.pending_action_add_match_player)
        addMatchResult -> getString(com.gardator.modules.home.R.string.pending_action_add_match_result)
        approvedMatchJoinRequest -> getString(com.gardator.modules.home.R.string.pending_action_approved_match_join_request)
        confirmMatchResult -> getString(com.gardator.modules.home.R.string.pending_action_confirm_match_result)
        matchPartnersUnpaidRegistrations -> getString(com.gardator.modules.home.R.string.pending_action_match_partners_unpaid_registrations)
        // These four pay types are exactly the ones for which isPaymentRequested is true.
        // seeDebts, further down, shares their label but not that flag.
        payMatchRegistration,
        payPrivateClass,
        payDropinCourseClass,
        is upfrontCourseMissingPayment -> getString(com.gardator.modules.home.R.string.pending_action_pay)

        pendingMatchJoinRequest -> getString(com.gardator.modules.home.R.string.pending_action_pending_match_join_request)
        seeAcademyClass -> getString(com.gardator.modules.home.R.string.pending_action_see_lesson)
        seeDebts -> getString(com.gardator.modules.home.R.string.pending_action_pay)
        seeEditPlayerPreferences -> getString(com.gardator.modules.home.R.string.pending_action_edit_player_preferences)
        seeLesson -> getString(com.gardator.modules.home.R.string.pending_action_see_lesson)
        seeMatch -> getString(com.gardator.modules.home.R.string.pending_action_see_match)
        seeTournament -> getString(com.gardator.modules.home.R.string.pending_action_see_tournament)
        voteMatchJoinRequest -> getString(com.gardator.modules.home.R.string.pending_action_vote_match_join_request)
        rescheduleLeagueMatchRequest -> getString(com.gardator.modules.home.R.string.pending_action_reschedule_league_match_request)
        is courseFailedPayment -> getString(com.gardator.modules.home.R.string.pending_action_course_failed_payment)
        is courseMissingPaymentInformation -> getString(com.gardator.modules.home.R.string.pending_action_course_missing_payment_information)
    }

/**
 * True for only four types. Icon and flag do not line up: seeDebts,
 * matchPartnersUnpaidRegistrations, courseFailedPayment and courseMissingPaymentInformation all
 * show ic_payment but return false here. For example, courseFailedPayment gets the payment icon
 * and false.
 */
val HomePendingActionItemActionType.isPaymentRequested: Boolean
    get() = when (this) {
        is courseFailedPayment,
        is courseMissingPaymentInformation -> false
        seeDebts -> false
        matchPartnersUnpaidRegistrations -> false
        seeMatch -> false
        pendingMatchJoinRequest -> false
        approvedMatchJoinRequest -> false
        addMatchPlayer -> false
        addMatchResult -> false
        confirmMatchResult -> false
        voteMatchJoinRequest -> false
        seeLesson -> false
        seeAcademyClass -> false
        seeTournament -> false
        seeEditPlayerPreferences -> false
        rescheduleLeagueMatchRequest -> false
        payMatchRegistration,
        payPrivateClass,
        payDropinCourseClass,
        is upfrontCourseMissingPayment -> true
    }
