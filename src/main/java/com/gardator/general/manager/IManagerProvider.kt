package com.gardator.general.manager

import com.gardator.general.manager.lifecycle.LifecycleManager
import com.gardator.general.manager.session.SessionManager
import com.dalsatia.general.waiver.IWaiverManager
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.manager.instagram.IInstagramShareManager
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.modules.payment.manager.IPaymentManager
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.mozart.managers.deeplink.IDeepLinkManager
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * Interface to be implemented by the class that manage the relations between the classes that
 * provide functionality to the app pages.
 */
interface IManagerProvider {

    /**
     * Comes from the SDK's waiver package rather than the app's own manager packages.
     */
    val waiverManager: IWaiverManager

    /* Manager to navigate between tabs */
    val tabBarNavigationManager: ITabBarNavigationManager

    /* Manager to app events */
    val appEventManager: IAppEventManager

    /* Manager to handle different messages on the app. */
    val messageBarManager: IMessageBarManager

    /* Manager to handle the schemes. */
    val deepLinkManager: IDeepLinkManager

    /* Manager to share desired content. */
    val appShareManager: IAppShareManager

    /**
     * Included in toManagerList alongside the other app managers.
     */
    val outgoingManager: IOutgoingManager

    /* Manager of payment operations. */
    val paymentManager: IPaymentManager

    /* Manager for the help operations. */
    val helpManager: IHelpManager

    /* Manager for the favorites actions. */
    val favoriteManager: IFavoriteManager

    /* Manager for the paywall purchases */
    val paywallPurchaseManager: IPaywallPurchaseManager

    val geoLocationManager: IGeoLocationManager

    val contactSyncManager: IContactSyncManager

    /**
     * First entry in toManagerList.
     */
    val analyticsManager: IAnalyticsManager

    val peopleInteractionsManager: IPeopleInteractionsManager

    /**
     * Receives the intent of an opened notification through handleNotificationIntent.
     */
    val notificationManager: INotificationManager

    /**
     * The only manager here that toManagerList leaves out.
     */
    val instagramShareManager: IInstagramShareManager

    /* Holds the action run when the session expires. */
    val sessionManager: SessionManager

    /* Resumed each time the app comes to the foreground. */
    val lifecycleManager: LifecycleManager
}
