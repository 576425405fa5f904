package com.gardator.general

import android.app.Application
import android.location.Geocoder
import android.text.format.DateFormat
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.client.LocalHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.keychain.KeychainStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.ServiceProvider
import com.gardator.common_utils.provider.FormatterProvider
import com.gardator.common_utils.service.AppProfileService
import com.gardator.common_utils.service.AppUserService
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.storage.FileStorage
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.communicator.ModuleCommunicatorProvider
import com.gardator.general.coordinator.CoordinatorProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.coordinator.collectCoordinators
import com.gardator.general.extension.Locale
import com.gardator.general.extension.getAppVersion
import com.gardator.general.extension.isInternalAppVersion
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.ManagerProvider
import com.gardator.general.manager.toManagerList
import com.gardator.general.manager.analytics.datadog.DatadogRemoteConfigurationTracker
import com.gardator.general.manager.analytics.datadog.datadogEventListenerFactory
import com.gardator.general.manager.analytics.datadog.datadogInterceptor
import com.gardator.general.manager.analytics.datadog.tracingInterceptor
import com.gardator.general.manager.analytics.helpers.AnalyticsHttpClient
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.general.remoteconfig.values.academyProperties
import com.gardator.general.remoteconfig.values.General
import com.gardator.general.remoteconfig.values.Groups
import com.gardator.general.remoteconfig.values.Home
import com.gardator.general.remoteconfig.values.Location
import com.gardator.general.remoteconfig.values.level
import com.gardator.general.remoteconfig.values.RemoteConfigPropertyMatchProperties
import com.gardator.general.remoteconfig.values.Notifications
import com.gardator.general.remoteconfig.values.Onboarding
import com.gardator.general.remoteconfig.values.Payments
import com.gardator.general.remoteconfig.values.Paywall
import com.gardator.general.remoteconfig.values.playerActivityProperties
import com.gardator.general.remoteconfig.values.profileProperties
import com.gardator.general.remoteconfig.values.requirePhoneValidationProperties
import com.gardator.general.remoteconfig.values.Social
import com.gardator.general.remoteconfig.values.Tenants
import com.gardator.general.remoteconfig.vendor.FirebaseRemoteConfiguration
import com.gardator.general.services.AppHttpClient
import com.gardator.general.services.AppLevelService
import com.gardator.general.services.RemoteConfigMatchService
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.IAppEventHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.extensions.HourFormat
import unnamed.activities

/**
 * Builds and wires remote config, HTTP clients, services, managers and coordinators in init, then
 * publishes itself. Keychain and file storage default to instances built from the application;
 * storage and userStorage must be supplied.
 */
class DependencyProvider(
    application: Application,
    baseUrl: String = Constants.getBaseUrl(),
    override val storage: IKeyValueStorage,
    val keychain: IKeyValueStorage = KeychainStorage(application),
    val userStorage: IUserBoundedStorage,
    fileStorage: IFileStorage = FileStorage(application.filesDir.absolutePath)
) : IDependencyProvider {

    /**
     * Each is assigned exactly once in init. The steps that read managerProvider or
     * coordinatorProvider run only after those assignments.
     */
    override val remoteConfiguration: IRemoteConfiguration
    private val httpClient: IHttpClient
    val formatterProvider: IFormatterProvider
    override val serviceProvider: IServiceProvider
    override val managerProvider: IManagerProvider
    override val coordinatorProvider: ICoordinatorProvider

    companion object {
        private fun resolveHourFormat(application: Application) = if (DateFormat.is24HourFormat(application)) {
            HourFormat.h24
        } else {
            HourFormat.amPm
        }

        /**
         * Throws ClassCastException unless coordinatorProvider is a CoordinatorProvider. It reads
         * coordinatorProvider when called, which happens through the intentFactory lambda set
         * after init assigns it.
         */
        private fun createNavigationIntent(provider: DependencyProvider, function: (Boolean) -> Unit): INavigationIntent {
            return (provider.coordinatorProvider as CoordinatorProvider).profileCoordinator.openPhoneValidation(function)
        }

        /**
         * Safe casts: these return null, rather than throwing, for objects that don't implement
         * the interface.
         */
        private fun asAppEventHandlerProvider(it: ICoordinator): IAppEventHandlerProvider? {
            return it as? IAppEventHandlerProvider
        }

        private fun asAppEventHandler(it: Any): IAppEventHandler? {
            return it as? IAppEventHandler
        }

        private fun asDeepLinkHandlerProvider(it: ICoordinator): IDeepLinkHandlerProvider? {
            return it as? IDeepLinkHandlerProvider
        }

        private fun asDeepLinkHandler(it: Any): IDeepLinkHandler? {
            return it as? IDeepLinkHandler
        }

        /**
         * Runs as AuthHttpClient's refreshCallback and logs the user out.
         */
        private fun onAuthRefresh(provider: DependencyProvider) {
            provider.serviceProvider.apply {
                authenticationService.logout()
            }
            provider.managerProvider.sessionManager.expiredAction?.invoke()
        }
    }

    init {
        // Regular config.
        val fetchTimeout = if (Constants.isProduction && !Constants.isInternalAppVersion()) 43200L else 0L

        val remoteConfigClient = FirebaseRemoteConfiguration(fetchTimeout)

        // Each list holds the single datadog interceptor.
        val interceptors = datadogInterceptor().run { listOf(this) }
        val networkInterceptors = tracingInterceptor().run { listOf(this) }
        val eventListenerFactory = datadogEventListenerFactory()

        val remoteHttpClient = OkHttpClient(
            baseUrl = baseUrl,
            timeout = 30,
            interceptors = interceptors,
            networkInterceptors = networkInterceptors,
            eventListenerFactory = eventListenerFactory
        )
        val appVersion = Constants.getAppVersion()

        val localHttpClient = LocalHttpClient(application)

        // configureAuthHttpClient later replaces remoteHttpClient on this same object, after it
        // has been handed to the providers below.
        val httpClient =
            AppHttpClient(appVersion, localHttpClient, remoteHttpClient)

        val geocoder = Geocoder(application)

        // Read from storage, or generated and stored on first run, so it stays the same across
        // launches while storage is kept.
        val deviceId = getDeviceId(this.storage)

        remoteConfiguration = remoteConfigClient
        this.httpClient = httpClient

        val serviceProvider = ServiceProvider(
            Constants.isProduction,
            application,
            application.getString(2131951887),
            deviceId,
            application.getString(2131952774),
            Constants.getAppVersion(),
            httpClient,
            this.storage,
            this.keychain,
            fileStorage,
            userStorage,
            geocoder,
            Constants.getAppSecret()
        )

        val managerProvider = ManagerProvider(
            application,
            mixpanelToken = Constants.getMixpanelToken(),
            rudderToken = Constants.getRudderToken(),
            rudderDataPlaneUrl = Constants.getRudderDataPlaneUrl(),
            appScheme = Constants.appScheme,
            baseUrl = baseUrl,
            zendeskChannelId = Constants.zendeskChannelId,
            httpClient = httpClient,
            storage = storage,
            serviceProvider = serviceProvider,
            fileStorage = fileStorage,
            remoteConfiguration = remoteConfiguration
        )

        formatterProvider = FormatterProvider()
        // The lambda checks the system 24-hour setting each time it runs, not once here.
        HourFormat.setDefaultProvider {
            resolveHourFormat(application)
        }

        // These overrides need managerProvider.appEventManager, so they must follow
        // ManagerProvider's construction.
        serviceProvider.userServiceCache = (
            AppUserService(
                managerProvider.appEventManager,
                serviceProvider.authenticationService.observeAuthState(),
                serviceProvider.userServiceCache,
                Locale.getPreferredLocale(),
                formatterProvider = formatterProvider
            )
        )
        serviceProvider.levelService = (
            AppLevelService(
                managerProvider.appEventManager,
                serviceProvider.authenticationService.observeAuthState(),
                serviceProvider.levelService
            )
        )
        // The current user id is read once here and passed as a value.
        serviceProvider.profileService = (
            AppProfileService(
                managerProvider.appEventManager,
                serviceProvider.userServiceCache.observeUserSession(),
                serviceProvider.profileService
            )
        )
        // The match service gets the untracked remote config client; only coordinators get the
        // Datadog-tracked wrapper.
        serviceProvider.matchService = (
            RemoteConfigMatchService(
                serviceProvider.matchService,
                remoteConfigClient
            )
        )

        this.serviceProvider = serviceProvider
        this.managerProvider = managerProvider

        val moduleCommunicatorProvider = ModuleCommunicatorProvider(
            serviceProvider = this.serviceProvider,
            managerProvider = this.managerProvider,
            storage = this.storage,
            fileStorage = fileStorage,
            remoteConfiguration = remoteConfiguration
        )

        coordinatorProvider = CoordinatorProvider(
            managerProvider = this.managerProvider,
            serviceProvider = this.serviceProvider,
            communicatorProvider = moduleCommunicatorProvider,
            storage = this.storage,
            fileStorage = fileStorage,
            userStorage = userStorage,
            remoteConfiguration = DatadogRemoteConfigurationTracker(remoteConfiguration),
            formatterProvider = formatterProvider
        )

        // Must run after managerProvider is assigned, because it reads the analytics manager from
        // it.
        configureAuthHttpClient(httpClient)

        registerRemoteConfigProperties()

        val coordinators = coordinatorProvider.collectCoordinators()
        val managers = managerProvider.toManagerList().filterNotNull()

        // Handler registration reads this.managerProvider, so it comes after the assignment above.
        // For both deep links and app events, coordinators register before managers.
        registerDeepLinkCoordinators(coordinators)
        registerDeepLinkManagers(managers)

        registerAppEventCoordinators(coordinators)
        registerAppEventManagers(managers)

        // Published only after all deep-link and app-event handlers are registered.
        IDependencyProvider.observable.value = this
        (this.managerProvider as ManagerProvider).peopleInteractionsManager.setInteractionListener { function1: (Boolean) -> Unit ->
            createNavigationIntent(this, function1)
        }
    }

    private fun registerAppEventCoordinators(coordinators: List<ICoordinator>) {
        coordinators.mapNotNullCatching { asAppEventHandlerProvider(it) }.forEach {
            this.managerProvider.appEventManager.addHandler(it.eventHandler)
        }
    }

    private fun registerAppEventManagers(managers: List<Any>) {
        managers.mapNotNullCatching { asAppEventHandler(it) }.forEach {
            this.managerProvider.appEventManager.addHandler(it)
        }
    }

    /**
     * Wraps the current remote client as AnalyticsHttpClient, then AuthHttpClient, then
     * DeduplicatingHttpClient, then the original. A second call would wrap the already wrapped
     * client again.
     */
    private fun configureAuthHttpClient(appHttpClient: AppHttpClient) {
        val authHttpClient =
            AuthHttpClient(
                DeduplicatingHttpClient(appHttpClient.remoteHttpClient),
                keychain
            )
        authHttpClient.logout = { onAuthRefresh(this) }

        appHttpClient.remoteHttpClient =
            AnalyticsHttpClient(
                authHttpClient,
                this.managerProvider.analyticsManager
            )
    }

    private fun registerDeepLinkCoordinators(coordinators: List<ICoordinator>) {
        coordinators.mapNotNullCatching { asDeepLinkHandlerProvider(it) }.forEach {
            this.managerProvider.deepLinkManager.registerHandler(it.getHandler())
        }
    }

    private fun registerDeepLinkManagers(managers: List<Any>) {
        managers.mapNotNullCatching { asDeepLinkHandler(it) }.forEach {
            this.managerProvider.deepLinkManager.registerHandler(it)
        }
    }

    /**
     * allProperties is read only after every group function above has run.
     */
    private fun registerRemoteConfigProperties() {
        RemoteConfigProperty.academyProperties()
        RemoteConfigProperty.activities
        RemoteConfigProperty.playerActivityProperties
        RemoteConfigProperty.General
        RemoteConfigProperty.Groups
        RemoteConfigProperty.Home
        RemoteConfigProperty.Location
        RemoteConfigProperty.level
        RemoteConfigPropertyMatchProperties
        RemoteConfigProperty.Notifications
        RemoteConfigProperty.Onboarding
        RemoteConfigProperty.Payments
        RemoteConfigProperty.Paywall
        RemoteConfigProperty.profileProperties
        RemoteConfigProperty.Social
        RemoteConfigProperty.Tenants
        RemoteConfigProperty.requirePhoneValidationProperties
        this.remoteConfiguration.setDefaults(RemoteConfigProperty.registeredProperties)
    }
}
