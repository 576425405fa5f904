package com.gardator.modules.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.dalsatia.model.config.SportId
import com.dalsatia.model.interest.ProfileInterestType
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.general.Constants
import com.gardator.general.TestGardatorApplication
import com.gardator.general.coordinator.providers.OnboardingIntentProvider
import com.gardator.general.remoteconfig.providers.OnboardingRemoteConfigurationProvider
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.openScreen
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewAction
import com.gardator.modules.entrypoint.type.intro.presenter.PaywallIntroPresenter
import com.gardator.modules.level.levelQuestionnaire.view.LevelQuestionnaireFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionUser
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewAction
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewState
import com.gardator.modules.onboarding.avatarSelection.presenter.OnboardingAvatarSelectionPresenter
import com.gardator.modules.onboarding.coordinator.OnboardingCoordinator
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewAction
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewState
import com.gardator.modules.onboarding.introLeveling.presenter.OnboardingIntroLevelPresenter
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionFragment
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionPresenter
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionViewAction
import com.gardator.modules.onboarding.levelSport.OnboardingLevelSportSelectionViewState
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.model.OnboardingStateMachine.State
import com.gardator.modules.onboarding.model.isProfileReviewed
import com.gardator.modules.onboarding.presenter.OnboardingAuthPresenter
import com.gardator.modules.onboarding.presenter.OnboardingContactListPresenter
import com.gardator.modules.onboarding.presenter.OnboardingContactPermissionPresenter
import com.gardator.modules.onboarding.presenter.OnboardingErrorPresenter
import com.gardator.modules.onboarding.presenter.OnboardingRegisterThirdPartyPresenter
import com.gardator.modules.onboarding.presenter.OnboardingRequestPhonePresenter
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.modules.paywall.type.paywall.view.PaywallFragment
import com.gardator.modules.profile.RecordingNavigation
import com.gardator.modules.profile.eventually
import android.database.MatrixCursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import com.gardator.common_utils.manager.lastSyncDate
import com.gardator.modules.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Onboarding steps through the coordinator and the state machine as the app builds them, against
 * the server stand-in: J-onb-3 (sign up with e-mail), J-onb-4 (complete a Google sign-up),
 * J-onb-7 (levelling intro, sport pick, questionnaire), J-onb-8 (a granted contacts permission),
 * J-onb-9 (phone number), J-onb-10 (summary, error and retry), J-onb-11 (premium intro, then the
 * paywall), J-onb-12 (the avatar) and the welcome screen's buttons (J-onb-2): e-mail, and Facebook and
 * Google, whose sign-in starts as on a device and whose answer goes on to the sign-up (J-onb-4).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class OnboardingJobsTest : StartedApp() {

    private val navigation = RecordingNavigation(RuntimeEnvironment.getApplication())
    private val messages = MessageBarRecorder()
    /** The A/B/C test's variant the user is in; null keeps the one the configuration gives. */
    private var abcVariant: com.gardator.foundation.remoteconfig.ABCTest? = null
    /** The profile A/B test's variant the user is in; null keeps the one the configuration gives. */
    private var abVariant: com.gardator.foundation.remoteconfig.ABTest? = null
    private val remoteConfiguration by lazy {
        val served = OnboardingRemoteConfigurationProvider(app.remoteConfiguration)
        object : com.gardator.modules.onboarding.remoteConfig.IOnboardingRemoteConfigurationProvider by served {
            override val abcTest get() = abcVariant ?: served.abcTest
            override val abTest get() = abVariant ?: served.abTest
        }
    }
    /** The app's purchase manager on a device with Google Play services (Robolectric has none). */
    private val purchases by lazy {
        object : IPaywallPurchaseManager by app.managerProvider.paywallPurchaseManager {
            override fun isGooglePlayServicesAvailable() = true
        }
    }

    /** The coordinator as CoordinatorProvider builds it, showing on a recording navigation. */
    private val coordinator by lazy {
        val managers = app.managerProvider
        OnboardingCoordinator(OnboardingIntentProvider(coordinators), services, managers.appEventManager, managers.contactSyncManager,
            managers.geoLocationManager, messages, navigation, managers.notificationManager, purchases,
            remoteConfiguration, app.storage, Constants.privacyUrl, Constants.conditionsUrl, Constants.webClientId)
    }

    /** The state machine as OnboardingCoordinator.startOnboarding builds it. */
    private val stateMachine by lazy {
        val managers = app.managerProvider
        OnboardingStateMachine(remoteConfiguration, app.storage, managers.contactSyncManager, managers.geoLocationManager,
            managers.notificationManager, services.authenticationService, services.configurationService, services.levelService,
            services.profileService, services.userServiceCache, services.inAppPurchaseService, purchases)
    }


    /** The presenter of the screen the coordinator builds for the state. */
    private fun <P> screenFor(state: State): P = presenterOf(coordinator.intentForState(state, stateMachine))

    private fun reachedState(check: (State?) -> Boolean): State? {
        eventually { check(stateMachine.stateLiveData.value) }
        return stateMachine.stateLiveData.value
    }

    /** The sign-up form as the coordinator builds it, on a phone's screen: its fields, checkboxes and worded button stand apart; filled and sent. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun signingUpWithEmailLeavesTheFormForTheNextStep() {
        stateMachine.showRegisterWithEmail()
        val intent = coordinator.intentForState(State.registerWithEmail, stateMachine)!!
        openScreen(RuntimeEnvironment.getApplication(), intent)
        val form = intent.fragment.requireView()
        fun field(id: Int) = form.findViewById<com.synedor.components.textfield.GardatorTextField>(id)
        val (name, email, phone, password) = listOf(R.id.first_text_field, R.id.third_text_field, R.id.phone_field, R.id.second_text_field).map(::field)
        val submit = form.findViewById<Button>(R.id.submit_button)
        com.gardator.modules.assertShownApart(name, email, phone, password, form.findViewById(R.id.checkbox), form.findViewById(R.id.second_checkbox), submit)
        assertTrue(submit.text.isNotBlank())

        listOf(name to "Dani Ruiz", email to "dani@example.com", phone to "2015550123", password to "Secret-123").forEach { (field, text) -> field.editText.setText(text) }
        form.findViewById<View>(R.id.checkbox).findViewById<View>(com.synedor.R.id.C).performClick()
        waitFor { submit.isEnabled }
        submit.performClick()

        val next = reachedState { it != State.registerWithEmail }
        assertTrue(services.authenticationService.isLoggedIn)
        assertEquals("Dani Ruiz", services.userServiceCache.user.value?.fullName)
        // A new user has no level yet: the levelling intro follows, greeting her.
        assertEquals(State.reviewProfile, next)
        val intro = screenFor<OnboardingIntroLevelPresenter>(State.reviewProfile)
        assertTrue((intro.requireValue as OnboardingIntroLevelViewState).greeting.contains("Dani R"))
    }

    /** J-onb-3 in the Compose sign-up form (variant A): a finger on its back arrow returns to the welcome step, the onboarding stays open. */
    @Test
    fun theComposeSignUpFormsBackArrowReturnsToTheWelcomeStep() {
        abcVariant = com.gardator.foundation.remoteconfig.ABCTest.variantA
        stateMachine.showRegisterWithEmail()
        val intent = coordinator.intentForState(State.registerWithEmail, stateMachine)!!
        val screen = openScreen(RuntimeEnvironment.getApplication(), intent)
        fun back(n: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            n.takeIf { n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("leading nav icon") == true }
                ?: n.children.firstNotNullOfOrNull(::back)
        fun arrow() = com.gardator.modules.composeRoots(intent.fragment.requireView()).firstNotNullOfOrNull { back(it.semanticsOwner.unmergedRootSemanticsNode) }?.boundsInWindow
        com.gardator.modules.waitFor { arrow()?.isEmpty == false }
        val at = arrow()!!.center
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at.x, at.y, 0))
        idleMain()

        assertEquals(State.authWelcome, reachedState { it != State.registerWithEmail })
        assertTrue("the onboarding closed", !screen.isFinishing)
    }

    /** The welcome screen as the coordinator builds it, shown in its container activity. */
    private fun showWelcome(): Pair<Activity, Fragment> {
        val intent = coordinator.intentForState(State.authWelcome, stateMachine)!!
        return openScreen(RuntimeEnvironment.getApplication(), intent) to intent.fragment
    }

    private fun tap(screen: Fragment, label: Int) = screen.requireView().touchables.filterIsInstance<Button>()
        .single { it.text == screen.getString(label) }.performClick()

    @Test
    fun theWelcomeScreensEmailButtonsOpenSignUpAndLogIn() {
        val (_, screen) = showWelcome()

        tap(screen, R.string.onboarding_auth_register)
        assertEquals(State.registerWithEmail, stateMachine.stateLiveData.value)
        stateMachine.handleEmailBack()
        tap(screen, R.string.onboarding_auth_email)
        assertEquals(State.loginWithEmail, stateMachine.stateLiveData.value)
    }

    @Test
    fun facebookOnTheWelcomeScreenSignsInThroughFacebookThenAsksForTheRest() {
        val (activity, screen) = showWelcome()
        tap(screen, R.string.onboarding_auth_facebook)

        // Facebook's login starts as on a device; its answer, a token for the permissions asked, is handed back.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component?.className)
        val request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("facebook-token-eva", request.applicationId, "fb-eva", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))

        // No user of the stand-in holds that token (422): the app asks for the rest of the sign-up.
        assertEquals(State.registerWithFacebook("facebook-token-eva"), reachedState { it is State.registerWithFacebook })
        assertEquals(emptyList<String>(), messages.shown)
    }

    @Test
    fun googleOnTheWelcomeScreenSignsInThroughGoogleThenAsksForTheRest() {
        val (activity, screen) = showWelcome()
        tap(screen, R.string.onboarding_auth_google)

        // Google's sign-in starts as on a device; its answer, the account picked with its ID token, is handed back.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)
        val account = GoogleSignInAccount.zaa("g-fede", "google-token-fede", "fede@example.com", "Fede Gil", "Fede", "Gil", null,
            System.currentTimeMillis() / 1000 + 3600, "g-fede", emptySet<Scope>())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))

        assertEquals(State.registerWithGoogle("google-token-fede"), reachedState { it is State.registerWithGoogle })
        assertEquals(emptyList<String>(), messages.shown)
    }

    @Test
    fun anUnknownGoogleAccountCompletesItsSignUp() {
        val auth = screenFor<OnboardingAuthPresenter>(State.authWelcome)

        auth.loginWithGoogle("google-token-eva", null)
        val state = reachedState { it is State.registerWithGoogle }
        assertEquals(State.registerWithGoogle("google-token-eva"), state)
        assertEquals(emptyList<String>(), messages.shown)

        screenFor<OnboardingRegisterThirdPartyPresenter>(state!!).register("600222333", "ES", false, true)
        val next = reachedState { it != state }
        assertTrue(services.authenticationService.isLoggedIn)
        assertTrue("$next", next!!.requiresUser())
    }

    @Test
    fun theLevelIntroOpensTheSportPickThenTheQuestionnaire() {
        signIn("ben@example.com", "tennis-456")
        services.configurationService.loadConfiguration().await().getOrThrow()
        val intro = screenFor<OnboardingIntroLevelPresenter>(State.reviewProfile)

        intro.dispatch(OnboardingIntroLevelViewAction.startLeveling)
        val pick = navigation.shown.single()
        assertTrue(pick.fragment is OnboardingLevelSportSelectionFragment)
        val sports = presenterOf<OnboardingLevelSportSelectionPresenter>(pick)
        assertEquals(listOf("PADEL", "TENNIS"), (sports.requireValue as OnboardingLevelSportSelectionViewState).sports.map { it.id.value })

        sports.dispatch(OnboardingLevelSportSelectionViewAction.selectSport(SportId("TENNIS")))
        eventually { navigation.shown.size == 2 }
        assertTrue(navigation.shown[1].fragment is LevelQuestionnaireFragment)

        intro.dispatch(OnboardingIntroLevelViewAction.skipLeveling)
        assertTrue(app.storage.isProfileReviewed)
        assertTrue("${stateMachine.stateLiveData.value}", stateMachine.stateLiveData.value!!.requiresUser())
    }

    @Test
    fun thePhoneNumberIsSavedAndTheFlowMovesOn() {
        signIn("ben@example.com", "tennis-456")
        // The flow reaches this step with the user loaded; a load still under way would land after the update.
        services.userServiceCache.refreshUser().await().getOrThrow()
        val phone = screenFor<OnboardingRequestPhonePresenter>(State.reviewPhone)

        phone.submitPhone("+34600444555")

        eventually { services.userServiceCache.user.value?.phone == "+34600444555" }
        reachedState { it != null && it != State.loading }
        assertEquals(emptyList<String>(), messages.shown)
    }

    @Test
    fun theSummaryShowsTheUsersLevelAndContinueCompletes() {
        signIn()
        services.configurationService.loadConfiguration().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val intent = coordinator.intentForState(State.summary, stateMachine)!!
        openScreen(RuntimeEnvironment.getApplication(), intent)
        val screen = intent.fragment
        waitFor { "Padel" in com.gardator.modules.viewTexts(screen.requireView()) }
        assertTrue(com.gardator.modules.viewTexts(screen.requireView()).any { it.contains("2.8") })

        tap(screen, com.gardator.R.string.continue_button)
        assertEquals(State.completed, stateMachine.stateLiveData.value)
    }

    @Test
    fun retryOnTheErrorScreenReloadsTheFlow() {
        stateMachine.processError(IllegalStateException("offline"))
        val error = screenFor<OnboardingErrorPresenter>(State.error)

        error.onRetryClicked()

        assertEquals(State.loading, stateMachine.stateLiveData.value)
        assertEquals(State.authWelcome, reachedState { it == State.authWelcome })
    }

    /** J-onb-10 in the profile test's variant A: Ana's retry reloads her flow and her profile, which the server still holds. */
    @Test
    fun retryInTheProfileTestsVariantAKeepsTheUsersProfile() {
        abVariant = com.gardator.foundation.remoteconfig.ABTest.variantA
        signIn()
        stateMachine.processError(IllegalStateException("offline"))
        val error = screenFor<OnboardingErrorPresenter>(State.error)

        error.onRetryClicked()

        val next = reachedState { it != State.loading }
        assertTrue("$next", next!!.requiresUser())
        assertEquals("Calle Mayor 1", services.profileService.fetchOwnProfile().await().getOrThrow()?.street)
    }

    @Test
    fun thePremiumIntroHandsOverToThePaywall() {
        // The onboarding paywall the remote config publishes (stubs/remote-config.json), on a device with Play services.
        com.gardator.modules.waitFor { remoteConfiguration.configValue.isNotEmpty() }
        signIn()
        stateMachine.startPaywallFlow()
        val introState = stateMachine.stateLiveData.value as State.paywallIntro
        val intro = presenterOf<PaywallIntroPresenter>(coordinator.intentForState(introState, stateMachine))

        intro.dispatch(PaywallIntroViewAction.onAppear)
        // Next on each slide; the last one hands over.
        var page = 0
        while (stateMachine.stateLiveData.value is State.paywallIntro && page < 10) {
            intro.dispatch(PaywallIntroViewAction.pageSelected(page))
            intro.dispatch(PaywallIntroViewAction.next(page++))
            idleMain()
        }

        val paywall = stateMachine.stateLiveData.value as State.paywall
        val plans = coordinator.intentForState(paywall, stateMachine)!!
        assertTrue(plans.fragment is PaywallFragment)
        // J-pw-1: the plans page, shown, holds no Skip button (nothing on it would answer a tap).
        openScreen(RuntimeEnvironment.getApplication(), plans)
        val skip = plans.fragment.requireView().findViewById<android.view.View>(com.gardator.modules.paywall.R.id.paywall_terms_skip_button)
        assertTrue(skip != null && !skip.isShown)
    }

    @Test
    fun aGrantedContactsPermissionLeadsToTheContactListThenOn() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)

        screenFor<OnboardingContactPermissionPresenter>(State.contactPermission).onResume()
        assertEquals(State.contactList, stateMachine.stateLiveData.value)

        screenFor<OnboardingContactListPresenter>(State.contactList).onContinueClicked()
        assertTrue("${stateMachine.stateLiveData.value}", stateMachine.stateLiveData.value!!.requiresUser())
        assertTrue(stateMachine.stateLiveData.value != State.contactList)
    }

    /** J-app-17: the contact list step syncs the device's contacts (rows the host's ContentResolver is given) with the server. */
    @Test
    fun theContactListStepSyncsTheDeviceContactsAndShowsThePlayersFound() {
        signIn()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val rows = MatrixCursor(arrayOf(Email.MIMETYPE, Email.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME, Email.ADDRESS))
            .apply { addRow(arrayOf(Email.CONTENT_ITEM_TYPE, "7", "Benito", "ben@example.com")) }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, object : android.content.ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = rows
            override fun getType(uri: android.net.Uri) = null
            override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
            override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
        })

        val screen = openScreen(context, coordinator.intentForState(State.contactList, stateMachine)!!)

        // Ben is found by his address, shown as found, and the server takes the match (the sync is recorded).
        val found = screen.getString(R.string.onboarding_contact_list_found_message)
        waitFor { app.storage.lastSyncDate != null && found in com.gardator.modules.shownTexts(screen) }
        assertEquals(listOf("1", found), com.gardator.modules.shownTexts(screen).filter { it == "1" || it == found })
        assertTrue(app.storage.lastSyncDate != null)
    }

    @Test
    fun aPickedPhotoBecomesTheAvatarAndOnboardingCompletes() {
        signIn()
        // The sign-in's refresh of the user lands first, as before onboarding reaches this step: landing after the
        // update's answer, it would put back the user without the photo.
        eventually { services.userServiceCache.user.value != null }
        val bytes = ByteArray(48) { it.toByte() }
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg").apply { writeBytes(bytes) }
        val avatar = presenterOf<OnboardingAvatarSelectionPresenter>(coordinator.intentForState(State.avatarSelection, stateMachine))

        avatar.dispatch(OnboardingAvatarSelectionViewAction.uploadAvatar(photo))
        avatar.stateWhen<OnboardingAvatarSelectionViewState> { (it.user as? OnboardingAvatarSelectionUser.loaded)?.picture != null }
        avatar.dispatch(OnboardingAvatarSelectionViewAction.completeOnboarding)

        // The avatar is the address the server keeps the photo at, which the app's images load (the user as the
        // server now gives it: an answer to an earlier request of the sign-in may still land after the update's).
        val picture = services.userServiceCache.refreshUser().await().getOrThrow().picture!!
        assertTrue(picture, picture.startsWith(System.getProperty("gardator.baseUrl") + "/media/files/"))
        assertEquals(bytes.toList(), java.net.URL(picture).readBytes().toList())
        assertEquals(State.completed, stateMachine.stateLiveData.value)
    }

    /** J-onb-12: the avatar step greets Ana by her whole name, not its first six letters. */
    @Test
    fun theAvatarStepGreetsTheUserByHerWholeName() {
        signIn()
        val avatar = presenterOf<OnboardingAvatarSelectionPresenter>(coordinator.intentForState(State.avatarSelection, stateMachine))

        val greeting = avatar.requireValue.greeting
        assertTrue(greeting, greeting.contains("Ana Ruiz"))
    }

    /**
     * J-onb-6: a new player, with the interests step on, reaches it on the onboarding screen as the coordinator
     * starts it: the step replaces the loading screen once it has faded in (a replaced screen left under it, such as
     * the sign-up form with its spinner, never stops animating), lists the interests, and saves the one picked.
     */
    @Test
    fun aNewPlayerPicksAnInterestOnTheInterestsStep() {
        val interestsOn = object : com.gardator.modules.onboarding.remoteConfig.IOnboardingRemoteConfigurationProvider by remoteConfiguration {
            override val isOnboardingEnabled = true
        }
        val managers = app.managerProvider
        val onboarding = OnboardingCoordinator(OnboardingIntentProvider(coordinators), services, managers.appEventManager, managers.contactSyncManager,
            managers.geoLocationManager, messages, navigation, managers.notificationManager, purchases,
            interestsOn, app.storage, Constants.privacyUrl, Constants.conditionsUrl, Constants.webClientId)
        services.authenticationService.register(com.dalsatia.service.request.AuthRegisterOption()
            .withAccountDetails("lia@example.com", "Secret-123", "Lia Mar").withCountryAndPhone("ES", "600111333", false, true)).await().getOrThrow()
        val intent = onboarding.startOnboarding {}
        val root = openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        val bookCourts = com.synedor.utils.Context.getString2(R.string.onboarding_interest_book_court)

        com.gardator.modules.awaitText(root, bookCourts)
        val steps = (intent.fragment as androidx.fragment.app.Fragment).childFragmentManager
        waitFor { steps.fragments.size == 1 }
        assertEquals(listOf(com.gardator.modules.onboarding.interests.OnboardingInterestsFragment::class.java), steps.fragments.map { it.javaClass })
        com.gardator.modules.tapText(root, bookCourts)
        com.gardator.modules.tapText(root, com.gardator.modules.onboarding.interests.model.OnboardingType.initial.ctaText)
        waitFor { services.profileService.getSelectedInterests().isNotEmpty() }
        assertEquals(listOf(com.dalsatia.model.interest.ProfileInterestType.bookCourts), services.profileService.getSelectedInterests().map { it.type })
    }

    /**
     * J-onb-6 from the profile: Ana's interests screen, as the profile's interests row opens it, shows her two;
     * she adds one and saves, and the stand-in holds the three.
     */
    @Test
    fun editingInterestsFromTheProfileSavesTheAddedOne() {
        signInOnboarded()
        val user = services.userServiceCache.refreshUser().await().getOrThrow()
        val intent = com.gardator.general.coordinator.providers.ProfileIntentProvider(coordinators, navigation).editInterests(user)!!
        val root = openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        presenterOf<com.gardator.modules.onboarding.interests.OnboardingInterestsPresenter>(intent)
            .stateWhen<com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState> { state -> state.interests.count { it.selected } == 2 }

        com.gardator.modules.tapText(root, com.synedor.utils.Context.getString2(R.string.onboarding_interest_find_people))
        com.gardator.modules.tapText(root, com.gardator.modules.onboarding.interests.model.OnboardingType.edit.ctaText)
        waitFor { services.profileService.getSelectedInterests().size == 3 }
        assertEquals(listOf(ProfileInterestType.playWithFriends, ProfileInterestType.bookCourts, ProfileInterestType.findPeopleToPlayWith),
            services.profileService.fetchInterests().await().getOrThrow().map { it.type })
    }
}
