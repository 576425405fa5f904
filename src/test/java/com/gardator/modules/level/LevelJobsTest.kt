/*
 * Tests the level presenters for the questionnaire, upgrade, landing, lowering and range screens,
 * plus the level table builder and the method configuration parser. Most tests sign in through the
 * shared environment, then drive a presenter by dispatching actions and polling its state with
 * eventually. The questionnaire and upgrade tests instead point their own LevelService at a
 * MockWebServer with a scripted dispatcher, so they can inspect the exact request bodies. Results
 * are checked through the recording message bar and navigation, or by reading the stored level
 * back through the environment's client.
 */
package com.gardator.modules.level

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelMethodType
import com.gardator.foundation.await
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradePresenter
import com.gardator.modules.level.levelInfo.model.LevelInfoItem
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesPresenter
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesViewAction
import com.dalsatia.model.level.LevelUpgradeOption
import com.gardator.common_utils.helper.level.ILevelUpgradePromptDisplayControl
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.modules.level.levelUpgrade.middleware.LevelUpgradeNavigationMiddleware
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.presenter.LevelUpgradePresenter
import com.gardator.modules.level.levelUpgrade.view.LevelUpgradeFragment
import com.gardator.modules.level.levelLanding.LevelLandingActionResult
import com.gardator.modules.level.levelLanding.LevelLandingPresenter
import com.gardator.modules.level.levelLanding.LevelLandingViewAction
import com.gardator.modules.level.levelQuestionnaire.LevelQuestionnaireInteractor
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireActionResult
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewAction
import com.gardator.modules.level.levelQuestionnaire.presenter.LevelQuestionnairePresenter
import com.gardator.modules.profile.RecordingEvents
import com.gardator.modules.profile.RecordingMessageBar
import com.gardator.modules.profile.RecordingNavigation
import com.gardator.modules.profile.StandInEnvironment
import com.gardator.modules.profile.eventually
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.LevelService
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * Level jobs J-level-1 to 5 through their presenters, with the level service against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LevelJobsTest {

    /**
     * JUnit builds a new instance of this class for every test, so env, messages and navigation
     * start empty each time and nothing carries over between tests.
     */
    private val env = StandInEnvironment()
    private val messages = RecordingMessageBar()
    private val navigation = RecordingNavigation(env.context)

    /**
     * Runs after every test, including failing ones, so the environment is always stopped.
     */
    @After
    fun tearDown() = env.stop()

    /**
     * Fails the test if the fetch fails or the signed-in user has no padel level.
     */
    private fun padelLevelOfAna(): Level {
        env.signIn()
        return env.levels.fetchUserLevels().await().getOrThrow().first { it.sportId == SportId.PADEL }
    }

    @Test
    fun questionnaireSendsThePickedAnswersAndHandsOnTheCreatedLevel() {
        // The stand-in keeps what is sent and can't work out a level, so this job runs against
        // answers the test makes.
        val backend = MockWebServer()
        // GET requests receive a tennis configuration with one FORM method and two RADIO
        // questions, and every other method receives the created level. That fixed 3.5 equals the
        // sum of the last answers' values, 3.0 + 0.5, but it is returned whatever the body holds.
        backend.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.method) {
                "GET" -> MockResponse().setBody("""[{"sport_id": "TENNIS", "max_value": 7.0, "discrete": false, "level_descriptions": [], "leveling_methods": [{"type": "FORM",
                    "questions": [{"question_id": "q1", "type": "RADIO", "text": "Years?", "answers": [{"answer_id": "a1", "text": "One", "level_value": 1.0}, {"answer_id": "a2", "text": "Five", "level_value": 3.0}]},
                                  {"question_id": "q2", "type": "RADIO", "text": "Matches?", "answers": [{"answer_id": "a3", "text": "Few", "level_value": 0.0}, {"answer_id": "a4", "text": "Many", "level_value": 0.5}]}]}]}]""")
                else -> MockResponse().setBody("""{"level_id": "l9", "user_id": "1002", "sport_id": "TENNIS", "level_value": 3.5, "status": "CONFIRMED"}""")
            }
        }
        backend.start()
        // The server URL ends in a slash, which is trimmed before it is handed to the client.
        val levels = LevelService(OkHttpClient(backend.url("/").toString().trimEnd('/'), 5), env.files, MutableLiveData(true), env.configuration)
        val created = mutableListOf<Level?>()
        // The middleware sees every action result, but only didCreateLevel adds to created, so
        // created stays empty until the submit succeeds.
        val presenter = LevelQuestionnairePresenter(
            LevelQuestionnaireInteractor(LevelMethodTypeConfiguration(), SportId.TENNIS, levels), messages
        ).addMiddleware(object : MVIMiddleware<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>() {
            override fun onActionResult(result: LevelQuestionnaireActionResult, presenter: MVIPresenter<LevelQuestionnaireViewState, LevelQuestionnaireViewAction, LevelQuestionnaireActionResult>) {
                if (result is LevelQuestionnaireActionResult.didCreateLevel) created += result.level
            }
        })

        presenter.dispatch(LevelQuestionnaireViewAction.appear)
        // Two items, one for each question in the configuration above.
        eventually { presenter.requireValue.items.size == 2 }
        // Picks the last answer of each question and waits until the selection shows in the state
        // before moving on, so the submit sees both answers.
        presenter.requireValue.items.forEach { item ->
            presenter.dispatch(LevelQuestionnaireViewAction.selectAnswer(item.index, item.answers.last()))
            eventually { presenter.requireValue.items[item.index].selectedAnswer != null }
        }
        presenter.dispatch(LevelQuestionnaireViewAction.submit)

        eventually { created.isNotEmpty() }
        // Requests are recorded in order, so this discards the configuration GET and the next call
        // returns the submitted body.
        backend.takeRequest()
        val report = JSONObject(backend.takeRequest().body.readUtf8()).getJSONObject("leveling_method_report")
        // a2 and a4 are the last answers of q1 and q2, the ones picked above.
        assertEquals(listOf("a2", "a4"), (0 until 2).map { report.getJSONArray("questions").getJSONObject(it).getString("answer_id") })
        // BigDecimal equality also compares scale, so 3.50 would not equal 3.5. Stripping trailing
        // zeros makes the check compare only the value.
        assertEquals(BigDecimal("3.5"), created.single()?.levelValue?.stripTrailingZeros())
        // The created tennis level must also appear in the service's own userLevels.
        assertTrue(levels.userLevels.orEmpty().any { it.sportId == SportId.TENNIS })
        backend.shutdown()
    }

    @Test
    fun upgradeSendsTheOfferedLevelThenClosesToTheMenuOrShowsTheError() {
        // Ana's padel level is fetched through the environment before the service is pointed at
        // the scripted server.
        val level = padelLevelOfAna()
        // The dispatcher reads this flag on each request, so setting it later makes every
        // following request answer 500.
        var failing = false
        val backend = MockWebServer()
        backend.dispatcher = object : Dispatcher() {
            // PATCH returns the level raised to 3.3, and any other request gets an empty upgrade
            // status list.
            override fun dispatch(request: RecordedRequest) = when {
                failing -> MockResponse().setResponseCode(500)
                request.method == "PATCH" -> MockResponse().setBody("""{"level_id": "${level.id}", "user_id": "1001", "sport_id": "PADEL", "level_value": 3.3, "status": "CONFIRMED"}""")
                else -> MockResponse().setBody("""{"level_id": "${level.id}", "level_upgrade_status": []}""")
            }
        }
        backend.start()
        val levels = LevelService(OkHttpClient(backend.url("/").toString().trimEnd('/'), 5), env.files, MutableLiveData(true), env.configuration)
        // Counts calls to reset, so the test can check which paths reset the prompt.
        var resets = 0
        val prompt = object : ILevelUpgradePromptDisplayControl {
            override fun canDisplayPrompt() = true
            override fun markPromptShown() {}
            override fun reset() { resets++ }
        }
        // The option carries 3.3, the value that the report sent on upgrade must hold.
        val option = LevelUpgradeOption(LevelMethodType.selfAssessment, true, BigDecimal("2.8"), BigDecimal("3.3"), BigDecimal("0.5"))
        // Each call builds a fresh presenter with the navigation middleware and dispatches upgrade
        // at once. A success dismisses the "level-info-mid-menu" tag.
        fun upgrade() = LevelUpgradePresenter(LevelUpgradeInteractor(levels), level, option, prompt)
            .addMiddleware(LevelUpgradeNavigationMiddleware(LevelUpgradeFragment(), "level-info-mid-menu", messages, navigation))
            .also { it.dispatch(LevelUpgradeViewAction.upgrade) }

        upgrade()
        eventually { "level-info-mid-menu" in navigation.dismissed }
        assertEquals(1, messages.successes.size)
        assertEquals(1, resets)
        // The first recorded request is the upgrade itself, and its report must name self
        // assessment and 3.3.
        val report = JSONObject(backend.takeRequest().body.readUtf8()).getJSONObject("leveling_method_report")
        assertEquals("SELF_ASSESSMENT", report.getString("type"))
        assertEquals(3.3, report.getDouble("level_value"), 0.001)

        failing = true
        // A second presenter runs with every request failing.
        val failed = upgrade()
        // The test waits for loading to end as well as for the error, so the counts below are read
        // after the failed run has finished.
        eventually { messages.errors.isNotEmpty() && !failed.requireValue.loading }
        // Still one dismissal and one reset, both from the first run, so a failure neither closes
        // the menu nor resets the prompt.
        assertEquals(1, navigation.dismissed.size)
        assertEquals(1, resets)
        backend.shutdown()
    }

    @Test
    fun landingSendsTheAdjustedLevelAndConfirms() {
        val level = padelLevelOfAna()
        var completed = false
        val results = mutableListOf<LevelLandingActionResult>()
        // The completion lambda sets completed. The middleware records every action result so the
        // test can wait for confirmed.
        val presenter = LevelLandingPresenter(env.levels, messages, { completed = true }, SportId.PADEL, level, true)
            .addMiddleware(object : MVIMiddleware<com.gardator.modules.level.levelLanding.LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>() {
                override fun onActionResult(result: LevelLandingActionResult, presenter: MVIPresenter<com.gardator.modules.level.levelLanding.LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>) {
                    results += result
                }
            })

        // Of the four values passed, 3.2 is the one that must reach the stored report.
        presenter.dispatch(LevelLandingViewAction.confirm(2.8f, 3.2f, 0.5f, 0.5f))

        eventually { LevelLandingActionResult.confirmed in results }
        assertTrue(completed)
        // The level is read back from the environment, so the check covers what was stored and not
        // just the presenter state.
        val stored = env.client.get("/v1/levels/${level.id}").await().getOrThrow()
        val report = JSONObject(String(stored)).getJSONObject("leveling_method_report")
        assertEquals("INITIAL_SELF_ASSESSMENT", report.getString("type"))
        assertEquals(3.2, report.getDouble("level_value"), 0.001)
    }

    /** J-level-2: a level whose sport's configuration lists no leveling methods lands on the default slider bounds. */
    @Test
    fun landingOfALevelWithoutLevelingMethodsTakesTheDefaultBounds() {
        env.signIn()
        // Overwrites the padel configuration with an empty leveling_methods list. Configurations
        // are then reloaded so the presenter reads the new one.
        env.client.put("/v1/level_configurations/PADEL", mapOf("leveling_methods" to emptyList<Any>())).await().getOrThrow()
        env.levels.loadConfigurations().await().getOrThrow()

        // The completion is null here, because only the initial state is checked.
        val state = LevelLandingPresenter(env.levels, messages, null, SportId.PADEL, padelLevelOfAna(), true).requireValue
        // With no methods, the slider falls back to bounds 0.5 to 5.7 around the current level of
        // 2.8.
        assertEquals(listOf(2.8f, 0.5f, 5.7f), listOf(state.level, state.levelSliderMinimumValue, state.levelSliderMaximumValue))
    }

    @Test
    fun loweringTheLevelAsksForConfirmationThenSendsItAndCloses() {
        padelLevelOfAna()
        val presenter = LevelDowngradePresenter(SportId.PADEL, "level-info", env.levels, messages, navigation, RecordingEvents())
        assertEquals(BigDecimal("2.8"), presenter.requireValue.currentLevel?.stripTrailingZeros())

        // Selecting 1.5 and requesting the lowering only opens a confirmation dialog. Nothing is
        // sent and nothing closes yet.
        presenter.dispatch(LevelDowngradeViewAction.selectLevel(BigDecimal("1.5")))
        presenter.dispatch(LevelDowngradeViewAction.requestLoweringLevel)
        eventually { navigation.dialogs.isNotEmpty() }
        assertTrue(navigation.dismissed.isEmpty())

        // Running the dialog's positive action is what sends the level and dismisses the
        // "level-info" tag.
        navigation.dialogs.single().positiveAction!!.handler!!.invoke()
        eventually { "level-info" in navigation.dismissed }
        // l1 is read back, and its report must hold self assessment and 1.5.
        val stored = env.client.get("/v1/levels/l1").await().getOrThrow()
        val report = JSONObject(String(stored)).getJSONObject("leveling_method_report")
        assertEquals("SELF_ASSESSMENT", report.getString("type"))
        assertEquals(1.5, report.getDouble("level_value"), 0.001)
    }

    @Test
    fun loweringWhileSignedOutShowsTheErrorAndStays() {
        padelLevelOfAna()
        val presenter = LevelDowngradePresenter(SportId.PADEL, "level-info", env.levels, messages, navigation, RecordingEvents())
        presenter.dispatch(LevelDowngradeViewAction.selectLevel(BigDecimal("1.5")))
        // The user signs out after selecting but before submitting, so only the send meets the
        // signed-out state.
        env.loggedIn.value = false

        // submitLoweringLevel skips the confirmation dialog and sends straight away.
        presenter.dispatch(LevelDowngradeViewAction.submitLoweringLevel)

        eventually { messages.errors.isNotEmpty() }
        // A failed send leaves the screen open.
        assertTrue(navigation.dismissed.isEmpty())
    }

    @Test
    fun rangesListEveryLevelAndTheSurveyMovesToFeedbackThenCloses() {
        val presenter = LevelInfoRangesPresenter(SportId.PADEL)
        val sections = presenter.requireValue.levelRanges
        // Seven sections, the last one holding a single range from 6 to 7.
        assertEquals(7, sections.size)
        assertEquals(Pair(BigDecimal(6), BigDecimal(7)), sections.last().levelRanges.single().levelRange)

        // Answering the survey with its first answer moves it to the additional state, and asking
        // for additional feedback then disables it.
        presenter.dispatch(LevelInfoRangesViewAction.survey(SatisfactionSurveyAnswer.values().first()))
        eventually { presenter.requireValue.surveyState is SatisfactionSurveyViewState.additional }
        presenter.dispatch(LevelInfoRangesViewAction.additionalFeedback)
        eventually { (presenter.requireValue.surveyState as? SatisfactionSurveyViewState.additional)?.enabled == false }
    }

    @Test
    fun levelTableStartsAtHalfAndRefusesAGapOfZero() {
        // From 0 to 2 with a gap of 1, the ranges start at 0.5 and 1.5, half a step in from each
        // boundary.
        val items = LevelInfoItem.createItems(SportId.PADEL, BigDecimal.ZERO, BigDecimal(2), BigDecimal.ONE)
        assertEquals(listOf(BigDecimal("0.5"), BigDecimal("1.5")), items.map { it.levelRange.first })
        // runCatching keeps the exception, so the test can check that a zero gap raises
        // IllegalArgumentException.
        val refused = runCatching { LevelInfoItem.createItems(SportId.PADEL, BigDecimal.ZERO, BigDecimal(2), BigDecimal.ZERO) }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun questionnaireMethodConfigurationIsDroppedWholeWhenOneListIsMalformed() {
        // The JSON maps each method name to the list of sports that use it.
        val valid = LevelMethodTypeConfiguration("""{"form": ["TENNIS"], "flow_form": ["PADEL"]}""")
        assertEquals(LevelMethodType.form, valid.methodTypeFor(SportId.TENNIS))
        assertEquals(LevelMethodType.flowForm, valid.methodTypeFor(SportId.PADEL))

        // flow_form is a plain string here, not a list. Because of that the whole configuration is
        // dropped, so even the well-formed tennis entry gives null.
        val halfValid = LevelMethodTypeConfiguration("""{"form": ["TENNIS"], "flow_form": "PADEL"}""")
        assertEquals(null, halfValid.methodTypeFor(SportId.TENNIS))
    }
}
