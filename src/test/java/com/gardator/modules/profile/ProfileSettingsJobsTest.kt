/*
 * Drives the profile's privacy and premium presenters against the local StandInServer through
 * StandInEnvironment, dispatching view actions and then reading back the presenter's state, what
 * RecordingNavigation recorded, or the stored user fetched over env.client. Privacy tests sign in
 * first, trigger the go-private action, confirm through whichever dialog object the code produced,
 * then poll with eventually until the server reports the change. Collaborators a test does not
 * exercise are built with unused(), so any unplanned call fails the test with the method's name.
 * Premium tests replace the purchase service with an object returning an already settled Promise.
 */
package com.gardator.modules.profile

import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.await
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyActionResult
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyPresenter
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewAction
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewState
import com.gardator.modules.profile.menu.settingsPrivacy.SettingsPrivacyDialog
import com.gardator.modules.profile.presenter.ProfilePrivacySettingsPresenter
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.gardator.modules.profile.subscription.presenter.ProfilePremiumSubscriptionPresenter
import com.gardator.modules.profile.subscription.presenter.mapper.SubscriptionPlanMapper
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

/** J-prof-9 (privacy settings, menu and older screen) and J-prof-11 (premium subscription). */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsJobsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server and services,
     * and tearDown stops that server.
     */
    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun goingPrivateAsksFirstThenSavesTheVisibility() {
        env.signIn()
        val dialogs = mutableListOf<SettingsPrivacyDialog>()
        // The middleware only watches actions; it records every showDialog so the test can run the
        // dialog's action itself, since nothing here draws a dialog.
        val presenter = ProfileMenuSettingsPrivacyPresenter(env.users, unused(), unused(), unused(), RecordingMessageBar())
            .addMiddleware(object : MVIMiddleware<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>() {
                override fun onAction(action: ProfileMenuSettingsPrivacyViewAction, presenter: MVIPresenter<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>) {
                    if (action is ProfileMenuSettingsPrivacyViewAction.showDialog) dialogs += action.dialog
                }
            })

        presenter.dispatch(ProfileMenuSettingsPrivacyViewAction.privateAccount(true))
        // Asking to go private must not change the state yet: the switch stays off until the
        // dialog is confirmed, and single() below fails if the dispatch produced no dialog or more
        // than one.
        assertFalse(presenter.requireValue.privateAccountEnabled)
        (dialogs.single() as SettingsPrivacyDialog.setPrivateProfile).action!!.invoke()

        eventually { presenter.requireValue.privateAccountEnabled }
        // The check reads the stored user back over the signed-in client, so it tests what reached
        // the server and not only the presenter's state; 1001 is the account signIn logs into.
        val stored = JSONObject(String(env.client.get("/v1/users/1001").await().getOrThrow()))
        assertEquals("PRIVATE", stored.getString("privacy_profile"))
    }

    @Test
    fun theMenusGoPrivateDialogConfirmsWithItsPositiveButton() {
        env.signIn()
        val navigation = RecordingNavigation(env.context)
        // Here the navigation middleware turns the dialog action into a showDialog call on
        // RecordingNavigation, so the test confirms through the same positive button a user would
        // press.
        val presenter = ProfileMenuSettingsPrivacyPresenter(env.users, unused(), unused(), unused(), RecordingMessageBar())
            .addMiddleware(com.gardator.modules.profile.menu.middleware.ProfileMenuSettingsPrivacyNavigationMiddleware(unused(), navigation))

        presenter.dispatch(ProfileMenuSettingsPrivacyViewAction.privateAccount(true))
        val dialog = navigation.dialogs.single()
        // getString2 resolves only because StandInEnvironment's init set the context provider; the
        // button title must be exactly the confirm string.
        assertEquals(com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.private_profile_dialog_confirm), dialog.positiveAction?.title)
        dialog.positiveAction!!.handler!!.invoke()

        eventually { JSONObject(String(env.client.get("/v1/users/1001").await().getOrThrow())).optString("privacy_profile") == "PRIVATE" }
    }

    @Test
    fun theMenusPrivacyPolicyLinkOpensThePrivacyPage() {
        val pages = mutableListOf<String>()
        // Delegating to unused() keeps every other provider member failing, while
        // getWebCoordinator records the URL asked for and its intent is a throwing object that the
        // navigation only stores.
        val coordinators = object : com.gardator.general.coordinator.ICoordinatorProvider by unused() {
            override fun getWebCoordinator(url: String, title: Int?) = object : com.gardator.modules.web.coordinator.IWebCoordinator by unused() {
                override fun matchWizardSortBy(): com.gardator.mozart.managers.navigation.intent.INavigationIntent { pages += url; return unused() }
            }
        }
        val services = object : com.dalsatia.service.IServiceProvider by unused() {
            override val userServiceCache = unused<com.dalsatia.service.cache.user.IUserServiceCache>()
            override val notificationService = unused<com.dalsatia.service.INotificationService>()
        }
        val navigation = RecordingNavigation(env.context)
        // Of the two legal URLs passed in, the conditions one comes first and the privacy one
        // second; the assertion below checks that the privacy action picks the second.
        val coordinator = com.gardator.modules.profile.coordinator.ProfileCoordinator(RecordingEvents(), unused(), unused(), RecordingMessageBar(), navigation,
            unused(), unused(), unused(), unused(), services, unused(), com.gardator.general.coordinator.providers.ProfileIntentProvider(coordinators, navigation),
            unused(), unused(), 160, "1", "1", "https://web.example/legal/conditions", "https://web.example/legal/privacy", "", "")
        // The casts reach the presenter that the coordinator wired up, so the action goes through
        // whatever the coordinator attached to it rather than a presenter built by hand.
        @Suppress("UNCHECKED_CAST")
        val presenter = (coordinator.profileMenuSettingsPrivacy().fragment as com.gardator.mozart.architecture.mvi.MVIFragment<*, *>).presenter
            as com.gardator.mozart.architecture.mvi.BaseMVIPresenter<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction>

        presenter.dispatch(ProfileMenuSettingsPrivacyViewAction.openPrivacyPolicy)

        assertEquals(listOf("https://web.example/legal/privacy"), pages)
        // Exactly one intent is shown, the one returned for the privacy page.
        assertEquals(1, navigation.shown.size)
    }

    @Test
    fun thePrivacyScreenMakesTheProfilePrivateOnceConfirmed() {
        env.signIn()
        val navigation = RecordingNavigation(env.context)
        // The older screen's presenter shows its confirmation as a dialog intent on the
        // navigation, whose positive handler the test invokes directly.
        val presenter = ProfilePrivacySettingsPresenter(unused(), unused(), RecordingMessageBar(), navigation, unused(), unused(),
            unused(), env.users, RecordingEvents(), false)

        presenter.togglePrivateProfile(true)
        navigation.dialogs.single().positiveAction!!.handler!!.invoke()

        eventually { JSONObject(String(env.client.get("/v1/users/1001").await().getOrThrow())).optString("privacy_profile") == "PRIVATE" }
    }

    @Test
    fun premiumShowsThePlanDatesAndTheStoreOpens() {
        val opened = mutableListOf<String>()
        val store = object : IOutgoingManager by unused() {
            override fun openUrl(url: String) { opened += url }
        }
        // GregorianCalendar counts months from zero, so the month arguments 0 and 1 appear as 01
        // and 02 in the day/month/year strings asserted below.
        val start = GregorianCalendar(2026, 0, 5).time
        val end = GregorianCalendar(2026, 1, 5).time
        val purchases = object : IInAppPurchaseService by unused() {
            // A Promise built from a value is already fulfilled, so the plan info arrives without
            // any store connection.
            override fun fetchSubscriptions(): Promise<CustomerPlanInfo?> = Promise<CustomerPlanInfo?>(CustomerPlanInfo(null, start, end))
        }
        val presenter = ProfilePremiumSubscriptionPresenter(store, purchases, SubscriptionPlanMapper(), "https://store.example/premium")

        presenter.dispatch(ProfilePremiumSubscriptionViewAction.loadCustomerInfo)
        // The plan view starts hidden and is shown once the info is mapped, which is what the test
        // polls for before reading the dates.
        eventually { !presenter.requireValue.hiddenSubscriptionPlanView }
        assertEquals("05/01/2026", presenter.requireValue.subscriptionPlan.planStartDate)
        assertEquals("05/02/2026", presenter.requireValue.subscriptionPlan.planNextCharge)

        presenter.dispatch(ProfilePremiumSubscriptionViewAction.accessStore)
        // accessStore opens exactly the URL handed to the presenter, checked right after dispatch
        // with no polling.
        assertEquals(listOf("https://store.example/premium"), opened)
    }

    @Test
    fun premiumKeepsThePlanHiddenWhenTheStoreFails() {
        val purchases = object : IInAppPurchaseService by unused() {
            // A Promise built from an exception is already rejected, so loading fails at once.
            override fun fetchSubscriptions(): Promise<CustomerPlanInfo?> = Promise<CustomerPlanInfo?>(IllegalStateException("offline"))
        }
        val presenter = ProfilePremiumSubscriptionPresenter(unused(), purchases, SubscriptionPlanMapper(), "")

        presenter.dispatch(ProfilePremiumSubscriptionViewAction.loadCustomerInfo)
        // On failure there is no state change to wait for, so the main looper is idled with a
        // fixed 200 before checking that the plan stays hidden.
        com.gardator.foundation.idleMain(200)
        assertTrue(presenter.requireValue.hiddenSubscriptionPlanView)
    }
}
