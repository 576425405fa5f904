package com.gardator.modules.profile

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.shownTexts
import com.gardator.modules.waitFor
import com.gardator.foundation.await
import android.view.View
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
import org.junit.Assert.assertFalse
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
     * J-prof-6, a finger on the menu icon in the tab's bar opens the profile menu, whose premium button opens the paywall (J-pw-1).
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

        fun menu(n: SemanticsNode): SemanticsNode? =
            n.takeIf { n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("navbarMenu") == true } ?: n.children.firstNotNullOfOrNull(::menu)
        fun found() = com.gardator.modules.composeRoots(profile.requireView()).firstNotNullOfOrNull { menu(it.semanticsOwner.unmergedRootSemanticsNode) }
        // A finger on the menu icon where the tab shows it.
        waitFor { found()?.boundsInWindow?.isEmpty == false }
        val icon = found()?.boundsInWindow
        assertTrue("The menu icon shows at $icon", icon?.isEmpty == false)
        val time = android.os.SystemClock.uptimeMillis()
        for ((action, at) in listOf(android.view.MotionEvent.ACTION_DOWN to time, android.view.MotionEvent.ACTION_UP to time + 50)) {
            profile.requireActivity().window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, at, action, icon!!.center.x, icon.center.y, 0))
        }
        waitFor { org.robolectric.Shadows.shadowOf(application).peekNextStartedActivity() != null }
        val menuScreen = openStartedScreen(application) as FragmentActivity
        val menu = menuScreen.supportFragmentManager.fragments
        assertTrue(menu.toString(), menu.any { it is ProfileMenuFragment })

        // J-pw-1: the menu's premium button opens the paywall the remote configuration publishes for it (my profile pops
        // up the upgrade my peers earned me, J-level-3, once its level loads: that screen may start after the paywall)
        com.gardator.modules.tapText(menuScreen.window.decorView, com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.x2))
        generateSequence { com.gardator.modules.nextScreen(application) }.take(2)
            .first { screen -> screen.supportFragmentManager.fragments.any { it is com.gardator.modules.entrypoint.type.intro.view.PaywallIntroFragment } }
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

        app.managerProvider.peopleInteractionsManager.fetchUserInteractions(com.dalsatia.model.generic.Id("1001")).onFulfilled { followed = true }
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
        val application = RuntimeEnvironment.getApplication()
        val options = tapOnProfile("gardator://profile/user/1002", "...").showing(ProfileUserOptionsFragment::class.java).requireView()
        val rows = com.gardator.modules.viewTexts(options)
        assertTrue(rows.toString(), rows.containsAll(listOf("Report", "Remove follower", "Share profile")))
        options.descendants().filterIsInstance<android.widget.TextView>().first { it.text == "Report" }.let { it.parent as View }.performClick()
        com.gardator.modules.nextScreen(application).showing(com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment::class.java)
    }

    /**
     * J-prof-2: Ben's profile, opened by its link, loads with no error bar: his Padel preferences (he set none) and his
     * match results are answered as the server answers them, so his stats card counts his played match.
     */
    @Test
    fun anotherPlayersProfileLoadsWithoutAnErrorBar() {
        signInOnboarded()
        val bars = com.gardator.modules.barsLaidOut(RuntimeEnvironment.getApplication())
        val profile = openLink(RuntimeEnvironment.getApplication(), "gardator://profile/user/1002", ProfileParentFragment::class.java)
        // The profile's loads (its interactor, which the screen's presenter holds), done once the stats card shows.
        val loads = profile.presenter!!.javaClass.getDeclaredField("interactor").apply { isAccessible = true }.get(profile.presenter)
            as com.gardator.modules.profile.interactor.IProfileInteractorReloadUserDataUseCase
        val total = com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.profile_matches_stats_total)
        waitFor { bars.isNotEmpty() || (total in shownTexts(profile.requireView()) && !loads.isUserDataLoading()) }
        com.gardator.foundation.idleMain()
        assertEquals(emptySet<String>(), bars)
    }

    /** J-prof-2: the stats card's effectiveness is the share of the player's last matches she won (Carla won her one). */
    @Test
    fun aPlayersStatsCardShowsTheShareOfHerLastMatchesSheWon() {
        signInOnboarded()
        val profile = openLink(RuntimeEnvironment.getApplication(), "gardator://profile/user/1003", ProfileParentFragment::class.java)
        com.gardator.modules.awaitText(profile.requireView(), "100%")
    }

    /** J-prof-4 from my profile's header: its edit button opens the form, whose bar's Save sends the changed name. */
    @Test
    fun theHeadersEditButtonOpensTheFormWhoseSaveSendsTheName() {
        val application = RuntimeEnvironment.getApplication()
        val form = tapOnProfile("gardator://app_tabs/profile", "q0")
        val edit = form.showing(com.gardator.modules.profile.view.ProfileEditFragment::class.java)
        val name = com.gardator.modules.profile.databinding.ProfileEditFragmentBinding.bind(edit.requireView()).profileEditNameCustom
            as com.synedor.components.textfield.GardatorTextField
        waitFor { name.text == "Ana Ruiz" }

        name.editText.setText("Ana Maria Ruiz")
        com.gardator.modules.tapShownText(form.window.decorView, application.getString(com.gardator.R.string.save))
        waitFor { fetch("/v1/users/1001").optString("full_name") == "Ana Maria Ruiz" }
        assertEquals("Ana Maria Ruiz", fetch("/v1/users/1001").optString("full_name"))
    }

    /** Signed in as Ana, opens the profile link and taps the text there: the screen the app opens next. */
    private fun tapOnProfile(link: String, text: String): FragmentActivity {
        signInOnboarded()
        val profile = openLink(RuntimeEnvironment.getApplication(), link, ProfileParentFragment::class.java)
        com.gardator.modules.tapText(profile.requireView(), text)
        return com.gardator.modules.nextScreen(RuntimeEnvironment.getApplication())
    }

    /** J-prof-2: blocking Carla from the "..." of her profile turns her header to the blocked one, also when her profile is opened again. */
    @Test
    fun aBlockedPlayersProfileShowsTheBlockedHeader() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        try {
            val profile = openLink(application, "gardator://profile/user/1003", ProfileParentFragment::class.java)
            // Block is offered for a player I don't follow: unfollow first, until her header offers to follow her again.
            com.gardator.modules.tapText(profile.requireView(), "Z5")
            com.gardator.modules.awaitText(profile.requireView(), "Q5")
            com.gardator.modules.tapText(profile.requireView(), "...")
            val options = com.gardator.modules.nextScreen(application).showing(ProfileUserOptionsFragment::class.java).requireView()
            com.gardator.modules.tapShownText(options, "Block")
            com.gardator.modules.awaitText(profile.requireView(), "O5")

            val again = openLink(application, "gardator://profile/user/1003", ProfileParentFragment::class.java)
            com.gardator.modules.awaitText(again.requireView(), "O5")
            assertTrue(shownTexts(again.requireView()).toString(), "Profile header followers" !in shownTexts(again.requireView()))
        } finally {
            store("/v1/social/users/1001/block", "[]")
            store("/v1/social/users/1001/follow", """[{"user_id": "1002", "full_name": "Ben Ortega"}, {"user_id": "1003", "full_name": "Carla Vidal"}]""")
        }
    }

    /** The profile menu as the profile coordinator builds it, opened from my profile's bar. */
    private fun profileMenu(): View {
        signInOnboarded()
        return com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), coordinators.profileCoordinator!!.openProfileMenu()).window.decorView
    }

    /** J-prof-7: the menu's activity entry lists my matches first, and it opens my match history. */
    @Test
    fun theActivityMenusMatchesOpenMyMatchHistory() {
        val application = RuntimeEnvironment.getApplication()
        com.gardator.modules.tapText(profileMenu(), "I2")
        com.gardator.modules.tapText(com.gardator.modules.nextScreen(application).window.decorView, "Profile menu matches item")
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.match.view.history.MatchHistoryListFragment::class.java)
    }

    /** J-web-1: the menu's terms row loads the terms page and its privacy row the privacy page. */
    @Test
    fun theMenusTermsAndPrivacyRowsLoadTheirOwnPages() {
        val application = RuntimeEnvironment.getApplication()
        val menu = profileMenu()
        fun pageOf(row: String): String? {
            com.gardator.modules.tapText(menu, row)
            val web = com.gardator.modules.nextScreen(application).showing(com.gardator.modules.web.view.WebFragment::class.java)
            return org.robolectric.Shadows.shadowOf(web.requireView().findViewById<android.webkit.WebView>(com.gardator.R.id.webView)).lastLoadedUrl
        }
        assertEquals(com.gardator.general.Constants.termsUrl, pageOf("G3"))
        assertEquals(com.gardator.general.Constants.privacyUrl, pageOf("P2"))
    }

    /** J-prof-5: the home's pending action to edit my player preferences (its third card, after my debt and m14's spot to pay, shown on a wide screen) opens the preferences editor. */
    @Test
    @Config(qualifiers = "w1000dp-h1200dp")
    fun homePendingActionOpensThePlayerPreferencesEditor() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val home = openLink(application, null, com.gardator.modules.home.view.newHome.HomeTabFragment::class.java)
        com.gardator.modules.tapText(home.requireView(), "Pending action edit player preferences")
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.profile.playerPreference.view.ProfileEditPlayerPreferencesFragment::class.java)
    }

    /** J-level-3: my profile offers the upgrade my peers' reviews earned (2.8 to 3.0, l1's upgrade status); taking it raises my level. */
    @Test
    fun myProfileOffersTheEarnedUpgradeAndTakingItRaisesMyLevel() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        openLink(application, "gardator://app_tabs/profile", ProfileParentFragment::class.java)
        val sheet = generateSequence { com.gardator.modules.nextScreen(application) }.take(3)
            .first { screen -> screen.supportFragmentManager.fragments.any { it is com.gardator.modules.level.levelUpgrade.view.LevelUpgradeBottomSheetFragment } }

        com.gardator.modules.tapText(sheet.window.decorView, "Level upgrade button")
        waitFor { fetch("/v1/levels/l1").optDouble("level_value") == 3.0 }
        assertEquals(3.0, fetch("/v1/levels/l1").getDouble("level_value"), 0.0)
    }

    /** J-prof-9: the privacy screen keeps my social settings in one record, and its share-activity switch updates that record. */
    @Test
    fun theShareActivitySwitchUpdatesMySocialSettings() {
        signInOnboarded()
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator).profileMenuSettingsPrivacy()
        val root = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        fun social() = org.json.JSONArray(fetchText("/v1/notifications/settings?user_id=1001&type=SOCIAL"))
        // The record the screen stored for me is the one it holds (with its id).
        val privacy = (intent as com.gardator.mozart.architecture.mvi.MVINavigationIntent<*, *, *>).fragment.presenter
            as com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyPresenter
        waitFor { privacy.requireValue.socialNotificationsSettings.data != null }

        // The switch ending the share-activity row (its label is its hidden string's name).
        com.gardator.modules.tapEnderAfter(root, "t3")
        waitFor { social().getJSONObject(0).optString("share_activity_notifications_level") == "NONE" }
        assertEquals(1, social().length())
    }

    /**
     * J-prof-9, the older privacy settings screen as the profile coordinator builds it: once it has loaded my social
     * settings (likes turned off earlier), its Likes switch turns them back on in that same record.
     */
    @Test
    fun theOlderPrivacyScreensLikesSwitchUpdatesMyStoredSettings() {
        signInOnboarded()
        // The screen closes itself while no user is loaded (a slow whole-suite run had none yet when it opened).
        services.userServiceCache.refreshUser().await().getOrThrow()
        fun social() = org.json.JSONArray(fetchText("/v1/notifications/settings?user_id=1001&type=SOCIAL"))
        store("/v1/notifications/settings/${social().optJSONObject(0)?.optString("id") ?: "ns1"}",
            """{"user_id": "1001", "type": "SOCIAL", "like_notifications_level": "NONE"}""")
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator).privacySettingsIntent()
        val root = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        val likes = root.descendants().filterIsInstance<androidx.appcompat.widget.SwitchCompat>().single { it.isShown && it.text.toString() == "Likes" }
        assertTrue(likes.isEnabled && likes.width > 0 && likes.height > 0)
        // The screen shows every flag on until my settings have loaded: then Likes shows what is stored.
        waitFor { !likes.isChecked }
        assertFalse(likes.isChecked)

        // A finger's touch (the screen heeds only pressed switches).
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            likes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, likes.width / 2f, likes.height / 2f, 0))
        }
        com.gardator.foundation.idleMain()
        assertTrue(likes.isChecked)
        waitFor { social().getJSONObject(0).optString("like_notifications_level") == "ALL" }
        assertEquals("ALL", social().getJSONObject(0).optString("like_notifications_level"))
        assertEquals(1, social().length())
    }

    /** J-prof-4: the header's profile editor, as the profile coordinator builds it, opens with my phone in its phone field. */
    @Test
    fun theProfileEditorOpensWithMyPhone() {
        signInOnboarded()
        services.userServiceCache.refreshUser().await().getOrThrow()
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator)
            .editProfile(com.gardator.modules.profile.coordinator.EditProfileScrollPosition.top)
        val root = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        val phone = root.descendants().filterIsInstance<com.synedor.components.phone.GardatorPhoneTextField>().single()
        waitFor { phone.text.isNotEmpty() }
        assertEquals("+34600000001", phone.text.replace(" ", ""))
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

    /**
     * J-prof-3: Ben's statistics (premium), as the profile coordinator builds them for his header's button; the
     * stand-in works them out from his one match of the year, three days ago, and the screen settles on them.
     * The header shows that button once the app holds the signed-in user, which it fetches after the login.
     */
    @Test
    fun myStatisticsCountMyMatchesOfTheYear() {
        signInOnboarded("ben@example.com", "tennis-456")
        waitFor { services.userServiceCache.user.value != null }
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator)
            .advancedStatsIntent(com.dalsatia.model.generic.Id("1002"), com.dalsatia.model.config.SportId.PADEL)
        val stats = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView

        val year = com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.W4)
        com.gardator.modules.awaitText(stats, year)
        val texts = shownTexts(stats)
        assertEquals(texts.toString(), "1", texts[texts.indexOf(year) - 1])
    }

    /** J-prof-3: Ben's statistics in Tennis, where he has no matches and no level, count none. */
    @Test
    fun myStatisticsInASportIHaveNotPlayedCountNone() {
        signInOnboarded("ben@example.com", "tennis-456")
        waitFor { services.userServiceCache.user.value != null }
        services.configurationService.loadConfiguration().await().getOrThrow()
        val intent = (coordinators.profileCoordinator as com.gardator.modules.profile.coordinator.ProfileCoordinator)
            .advancedStatsIntent(com.dalsatia.model.generic.Id("1002"), com.dalsatia.model.config.SportId.PADEL)
        val stats = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), intent).window.decorView
        val year = com.synedor.utils.Context.getString2(com.gardator.modules.profile.R.string.W4)
        fun counted() = shownTexts(stats).let { texts -> texts.getOrNull(texts.indexOf(year) - 1) }
        waitFor { counted() == "1" }

        com.gardator.modules.tapText(stats, "Tennis")
        waitFor { counted() == "0" }
        assertEquals(shownTexts(stats).toString(), "0", counted())
    }

    /** J-prof-1: on my profile the Tennis chip, a sport I have no level in, takes away my Padel level card. */
    @Test
    fun mySportChipWithoutALevelLeavesNoOtherSportsLevel() {
        signInOnboarded()
        val profile = openLink(RuntimeEnvironment.getApplication(), "gardator://app_tabs/profile", ProfileParentFragment::class.java).requireView()
        // Padel's card, at the level Ana has now (another test of this class may have raised it).
        waitFor { shownTexts(profile).any { it.matches(Regex("Level [0-9.]+")) } }
        val padel = shownTexts(profile).first { it.matches(Regex("Level [0-9.]+")) }

        com.gardator.modules.tapText(profile, "Tennis")
        waitFor { padel !in shownTexts(profile) }
        assertFalse(shownTexts(profile).toString(), padel in shownTexts(profile))
    }

    /** J-prof-1: a finger on my level chart, Padel's with no history yet, leaves my profile open. */
    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun aFingerOnMyEmptyLevelChartLeavesMyProfileOpen() {
        signInOnboarded("ben@example.com", "tennis-456")
        val profile = openLink(RuntimeEnvironment.getApplication(), "gardator://app_tabs/profile", ProfileParentFragment::class.java)
        fun chart() = profile.requireView().descendants().filterIsInstance<com.github.mikephil.charting.charts.LineChart>().firstOrNull { it.isShown && it.height > 0 }
        waitFor { chart() != null }
        com.gardator.modules.touchView(chart()!!)
        assertTrue(shownTexts(profile.requireView()).toString(), "Profile header followers" in shownTexts(profile.requireView()))
    }
}
