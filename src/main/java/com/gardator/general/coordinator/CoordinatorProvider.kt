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
    override fun getOfferCoordinator(): IOfferCoordinator {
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
    override fun getLeagueCoordinator(): ILeagueCoordinator {
        return LeagueCoordinator(
            eventManager = managerProvider.appEventManager,
            leagueIntentProvider = LeagueIntentProvider(this),
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            appShareManager = managerProvider.appShareManager,
            serviceProvider = serviceProvider,
        )
    }

    override fun getAvailabilityCoordinator(): IAvailabilityCoordinator {
        return AvailabilityCoordinator(
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
            fileStorage = fileStorage,
            formatterProvider = formatterProvider,
            availabilityIntentProvider = AvailabilityIntentProvider(this),
        )
    }

    /**
     * Each call wraps the shared remoteConfiguration in a new feature-specific provider, as the
     * other getters do. Only the remote configuration instance itself is shared. This coordinator
     * also gets the contact sync manager and the inbox communicator.
     */
    override fun getSocialCoordinator(): ISocialCoordinator {
        return SocialCoordinator(
            socialIntentProvider = SocialIntentProvider(this),
            socialRemoteConfigurationProvider = SocialRemoteConfigurationProvider(remoteConfiguration),
            eventManager = managerProvider.appEventManager,
            contactSyncManager = managerProvider.contactSyncManager,
            geoLocationManager = managerProvider.geoLocationManager,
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
     * getNotificationCoordinator() and getPaywallEntryPointCoordinator(). Each call therefore
     * creates three coordinators. Neither of those getters may call getTenantCoordinator() while
     * building, or the calls would recurse until the stack overflows.
     * Constants.useRedesignedVersion is read once, when the coordinator is built, and the
     * coordinator keeps that value. Unlike the other intent providers, TenantIntentProvider also
     * receives serviceProvider as well as this provider.
     */
    override fun getTenantCoordinator(): ITenantCoordinator {
        return TenantCoordinator(
            serviceProvider = serviceProvider,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            eventManager = managerProvider.appEventManager,
            outgoingManager = managerProvider.outgoingManager,
            appShareManager = managerProvider.appShareManager,
            messageBarManager = managerProvider.messageBarManager,
            notificationManager = managerProvider.notificationManager,
            geoLocationManager = managerProvider.geoLocationManager,
            favoriteManager = managerProvider.favoriteManager,
            tenantIntentProvider = TenantIntentProvider(
                coordinatorProvider = this,
                serviceProvider = serviceProvider
            ),
            tenantRemoteConfigurationProvider = TenantRemoteConfigurationProvider(remoteConfiguration),
            keyValueStorage = storage,
            formatterProvider = formatterProvider,
            notificationCoordinator = getNotificationCoordinator(),
            paywallEntryPointCoordinator = getPaywallEntryPointCoordinator(),
            useRedesignedVersion = Constants.useRedesignedVersion,
        )
    }

    /**
     * AppTabsConfiguratorProvider receives this provider too, along with the same tab-bar
     * navigation manager and remote configuration. That lets it request coordinators itself
     * instead of having them passed in.
     */
    override fun getAppCoordinator(): IAppCoordinator {
        return AppCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            appTabsProvider = AppTabsConfiguratorProvider(
                coordinatorProvider = this,
                tabBarNavigationManager = managerProvider.tabBarNavigationManager,
                remoteConfiguration = remoteConfiguration,
            ),
        )
    }

    /**
     * The app version and build number are read through Constants on every call, together with the
     * legal and help URLs passed here. This coordinator gets both the key-value storage and the
     * user-bounded storage, plus two intent providers: one for the profile and one for the profile
     * menu. Only ProfileIntentProvider also receives the tab-bar navigation manager.
     */
    override fun getProfileCoordinator(): IProfileCoordinator {
        return ProfileCoordinator(
            eventManager = managerProvider.appEventManager,
            helpManager = managerProvider.helpManager,
            geoLocationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            appShareManager = managerProvider.appShareManager,
            keyValueStorage = storage,
            userBoundedStorage = userStorage,
            serviceProvider = serviceProvider,
            profileIntentProvider = ProfileIntentProvider(
                coordinatorProvider = this,
                tabBarNavigationManager = managerProvider.tabBarNavigationManager
            ),
            profileMenuIntentProvider = ProfileMenuIntentProvider(this),
            profileRemoteConfigurationProvider = ProfileRemoteConfigurationProvider(remoteConfiguration),
            inboxCommunicator = communicatorProvider.inboxCommunicator,
            shouldAuthenticateParameter = Constants.shouldAuthenticateParameter,
            appVersion = Constants.getAppVersion(),
            buildNumber = Constants.getBuildNumber(),
            conditionsUrl = Constants.conditionsUrl,
            privacyPolicyUrl = Constants.privacyUrl,
            psdUrl = Constants.psdUrl,
            contactHelpUrl = Constants.contactHelpUrl,
        )
    }

    override fun getFavoriteCoordinator(): IFavoriteCoordinator {
        return FavoriteCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            formatterProvider = formatterProvider,
        )
    }

    override fun getSuggestionCoordinator(): ISuggestionCoordinator {
        return SuggestionCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override fun getLevelCoordinator(): ILevelCoordinator {
        return LevelCoordinator(
            eventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            levelIntentProvider = LevelIntentProvider(this),
            serviceProvider = serviceProvider,
            levelRemoteConfigurationProvider = LevelRemoteConfigurationProvider(remoteConfiguration),
            userBoundedStorage = userStorage,
        )
    }

    override fun getPlayerActivityCoordinator(): IPlayerActivityCoordinator {
        return PlayerActivityCoordinator(
            playerActivityIntentProvider = PlayerActivityIntentProvider(coordinatorProvider = this),
            serviceProvider = serviceProvider,
            fileStorage = fileStorage,
            playerActivityRemoteConfigurationProvider = PlayerActivityRemoteConfigurationProvider(remoteConfiguration),
            keyValueStorage = storage,
            eventManager = managerProvider.appEventManager,
            geoLocationManager = managerProvider.geoLocationManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            messageBarManager = managerProvider.messageBarManager,
            appShareManager = managerProvider.appShareManager,
            outgoingManager = managerProvider.outgoingManager,
            helpManager = managerProvider.helpManager,
        )
    }

    /**
     * Arguments are positional here. They must keep following the constructor's parameter order
     * when parameters are added or reordered.
     */
    override fun getActivityCoordinator(): IActivityCoordinator {
        return ActivityCoordinator(this, managerProvider, serviceProvider, fileStorage, remoteConfiguration, formatterProvider)
    }

    /**
     * HomeBadgeCounter is built from the academy, competition and match badge counters of the
     * communicator provider. Only these three feed it, so another source for the home badge has to
     * be added in this constructor call. HomeIntentProvider is the one intent provider that also
     * takes remoteConfiguration directly.
     */
    override fun getHomeCoordinator(): IHomeCoordinator {
        return HomeCoordinator(
            eventManager = managerProvider.appEventManager,
            geoLocationManager = managerProvider.geoLocationManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            serviceProvider = serviceProvider,
            homeIntentProvider = HomeIntentProvider(this, remoteConfiguration),
            homeBadgeCounter = HomeBadgeCounter(
                academyBadgeCounter = communicatorProvider.academyBadgeCounter,
                competitionBadgeCounter = communicatorProvider.competitionBadgeCounter,
                matchBadgeCounter = communicatorProvider.matchBadgeCounter,
            ),
            inboxCommunicator = communicatorProvider.inboxCommunicator,
            keyValueStorage = storage,
            fileStorage = fileStorage,
            homeRemoteConfigurationProvider = HomeRemoteConfigurationProvider(remoteConfiguration),
            formatterProvider = formatterProvider,
        )
    }

    /**
     * This coordinator is also built inside getTenantCoordinator, so a change to its dependencies
     * changes how a tenant coordinator is constructed as well. It gets the same Constants URLs as
     * the payment coordinator, so both show the same conditions and privacy links.
     */
    override fun getPaywallEntryPointCoordinator(): IPaywallEntryPointCoordinator {
        return PaywallEntryPointCoordinator(
            eventManager = managerProvider.appEventManager,
            outgoingManager = managerProvider.outgoingManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            messageBarManager = managerProvider.messageBarManager,
            paywallPurchaseManager = managerProvider.paywallPurchaseManager,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
            paywallEntryPointRemoteConfig = PaywallEntryPointRemoteConfig(remoteConfiguration),
            conditionsUrl = Constants.conditionsUrl,
            privacyUrl = Constants.privacyUrl,
        )
    }

    override fun getAcademyCoordinator(): IAcademyCoordinator {
        return AcademyCoordinator(
            eventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            outgoingManager = managerProvider.outgoingManager,
            appShareManager = managerProvider.appShareManager,
            fileStorage = fileStorage,
            serviceProvider = serviceProvider,
            geoLocationManager = managerProvider.geoLocationManager,
            academyIntentProvider = AcademyIntentProvider(this),
            formatterProvider = formatterProvider,
            remoteConfigurationProvider = AcademyRemoteConfigurationProvider(remoteConfiguration),
        )
    }

    /**
     * This coordinator gets the key-value storage as well as the whole managerProvider and this
     * provider.
     */
    override fun getRankingCoordinator(): IRankingCoordinator {
        return RankingCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
        )
    }

    override fun getLinkedTenantCoordinator(): ILinkedTenantCoordinator {
        return LinkedTenantCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            formatterProvider = formatterProvider,
        )
    }

    override fun getCalendarCoordinator(): ICalendarCoordinator {
        return CalendarCoordinator(
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
        )
    }

    /**
     * The shared messageBarManager is passed here under the name messagesManager, as for the match
     * coordinator.
     */
    override fun getTournamentCoordinator(): ITournamentCoordinator {
        return TournamentCoordinator(
            eventManager = managerProvider.appEventManager,
            tournamentIntentProvider = TournamentIntentProvider(coordinatorProvider = this),
            fileStorage = fileStorage,
            geoLocationManager = managerProvider.geoLocationManager,
            messagesManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            outgoingManager = managerProvider.outgoingManager,
            remoteConfigurationProvider = TournamentRemoteConfigurationProvider(remoteConfiguration),
            serviceProvider = serviceProvider,
            appShareManager = managerProvider.appShareManager,
        )
    }

    override fun getAuthCoordinator(): IAuthCoordinator {
        return AuthCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override fun getGroupsCoordinator(): IGroupsCoordinator {
        return GroupsCoordinator(
            eventManager = managerProvider.appEventManager,
            intentProvider = GroupsIntentProvider(this),
            geoLocationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            appShareManager = managerProvider.appShareManager,
            serviceProvider = serviceProvider,
            remoteConfigurationProvider = GroupRemoteConfigurationProvider(remoteConfiguration),
        )
    }

    override fun getGenericCoordinator(): IGenericCoordinator {
        return GenericCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
        )
    }

    /**
     * This coordinator is also built inside getTenantCoordinator on every call there. Any
     * dependency added here is therefore created for tenant screens too. Building it must not call
     * getTenantCoordinator(), or the two getters would recurse without end.
     */
    override fun getNotificationCoordinator(): INotificationCoordinator {
        return NotificationCoordinator(
            notificationIntentProvider = NotificationIntentProvider(this),
            eventManager = managerProvider.appEventManager,
            geoLocationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            serviceProvider = serviceProvider,
            remoteConfigurationProvider = NotificationRemoteConfigurationProvider(remoteConfiguration),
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
            titleId = title,
            managerProvider = managerProvider
        )
    }

    override fun getContactCoordinator(): IContactCoordinator {
        // Arguments are positional, so they must match ContactCoordinator's parameter order.
        return ContactCoordinator(this, managerProvider, serviceProvider, remoteConfiguration)
    }

    override fun getLocationCoordinator(): ILocationCoordinator {
        return LocationCoordinator(
            eventManager = managerProvider.appEventManager,
            geoLocationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            remoteConfigurationProvider = LocationRemoteConfigurationProvider(remoteConfiguration),
            serviceProvider = serviceProvider,
        )
    }

    override fun getTipCoordinator(): ITipCoordinator {
        return TipCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
            keyValueStorage = storage,
            remoteConfiguration = remoteConfiguration,
        )
    }

    override fun getVoucherCoordinator(): IVoucherCoordinator {
        return VoucherCoordinator(
            coordinatorProvider = this,
            managerProvider = managerProvider,
            serviceProvider = serviceProvider,
        )
    }

    override fun getPaymentCoordinator(): IPaymentCoordinator {
        return PaymentCoordinator(
            conditionsUrl = Constants.conditionsUrl,
            privacyUrl = Constants.privacyUrl,
            eventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            paymentManager = managerProvider.paymentManager,
            waiverManager = managerProvider.waiverManager,
            serviceProvider = serviceProvider,
            paymentIntentProvider = PaymentIntentProvider(coordinatorProvider = this),
            paymentRemoteConfigurationProvider = PaymentRemoteConfigurationProvider(remoteConfiguration),
            keyValueStorage = storage,
        )
    }

    override fun getChatCoordinator(): IChatCoordinator {
        // Arguments are positional. Unlike the named-argument getters, a new
        // ChatRemoteConfigurationProvider is built inline around the shared remote configuration
        // on each call.
        return ChatCoordinator(this, managerProvider, serviceProvider, storage, ChatRemoteConfigurationProvider(remoteConfiguration))
    }

    override fun getSettingCoordinator(): ISettingCoordinator {
        return SettingCoordinator(
            managerProvider = managerProvider,
            remoteConfiguration = remoteConfiguration,
            serviceProvider = serviceProvider,
        )
    }

    /**
     * Each call wraps the shared key-value storage in a new MatchSearchTimestampManager. The
     * manager object is not shared between match coordinators; only the storage underneath it is.
     * The shared messageBarManager is passed here under the name messagesManager.
     */
    override fun getMatchCoordinator(): IMatchCoordinator {
        return MatchCoordinator(
            matchIntentProvider = MatchIntentProvider(coordinatorProvider = this),
            serviceProvider = serviceProvider,
            fileStorage = fileStorage,
            matchRemoteConfigurationProvider = MatchRemoteConfigurationProvider(remoteConfiguration),
            keyValueStorage = storage,
            eventManager = managerProvider.appEventManager,
            geoLocationManager = managerProvider.geoLocationManager,
            messagesManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            peopleInteractionsManager = managerProvider.peopleInteractionsManager,
            appShareManager = managerProvider.appShareManager,
            instagramShareManager = managerProvider.instagramShareManager,
            outgoingManager = managerProvider.outgoingManager,
            helpManager = managerProvider.helpManager,
            formatterProvider = formatterProvider,
            searchTimestampManager = MatchSearchTimestampManager(keyValueStorage = storage),
        )
    }

    override fun getReservationCoordinator(): IReservationCoordinator {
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
    override fun getOnboardingCoordinator(): IOnboardingCoordinator {
        return OnboardingCoordinator(
            onboardingIntentProvider = OnboardingIntentProvider(this),
            serviceProvider = serviceProvider,
            eventManager = managerProvider.appEventManager,
            contactSyncManager = managerProvider.contactSyncManager,
            geoLocationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            tabBarNavigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            paywallPurchaseManager = managerProvider.paywallPurchaseManager,
            remoteConfigurationProvider = OnboardingRemoteConfigurationProvider(remoteConfiguration),
            keyValueStorage = storage,
            privacyUrl = Constants.privacyUrl,
            conditionsUrl = Constants.conditionsUrl,
            psdTag = managerProvider.tabBarNavigationManager.context.getString(R.string.common_psd),
        )
    }
}
