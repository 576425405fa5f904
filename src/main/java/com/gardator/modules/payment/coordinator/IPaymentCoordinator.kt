/*
 * Declares the payment screens a coordinator can open. Each method takes the models that screen
 * needs and returns an INavigationIntent. The tournament and league flows report back through an
 * onComplete callback, which receives the resulting PaymentIntent together with the tournament or
 * league. The course flows take the Course and the bill to pay, and most of them also take the
 * full bill list.
 */
package com.gardator.modules.payment.coordinator

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Price
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentCoordinator: ICoordinator {
    fun openWalletTopUp(wallet: Wallet): INavigationIntent
    fun openAddPaymentCard(): INavigationIntent
    fun openCart(cart: Cart): INavigationIntent
    fun openPaymentConfirmation(): INavigationIntent
    fun openPrivateClassCart(cart: PrivateClassCart): INavigationIntent
    /**
     * matePlayer is nullable, so a registration can be started without a partner. onComplete hands
     * back the PaymentIntent along with the Tournament it was made for.
     */
    fun openTournamentRegistrationPayment(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        matePlayer: TournamentPlayer?,
        onComplete: (paymentIntent: PaymentIntent, tournament: Tournament) -> Unit
    ): INavigationIntent
    fun openOfferPurchase(offer: Offer): INavigationIntent
    fun openMatchTeamPayment(match: Match, team: MatchTeam): INavigationIntent
    /**
     * contact may be null, and onComplete returns the PaymentIntent together with the League it
     * was made for.
     */
    fun openLeagueEnrollmentPayment(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeaguePlayer?,
        onComplete: (paymentIntent: PaymentIntent, league: League) -> Unit): INavigationIntent
    fun openPaymentHistory() : INavigationIntent
    /**
     * The amount is passed as priceToPay, separate from the AcademyClass. onCompletion is
     * nullable, so callers that need no notification can pass null.
     */
    fun openAcademyClassPayment(
        lesson: AcademyClass,
        priceToPay: Price,
        onCompletion: (() -> Unit)?): INavigationIntent

    fun openActivityLessonPayment(lesson: Lesson): INavigationIntent
    /**
     * This method, openRecurringCoursePayment and openCourseBillsSummary share one signature: the
     * course, every bill, and the single bill to pay.
     */
    fun openCourseBillsPayment(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent

    fun openPaymentOptions(): INavigationIntent

    /**
     * This is the only course flow where billToPay is nullable. It also takes no bill list.
     */
    fun openCourseInstallmentPayment(
        course: Course,
        billToPay: CourseBill?
    ): INavigationIntent

    fun openCourseBillPayment(
        course: Course,
        billToPay: CourseBill
    ): INavigationIntent

    fun openRecurringCoursePayment(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent

    fun openCourseBillsSummary(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent
}
