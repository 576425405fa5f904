/*
 * Lists the kinds of pending home actions as a sealed hierarchy, so a when over it can be
 * exhaustive. Each case passes a fixed rawValue string to the base class. Most cases are
 * parameterless singletons, while the three course payment cases are data classes carrying the
 * course name and id.
 */
package com.gardator.modules.home.model

import com.dalsatia.model.generic.Id

sealed class HomePendingActionItemActionType(val rawValue: String) {
	data object matchPartnersUnpaidRegistrations: HomePendingActionItemActionType("matchPartnersUnpaidRegistrations")
	data object seeEditPlayerPreferences: HomePendingActionItemActionType("seeEditPlayerPreferences")
	data object seeLesson: HomePendingActionItemActionType("seeLesson")
	data object payDropinCourseClass: HomePendingActionItemActionType("payDropinCourseClass")
	data object payPrivateClass: HomePendingActionItemActionType("payPrivateClass")
	data object payMatchRegistration: HomePendingActionItemActionType("payMatchRegistration")
	data object addMatchResult: HomePendingActionItemActionType("addMatchResult")
	data object confirmMatchResult: HomePendingActionItemActionType("confirmMatchResult")
	data object addMatchPlayer: HomePendingActionItemActionType("addMatchPlayer")
	data object seeAcademyClass: HomePendingActionItemActionType("seeAcademyClass")
	data object pendingMatchJoinRequest: HomePendingActionItemActionType("pendingMatchJoinRequest")
	data object voteMatchJoinRequest: HomePendingActionItemActionType("voteMatchJoinRequest")
	data object approvedMatchJoinRequest: HomePendingActionItemActionType("approvedMatchJoinRequest")
	data object rescheduleLeagueMatchRequest: HomePendingActionItemActionType("rescheduleLeagueMatchRequest")
	data object seeTournament: HomePendingActionItemActionType("seeTournament")
	data object seeDebts: HomePendingActionItemActionType("seeDebts")
	data object seeMatch: HomePendingActionItemActionType("seeMatch")

	/**
	 * Its rawValue is coursePendingPaymentInformation, not the class name, so code matching on raw
	 * values must use that string.
	 */
	data class courseMissingPaymentInformation(
		val courseName: String, 
		val courseId: Id
	): HomePendingActionItemActionType("coursePendingPaymentInformation")
	
		
	/**
	 * Two instances are equal only when both courseName and courseId match, since data class
	 * equality comes from these fields.
	 */
	data class upfrontCourseMissingPayment(
		val courseName: String,
		val courseId: Id
	): HomePendingActionItemActionType("upfrontCourseMissingPayment")
	
	data class courseFailedPayment(
		val courseName: String,
		val courseId: Id
	): HomePendingActionItemActionType("courseFailedPayment")
	
}
