package com.gardator.modules.level

import com.dalsatia.model.config.SportId
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.level.levelLanding.LevelLandingFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.shownTexts
import com.gardator.modules.showing
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The level questionnaire as the app opens it for a sport without a level, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class LevelQuestionnaireScreenTest : StartedApp() {

    /** J-level-1 and J-level-2: Ana answers the tennis questionnaire; the landing shows the level her answers give. */
    @Test
    fun answeredQuestionnaireLandsOnTheLevelItGives() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        openLink(application, null, HomeTabFragment::class.java)
        app.managerProvider.tabBarNavigationManager.show(coordinators.levelCoordinator.levelFlowIntent(SportId("TENNIS"), null, null))
        val questionnaire = nextScreen(application).window.decorView
        tapText(questionnaire, "Less than a year")
        tapText(questionnaire, "Sometimes")
        tapText(questionnaire, com.synedor.utils.getString(R.string.TR_FORM_BUTTON_FINISH_TEXT))
        val landing = nextScreen(application).showing(LevelLandingFragment::class.java).requireView()
        waitFor { "1.5" in shownTexts(landing) }
        assertTrue(shownTexts(landing).toString(), "1.5" in shownTexts(landing))
    }
}
