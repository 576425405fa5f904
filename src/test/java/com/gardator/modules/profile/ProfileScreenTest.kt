package com.gardator.modules.profile

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.shownTexts
import com.gardator.modules.waitFor
import com.gardator.foundation.await
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.gardator.modules.openStartedScreen
import com.gardator.modules.profile.menu.ProfileMenuFragment
import com.gardator.modules.profile.view.ProfileUserOptionsFragment
import com.gardator.modules.showing
import com.gardator.modules.descendants
import com.gardator.modules.profile.profile.view.parent.ProfileParentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** My profile as the app opens it from its tab link, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class ProfileScreenTest : StartedApp() {

    /**
     * One visit to my profile tab: J-prof-1, the header counts the players I follow and those who follow me;
     * J-prof-6, the menu button in the profile's bar opens the profile menu, whose premium button opens the paywall (J-pw-1).
     */
    @Test
    fun myProfileCountsMyFollowsAndOpensItsMenu() {
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val profile = openLink(application, "gardator://app_tabs/profile", ProfileParentFragment::class.java)

        waitFor { "Profile header followers" in shownTexts(profile.requireView()) }
        val texts = shownTexts(profile.requireView())
        assertEquals(texts.toString(), "2", texts[texts.indexOf("Profile header following") - 1])
        assertEquals(texts.toString(), "0", texts[texts.indexOf("Profile header followers") - 1])

        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun menu(n: SemanticsNode): SemanticsNode? =
            n.takeIf { n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("navbarMenu") == true } ?: n.children.firstNotNullOfOrNull(::menu)
        fun found() = views(profile.requireView()).filterIsInstance<RootForTest>().firstNotNullOfOrNull { menu(it.semanticsOwner.unmergedRootSemanticsNode) }
        waitFor { found() != null }
        generateSequence(found() ?: error("No menu button")) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { org.robolectric.Shadows.shadowOf(application).peekNextStartedActivity() != null }
        val menuScreen = openStartedScreen(application) as FragmentActivity
        val menu = menuScreen.supportFragmentManager.fragments
        assertTrue(menu.toString(), menu.any { it is ProfileMenuFragment })

        // J-pw-1: the menu's premium button opens the paywall the remote configuration publishes for it
        com.gardator.modules.tapText(menuScreen.window.decorView, com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.x2))
        val paywall = com.gardator.modules.nextScreen(application).supportFragmentManager.fragments
        assertTrue(paywall.toString(), paywall.any { it is com.gardator.modules.entrypoint.type.intro.view.PaywallIntroFragment })
    }

    /**
     * J-app-20's phone gate as the app wires it: Ben, whose phone isn't verified, following Ana is first sent to
     * validate his phone, and the follow waits for it. (Ana's profile asks it from its follow button, whose spinner
     * never lets Robolectric's looper settle: the gate is asked here as ProfileInteractor.followUser asks it.)
     */
    @Test
    fun anUnverifiedPhoneIsValidatedBeforeFollowing() {
        signInOnboarded("ben@example.com", "tennis-456")
        services.userServiceCache.refreshUser().await().getOrThrow()
        val application = RuntimeEnvironment.getApplication()
        openLink(application, null, com.gardator.modules.home.view.newHome.HomeTabFragment::class.java)
        var followed = false

        app.managerProvider.peopleInteractionsManager.fetchUserInteractions(com.dalsatia.model.generic.Id("u1")).onFulfilled { followed = true }
        waitFor { org.robolectric.Shadows.shadowOf(application).peekNextStartedActivity() != null }
        val started = org.robolectric.Shadows.shadowOf(application).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val gate = org.robolectric.Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<FragmentActivity>, started).create().get()
        gate.supportFragmentManager.executePendingTransactions()
        assertTrue(gate.supportFragmentManager.fragments.toString(),
            gate.supportFragmentManager.fragments.single() is com.gardator.modules.profile.phoneValidation.PhoneValidationViewFragment)
        assertTrue(!followed)
    }

    /** J-prof-2: the "..." of another player's profile opens their options, each row labelled; Report opens its reasons. */
    @Test
    fun anotherPlayersOptionsShowTheirRows() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val profile = openLink(application, "gardator://profile/user/u2", ProfileParentFragment::class.java)
        com.gardator.modules.tapText(profile.requireView(), "...")
        val options = com.gardator.modules.nextScreen(application).showing(ProfileUserOptionsFragment::class.java).requireView()
        val rows = com.gardator.modules.viewTexts(options)
        assertTrue(rows.toString(), rows.containsAll(listOf("Report", "Remove follower", "Share profile")))
        options.descendants().filterIsInstance<android.widget.TextView>().first { it.text == "Report" }.let { it.parent as View }.performClick()
        com.gardator.modules.nextScreen(application).showing(com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment::class.java)
    }

    /** J-prof-5: the home's pending action to edit my player preferences (its second card, shown on a wide screen) opens the preferences editor. */
    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun homePendingActionOpensThePlayerPreferencesEditor() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val home = openLink(application, null, com.gardator.modules.home.view.newHome.HomeTabFragment::class.java)
        com.gardator.modules.tapText(home.requireView(), "Pending action edit player preferences")
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.profile.playerPreference.view.ProfileEditPlayerPreferencesFragment::class.java)
    }

    /** J-prof-11: a premium player's plan screen, as the profile coordinator builds it, shows the store card and the plan's advantages. */
    @Test
    fun premiumPlanScreenShowsTheStoreCardAndTheAdvantages() {
        signInOnboarded("ben@example.com", "tennis-456")
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator).premiumSubscription()
        val root = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        com.gardator.modules.awaitText(root, "Premium subscription full experience")
        assertTrue(shownTexts(root).toString(), shownTexts(root).containsAll(listOf("I5", "G4", "C", "C4")))
    }
}
