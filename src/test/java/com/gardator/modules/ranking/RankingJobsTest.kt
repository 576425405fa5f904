package com.gardator.modules.ranking

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.ranking.view.RankingJoinFragment
import com.gardator.modules.showing
import com.gardator.modules.waitFor
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.net.Uri
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.service.RankingService
import com.gardator.foundation.await
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.modules.ranking.handler.RankingDeepLinkHandler
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.interactor.RankingDetailInteractorStatus
import com.gardator.modules.ranking.interactor.RankingUserInteractor
import com.gardator.modules.ranking.presenter.RankingJoinPresenter
import com.gardator.modules.ranking.model.RankingJoinStatus
import com.gardator.modules.ranking.view.IRankingJoinView
import com.dalsatia.service.TenantService
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import org.junit.Assert.assertNotNull
import com.gardator.modules.openScreen
import com.gardator.modules.useTestContext
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.gardator.general.manager.IManagerProvider
import com.dalsatia.service.IServiceProvider
import com.gardator.modules.ranking.coordinator.RankingCoordinator
import com.gardator.modules.ranking.view.RankingDetailFragment
import com.gardator.modules.ranking.view.RankingTourFragment
import com.gardator.modules.ranking.view.RankingAwardFragment
import com.gardator.modules.ranking.view.RankingSelectorFragment
import com.gardator.modules.ranking.view.RankingSelectorItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-rank-1 (leaderboard with my rank), J-rank-2 (welcome), J-rank-3 (what joining needs),
 * J-rank-4 (switching ranking) and the ranking links.
 */
@RunWith(RobolectricTestRunner::class)
class RankingJobsTest : StartedApp() {

    /**
     * Rebuilt before every test by setUp, so no world is shared between tests.
     */
    private lateinit var world: StandIn
    private lateinit var rankings: RankingService

    /** The presenters hold their views weakly: the test keeps them. */
    private var joinView: IRankingJoinView? = null

    @Before
    fun setUp() {
        useTestContext()
        world = StandIn()
        rankings = RankingService(world.client)
    }

    @After
    fun tearDown() = world.stop()

    /**
     * Only id, sport and unit vary; type is always GLOBAL and the name is "Ranking" plus the id,
     * so these rankings always have a name.
     */
    private fun ranking(id: String, sport: String = "PADEL", unit: String = "POINTS") = Ranking(JSONObject(
        """{"ranking_id": "$id", "sport_id": "$sport", "type": "GLOBAL", "unit": "$unit", "name": "Ranking $id"}"""
    ))

    /**
     * No ranking is given, so the interactor chooses one itself on loadDetail; userRanking, when
     * set, names the player the leaderboard centres on.
     */
    private fun detail(userRanking: Id? = null) =
        RankingDetailInteractor(null, userRanking, world.levels, rankings, world.users)

    // J-rank-1

    @Test
    fun theLeaderboardOpensOnTheFirstPublicRankingAroundMyRank() {
        world.signIn("ana@example.com", "padel-123") // 1001, third in rk1
        val leaderboard = detail()

        // With no ranking given, loading picks the first public ranking, which the assertions
        // expect to be rk1.
        val loaded = leaderboard.loadDetail().await().getOrThrow()

        assertEquals("rk1", leaderboard.ranking?.id?.value)
        assertEquals(RankingDetailInteractorStatus.loaded, leaderboard.status.value)
        // Top ranks keep the server's order, and the signed-in 1001 is third, matching userRank's
        // position.
        assertEquals(listOf("1002", "1003", "1001"), leaderboard.topRanks!!.map { it.userId.value })
        assertEquals(3, leaderboard.userRank?.position)
        assertFalse(leaderboard.hasNoUserRank())
        assertTrue(loaded.ranks.isNotEmpty())

        // The players' profiles come from the ranks.
        val people = RankingUserInteractor(world.auth, world.levels, world.userCache)
        // RankingUserInteractor fetches users for the ranks' ids; findUser is read only after that
        // promise resolves.
        people.loadUsersForRanks(leaderboard.topRanks!!).await().getOrThrow()
        assertEquals("Ben Ortega", people.findUser(Id("1002"))?.fullName)
        assertEquals("Ana Ruiz", people.findUser(Id("1001"))?.fullName)
    }

    @Test
    fun pagingIsRefusedUntilTheLeaderboardHasLoaded() {
        // The ranking is given but nothing is loaded yet.
        val leaderboard = RankingDetailInteractor(ranking("rk1"), null, world.levels, rankings, world.users)

        // Before loadDetail, both paging and jumping to a player fail at once; for paging the
        // failure must be the interactor's own exception type.
        assertTrue(leaderboard.moveNextPage().await().exceptionOrNull() is RankingDetailInteractor.Exception)
        assertTrue(leaderboard.moveToUser(Id("1002")).await().isFailure)
        // Signed out: the leaderboard from the top, without a rank of mine.
        leaderboard.loadDetail().await().getOrThrow()
        assertTrue(leaderboard.hasNoUserRank())
        // With nobody signed in, loading starts from position 1.
        assertEquals(1, leaderboard.loadedRanks!!.first().position)
    }

    /** J-rank-1: when no public ranking has a name, the leaderboard asks for them once and ends in error, instead of asking again and again. */
    @Test
    fun publicRankingsWithoutANameEndTheLoadInErrorAfterOneRequest() {
        // Unlike ranking(), this JSON has no name field.
        val unnamed = listOf(Ranking(JSONObject(
            """{"ranking_id": "rk-unnamed", "sport_id": "PADEL", "type": "GLOBAL", "unit": "POINTS"}"""
        )))
        val calls = Calls()
        // fake answers by method name, with null for every other method, and Calls keeps each call
        // so the test can count them by name.
        val service = fake<com.dalsatia.service.IRankingService>(calls) { method, _ ->
            when (method) {
                "getRankings" -> unnamed
                // A third request is refused, so a leaderboard that keeps asking still ends.
                "loadPublicRankings" ->
                    if (calls.named(method).size < 3) com.gardator.foundation.promise.Promise(unnamed)
                    else com.gardator.foundation.promise.Promise<List<Ranking>>(Exception("refused"))
                else -> null
            }
        }
        // No ranking is given, so the interactor has to pick among public rankings, none of which
        // has a name.
        val leaderboard = RankingDetailInteractor(null, null, world.levels, service, world.users)

        assertTrue(leaderboard.loadDetail().await().isFailure)
        assertEquals(RankingDetailInteractorStatus.error, leaderboard.status.value)
        // Exactly one loadPublicRankings call, so the error comes from the nameless list and not
        // from the refusal set up for a later call.
        assertEquals(1, calls.named("loadPublicRankings").size)
    }

    // J-rank-2

    /** As its user reaches it: a periodic ranking (rk3) opened the first time welcomes with its own published texts. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun aPeriodicRankingWelcomesWithItsOwnTexts() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Waits until the rk3 welcome title is available in the translations before the link is
        // opened.
        waitFor { com.ixmevel.android.sdk.Phrase.getString("ranking_rk3_welcome_title") != null }
        openLink(application, "gardator://rankings/rk3", RankingDetailFragment::class.java)
        // The section's tour may come first.
        val welcome = generateSequence { nextScreen(application) }.take(3)
            .firstNotNullOf { it.supportFragmentManager.fragments.filterIsInstance<com.gardator.modules.ranking.view.RankingWelcomeFragment>().firstOrNull() }
        // The title must be the ranking's own published text, found by firstNotNullOf on one of
        // the next three screens; if none of them holds the welcome fragment, firstNotNullOf
        // throws and the test fails.
        assertEquals("Riverside monthly ranking", welcome.titleLabel.text.toString())
    }

    // J-rank-3

    @Test
    fun joiningALevelRankingNeedsALevelInItsSportAndAPicture() {
        world.signIn("ana@example.com", "padel-123") // padel level, no picture
        // rl1 is a padel level ranking, rl2 a tennis level ranking and rp1 a tennis points
        // ranking; the signed-in user has only a padel level.
        val padel = RankingDetailInteractor(ranking("rl1", unit = "LEVEL"), null, world.levels, rankings, world.users)
        val tennis = RankingDetailInteractor(ranking("rl2", sport = "TENNIS", unit = "LEVEL"), null, world.levels, rankings, world.users)
        val points = RankingDetailInteractor(ranking("rp1", sport = "TENNIS"), null, world.levels, rankings, world.users)

        // As these three cases show, needsLevelData is false when the user already has a level in
        // the ranking's sport or when the unit is points.
        assertFalse(padel.needsLevelData())
        assertTrue(tennis.needsLevelData())
        assertFalse("points rankings need no level", points.needsLevelData())
        // isUserIdMissing is expected true for the signed-in user, who has no picture.
        assertTrue("no picture yet", padel.isUserIdMissing())
    }

    @Test
    fun theJoinScreenShowsWhatIsMissingAndAnUploadedPictureCompletesIt() {
        world.signIn("ana@example.com", "padel-123") // padel level, no picture
        val statuses = mutableListOf<RankingJoinStatus>()
        // Only the detail interactor, configuration, levels, tenant service and user cache are
        // real; the other four collaborators are fake().
        val join = RankingJoinPresenter(
            RankingDetailInteractor(ranking("rl1", unit = "LEVEL"), null, world.levels, rankings, world.users),
            fake(), fake(), fake(), fake(), world.configuration, world.levels, TenantService(world.client), world.userCache
        )
        // The view records every status shown and returns null for every call; it is also stored
        // in joinView.
        join.attachView(fake<IRankingJoinView> { name, args -> if (name == "showStatus") statuses += args[0] as RankingJoinStatus; null }.also { joinView = it })

        // onResume shows the first status; statuses.last() fails if none was shown.
        join.onResume()
        assertTrue("a padel level", statuses.last().levelComplete)
        assertFalse("no picture yet", statuses.last().pictureComplete)

        // The upload finishes asynchronously, so until polls the newest status, and the user
        // service's user must then carry a picture.
        join.uploadPicture(byteArrayOf(1, 2, 3))
        until { statuses.last().pictureComplete }
        assertNotNull(world.users.user.value?.picture)
    }

    /** As its user reaches it: a ranking Ana isn't in (rk2, by its link) offers her to join, and a finger on "join" (taken by the list under it) opens the join screen. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun aRankingImNotInOffersToJoinAndOpensTheJoinScreen() {
        signInOnboarded()
        // SyneDor is initialised with the app's tab-bar navigation before the link opens the
        // detail screen.
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://rankings/rk2", RankingDetailFragment::class.java)
        waitFor { detail.joinView.isShown }
        assertTrue(detail.joinView.isShown)

        // Finds the centre of the join view in window coordinates, so the touch lands where a
        // finger would and hit testing decides which view takes it.
        val at = IntArray(2).also { detail.joinView.getLocationInWindow(it) }
        val x = at[0] + detail.joinView.width / 2f
        val y = at[1] + detail.joinView.height / 2f
        val window = detail.requireActivity().window.decorView
        val time = android.os.SystemClock.uptimeMillis()
        // Down and up at the same point, 50 apart, are dispatched to the window's decor view
        // instead of calling performClick, so the list under the join view handles the touch as it
        // does in the app.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        // The join screen must be the next screen shown; showing checks that it holds
        // RankingJoinFragment.
        val join = nextScreen(application).apply { showing(RankingJoinFragment::class.java) }

        // Its picture row, tapped, asks the system's picker for a picture.
        com.gardator.modules.tapShownText(join.window.decorView, "Add a profile picture")
        // Choosing a picture starts an activity for a result; the test checks only that one was
        // started.
        waitFor { org.robolectric.Shadows.shadowOf(join).peekNextStartedActivityForResult() != null }
        assertNotNull(org.robolectric.Shadows.shadowOf(join).peekNextStartedActivityForResult())
    }

    // J-rank-4

    @Test
    fun switchingToARankingWithoutRanksFailsAndSwitchingBackLoads() {
        world.signIn("ana@example.com", "padel-123")
        val leaderboard = detail()
        // A first load of rk1, so the failing switch starts from a loaded leaderboard.
        leaderboard.loadDetail().await().getOrThrow()

        // rk-empty has no ranks, so loading it fails, the status turns to error and the earlier
        // userRank is cleared.
        assertTrue(leaderboard.loadDetail(ranking("rk-empty")).await().isFailure)
        assertEquals(RankingDetailInteractorStatus.error, leaderboard.status.value)
        assertNull(leaderboard.userRank)

        // Loading rk1 again on the same interactor restores the loaded status and the user's
        // position 3.
        leaderboard.loadDetail(ranking("rk1")).await().getOrThrow()
        assertEquals(RankingDetailInteractorStatus.loaded, leaderboard.status.value)
        assertEquals(3, leaderboard.userRank?.position)
        // Another player's leaderboard centres on them.
        val bens = detail(userRanking = Id("1002"))
        // With userRanking set to 1002, the user rank is that player's first place in rk1, not the
        // signed-in user's third.
        bens.loadDetail(ranking("rk1")).await().getOrThrow()
        assertEquals(1, bens.userRank?.position)
    }

    /** As its user reaches it: Ana (third in rk1) switches to rk2, where she isn't ranked; after her points rise, the rankings show the award. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theSwitcherOpensTheRankingPickedAndARiseShowsTheAward() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // A link without a ranking id opens the detail on the default ranking, where the signed-in
        // user is third.
        val detail = openLink(application, "gardator://rankings", RankingDetailFragment::class.java)
        waitFor { detail.thirdPlayerNameLabel.text.toString() == "Ana Ruiz" }
        waitFor { detail.userPointsLabel.isShown }
        // 80 is the user's own value in rk1; it is raised and put back further down.
        assertEquals("my row", "80", detail.userPointsLabel.text.toString())
        // rk2 is named by the app's translations, fetched at its start.
        waitFor { com.ixmevel.android.sdk.Phrase.getString("ranking_rk2_name") != null }
        // The switch is clicked only once rk2's name is available, since the selector row is then
        // found by that translated name.
        detail.requireView().findViewById<android.view.View>(com.gardator.R.id.changeRanking).performClick()
        // The section's tour may come first.
        val selector = generateSequence { nextScreen(application) }.take(3)
            .firstNotNullOf { it.supportFragmentManager.fragments.filterIsInstance<RankingSelectorFragment>().firstOrNull() }
        (0 until selector.stackView.childCount).map { selector.stackView.getChildAt(it) as RankingSelectorItemView }
            .single { it.nameLabel.text.toString() == "Padel level ranking" }
            .let { row -> generateSequence<android.view.View>(row.nameLabel) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick() }
        // The row's click listener may sit on a parent of its name label, so the walk up the
        // parents above clicked the first view that has one; picking rk2 shows the join offer
        // because the user isn't ranked there.
        waitFor { detail.joinView.isShown }
        assertTrue(detail.joinView.isShown)
        assertFalse("rk1's row of mine is gone under rk2", detail.userPointsLabel.isShown)

        // Ana wins points in rk1 (80 to 90): the rankings opened again present the award.
        store("/v1/ranking_ranks/rr3", """{"value": 90}""")
        // store raises the user's rank rr3 to 90 before the rankings are opened again, so the rise
        // from the 80 shown earlier is seen on opening.
        val award = openLink(application, "gardator://rankings", RankingAwardFragment::class.java)
        waitFor { award.currentPlayerValueLabel.text.isNotEmpty() }
        // The award's value label must start with the new value 90 followed by a space.
        assertTrue(award.currentPlayerValueLabel.text.toString(), award.currentPlayerValueLabel.text.startsWith("90 "))
        // Puts the value back to 80 once the assertions have passed.
        store("/v1/ranking_ranks/rr3", """{"value": 80}""")
    }

    @Test
    fun rankingLinksOpenTheRankingsOrOneRanking() {
        world.signIn("ana@example.com", "padel-123")
        // This is the competition package's RecordingNavigation, with its manager and shown names,
        // not the profile one.
        val navigation = RecordingNavigation()
        val messages = Calls()
        val coordinator: IRankingCoordinator = fake()
        // The message bar fake records into messages, so a failed link shows up as a reportError
        // call.
        val links = RankingDeepLinkHandler(coordinator, fake(messages), navigation.manager, rankings, world.users)

        // Links on the web host are accepted, and /rankings needs a signed-in user.
        assertTrue(links.canHandle(Uri.parse("https://gardator.app/rankings/rk1")))
        assertTrue(links.requiresLogin(Uri.parse("https://gardator.app/rankings")))
        links.handle(Uri.parse("https://gardator.app/rankings"), false, true)
        links.handle(Uri.parse("https://gardator.app/rankings/rk1"), false, true)
        // Handling is asynchronous: both valid links are awaited before the unknown id is tried,
        // so shown holds exactly their two intents.
        until { navigation.shown.size == 2 }
        links.handle(Uri.parse("https://gardator.app/rankings/nope"), false, true)
        // An id with no ranking adds nothing to shown and reports an error instead.
        until { messages.names().contains("reportError") }

        // /rankings opens the rankings' main screen (rankingListIntent of the link handler).
        assertEquals(listOf("matchWizardSortBy", "rankingDetailIntent"), navigation.shownNames)
        // The detail intent carries the ranking and then the signed-in user's id.
        val detailArgs = (navigation.shown[1] as NamedIntent).args
        assertEquals("rk1", (detailArgs[0] as Ranking).id.value)
        assertEquals(Id("1001"), detailArgs[1])
    }

    /** The coordinator as the app builds it over the stand-in's services; [shown] records the tab bar's navigation, [events] the posted events. */
    private fun coordinator(shown: Calls, events: Calls = Calls()): RankingCoordinator {
        // A Kotlin property is read through its getter, so the fakes match getter names; anything
        // else the coordinator asks for is null.
        val services: IServiceProvider = fake { method, _ ->
            when (method) {
                "getLevelService" -> world.levels
                "getRankingService" -> rankings
                "getUserServiceCache" -> world.userCache
                "getAuthenticationService" -> world.auth
                else -> null
            }
        }
        // Only the event manager and tab-bar navigation record, into events and shown; the message
        // bar fake is built without a Calls.
        val managers: IManagerProvider = fake { method, _ ->
            when (method) {
                "getAppEventManager" -> fake<com.gardator.mozart.managers.event.IAppEventManager>(events)
                "getMessageBarManager" -> fake<com.gardator.mozart.managers.message.IMessageBarManager>()
                "getTabBarNavigationManager" -> fake<com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager>(shown)
                else -> null
            }
        }
        // Image loading is initialised with the world's context before the coordinator is built.
        com.synedor.extensions.Images.initialize(world.context)
        return RankingCoordinator(fake(), managers, services, UserDefaultsStorage(world.context))
    }

    @Test
    fun theRankingsLinkOpensTheLeaderboardPodium() {
        world.signIn("ana@example.com", "padel-123")
        val shown = Calls()
        // /rankings, through the coordinator's own link handler, opens its main intent: the session user's leaderboard.
        coordinator(shown).getHandler().handle(Uri.parse("https://gardator.app/rankings"), false, true)
        // single() requires that handling the link showed exactly one screen by then; the call's
        // first argument is the intent.
        val intent = shown.named("show").single()[0] as PresenterNavigationIntent<*, *>
        val screen = intent.fragment as RankingDetailFragment
        // openScreen brings the intent's fragment up so its views load; the podium's first name is
        // then polled until it is neither empty nor a dash.
        openScreen(world.context, intent)

        until { screen.firstPlayerNameLabel.text.toString() !in listOf("", "-") }
        assertEquals("Ben Ortega", screen.firstPlayerNameLabel.text.toString())
        // The main leaderboard is shown under this navigation id.
        assertEquals("ranking-detail-main", intent.navigationId)
    }

    /** J-rank-2: the first leaderboard from /rankings presents the section's tour; its button pages to the second page, then completes it. */
    @Test
    fun theFirstLeaderboardPresentsTheTourWhichPagesAndCompletes() {
        world.signIn("ana@example.com", "padel-123")
        val shown = Calls()
        val events = Calls()
        coordinator(shown, events).getHandler().handle(Uri.parse("https://gardator.app/rankings"), false, true)
        // Opening the leaderboard leads to the tour, which arrives as a second show call.
        openScreen(world.context, shown.named("show").single()[0] as PresenterNavigationIntent<*, *>)
        until { shown.named("show").size == 2 }
        val intent = shown.named("show")[1][0] as PresenterNavigationIntent<*, *>
        val tour = intent.fragment as RankingTourFragment
        openScreen(world.context, intent)
        // Each page shows what it is about.
        assertTrue(com.gardator.modules.viewTexts(tour.welcomePage).contains("Welcome to the rankings"))
        assertTrue(com.gardator.modules.viewTexts(tour.rankingsPage).contains("One ranking for each club and level"))

        // The first click only pages: the pager's current item is 1 at once, but the tour's
        // currentPage follows only after drawing.
        tour.nextButton.performClick()
        assertEquals(1, tour.viewPager.currentItem)
        // The pager scrolls to its page as the screen is drawn, frame by frame.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888))
        until { tour.requireView().draw(frame); tour.currentPage == 1 }
        // On the last page the same button completes the tour: the tour fragment itself is
        // dismissed and an event is posted.
        tour.nextButton.performClick()
        until { shown.names().contains("dismiss") }
        assertEquals(listOf(tour), shown.named("dismiss").map { it[0] })
        assertTrue(events.names().contains("post"))
    }
}
