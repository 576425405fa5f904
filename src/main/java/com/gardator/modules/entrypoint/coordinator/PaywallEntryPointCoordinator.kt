/*
 * Builds navigation intents for paywall entry points, each pairing a new fragment with a presenter
 * or view model wired to the injected managers. The public routing methods call into each other.
 * The feature overload parses a model, the model overload wraps it as Valid, and the status
 * overload picks an alert, an intro or a paywall screen. A paywall screen is one of three kinds
 * chosen by the model's type, and its config must parse into a PaywallPlan or the builder returns
 * null. The coordinator also provides the deep link handler and passes itself to it, so deep links
 * reach these same builders. It keeps no mutable state between calls.
 */
package com.gardator.modules.entrypoint.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.logger.Log
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.handler.PaywallDeeplinkHandler
import com.gardator.modules.entrypoint.interactor.PaywallInteractor
import com.gardator.modules.entrypoint.model.EntryPointType
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.entrypoint.model.Type
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.modules.entrypoint.type.alert.middleware.PaywallAlertEventsMiddleware
import com.gardator.modules.entrypoint.type.alert.presenter.PaywallAlertPresenter
import com.gardator.modules.entrypoint.type.alert.view.PaywallAlertFragment
import com.gardator.modules.entrypoint.type.intro.middleware.PaywallIntroEventMiddleware
import com.gardator.modules.entrypoint.type.intro.presenter.PaywallIntroPresenter
import com.gardator.modules.entrypoint.type.intro.view.PaywallIntroFragment
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.modules.paywall.model.PaywallPlan
import com.gardator.modules.paywall.type.onboarding.presenter.PaywallOnboardingViewModel
import com.gardator.modules.paywall.type.onboarding.view.PaywallOnboardingFragment
import com.gardator.modules.paywall.type.paywall.presenter.PaywallViewModel
import com.gardator.modules.paywall.type.paywall.view.PaywallFragment
import com.gardator.modules.paywall.type.timeline.presenter.PaywallTimelineViewModel
import com.gardator.modules.paywall.type.timeline.view.PaywallTimelineFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.viewmodel.ViewModelNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * Holds the injected managers for its lifetime and hands them to every screen it builds;
 * conditionsUrl goes to each of the three paywall view models.
 */
class PaywallEntryPointCoordinator(

    private val appEventManager: IAppEventManager,
    private val outgoingManager: IOutgoingManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,

    private val paywallManager: IPaywallPurchaseManager,

    private val serviceProvider: IServiceProvider,
    private val storage: IKeyValueStorage,
    private val remoteConfig: IPaywallEntryPointRemoteConfig,

    private val conditionsUrl: String,
    private val privacyUrl: String
) : IPaywallEntryPointCoordinator, IDeepLinkHandlerProvider {

    /**
     * A new handler is created on every call, and it receives this coordinator so that deep links
     * resolve through the same intent builders as direct calls.
     */
    override fun getHandler(): IDeepLinkHandler {
        return PaywallDeeplinkHandler(this, remoteConfig, navigationManager)
    }

    // private
    private fun createIntroIntent(paywallEntryPointModel: PaywallEntryPointModel,
                                  onFinished: ((Any?) -> Unit)?
    ): INavigationIntent {
        val view = PaywallIntroFragment()
        // The intro presenter receives onFinished unchanged, while its event middleware's
        // interactor reads Paywall.entryPointRemoteConfig rather than the injected remoteConfig.
        val presenter = PaywallIntroPresenter(this, navigationManager, paywallEntryPointModel, onFinished).addMiddleware(
            PaywallIntroEventMiddleware(
                interactor = PaywallInteractor(Paywall.entryPointRemoteConfig),
                appEventManager = appEventManager
            )
        )

        // Unlike the alert intent, no navigationId is given here.
        return MVINavigationIntent(
            presenter = presenter,
            fragment = view
        )
    }

    /**
     * Takes the whole status rather than a model, so it can render both Valid and Invalid cases;
     * the event middleware gets the same status for its events.
     */
    private fun createAlertIntent(paywallEntryPointModelStatus: PaywallEntryPointModelStatus): INavigationIntent {
        val view = PaywallAlertFragment()
        val presenter = PaywallAlertPresenter(this, navigationManager, paywallEntryPointModelStatus).addMiddleware(
            PaywallAlertEventsMiddleware(
                appEventManager = appEventManager,
                paywallEntryPointModelStatus = paywallEntryPointModelStatus
            )
        )

        // Every alert intent shares this fixed navigationId.
        return MVINavigationIntent(
            presenter = presenter,
            fragment = view,
            navigationId = "PaywallAlertFragment"
        )
    }

    /**
     * Returns null when the config cannot become a PaywallPlan; each caller decides what to do
     * with null, and only the status overload falls back to an alert.
     */
    private fun createPaywallIntent(paywallEntryPointModel: PaywallEntryPointModel,
                                    trigger: PaywallViewModel.PaywallTrigger,
                                    onFinished: (() -> Unit)?): INavigationIntent? {
        // Any exception from the PaywallPlan constructor becomes null, so a malformed config is
        // logged and yields no intent instead of propagating.
        val paywallModel: PaywallPlan? = try {
            PaywallPlan(paywallEntryPointModel.config)
        } catch (e: Exception) {
            null
        }
        if (paywallModel == null) {
            Log.error("Paywall", "Invalid paywall configuration: ${paywallEntryPointModel.config}")
            return null
        }
        // restorePurchaseEnabled follows remoteConfig.isEnabled() at build time, and location is
        // copied from the entry point model.
        val viewModel = PaywallViewModel(
            appEventManager,
            messageBarManager,
            outgoingManager,
            paywallManager,
            serviceProvider.inAppPurchaseService,
            conditionsUrl,
            paywallModel,
            trigger,
            onFinished,
            location = paywallEntryPointModel.location,
            restorePurchaseEnabled = remoteConfig.isEnabled()
        )
        val view = PaywallFragment()

        return ViewModelNavigationIntent(
            viewModel = viewModel,
            fragment = view
        )
    }

    /**
     * Same parse-then-build steps as createPaywallIntent, but for the timeline screen; its trigger
     * comes from the timeline view model's own PaywallTrigger.
     */
    private fun createTimelineIntent(paywallEntryPointModel: PaywallEntryPointModel,
                                     trigger: PaywallTimelineViewModel.PaywallTrigger,
                                     onFinished: (() -> Unit)?): INavigationIntent? {
        val paywallModel: PaywallPlan? = try {
            PaywallPlan(paywallEntryPointModel.config)
        } catch (e: Exception) {
            null
        }
        if (paywallModel == null) {
            Log.error("Paywall", "Invalid paywall configuration: ${paywallEntryPointModel.config}")
            return null
        }
        val viewModel = PaywallTimelineViewModel(
            appEventManager,
            messageBarManager,
            outgoingManager,
            paywallManager,
            serviceProvider.inAppPurchaseService,
            conditionsUrl,
            paywallModel,
            trigger,
            onFinished,
            location = paywallEntryPointModel.location,
            restorePurchaseEnabled = remoteConfig.isEnabled()
        )
        val view = PaywallTimelineFragment()

        return ViewModelNavigationIntent(
            viewModel = viewModel,
            fragment = view
        )
    }

    /**
     * Same parse-then-build steps again for the onboarding screen, with the onboarding view
     * model's own trigger.
     */
    private fun createOnboardingIntent(paywallEntryPointModel: PaywallEntryPointModel,
                                       trigger: PaywallOnboardingViewModel.PaywallTrigger,
                                       onFinished: (() -> Unit)?): INavigationIntent? {
        val paywallModel: PaywallPlan? = try {
            PaywallPlan(paywallEntryPointModel.config)
        } catch (e: Exception) {
            null
        }
        if (paywallModel == null) {
            Log.error("Paywall", "Invalid paywall configuration: ${paywallEntryPointModel.config}")
            return null
        }
        val viewModel = PaywallOnboardingViewModel(
            appEventManager,
            messageBarManager,
            outgoingManager,
            paywallManager,
            serviceProvider.inAppPurchaseService,
            conditionsUrl,
            paywallModel,
            trigger,
            onFinished,
            location = paywallEntryPointModel.location,
            restorePurchaseEnabled = remoteConfig.isEnabled()
        )
        val view = PaywallOnboardingFragment()

        return ViewModelNavigationIntent(
            viewModel = viewModel,
            fragment = view
        )
    }

    // entry point
    override fun entryPointIntent(paywallEntryPointModel: PaywallEntryPointModel): INavigationIntent? {
        // The when has no else branch, so every Type value needs its own branch here. Each branch
        // uses the EntryPoint trigger and passes null for onFinished. A config that fails to parse
        // returns null to the caller.
        return when (paywallEntryPointModel.type) {
            Type.Paywall -> {
                createPaywallIntent(paywallEntryPointModel, PaywallViewModel.PaywallTrigger.EntryPoint, null)
            }
            Type.PaywallTimeline -> {
                createTimelineIntent(paywallEntryPointModel, PaywallTimelineViewModel.PaywallTrigger.EntryPoint, null)
            }
            Type.PaywallOnboarding -> {
                createOnboardingIntent(paywallEntryPointModel, PaywallOnboardingViewModel.PaywallTrigger.EntryPoint, null)
            }
        }
    }

    override fun paywallEntryPointIntent(paywallEntryPointModelStatus: PaywallEntryPointModelStatus,
                                         onFinished: ((Any?) -> Unit)?
    ): INavigationIntent {
        // This overload never returns null. Invalid always becomes an alert, and Valid is routed
        // by the model's entryPointType.
        return when (paywallEntryPointModelStatus) {
            is PaywallEntryPointModelStatus.Valid -> {
                when (paywallEntryPointModelStatus.model.entryPointType) {
                    // Example: a Valid model with entryPointType None and type Paywall whose
                    // config throws in PaywallPlan makes createPaywallIntent return null, so the
                    // elvis builds an alert from the same Valid status.
                    EntryPointType.None -> entryPointIntent(paywallEntryPointModelStatus.model)
                        ?: createAlertIntent(paywallEntryPointModelStatus)
                    EntryPointType.Alert -> {
                        createAlertIntent(paywallEntryPointModelStatus)
                    }
                    EntryPointType.Intro -> {
                        // The intro gets only the inner model and onFinished, not the status
                        // wrapper.
                        createIntroIntent(paywallEntryPointModelStatus.model, onFinished)
                    }
                }
            }
            PaywallEntryPointModelStatus.Invalid -> {
                createAlertIntent(paywallEntryPointModelStatus)
            }
        }
    }

    override fun paywallEntryPointIntent(paywallEntryPointModel: PaywallEntryPointModel,
                                         onFinished: ((Any?) -> Unit)?
    ): INavigationIntent {
        // The model is always wrapped as Valid, so the Invalid alert branch is reached only
        // through the status overload directly.
        return paywallEntryPointIntent(PaywallEntryPointModelStatus.Valid(paywallEntryPointModel), onFinished)
    }

    override fun paywallFeatureIntent(paywallFeature: PaywallFeature): INavigationIntent? {
        // Null comes back only when parsing the feature fails. Once a model exists, the model
        // overload always yields an intent.
        val model = Paywall.parseEntryPointModel(paywallFeature) ?: return null

        return paywallEntryPointIntent(model, null)
    }

    /**
     * Dispatches on type like entryPointIntent, but with the Onboarding trigger and a non-null
     * onFinished that is forwarded to the view model. It ignores entryPointType, so no alert or
     * intro is ever built here. An unparseable config returns null with no alert fallback.
     */
    override fun paywallEntryPointIntentWithDismiss(paywallEntryPointModel: PaywallEntryPointModel, onFinished: () -> Unit): INavigationIntent? {
        return when (paywallEntryPointModel.type) {
            Type.Paywall -> {
                createPaywallIntent(paywallEntryPointModel, PaywallViewModel.PaywallTrigger.Onboarding, onFinished)
            }
            Type.PaywallTimeline -> {
                createTimelineIntent(paywallEntryPointModel, PaywallTimelineViewModel.PaywallTrigger.Onboarding, onFinished)
            }
            Type.PaywallOnboarding -> {
                createOnboardingIntent(paywallEntryPointModel, PaywallOnboardingViewModel.PaywallTrigger.Onboarding, onFinished)
            }
        }
    }
}
