package com.gardator.modules.match

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchVisibility
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.common.CreateJoinRequest
import com.gardator.modules.match.common.CreateJoinRequestResult
import com.gardator.modules.match.interactor.community.CreateCommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.model.CommunityMatchMode
import org.junit.Assert.assertEquals
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.match.view.spotrequest.MatchCreateSpotRequestFragment
import com.gardator.modules.match.view.spotrequest.MatchVoteSpotRequestsFragment
import com.gardator.modules.nextScreen
import com.gardator.modules.descendants
import com.gardator.modules.openLink
import com.gardator.modules.shownWhole
import com.gardator.modules.showing
import com.gardator.modules.tapText
import com.synedor.utils.getString
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Community matches against the server stand-in: J-match-6 (create one), J-match-7 (edit it) and
 * J-match-13 (request a spot in one, then cancel the request), J-match-10 (its level range, from the form).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
class MatchCommunityJobsTest : StartedApp() {

    private fun form(isPrivate: Boolean? = null, matchId: MatchId? = null) = CreateCommunityMatchInteractor(
        services.configurationService, services.matchService, services.levelService, services.userServiceCache,
        services.peopleServiceCache, SportId.PADEL, listOf(ContactSelection(null, services.userServiceCache.user.value!!, removable = false)),
        place = Place(JSONObject("""{"place_id": "p1", "name": "Park courts", "description": "", "creator_id": "1001",
            "courts": [], "type": "PUBLIC", "address": {"street": "Calle Mayor 1", "city": "Madrid", "timezone": "Europe/Madrid",
            "coordinate": {"lat": 40.41, "lon": -3.70}}}""")),
        dateTimeSelection = CommunityMatchDateTimeSelection(Date(System.currentTimeMillis() + 86_400_000), CommunityMatchDuration.min90),
        isMatchPrivate = isPrivate, matchId = matchId, mode = if (matchId == null) CommunityMatchMode.create else CommunityMatchMode.edit
    )

    @Test
    fun myCommunityMatchIsCreatedThenMadePrivate() {
        signIn()
        services.userServiceCache.refreshUser().await().getOrThrow()

        val created = form().createMatch()!!.await().getOrThrow()
        assertEquals(Id("1001"), created.ownerId)
        assertEquals(listOf(Id("1001")), created.registrationInfo.registrations.map { it.userId })
        assertEquals(MatchOrganization.community, created.organization)
        assertEquals(MatchVisibility.visible, created.visibility)

        form(isPrivate = true, matchId = created.matchId).updateCommunityMatch()!!.await().getOrThrow()
        assertEquals(MatchVisibility.hidden, services.matchService.fetchMatch(created.matchId).await().getOrThrow().visibility)
    }

    /** J-match-7: the edit form looks the match's players up by their ids; Ana's new match lists her alone, not every user. */
    @Test
    fun theEditFormOfMyNewMatchListsItsPlayersOnly() {
        signIn()
        services.userServiceCache.refreshUser().await().getOrThrow()
        val created = form().createMatch()!!.await().getOrThrow()

        val edit = CreateCommunityMatchInteractor(services.configurationService, services.matchService, services.levelService,
            services.userServiceCache, services.peopleServiceCache, SportId.PADEL, emptyList(), matchId = created.matchId,
            matchPlayers = created.teams.flatMap { it.players }, mode = CommunityMatchMode.edit)
        assertEquals(listOf(Id("1001")), edit.loadSelectedPlayers()!!.await().getOrThrow().map { it.user!!.id })
    }

    @Test
    fun mySpotRequestIsSentThenCancelled() {
        store("/v1/matches/m8", MatchTestData.matchJson().replace("\"match_id\": \"m1\"", "\"match_id\": \"m8\"")
            .replace("\"resource_properties\": {}", "\"resource_properties\": {}, \"join_requests_info\": {\"status\": \"OPEN\", \"requests\": []}"))
        signIn()
        val interactor = detailInteractor("m8")
        com.gardator.modules.profile.eventually { interactor.match != null }

        assertEquals(CreateJoinRequestResult.success, CreateJoinRequest(interactor).createJoinRequest().await().getOrThrow())
        assertTrue(interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending))

        interactor.cancelJoinRequest()!!.await().getOrThrow()
        assertFalse(interactor.hasJoinRequestWithStatus(MatchJoinRequestStatus.pending))
    }

    /** J-match-13: Ben's community match m11 asks for 3.0 and up; Ana asks for a spot from its detail. */
    @Test
    fun aboveMyLevelIRequestASpotFromTheMatchDetail() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://matches/m11", MatchDetailFragment::class.java)

        // Ana (2.8) is below the match's 3.0: its bottom action asks for a spot, on the conditions shown.
        tapText(detail.requireView(), getString(R.string.p4))
        val conditions = nextScreen(application)
        conditions.showing(MatchCreateSpotRequestFragment::class.java)
        tapText(conditions.window.decorView, getString(R.string.spot_request_create))

        nextScreen(application).showing(MatchVoteSpotRequestsFragment::class.java)
        val request = fetch("/v1/matches/m11").getJSONObject("join_requests_info").getJSONArray("requests").getJSONObject(1)
        assertEquals("1001" to "PENDING", request.getString("user_id") to request.getString("status"))
    }

    /** J-match-18: Ben cancels his own community match (a copy of m11, still to be played) from its options. */
    @Test
    fun iCancelMyCommunityMatchFromItsOptions() {
        store("/v1/matches/c8", fetch("/v1/matches/m11").put("match_id", "c8").toString())
        signInOnboarded("ben@example.com", "tennis-456")
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://matches/c8", MatchDetailFragment::class.java)
        com.gardator.modules.profile.eventually { com.gardator.modules.shownTexts(detail.requireView()).isNotEmpty() }

        com.gardator.modules.tapIcon(detail.requireView())
        val options = nextScreen(application)
        options.showing(com.gardator.modules.match.view.detail.MatchDetailOptionsMVIFragment::class.java)
        tapText(options.window.decorView, getString(R.string.N))

        com.gardator.modules.profile.eventually { fetch("/v1/matches/c8").getString("game_status") == "CANCELED" }
        assertEquals("CANCELED", fetch("/v1/matches/c8").getString("game_status"))
    }

    @Test
    fun myCommunityMatchIsMadePrivateFromItsDetailsEditForm() {
        // Ana's community match at a park's court (a place, with the club and court it was booked at).
        val match = fetch("/v1/matches/m1").put("match_id", "c7").put("owner_id", "1001").put("match_organization", "COMMUNITY")
            .put("is_gardator_managed", false).put("court_id", "k1")
        match.put("location_info", match.getJSONObject("location_info").put("id", "p1").put("type", "PLACE").put("name", "Park courts"))
        match.getJSONArray("teams").getJSONObject(0).put("players", org.json.JSONArray("""[{"user_id": "1001", "level_value": 2.8, "gender": "FEMALE"}]"""))
        match.getJSONArray("teams").getJSONObject(1).put("players", org.json.JSONArray())
        store("/v1/matches/c7", match.toString())
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://matches/c7", MatchDetailFragment::class.java)
        com.gardator.modules.awaitText(detail.requireView(), "Park courts")

        // The bar's last button opens the options; editing opens the form, where the match is made private.
        com.gardator.modules.tapIcon(detail.requireView())
        val options = nextScreen(application)
        options.showing(com.gardator.modules.match.view.detail.MatchDetailOptionsMVIFragment::class.java)
        tapText(options.window.decorView, getString(R.string.O))
        val form = nextScreen(application)
        form.showing(com.gardator.modules.match.view.community.create.CreateCommunityMatchFragment::class.java)
        com.gardator.modules.tapToggle(form.window.decorView)
        tapText(form.window.decorView, getString(R.string.t))

        com.gardator.modules.profile.eventually { fetch("/v1/matches/c7").getString("visibility") == "HIDDEN" }
    }

    /**
     * J-match-6 and J-match-10: from the '+' menu's public match, the form's type-of-match row sets a friendly match's level range, on
     * a sheet that shows it (measured as drawn: native graphics) and where a finger moves it; the form shows either type whole.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun myPublicMatchTakesTheLevelRangeChosenForItsType() {
        signInOnboarded()
        // Ana's levels and their scales, as onboarding's sign-in loads them (the level range sheet closes without them).
        services.levelService.loadConfigurations().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val application = RuntimeEnvironment.getApplication()
        val kinds = plusMenu(com.gardator.common_utils.R.string.c0)
        tapText(kinds.window.decorView, getString(R.string.l6))
        tapText(kinds.window.decorView, getString(R.string.x7))
        val form = nextScreen(application)
        val presenter = form.showing(com.gardator.modules.match.view.community.create.CreateCommunityMatchFragment::class.java).presenter!!
        val interactor = (presenter as com.gardator.modules.match.presenter.community.create.CreateCommunityMatchPresenter).interactor
        com.gardator.modules.profile.eventually { interactor.rangeInformation != null && interactor.registeredPlayers.isNotEmpty() }

        // The form offers a competitive match, its type shown whole; the row's chevron opens the match type: friendly, then the level range.
        val root = form.window.decorView
        assertEquals(1, com.gardator.modules.shownLines(root, getString(R.string.competition_mode_competitive)))
        com.gardator.modules.tapEnderAfter(root, getString(R.string.q0))
        val type = nextScreen(application)
        fun tapView(root: android.view.View, text: String) {
            com.gardator.modules.waitFor { root.descendants().any { it is android.widget.TextView && it.text.toString() == text } }
            generateSequence(root.descendants().first { it is android.widget.TextView && it.text.toString() == text }) { it.parent as? android.view.View }
                .first { it.hasOnClickListeners() }.performClick()
        }
        val typeScreen = type.showing(com.gardator.modules.match.view.configure.MatchConfigureFragment::class.java)
        tapView(typeScreen.requireView(), getString(R.string.F5))
        typeScreen.requireView().descendants().first { it is com.synedor.components.button.GardatorAnimatedButton }.performClick()
        val level = nextScreen(application)
        val sheet = level.showing(com.gardator.modules.match.view.configure.MatchConfigureLevelFragment::class.java).requireView()
        // The sheet shows its title, my level's bubble, the range's ends, its slider and scale and its button apart and
        // whole, and its close and submit buttons at a finger's size.
        val range = sheet.descendants().filterIsInstance<com.synedor.components.slider.GardatorRangeSlider>().single()
        com.gardator.modules.waitFor { range.labelWidth > 0 }
        val shown = listOf<android.view.View>(sheet.findViewById(R.id.A), sheet.findViewById(R.id.i2), range.leftTextViewTitle, range.leftTextViewValue,
            range.rightTextViewTitle, range.rightTextViewValue, range.slider, range.labelsContainer, sheet.findViewById(R.id.k))
        com.gardator.modules.assertShownApart(*shown.toTypedArray())
        assertTrue(shown.all { it.shownWhole() })
        assertTrue(listOf(R.id.z, R.id.k).map { sheet.findViewById<android.view.View>(it) }.all { it.shownWhole() && minOf(it.width, it.height) >= 48 * sheet.resources.displayMetrics.density })
        // A finger drags the range's top end on the 0-7 slider from the 3.3 offered for Ana to 4.5; the bottom end stays at 2.3.
        val at = IntArray(2).also(range.slider::getLocationInWindow)
        fun x(value: Double) = at[0] + range.slider.width * (value / 7).toFloat()
        val y = at[1] + range.slider.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 3.3, android.view.MotionEvent.ACTION_MOVE to 3.9, android.view.MotionEvent.ACTION_MOVE to 4.5,
            android.view.MotionEvent.ACTION_UP to 4.5).forEach { (action, value) ->
            android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x(value), y, 0).also { level.window.decorView.dispatchTouchEvent(it) }.recycle()
        }
        assertEquals(listOf("2.3", "4.5"), listOf(range.leftTextViewValue, range.rightTextViewValue).map { it.text.toString() })
        sheet.findViewById<android.view.View>(R.id.k).performClick()

        // The form shows the match as friendly; with a date and Ana's place the match is published with the range she set.
        assertEquals(1, com.gardator.modules.shownLines(root, getString(R.string.competition_mode_friendly)))
        tapText(root, getString(R.string.v))
        tapText(nextScreen(application).window.decorView, getString(R.string.w))
        tapText(root, getString(R.string.x))
        tapText(nextScreen(application).window.decorView, "Parque Norte courts")
        tapText(root, getString(R.string.t))
        com.gardator.modules.profile.eventually { org.json.JSONArray(fetchText("/v1/matches?court_id=pc1&owner_id=1001")).length() == 1 }
        val sent = org.json.JSONArray(fetchText("/v1/matches?court_id=pc1&owner_id=1001")).getJSONObject(0)
        assertEquals(listOf("FRIENDLY", 2.3, 4.5), listOf(sent.getString("competition_mode"), sent.getDouble("min_level"), sent.getDouble("max_level")))
    }

    /**
     * J-match-6: Ana's place whose one padel court is a singles court makes the form's match one of two players, and the form's
     * players row shows the two at once, as the form will send them (it showed the four it held before the place was picked).
     */
    @Test
    fun aSinglesCourtMakesTheFormsPlayersRowOneOfTwo() {
        store("/v1/places/p1/courts/pc1", """{"properties": {"type": "outdoor", "size": "single"}}""")
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val kinds = plusMenu(com.gardator.common_utils.R.string.c0)
        tapText(kinds.window.decorView, getString(R.string.l6))
        tapText(kinds.window.decorView, getString(R.string.x7))
        val form = nextScreen(application)
        val presenter = form.showing(com.gardator.modules.match.view.community.create.CreateCommunityMatchFragment::class.java).presenter
            as com.gardator.modules.match.presenter.community.create.CreateCommunityMatchPresenter
        fun state() = presenter.requireValue as com.gardator.modules.match.view.community.create.CreateCommunityMatchViewState
        assertEquals(4, state().playersSelected?.maxNumberPlayers)

        tapText(form.window.decorView, getString(R.string.x))
        tapText(nextScreen(application).window.decorView, "Parque Norte courts")

        com.gardator.modules.profile.eventually { state().locationSelected != null }
        assertEquals(2, presenter.interactor.maxNumberOfPlayers)
        assertEquals(2, state().playersSelected?.maxNumberPlayers)
    }
}
