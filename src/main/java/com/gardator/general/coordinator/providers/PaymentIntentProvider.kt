/*
 * Turns payment-module navigation requests into navigation intents built by other feature
 * coordinators, which it reaches through the injected ICoordinatorProvider. Each method picks a
 * coordinator, maps its arguments and returns that coordinator's result, so the class keeps no
 * state and needs no call order. Most calls use safe calls, so a coordinator that the provider
 * does not supply yields null instead of an intent, and two methods return null outright. Contact
 * selection is the only place where data is converted, from PaymentContactSelection to
 * ContactSelection and back.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentId
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.common_utils.validators.IFilterPlayersValidator
import com.gardator.foundation.extension.orDefault
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.match.coordinator.matchDetailById
import com.gardator.modules.payment.coordinator.PaymentIntentProvider.External
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class PaymentIntentProvider(private val coordinatorProvider: ICoordinatorProvider) :
	External {

	override fun openPaymentMethodChooser() =
		coordinatorProvider.paymentCoordinator?.openPaymentOptions()

	override fun openUserSportPayment(user: User, sportId: SportId?) =
		coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)

	override fun openMatchPayment(matchId: MatchId) =
		coordinatorProvider.matchCoordinator?.matchDetailById(matchId)

	override fun openTenantPayment(tenant: Tenant) =
		coordinatorProvider.linkedTenantCoordinator?.createLoginIntent(tenant, null)

	/**
	 * This always yields null, whatever the course. openCourseById and openCourseBillsPaymentList
	 * are the academy routes that do build intents.
	 */
	override fun openCourseDetailsPayment(course: Course) =
		null

	override fun openCourseById(courseId: Id) =
		coordinatorProvider.academyCoordinator?.courseDetailIntentWith(courseId, null)

	override fun openWebPage(url: String, title: Int?) =
		coordinatorProvider.getWebCoordinator(url, title)?.matchWizardSortBy()

	override fun openWalletPayment() =
		coordinatorProvider.profileCoordinator?.openProfileMenu()

	override fun openTournamentPayment(tournamentId: TournamentId) =
		coordinatorProvider.tournamentCoordinator?.detailIntentById(tournamentId)

	override fun openPaymentSettings() =
		coordinatorProvider.profileCoordinator?.openLevelInfo()

	/**
	 * The detail request gets both the id and the already-loaded match, with null as the third
	 * argument and the reservationPurchase pending action.
	 */
	override fun openMatchDetailsPayment(match: Match) =
		coordinatorProvider.matchCoordinator?.matchDetail(
			match.matchId,
			match,
			null,
			MatchDetailPendingAction.reservationPurchase
		)

	/**
	 * Only the lesson id is forwarded, with the academyClass type and the privateClass action,
	 * whereas openLessonPaymentByType passes no action.
	 */
	override fun openAcademyClassEnrollment(lesson: AcademyClass) =
		coordinatorProvider.academyCoordinator?.lessonDetailIntent(
			lessonId = lesson.id,
			typeLesson = TypeLesson.academyClass,
			action = AcademyClassAction.privateClass
		)

	/**
	 * A null contacts list opens the picker with nothing preselected. anonymousAllowed decides
	 * whether non-contacts can be chosen.
	 */
	override fun selectContacts(
		max: Int,
		contacts: List<PaymentContactSelection>?,
		autoDismiss: Boolean,
		anonymousAllowed: Boolean,
		filterPlayersValidator: IFilterPlayersValidator?,
		showPhoneContacts: Boolean,
		onComplete: (List<PaymentContactSelection>) -> Unit
	) = coordinatorProvider.contactCoordinator?.createContactSelectorIntent(
		configuration = ContactSelectionConfiguration(
			anonymousAllowed = anonymousAllowed,
			maxSelections = max,
			selected = contacts?.map { payment ->
				ContactSelection(
					contact = payment.contact,
					user = payment.user,
					removable = payment.removable
				)
			} ?: emptyList(),
			autoDismiss = autoDismiss,
			filterPlayersValidator = filterPlayersValidator,
			showPhoneContacts = showPhoneContacts
		),
		onComplete = { onComplete(it.orEmpty().toPaymentSelections()) }
	)

	/**
	 * This uses the same pending action as openMatchDetailsPayment, but match may be null, and
	 * then only matchId identifies the match.
	 */
	override fun openMatchRegistrationPayment(matchId: MatchId, match: Match?) =
		coordinatorProvider.matchCoordinator?.matchDetail(
			matchId,
			match,
			null,
			MatchDetailPendingAction.reservationPurchase
		)

	override fun openLeaguePayment(leagueId: LeagueId) =
		coordinatorProvider.leagueCoordinator?.openLeagueById(leagueId)

	/**
	 * This always yields null, like openCourseDetailsPayment.
	 */
	override fun openLessonPaymentView(lesson: Lesson) =
		null

	/**
	 * A null lessonId short-circuits to null before any coordinator is touched. The raw lessonType
	 * is parsed with TypeLesson.fromRawValue and falls back to academyClass when lessonType is
	 * null or the parse yields null. For example, lessonType = null gives typeLesson =
	 * academyClass.
	 */
	override fun openLessonPaymentByType(lessonId: Id?, lessonType: String?) = lessonId?.let { id ->
		coordinatorProvider.academyCoordinator?.lessonDetailIntent(
			lessonId = id,
			typeLesson = lessonType?.let { TypeLesson.fromRawValue(it) }.orDefault(TypeLesson.academyClass),
			action = null
		)
	}

	override fun openCourseBillsPaymentList(course: Course, bills: List<CourseBill>) =
		coordinatorProvider.academyCoordinator?.courseInformativeBillsIntent(
			course = course,
			bills = bills
		)

	/**
	 * selectContacts uses this on completion. It builds each PaymentContactSelection from contact
	 * and user only, so the removable flag passed in through contacts is not carried back.
	 */
	private fun List<ContactSelection>.toPaymentSelections() =
		map { PaymentContactSelection(it.contact, it.user) }

}
