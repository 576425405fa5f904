/*
 * Runs the onboarding flow as a state machine whose current screen is published through
 * stateLiveData. reloadState loads configuration, levels, location and remote flags in parallel,
 * plus user, purchase and profile data when logged in. It then routes to authWelcome or to GDPR
 * review and the setup chain. The chain runs interests, review profile, contacts, location,
 * notifications, paywall, avatar and completed. Each step marks the previous one finished in
 * storage, then either shows its screen or falls through to the next step. Persisted progress
 * lives in storage, while the paywall, avatar and fetch-time flags live only in this instance.
 */
package com.gardator.modules.onboarding.model

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.Configuration
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.people.User
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IProfileService
import com.dalsatia.service.IUserService
import com.dalsatia.service.hasConfirmedLevel
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.ResultTuple5
import com.gardator.foundation.model.ResultTuple9
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.whenValue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.general.manager.contact.IContactManager
import com.gardator.modules.entrypoint.model.EntryPointType
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.onboarding.remoteConfig.IOnboardingRemoteConfigurationProvider
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.notification.model.NotificationStatus
import java.util.Date

class OnboardingStateMachine(
    private val remoteConfiguration: IOnboardingRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val contactManager: IContactManager,
    private val locationManager: ILocationManager,
    private val notificationManager: INotificationManager,
    private val authService: IAuthenticationService,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val profileService: IProfileService,
    private val userService: IUserService,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val paywallPurchaseManager: IPaywallPurchaseManager,
    initialState: State = State.loading
) {

    /**
     * Singleton states are compared with ==, while the data-class states carry a login token or
     * the paywall model and are matched with is.
     */
    sealed class State {
        object loading : State()
        object authWelcome : State()
        object loginWithEmail : State()
        object registerWithEmail : State()
        data class registerWithFacebook(val token: String) : State()
        data class registerWithGoogle(val token: String) : State()
        object reviewProfile : State()
        object reviewPhone : State()
        object reviewGdpr : State()
        object interests : State()
        object contactPermission : State()
        object contactList : State()
        object locationPermission : State()
        object notificationPermission : State()
        data class paywallIntro(val paywallEntryPointModel: PaywallEntryPointModel) : State()
        data class paywall(val paywallEntryPointModel: PaywallEntryPointModel) : State()
        object avatarSelection : State()
        object summary : State()
        object completed: State()
        object error: State()

        /**
         * Returns the nested class name, so paywall(model) yields "paywall" whatever model it
         * carries.
         */
        fun getStateName() = this::class.java.simpleName

        /**
         * Is false for loading, the three sign-in screens, the two token states and error, and
         * true for every step after authentication.
         */
        fun requiresUser(): Boolean {
            return this != loading &&
                    this != authWelcome &&
                    this != loginWithEmail &&
                    this != registerWithEmail &&
                    this !is registerWithFacebook &&
                    this !is registerWithGoogle &&
                    this != error
        }
    }

    /**
     * Set only when routeToReviewProfile shows the profile screen; continueAvatar reads it to
     * decide whether an existing picture lets the avatar step be skipped.
     */
    private var reviewProfileShown: Boolean = false
    private var avatarSkipped: Boolean = false
    private var purchased : Boolean = false
    /**
     * Set by showPaywallOrContinue, so a later startPaywallFlow shows the full paywall instead of
     * the intro again.
     */
    private var paywallTriggered : Boolean = false
    /**
     * Stays true from the moment a paywall screen is chosen until continueAvatar runs, so a
     * repeated startPaywallFlow does not jump ahead to the avatar.
     */
    private var paywallPending: Boolean = false

    /**
     * Timestamps of the last successful load, used for the one-hour reuse in fetchConfiguration
     * and fetchLevels; they are held in memory only.
     */
    private var configurationFetchedAt: Date? = null
    private var levelsFetchedAt: Date? = null

    private val currentState = ThreadMutableLiveData<State>().apply {
        setValue(initialState)
    }

    /**
     * Any exception while building the model from the remote value gives null, and callers treat
     * null as no paywall and move on to the avatar.
     */
    private fun createPaywallModel() = try {
        PaywallEntryPointModel(remoteConfiguration.configValue)
    }
    catch (e: Exception) {
        null
    }

    /**
     * The permission, location and notification checks below share one rule: the step is needed
     * only if storage has not marked it finished and access is not already authorized.
     */
    private fun needsContactPermission(): Boolean = !storage.isContactPermissionFinished &&
            contactManager.getPermissionStatus() != ContactManagerPermission.authorized

    /**
     * Level setup counts as pending only while the profile is unreviewed and the level service has
     * no confirmed level.
     */
    private fun isLevelSetupPending(): Boolean = !storage.isProfileReviewed &&
            !levelService.hasConfirmedLevel(withStatusConfirmed = true)

    private fun needsLocationPermission(): Boolean =
        !storage.isLocationPermissionFinished &&
                locationManager.getServiceStatus() != LocationServiceStatus.authorized

    private fun needsNotificationPermission(): Boolean =
        !storage.isNotificationPermissionFinished &&
                notificationManager.getStatus() != NotificationStatus.authorized

    /**
     * All four conditions must hold; an empty remote config value turns the paywall off even for a
     * user who is not premium.
     */
    private fun shouldShowPaywall(): Boolean {
        return currentUser?.isPremium != true &&
                !purchased &&
                !storage.isPaywallFinished &&
                remoteConfiguration.configValue.isNotEmpty()
    }

    /**
     * Read from the user service on each access, so it reflects the latest refreshUser result.
     */
    private val currentUser: User?
        get() = userService.user.value

    val stateLiveData: LiveData<State> = currentState

    private val cachedLevels
        get() = levelService.userLevels

    /**
     * Takes the first space-separated token, so "Ana Maria Lopez" gives "Ana".
     */
    val firstName: String?
        get() = currentUser?.fullName?.split(" ")?.firstOrNull()

    /**
     * Interests are marked reviewed before the early return, so re-entering while already on
     * reviewProfile still records that step.
     */
    fun routeToReviewProfile() {
        storage.isInterestsReviewed = true

        if (stateLiveData.value == State.reviewProfile) {
            return
        }

        // With a default sport configured and no level setup pending, the profile screen is
        // skipped and the contact step starts directly.
        if (configurationService.defaultSport != null && !isLevelSetupPending()) {
            startContactFlow()
        }

        else {
            currentState.setValueIfChanged(State.reviewProfile)
            reviewProfileShown = true
        }
    }

    private fun loadProfileForVariant(): Promise<*> {
        // Only variantA loads the profile; the result is discarded so it combines like the other
        // promises.
        return if (remoteConfiguration.abTest == ABTest.variantA) {
            profileService.fetchOwnProfile().map { _ -> }
        }
        else {
            Promise(Unit)
        }
    }

    /**
     * The cached value is reused only if it is non-null and was fetched under 60 minutes ago; for
     * example, 59 minutes reuses it and 60 refetches.
     */
    private fun fetchConfiguration(): Promise<Configuration> {
        val currentConfiguration = configurationService.configuration
        val fetchedAt = configurationFetchedAt

        // Reuse the configuration if it was fetched less than an hour ago
        return if (currentConfiguration != null &&
            fetchedAt != null &&
            fetchedAt.minutesUntil(Date()) < 60) {
            Promise(currentConfiguration)
        }
        else {
            // Each attempt has a 10 second timeout. The timestamp is stamped only on a real load,
            // so a recovered result is refetched next time.
            fun requestConfiguration(): Promise<Configuration> {
                return configurationService
                        .loadConfiguration()
                        .timeout(10.0)
                        .onFulfilled { configurationFetchedAt = Date() }
                        .recover {
                            // Falls back to whatever configuration the service already holds.
                            configurationService.configuration
                        }
            }

            // Wraps the request in retry with one retry and a 3 second delay.
            retry(times = 1, delay = 3.0) {
                requestConfiguration()
            }
        }
    }

    /**
     * Follows the same reuse, timeout, timestamp and recovery rules as fetchConfiguration, applied
     * to the level configurations.
     */
    private fun fetchLevels(): Promise<List<LevelConfiguration>> {
        val currentLevels = levelService.levelConfigurations
        val fetchedAt = levelsFetchedAt

        // Reuse the levels if they were fetched less than an hour ago
        return if (currentLevels != null &&
            fetchedAt != null &&
            fetchedAt.minutesUntil(Date()) < 60) {
            Promise(currentLevels)
        }
        else {
            fun requestLevelList(): Promise<List<LevelConfiguration>> {
                return levelService
                        .loadConfigurations()
                        .timeout(10.0)
                        .onFulfilled { levelsFetchedAt = Date() }
                        .recover { levelService.levelConfigurations }
            }

            retry(times = 1, delay = 3.0) {
                requestLevelList()
            }
        }
    }

    /**
     * Returns the user's cached levels at once if present; otherwise it fetches them with a 10
     * second timeout and the same retry.
     */
    private fun loadLevels(): Promise<*> {
        val currentLevels = cachedLevels
        if (currentLevels != null) {
            return Promise(currentLevels)
        }

        fun requestLevelSummary() = levelService
            .fetchUserLevels()
            .timeout(10.0)

        return retry(
            times = 1,
            delay = 3.0
        ) {
            requestLevelSummary()
        }
            .recover {
                // Recovers with whatever cachedLevels holds at the time of failure.
                cachedLevels
            }
    }

    /**
     * Resolves true once configLiveData holds true within 3 seconds; thenReturn(false) turns the
     * timeout into a false result.
     */
    private fun observeRemoteFlag(): Promise<Boolean> = remoteConfiguration
        .configLiveData
        .whenValue { it == true }
        .map { true }
        .timeout(3.0)
        .thenReturn(false)

    /**
     * Refreshes the user with a 10 second timeout and one retry, and on failure resolves with the
     * user already held by the service.
     */
    private fun fetchUser(): Promise<*> {
        fun requestUser(): Promise<User> {

            return userService
                    .refreshUser()
                    .timeout(10.0)
        }

        return retry(times = 1, delay = 3.0, operation = { requestUser() })
                .recover {
                    currentUser
                }
    }

    /**
     * Never asks for location permission and waits at most 1 second. On failure it uses the
     * manager's last coordinate, which may be null.
     */
    private fun fetchLocation(): Promise<*> {
        fun extractCoordinate(location: Location): Coordinate = location.coordinate
        fun fallbackCoordinate(exception: Exception): Coordinate? = locationManager.getCoordinate()

        return locationManager
                .findOptimisticLocation(
                    LocationPermissionRequest.never,
                    timeout = 1.0
                )
                .map<Coordinate?> { location -> extractCoordinate(location) }
                .thenFlat { exception -> Promise(fallbackCoordinate(exception)) }
    }

    /**
     * Records into purchased whether the entitlement check returned true, so a null result counts
     * as not purchased.
     */
    private fun checkPaywallPurchase(): Promise<*> {
        fun recordPurchaseResult(result: Boolean) {
            this.purchased = result
        }

        return createPaywallModel()
            ?.let { model ->
                inAppPurchaseService
                        .checkEntitlement(model.revenueCatEntitlementId)
                        .onFulfilled { recordPurchaseResult(it == true) }
            }
            ?: Promise(false)
    }

    /**
     * Called after a logged-out reload. The state moves to authWelcome from loading or from any
     * user-requiring state, while sign-in screens and error stay unchanged.
     */
    private fun resetFlags() {
        if (stateLiveData.value != State.loading && stateLiveData.value?.requiresUser() == true)
            currentState.setValueIfChanged(State.authWelcome)
        else if (stateLiveData.value == State.loading)
            currentState.setValueIfChanged(State.authWelcome)

        // Clears the persisted step flags so the next login walks the onboarding chain from the
        // start.
        storage.isInterestsReviewed = false
        storage.isProfileReviewed = false
        storage.isNotificationPermissionFinished = false
        storage.isLocationPermissionFinished = false
        storage.isContactPermissionFinished = false
        storage.isPaywallFinished = false
    }

    private fun routeGdprReview() {
        val user = currentUser
        // A missing user, or acceptsPrivacy being false or null, both lead to the GDPR screen.
        if (user == null || user.acceptsPrivacy != true)
            currentState.setValueIfChanged(State.reviewGdpr)
        else  // User has accepted GDPR already so continue the onboarding
            continueSetup()
    }

    /**
     * The individual results are ignored here; the fetchers have already written their data into
     * the services and into purchased.
     */
    private fun onFullReloadSuccess(
        tuple: ResultTuple9<*, *, *, *, *, *, *, *, *>
    ): Unit = routeGdprReview()

    private fun onPartialReloadSuccess(
        tuple: ResultTuple5<*, *, *, *, *>
    ): Unit = resetFlags()

    /**
     * Fulfils after 3 seconds; as part of whenAll it keeps the loading state for at least that
     * long.
     */
    private fun delayPromise() = Promise<Unit>(after = 3.0) { fulfill, _ -> fulfill(Unit) }

    fun showRegisterWithEmail() {
        currentState.setValueIfChanged(newValue = State.registerWithEmail)
    }

    fun showLoginWithEmail() {
        currentState.setValueIfChanged(newValue = State.loginWithEmail)
    }

    /**
     * Returns true when the back press was handled by returning to authWelcome, and false
     * otherwise, including when no state is set.
     */
    fun handleEmailBack(): Boolean {
        // This local shadows the LiveData field, so the field below is reached through
        // this.currentState.
        val currentState = currentState.value ?: return false
        return when(currentState) {
            State.loginWithEmail, State.registerWithEmail, is State.registerWithFacebook, is State.registerWithGoogle -> {
                this.currentState.setValueIfChanged(newValue = State.authWelcome)
                true

            }
            else -> false
        }
    }

    fun onFacebookToken(token: String) {
        currentState.setValueIfChanged(newValue = State.registerWithFacebook (token))
    }

    fun onGoogleToken(token: String) {
        currentState.setValueIfChanged(newValue = State.registerWithGoogle(token))
    }

    fun reloadState() {
        // Leaving error for loading first lets a retry show the loading screen again.
        if (currentState.value == State.error)
            currentState.setValueIfChanged(State.loading)

        // Logged-in users also need their profile, levels and purchases loaded
        if (authService.isLoggedIn) {
            // The logged-in path waits for nine promises; if any fails, processError switches to
            // the error state.
            whenAll(
                fetchConfiguration(),
                fetchLevels(),
                fetchUser(),
                loadLevels(),
                observeRemoteFlag(),
                fetchLocation(),
                checkPaywallPurchase(),
                loadProfileForVariant(),
                delayPromise()
            )
                    .onFulfilled { onFullReloadSuccess(it) }
                    .fail(::processError)
        }

        else {
            // Logged-out users skip the user, levels, purchase and profile loads, and success
            // sends them to authWelcome through resetFlags.
            whenAll(
                fetchConfiguration(),
                fetchLevels(),
                observeRemoteFlag(),
                fetchLocation(),
                delayPromise()
            )
                    .onFulfilled { onPartialReloadSuccess(it) }
                    .fail(::processError)
        }
    }

    /**
     * The exception is not inspected; every failure ends in the same error state.
     */
    fun processError(exception: Exception) {
        currentState.setValueIfChanged(newValue = State.error)
    }

    fun startContactFlow() {
        // Reaching contacts means the profile step is done, so it is persisted before routing.
        storage.isProfileReviewed = true

        if (needsContactPermission()) {
            currentState.setValueIfChanged(newValue = State.contactPermission)
        } else {
            checkContactList()
        }
    }

    /**
     * Sign-in screens allow back only while the current state is authWelcome. Permission screens
     * allow it only after their step was finished and access is still not granted.
     */
    fun canGoBack(state: State): Boolean =
        when (state) {
            State.loginWithEmail,
            State.registerWithEmail,
            is State.registerWithGoogle,
            is State.registerWithFacebook -> currentState.value == State.authWelcome

            State.contactPermission -> storage.isContactPermissionFinished &&
                    contactManager.getPermissionStatus() != ContactManagerPermission.authorized

            State.notificationPermission -> storage.isNotificationPermissionFinished &&
                    notificationManager.getStatus() != NotificationStatus.authorized

            State.locationPermission -> storage.isLocationPermissionFinished &&
                    locationManager.getServiceStatus() != LocationServiceStatus.authorized

            // The avatar screen allows back only after skipAvatar(true).
            State.avatarSelection -> avatarSkipped
            else -> false
        }

    fun checkContactList() {
        // Marks the permission step finished even when the user arrives here without granting
        // access.
        storage.isContactPermissionFinished = true

        // The list is skipped if it was already reviewed or access is not authorized, since there
        // would be no contacts to show.
        if (storage.isContactsReviewed ||
            contactManager.getPermissionStatus() != ContactManagerPermission.authorized) {
            startLocationFlow()
        }
        else {
            currentState.setValueIfChanged(State.contactList)
        }
    }

    fun startLocationFlow() {
        // Marks the contact list reviewed, then shows the location permission screen only if it is
        // still needed.
        storage.isContactsReviewed = true

        if (needsLocationPermission()) {
            currentState.setValueIfChanged(newValue = State.locationPermission)
        } else {
            startNotificationFlow()
        }
    }

    fun startNotificationFlow() {
        // Marks location finished, then shows the notification screen only if that permission is
        // still needed.
        storage.isLocationPermissionFinished = true

        if (needsNotificationPermission()) {
            currentState.setValueIfChanged(newValue = State.notificationPermission)
        } else {
            startPaywallFlow()
        }
    }

    /**
     * Marks notifications finished, then shows the paywall only when it is enabled and Google Play
     * services are available.
     */
    fun startPaywallFlow() {
        storage.isNotificationPermissionFinished = true

        if (shouldShowPaywall() && paywallPurchaseManager.isGooglePlayServicesAvailable()) {
            paywallPending = true
            val paywallEntryPointModel = createPaywallModel()
            paywallEntryPointModel?.let {
                // The intro shows first; once showPaywallOrContinue sets paywallTriggered, the
                // full paywall shows instead.
                if (it.entryPointType == EntryPointType.Intro && !paywallTriggered) {
                    currentState.setValueIfChanged(newValue = State.paywallIntro(paywallEntryPointModel))
                }
                else {
                    currentState.setValueIfChanged(newValue = State.paywall(paywallEntryPointModel))
                }
            } ?: run {
                continueAvatar()
            }
        } else if (!paywallPending) {
            continueAvatar()
        }
    }

    /**
     * Called from the intro screen; without a paywall model it goes straight to the avatar step.
     */
    fun showPaywallOrContinue() {
        paywallTriggered = true

        createPaywallModel()?.let {
            currentState.setValueIfChanged(newValue = State.paywall(it))
        } ?: run {
            continueAvatar()
        }
    }

    fun continueAvatar() {
        // Clears the pending flag and marks the paywall step finished before choosing the next
        // screen.
        paywallPending = false
        storage.isPaywallFinished = true

        // A user who skipped profile review and already has a picture finishes without the avatar
        // screen; if review was shown, the avatar screen appears unless it was already reviewed.
        if (!reviewProfileShown && currentUser?.picture != null) {
            storage.isAvatarReviewed = true
            completeOnboarding()
        } else if (!storage.isAvatarReviewed) {
            currentState.setValueIfChanged(newValue = State.avatarSelection)
        } else {
            storage.isAvatarReviewed = true
            completeOnboarding()
        }
    }

    fun skipAvatar(skip: Boolean = false) {
        // The skip flag feeds canGoBack; either way the avatar step is recorded and onboarding
        // completes.
        avatarSkipped = skip
        storage.isAvatarReviewed = true
        completeOnboarding()
    }

    fun completeOnboarding() {
        currentState.setValueIfChanged(newValue = State.completed)
    }

    fun continueSetup() {
        routeFromInterests()
    }

    fun routeFromInterests() {
        // With onboarding disabled, or interests already reviewed, the interests screen is skipped
        // and routing continues from profile review.
        if (!remoteConfiguration.isOnboardingEnabled)
            routeToReviewProfile()

        else if (storage.isInterestsReviewed)
            routeToReviewProfile()
        else
            currentState.setValueIfChanged(State.interests)
    }
}
