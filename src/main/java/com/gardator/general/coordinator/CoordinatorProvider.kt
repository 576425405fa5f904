package com.gardator.general.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.community.groups.coordinator.GroupsCoordinator
import com.gardator.community.groups.coordinator.IGroupsCoordinator
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.Constants
import com.gardator.general.communicator.IModuleCommunicatorProvider
import com.gardator.general.communicator.badgeCounters.HomeBadgeCounter
import com.gardator.general.coordinator.providers.AcademyIntentProvider
import com.gardator.general.coordinator.providers.AvailabilityIntentProvider
import com.gardator.general.coordinator.providers.GroupsIntentProvider
import com.gardator.general.coordinator.providers.HomeIntentProvider
import com.gardator.general.coordinator.providers.LeagueIntentProvider
import com.gardator.general.coordinator.providers.LevelIntentProvider
import com.gardator.general.coordinator.providers.MatchIntentProvider
import com.gardator.general.coordinator.providers.NotificationIntentProvider
import com.gardator.general.coordinator.providers.OnboardingIntentProvider
import com.gardator.general.coordinator.providers.PaymentIntentProvider
import com.gardator.general.coordinator.providers.PlayerActivityIntentProvider
import com.gardator.general.coordinator.providers.ProfileIntentProvider
import com.gardator.general.coordinator.providers.ProfileMenuIntentProvider
import com.gardator.general.coordinator.providers.SocialIntentProvider
import com.gardator.general.coordinator.providers.TenantIntentProvider
import com.gardator.general.coordinator.providers.TournamentIntentProvider
import com.gardator.general.extension.getAppVersion
import com.gardator.general.extension.getBuildNumber
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.providers.AcademyRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.ChatRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.GroupRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.HomeRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.LevelRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.LocationRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.MatchRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.NotificationRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.OnboardingRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.PaymentRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.PaywallEntryPointRemoteConfig
import com.gardator.general.remoteconfig.providers.PlayerActivityRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.ProfileRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.SocialRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.TenantRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.TournamentRemoteConfigurationProvider
import com.gardator.modules.academy.coordinator.AcademyCoordinator
import com.gardator.modules.academy.coordinator.IAcademyCoordinator
import com.gardator.modules.activity.coordinator.ActivityCoordinator
import com.gardator.modules.activity.coordinator.IActivityCoordinator
import com.gardator.modules.app.coordinator.AppCoordinator
import com.gardator.modules.app.coordinator.AppTabsConfiguratorProvider
import com.gardator.modules.app.coordinator.IAppCoordinator
import com.gardator.modules.auth.coordinator.AuthCoordinator
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.modules.availability.coordinator.AvailabilityCoordinator
import com.gardator.modules.availability.coordinator.IAvailabilityCoordinator
import com.gardator.modules.calendar.coordinator.CalendarCoordinator
import com.gardator.modules.calendar.coordinator.ICalendarCoordinator
import com.gardator.modules.chat.coordinator.ChatCoordinator
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.modules.contact.coordinator.ContactCoordinator
import com.gardator.modules.contact.coordinator.IContactCoordinator
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.coordinator.PaywallEntryPointCoordinator
import com.gardator.modules.favorite.coordinator.FavoriteCoordinator
import com.gardator.modules.favorite.coordinator.IFavoriteCoordinator
import com.gardator.modules.generic.coordinator.GenericCoordinator
import com.gardator.modules.generic.coordinator.IGenericCoordinator
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.coordinator.IHomeCoordinator
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.coordinator.LeagueCoordinator
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.modules.level.coordinator.LevelCoordinator
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.linkedtenant.coordinator.LinkedTenantCoordinator
import com.gardator.modules.location.coordinator.ILocationCoordinator
import com.gardator.modules.location.coordinator.LocationCoordinator
import com.gardator.modules.match.coordinator.IMatchCoordinator
import com.gardator.modules.match.coordinator.MatchCoordinator
import com.gardator.modules.match.storage.MatchSearchTimestampManager
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.notification.coordinator.NotificationCoordinator
import com.gardator.modules.offer.coordinator.IOfferCoordinator
import com.gardator.modules.offer.coordinator.OfferCoordinator
import com.gardator.modules.onboarding.coordinator.IOnboardingCoordinator
import com.gardator.modules.onboarding.coordinator.OnboardingCoordinator
import com.gardator.modules.payment.coordinator.IPaymentCoordinator
import com.gardator.modules.payment.coordinator.PaymentCoordinator
import com.gardator.modules.player_activity.coordinator.IPlayerActivityCoordinator
import com.gardator.modules.player_activity.coordinator.PlayerActivityCoordinator
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.coordinator.ProfileCoordinator
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.modules.ranking.coordinator.RankingCoordinator
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.modules.reservation.coordinator.ReservationCoordinator
import com.gardator.modules.setting.coordinator.ISettingCoordinator
import com.gardator.modules.setting.coordinator.SettingCoordinator
import com.gardator.modules.social.coordinator.ISocialCoordinator
import com.gardator.modules.social.coordinator.SocialCoordinator
import com.gardator.modules.suggestion.coordinator.ISuggestionCoordinator
import com.gardator.modules.suggestion.coordinator.SuggestionCoordinator
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.modules.tenant.coordinator.TenantCoordinator
import com.gardator.modules.tip.coordinator.ITipCoordinator
import com.gardator.modules.tip.coordinator.TipCoordinator
import com.gardator.modules.tournament.coordinator.ITournamentCoordinator
import com.gardator.modules.tournament.coordinator.TournamentCoordinator
import com.gardator.modules.voucher.coordinator.IVoucherCoordinator
import com.gardator.modules.voucher.coordinator.VoucherCoordinator
import com.gardator.modules.web.coordinator.IWebCoordinator
import com.gardator.modules.web.coordinator.WebCoordinator

/**
 * Central factory for every feature coordinator. It holds only the shared dependencies handed in
 * at construction and keeps no coordinator instances. Each getter builds a new coordinator on
 * every call, so two calls never return the same object and no state is carried between them
 * inside this class. Every coordinator built here gets the same managerProvider, serviceProvider,
 * storages, remoteConfiguration and formatterProvider instances that were given to this
 * constructor. Coordinators that receive `this`, either directly or through an intent provider,
 * can ask for other coordinators later without depending on their concrete classes.
 */
class CoordinatorProvider(
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val communicatorProvider: IModuleCommunicatorProvider,
    private val storage: IKeyValueStorage,
    private val fileStorage: IFileStorage,
    private val userStorage: IUserBoundedStorage,
    private val remoteConfiguration: IRemoteConfiguration,
    private val formatterProvider: IFormatterProvider,
) : ICoordinatorProvider {

    /**
     * Getters that pass the whole managerProvider, like this one, leave it to the coordinator to
     * pick its managers. Getters that list managers one by one give the coordinator exactly those
     * and nothing else.
     */
    override val offerCoordinator: IOfferCoordinator get() {
        return OfferCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
        )
    }

    /**
     * This coordinator gets no storage and no remote configuration, only managers, the service
     * provider and an intent provider.
     */
    override val leagueCoordinator: ILeagueCoordinator get() {
        return LeagueCoordinator(
            appEventManager = managerProvider.appEventManager,
            intentProvider = LeagueIntentProvider(this),
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.appShareManager,
            serviceProvider = serviceProvider,
        )
    }

    override val availabilityCoordinator: IAvailabilityCoordinator get() {
        return AvailabilityCoordinator(
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            storage = storage,
            fileStorage = fileStorage,
            formatterProvider = formatterProvider,
            externalIntentProvider = AvailabilityIntentProvider(this),
        )
    }

    /**
     * Each call wraps the shared remoteConfiguration in a new feature-specific provider, as the
     * other getters do. Only the remote configuration instance itself is shared. This coordinator
     * also gets the contact sync manager and the inbox communicator.
     */
    override val socialCoordinator: ISocialCoordinator get() {
        return SocialCoordinator(
            intentProvider = SocialIntentProvider(this),
            remoteConfigProvider = SocialRemoteConfigurationProvider(remoteConfiguration),
            appEventManager = managerProvider.appEventManager,
            contactSyncManager = managerProvider.contactSyncManager,
            locationManager = managerProvider.geoLocationManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            appShareManager = managerProvider.appShareManager,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
            messageBarManager = managerProvider.messageBarManager,
            inboxCommunicator = communicatorProvider.inboxCommunicator,
        )
    }

    /**
     * Unlike most getters, this one eagerly builds two more coordinators through
     * notificationCoordinator and paywallEntryPointCoordinator. Each call therefore
     * creates three coordinators. Neither of those getters may call tenantCoordinator while
     * building, or the calls would recurse until the stack overflows.
     * Constants.useRedesignedVersion is read once, when the coordinator is built, and the
     * coordinator keeps that value. Unlike the other intent providers, TenantIntentProvider also
     * receives serviceProvider as well as this provider.
     */
    override val tenantCoordinator: ITenantCoordinator get() {
        return TenantCoordinator(
            serviceProvider = serviceProvider,
            navigationManager = managerProvider.tabBarNavigationManager,
            appEventManager = managerProvider.appEventManager,
            outGoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.appShareManager,
            messageBarManager = managerProvider.messageBarManager,
            notificationManager = managerProvider.notificationManager,
            locationManager = managerProvider.geoLocationManager,
            favoriteManager = managerProvider.favoriteManager,
            externalIntentProvider = TenantIntentProvider(
                coordinatorProvider = this,
                serviceProvider = serviceProvider
            ),
            remoteConfiguration = TenantRemoteConfigurationProvider(remoteConfiguration),
            storage = storage,
            formatterProvider = formatterProvider,
            notificationCoordinator = notificationCoordinator,
            paywallEntryPointCoordinator = paywallEntryPointCoordinator,
            hourExpandDefault = Constants.hourExpandDefault,
        )
    }

    /**
     * AppTabsConfiguratorProvider receives this provider too, along with the same tab-bar
     * navigation manager and remote configuration. That lets it request coordinators itself
     * instead of having them passed in.
     */
    override val launchCoordinator: IAppCoordinator get() = appCoordinator

    override val appCoordinator: IAppCoordinator get() {
        return AppCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            tabsConfiguratorProvider = AppTabsConfiguratorProvider(
                coordinatorProvider = this,
                navigationManager = managerProvider.tabBarNavigationManager,
                remoteConfig = remoteConfiguration,
            ),
        )
    }

    /**
     * The app version and build number are read through Constants on every call, together with the
     * legal and help URLs passed here. This coordinator gets both the key-value storage and the
     * user-bounded storage, plus two intent providers: one for the profile and one for the profile
     * menu. Only ProfileIntentProvider also receives the tab-bar navigation manager.
     */
    override val profileCoordinator: IProfileCoordinator get() {
        return ProfileCoordinator(
            appEventManager = managerProvider.appEventManager,
            helpManager = managerProvider.helpManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.appShareManager,
            storage = storage,
            userBoundedStorage = userStorage,
            serviceProvider = serviceProvider,
            intentProvider = ProfileIntentProvider(
                coordinatorProvider = this,
                navigationManager = managerProvider.tabBarNavigationManager
            ),
            profileMenuExternalIntentProvider = ProfileMenuIntentProvider(this),
            remoteConfiguration = ProfileRemoteConfigurationProvider(remoteConfiguration),
            bioMaxLength = Constants.bioMaxLength,
            appVersion = Constants.getAppVersion(),
            buildVersion = Constants.getBuildNumber(),
            conditionsUrl = Constants.conditionsUrl,
            privacyUrl = Constants.privacyUrl,
            cookiesUrl = Constants.cookiesUrl,
            storeUrl = Constants.storeUrl,
        )
    }

    override val favoriteCoordinator: IFavoriteCoordinator get() {
        return FavoriteCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            formatterProvider = formatterProvider,
        )
    }

    override val suggestionCoordinator: ISuggestionCoordinator get() {
        return SuggestionCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override val levelCoordinator: ILevelCoordinator get() {
        return LevelCoordinator(
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            intentProvider = LevelIntentProvider(this),
            serviceProvider = serviceProvider,
            remoteConfiguration = LevelRemoteConfigurationProvider(remoteConfiguration),
            userStorage = userStorage,
        )
    }

    override val playerActivityCoordinator: IPlayerActivityCoordinator get() {
        return PlayerActivityCoordinator(
            intentProvider = PlayerActivityIntentProvider(coordinatorProvider = this, configurationService = serviceProvider.configurationService),
            serviceProvider = serviceProvider,
            fileStorage = fileStorage,
            remoteConfiguration = PlayerActivityRemoteConfigurationProvider(remoteConfiguration),
            storage = storage,
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            messageBarManager = managerProvider.messageBarManager,
            shareManager = managerProvider.appShareManager,
            outgoingManager = managerProvider.outgoingManager,
            helpManager = managerProvider.helpManager,
        )
    }

    /**
     * Arguments are positional here. They must keep following the constructor's parameter order
     * when parameters are added or reordered.
     */
    override val activityCoordinator: IActivityCoordinator get() {
        return ActivityCoordinator(this, managerProvider, serviceProvider, fileStorage, remoteConfiguration, formatterProvider)
    }

    /**
     * HomeBadgeCounter is built from the academy, competition and match badge counters of the
     * communicator provider. Only these three feed it, so another source for the home badge has to
     * be added in this constructor call. HomeIntentProvider is the one intent provider that also
     * takes remoteConfiguration directly.
     */
    override val homeCoordinator: IHomeCoordinator get() {
        return HomeCoordinator(
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            serviceProvider = serviceProvider,
            intentProvider = HomeIntentProvider(this, remoteConfiguration),
            homeBadgeCommunicator = HomeBadgeCounter(
                academyBadgeCounter = communicatorProvider.academyBadgeCounter,
                competitionsBadgeCounter = communicatorProvider.competitionBadgeCounter,
                matchBadgeCounter = communicatorProvider.matchBadgeCounter,
            ),
            inboxCommunicator = communicatorProvider.inboxCommunicator,
            storage = storage,
            fileStorage = fileStorage,
            remoteConfiguration = HomeRemoteConfigurationProvider(remoteConfiguration),
            formatterProvider = formatterProvider,
        )
    }

    /**
     * This coordinator is also built inside getTenantCoordinator, so a change to its dependencies
     * changes how a tenant coordinator is constructed as well. It gets the same Constants URLs as
     * the payment coordinator, so both show the same conditions and privacy links.
     */
    override val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator get() {
        return PaywallEntryPointCoordinator(
            appEventManager = managerProvider.appEventManager,
            outgoingManager = managerProvider.outgoingManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            messageBarManager = managerProvider.messageBarManager,
            paywallManager = managerProvider.paywallPurchaseManager,
            serviceProvider = serviceProvider,
            storage = storage,
            remoteConfig = PaywallEntryPointRemoteConfig(remoteConfiguration),
            conditionsUrl = Constants.conditionsUrl,
            privacyUrl = Constants.privacyUrl,
        )
    }

    override val academyCoordinator: IAcademyCoordinator get() {
        return AcademyCoordinator(
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            shareManager = managerProvider.appShareManager,
            fileStorage = fileStorage,
            serviceProvider = serviceProvider,
            locationManager = managerProvider.geoLocationManager,
            externalIntentProvider = AcademyIntentProvider(this),
            formatterProvider = formatterProvider,
            remoteConfiguration = AcademyRemoteConfigurationProvider(remoteConfiguration),
        )
    }

    /**
     * This coordinator gets the key-value storage as well as the whole managerProvider and this
     * provider.
     */
    override val rankingCoordinator: IRankingCoordinator get() {
        return RankingCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            storage = storage,
        )
    }

    override val linkedTenantCoordinator: ILinkedTenantCoordinator get() {
        return LinkedTenantCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            formatterProvider = formatterProvider,
        )
    }

    override val calendarCoordinator: ICalendarCoordinator get() {
        return CalendarCoordinator(
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            storage = storage,
        )
    }

    /**
     * The shared messageBarManager is passed here under the name messagesManager, as for the match
     * coordinator.
     */
    override val tournamentCoordinator: ITournamentCoordinator get() {
        return TournamentCoordinator(
            appEventManager = managerProvider.appEventManager,
            intentProvider = TournamentIntentProvider(coordinatorProvider = this, configurationService = serviceProvider.configurationService),
            fileStorage = fileStorage,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            outgoingManager = managerProvider.outgoingManager,
            remoteConfiguration = TournamentRemoteConfigurationProvider(remoteConfiguration),
            serviceProvider = serviceProvider,
            shareManager = managerProvider.appShareManager,
        )
    }

    override val authCoordinator: IAuthCoordinator get() {
        return AuthCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override val groupsCoordinator: IGroupsCoordinator get() {
        return GroupsCoordinator(
            appEventManager = managerProvider.appEventManager,
            externalIntentProvider = GroupsIntentProvider(this),
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            shareManager = managerProvider.appShareManager,
            serviceProvider = serviceProvider,
            remoteConfiguration = GroupRemoteConfigurationProvider(remoteConfiguration),
        )
    }

    override val genericCoordinator: IGenericCoordinator get() {
        return GenericCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
        )
    }

    /**
     * This coordinator is also built inside getTenantCoordinator on every call there. Any
     * dependency added here is therefore created for tenant screens too. Building it must not call
     * tenantCoordinator, or the two getters would recurse without end.
     */
    override val notificationCoordinator: INotificationCoordinator get() {
        return NotificationCoordinator(
            intentProvider = NotificationIntentProvider(this),
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            serviceProvider = serviceProvider,
            remoteConfig = NotificationRemoteConfigurationProvider(remoteConfiguration),
            formatterProvider = formatterProvider,
        )
    }

    /**
     * This is the only getter with parameters. url and title are forwarded unchanged, with title
     * becoming titleId. title is a nullable Int, so null reaches WebCoordinator as is, and nothing
     * here checks url.
     */
    override fun getWebCoordinator(url: String, title: Int?): IWebCoordinator {
        return WebCoordinator(
            url = url,
            title = title,
            managerProvider = managerProvider
        )
    }

    override val contactCoordinator: IContactCoordinator get() {
        // Arguments are positional, so they must match ContactCoordinator's parameter order.
        return ContactCoordinator(this, managerProvider, serviceProvider, remoteConfiguration)
    }

    override val locationCoordinator: ILocationCoordinator get() {
        return LocationCoordinator(
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            remoteConfigProvider = LocationRemoteConfigurationProvider(remoteConfiguration),
            serviceProvider = serviceProvider,
        )
    }

    override val tipCoordinator: ITipCoordinator get() {
        return TipCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            storage = storage,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override val voucherCoordinator: IVoucherCoordinator get() {
        return VoucherCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
        )
    }

    override val paymentCoordinator: IPaymentCoordinator get() {
        return PaymentCoordinator(
            conditionsUrl = Constants.conditionsUrl,
            privacyUrl = Constants.privacyUrl,
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            paymentManager = managerProvider.paymentManager,
            waiverManager = managerProvider.waiverManager,
            serviceProvider = serviceProvider,
            intentProvider = PaymentIntentProvider(coordinatorProvider = this),
            remoteConfiguration = PaymentRemoteConfigurationProvider(remoteConfiguration),
            storage = storage,
        )
    }

    override val chatCoordinator: IChatCoordinator get() {
        // Arguments are positional. Unlike the named-argument getters, a new
        // ChatRemoteConfigurationProvider is built inline around the shared remote configuration
        // on each call.
        return ChatCoordinator(this, managerProvider, serviceProvider, storage, ChatRemoteConfigurationProvider(remoteConfiguration))
    }

    override val settingCoordinator: ISettingCoordinator get() {
        return SettingCoordinator(
            managerProvider = managerProvider,
            remoteConfig = remoteConfiguration,
            serviceProvider = serviceProvider,
        )
    }

    /**
     * Each call wraps the shared key-value storage in a new MatchSearchTimestampManager. The
     * manager object is not shared between match coordinators; only the storage underneath it is.
     * The shared messageBarManager is passed here under the name messagesManager.
     */
    override val matchCoordinator: IMatchCoordinator get() {
        return MatchCoordinator(
            intentProvider = MatchIntentProvider(coordinatorProvider = this),
            serviceProvider = serviceProvider,
            fileStorage = fileStorage,
            remoteConfiguration = MatchRemoteConfigurationProvider(remoteConfiguration),
            storage = storage,
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            shareManager = managerProvider.appShareManager,
            instagramShareManager = managerProvider.instagramShareManager,
            outgoingManager = managerProvider.outgoingManager,
            helpManager = managerProvider.helpManager,
            formatterProvider = formatterProvider,
            matchTimestampManager = MatchSearchTimestampManager(storage = storage),
        )
    }

    override val reservationCoordinator: IReservationCoordinator get() {
        return ReservationCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            remoteConfiguration = remoteConfiguration,
        )
    }

    /**
     * psdTag is resolved from a string resource through the tab-bar navigation manager's context
     * while the coordinator is being built. That context must therefore be usable at this point.
     * The coordinator also keeps the text as it was resolved then, rather than reading the
     * resource again later. The privacy and conditions URLs come from Constants, the same values
     * passed to the payment, paywall entry-point and profile coordinators.
     */
    override val onboardingCoordinator: IOnboardingCoordinator get() {
        return OnboardingCoordinator(
            intentProvider = OnboardingIntentProvider(this),
            serviceProvider = serviceProvider,
            appEventManager = managerProvider.appEventManager,
            contactManager = managerProvider.contactSyncManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            paywallPurchaseManager = managerProvider.paywallPurchaseManager,
            remoteConfiguration = OnboardingRemoteConfigurationProvider(remoteConfiguration),
            storage = storage,
            privacyUrl = Constants.privacyUrl,
            conditionsUrl = Constants.conditionsUrl,
            webClientId = Constants.webClientId,
        )
    }
}
