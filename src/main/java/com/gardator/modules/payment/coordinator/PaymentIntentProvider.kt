/*
 * Groups the navigation intents used around payments into two interfaces nested in one abstract
 * class. External gathers entry points that take ids or plain models, such as matches,
 * tournaments, leagues, courses, lessons, tenants and web pages, plus a contact picker. Internal
 * gathers the steps of a payment flow: attaching a view to a PaymentInteractor, its checkout and
 * settings, setup intents, wallet and debt payments, and the result and error screens. Several
 * methods take an id with an optional already-loaded model, such as openMatchRegistrationPayment
 * and openWalletPaymentById. Callbacks report outcomes back to the caller.
 */
package com.gardator.modules.payment.coordinator

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentId
import com.gardator.common_utils.validators.IFilterPlayersValidator
import com.gardator.modules.payment.addCard.SetupIntent
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

/**
 * The class has no state or members of its own. It only scopes the two interfaces, which are
 * referred to as PaymentIntentProvider.External and PaymentIntentProvider.Internal.
 */
abstract class PaymentIntentProvider {
    /**
     * Intents that take ids or plain models, plus a contact picker, for payment screens to open.
     * Each may be null when the module that builds it is missing.
     */
    interface External {
        /**
         * In selectContacts, onComplete comes last, so callers can pass it as a trailing lambda
         * and still skip any of the defaulted flags. openLessonPaymentByType accepts null for both
         * the id and the type.
         */
        fun openPaymentMethodChooser(): INavigationIntent?
        fun openUserSportPayment(user: User, sportId: SportId?): INavigationIntent?
        fun openMatchPayment(matchId: MatchId): INavigationIntent?
        fun openTenantPayment(tenant: Tenant): INavigationIntent?
        fun openCourseDetailsPayment(course: Course): INavigationIntent?
        fun openCourseById(courseId: Id): INavigationIntent?
        fun openWebPage(url: String, title: Int?): INavigationIntent?
        fun openWalletPayment(): INavigationIntent?
        fun openTournamentPayment(tournamentId: TournamentId): INavigationIntent?
        fun openPaymentSettings(): INavigationIntent?
        fun openMatchDetailsPayment(match: Match): INavigationIntent?
        fun openAcademyClassEnrollment(lesson: AcademyClass): INavigationIntent?
        /**
         * max caps how many contacts can be picked. contacts is passed in alongside it. By default
         * the picker closes itself, allows anonymous players, shows phone contacts and applies no
         * player filter.
         */
        fun selectContacts(
            max: Int,
            contacts: List<PaymentContactSelection>?,
            autoDismiss: Boolean = true,
            anonymousAllowed: Boolean = true,
            filterPlayersValidator: IFilterPlayersValidator? = null,
            showPhoneContacts: Boolean = true,
            onComplete: (contacts: List<PaymentContactSelection>) -> Unit
        ): INavigationIntent?
        fun openMatchRegistrationPayment(
            matchId: MatchId,
            match: Match?): INavigationIntent?
        fun openLeaguePayment(leagueId: LeagueId): INavigationIntent?
        fun openLessonPaymentView(lesson: Lesson): INavigationIntent?
        fun openLessonPaymentByType(
            lessonId: Id?,
            lessonType: String?
        ): INavigationIntent?
        fun openCourseBillsPaymentList(course: Course, bills: List<CourseBill>): INavigationIntent?
    }

    /**
     * Unlike External, every method here returns a non-null INavigationIntent. Four of them take a
     * PaymentInteractor: attach, open, settings and checkout.
     */
    interface Internal {
        /**
         * view is nullable, so an interactor can be attached without a view.
         */
        fun attachPaymentView(interactor: PaymentInteractor, view: IView?): INavigationIntent
        fun startSetupIntent(setupIntent: SetupIntent): INavigationIntent
        fun openPaymentInteractor(interactor: PaymentInteractor) : INavigationIntent
        fun openInteractorSettings(interactor: PaymentInteractor): INavigationIntent
        /**
         * promotion and onComplete are both optional, while the wallet and price are required.
         */
        fun openWalletPromotionPayment(
            wallet: Wallet,
            price: Price,
            promotion: WalletPromotion?,
            onComplete: (() -> Unit)?
        ): INavigationIntent
        fun openDebtsPayment(debts: List<Debt>): INavigationIntent
        fun openPaymentResult(): INavigationIntent
        /**
         * Both callbacks are non-null, so callers must handle completion and cancellation.
         */
        fun openPaymentDelegate(
                delegate: IPaymentDelegate,
                onComplete: () -> Unit,
                onCancel: () -> Unit
        ): INavigationIntent
        fun openPaymentError(): INavigationIntent
        fun openInteractorCheckout(interactor: PaymentInteractor): INavigationIntent
        /**
         * onComplete receives a Boolean that reports whether the user ended up registered with the
         * tenant.
         */
        fun openTenantUserRegistration(tenant: Tenant,
                                       user: User,
                                       onComplete: (isRegistered: Boolean) -> Unit
        ): INavigationIntent
        /**
         * walletId is always required. wallet may also be given, and each callback may be null.
         */
        fun openWalletPaymentById(
            walletId: Id,
            wallet: Wallet?,
            onComplete : (() -> Unit)?,
            onCancel : (() -> Unit)? ) : INavigationIntent
    }
}
