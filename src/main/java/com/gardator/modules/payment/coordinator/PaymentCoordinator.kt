/*
 * Builds the navigation intents for the payment screens. Each public method wires a presenter, its
 * fragment and any middlewares from the injected managers and services, and returns the intent
 * without navigating to it. Product purchases take one of two paths. In both, a product-specific
 * IPaymentDelegate is wrapped by createInteractor into a PaymentInteractor. That interactor then
 * either feeds a summary screen directly, or is shared by an info presenter and the configuration
 * screen from createConfiguratorIntent. Screens that are not tied to a product, such as pending
 * payments, history, saved cards, card setup and waivers, are presenters assembled from chained
 * middlewares instead.
 */
package com.gardator.modules.payment.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.waiver.IWaiverManager
import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletPromotion
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.model.DateRange
import com.gardator.modules.payment.R
import com.gardator.modules.payment.addCard.PaymentAddCardFragment
import com.gardator.modules.payment.addCard.PaymentAddCardNavigationMiddleware
import com.gardator.modules.payment.addCard.PaymentAddCardPresenter
import com.gardator.modules.payment.addCard.PaymentAddCardUserLocationMiddleware
import com.gardator.modules.payment.addCard.SetupIntent
import com.gardator.modules.payment.addCard.addCardProcessing.PaymentAddCardProcessingEventMiddleware
import com.gardator.modules.payment.addCard.addCardProcessing.PaymentAddCardProcessingFragment
import com.gardator.modules.payment.addCard.addCardProcessing.PaymentAddCardProcessingNavigationMiddleware
import com.gardator.modules.payment.addCard.addCardProcessing.PaymentAddCardProcessingPresenter
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.manager.IPaymentManager
import com.gardator.modules.payment.model.IPaymentConfiguratorDelegate
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.pendingPayments.PaymentsPendingEventsMiddleware
import com.gardator.modules.payment.pendingPayments.PaymentsPendingFragment
import com.gardator.modules.payment.pendingPayments.PaymentsPendingNavigationMiddleware
import com.gardator.modules.payment.pendingPayments.PaymentsPendingPresenter
import com.gardator.modules.payment.presenter.PaymentConfigurationPresenter
import com.gardator.modules.payment.presenter.PaymentContactInfoPresenter
import com.gardator.modules.payment.presenter.PaymentExtrasPresenter
import com.gardator.modules.payment.presenter.PaymentMethodsPresenter
import com.gardator.modules.payment.presenter.PaymentPermissionCheckerPresenter
import com.gardator.modules.payment.presenter.PaymentPromotionsPresenter
import com.gardator.modules.payment.presenter.PaymentSummaryPresenter
import com.gardator.modules.payment.presenter.WalletDetailPresenter
import com.gardator.modules.payment.products.academyclass.PaymentAcademyClassDelegate
import com.gardator.modules.payment.products.academyclass.PaymentPrivateClassDelegate
import com.gardator.modules.payment.products.cart.PaymentCartDelegate
import com.gardator.modules.payment.products.cart.PaymentCartInfoFragment
import com.gardator.modules.payment.products.cart.PaymentCartInfoPresenter
import com.gardator.modules.payment.products.cart.PaymentCartInfoSplitDelegate
import com.gardator.modules.payment.products.course.PaymentCourseDelegate
import com.gardator.modules.payment.products.course.PaymentRecurringCourseInfoFragment
import com.gardator.modules.payment.products.course.PaymentRecurringCourseInfoPresenter
import com.gardator.modules.payment.products.debt.PaymentDebtDelegate
import com.gardator.modules.payment.products.league.PaymentLeagueDelegate
import com.gardator.modules.payment.products.league.PaymentLeagueInfoFragment
import com.gardator.modules.payment.products.league.PaymentLeagueInfoPresenter
import com.gardator.modules.payment.products.lesson.PaymentLessonDelegate
import com.gardator.modules.payment.products.lesson.PaymentLessonInfoFragment
import com.gardator.modules.payment.products.lesson.PaymentLessonInfoPresenter
import com.gardator.modules.payment.products.match.AddPartnerPlayerFilterValidator
import com.gardator.modules.payment.products.match.GroupPartnersInTeamsUseCase
import com.gardator.modules.payment.products.match.IGroupPartnersInTeamsUseCase
import com.gardator.modules.payment.products.match.PaymentMatchAddPartnerNavigationMiddleware
import com.gardator.modules.payment.products.match.PaymentMatchAddPartnerPresenter
import com.gardator.modules.payment.products.match.PaymentMatchDelegate
import com.gardator.modules.payment.products.match.PaymentMatchInfoFragment
import com.gardator.modules.payment.products.match.PaymentMatchInfoPresenter
import com.gardator.modules.payment.products.offer.PaymentOfferConfirmationFragment
import com.gardator.modules.payment.products.offer.PaymentOfferDelegate
import com.gardator.modules.payment.products.tournament.PaymentTournamentDelegate
import com.gardator.modules.payment.products.tournament.PaymentTournamentInfoFragment
import com.gardator.modules.payment.products.tournament.PaymentTournamentInfoPresenter
import com.gardator.modules.payment.products.wallet.PaymentWalletDelegate
import com.gardator.modules.payment.products.wallet.WalletRechargeFragment
import com.gardator.modules.payment.products.wallet.WalletRechargePresenter
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider
import com.gardator.modules.payment.transactions.PaymentsTransactionsEventsMiddleware
import com.gardator.modules.payment.transactions.PaymentsTransactionsFragment
import com.gardator.modules.payment.transactions.PaymentsTransactionsMapping
import com.gardator.modules.payment.transactions.PaymentsTransactionsNavigationMiddleware
import com.gardator.modules.payment.transactions.PaymentsTransactionsPresenter
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsDeleteCardMiddleware
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsFragment
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsNavigationMiddleware
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsPresenter
import com.gardator.modules.payment.view.PaymentConfigurationFragment
import com.gardator.modules.payment.view.PaymentContactInfoFragment
import com.gardator.modules.payment.view.PaymentExtrasFragment
import com.gardator.modules.payment.view.PaymentMethodsFragment
import com.gardator.modules.payment.view.PaymentPermissionCheckerFragment
import com.gardator.modules.payment.view.PaymentPromotionsFragment
import com.gardator.modules.payment.view.PaymentSummaryFragment
import com.gardator.modules.payment.view.WalletDetailFragment
import com.gardator.modules.payment.waiver.WaiverAcceptance
import com.gardator.modules.payment.waiver.WaiverEventsMiddleware
import com.gardator.modules.payment.waiver.WaiverFragment
import com.gardator.modules.payment.waiver.WaiverNavigationMiddleWare
import com.gardator.modules.payment.waiver.WaiverPresenter
import com.gardator.mozart.architecture.environment.putEnvironmentValue
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.intent.asView
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

/**
 * Implements the public coordinator contract and PaymentIntentProvider.Internal, and passes itself
 * as the internal provider to many presenters and middlewares, so screens built here can ask it
 * for further payment screens. Nothing is cached between calls: each method creates new
 * presenters, fragments, interactors and helpers every time it runs. conditionsUrl and privacyUrl
 * are only forwarded to the PaymentSummaryPresenter instances.
 */
class PaymentCoordinator(
    private val conditionsUrl: String,
    private val privacyUrl: String,

    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val paymentManager: IPaymentManager,
    private val waiverManager: IWaiverManager,
    private val serviceProvider: IServiceProvider,
    // intent provider to provide the intents we need from other modules
    private val intentProvider: PaymentIntentProvider.External,
    private val remoteConfiguration: IPaymentRemoteConfigurationProvider,
    private val storage: IKeyValueStorage
) : IPaymentCoordinator,
    PaymentIntentProvider.Internal {

    /**
     * Creates a new interactor on every call, combining the given product delegate with the shared
     * paymentManager and the authentication, commission rule, product, user cache and voucher
     * services. Each flow in this class calls it once and hands that same instance to every
     * presenter of the flow. Calling it a second time for one flow would give those screens
     * separate interactors.
     */
    private fun createInteractor(paymentDelegate: IPaymentDelegate): PaymentInteractor {
        return PaymentInteractor(
            paymentDelegate,
            paymentManager,
            serviceProvider.authenticationService,
            serviceProvider.commissionRuleService,
            serviceProvider.productService,
            serviceProvider.userServiceCache,
            serviceProvider.voucherService
        )
    }

    private fun createPermissionCheckerView(paymentInteractor: PaymentInteractor): IView {
        // A new WaiverAcceptance is wrapped around the shared waiverManager for each checker view,
        // so no acceptance object is shared between flows.
        val waiverAcceptance =
            WaiverAcceptance(waiverManager)
        // Two providers are passed under separate names. externalIntentProvider receives the
        // injected External provider, while intentProvider receives this coordinator.
        val presenter = PaymentPermissionCheckerPresenter(
            paymentInteractor,
            externalIntentProvider = intentProvider,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            userService = serviceProvider.userServiceCache,
            tenantService = serviceProvider.tenantServiceCache,
            waiverAcceptance = waiverAcceptance,
            intentProvider = this,
            appEventManager = appEventManager
        )
        val view = PaymentPermissionCheckerFragment()
        // The fragment is returned as a bare IView rather than an intent, so its presenter is
        // attached here by assignment. Callers embed the view inside a summary or configuration
        // presenter.
        view.presenter = presenter
        return view
    }

    /**
     * Shared by openRecurringCoursePayment, openCourseBillsPayment and openCourseBillsSummary,
     * which differ only in the request and text resource they pass. For example,
     * openRecurringCoursePayment and openCourseBillsSummary both pass
     * PaymentIntentRequest.recurringCourse, but with R.string.X1 and R.string.Y1 respectively.
     */
    private fun createCourseInfoIntent(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill,
        paymentIntentRequest: PaymentIntentRequest,
        successfulText: Int
    ): INavigationIntent {
        val paymentDelegate =
            PaymentCourseDelegate(
                course,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.academyClassService,
                serviceProvider.configurationService,
                paymentIntentRequest,
                successfulText
            )
        val paymentInteractor = createInteractor(paymentDelegate)
        // The recurring course info presenter receives the full bill list and the bill being paid.
        // The delegate only sees the request already built from billToPay.
        val presenter =
            PaymentRecurringCourseInfoPresenter(intentProvider, navigationManager, course, bills, billToPay)
        // Unlike the other info screens in this class, this one is built as an
        // MVINavigationIntent; createConfiguratorIntent accepts it because it only needs an
        // INavigationIntent.
        val infoIntent =
            MVINavigationIntent(presenter, PaymentRecurringCourseInfoFragment())
        return createConfiguratorIntent(
            paymentInteractor,
            infoIntent,
            null
        )
    }

    /**
     * Builds the navigation middleware of the match add-partner screen. The validator is given the
     * same delegate and use case instances that openMatchTeamPayment passes to the rest of the
     * flow.
     */
    private fun createAddPartnerMiddleware(
        match: Match,
        team: MatchTeam,
        paymentDelegate: PaymentMatchDelegate,
        groupPartnersInTeamsUseCase: IGroupPartnersInTeamsUseCase
    ): PaymentMatchAddPartnerNavigationMiddleware {
        val addPartnerFilterValidator =
            AddPartnerPlayerFilterValidator(
                match,
                team,
                serviceProvider.matchService,
                appEventManager,
                paymentDelegate,
                groupPartnersInTeamsUseCase
            )
        return PaymentMatchAddPartnerNavigationMiddleware(
            intentProvider,
            navigationManager,
            addPartnerFilterValidator,
            serviceProvider.userServiceCache
        )
    }

    /**
     * Only the team's id reaches the delegate. The full MatchTeam is used separately in
     * openMatchTeamPayment, by the validator and by the add-partner presenter.
     */
    private fun createMatchDelegate(match: Match, team: MatchTeam): PaymentMatchDelegate {
        return PaymentMatchDelegate(
            match,
            team.id,
            intentProvider,
            messageBarManager,
            navigationManager,
            serviceProvider.configurationService,
            serviceProvider.matchService
        )
    }

    private fun createMatchInfoPresenter(
        match: Match,
        paymentInteractor: PaymentInteractor
    ): PaymentMatchInfoPresenter {
        return PaymentMatchInfoPresenter(
            match = match,
            userService = serviceProvider.userServiceCache,
            interactor = paymentInteractor
        )
    }

    /**
     * Common builder for flows whose info screen shows a date range: private class carts, course
     * installments, single course bills, academy classes and activity lessons. It creates the
     * interactor itself, so callers supply only the delegate and the range.
     */
    private fun createLessonInfoIntent(
        paymentDelegate: IPaymentDelegate,
        dateRange: DateRange
    ): INavigationIntent {
        val paymentInteractor = createInteractor(paymentDelegate)
        val presenter = PaymentLessonInfoPresenter(dateRange, paymentInteractor)
        val infoIntent = PresenterNavigationIntent(
            presenter,
            PaymentLessonInfoFragment()
        )
        return createConfiguratorIntent(
            paymentInteractor = paymentInteractor,
            infoIntent = infoIntent,
            configuratorDelegate = null
        )
    }

    /**
     * Wraps an info intent into the configuration screen. The info intent is turned into a view
     * and embedded together with a permission checker built on the same interactor.
     * configuratorDelegate is null for every caller except openCart, which passes its split
     * delegate.
     */
    private fun createConfiguratorIntent(
        paymentInteractor: PaymentInteractor,
        infoIntent: INavigationIntent,
        configuratorDelegate: IPaymentConfiguratorDelegate?
    ): INavigationIntent {
        val permissionCheckerView = createPermissionCheckerView(paymentInteractor)
        val presenter = PaymentConfigurationPresenter(
            paymentInteractor,
            infoIntent.asView(),
            permissionCheckerView,
            this,
            intentProvider,
            appEventManager,
            messageBarManager,
            navigationManager,
            configuratorDelegate
        )
        val fragment = PaymentConfigurationFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    /**
     * Summary screen for an interactor the caller already built. The view argument is forwarded
     * unchanged and may be null; the other summary flows in this class pass null in that position.
     */
    override fun attachPaymentView(interactor: PaymentInteractor, view: IView?): INavigationIntent {
        val permissionCheckerView = createPermissionCheckerView(interactor)

        val presenter = PaymentSummaryPresenter(
            conditionsUrl,
            privacyUrl,
            interactor,
            view,
            permissionCheckerView,
            this,
            this.appEventManager,
            this.messageBarManager,
            this.navigationManager,
            remoteConfiguration
        )
        val fragment = PaymentSummaryFragment()

        // The sponsor helper is handed over through the environment under
        // SponsorHelperFactory.TAG. A fresh helper is created for each summary screen.
        return PresenterNavigationIntent(
            presenter,
            fragment
        ).putEnvironmentValue(
            SponsorHelperFactory.TAG,
            SponsorHelperFactory.create()
        )
    }

    /**
     * Returns a new pending payments screen, identical to what openPaymentResult builds.
     */
    override fun openPaymentOptions(): INavigationIntent {
        return openPaymentResult()
    }

    override fun startSetupIntent(setupIntent: SetupIntent): INavigationIntent {

        // Middlewares are chained navigation first, then events. addMiddleware returns the
        // presenter, which lets the whole chain be built in one expression.
        val presenter = PaymentAddCardProcessingPresenter()
            .addMiddleware(
                PaymentAddCardProcessingNavigationMiddleware(
                    messageBarManager,
                    navigationManager
                )
            )
            .addMiddleware(
                PaymentAddCardProcessingEventMiddleware(
                    appEventManager
                )
            )

        // The setup intent is not a constructor argument. It reaches the screen only through the
        // environment under the key "setupIntent", so the reading side must use that same key. The
        // screen also gets a fixed navigation id.
        return MVINavigationIntent(
            presenter,
            PaymentAddCardProcessingFragment(),
            "PaymentAddCardProcessingNavigationID"
        ).putEnvironmentValue("setupIntent", setupIntent)
    }

    override fun openPaymentInteractor(interactor: PaymentInteractor): INavigationIntent {
        // Opens the promotions screen on the caller's existing interactor rather than a new one,
        // so it stays bound to the flow that opened it. Promotion codes go through codeService.
        val presenter = PaymentPromotionsPresenter(
            interactor,
            messageBarManager,
            navigationManager,
            serviceProvider.codeService,
            appEventManager
        )

        return PresenterNavigationIntent(
            presenter,
            PaymentPromotionsFragment()
        )
    }

    override fun openInteractorSettings(interactor: PaymentInteractor): INavigationIntent {
        // Extras screen for an existing interactor. Like the promotions screen, it creates no
        // delegate or interactor of its own.
        val presenter = PaymentExtrasPresenter(
            interactor,
            messageBarManager,
            navigationManager
        )
        return PresenterNavigationIntent(
            presenter,
            PaymentExtrasFragment()
        )
    }

    override fun openWalletPromotionPayment(
        wallet: Wallet,
        price: Price,
        promotion: WalletPromotion?,
        onComplete: (() -> Unit)?
    ): INavigationIntent {
        // Wallet top-ups with an optional promotion skip the info and configuration screens and go
        // straight to a summary. promotion and onComplete may be null and are passed to the
        // delegate unchanged.
        val walletDelegate =
            PaymentWalletDelegate(
                wallet,
                price,
                promotion,
                onComplete,
                messageBarManager,
                navigationManager
            )

        val paymentInteractor = createInteractor(walletDelegate)
        val permissionCheckerView = createPermissionCheckerView(paymentInteractor)
        // null is passed here, in the position where attachPaymentView forwards the caller's view.
        val presenter = PaymentSummaryPresenter(
            conditionsUrl,
            privacyUrl,
            paymentInteractor,
            null,
            permissionCheckerView,
            this,
            appEventManager,
            messageBarManager,
            navigationManager,
            remoteConfiguration
        )

        val fragment = PaymentSummaryFragment()

        return PresenterNavigationIntent(
            presenter,
            fragment
        ).putEnvironmentValue(
            SponsorHelperFactory.TAG,
            SponsorHelperFactory.create()
        )
    }

    override fun openTournamentRegistrationPayment(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        matePlayer: TournamentPlayer?,
        onComplete: (PaymentIntent, Tournament) -> Unit
    ): INavigationIntent {

        // onComplete receives the payment intent and the tournament. It is only handed to the
        // delegate; the coordinator itself never calls it.
        val paymentDelegate =
            PaymentTournamentDelegate(
                tournament,
                registrationType,
                matePlayer,
                messageBarManager,
                serviceProvider.activityService,
                serviceProvider.configurationService,
                serviceProvider.userServiceCache,
                onComplete
            )

        val paymentInteractor = createInteractor(paymentDelegate)

        // The info presenter receives the registration type and the nullable mate player, but not
        // the tournament. The tournament reaches the flow only through the delegate.
        val presenter =
            PaymentTournamentInfoPresenter(
                registrationType,
                matePlayer,
                paymentInteractor
            )

        val infoIntent = PresenterNavigationIntent(
            presenter,
            PaymentTournamentInfoFragment()
        )

        return createConfiguratorIntent(
            paymentInteractor = paymentInteractor,
            infoIntent = infoIntent,
            configuratorDelegate = null
        )
    }

    override fun openWalletTopUp(wallet: Wallet): INavigationIntent {
        // The wallet detail presenter receives both the external provider and this coordinator,
        // together with the tenant cache, the wallet service and remote configuration. No
        // interactor or delegate is created for this screen.
        val presenter =
            WalletDetailPresenter(
                wallet,
                intentProvider,
                this,
                messageBarManager,
                navigationManager,
                serviceProvider.tenantServiceCache,
                serviceProvider.walletService,
                remoteConfiguration
            )

        return PresenterNavigationIntent(
            presenter,
            WalletDetailFragment()
        )
    }

    override fun openDebtsPayment(debts: List<Debt>): INavigationIntent {
        // Debts follow the same direct-to-summary path as wallet and offer purchases. The list is
        // passed through unchanged; an empty list is not checked here.
        val debtDelegate =
            PaymentDebtDelegate(
                debts,
                messageBarManager,
                navigationManager
            )
        val paymentInteractor = createInteractor(debtDelegate)
        val permissionCheckerView = createPermissionCheckerView(paymentInteractor)
        val presenter = PaymentSummaryPresenter(
            conditionsUrl,
            privacyUrl,
            paymentInteractor,
            null,
            permissionCheckerView,
            this,
            appEventManager,
            messageBarManager,
            navigationManager,
            remoteConfiguration
        )

        val fragment = PaymentSummaryFragment()

        return PresenterNavigationIntent(
            presenter,
            fragment
        ).putEnvironmentValue(
            SponsorHelperFactory.TAG,
            SponsorHelperFactory.create()
        )
    }

    override fun openRecurringCoursePayment(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent {
        // Course flow that builds a recurringCourse request for billToPay and uses R.string.X1.
        return createCourseInfoIntent(
            course,
            bills,
            billToPay,
            PaymentIntentRequest.recurringCourse(course, billToPay),
            R.string.X1
        )
    }

    override fun openPaymentResult(): INavigationIntent {
        // Pending payments are loaded through debtService and mapped with a new
        // PaymentsTransactionsMapping. The navigation middleware is added before the events
        // middleware.
        val presenter = PaymentsPendingPresenter(
            messageBarManager,
            serviceProvider.debtService,
            PaymentsTransactionsMapping()
        )
            .addMiddleware(
                PaymentsPendingNavigationMiddleware(
                    this,
                    this.intentProvider,
                    this.navigationManager
                )
            )
            .addMiddleware(
                PaymentsPendingEventsMiddleware(
                    appEventManager
                )
            )

        val fragment = PaymentsPendingFragment()

        return MVINavigationIntent(
            presenter,
            fragment
        )
    }

    override fun openPaymentHistory(): INavigationIntent {
        // Unlike the pending screen, the history presenter needs both debtService and
        // transactionsService. Its middlewares follow the same navigation-then-events order.
        val presenter = PaymentsTransactionsPresenter(
            serviceProvider.debtService,
            serviceProvider.transactionsService,
            PaymentsTransactionsMapping(),
            messageBarManager
        ).addMiddleware(
            PaymentsTransactionsNavigationMiddleware(
                this,
                intentProvider,
                navigationManager
            )
        ).addMiddleware(
            PaymentsTransactionsEventsMiddleware(
                appEventManager
            )
        )

        val fragment = PaymentsTransactionsFragment()

        return MVINavigationIntent(
            presenter,
            fragment
        )
    }

    override fun openPaymentDelegate(
        delegate: IPaymentDelegate,
        onComplete: () -> Unit,
        onCancel: () -> Unit
    ): INavigationIntent {
        // Shows the contact info screen. onComplete and onCancel are given to its presenter, which
        // decides when each one runs.
        val contactInfoPresenter = PaymentContactInfoPresenter(
            serviceProvider.userServiceCache,
            appEventManager,
            messageBarManager,
            navigationManager,
            onComplete,
            onCancel
        )
        val fragment = PaymentContactInfoFragment()
        return PresenterNavigationIntent(contactInfoPresenter, fragment)
    }

    override fun openPaymentError(): INavigationIntent {
        val fragment = PaymentOfferConfirmationFragment()
        // Uses a presenter-less view intent and overrides the default animation with
        // NavigationAnimation.noneTransparent.
        return ViewNavigationIntent(
            fragment,
            defaultAnimation = NavigationAnimation.noneTransparent
        )
    }

    /**
     * A missing user id falls back to an empty Id for the presenter. The location middleware still
     * receives the raw id, which may be null.
     */
    override fun openAddPaymentCard(): INavigationIntent {
        // The user location middleware is added before the navigation middleware, and the screen
        // is registered under a fixed navigation id.
        val presenter = PaymentAddCardPresenter(
            serviceProvider.userServiceCache.user.value?.id ?: Id(""),
            serviceProvider.paymentService
        ).addMiddleware(
            PaymentAddCardUserLocationMiddleware(
                serviceProvider.userServiceCache.user.value?.id,
                serviceProvider.profileService
            )
        ).addMiddleware(
            PaymentAddCardNavigationMiddleware(
                this,
                navigationManager
            )
        )

        return MVINavigationIntent(
            presenter,
            PaymentAddCardFragment(),
            "PaymentAddCardNavigationID"
        )
    }

    override fun openCart(cart: Cart): INavigationIntent {
        // This is the only flow with a non-null configurator delegate. The split delegate is given
        // to the cart info presenter and is also passed to createConfiguratorIntent. As a result,
        // the info and configuration screens share both the delegate and the interactor.
        val paymentDelegate =
            PaymentCartDelegate(
                cart,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.configurationService,
                serviceProvider.matchService
            )
        val paymentInteractor = createInteractor(paymentDelegate)
        val delegate = PaymentCartInfoSplitDelegate(
            intentProvider,
            paymentInteractor,
            serviceProvider.userServiceCache,
            messageBarManager,
            navigationManager
        )
        val presenter = PaymentCartInfoPresenter(
            intentProvider,
            cart,
            paymentInteractor,
            delegate,
            navigationManager,
            remoteConfiguration
        )

        return createConfiguratorIntent(
            paymentInteractor = paymentInteractor,
            infoIntent = PresenterNavigationIntent(
                presenter,
                PaymentCartInfoFragment()
            ),
            configuratorDelegate = delegate
        )
    }

    override fun openPaymentConfirmation(): INavigationIntent {
        // Saved payment methods screen. Card deletion is handled by its own middleware, which is
        // added after the navigation middleware.
        val presenter = PaymentUserPaymentMethodsPresenter(
            serviceProvider.paymentService,
            serviceProvider.tenantServiceCache,
            serviceProvider.walletService
        ).addMiddleware(
            PaymentUserPaymentMethodsNavigationMiddleware(
                this,
                navigationManager
            )
        )
            .addMiddleware(
                PaymentUserPaymentMethodsDeleteCardMiddleware(
                    serviceProvider.paymentService,
                    navigationManager,
                    messageBarManager
                )
            )

        return MVINavigationIntent(
            presenter,
            PaymentUserPaymentMethodsFragment()
        )
    }

    override fun openInteractorCheckout(interactor: PaymentInteractor): INavigationIntent {
        // isPaymentsEnabled is evaluated once, when this intent is built. The presenter keeps that
        // value even if the remote configuration changes later.
        return PresenterNavigationIntent(
            PaymentMethodsPresenter(
                appEventManager,
                interactor,
                intentProvider,
                this,
                messageBarManager,
                navigationManager,
                serviceProvider.tenantServiceCache,
                serviceProvider.userServiceCache,
                remoteConfiguration.isPaymentsEnabled()
            ),
            PaymentMethodsFragment()
        )
    }

    override fun openTenantUserRegistration(
        tenant: Tenant,
        user: User,
        onComplete: (Boolean) -> Unit
    ): INavigationIntent {
        // The events middleware receives the tenant and user, and the navigation middleware
        // receives the tenant and the Boolean onComplete callback. Here events are chained before
        // navigation, the reverse of the pending, history and card processing screens.
        val presenter =
            WaiverPresenter(
                tenant,
                waiverManager
            )
                .addMiddleware(
                    WaiverEventsMiddleware(
                        appEventManager,
                        tenant,
                        user
                    )
                )
                .addMiddleware(
                    WaiverNavigationMiddleWare(
                        navigationManager,
                        tenant,
                        onComplete
                    )
                )

        val fragment = WaiverFragment()

        return MVINavigationIntent(
            presenter,
            fragment,
            "waiverNavigationId"
        )
    }

    override fun openPrivateClassCart(cart: PrivateClassCart): INavigationIntent {
        val paymentDelegate =
            PaymentPrivateClassDelegate(
                cart,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.academyClassService
            )

        // The range ends duration minutes after startDate. For example, a cart starting at 10:00
        // with duration 90 gets the range 10:00 to 11:30.
        return createLessonInfoIntent(
            paymentDelegate,
            DateRange(cart.startDate, cart.startDate.addMinutes(cart.duration))
        )
    }

    override fun openOfferPurchase(offer: Offer): INavigationIntent {
        // The offer delegate receives this coordinator. It is the only product delegate here given
        // the internal provider; the others get the external provider or none.
        val paymentDelegate =
            PaymentOfferDelegate(
                offer,
                this,
                messageBarManager,
                navigationManager
            )
        val paymentInteractor = createInteractor(paymentDelegate)
        val permissionCheckerView = createPermissionCheckerView(paymentInteractor)
        // Offers go directly to a summary screen with a null view, the same as wallet and debt
        // payments.
        val presenter = PaymentSummaryPresenter(
            conditionsUrl,
            privacyUrl,
            paymentInteractor,
            null,
            permissionCheckerView,
            this,
            appEventManager,
            messageBarManager,
            navigationManager,
            remoteConfiguration
        )
        val fragment = PaymentSummaryFragment()
        return PresenterNavigationIntent(
            presenter,
            fragment
        ).putEnvironmentValue(
            SponsorHelperFactory.TAG,
            SponsorHelperFactory.create()
        )
    }

    override fun openCourseBillsPayment(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent {
        // Builds a courseRegistration request with R.string.X1 on the recurring course info
        // screen.
        return createCourseInfoIntent(
            course,
            bills,
            billToPay,
            PaymentIntentRequest.courseRegistration(course, billToPay),
            R.string.X1
        )
    }

    override fun openCourseInstallmentPayment(
        course: Course,
        billToPay: CourseBill?
    ): INavigationIntent {

        // Unlike openCourseBillsPayment, billToPay may be null here and is passed to
        // courseRegistration as is. The text is R.string.I.
        val paymentDelegate =
            PaymentCourseDelegate(
                course,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.academyClassService,
                serviceProvider.configurationService,
                PaymentIntentRequest.courseRegistration(course, billToPay),
                R.string.I
            )

        // Uses the date-range info screen spanning the course's start and end dates, not the
        // recurring course info screen.
        return createLessonInfoIntent(
            paymentDelegate,
            DateRange(course.startDate, course.endDate)
        )
    }

    override fun openCourseBillPayment(course: Course, billToPay: CourseBill): INavigationIntent {
        // A single bill payment builds a coursePayment request with R.string.Y1. It is shown on
        // the date-range info screen, like an installment.
        val paymentDelegate =
            PaymentCourseDelegate(
                course,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.academyClassService,
                serviceProvider.configurationService,
                PaymentIntentRequest.coursePayment(course, billToPay),
                R.string.Y1
            )

        return createLessonInfoIntent(
            paymentDelegate,
            DateRange(
                course.startDate,
                course.endDate
            )
        )
    }

    override fun openWalletPaymentById(
        walletId: Id,
        wallet: Wallet?,
        onComplete: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ): INavigationIntent {

        // walletId is always supplied, while wallet and both callbacks may be null. All of them go
        // unchanged to the recharge presenter, which also receives this coordinator.
        val presenter =
            WalletRechargePresenter(
                walletId,
                wallet,
                this,
                messageBarManager,
                navigationManager,
                serviceProvider.walletService,
                appEventManager,
                onComplete,
                onCancel
            )

        return PresenterNavigationIntent(
            presenter,
            WalletRechargeFragment()
        )
    }

    override fun openMatchTeamPayment(
        match: Match,
        team: MatchTeam
    ): INavigationIntent {
        // Built in dependency order: delegate, interactor, info presenter, then one use case
        // shared by the add-partner validator and presenter.
        val paymentDelegate = createMatchDelegate(match, team)
        val paymentInteractor = createInteractor(paymentDelegate)
        val presenter = createMatchInfoPresenter(match, paymentInteractor)
        // A single instance is given to both the validator and the add-partner presenter. Separate
        // instances would let each of them group partners on its own.
        val groupPartnersInTeamsUseCase = GroupPartnersInTeamsUseCase()
        val addPartnerNavigationMiddleware = createAddPartnerMiddleware(
            match,
            team,
            paymentDelegate,
            groupPartnersInTeamsUseCase
        )

        // The add-partner presenter shares the flow's interactor and receives the full team as
        // hostTeam.
        val addPartnerPresenter = PaymentMatchAddPartnerPresenter(
            userService = serviceProvider.userServiceCache,
            levelService = serviceProvider.levelService,
            paymentInteractor = paymentInteractor,
            messageBarManager = messageBarManager,
            appEventManager = appEventManager,
            groupPartnersUseCase = groupPartnersInTeamsUseCase,
            match = match,
            hostTeam = team
        ).addMiddleware(addPartnerNavigationMiddleware)
        // The add-partner presenter is never navigated to directly. It is attached to the info
        // intent's environment under "paymentMatchAddPartnerViewID", so the info screen must read
        // it by that key.
        val infoIntent = PresenterNavigationIntent(
            presenter,
            PaymentMatchInfoFragment()
        )
            .putEnvironmentValue(
                "paymentMatchAddPartnerViewID",
                addPartnerPresenter
            )

        return createConfiguratorIntent(
            paymentInteractor = paymentInteractor,
            infoIntent = infoIntent,
            configuratorDelegate = null
        )
    }

    override fun openLeagueEnrollmentPayment(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeaguePlayer?,
        onComplete: (PaymentIntent, League) -> Unit
    ): INavigationIntent {
        // contact may be null. onComplete receives the payment intent and the league and is only
        // handed to the delegate.
        val paymentDelegate =
            PaymentLeagueDelegate(
                league,
                enrollmentType,
                contact,
                messageBarManager,
                serviceProvider.activityService,
                serviceProvider.configurationService,
                serviceProvider.userServiceCache,
                onComplete
            )
        val paymentInteractor = createInteractor(paymentDelegate)
        // Unlike the tournament flow, the league info presenter receives the league itself as well
        // as the enrollment type and contact.
        val presenter =
            PaymentLeagueInfoPresenter(league, enrollmentType, contact, paymentInteractor)
        val infoIntent = PresenterNavigationIntent(
            presenter,
            PaymentLeagueInfoFragment()
        )

        return createConfiguratorIntent(
            paymentInteractor = paymentInteractor,
            infoIntent = infoIntent,
            configuratorDelegate = null
        )
    }

    override fun openAcademyClassPayment(
        lesson: AcademyClass,
        priceToPay: Price,
        onCompletion: (() -> Unit)?
    ): INavigationIntent {
        // priceToPay is passed separately from the class, and onCompletion may be null. The
        // delegate gets no intent provider.
        val paymentDelegate =
            PaymentAcademyClassDelegate(
                lesson,
                priceToPay,
                messageBarManager,
                navigationManager,
                serviceProvider.academyClassService,
                serviceProvider.configurationService,
                onCompletion
            )

        // The info range spans the class's own start and end dates.
        return createLessonInfoIntent(
            paymentDelegate,
            DateRange(
                lesson.startDate,
                lesson.endDate
            )
        )
    }

    override fun openActivityLessonPayment(lesson: Lesson): INavigationIntent {
        // Activity lessons use the activity service. Their delegate receives the external
        // provider.
        val paymentDelegate =
            PaymentLessonDelegate(
                lesson,
                intentProvider,
                messageBarManager,
                navigationManager,
                serviceProvider.activityService,
                serviceProvider.configurationService
            )

        return createLessonInfoIntent(
            paymentDelegate,
            DateRange(lesson.startDate, lesson.endDate)
        )
    }

    override fun openCourseBillsSummary(
        course: Course,
        bills: List<CourseBill>,
        billToPay: CourseBill
    ): INavigationIntent {
        // Uses the same recurringCourse request as openRecurringCoursePayment, but with
        // R.string.Y1 instead of R.string.X1.
        return createCourseInfoIntent(
            course,
            bills,
            billToPay,
            PaymentIntentRequest.recurringCourse(course, billToPay),
            R.string.Y1
        )
    }
}
