/*
 * Builds the navigation intents for the tenant detail screen and nearby tenant screens, each one
 * pairing a presenter with a fresh fragment through PresenterNavigationIntent. detail() is the
 * core path: it creates one TenantDetailInteractor and hands that same instance to the home, play,
 * activities and memberships section presenters, the tenant event manager, the one-click priority
 * alert adapter and the TenantDetailPresenter. Each section's fragment goes into a map keyed by
 * TenantDetailSection, which the detail presenter receives together with the start section. The
 * academy and memberships pages depend on the external intent provider and on remote
 * configuration. Every field is a constructor val, and each call builds new objects, so calls
 * share no per-screen state.
 */
package com.gardator.modules.tenant.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.notification.manager.PriorityAlertEntryPointManager
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.oneClickPriorityAlert.presenter.OneClickCreatePriorityAlertPresenter
import com.gardator.modules.tenant.adapter.OneClickCreatePriorityAlertTenantDetailPlayAdapter
import com.gardator.modules.tenant.event.TenantDetailAppEventManager
import com.gardator.modules.tenant.handler.TenantDeepLinkHandler
import com.gardator.modules.tenant.interactor.TenantDetailActivitiesInteractor
import com.gardator.modules.tenant.interactor.TenantDetailHomeInteractor
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.interactor.TenantDetailPlayInteractor
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.TenantAvailabilityNotificationPresenter
import com.gardator.modules.tenant.presenter.TenantDetailAction
import com.gardator.modules.tenant.presenter.TenantDetailActivitiesPresenter
import com.gardator.modules.tenant.presenter.TenantDetailHomePresenter
import com.gardator.modules.tenant.presenter.TenantDetailMembershipsPresenter
import com.gardator.modules.tenant.presenter.TenantDetailPlayPresenter
import com.gardator.modules.tenant.presenter.TenantDetailPresenter
import com.gardator.modules.tenant.presenter.TenantSubscribedMembershipsPresenter
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider
import com.gardator.modules.tenant.view.TenantAvailabilityNotificationFragment
import com.gardator.modules.tenant.view.TenantDetailAcademyFragment
import com.gardator.modules.tenant.view.TenantDetailActivitiesFragment
import com.gardator.modules.tenant.view.TenantDetailFragment
import com.gardator.modules.tenant.view.TenantDetailHomeFragment
import com.gardator.modules.tenant.view.TenantDetailMembershipsFragment
import com.gardator.modules.tenant.view.TenantDetailPlayFragment
import com.gardator.modules.tenant.view.TenantSubscribedMembershipsFragment
import com.gardator.mozart.architecture.environment.putEnvironmentValue
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.intent.asView
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.components.tooltip.FeatureTooltipManager
import com.synedor.core.IView
import java.util.Date

/**
 * Implementation of [com.gardator.modules.tenant.coordinator.ITenantCoordinator] for the Tenant module.
 *
 * @param formatterProvider The formatter provider for formatting distance and other values.
 * @param notificationCoordinator The notification coordinator for handling notification-related actions.
 */
internal class TenantCoordinator(
    private val serviceProvider: IServiceProvider,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
    private val outGoingManager: IOutgoingManager,
    private val shareManager: IAppShareManager,
    private val messageBarManager: IMessageBarManager,
    private val notificationManager: INotificationManager,
    private val locationManager: ILocationManager,
    private val favoriteManager: IFavoriteManager,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val remoteConfiguration: ITenantRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val formatterProvider: IFormatterProvider,
    private val notificationCoordinator: INotificationCoordinator,
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator,
    private val hourExpandDefault: Int
) : ITenantCoordinator,
    TenantIntentProvider.Internal {
    /**
     * A new TenantDeepLinkHandler is built on every call, so handlers share no
     * state between reads. The coordinator passes itself in, so deep links reach detail() with a
     * deeplink origin through this class.
     */
    override fun getHandler(): IDeepLinkHandler =
            TenantDeepLinkHandler(
                this,
                navigationManager,
                serviceProvider.tenantServiceCache,
                hourExpandDefault
            )

    /**
     * Entry point of TenantIntentProvider.Internal. It forwards every argument to detail()
     * unchanged and fixes the origin to navigation, so screens opened this way never get the
     * deep-link or social-feed behaviour of the play section.
     */
    override fun tenantDetailIntent(
        tenant: Tenant,
        sportId: SportId?,
        dateRange: TimeZoneDateRange?,
        section: TenantDetailSection?,
        time: Date?,
        filters: Map<*, *>?,
        action: TenantDetailAction?
    ): INavigationIntent {
        return detail(
            tenant = tenant,
            sportId = sportId,
            dateRange = dateRange,
            section = section,
            time = time,
            filters = filters,
            origin = TenantDetailOrigin.navigation,
            action = action
        )
    }

    /**
     * A getter rather than a stored value, so each read builds a new subscribed-memberships
     * presenter and fragment. It takes no tenant; the presenter gets only services, the external
     * intent provider and the navigation and message bar managers.
     */
    override val navigationIntent: INavigationIntent
        get() {
            val presenter =
                TenantSubscribedMembershipsPresenter(
                    serviceProvider.categoriesService,
                    serviceProvider.stripeService,
                    serviceProvider.tenantServiceCache,
                    serviceProvider.userServiceCache,
                    externalIntentProvider,
                    navigationManager,
                    messageBarManager
                )

            val fragment = TenantSubscribedMembershipsFragment()

            return PresenterNavigationIntent(presenter, fragment)
        }

    /**
     * The presenter works on the caller's interactor, so it sees the same tenant state as the
     * detail screen that asks for it.
     */
    override fun availabilityNotificationIntent(interactor: TenantDetailInteractor): INavigationIntent {
        val presenter =
            TenantAvailabilityNotificationPresenter(
                interactor,
                serviceProvider.notificationService,
                appEventManager,
                messageBarManager
            )

        val fragment = TenantAvailabilityNotificationFragment()

        val intent = PresenterNavigationIntent(presenter, fragment)

        // The presenter intent is not returned directly. Whatever Paywall.resolveIntent produces
        // for the AvailabilityNotification feature, with grantedByDefault set to true, is what the
        // caller navigates to.
        return Paywall.resolveIntent(
            premiumIntent = intent,
            paywallFeature = PaywallFeature.AvailabilityNotification,
            grantedByDefault = true
        )
    }

    /**
     * Assembles the whole tenant detail screen. The section intents are built first, because only
     * their fragments are needed: they become the pages map. The start section is then chosen, and
     * the TenantDetailPresenter is built last so it receives the finished map. The origin only
     * affects the two play-section flags.
     */
    override fun detail(
        tenant: Tenant,
        sportId: SportId?,
        dateRange: TimeZoneDateRange?,
        section: TenantDetailSection?,
        time: Date?,
        filters: Map<*, *>?,
        origin: TenantDetailOrigin,
        action: TenantDetailAction?
    ): INavigationIntent {
        // This one interactor is the shared state of every section and of the detail presenter;
        // section is not passed to it because only the presenter uses it.
        val interactor =
            createTenantDetailInteractor(
                tenant = tenant,
                sportId = sportId,
                dateRange = dateRange,
                time = time,
                filters = filters
            )

        // This wrapped event manager is given only to the play presenter; the other presenters get
        // the plain appEventManager.
        val manager = TenantDetailAppEventManager(appEventManager, interactor)

        val homeIntent = createHomeIntent(interactor)

        // Example: origin deeplink or socialFeed gives true; origin navigation, which
        // tenantDetailIntent always passes, gives false.
        val fromDeepLinkOrSocialFeed =
            origin in listOf(
                TenantDetailOrigin.deeplink,
                TenantDetailOrigin.socialFeed
            )

        // The same boolean fills both the availability-error-dialog flag and the
        // expand-all-matches flag, so they are always equal for one detail screen.
        val playIntent =
            createPlayIntent(
                interactor,
                manager,
                fromDeepLinkOrSocialFeed,
                fromDeepLinkOrSocialFeed
            )

        val competitionsIntent = createActivitiesIntent(interactor)

        // Only each intent's fragment is kept, cast to IView; the intent objects are not stored by
        // this method. mutableMapOf keeps insertion order: home, play, competitions, then academy
        // and memberships when they are added below. The competitions key holds the activities
        // page.
        val pages =
            mutableMapOf(
                TenantDetailSection.home to homeIntent.fragment as IView,
                TenantDetailSection.play to playIntent.fragment as IView,
                TenantDetailSection.competitions to competitionsIntent.fragment as IView
            )

        // The academy page is added only when the external provider returns an intent and that
        // intent yields a view through asView(). If either is null, no academy entry exists.
        val intent = externalIntentProvider.academyIntent(tenant)

        val academyView = intent?.asView()
        // The academy view is not used as the page itself. It is placed in the environment of a
        // new TenantDetailAcademyFragment under the key "academyTabView".
        if (academyView != null) {
            pages[TenantDetailSection.academy] =
                ViewNavigationIntent(TenantDetailAcademyFragment())
                    .putEnvironmentValue("academyTabView", academyView)
                    .fragment as IView
        }

        // The memberships page depends only on this remote flag, checked once per detail() call,
        // and is independent of whether the academy page was added.
        if (remoteConfiguration.isAcademyTabEnabled()) {
            val membershipsIntent = createMembershipsIntent(interactor)
            pages[TenantDetailSection.memberships] = membershipsIntent.fragment as IView
        }

        // A non-null section is used as given, without checking it against the keys of pages.
        // Example: section null with dateRange and sportId both set gives play; section null with
        // either one null gives home.
        val startSection =
            section
                ?: run {
                    // If no specific section is given
                    // Give priority to play section, if we have date range and sport id
                    if (dateRange != null && sportId != null) {
                        TenantDetailSection.play
                    } else {
                        TenantDetailSection.home
                    }
                }

        // Receives the shared interactor, the pages map and the start section. A new
        // FeatureTooltipManager is created from the navigation manager's context for every detail
        // screen.
        val presenter =
            TenantDetailPresenter(
                interactor = interactor,
                sectionViews = pages,
                startSection,
                appEventManager,
                favoriteManager,
                outGoingManager,
                shareManager,
                remoteConfiguration,
                externalIntentProvider,
                navigationManager,
                FeatureTooltipManager(navigationManager.getContext()),
                action
            )

        val fragment = TenantDetailFragment()

        return PresenterNavigationIntent(presenter, fragment)
    }

    /**
     * Both remote flags are keyed by tenant.id.value, so the whitelist and onboarding answers are
     * for this specific tenant.
     */
    private fun createTenantDetailInteractor(
        tenant: Tenant,
        sportId: SportId?,
        dateRange: TimeZoneDateRange?,
        time: Date?,
        filters: Map<*, *>?
    ): TenantDetailInteractor {
        // Both flags are read once here as plain values, so later remote configuration changes do
        // not reach an interactor that already exists.
        val isTenantWhitelisted = remoteConfiguration.isTenantWhitelisted(tenant.id.value)
        // The arguments are positional, so their order must match the TenantDetailInteractor
        // constructor. filters is passed on as a cast map that may be null.
        return TenantDetailInteractor(
            tenant,
            sportId,
            dateRange,
            time,
            filters as Map<Id, List<Id>>?,
            serviceProvider.availabilityService,
            serviceProvider.categoriesService,
            serviceProvider.configurationService,
            serviceProvider.notificationService,
            serviceProvider.offerService,
            serviceProvider.tenantServiceCache,
            serviceProvider.userServiceCache,
            serviceProvider.activityService,
            serviceProvider.academyClassService,
            isTenantWhitelisted,
            remoteConfiguration.isTenantOnboarded(tenant.id.value)
        )
    }

    /**
     * The home presenter receives both the shared interactor and its own
     * TenantDetailHomeInteractor, which also wraps the shared one.
     */
    private fun createHomeIntent(interactor: TenantDetailInteractor): INavigationIntent {
        val homeInteractor =
            TenantDetailHomeInteractor(
                interactor,
                serviceProvider.configurationService,
                serviceProvider.matchService,
                serviceProvider.rankingService,
                serviceProvider.userServiceCache
            )
        val homePresenter =
            TenantDetailHomePresenter(
                interactor,
                homeInteractor,
                externalIntentProvider,
                remoteConfiguration,
                appEventManager,
                navigationManager,
                outGoingManager
            )
        val fragment = TenantDetailHomeFragment()
        return PresenterNavigationIntent(homePresenter, fragment)
    }

    /**
     * Unlike the other sections, the play intent also carries an environment value: the one-click
     * priority alert adapter. Both boolean parameters come from detail() and are forwarded to the
     * presenter under different names.
     */
    private fun createPlayIntent(
        interactor: TenantDetailInteractor,
        tenantAppEventManager: TenantDetailAppEventManager,
        shouldShowAvailabilityErrorDialog: Boolean,
        shouldExpandAllMatches: Boolean
    ): INavigationIntent {
        val playInteractor =
            TenantDetailPlayInteractor(
                serviceProvider.availabilityService,
                serviceProvider.matchService,
                serviceProvider.userServiceCache,
                serviceProvider.levelService
            )
        val clubViewLocation = PriorityAlertEntryPointLocation.ClubView
        val adapter =
            createOneClickPriorityAlertAdapter(
                interactor,
                clubViewLocation
            )
        // The premium one-click flag is true only when the remote entry-point configuration
        // includes the ClubView location; the adapter built above uses that same location.
        val isPriorityAlertEnabledClubView =
            remoteConfiguration.getEntryPointConfiguration().containsLocation(clubViewLocation)

        // The coordinator passes itself, so the play presenter can open tenant detail and
        // availability notification screens through the Internal methods defined here.
        val playPresenter =
            TenantDetailPlayPresenter(
                playInteractor,
                interactor,
                externalIntentProvider,
                this,
                remoteConfiguration,
                tenantAppEventManager,
                messageBarManager,
                navigationManager,
                notificationManager,
                serviceProvider.levelService,
                serviceProvider.userServiceCache,
                storage,
                shouldShowAvailabilityError = shouldShowAvailabilityErrorDialog,
                allMatchesExpanded = shouldExpandAllMatches,
                isPremiumOneClickPriorityAlertAvailable = isPriorityAlertEnabledClubView,
                configurationService = serviceProvider.configurationService,
                locationManager = locationManager,
                distanceFormatter = formatterProvider.distanceFormatter
            )

        val fragment = TenantDetailPlayFragment()

        // The adapter is attached under the key "oneClickAdapter" on the returned intent rather
        // than passed to the presenter.
        return PresenterNavigationIntent(playPresenter, fragment)
            .putEnvironmentValue("oneClickAdapter", adapter)
    }

    /**
     * Built only when detail() finds the remote flag on; the presenter gets the shared interactor
     * and the Stripe service.
     */
    private fun createMembershipsIntent(interactor: TenantDetailInteractor): INavigationIntent {
        val presenter =
            TenantDetailMembershipsPresenter(
                interactor,
                serviceProvider.stripeService,
                serviceProvider.userServiceCache,
                navigationManager,
                appEventManager,
                externalIntentProvider
            )
        val fragment = TenantDetailMembershipsFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    private fun createActivitiesIntent(interactor: TenantDetailInteractor): INavigationIntent {
        // remoteConfiguration.isFeatureEnabled() is read once here, so the activities interactor
        // keeps the value from when the screen was built.
        val activitiesInteractor =
            TenantDetailActivitiesInteractor(
                interactor,
                serviceProvider.activityService,
                serviceProvider.configurationService,
                serviceProvider.userServiceCache,
                serviceProvider.playerActivityService,
                remoteConfiguration.isFeatureEnabled()
            )

        val activitiesPresenter =
            TenantDetailActivitiesPresenter(
                activitiesInteractor,
                externalIntentProvider,
                appEventManager,
                navigationManager
            )
        val fragment = TenantDetailActivitiesFragment()
        return PresenterNavigationIntent(activitiesPresenter, fragment)
    }

    /**
     * The location argument reaches both the entry-point manager and the presenter, and the
     * adapter links that presenter to the shared tenant interactor.
     */
    private fun createOneClickPriorityAlertAdapter(
        interactor: TenantDetailInteractor,
        location: PriorityAlertEntryPointLocation
    ): OneClickCreatePriorityAlertTenantDetailPlayAdapter {
        // A new PriorityAlertEntryPointManager is created for each adapter, with the entry-point
        // configuration read from remote configuration at build time.
        val windowsPresenter =
            OneClickCreatePriorityAlertPresenter(
                priorityAlertEntryPointManager =
                    PriorityAlertEntryPointManager(
                        navigationManager = navigationManager,
                        messageBarManager = messageBarManager,
                        appEventManager = appEventManager,
                        notificationCoordinator = notificationCoordinator,
                        paywallCoordinator = paywallEntryPointCoordinator,
                        userService = serviceProvider.userServiceCache,
                        priorityAlertService = serviceProvider.priorityAlertService,
                        priortyAlertEntryPointConfiguration = remoteConfiguration.getEntryPointConfiguration(),
                        location = location,
                        maxiumFreeAlertsCount = remoteConfiguration.getCacheDuration()
                    ),
                navigationManager = navigationManager,
                messageBarManager = messageBarManager,
                coordinator = notificationCoordinator,
                location = location
            )
        // The adapter holds the windows presenter and the interactor; detail() uses it only
        // through the play intent's environment.
        return OneClickCreatePriorityAlertTenantDetailPlayAdapter(windowsPresenter, interactor)
    }
}
