/*
 * Builds each onboarding screen as a navigation intent that pairs a presenter with its fragment.
 * startOnboarding creates a fresh OnboardingStateMachine and the root OnboardingPresenter, handing
 * it this coordinator, whose intentForState maps every State to the screen for that step, or to
 * null once completed. Most step presenters receive that same state machine instance, and the
 * paywall steps delegate to the injected External provider with callbacks that call back into the
 * machine. editInterests and levelSportSelectionIntent build standalone MVI flows with no state
 * machine, and construction copies the URLs and client id into the shared Constants.
 */
package com.gardator.modules.onboarding.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.people.User
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.modules.onboarding.Constants
import com.gardator.modules.onboarding.avatarSelection.presenter.OnboardingAvatarSelectionPresenter
import com.gardator.modules.onboarding.avatarSelection.view.OnboardingAvatarSelectionFragment
import com.gardator.modules.onboarding.interests.OnboardingInterestsFragment
import com.gardator.modules.onboarding.interests.OnboardingInterestsInteractor
import com.gardator.modules.onboarding.interests.OnboardingInterestsPresenter
import com.gardator.modules.onboarding.interests.middleware.OnboardingInterestsEventsMiddleware
import com.gardator.modules.onboarding.interests.middleware.OnboardingInterestsNavigationMiddleware
import com.gardator.modules.onboarding.interests.middleware.ProfileInterestsNavigationMiddleware
import com.gardator.modules.onboarding.interests.model.OnboardingType
import com.gardator.modules.onboarding.introLeveling.presenter.OnboardingIntroLevelPresenter
import com.gardator.modules.onboarding.introLeveling.view.OnboardingIntroLevelFragment
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionFragment
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionNavigationMiddleware
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionPresenter
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.model.OnboardingStateMachine.State
import com.gardator.modules.onboarding.presenter.OnboardingAuthPresenter
import com.gardator.modules.onboarding.presenter.OnboardingContactListPresenter
import com.gardator.modules.onboarding.presenter.OnboardingContactPermissionPresenter
import com.gardator.modules.onboarding.presenter.OnboardingErrorPresenter
import com.gardator.modules.onboarding.presenter.OnboardingLocationPermissionPresenter
import com.gardator.modules.onboarding.presenter.OnboardingLoginPresenter
import com.gardator.modules.onboarding.presenter.OnboardingNotificationPermissionPresenter
import com.gardator.modules.onboarding.presenter.OnboardingPresenter
import com.gardator.modules.onboarding.presenter.OnboardingRegisterPresenter
import com.gardator.modules.onboarding.presenter.OnboardingRegisterThirdPartyPresenter
import com.gardator.modules.onboarding.presenter.OnboardingRequestPhonePresenter
import com.gardator.modules.onboarding.presenter.OnboardingSummaryPresenter
import com.gardator.modules.onboarding.remoteConfig.IOnboardingRemoteConfigurationProvider
import com.gardator.modules.onboarding.view.OnboardingAuthFragment
import com.gardator.modules.onboarding.view.OnboardingContactListFragment
import com.gardator.modules.onboarding.view.OnboardingContactPermissionFragment
import com.gardator.modules.onboarding.view.OnboardingErrorFragment
import com.gardator.modules.onboarding.view.OnboardingFragment
import com.gardator.modules.onboarding.view.OnboardingLoadingFragment
import com.gardator.modules.onboarding.view.OnboardingLocationPermissionFragment
import com.gardator.modules.onboarding.view.OnboardingLoginFragment
import com.gardator.modules.onboarding.view.OnboardingNotificationPermissionFragment
import com.gardator.modules.onboarding.view.OnboardingRegisterFragment
import com.gardator.modules.onboarding.view.OnboardingRegisterThirdPartyFragment
import com.gardator.modules.onboarding.view.OnboardingRequestPhoneFragment
import com.gardator.modules.onboarding.view.OnboardingSummaryFragment
import com.gardator.modules.onboarding.view.compose.OnboardingRegisterComposeFragment
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.mozart.architecture.environment.putEnvironmentValue
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.notification.INotificationManager

/**
 * Dependencies are held for the coordinator's lifetime and shared by every intent it builds;
 * privacyUrl, conditionsUrl and webClientId are not kept as fields and only reach Constants in
 * init.
 */
class OnboardingCoordinator(
    private val intentProvider: OnboardingIntentProvider.External,
    private val serviceProvider: IServiceProvider,
    private val appEventManager: IAppEventManager,
    private val contactManager: IContactSyncManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val notificationManager: INotificationManager,
    private val paywallPurchaseManager: IPaywallPurchaseManager,
    private val remoteConfiguration: IOnboardingRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    privacyUrl: String,
    conditionsUrl: String,
    webClientId: String
) : IOnboardingCoordinator, OnboardingIntentProvider.Internal {

    // region Initializers

    init {
        // These writes go to shared Constants at construction, so a second coordinator overwrites
        // what the first set, and anything reading Constants before a coordinator exists sees the
        // earlier values.
        Constants.conditionsUrl = conditionsUrl
        Constants.privacyUrl = privacyUrl
        Constants.webClientId = webClientId
    }

    // endregion

    // region IOnboardingCoordinator implementation

    override fun startOnboarding(onComplete: () -> Unit): INavigationIntent {
        // A new state machine per call gives each onboarding run its own state; nothing from a
        // previous run is cached on the coordinator.
        val stateMachine =
            OnboardingStateMachine(
                remoteConfiguration,
                storage,
                contactManager,
                locationManager,
                notificationManager,
                serviceProvider.authenticationService,
                serviceProvider.configurationService,
                serviceProvider.levelService,
                serviceProvider.profileService,
                serviceProvider.userServiceCache,
                serviceProvider.inAppPurchaseService,
                paywallPurchaseManager
            )
        // Passing this gives the presenter the coordinator's Internal side, exposing
        // intentForState and levelSportSelectionIntent; onComplete is handed through untouched.
        val presenter = OnboardingPresenter(onComplete, this, appEventManager, navigationManager, stateMachine)
        return PresenterNavigationIntent(presenter, OnboardingFragment(), "onboarding")
    }

    /**
     * Reuses the interests screen in edit mode for an existing user, without a state machine:
     * navigation goes through ProfileInterestsNavigationMiddleware rather than the
     * state-machine-based middleware used for State.interests.
     */
    override fun editInterests(user: User): INavigationIntent {
        // Created before the presenter because the same fragment instance is given both to the
        // navigation middleware and to the returned intent.
        val fragment = OnboardingInterestsFragment()
        val interactor = OnboardingInterestsInteractor(serviceProvider.profileService)
        // The interactor supplies both the full interest list and the current selection; the
        // selection is read a second time for the events middleware.
        val presenter = OnboardingInterestsPresenter(
            OnboardingType.edit,
            user.fullName,
            interactor,
            interactor.getInterests(),
            interactor.getSelectedInterests()
        )
            .addMiddleware(OnboardingInterestsEventsMiddleware(appEventManager, interactor.getSelectedInterests()))
            .addMiddleware(ProfileInterestsNavigationMiddleware(fragment, navigationManager))
        return MVINavigationIntent(presenter, fragment)
    }

    // endregion

    // region OnboardingIntentProvider.Internal implementation

    override fun intentForState(state: State, stateMachine: OnboardingStateMachine): INavigationIntent? {
        // Exhaustive when over the sealed State with no else branch, so a new State without a
        // branch here fails to compile; singleton states match by equality and data-carrying ones
        // with is.
        return when (state) {
            // Loading and GDPR review share the same presenter-less loading screen; the sponsor
            // helper is attached as an environment value under its TAG, as it is for authWelcome.
            State.loading, State.reviewGdpr -> {
                ViewNavigationIntent(OnboardingLoadingFragment())
                    .putEnvironmentValue(SponsorHelperFactory.TAG, SponsorHelperFactory.create())
            }
            State.authWelcome -> {
                PresenterNavigationIntent(
                    OnboardingAuthPresenter(
                        stateMachine,
                        appEventManager,
                        messageBarManager,
                        serviceProvider.authenticationService
                    ),
                    OnboardingAuthFragment()
                ).putEnvironmentValue(SponsorHelperFactory.TAG, SponsorHelperFactory.create())
            }
            State.registerWithEmail -> {
                // Worked cases: variantA gives the Compose register screen with the phone request
                // kept; variantB gives the Compose screen with skipPhoneRequest true; any other
                // value gives the classic OnboardingRegisterFragment with skipPhoneRequest false.
                val compose = remoteConfiguration.abcTest == ABCTest.variantA ||
                    remoteConfiguration.abcTest == ABCTest.variantB
                val skipPhoneRequest = remoteConfiguration.abcTest == ABCTest.variantB
                PresenterNavigationIntent(
                    OnboardingRegisterPresenter(
                        stateMachine,
                        intentProvider,
                        navigationManager,
                        appEventManager,
                        messageBarManager,
                        serviceProvider.authenticationService,
                        skipPhoneRequest
                    ),
                    if (compose) OnboardingRegisterComposeFragment() else OnboardingRegisterFragment()
                )
            }
            is State.registerWithFacebook, is State.registerWithGoogle -> {
                // One branch serves both providers: on registerWithFacebook facebookToken returns
                // its token and googleToken returns null, and the reverse on registerWithGoogle,
                // so at most one token is non-null.
                PresenterNavigationIntent(
                    OnboardingRegisterThirdPartyPresenter(
                        stateMachine,
                        state.facebookToken(),
                        state.googleToken(),
                        appEventManager,
                        messageBarManager,
                        serviceProvider.authenticationService
                    ),
                    OnboardingRegisterThirdPartyFragment()
                )
            }
            State.loginWithEmail -> {
                // Unlike the auth screen, login also receives the External intentProvider and the
                // navigation manager.
                PresenterNavigationIntent(
                    OnboardingLoginPresenter(
                        stateMachine,
                        intentProvider,
                        appEventManager,
                        messageBarManager,
                        navigationManager,
                        serviceProvider.authenticationService
                    ),
                    OnboardingLoginFragment()
                )
            }
            State.interests -> {
                val interactor = OnboardingInterestsInteractor(serviceProvider.profileService)

                // firstName may be null on the state machine and orEmpty passes an empty name
                // instead; editInterests uses the user's fullName here.
                val presenter = OnboardingInterestsPresenter(
                    OnboardingType.initial,
                    stateMachine.firstName.orEmpty(),
                    interactor,
                    interactor.getInterests(),
                    interactor.getSelectedInterests()
                )

                // The navigation middleware is built on the state machine, and the two middlewares
                // are added in the opposite order to editInterests.
                MVINavigationIntent(
                    presenter
                        .addMiddleware(OnboardingInterestsNavigationMiddleware(stateMachine))
                        .addMiddleware(OnboardingInterestsEventsMiddleware(appEventManager, interactor.getSelectedInterests())),
                    OnboardingInterestsFragment()
                )
            }
            State.reviewProfile -> {
                // This presenter also receives the coordinator itself, which gives it access to
                // levelSportSelectionIntent.
                MVINavigationIntent(
                    OnboardingIntroLevelPresenter(
                        stateMachine,
                        appEventManager,
                        this,
                        navigationManager,
                        serviceProvider.userServiceCache
                    ),
                    OnboardingIntroLevelFragment()
                )
            }
            // Each permission step pairs the state machine with the manager for its permission:
            // notifications here, then location and contacts below.
            State.notificationPermission -> {
                PresenterNavigationIntent(
                    OnboardingNotificationPermissionPresenter(stateMachine, appEventManager, notificationManager),
                    OnboardingNotificationPermissionFragment()
                )
            }
            State.locationPermission -> {
                PresenterNavigationIntent(
                    OnboardingLocationPermissionPresenter(stateMachine, appEventManager, locationManager),
                    OnboardingLocationPermissionFragment()
                )
            }
            State.reviewPhone -> {
                PresenterNavigationIntent(
                    OnboardingRequestPhonePresenter(
                        stateMachine,
                        appEventManager,
                        messageBarManager,
                        serviceProvider.authenticationService,
                        serviceProvider.userServiceCache
                    ),
                    OnboardingRequestPhoneFragment()
                )
            }
            State.contactPermission -> {
                PresenterNavigationIntent(
                    OnboardingContactPermissionPresenter(stateMachine, appEventManager, contactManager),
                    OnboardingContactPermissionFragment()
                )
            }
            State.contactList -> {
                PresenterNavigationIntent(
                    OnboardingContactListPresenter(stateMachine, appEventManager, contactManager),
                    OnboardingContactListFragment()
                )
            }
            State.summary -> {
                PresenterNavigationIntent(
                    OnboardingSummaryPresenter(
                        stateMachine,
                        serviceProvider.configurationService,
                        serviceProvider.levelService,
                        serviceProvider.userServiceCache
                    ),
                    OnboardingSummaryFragment()
                )
            }
            // The error screen gets only the state machine and no services.
            State.error -> {
                PresenterNavigationIntent(
                    OnboardingErrorPresenter(stateMachine),
                    OnboardingErrorFragment()
                )
            }
            is State.paywallIntro -> {
                // When the intro finishes, showPaywallOrContinue runs in every case and
                // continueAvatar runs only when direct is true, so with direct false the next step
                // is left to showPaywallOrContinue alone.
                intentProvider.paywallIntroIntent(state.paywallEntryPointModel) { direct ->
                    stateMachine.showPaywallOrContinue()
                    if (direct) {
                        stateMachine.continueAvatar()
                    }
                }
            }
            is State.paywall -> {
                // The paywall callback carries no flag, so finishing it always calls
                // continueAvatar.
                intentProvider.paywallIntent(state.paywallEntryPointModel) { stateMachine.continueAvatar() }
            }
            State.avatarSelection -> {
                // Avatar selection takes the user cache and message bar alongside the state
                // machine and is shown through the MVI intent, like interests and reviewProfile.
                MVINavigationIntent(
                    OnboardingAvatarSelectionPresenter(
                        serviceProvider.userServiceCache,
                        messageBarManager,
                        stateMachine
                    ),
                    OnboardingAvatarSelectionFragment()
                )
            }
            // The only state that maps to no screen; every other branch returns an intent.
            State.completed -> {
                null
            }
        }
    }

    /**
     * Builds the level sport selection screen from the sports allowed by remote config;
     * completeCallback is nullable and passed to the navigation middleware unchanged.
     */
    override fun levelSportSelectionIntent(completeCallback: (() -> Unit)?): INavigationIntent {
        // configName is a comma-separated list of sport id values, e.g. "padel,tennis" becomes
        // ["padel", "tennis"]; entries are matched exactly as split, so any surrounding spaces
        // stay part of the id.
        val configNamesPaddle = remoteConfiguration.configName.split(",").toList()

        // Filtering keeps the configuration's order, not the config string's: sports a, b, c with
        // configName "c,a" give [a, c]; a missing configuration or sports list yields an empty
        // list, so the presenter is still built.
        val sports = serviceProvider.configurationService.configuration?.sports
            ?.filter { configNamesPaddle.contains(it.id.value) }
            ?: listOf()

        val presenter = OnboardingLevelSportSelectionPresenter(sports, serviceProvider.levelService)
        return MVINavigationIntent(
            presenter.addMiddleware(
                OnboardingLevelSportSelectionNavigationMiddleware(
                    intentProvider,
                    navigationManager,
                    completeCallback
                )
            ),
            OnboardingLevelSportSelectionFragment(),
            "onboardingLevelSportSelectionNavigationId"
        )
    }

    // endregion
}
