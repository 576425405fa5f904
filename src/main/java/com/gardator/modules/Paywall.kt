/*
 * Holds process-wide paywall state and decides whether a premium-gated feature opens or a paywall
 * appears instead. initialize must run first to store the collaborators. Until then every field is
 * null, and the checks fall back to grantedByDefault or the alert screen. resolveIntent returns
 * the intent to navigate to, while requirePremium runs an action or shows a screen itself. Both
 * check, in order, for a premium user, a config value for the feature, a coordinator, a parsable
 * entry model and finally the entitlement.
 */
package com.gardator.modules

import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.interactor.IPaywallInteractor
import com.gardator.modules.entrypoint.interactor.PaywallInteractor
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.modules.entrypoint.type.alert.middleware.PaywallAlertEventsMiddleware
import com.gardator.modules.entrypoint.type.alert.presenter.PaywallAlertPresenter
import com.gardator.modules.entrypoint.type.alert.view.PaywallAlertFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * All seven fields have private setters, so only initialize changes them, and each call replaces
 * all of them.
 */
object Paywall {

    /**
     * Built in initialize from the same remote config; nothing else in this object reads it.
     */
    var interactor: IPaywallInteractor? = null
        private set

    /**
     * The only nullable parameter of initialize, so it can stay null afterwards. The gate methods
     * then take their fallback, and isEntryPointValid returns false.
     */
    var entryPointCoordinator: IPaywallEntryPointCoordinator? = null
        private set

    var navigationManager: INavigationManager? = null
        private set

    var appEventManager: IAppEventManager? = null
        private set

    var entryPointRemoteConfig: IPaywallEntryPointRemoteConfig? = null
        private set

    var inAppPurchaseService: IInAppPurchaseService? = null
        private set

    var userService: IUserService? = null
        private set

    /**
     * A missing service, a null value or a non-list value all give an empty list and therefore
     * false. Because of type erasure, the cast checks only that the value is a List, and contains
     * compares by equality, so non-string elements never match.
     */
    @Suppress("UNCHECKED_CAST")
    private fun isEntitled(entitlementId: String): Boolean {
        val entitlements = inAppPurchaseService
            ?.observePurchases()
            ?.value as? List<String> ?: emptyList()
        return entitlements.contains(entitlementId)
    }

    /**
     * Builds a new fragment and presenter on every call; the presenter and the events middleware
     * share the same Invalid status. Collaborator fields are passed even if still null.
     */
    private fun createPaywallAlertIntent(): INavigationIntent {
        val status = PaywallEntryPointModelStatus.Invalid
        val view = PaywallAlertFragment()
        val presenter = PaywallAlertPresenter(entryPointCoordinator, navigationManager, status).addMiddleware(
            PaywallAlertEventsMiddleware(appEventManager, status)
        )
        return MVINavigationIntent(presenter, view, "PaywallAlertFragment")
    }

    /**
     * Returns null for missing config, a missing key, or any value getNonEmpty turns into null;
     * only parseEntryPointModel uses it.
     */
    private fun readEntryPointValue(paywallFeature: PaywallFeature): String? {
        val remoteConfig = entryPointRemoteConfig ?: return null
        val configValue = remoteConfig.getConfigValue(paywallFeature.key) ?: return null
        return configValue.getNonEmpty()
    }

    /**
     * Returns an intent for the caller to show instead of navigating. grantedByDefault decides the
     * outcome for every configuration failure but cannot bypass the entitlement check once a valid
     * entry exists. Example: for a non-premium user with a parsable entry whose entitlement id is
     * absent from purchases, the result is the coordinator's Valid(entryPoint) intent; if the id
     * is present, it is premiumIntent.
     */
    fun resolveIntent(
        premiumIntent: INavigationIntent,
        paywallFeature: PaywallFeature = PaywallFeature.Generic,
        grantedByDefault: Boolean = false
    ): INavigationIntent {
        // A value that is not a User, or no user service at all, counts as not premium.
        val user = userService
            ?.user
            ?.value as? User

        if (user?.isPremium == true) {
            return premiumIntent
        }

        // The raw value is read here rather than through readEntryPointValue, so a whitespace-only
        // value passes this check and goes on to the parser. After isNullOrEmpty, stringModel is
        // smart-cast to a non-null String.
        val stringModel = entryPointRemoteConfig?.getConfigValue(paywallFeature.key)
        if (stringModel.isNullOrEmpty()) {
            return if (grantedByDefault) {
                premiumIntent
            } else {
                createPaywallAlertIntent()
            }
        }

        // The local val shadows the field so the rest of the method uses a non-null copy; return
        // inside run exits resolveIntent itself.
        val entryPointCoordinator = entryPointCoordinator ?: run {
            Log.warning(
                "Paywall",
                "Paywall entrypoint coordinator not provided: ${paywallFeature.key}"
            )
            return if (grantedByDefault) {
                premiumIntent
            } else {
                createPaywallAlertIntent()
            }
        }

        // Any exception from the constructor is swallowed and treated like a missing entry; only
        // the feature key is logged.
        val entryPoint = try {
            PaywallEntryPointModel(stringModel)
        } catch (e: Exception) {
            null
        } ?: run {
            Log.warning("Paywall", "Invalid paywall entry point configuration: ${paywallFeature.key}")
            return if (grantedByDefault) {
                premiumIntent
            } else {
                createPaywallAlertIntent()
            }
        }

        val isEntitled = isEntitled(entryPoint.revenueCatEntitlementId)
        return if (isEntitled) {
            premiumIntent
        } else {
            entryPointCoordinator.paywallEntryPointIntent(
                PaywallEntryPointModelStatus.Valid(entryPoint)
            )
        }
    }

    /**
     * Mirrors resolveIntent, but acts on the result: it runs premiumAction synchronously or shows
     * an intent. If navigationManager is null, the non-granted branches do nothing. Keep the two
     * methods' decision order in step when changing either.
     */
    fun requirePremium(
        paywallFeature: PaywallFeature = PaywallFeature.Generic,
        grantedByDefault: Boolean = false,
        premiumAction: () -> Unit
    ) {
        val user = userService
            ?.user
            ?.value as? User

        if (user?.isPremium == true) {
            premiumAction()
            return
        }

        val stringModel = entryPointRemoteConfig
            ?.getConfigValue(paywallFeature.key)

        if (stringModel.isNullOrEmpty()) {
            if (grantedByDefault) {
                premiumAction()
            } else {
                navigationManager?.show(createPaywallAlertIntent())
            }
            return
        }

        val entryPointCoordinator = entryPointCoordinator ?: run {
            Log.warning(
                "Paywall",
                "Paywall entrypoint coordinator not provided: ${paywallFeature.key}"
            )
            if (grantedByDefault) {
                premiumAction()
            } else {
                navigationManager?.show(createPaywallAlertIntent())
            }
            return
        }

        val entryPoint = try {
            PaywallEntryPointModel(stringModel)
        } catch (e: Exception) {
            null
        } ?: run {
            Log.warning("Paywall", "Invalid paywall alert configuration: ${paywallFeature.key}")
            if (grantedByDefault) {
                premiumAction()
            } else {
                navigationManager?.show(createPaywallAlertIntent())
            }
            return
        }

        // Reached only with a parsable entry and a coordinator; premium users have already
        // returned.
        val isEntitled = isEntitled(entryPoint.revenueCatEntitlementId)
        if (isEntitled) {
            premiumAction()
        } else {
            navigationManager?.show(
                entryPointCoordinator.paywallEntryPointIntent(
                    PaywallEntryPointModelStatus.Valid(entryPoint)
                )
            )
        }
    }

    /**
     * Needs neither the coordinator nor a user check; any read or parse failure gives null.
     */
    fun parseEntryPointModel(paywallFeature: PaywallFeature): PaywallEntryPointModel? {
        val json = readEntryPointValue(paywallFeature) ?: return null
        return try {
            PaywallEntryPointModel(json)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each call creates a new PaywallInteractor from the given remote config, replacing the
     * previous one.
     */
    fun initialize(
        paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
        navigationManager: INavigationManager,
        appEventManager: IAppEventManager,
        paywallEntryPointRemoteConfig: IPaywallEntryPointRemoteConfig,
        inAppPurchaseService: IInAppPurchaseService,
        userService: IUserService,
    ) {
        this.entryPointCoordinator = paywallEntryPointCoordinator
        this.navigationManager = navigationManager
        this.appEventManager = appEventManager
        this.entryPointRemoteConfig = paywallEntryPointRemoteConfig
        this.inAppPurchaseService = inAppPurchaseService
        this.userService = userService
        this.interactor = PaywallInteractor(paywallEntryPointRemoteConfig)
    }

    /**
     * True only when a coordinator is set and the config value is non-empty and parses; the user
     * and entitlements are not considered. The parsed model is discarded.
     */
    fun isEntryPointValid(paywallFeature: PaywallFeature): Boolean {
        val stringModel = entryPointRemoteConfig
            ?.getConfigValue(paywallFeature.key)

        entryPointCoordinator ?: return false
        if (stringModel.isNullOrEmpty()) {
            return false
        }

        // The constructor result is never null, so the elvis branch runs only when the constructor
        // throws.
        try {
            PaywallEntryPointModel(stringModel)
        } catch (e: Exception) {
            null
        } ?: run {
            Log.warning("Paywall", "Invalid paywall entry point configuration: ${paywallFeature.key}")
            return false
        }

        return true
    }
}
