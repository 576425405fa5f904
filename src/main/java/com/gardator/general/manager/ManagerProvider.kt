/*
 * Builds every app-level manager once from the application, configuration strings, storage and
 * service provider, and exposes them through IManagerProvider. The init block creates the base
 * managers first: analytics, app events, the raw tab bar navigation, the snackbar bar and outgoing
 * links. It then wraps them in AppEventNavigationManager, AnalyticsMessageBarManager and
 * AppOutgoingManager, and publishes the wrappers. Later managers reach these wrappers through
 * this., so the order of assignments matters: a property must be set before a later constructor
 * argument reads it. Several managers receive lambdas in place of values, so the user, country
 * code, phone rule or Zendesk client is resolved only when the lambda is called.
 */
package com.gardator.general.manager

import android.app.Application
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.waiver.IWaiverManager
import com.dalsatia.general.waiver.WaiverManager
import com.dalsatia.general.waiver.storage.HashedKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.common_utils.manager.AppShareManager
import com.gardator.common_utils.manager.ContactSyncManager
import com.gardator.common_utils.manager.FavoriteManager
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.manager.PeopleInteractionsManager
import com.gardator.common_utils.manager.instagram.IInstagramShareManager
import com.gardator.common_utils.manager.instagram.InstagramShareManager
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.MainActivity
import com.gardator.general.R
import com.gardator.general.createAnalyticsManager
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.helpers.AnalyticsMessageBarManager
import com.gardator.general.manager.contact.PermissionBridgeContactManager
import com.gardator.general.manager.help.AppHelpManager
import com.gardator.general.manager.help.ZendeskHelpManager
import com.gardator.general.manager.location.GeoLocationManager
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.general.manager.location.PermissionBridgeLocationManager
import com.gardator.general.manager.lifecycle.LifecycleManager
import com.gardator.general.manager.session.SessionManager
import com.gardator.general.manager.notification.NotificationManagerDelegate
import com.gardator.general.manager.outgoing.AppOutgoingManager
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.readRequirePhoneValidation
import com.gardator.modules.payment.manager.IPaymentManager
import com.gardator.modules.payment.manager.PaymentManager
import com.gardator.modules.payment.manager.gpay.GPayPaymentActionProcessor
import com.gardator.modules.payment.manager.stripe.StripePaymentActionProcessor
import com.gardator.modules.payment.manager.web.WebConfirmationPaymentActionProcessor
import com.gardator.modules.payment.manager.web.WebPaymentActionProcessor
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.modules.paywall.manager.PaywallPurchaseManager
import com.gardator.mozart.managers.contact.ContactManager
import com.gardator.mozart.managers.deeplink.DeepLinkManager
import com.gardator.mozart.managers.deeplink.DeepLinkStoreService
import com.gardator.mozart.managers.deeplink.IDeepLinkManager
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.helper.AppEventNavigationManager
import com.gardator.mozart.managers.location.LocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.message.SnackbarMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.notification.NotificationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.outgoing.OutgoingManager
import com.gardator.mozart.managers.share.ShareManager

/**
 * Class that provides the managers.
 */
class ManagerProvider(
    application: Application,
    appScheme: String,
    baseUrl: String,
    mixpanelToken: String,
    rudderToken: String,
    rudderDataPlaneUrl: String,
    zendeskChannelId: String,
    httpClient: IHttpClient,
    storage: IKeyValueStorage,
    serviceProvider: IServiceProvider,
    fileStorage: IFileStorage,
    remoteConfiguration: IRemoteConfiguration,
) : IManagerProvider {
    // Properties ======================================================================================================
    override val waiverManager: IWaiverManager
    /**
     * Holds the AppEventNavigationManager wrapper, not the raw TabBarNavigationManager. Payment,
     * deep link, favorite, contact, location and notification managers take it as their navigation
     * manager or context provider.
     */
    override val tabBarNavigationManager: ITabBarNavigationManager
    override val appEventManager: IAppEventManager
    override val appShareManager: IAppShareManager
    /**
     * Holds the AnalyticsMessageBarManager wrapper, so messages shown through this property go
     * through the analytics wrapper before reaching the snackbar.
     */
    override val messageBarManager: IMessageBarManager
    override val deepLinkManager: IDeepLinkManager
    /**
     * Holds the AppOutgoingManager that wraps OutgoingManager together with the app event manager.
     * The help, Stripe, contact, location and notification managers use this wrapper.
     */
    override val outgoingManager: IOutgoingManager
    /**
     * Built from four payment action processors in a fixed list order: GPay, Stripe, web, then web
     * confirmation.
     */
    override val paymentManager: IPaymentManager
    override val helpManager: IHelpManager
    override val favoriteManager: IFavoriteManager
    override val paywallPurchaseManager: IPaywallPurchaseManager
    /**
     * A GeoLocationManager whose location source is a permission-bridged LocationManager that uses
     * the navigation wrapper as its context.
     */
    override val geoLocationManager: IGeoLocationManager
    override val contactSyncManager: IContactSyncManager
    override val analyticsManager: IAnalyticsManager
    override val peopleInteractionsManager: IPeopleInteractionsManager
    override val notificationManager: INotificationManager
    override val instagramShareManager: IInstagramShareManager
    /**
     * Created in the property initializer, which runs before the init block because the
     * declaration comes first. Unlike the other properties, it needs none of the constructor
     * arguments.
     */
    override val sessionManager = SessionManager()
    /**
     * Set last but one, because it needs the notification manager built just before it.
     */
    override val lifecycleManager: LifecycleManager
    // Methods =========================================================================================================
    init {
        // AnalyticsManager
        val analyticsManager = createAnalyticsManager(
            context = application,
            mixpanelToken = mixpanelToken,
            rudderToken = rudderToken,
            rudderDataPlaneUrl = rudderDataPlaneUrl,
            userService = serviceProvider.userServiceCache,
            remoteConfig = remoteConfiguration,
            storage = storage,
        )

        // AppEventManager.
        val appEventManager = AppEventManager()

        // TabBarNavigationManager.
        val tabBarNavigationManager = TabBarNavigationManager(application)

        // AppEventNavigationManager.
        val appEventNavigationManager = AppEventNavigationManager(tabBarNavigationManager, appEventManager)

        // SnackbarMessageManager.
        val messageBarManager = SnackbarMessageBarManager(appEventNavigationManager)
        // Errors reported by the snackbar manager go straight back to that same snackbar through
        // showSnackbarError, so they skip the AnalyticsMessageBarManager wrapper built next. The
        // lambda captures the local snackbar instance.
        messageBarManager.errorListener = { error -> showSnackbarError(messageBarManager, error) }

        // AnalyticsMessageBarManager
        val analyticsMessageBarManager = AnalyticsMessageBarManager(messageBarManager, analyticsManager, appEventNavigationManager)

        // OutgoingManager.
        val outgoingManager = OutgoingManager(appEventNavigationManager)

        // AppOutgoingManager
        val appOutgoingManager = AppOutgoingManager(outgoingManager, appEventManager)

        // Set-up.
        this.analyticsManager = analyticsManager
        // The assignments below read earlier properties through this.; Kotlin rejects reading a
        // val here before it is assigned, so keep each property set before its first use.
        this.appEventManager = appEventManager
        // The Zendesk manager is passed as a factory lambda, so ZendeskHelpManager is not built
        // during construction; it is built only when AppHelpManager invokes the lambda.
        // AppHelpManager also gets the remote configuration and the navigation and outgoing
        // wrappers.
        this.helpManager = AppHelpManager(
            remoteConfiguration = remoteConfiguration,
            zendeskManagerProvider = { createHelpManager(zendeskChannelId, httpClient, serviceProvider, appEventNavigationManager) },
            navigationManager = appEventNavigationManager,
            outgoingManager = appOutgoingManager,
        )
        // Publishes the event-aware wrapper rather than the raw tabBarNavigationManager local. The
        // raw instance is reachable only through the wrapper.
        this.tabBarNavigationManager = appEventNavigationManager
        this.messageBarManager = analyticsMessageBarManager
        this.outgoingManager = appOutgoingManager
        // The Stripe and web processors read messageBarManager, tabBarNavigationManager and
        // outgoingManager through this., so those three assignments must stay above this call.
        // Stripe and web get appScheme, while web confirmation gets baseUrl as its webUrl.
        this.paymentManager = PaymentManager(
            paymentActionProcessors = listOf(
                GPayPaymentActionProcessor(
                    paymentIntentService = serviceProvider.paymentIntentService,
                    configurationService = serviceProvider.configurationService,
                ),
                StripePaymentActionProcessor(
                    appScheme = appScheme,
                    messageBarManager = this.messageBarManager,
                    navigationManager = this.tabBarNavigationManager,
                    configurationService = serviceProvider.configurationService,
                    paymentIntentService = serviceProvider.paymentIntentService,
                    outgoingManager = this.outgoingManager,
                ),
                WebPaymentActionProcessor(
                    appScheme = appScheme,
                    contextProvider = this.tabBarNavigationManager,
                    messageBarManager = this.messageBarManager,
                    paymentIntentService = serviceProvider.paymentIntentService,
                ),
                WebConfirmationPaymentActionProcessor(
                    webUrl = baseUrl,
                    contextProvider = this.tabBarNavigationManager,
                    messageBarManager = this.messageBarManager,
                    paymentIntentService = serviceProvider.paymentIntentService,
                )
            ),
            storage = storage,
            paymentIntentService = serviceProvider.paymentIntentService
        )
        // Uses the application context, not the Application object itself, together with the
        // in-app purchase and cached user services.
        this.paywallPurchaseManager = PaywallPurchaseManager(
            context = application.applicationContext,
            inAppPurchaseService = serviceProvider.inAppPurchaseService,
            userService = serviceProvider.userServiceCache
        )
        // followRequiresPhoneValidation is a lambda, so the remote configuration is read again on
        // each call rather than once at startup.
        this.peopleInteractionsManager = PeopleInteractionsManager(
            userService = serviceProvider.userServiceCache,
            navigationManager = this.tabBarNavigationManager,
            peopleService = serviceProvider.peopleServiceCache,
            followRequiresPhoneValidation = { isPhoneValidationRequired(remoteConfiguration) },
        )
        // The file provider authority is the package name plus ".fileprovider". For example,
        // package com.example.app gives com.example.app.fileprovider. InstagramShareManager below
        // builds the same string, so both share through one authority.
        this.appShareManager = AppShareManager(
            shareManager = ShareManager(
                context = application,
                fileProviderAuthority = application.packageName + ".fileprovider",
            ),
            appEventManager = this.appEventManager,
            configurationService = serviceProvider.configurationService,
            levelService = serviceProvider.levelService,
            userObservable = serviceProvider.userServiceCache.user,
        )
        // appId is the package name, and messages go through the analytics-wrapped message bar.
        this.instagramShareManager = InstagramShareManager(
            context = application,
            appId = application.packageName,
            fileProviderAuthority = application.packageName + ".fileprovider",
            messageManager = this.messageBarManager
        )
        // Deep link data is kept in DeepLinkStoreService over the file storage, and login state
        // comes from its own observeAuthState() call. The notification manager below takes this
        // instance, so it must be assigned first.
        this.deepLinkManager = DeepLinkManager(
            appScheme = appScheme,
            baseUrl = baseUrl,
            appEventManager = this.appEventManager,
            navigationManager = this.tabBarNavigationManager,
            deepLinkStoreService = DeepLinkStoreService(fileStorage),
            loginObservable = serviceProvider.authenticationService.observeAuthState()
        )
        // Uses a separate observeAuthState() call for its login state, as do the deep link and
        // notification managers.
        this.favoriteManager = FavoriteManager(
            appEventManager = this.appEventManager,
            navigationManager = this.tabBarNavigationManager,
            loginState = serviceProvider.authenticationService.observeAuthState(),
            favoriteService = serviceProvider.favoriteService,
            userService = serviceProvider.userServiceCache
        )
        // countryCodeProvider returns the given resourceName when it is non-null. Otherwise it
        // returns the cached user's countryCode at call time, or null if there is no user or no
        // code. For example, "FR" gives "FR", while null with a user whose code is "DE" gives
        // "DE". This local is kept only to feed ContactSyncManager and is not exposed.
        val contactManager = PermissionBridgeContactManager(
            contactManager = ContactManager(
                contextProvider = this.tabBarNavigationManager,
                countryCodeProvider = { resourceName ->
                    resourceName ?: serviceProvider.userServiceCache.user.value?.countryCode
                }
            ),
            appEventManager = this.appEventManager,
            navigationManager = this.tabBarNavigationManager,
            outgoingManager = this.outgoingManager,
            storage = storage,
        )
        // Uses the shared key-value storage as its preferences, which is the same storage the
        // permission-bridged contact manager was given.
        this.contactSyncManager = ContactSyncManager(
            preferences = storage,
            contactManager = contactManager,
            peopleService = serviceProvider.peopleServiceCache,
            userService = serviceProvider.userServiceCache,
        )
        // Location permission goes through PermissionBridgeLocationManager, which shares the app
        // event, navigation and outgoing wrappers and the key-value storage with the contact
        // bridge. The HTTP client is passed to GeoLocationManager.
        val geoLocationManager = GeoLocationManager(
            locationManager = PermissionBridgeLocationManager(
                locationManager = LocationManager(
                    context = this.tabBarNavigationManager
                ),
                appEventManager = this.appEventManager,
                navigationManager = this.tabBarNavigationManager,
                outgoingManager = this.outgoingManager,
                storage = storage,
            ),
            httpClient = httpClient
        )
        this.geoLocationManager = geoLocationManager
        // Needs deepLinkManager, so it comes after it. MainActivity is passed as a class
        // reference, and the delegate is given the chat, notification and cached user services.
        this.notificationManager = NotificationManager(
            context = application,
            mainActivity = MainActivity::class.java,
            appEventManager = this.appEventManager,
            deepLinkManager = this.deepLinkManager,
            navigationManager = this.tabBarNavigationManager,
            outgoingManager = this.outgoingManager,
            loginState = serviceProvider.authenticationService.observeAuthState(),
            delegate = NotificationManagerDelegate(
                chatService = serviceProvider.chatService,
                notificationService = serviceProvider.notificationService,
                userService = serviceProvider.userServiceCache,
            ),
        )
        // Takes the notification manager built just above, so these two statements must keep this
        // order.
        this.lifecycleManager = LifecycleManager(this.notificationManager)
        // The user id comes from a lambda, so resolveUserId runs whenever WaiverManager needs it
        // and sees the current session. Storage is wrapped in HashedKeyValueStorage before use.
        this.waiverManager = WaiverManager(
            userIdProvisioning = { resolveUserId(serviceProvider) },
            storage = HashedKeyValueStorage(storage)
        )
    }

    /**
     * Retrieves the current user (client) identifier. If null, no user (client) is logged in.
     *
     * @return The client identifier.
     */
    private fun resolveUserId(serviceProvider: IServiceProvider): Id? {
        // Reads a snapshot of the session observable's current value at call time. It returns null
        // when no session value is present and does not subscribe to later changes.
        return (serviceProvider.userServiceCache.observeUserSession().value)
    }

    /**
     * Shows an error via [SnackbarMessageBarManager].
     *
     * @param snackbarMessageBarManager The message bar manager.
     * @param error The error.
     */
    private fun showSnackbarError(
        snackbarMessageBarManager: SnackbarMessageBarManager,
        error: Exception
    ) {
        // Converts the exception with toErrorMessage() and shows it on the raw snackbar manager
        // passed in, not on the analytics wrapper.
        snackbarMessageBarManager.showError(error.toErrorMessage())
    }

    /**
     * Creates a help manager dependent of Zendesk.
     *
     * @param zendeskChannelId The Zendesk channel identifier.
     * @param httpClient The HTTP client.
     * @param serviceProvider The service provider.
     * @param navigationManager The navigation manager.
     * @return A new help manager.
     */
    private fun createHelpManager(
        zendeskChannelId: String,
        httpClient: IHttpClient,
        serviceProvider: IServiceProvider,
        navigationManager: AppEventNavigationManager,
    ): IHelpManager {
        // A new instance is built on each call. The channel id and HTTP client come from the
        // constructor, the user observable from the cached user service, and the navigation
        // wrapper serves as its context provider.
        return ZendeskHelpManager(
            channelId = zendeskChannelId,
            httpClient = httpClient,
            userObservable = serviceProvider.userServiceCache.user,
            contextProvider = navigationManager,
        )
    }

    /**
     * Returns a boolean indicating if phone validation is required.
     *
     * @param remoteConfiguration The remote configuration.
     * @return True if the phone validation is required.
     */
    private fun isPhoneValidationRequired(remoteConfiguration: IRemoteConfiguration): Boolean {
        // Delegates to the readRequirePhoneValidation extension on the remote configuration, so
        // the result reflects whatever that configuration returns at the time of the call.
        return remoteConfiguration.readRequirePhoneValidation()
    }
}
