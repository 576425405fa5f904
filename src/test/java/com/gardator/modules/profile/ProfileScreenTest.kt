package com.gardator.modules.profile

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.level.levelUpgrade.view.LevelUpgradeBottomSheetFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.shownTexts
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import com.gardator.modules.profile.view.header.ProfileHeaderFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** My profile as the app opens it from its tab link, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class ProfileScreenTest : StartedApp() {

    /** J-prof-1: the header counts the players I follow and those who follow me. */
    @Test
    fun myProfileHeaderCountsWhomIFollowAndMyFollowers() {
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val header = openLink(RuntimeEnvironment.getApplication(), "gardator://app_tabs/profile", ProfileHeaderFragment::class.java)

        waitFor { "Profile header followers" in shownTexts(header.requireView()) }
        val texts = shownTexts(header.requireView())
        assertEquals(texts.toString(), "2", texts[texts.indexOf("Profile header following") - 1])
        assertEquals(texts.toString(), "0", texts[texts.indexOf("Profile header followers") - 1])
    }
}
