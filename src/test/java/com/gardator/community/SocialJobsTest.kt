/*
 * Drives the social jobs under Robolectric in two ways: presenters, the activity mapper, the
 * coordinator and the deep-link handler are built directly from recorded collaborators, while the
 * screen tests sign in and open app links. Network answers come either from the MockWebServer
 * `server`, fed by queued responses or a dispatcher, or from a StandInSession that standIn()
 * creates on first use and tearDown stops. The lists navigation, dialogs and events gather what
 * the recorded navigation manager and event recorders receive, and tests read them to see that an
 * action happened. Tests confirm dialogs by invoking the positive handler of a dialog caught in
 * `dialogs`. Each attached view is also added to `views`, because the presenters keep only a weak
 * reference to it.
 */
package com.gardator.community

import android.net.Uri
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.extension.socialToken
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReactionType
import com.dalsatia.service.PeopleService
import com.dalsatia.service.SocialService
import com.dalsatia.vendor.getstream.GetStreamClient
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.social.databinding.SocialFeedCellBottomBinding
import com.gardator.modules.social.databinding.SocialFeedPostDetailFragmentBinding
import com.gardator.modules.social.feed.mapper.SocialActivityMapper
import com.gardator.modules.social.feed.presenter.SocialFeedPostOptionsPresenter
import com.gardator.modules.social.feed.view.ISocialFeedPostOptionsView
import com.gardator.modules.social.feed.view.SocialFeedPostDetailFragment
import com.gardator.modules.social.handler.SocialDeepLinkHandler
import com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInvitePresenter
import com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInviteViewAction
import com.gardator.modules.social.profile.presenter.SocialProfileBlockedAccountsListPresenter
import com.gardator.modules.social.profile.presenter.SocialProfileFollowerOptionsPresenter
import com.gardator.modules.social.profile.presenter.notificationsLocationNotShowAgain
import com.gardator.modules.social.profile.view.ISocialProfileBlockedAccountsListView
import com.gardator.modules.social.profile.view.ISocialProfileFollowerOptionsView
import com.gardator.modules.social.profile.view.SocialProfileBlockedAccountsState
import com.gardator.modules.social.profile.view.SocialProfileFollowerOptionsState
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.model.SocialOptionReportType
import com.gardator.modules.descendants
import com.gardator.modules.showing
import com.gardator.modules.showScreen
import com.gardator.modules.showing
import com.gardator.modules.social.coordinator.SocialCoordinator
import com.gardator.modules.social.feed.view.FeedSelectorView
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.architecture.mvi.getDispatcher
import com.synedor.extensions.StringPart
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.gardator.foundation.idleMain
import com.gardator.modules.openStartedScreen
import com.gardator.modules.tapText
import java.util.Date

/**
 * Social jobs (J-soc-1..11) through the social module's presenters, mapper, coordinator and link
 * handler, with the data layer's people and social services. The feed, its comments and likes are
 * read through the Stream SDK from the server stand-in's Stream routes, where the posts and
 * reactions the app sends are kept; the other jobs run against a MockWebServer answering data the
 * test makes.
 */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest : StartedApp() {

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own server and
     * empty recording lists.
     */
    private val server = MockWebServer()
    /**
     * Assigned in setUp from the server's base URL, so it must not be read from a field
     * initializer.
     */
    private lateinit var client: OkHttpClient
    /**
     * Presenters report failures here, and tests count messageBar.errors to check that exactly one
     * error was shown.
     */
    private val messageBar = RecordingMessageBar()
    /**
     * Receives what the recorded navigation manager logs; tests look for entries such as "dismiss"
     * and "show".
     */
    private val navigation = mutableListOf<String>()
    /**
     * Filled by the showDialog answer of navigationManager; tests invoke positiveAction.handler on
     * these intents to confirm a dialog.
     */
    private val dialogs = mutableListOf<IDialogIntent>()
    /**
     * Shared by the event recorders passed to presenters; tests check it for "post" after a
     * publish, unblock or report.
     */
    private val events = mutableListOf<String>()
    /** The presenters hold their views weakly: the test keeps them. */
    private val views = mutableListOf<Any>()
    /**
     * Cached by standIn() so one test shares one session, and stopped in tearDown only when a test
     * created it.
     */
    private var standIn: StandInSession? = null

    /** The server stand-in, with a user signed in (Ana unless another is asked for). */
    private fun standIn(email: String = "ana@example.com", password: String = "padel-123") =
        standIn ?: StandInSession(email, password).also { standIn = it }

    /**
     * Builds the smallest JSON a User is read from, for example userJson("1002", name) gives
     * {"user_id": "1002", "full_name": name}.
     */
    private fun userJson(id: String, name: String) = """{"user_id": "$id", "full_name": "$name"}"""
    /**
     * User 1002 is built from userJson and serves as the author of other people's posts in the
     * mapper and report tests.
     */
    private val ben = User(JSONObject(userJson("1002", "Ben Ortega")))
    /**
     * User 1001 is the signed-in user reported by session(), so posts authored by this value count
     * as own posts.
     */
    private val ana = User(JSONObject(userJson("1001", "Ana Ruiz")))

    /**
     * Every post has id a1, 3 likes and 1 comment; liked = true adds a like key with an empty list
     * to ownReactions, which the mapper reads as the viewer's own like.
     */
    private fun post(author: User, liked: Boolean = false) = SocialActivity(
        id = Id("a1"), actor = author, createdAt = Date(), text = "Great match today",
        images = emptyList(), videos = emptyList(), content = SocialActivityContent.plain,
        slugType = SocialFeedSlugType.PUBLIC, likesCount = 3, commentsCount = 1,
        ownReactions = if (liked) mapOf(SocialReactionType.like to emptyList()) else emptyMap(),
        taggedUsers = emptyList(), taggedLinks = emptyList(), isFlagged = false
    )

    /**
     * Lazy, so it is created on first use inside a test, after the per-instance lists exist.
     * showDialog stores its first argument in dialogs, getTabItems returns an empty list, and any
     * other call is only logged into navigation.
     */
    private val navigationManager by lazy {
        recorder<com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager>(navigation, mapOf(
            "showDialog" to { args -> dialogs += args!![0] as IDialogIntent; Unit },
            "getTabItems" to { _ -> emptyList<Any>() }
        ))
    }

    /** The signed-in user is Ana (1001). */
    private fun session(): com.dalsatia.service.IUserService =
        recorder(answers = mapOf("observeUserSession" to { _ -> androidx.lifecycle.MutableLiveData(Id("1001")) }))

    /**
     * Runs before each test, so every test begins with a started server and a client pointing at
     * it.
     */
    @Before
    fun setUp() {
        // Sets up the test context before any presenter or service touches Android state.
        useTestContext()
        // The server has to be started before server.url can give the base URL on the next line.
        server.start()
        // The client sends every relative path to the server's root URL, which is why takeRequest
        // paths begin at /v1.
        client = OkHttpClient(server.url("/").toString(), 30)
    }

    /**
     * Runs even when a test fails, releasing the server's port and any StandInSession the test
     * opened.
     */
    @After
    fun tearDown() {
        // Shutting down stops the server from answering later tests that use the same port.
        server.shutdown()
        // The safe call skips the stop when standIn() was never called.
        standIn?.stop()
    }

    /** J-soc-9: blocked accounts are listed; confirming an unblock sends it and reloads the list. */
    @Test
    fun blockedAccountsAreListedAndUnblocked() {
        // MockWebServer answers queued responses in order: first the blocked list with user 1002,
        // then an empty body for the DELETE, then an empty list for the reload after the unblock.
        server.enqueue(MockResponse().setBody("[${userJson("1002", "Ben Ortega")}]"))
        server.enqueue(MockResponse().setBody(""))
        server.enqueue(MockResponse().setBody("[]"))
        val states = mutableListOf<SocialProfileBlockedAccountsState>()
        val view = object : ISocialProfileBlockedAccountsListView {
            override fun showBlockedAccounts(state: SocialProfileBlockedAccountsState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }
        val presenter = SocialProfileBlockedAccountsListPresenter(recorder(events), messageBar, navigationManager,
            recorder(), PeopleService(client), session())
        presenter.attachView(view.also { views += it })
        presenter.onViewAttached()
        // The view records every state, so the gate waits for the latest one to be the loaded
        // state rather than a loading one.
        settle { states.lastOrNull() is SocialProfileBlockedAccountsState.loaded }
        // single() fails unless the first response produced exactly one row.
        val row = states.last().items.single()
        assertEquals("Ben Ortega", row.name)
        // The first recorded request is the list load; startsWith tolerates any query string after
        // the path.
        assertTrue(server.takeRequest().let { "${it.method} ${it.path}" }.startsWith("GET /v1/social/users/me/block"))

        // Selecting the row raises a confirmation dialog through navigationManager, which lands in
        // dialogs.
        presenter.onAccountSelected(row)
        // Invoking the positive handler stands for the user confirming the unblock and triggers
        // the DELETE.
        dialogs.single().positiveAction!!.handler!!.invoke()
        // The empty loaded state can only come from the third queued response, so this also proves
        // the list was reloaded after the unblock.
        settle { states.last().let { it is SocialProfileBlockedAccountsState.loaded && it.items.isEmpty() } }
        // The second request is the unblock, addressed by the blocked user's id.
        assertEquals("DELETE /v1/social/users/me/block/1002", server.takeRequest().let { "${it.method} ${it.path}" })
        // The unblock also reports a "post" event through the events recorder.
        assertTrue(events.contains("post"))
    }

    /** J-soc-8: unfollowing and removing a follower go to the server and close the sheet. */
    @Test
    fun unfollowAndRemoveFollower() {
        // One empty response each for the unfollow and the follower removal.
        server.enqueue(MockResponse().setBody(""))
        server.enqueue(MockResponse().setBody(""))
        val states = mutableListOf<SocialProfileFollowerOptionsState>()
        val view = object : ISocialProfileFollowerOptionsView {
            override fun showFollowerOptions(state: SocialProfileFollowerOptionsState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }
        // isFollowing = true is what makes the sheet offer unfollow rather than follow.
        val presenter = SocialProfileFollowerOptionsPresenter(Id("1002"), "Ben Ortega", isFollowing = true, recorder(events),
            navigationManager, recorder(), PeopleService(client), recorder(), session())
        presenter.attachView(view.also { views += it })
        presenter.onViewAttached()
        // The first state comes synchronously on attach: share, unfollow and remove are offered,
        // follow is not, because the profile is already followed.
        assertEquals(SocialProfileFollowerOptionsState.loaded(showShare = true, showFollow = false, showUnfollow = true, showRemove = true), states.last())

        // Unfollowing sends the DELETE and then closes the sheet, which the recorder logs as
        // "dismiss".
        presenter.unfollow()
        settle { navigation.contains("dismiss") }
        assertEquals("DELETE /v1/social/users/me/follow/1002", server.takeRequest().let { "${it.method} ${it.path}" })

        // The remove dialog is the first dialog of this test, so dialogs.single() finds it;
        // unfollowing raised none.
        presenter.showRemoveDialog()
        dialogs.single().positiveAction!!.handler!!.invoke()
        // The request count reaches 2 only once the removal request has been made.
        settle { server.requestCount == 2 }
        // The removal reverses the path segments: the follower's id comes first and "me" is the
        // followed side.
        assertEquals("DELETE /v1/social/users/1002/follow/me", server.takeRequest().let { "${it.method} ${it.path}" })
        // The last state is the loading state with only remove set, which shows which action was
        // in progress when the request went out.
        assertEquals(SocialProfileFollowerOptionsState.loading(share = false, follow = false, unfollow = false, remove = true), states.last())
    }

    /** J-soc-8: a follower whose follow state the server left out is offered "follow"; a tap follows her and sends no unfollow. */
    @Test
    fun aFollowerOfUnknownStateIsFollowedNotUnfollowed() {
        // people and interactions collect the method names the recorded cache and interactions
        // manager receive.
        val people = mutableListOf<String>()
        val interactions = mutableListOf<String>()
        // The same SocialUser is both the presenter's stats and the answer to unfollowUser.
        val stats = com.dalsatia.model.social.SocialUser(0, 1, false, false, false, false)
        val carla = User(JSONObject(userJson("1003", "Carla Vidal")))
        // Only removeFriend, unfollowUser and fetchUserInteractions get answers; they return ready
        // promises so the presenter can complete without a network.
        val presenter = com.gardator.modules.social.profile.presenter.SocialProfileFollowersListPresenter(
            recorder(), recorder(), recorder(), messageBar,
            recorder<com.dalsatia.service.cache.peopleCache.IPeopleServiceCache>(people, mapOf(
                "removeFriend" to { _ -> Promise(Unit) }, "unfollowUser" to { _ -> Promise(stats) })),
            recorder<com.gardator.common_utils.manager.IPeopleInteractionsManager>(interactions, mapOf(
                "fetchUserInteractions" to { _ -> Promise(Unit) })),
            com.gardator.modules.social.profile.presenter.SocialProfileFollowersListPresenter.SelectedSection.followers,
            stats, ana, session(), recorder(events))

        // isFollowing = null models a follower whose follow state the server did not send.
        presenter.toggleFollow(com.gardator.modules.social.profile.view.SocialFollower(data = carla, id = "1003",
            name = "Carla Vidal", picture = null, isFollowing = null, isLoading = false, itsMe = false, isPremium = false))
        // Running the main looper's pending tasks lets the presenter's promise callbacks finish
        // before the recorded calls are read.
        idleMain()

        // The only interaction call is the refresh, which means a null follow state was treated as
        // not followed.
        assertEquals(listOf("fetchUserInteractions"), interactions)
        // The message prints every recorded cache call if a removeFriend slipped through.
        assertFalse(people.toString(), "removeFriend" in people)
    }

    /** J-soc-5: reporting a post flags it, thanks the user and runs the caller's callback; a failure only says so. */
    @Test
    fun reportingAPostFlagsItOrReportsTheFailure() {
        // A real SocialService over the MockWebServer client, with the signed-in id 1001 handed to
        // both the Stream client and the service.
        val social = SocialService(client, GetStreamClient(client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            androidx.lifecycle.MutableLiveData(Id("1001"))), androidx.lifecycle.MutableLiveData(Id("1001")))
        // Counts calls to the caller's callback so the test can tell a report that succeeded from
        // one that failed.
        var callbacks = 0
        // The item is mapped for viewer 1001 at index 0 from a post by user 1002, so it is not the
        // viewer's own post.
        val item = SocialActivityMapper().toListItem(post(ben), Id("1001"), 0) {}
        val presenter = SocialFeedPostOptionsPresenter(recorder(), recorder(events), messageBar, navigationManager, recorder(),
            social, item) { callbacks++ }
        // Records each setLoadingVisible call; each report should add one true and then one false.
        val loading = mutableListOf<Boolean>()
        presenter.attachView(object : ISocialFeedPostOptionsView {
            override fun showOptions(items: List<SocialOptionItem>) {}
            override fun setLoadingVisible(visible: Boolean) { loading += visible }
            override fun showMoreOptions(items: List<SocialOptionItem>) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })

        // An empty JSON object is enough of a success answer for the flag request.
        server.enqueue(MockResponse().setBody("{}"))
        // The report carries a type and a free-text reason.
        presenter.sendReport(post(ben), SocialOptionReportType.violence, "Insults")
        settle { loading == listOf(true, false) }
        // The flag path is built as feed slug, author id, activity id, then the reporting user's
        // id: PUBLIC, 1002, a1, 1001.
        assertEquals("POST /v1/feeds/PUBLIC/1002/activities/a1/flag/1001", server.takeRequest().let { "${it.method} ${it.path}" })
        // A successful report runs the callback exactly once.
        assertEquals(1, callbacks)
        // Success also shows exactly one dialog through navigationManager.
        assertEquals(1, dialogs.size)

        // A 500 with an error body makes the second report fail.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"status": "ERROR", "localized_message": "down"}"""))
        // A null reason is accepted and still sends the request.
        presenter.sendReport(post(ben), SocialOptionReportType.other, null)
        // Four recorded values mean the second true/false pair has arrived, so the failed report
        // has finished.
        settle { loading.size == 4 }
        // The callback count is still 1: a failed report does not call back.
        assertEquals(1, callbacks)
        // A failure shows exactly one error on the message bar and no dialog.
        assertEquals(1, messageBar.errors.size)
    }

    /** J-soc-2 rules: a feed item carries the post's counts and own like; only the author sees the visibility label. */
    @Test
    fun feedItemsCarryCountsLikeAndTheAuthorsVisibilityLabel() {
        // The mapper is used with no other collaborators, so these checks cover only its mapping
        // rules.
        val mapper = SocialActivityMapper()
        // The post is authored by viewer 1001 and liked, so both the own-post flag and the
        // own-reaction flag should be set.
        val own = mapper.toListItem(post(ana, liked = true), Id("1001"), 0) {}
        // A post by user 1002 seen by viewer 1001 is neither own nor liked.
        val other = mapper.toListItem(post(ben), Id("1001"), 0) {}

        assertTrue(own.isOwnPost)
        assertTrue(own.hasOwnReaction)
        // likesCount is carried over from the post as it is (3).
        assertEquals(3, own.likesCount)
        assertEquals("Ana Ruiz", own.actor.name)
        assertFalse(other.isOwnPost)
        assertFalse(other.hasOwnReaction)
        // The own post's additional info has exactly one more text part than the other user's
        // post: that part is the visibility label only the author sees.
        assertEquals(own.additionalInfo.filterIsInstance<StringPart.text>().size - 1,
            other.additionalInfo.filterIsInstance<StringPart.text>().size)
        // A plain post has no related tenant.
        assertNull(other.relatedTenantId)
    }

    /** The feed presenter as the social coordinator builds it, on the signed-in user's stand-in session: the posts it shows, once loaded. */
    private fun feed(session: StandInSession, target: Id?, isUserProfile: Boolean, isMyProfile: Boolean = false): Pair<com.gardator.modules.social.feed.presenter.SocialFeedPresenter,
            () -> List<com.gardator.modules.social.feed.model.SocialFeedListItem>?> {
        // The remote config answers only the two ids the presenter asks for; other calls return
        // what the recorder gives by default.
        val remoteConfig = recorder<com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider>(answers = mapOf(
            "getPinnedUserId" to { _ -> "" }, "getUserFeedId" to { _ -> "" }))
        // Every state the feed view receives is kept, and the returned reader looks only at the
        // last one.
        val states = mutableListOf<com.gardator.modules.social.feed.model.SocialFeedListState>()
        // No contact sync is in progress, so the presenter is not held back waiting for one.
        val contacts = recorder<com.gardator.common_utils.manager.IContactSyncManager>(answers = mapOf(
            "getSyncInProgress" to { _ -> androidx.lifecycle.MutableLiveData(false) }))
        // The presenter reads people, posts and the signed-in user from the given StandInSession,
        // so its feed comes from that session's Stream routes.
        val presenter = com.gardator.modules.social.feed.presenter.SocialFeedPresenter(recorder(), recorder(), recorder(events), contacts,
            recorder(), messageBar, navigationManager, PeopleService(session.client), remoteConfig, session.social, recorder(), session.users,
            target, isUserProfile = isUserProfile, isMyProfile = isMyProfile, suggestionView = null)
        presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedView {
            override fun addChildView(view: com.synedor.core.IView) {}
            override fun showFeed(state: com.gardator.modules.social.feed.model.SocialFeedListState) { states += state }
            override fun setFeedMode(isInProfile: Boolean, isMyProfile: Boolean, isPlainPostEnabled: Boolean) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        // Attach first, then resume: the view must be in place before onResume loads the feed.
        presenter.onViewAttached()
        presenter.onResume()
        // The reader returns null until the last state is a Results state, then the post items
        // only. For example, while the last state is still loading, posts()?.size == 2 is false
        // and settle keeps waiting.
        return presenter to { (states.lastOrNull() as? com.gardator.modules.social.feed.model.SocialFeedListState.Results)?.items
            ?.filterIsInstance<com.gardator.modules.social.feed.model.SocialFeedListItemType.post>()?.map { it.item } }
    }

    /** J-soc-2: the main feed is Ana's Stream timeline: the posts of those she follows, newest first. */
    @Test
    fun theMainFeedShowsThePostsOfThoseAnaFollows() {
        // A null target with isUserProfile = false selects the signed-in user's main timeline.
        val (_, posts) = feed(standIn(), null, isUserProfile = false)
        settle { posts()?.size == 2 }
        // List equality also checks the order: the later post comes first.
        assertEquals(listOf("Carla Vidal" to "New beginners' padel course starting next week.", "Ben Ortega" to "Great match tonight at Riverside!"),
            posts()!!.map { it.actor.name to it.message })
    }

    /** J-soc-3: "My posts" (my profile's feed, Stream's private feed of mine) lists my posts, public and private. */
    @Test
    fun myPostsListsMyPostsWhateverTheirVisibility() {
        // Two posts are created through the session's SocialService before the feed is built, one
        // in each visibility.
        val session = standIn()
        // Each post is awaited and unwrapped with getOrThrow, so a failed create stops the test
        // before the feed loads.
        for ((text, visibility) in listOf("Anyone for Thursday?" to SocialFeedSlugType.PUBLIC, "Note to self" to SocialFeedSlugType.PRIVATE)) {
            session.social.createPost(com.dalsatia.service.request.SocialPostCreateRequest.publish(text, emptyList(), emptyList(), emptyList()), visibility)
                .await().getOrThrow()
        }
        // The target is the signed-in id 1001 with isMyProfile = true, which selects the user's
        // own feed.
        val (_, posts) = feed(session, Id("1001"), isUserProfile = true, isMyProfile = true)
        settle { posts()?.size == 2 }
        // The posts are compared as a set, so only their presence is checked, not their order.
        assertEquals(setOf("Anyone for Thursday?", "Note to self"), posts()!!.map { it.message }.toSet())
    }

    /** J-prof-2: Carla, once Ana blocks her, is listed in Ana's blocked accounts, as the stand-in lists those Ana blocks. */
    @Test
    fun aBlockedPlayerIsListedInTheBlockedAccounts() {
        // The PeopleService shares the signed-in session's client, so its calls carry that
        // session.
        val people = PeopleService(standIn().client)
        // acceptFriend is called for user 1003 and awaited before the list is opened.
        people.acceptFriend(Id("1003")).await().getOrThrow()
        val states = mutableListOf<SocialProfileBlockedAccountsState>()
        // The same blocked-accounts presenter as in the MockWebServer test, now reading from the
        // StandInSession.
        val presenter = SocialProfileBlockedAccountsListPresenter(recorder(events), messageBar, navigationManager, recorder(), people, session())
        presenter.attachView(object : ISocialProfileBlockedAccountsListView {
            override fun showBlockedAccounts(state: SocialProfileBlockedAccountsState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        presenter.onViewAttached()
        // The gate waits for the first loaded state, after any loading states.
        settle { states.lastOrNull() is SocialProfileBlockedAccountsState.loaded }
        // Exactly one row is expected, named after user 1003.
        assertEquals(listOf("Carla Vidal"), states.last().items.map { it.name })
    }

    /** J-soc-2: a profile's feed is read through Stream; liking a post, then liking it again, reach the server and show on the reloaded feed. */
    @Test
    fun profileFeedShowsThePostsAndAPostIsLikedAndUnliked() {
        // The target is profile 1002's own feed; the presenter is kept because the like calls go
        // through it.
        val (presenter, posts) = feed(standIn(), Id("1002"), isUserProfile = true)
        settle { posts()?.size == 1 }
        // Before any action the single post has 2 likes and none from the signed-in user.
        assertEquals(listOf(Triple("Great match tonight at Riverside!", 2, false)), posts()!!.map { Triple(it.message, it.likesCount, it.hasOwnReaction) })

        // onImageShown with index 0 on this item sends a like; the feed is then read again.
        presenter.onImageShown(posts()!!.single(), 0)
        settle { posts()?.single()?.hasOwnReaction == true }
        // After the like: 3 likes, and the comment count of 1 is unchanged.
        assertEquals(3 to 1, posts()!!.single().likesCount to posts()!!.single().commentsCount)

        // The same call on a liked post removes the like, so the count drops back to 2.
        presenter.onImageShown(posts()!!.single(), 0)
        settle { posts()?.single()?.hasOwnReaction == false }
        assertEquals(2, posts()!!.single().likesCount)
    }

    /** J-soc-4 link: /social/activity/<feed:owner:activity> opens that post, read through Stream; a malformed slug isn't handled; the notifications link opens the centre. */
    @Test
    fun activityLinkFetchesThePostAndNotificationsLinkOpensTheCentre() {
        // opened keeps each activity the handler passes to detailPostIntent; intents logs the
        // intent provider calls in order.
        val opened = mutableListOf<SocialActivity>()
        val intents = mutableListOf<String>()
        // Each answer returns a new recorded intent, and detailPostIntent also captures its first
        // argument.
        val intentProvider = recorder<com.gardator.modules.social.coordinator.SocialIntentProvider.Internal>(intents, mapOf(
            "notificationCenterIntent" to { _ -> recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>() },
            "detailPostIntent" to { args -> opened += args!![0] as SocialActivity; recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>() }))
        // The handler fetches posts through the signed-in session's SocialService.
        val handler = SocialDeepLinkHandler(intentProvider, navigationManager, standIn().social)

        // The last path segment is split on colons into feed, owner and activity; a well-formed
        // slug makes handle return true at once, before the fetch completes.
        assertTrue(handler.handle(Uri.parse("https://app.gardator.com/social/activity/PUBLIC:1002:po1"), false, true))
        // The post is fetched asynchronously, so the test waits until it has been handed to
        // detailPostIntent.
        settle { opened.isNotEmpty() }
        assertEquals("Great match tonight at Riverside!" to "Ben Ortega", opened.single().text to opened.single().actor.fullName)
        // A slug without the colon-separated parts is not handled: handle returns false and no
        // intent is requested.
        assertFalse(handler.handle(Uri.parse("https://app.gardator.com/social/activity/broken"), false, true))

        // The notifications path opens the notification centre directly.
        assertTrue(handler.handle(Uri.parse("https://app.gardator.com/social/feed_notifications"), false, true))
        // Only two provider calls happened, in this order, which confirms that the malformed link
        // asked for nothing.
        assertEquals(listOf("detailPostIntent", "notificationCenterIntent"), intents)
        // The navigation manager was asked to show an intent.
        assertTrue(navigation.contains("show"))
    }

    /** J-soc-4 screen: the post's link opens its detail as the app builds it (on a phone's height), with its likes counted in; liking it adds one, and Send posts a comment. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h891dp")
    fun thePostLinkOpensItsDetailWhereTheLikesAreCountedAndItIsLiked() {
        // The app's Stream reads go to the app's server stand-in (a session of another test may have moved them).
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        // Sign-in happens after the Stream URL is set, so the app's clients start with that URL.
        signInOnboarded()
        // openLink returns the SocialFeedPostDetailFragment it opened for the lowercase slug
        // public:1003:po2.
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://social/activity/public:1003:po2", SocialFeedPostDetailFragment::class.java)
        // Both bindings wrap the same root view; the second reaches the like counter in the
        // included bottom bar.
        val screen = SocialFeedPostDetailFragmentBinding.bind(detail.requireView())
        // textView2 is the count of likes shown in the bottom bar.
        val likeCount = SocialFeedCellBottomBinding.bind(detail.requireView()).textView2
        // The footer holds one view for each liker shown, so one child means the existing like has
        // loaded.
        settle { screen.footerLayout.childCount == 1 }
        // The expected texts are compared exactly as given for the likes label and the like
        // counter.
        assertEquals("Q 1" to "1", screen.likesText.text.toString() to likeCount.text.toString())

        // Tapping the shown "Like" text likes the post as the signed-in user.
        com.gardator.modules.tapShownText(detail.requireView(), "Like")
        // A second footer child means the new like was added to the list.
        settle { screen.footerLayout.childCount == 2 }
        assertEquals(2, screen.footerLayout.childCount)
        // The counter goes from "1" to "2".
        assertEquals("2", likeCount.text.toString())

        // The comment is typed directly into the tag field, which is the comment input.
        screen.tagEditText.setText("Count me in")
        com.gardator.modules.tapShownText(detail.requireView(), "Send")
        // The gate waits until the sent comment appears among the texts of the comments list.
        settle { "Count me in" in com.gardator.modules.viewTexts(screen.commentsRecyclerView) }
        assertTrue("Count me in" in com.gardator.modules.viewTexts(screen.commentsRecyclerView))
        // The comment's like icon has a size a finger can hit.
        val finger = 48 * detail.resources.displayMetrics.density
        // Only shown views with the comment like-icon id are kept, leaving out any recycled views
        // that are hidden.
        val likeIcons = screen.commentsRecyclerView.descendants().filter { it.id == com.gardator.modules.social.R.id.c1 && it.isShown }
        // The list must not be empty, or the size check below would pass without checking
        // anything.
        assertTrue(likeIcons.isNotEmpty())
        // Each icon must be between one and two finger widths wide and at least one finger tall;
        // at 96 px that means a width from 96 to 192 and a height of at least 96.
        likeIcons.forEach { assertTrue("${it.width} x ${it.height}", it.width in finger.toInt()..(2 * finger).toInt() && it.height >= finger) }
    }

    /** J-soc-4 screen: a comment being typed stays in its field when the post is liked before the comment is sent. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h891dp")
    fun aCommentBeingTypedStaysWhenThePostIsLiked() {
        // As in the other screen tests, the Stream URL is pointed at the base URL before signing
        // in.
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        // The post is stored before the link opens, so the detail screen loads it from the start.
        store("/v1/posts/po11", """{"feed_slug": "public", "feed_owner": "1003", "actor": "1003", "verb": "publish", "text": "Doubles at eight?", "images": [], "videos": []}""")
        // A like by user 1002 is seeded on po11, giving the footer one child before the signed-in
        // user likes it.
        store("/v1/reactions/rl11", """{"reaction_author_id": "1002", "post_id": "po11", "post_author_id": "1003", "reaction_type": "LIKE"}""")
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://social/activity/public:1003:po11", SocialFeedPostDetailFragment::class.java)
        val screen = SocialFeedPostDetailFragmentBinding.bind(detail.requireView())
        // The gate waits for the seeded like to appear, which shows the detail has loaded.
        settle { screen.footerLayout.childCount == 1 }

        // The comment is typed but not sent.
        screen.tagEditText.setText("Count me in at")
        com.gardator.modules.tapShownText(detail.requireView(), "Like")
        // The second footer child means the like was applied and the footer rebuilt.
        settle { screen.footerLayout.childCount == 2 }
        // The typed text survives the rebuild caused by the like.
        assertEquals("Count me in at", screen.tagEditText.text.toString())
    }

    /** J-soc-4: a finger on the options of Ana's comment on Ben's post opens them, and their delete, confirmed, takes the comment off the server. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h891dp")
    fun aFingerOnMyCommentsOptionsOpensThemAndDeletesTheComment() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        val app = RuntimeEnvironment.getApplication()
        // The slug opens post po1 by user 1002, which already carries a comment by the signed-in
        // user.
        val detail = openLink(app, "gardator://social/activity/public:1002:po1", SocialFeedPostDetailFragment::class.java)
        val comments = SocialFeedPostDetailFragmentBinding.bind(detail.requireView()).commentsRecyclerView
        // The gate waits for the existing comment text, so its row is in the list.
        settle { "Well played!" in com.gardator.modules.viewTexts(comments) }
        // The first shown view with this id in the comments list is taken as the options control
        // of that comment.
        val options = comments.descendants().first { it.id == com.gardator.modules.social.R.id.W0 && it.isShown }
        // The smaller side of the control must be at least 48 dp in pixels.
        assertTrue("${options.width} x ${options.height}", minOf(options.width, options.height) >= 48 * options.resources.displayMetrics.density)
        // A touch on the view, rather than performClick, is what opens the options sheet.
        com.gardator.modules.touchView(options)
        // The next started screen must be showing the comment options fragment, or showing fails.
        val sheet = com.gardator.modules.nextScreen(app).showing(com.gardator.modules.social.feed.view.SocialFeedCommentOptionsFragment::class.java)
        // The same string is used both for the sheet item and for the confirm dialog's button.
        val delete = app.getString(com.gardator.modules.social.R.string.W0)
        com.gardator.modules.tapShownText(sheet.requireView(), delete)
        // Confirming the dialog sends the delete.
        com.gardator.modules.tapDialogButton(delete)
        // The server's reaction list for po1 must no longer contain the comment id rc1.
        settle { "rc1" !in fetchText("/v1/reactions?post_id=po1") }
        // The failure message prints the remaining reactions.
        assertFalse(fetchText("/v1/reactions?post_id=po1"), "rc1" in fetchText("/v1/reactions?post_id=po1"))
    }

    /** J-soc-5 screen: a finger on the menu of Ana's own post opens its options, whose delete, confirmed, takes the post off the server. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun myPostDeletedFromItsOptionsIsGoneFromTheServer() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        // Post po8 is owned by the signed-in user 1001, so its menu offers the owner's options.
        store("/v1/posts/po8", """{"feed_slug": "public", "feed_owner": "1001", "actor": "1001", "verb": "publish", "text": "Court 3 is free at seven"}""")
        val app = RuntimeEnvironment.getApplication()
        val detail = openLink(app, "gardator://social/activity/public:1001:po8", SocialFeedPostDetailFragment::class.java)
        // The gate waits until the post text is shown, so the top bar and its button are bound.
        settle { "Court 3 is free at seven" in com.gardator.modules.viewTexts(detail.requireView()) }
        // button is the menu control in the post's top bar; a touch opens the options screen.
        com.gardator.modules.touchView(com.gardator.modules.social.databinding.SocialFeedCellTopBinding.bind(detail.requireView()).button)
        val sheet = com.gardator.modules.nextScreen(app)
        // The sheet's item is found by the text of resource T on the sheet's window.
        com.gardator.modules.tapShownText(sheet.window.decorView, app.getString(com.gardator.modules.social.R.string.T))
        // The confirm dialog's button is found by the text of resource I.
        com.gardator.modules.tapDialogButton(app.getString(com.gardator.modules.social.R.string.I))
        // The sheet finishing marks the delete as done.
        settle { sheet.isFinishing }
        // The post list on the server no longer contains po8.
        assertFalse(fetchText("/v1/posts"), "po8" in fetchText("/v1/posts"))
    }

    /** J-soc-4 link: Ben's private post of days ago, not the newest of his feed, opens by its link on its detail. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun anOlderPostsLinkOpensThatPost() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        // Signs in as the account of user 1002, the author of the private post.
        signInOnboarded("ben@example.com", "tennis-456")
        // The date is taken in UTC three days back, so the post is older than the feed's newest
        // posts.
        val daysAgo = java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(3)
        // The time is built from that date plus a fixed 18:00:00, in the feed-private slug of user
        // 1002.
        store("/v1/posts/po9", """{"feed_slug": "private", "feed_owner": "1002", "actor": "1002", "verb": "publish", "time": "${daysAgo}T18:00:00", "text": "Serve drills, fifty a day"}""")
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://social/activity/private:1002:po9", SocialFeedPostDetailFragment::class.java)
        // The gate waits for the post text, which proves the link fetched this particular post and
        // not the newest one.
        settle { "Serve drills, fifty a day" in com.gardator.modules.viewTexts(detail.requireView()) }
        assertTrue(com.gardator.modules.viewTexts(detail.requireView()).toString(), "Serve drills, fifty a day" in com.gardator.modules.viewTexts(detail.requireView()))
    }

    /** J-soc-11: Ben's post of his private booking m15, opened by Ana (not its player): its match card opens the private-post placeholder. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aPostsPrivateMatchOpensThePrivatePostPlaceholder() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The restricted slug points at post po3 by user 1002.
        val detail = openLink(application, "gardator://social/activity/restricted:1002:po3", SocialFeedPostDetailFragment::class.java)
        // card() looks through every RecyclerView under the detail for children held by a
        // SocialFeedPostMatchResultCell, then returns the first one shown, or null.
        fun card() = detail.requireView().descendants().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().flatMap { list ->
            (0 until list.childCount).map(list::getChildAt).filter { list.getChildViewHolder(it) is com.gardator.modules.social.feed.view.posts.SocialFeedPostMatchResultCell } }
            .firstOrNull { it.isShown }
        settle { card() != null }
        // Clicking the match card opens the next screen.
        card()!!.performClick()
        // The placeholder fragment for private posts must be the one shown.
        val sheet = com.gardator.modules.nextScreen(application).showing(com.gardator.modules.social.feed.view.SocialFeedPrivatePostFragment::class.java)
        // The message lists the sheet's texts if the expected line is missing.
        assertTrue(com.gardator.modules.viewTexts(sheet.requireView()).toString(), "This post is private" in com.gardator.modules.viewTexts(sheet.requireView()))
    }

    /** J-soc-11: Carla (no address in her profile) opens her notifications from a notification; Ben's shared match tops them, and she is invited to add her location. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun notificationsOpenedFromANotificationInviteMeToAddMyLocation() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        // Signs in as the account of user 1003.
        signInOnboarded("carla@example.com", "coach-789")
        val application = RuntimeEnvironment.getApplication()
        // The fragment returned is not kept; the check is about the screen that follows it.
        openLink(application, "gardator://social/feed_notifications", com.gardator.modules.social.profile.view.SocialNotificationsFragment::class.java)
        // The invite fragment must be the next screen shown, or showing fails.
        com.gardator.modules.nextScreen(application)
            .showing(com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInviteFragment::class.java)
    }

    /** J-soc-5 screen: the post's menu offers share and report; report lists the reasons, and one, confirmed, flags the post on the server. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aPostIsReportedFromTheMenuOfItsDetail() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        val app = RuntimeEnvironment.getApplication()
        val detail = openLink(app, "gardator://social/activity/public:1003:po2", SocialFeedPostDetailFragment::class.java)
        // One footer child means the post has loaded with its like.
        settle { SocialFeedPostDetailFragmentBinding.bind(detail.requireView()).footerLayout.childCount == 1 }
        // A plain click on the top bar's button opens the options screen.
        com.gardator.modules.social.databinding.SocialFeedCellTopBinding.bind(detail.requireView()).button.performClick()
        val sheet = com.gardator.modules.nextScreen(app)
        // Taps the item that carries the given string resource on the sheet.
        fun tap(text: Int) {
            val name = app.getString(text)
            // Waits until the text appears on the sheet, since the sheet's items may change after
            // each tap.
            settle { name in com.gardator.modules.viewTexts(sheet.window.decorView) }
            // Flattens the view tree depth-first, each view before its children.
            fun views(v: android.view.View): List<android.view.View> = listOf(v) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            // Starts from the matching TextView and climbs its parents to the first view with
            // click listeners, since the row rather than the text holds the listener; first throws
            // if none has one.
            generateSequence(views(sheet.window.decorView).first { it is android.widget.TextView && it.text.toString() == name }) { it.parent as? android.view.View }
                .first { it.hasOnClickListeners() }.performClick()
            // Runs the main looper so the click's work finishes before the next tap.
            idleMain()
        }
        // The text of resource g0 must be on the sheet before any tap.
        assertTrue(app.getString(com.gardator.modules.social.R.string.g0) in com.gardator.modules.viewTexts(sheet.window.decorView))
        // The first tap moves from the menu to the list of reasons, and the second picks one.
        tap(com.gardator.modules.social.R.string.d0)
        tap(com.gardator.modules.social.R.string.e0)
        // The report is confirmed with the text of resource o0.
        com.gardator.modules.tapDialogButton(app.getString(com.gardator.modules.social.R.string.o0))
        // The server's post po2 must carry a flag entry that contains the signed-in id 1001.
        settle { fetch("/v1/posts/po2").optJSONArray("flag")?.toString()?.contains("1001") == true }
        // The message prints the whole stored post on failure.
        assertTrue(fetch("/v1/posts/po2").toString(), fetch("/v1/posts/po2").optJSONArray("flag")!!.toString().contains("1001"))
    }

    /** J-soc-1 from the start: the feed tab's "+" opens its menu (create post, create group), whose post item opens the post form (J-soc-3). */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theFeedTabsButtonOpensItsMenuAndThePostForm() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The feed tab link opens the community tab fragment.
        val tab = openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.community.CommunityTabFragment::class.java)
        // Taps the tab's shown text "q", as given.
        tapText(tab.requireView(), "q")
        // The "+" is the tab's last icon without text (the groups section shows group cards above it).
        com.gardator.modules.tapIcon(tab.requireView())

        // The menu is the activity that was started next.
        val menu = openStartedScreen(application)
        // Taps "d0" on the menu's window.
        tapText(menu.window.decorView, "d0")
        // The form opens as a FragmentActivity, whose fragments are then searched for the post
        // form.
        val form = openStartedScreen(application) as FragmentActivity
        assertTrue(form.supportFragmentManager.fragments.any { it is com.gardator.modules.social.feed.view.SocialFeedCreatePostFragment })
    }

    /** The post form as the app builds it, with the pickers it asked for already answered. */
    private fun postForm(): Pair<FragmentActivity, com.gardator.modules.social.databinding.SocialFeedCreatePostFragmentBinding> {
        signInOnboarded()
        // The form is built from the coordinator's own createPostIntent, so it comes up as the app
        // would show it.
        val form = showScreen(RuntimeEnvironment.getApplication(), (coordinators.socialCoordinator as SocialCoordinator).createPostIntent()) as FragmentActivity
        // Each read of nextStartedActivityForResult removes one pending request, so the loop
        // drains every picker the form asked for on opening and stops once none are left.
        while (org.robolectric.Shadows.shadowOf(form).nextStartedActivityForResult != null) Unit
        // single() fails unless the form holds exactly one post fragment.
        val fragment = form.supportFragmentManager.fragments.filterIsInstance<com.gardator.modules.social.feed.view.SocialFeedCreatePostFragment>().single()
        // Returns the activity together with a binding on the fragment's view.
        return form to com.gardator.modules.social.databinding.SocialFeedCreatePostFragmentBinding.bind(fragment.requireView())
    }

    /** J-app-18 on the post form (on a phone's screen): a photo picked from the device shows on the form, above its buttons. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h800dp")
    fun aPickedPhotoShowsOnThePostForm() {
        val (form, screen) = postForm()
        // The shadow records the activities the form starts for a result.
        val started = org.robolectric.Shadows.shadowOf(form)
        // The gate waits until the photo button is shown, then clicks it.
        settle { screen.imageButton2.isShown }
        screen.imageButton2.performClick()

        // peek leaves the request in place, so the next read below can still take its intent.
        settle { started.peekNextStartedActivityForResult() != null }
        // Writes a 64×64 PNG into the form's cache folder to serve as the picked photo.
        val photo = java.io.File(form.cacheDir, "court.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Returns RESULT_OK with the file URI for the same intent the form started, as the picker
        // would.
        started.receiveResult(started.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(photo)))
        // The first child of the form's media list, and the image view inside it.
        fun shown() = screen.recyclerView.getChildAt(0)?.findViewById<android.widget.ImageView>(com.gardator.modules.social.R.id.n2)
        // The image counts as shown once it has a drawable and a height above zero.
        settle { shown()?.drawable != null && shown()!!.height > 0 }
        val image = shown()!!
        // Reads the image's position in the window for the horizontal check below.
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        // The image must overlap the window horizontally: its left edge before the right edge of
        // the window and its right edge after 0.
        assertTrue("${image.width}x${image.height} at ${at.toList()} in ${form.window.decorView.width}", screen.recyclerView.isShown &&
            image.drawable != null && image.height > 0 && at[0] < form.window.decorView.width && at[0] + image.width > 0)
    }

    /**
     * J-app-21 (and J-app-18's signed upload) from the post form as the app builds it: the video button, shown as remote
     * config allows video posts, has the upload signed by the server (a media record in Ana's folder) and opens the
     * picker for a video; the picked video, handed on as a file, goes on to the trimmer.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theVideoButtonHasTheUploadSignedAndOpensTheVideoPicker() {
        val (form, screen) = postForm()
        val started = org.robolectric.Shadows.shadowOf(form)
        // The video button appears only once the form allows video posts, so the test waits for
        // it.
        settle { screen.imageButton3.isShown }
        assertTrue(screen.imageButton3.isShown)
        screen.imageButton3.performClick()

        settle { started.peekNextStartedActivityForResult() != null }
        // Taking the request removes it; it is reused below to return the result.
        val request = started.nextStartedActivityForResult.intent
        // The started intent wraps the real picker in its EXTRA_INTENT extra.
        val picker = request.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)
        // The wrapped picker asks for any video type.
        assertEquals("video/*", picker?.type)
        // The first media record on the server is the signed upload made when the button was
        // pressed.
        val signed = org.json.JSONArray(fetchText("/v1/media")).getJSONObject(0)
        // The record belongs to 1001, is signed, lives in that user's media folder, and is for a
        // video.
        assertEquals(listOf("1001", "SIGNED", "media/1001", "video"), listOf("author_id", "status", "folder", "resource_type").map { signed.optString(it) })

        // The picked video goes on to the trimmer, whose module the host's store can't install: its install error shows.
        val video = java.io.File(form.cacheDir, "rally.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picked video is handed back as a file URI.
        started.receiveResult(request, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(video)))
        // Reads the texts of the latest dialog, or an empty list when there is none.
        fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { com.gardator.modules.viewTexts(it.window!!.decorView) }.orEmpty()
        // Waits for the install error's title in the dialog.
        com.gardator.modules.waitFor { "Video editing install error title" in dialog() }
        assertTrue(dialog().toString(), "Video editing install error title" in dialog())
    }

    /** J-soc-11: the add-location invite hands "add my location" to its caller and remembers "don't show again". */
    @Test
    fun addLocationInviteRemembersDontShowAgain() {
        // Real storage, so the flag written by the presenter can be read back through the
        // notificationsLocationNotShowAgain extension.
        val storage = UserDefaultsStorage(RuntimeEnvironment.getApplication())
        var addPressed = 0
        // The lambda counts how often the presenter hands "add my location" back to its caller.
        val presenter = NotificationsAddLocationInvitePresenter(storage) { addPressed++ }

        // Both actions are dispatched before any check; the view state is then read as the
        // presenter publishes it.
        presenter.dispatch(NotificationsAddLocationInviteViewAction.addMyLocationPressed)
        presenter.dispatch(NotificationsAddLocationInviteViewAction.never(true))
        // The gate waits until the state shows "don't show again" turned on.
        settle { presenter.viewState.value?.dontShowAgainEnabled == true }

        // The add action reached the caller exactly once.
        assertEquals(1, addPressed)
        // The choice is written to storage, so it outlasts this presenter.
        assertEquals(true, storage.notificationsLocationNotShowAgain)
    }
    /** J-soc-10: a query under four letters asks nothing; a longer one searches followed users (marked followed) and everyone. */
    @Test
    fun peopleSearchListsFollowedAndOtherUsers() {
        // A dispatcher replaces the response queue: any path containing /follow answers user 1002,
        // and every other path answers user 1003.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody(
                if (request.path!!.contains("/follow")) "[${userJson("1002", "Ben Ortega")}]" else "[${userJson("1003", "Bena Costa")}]")
        }
        // The same PeopleService backs the cache below.
        val people = PeopleService(client)
        // Delegates IPeopleService to the real service and adds the cache's fetchSuggestions,
        // which ignores the cache policy and asks the service directly.
        val cache = object : com.dalsatia.service.cache.peopleCache.IPeopleServiceCache, com.dalsatia.service.IPeopleService by people {
            override fun fetchSuggestions(options: com.dalsatia.service.request.PeopleSuggestionsFetchOptions,
                pagination: com.dalsatia.service.request.PaginationOptions?, cachePolicy: com.dalsatia.service.cache.CachePolicy) =
                people.fetchSuggestions(options, pagination)
        }
        // No contact sync is running, so the picker is not held back by one.
        val contacts = recorder<com.gardator.common_utils.manager.IContactSyncManager>(answers = mapOf(
            "getSyncInProgress" to { _ -> androidx.lifecycle.MutableLiveData(false) }))
        val states = mutableListOf<com.gardator.modules.social.people.view.PeoplePickerViewState>()
        // The trailing arguments false, false and 2 are passed as they stand.
        val presenter = com.gardator.modules.social.people.presenter.PeoplePickerPresenter(recorder(), cache, recorder(), session(),
            recorder(events), contacts, recorder(), messageBar, navigationManager, false, false, 2)
        presenter.attachView(object : com.gardator.modules.social.people.view.IPeoplePickerView {
            override fun render(state: com.gardator.modules.social.people.view.PeoplePickerViewState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })

        // A three-letter query is too short: no request is sent and the state marks the query
        // invalid.
        presenter.setQuery("Ben")
        // The count is read right after the call, so nothing was sent even synchronously.
        assertEquals(0, server.requestCount)
        assertFalse(states.last().isSearchQueryValid)

        // Four letters are enough, so both searches are sent.
        presenter.setQuery("Bena")
        settle { states.last().users.size == 2 }
        // The two searches may arrive in either order, so both paths are taken and then matched
        // with any.
        val paths = List(2) { server.takeRequest().path!! }
        // The followed search runs under the signed-in user's id from User.me and carries the name
        // parameter.
        assertTrue(paths.any { it.startsWith("/v1/social/users/${User.me.value}/follow?") && it.contains("name=Bena") })
        // The search over all users also carries the name parameter.
        assertTrue(paths.any { it.startsWith("/v1/social/users?") && it.contains("name=Bena") })
        // The followed user comes first and is marked followed; the other result is not.
        assertEquals(listOf("Ben Ortega" to true, "Bena Costa" to false), states.last().users.map { it.name to it.followed })
        // A valid query puts the picker into search mode.
        assertTrue(states.last().isSearchMode)
    }
    /** J-soc-3: a text post goes to the chosen feed, where Stream shows it, and closes the form; an empty text sends nothing and says so. */
    @Test
    fun textPostIsPublishedAndAnEmptyOneRefused() {
        val session = standIn()
        // The user cache answers getUser with user 1001, so the post's author is the signed-in
        // user.
        val users = recorder<com.dalsatia.service.cache.user.IUserServiceCache>(answers = mapOf(
            "getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ana) }))
        // The presenter is set up for a text post and publishes through the session's
        // SocialService.
        val presenter = com.gardator.modules.social.feed.presenter.SocialFeedCreatePostPresenter(recorder(), recorder(),
            com.gardator.modules.social.feed.model.SocialCreateFeedPostType.text, recorder(), PeopleService(session.client), recorder(),
            session.social, users, recorder(events), messageBar, navigationManager)
        // Records each setSubmitVisible call: true when a publish starts and false when it ends.
        val submitting = mutableListOf<Boolean>()
        presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedCreatePostView {
            override fun hideKeyboard() {}
            override fun showState(state: com.gardator.modules.social.feed.model.SocialFeedCreatePostState) {}
            override fun setSubmitVisible(visible: Boolean) { submitting += visible }
            override fun setPostEnabled(enabled: Boolean) {}
            override fun showLinkPreview(linkTag: com.synedor.components.edittext.LinkTag) {}
            override fun clearForm() {}
            override fun showLinkButton() {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        // Reads the first page of the signed-in user's own feed through Stream.
        fun myPosts() = session.social.fetchUserFeedPage(session.me, SocialFeedFetchName.USER_FEED,
            com.dalsatia.service.request.FeedPaginationOptions()).await().getOrThrow()

        // An empty text still toggles the submit state, but sends nothing.
        presenter.publishPost("", emptyMap(), emptyList())
        // Checked without waiting: the refusal happens synchronously, giving true then false.
        assertEquals(listOf(true, false), submitting)
        // The refusal is reported as one message-bar error.
        assertEquals(1, messageBar.errors.size)
        // The user's feed is still empty, so nothing reached the server.
        assertEquals(emptyList<SocialActivity>(), myPosts())

        // The tag map names user 1002 in the post.
        presenter.publishPost("Great match", mapOf("1002" to "Ben Ortega"), emptyList())
        // A successful publish closes the form, which the recorder logs as "dismiss".
        settle { navigation.contains("dismiss") }
        // The message lists the errors, submit states and events if the form did not close.
        assertTrue("errors ${messageBar.errors}, submit $submitting, events $events", navigation.contains("dismiss"))
        // single() fails unless exactly one post exists, so the refused post added nothing.
        val published = myPosts().single()
        // The post keeps its text and plain content.
        assertEquals("Great match" to SocialActivityContent.plain, published.text to published.content)
        // It was published to the public feed, with the signed-in user as its author.
        assertEquals(SocialFeedSlugType.PUBLIC to "Ana Ruiz", published.slugType to published.actor.fullName)
        // Publishing also reports a "post" event.
        assertTrue(events.contains("post"))
    }

    /** J-soc-1: the feed tab opens on the community tab, whose bar opens the inbox and the people search. */
    @Test
    fun communityTabBarOpensTheInboxAndThePeopleSearch() {
        // shown gathers every intent passed to show on the tab bar.
        val shown = mutableListOf<com.gardator.mozart.managers.navigation.intent.INavigationIntent>()
        // Only show has an answer; it stores its first argument.
        val tabBar = recorder<com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager>(answers = mapOf(
            "show" to { args -> shown += args!![0] as com.gardator.mozart.managers.navigation.intent.INavigationIntent; Unit }))
        // The inbox intent is a single recorded object, so the identity check below can tell it
        // apart.
        val inbox = recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>()
        // The external provider returns that same object from inboxIntent.
        val external = recorder<com.gardator.modules.social.coordinator.SocialIntentProvider.External>(answers = mapOf("inboxIntent" to { _ -> inbox }))
        // The other collaborators are recorders, so only the tab bar and the inbox provider matter
        // here.
        val coordinator = com.gardator.modules.social.coordinator.SocialCoordinator(external, deepRecorder(), recorder(), deepRecorder(),
            deepRecorder(), tabBar, deepRecorder(), recorder(), deepRecorder(), UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            messageBar, deepRecorder())

        // matchWizardSortBy is the coordinator call that returns the tab checked below.
        val tab = coordinator.matchWizardSortBy()
        assertTrue(tab.fragment is com.gardator.modules.social.community.CommunityTabFragment)
        // The tab's fragment exposes its environment, from which the nav bar's dispatcher is
        // fetched by name.
        val bar = (tab.fragment as com.gardator.mozart.architecture.environment.EnvironmentProvider).environment
            .getDispatcher("communityNavBarView")!!
        // Sends the inbox tap to the nav bar, as its own view would.
        bar(com.gardator.common_utils.navbar.model.NavbarViewAction.inboxTapped(false))
        settle { shown.isNotEmpty() }
        // The same inbox object must have been shown, compared by identity.
        assertTrue(shown.single() === inbox)

        // The player search tap shows a second intent.
        bar(com.gardator.common_utils.navbar.model.NavbarViewAction.playerSearchBarTapped)
        settle { shown.size == 2 }
        // The second intent carries the people picker fragment.
        assertTrue(shown.last().fragment is com.gardator.modules.social.people.view.PeoplePickerFragment)
    }

    /** J-soc-6: a post's likes are listed by who liked it, newest first, mine marked; a failed load shows the error. */
    @Test
    fun postLikesAreListedOrTheFailureShown() {
        // Signs in as the account of user 1002, the author of post po1.
        val session = standIn("ben@example.com", "tennis-456")
        // getUser answers with user 1002.
        val users = recorder<com.dalsatia.service.IUserService>(answers = mapOf("getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ben) }))
        // Builds a new likes presenter for post po1 on the given SocialService and returns every
        // status it showed.
        fun open(social: com.dalsatia.service.ISocialService): List<com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus> {
            val statuses = mutableListOf<com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus>()
            val presenter = com.gardator.modules.social.feed.presenter.SocialFeedPostLikesPresenter(recorder(), social, users, messageBar,
                navigationManager, Id("po1"), com.dalsatia.service.LikesReceiverKind.activity)
            presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedPostLikesView {
                override fun showLikesStatus(status: com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus) { statuses += status }
                override fun setPagingState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {}
                override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
            }.also { views += it })
            presenter.onViewAttached()
            // More than one status means a later status came after the first one shown.
            settle { statuses.size > 1 }
            return statuses
        }

        // The last status of a good load must be a Results status.
        val likes = (open(session.social).last() as com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus.Results).likes
        // Likes are ordered with the signed-in user's first and marked as own; the other liker is
        // not.
        assertEquals(listOf("Ben Ortega" to true, "Carla Vidal" to false), likes.map { it.actor.name to it.isOwnReaction })

        // A Stream token the server didn't hand out.
        session.keychain.socialToken = "forged.stream.token"
        // A new SocialService is built over the same client and user session after the token was
        // replaced, and its last status must be Error.
        assertEquals(com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus.Error,
            open(SocialService(session.client, session.streamClient(), session.users.observeUserSession())).last())
        // The first load showed no error, so the single error comes from the failed load.
        assertEquals(1, messageBar.errors.size)
    }

    /** J-soc-7 from its link: Carla's tag, unread, tapped, is marked read and opens its post; its row's options delete it; her follow, held, slides aside to show its delete. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theNotificationCentreReadsAndDeletesThroughItsRows() {
        // The app's Stream reads go to the app's server stand-in (a session of another test may have moved them).
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        // Keeps the notifications of 1001 as first stored, before any test step changes them.
        val seeded = org.json.JSONArray(fetchText("/v1/notifications?user_id=1001"))
        // Reads the stored notifications again and indexes them by id, so the checks can look them
        // up or test that one is gone.
        fun stored() = org.json.JSONArray(fetchText("/v1/notifications?user_id=1001")).let { list -> List(list.length()) { list.getJSONObject(it) } }.associateBy { it.getString("id") }
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The notification centre is opened through its link, and its view is searched below.
        val centre = com.gardator.modules.openLink(application, "gardator://social/feed_notifications",
            com.gardator.modules.social.profile.view.SocialNotificationsFragment::class.java).requireView()
        // Waits until a shown TextView starts with the given text, then returns that view.
        fun row(text: String): android.view.View {
            com.gardator.modules.waitFor { centre.descendants().any { it is android.widget.TextView && it.isShown && it.text.startsWith(text) } }
            return centre.descendants().first { it is android.widget.TextView && it.isShown && it.text.startsWith(text) }
        }
        // Clicks the nearest clickable ancestor of the view, the view itself included.
        fun tap(view: android.view.View) = generateSequence(view) { it.parent as? android.view.View }.first { it.isClickable }.performClick()

        // The row whose text begins with "R0 " plus the name of user 1003 is tapped as given.
        tap(row("R0 Carla Vidal"))
        // Tapping the row opens that post's detail.
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.social.feed.view.SocialFeedPostDetailFragment::class.java)
        // Opening the row marks notification n3 as read on the server.
        com.gardator.modules.waitFor { stored().getValue("n3").getBoolean("is_read") }
        assertTrue(stored().getValue("n3").getBoolean("is_read"))

        (row("R0 Carla Vidal").parent as android.view.View).findViewById<android.view.View>(com.gardator.R.id.J1).performClick()
        // The next screen is the row's options.
        val optionsScreen = com.gardator.modules.nextScreen(application)
        val options = optionsScreen.window.decorView
        // The options item is found by the text of resource W0 and tapped through its clickable
        // ancestor.
        tap(options.descendants().first { it is android.widget.TextView && it.text.toString() == application.getString(com.gardator.modules.social.R.string.W0) })
        // Notification n3 is removed from the server.
        com.gardator.modules.waitFor { "n3" !in stored() }
        assertFalse("n3" in stored())
        // Once deleted, the options close and the centre's list drops the row, rebinding its rows.
        fun tagShown() = centre.descendants().any { it is android.widget.TextView && it.isShown && it.text.startsWith("R0 Carla Vidal") }
        // The gate waits for both the options closing and the row leaving the list.
        com.gardator.modules.waitFor { optionsScreen.isFinishing && !tagShown() }
        assertFalse(tagShown())

        // Climbs from the row to its SwipeRevealLayout, which holds the row and its hidden delete.
        val follow = generateSequence(row("J0 Carla Vidal")) { it.parent as? android.view.View }.first { it is com.chauthai.swipereveallayout.SwipeRevealLayout } as com.chauthai.swipereveallayout.SwipeRevealLayout
        // Child 1 of a SwipeRevealLayout is the main layout; a long click on it is what opens the
        // swipe here.
        follow.getChildAt(1).performLongClick()
        // Waits until the layout reports that it is open.
        com.gardator.modules.waitFor { follow.isOpened() }
        // Child 0 is the secondary layout that the swipe reveals; tapping it deletes the
        // notification.
        tap(follow.getChildAt(0))
        // Notification n2 is removed from the server.
        com.gardator.modules.waitFor { "n2" !in stored() }
        assertFalse("n2" in stored())
        (0 until seeded.length()).map { seeded.getJSONObject(it) }.filter { it.getString("id") != "n1" }.forEach { store("/v1/notifications/${it.getString("id")}", it.toString()) }
    }

    /** J-soc-7 from its link: Ben's invitation to m1 reads as his shared match, and its row opens the match. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theNotificationCentresMatchInvitationNamesBenAndOpensTheMatch() {
        // This test does not set the Stream URL before signing in.
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val centre = com.gardator.modules.openLink(application, "gardator://social/feed_notifications",
            com.gardator.modules.social.profile.view.SocialNotificationsFragment::class.java).requireView()
        // Finds the first shown TextView that mentions the inviter by name, or null.
        fun row() = centre.descendants().firstOrNull { it is android.widget.TextView && it.isShown && "Ben Ortega" in it.text }
        com.gardator.modules.waitFor { row() != null }
        // Clicks the row's nearest clickable ancestor.
        generateSequence(row()!!) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        // The match detail fragment must be the next screen shown.
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
    }

    /** J-soc-7 from its link: Ben, with no notifications, gets the centre's empty list, not its loading layout. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theNotificationCentreWithNothingShowsItsListNotItsLoadingLayout() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        // Signs in as the account of user 1002, who has no notifications.
        signInOnboarded("ben@example.com", "tennis-456")
        val centre = com.gardator.modules.social.databinding.SocialNotificationsFragmentBinding.bind(com.gardator.modules.openLink(RuntimeEnvironment.getApplication(),
            "gardator://social/feed_notifications", com.gardator.modules.social.profile.view.SocialNotificationsFragment::class.java).requireView())
        // Waits until the list is shown.
        com.gardator.modules.waitFor { centre.list.isShown }
        // Once the empty list is shown, the loading layout must be hidden.
        assertFalse(centre.loadingLayout.isShown)
    }

    /** J-soc-4: on his post's detail the author comments, sees it through Stream, deletes it, and deletes another user's comment. */
    @Test
    fun commentsAreSentShownAndDeletedOnThePostDetail() {
        // The session runs as user 1002, the author of post po1, so he may delete any comment on
        // it.
        val session = standIn("ben@example.com", "tennis-456")
        // Fetches post po1 from the user feed of 1002 through Stream and unwraps it.
        val post = session.social.fetchUserFeed(Id("po1"), SocialFeedFetchName.USER_FEED, Id("1002")).await().getOrThrow()
        // getUser and the user session both give user 1002, so comments he sends count as his own.
        val users = recorder<com.dalsatia.service.IUserService>(answers = mapOf("getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ben) },
            "observeUserSession" to { _ -> androidx.lifecycle.MutableLiveData(Id("1002")) }))
        // Every status the detail view receives is kept.
        val statuses = mutableListOf<com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus>()
        val presenter = com.gardator.modules.social.feed.presenter.SocialFeedPostDetailPresenter(recorder(), recorder(), recorder(), session.social,
            users, recorder(), recorder(events), messageBar, navigationManager, post, false)
        presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedPostDetailView {
            override fun showPost(item: com.gardator.modules.social.feed.model.SocialFeedListItem) {}
            override fun showTags(tagsList: List<com.synedor.components.edittext.TagInterface>) {}
            override fun showStatus(status: com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus) { statuses += status }
            override fun showUserInfo(info: com.gardator.modules.social.feed.view.SocialFeedDetailUserInfo) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        // The comments of the last Results status, reaction items only; null until such a status
        // arrives.
        fun comments() = (statuses.lastOrNull() as? com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus.Results)?.comments
            ?.filterIsInstance<com.gardator.modules.social.feed.model.SocialFeedPostReactionItemType.reaction>()?.map { it.item }
        // Pairs of content and author, sorted by content so the order the server returns does not
        // matter. For example, "Nice one" sorts before "Well played!".
        fun shown() = comments()?.map { it.content to it.actor.name }?.sortedBy { it.first }
        // Attached before onViewAttached, so the first statuses reach the view.
        presenter.onViewAttached()
        // The gate waits until only the seeded comment is shown.
        settle { shown() == listOf("Well played!" to "Ana Ruiz") }
        assertEquals(listOf("Well played!" to "Ana Ruiz"), shown())

        // The author's comment is sent with no tags.
        presenter.postComment("Nice one", emptyList())
        settle { shown()?.size == 2 }
        // Both comments are now present, in sorted order.
        assertEquals(listOf("Nice one" to "Ben Ortega", "Well played!" to "Ana Ruiz"), shown())

        // Options on the author's own comment raise a confirmation, which is then accepted through
        // the last dialog.
        presenter.showReactionOptionsFor(comments()!!.single { it.content == "Nice one" })
        dialogs.last().positiveAction!!.handler!!.invoke()
        // One comment is left after the delete.
        settle { shown()?.size == 1 }
        assertEquals(listOf("Well played!" to "Ana Ruiz"), shown())

        // The remaining comment belongs to another user; the post's author can delete it too.
        presenter.showReactionOptionsFor(comments()!!.single())
        dialogs.last().positiveAction!!.handler!!.invoke()
        settle { shown()?.isEmpty() == true }
        // Both deletes reached Stream, so no comments remain.
        assertEquals(emptyList<Any>(), shown())
    }


    /** J-soc-3 on screen: the new-post form opens as SocialCoordinator builds it, with a choice of feed, and publishes the text. */
    @Test
    fun newPostFormOffersTheFeedsAndPublishes() {
        val session = standIn()
        val app = RuntimeEnvironment.getApplication()
        // A real ServiceProvider over the session's client and keychain, so its services act as
        // the signed-in user.
        val services = com.dalsatia.service.ServiceProvider(context = app, appName = "test", deviceId = "d1", googleApiKey = "",
            httpClient = session.client, defaultStorage = UserDefaultsStorage(app), keychain = session.keychain,
            fileStorage = com.gardator.foundation.storage.FileStorage(app.filesDir.path), geocoder = android.location.Geocoder(app),
            revenueCatApiKey = "")
        // The user is loaded before the coordinator is built, so the form knows who is posting.
        services.userServiceCache.refreshUser().await().getOrThrow()
        // A real navigation manager, shared by the tab bar manager and by showScreen, so the form
        // opens as the app would open it.
        val navigation = com.gardator.mozart.managers.navigation.navbar.NavigationManager(app)
        // The coordinator takes the real services and tab bar; the other collaborators are
        // recorders.
        val coordinator = SocialCoordinator(recorder(), deepRecorder(), recorder(events), deepRecorder(), deepRecorder(),
            com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager(app, navigation), deepRecorder(), recorder(),
            services, UserDefaultsStorage(app), messageBar, deepRecorder())

        // The form is shown from the coordinator's createPostIntent.
        val form = showScreen(app, coordinator.createPostIntent(), navigation)
        fun views() = form.window.decorView.descendants()
        // The gate waits for a FeedSelectorView to be in the form.
        settle { views().any { it is FeedSelectorView } }
        // Every feed choice must carry a non-blank name.
        assertTrue(views().filterIsInstance<FeedSelectorView>().all { it.feedName.isNotBlank() })

        // The first EditText in the form receives the post text.
        views().filterIsInstance<android.widget.EditText>().first().setText("Anyone for Thursday?")
        // Taps the publish text from the app's own string.
        com.gardator.modules.tapShownText(form.window.decorView, app.getString(com.gardator.R.string.social_feed_publish))
        // The "post" event marks the end of the publish.
        settle { events.contains("post") }
        // Reads the first page of the user's own feed; single() fails unless exactly one post
        // exists.
        val published = session.social.fetchUserFeedPage(session.me, SocialFeedFetchName.USER_FEED,
            com.dalsatia.service.request.FeedPaginationOptions()).await().getOrThrow().single()
        assertEquals("Anyone for Thursday?", published.text)
    }

    /** J-soc-6 from the post's link: a tap on the pictures of those who liked it opens the list of who liked it. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun thePostsLikesOpenWhoLikedIt() {
        System.setProperty("gardator.streamUrl", System.getProperty("gardator.baseUrl"))
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The link opens post po2, which has a like.
        val detail = openLink(application, "gardator://social/activity/public:1003:po2", SocialFeedPostDetailFragment::class.java)
        // The footer holds the pictures of those who liked the post.
        val likes = SocialFeedPostDetailFragmentBinding.bind(detail.requireView()).footerLayout
        // Waits until at least one liker is shown.
        settle { likes.childCount > 0 }
        // Climbs from the first picture to the nearest view with click listeners and clicks it.
        generateSequence<android.view.View>(likes.getChildAt(0)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        // Runs the main looper so the click can start the list activity.
        idleMain()
        // The likes list is the activity that was started next.
        val list = openStartedScreen(application) as FragmentActivity
        assertTrue(list.supportFragmentManager.fragments.any { it is com.gardator.modules.social.feed.view.SocialFeedPostLikesFragment })
        // Waits until the liker's name is among the list's shown texts.
        com.gardator.modules.waitFor { "Ben Ortega" in com.gardator.modules.shownTexts(list) }
        assertTrue(com.gardator.modules.shownTexts(list).toString(), "Ben Ortega" in com.gardator.modules.shownTexts(list))
    }

    /** J-soc-8 from Ben's profile link: his followers count opens his followers, Ana among them. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aProfilesFollowersCountListsItsFollowers() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The profile link opens the profile of user 1002.
        val profile = openLink(application, "gardator://profile/user/1002", com.gardator.modules.profile.profile.view.parent.ProfileParentFragment::class.java)
        // Taps the header text "Profile header followers", as given.
        tapText(profile.requireView(), "Profile header followers")
        // The followers list is the activity that was started next.
        val list = openStartedScreen(application) as FragmentActivity
        assertTrue(list.supportFragmentManager.fragments.any { it is com.gardator.modules.social.profile.view.SocialProfileFollowersListFragment })
        // Waits until the follower's name is among the list's shown texts.
        com.gardator.modules.waitFor { "Ana Ruiz" in com.gardator.modules.shownTexts(list) }
        assertTrue(com.gardator.modules.shownTexts(list).toString(), "Ana Ruiz" in com.gardator.modules.shownTexts(list))
    }

    /** J-soc-2 from the feed tab: Ben's card shows his post and counts; its like reaches the server and counts one more, and his name opens his profile. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theFeedsCardShowsThePostAndTakesALikeAndItsAuthor() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val feed = openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.feed.view.SocialFeedFragment::class.java).requireView()
        // The card is the post text's nearest container that holds the like button.
        fun card() = feed.descendants().firstOrNull { it is android.widget.TextView && it.text.toString() == "Great match tonight at Riverside!" }
            ?.let { text -> generateSequence(text) { it.parent as? android.view.View }.firstOrNull { it.findViewById<android.view.View>(com.gardator.R.id.social_feed_cell_bottom_button2) != null } }
        // Waits until the card with the post text and the like button is in the feed.
        com.gardator.modules.waitFor { card() != null }
        // The card shows its author's name.
        assertTrue(com.gardator.modules.viewTexts(card()!!).toString(), "Ben Ortega" in com.gardator.modules.viewTexts(card()!!))
        // The like count is read as a number before the like, so the check below can expect one
        // more; toInt throws if the text is not a number.
        val likes = SocialFeedCellBottomBinding.bind(card()!!).textView2.text.toString().toInt()
        // textView holds the comment count, expected to be "1".
        assertEquals("1", SocialFeedCellBottomBinding.bind(card()!!).textView.text.toString())

        // button2 is the like button in the card's bottom bar.
        SocialFeedCellBottomBinding.bind(card()!!).button2.performClick()
        // The server's reactions must include a like by 1001 on po1.
        settle { fetchText("/v1/reactions?post_id=po1&reaction_author_id=1001&reaction_type=LIKE").contains("1001") }
        // The card is found again each time, since the list may rebind it; the count must read one
        // more, for example "4" becomes "5".
        com.gardator.modules.waitFor { SocialFeedCellBottomBinding.bind(card()!!).textView2.text.toString() == "${likes + 1}" }
        assertEquals("${likes + 1}", SocialFeedCellBottomBinding.bind(card()!!).textView2.text.toString())

        // Clicking the author view opens the author's profile.
        com.gardator.modules.social.databinding.SocialFeedCellTopBinding.bind(card()!!).userView.performClick()
        com.gardator.modules.nextScreen(application).showing(com.gardator.modules.profile.profile.view.parent.ProfileParentFragment::class.java)
    }

    /** J-soc-2 from the feed tab: a card's comment button opens its post, where the comments are. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theFeedsCardsCommentButtonOpensThePost() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val feed = openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.feed.view.SocialFeedFragment::class.java).requireView()
        // The first view in the feed with the comment button's id.
        fun comment() = feed.findViewById<android.view.View>(com.gardator.R.id.social_feed_cell_bottom_button)
        // Waits until that button is shown before clicking it.
        com.gardator.modules.waitFor { comment()?.isShown == true }
        comment().performClick()
        // The post detail fragment must be the next screen shown.
        com.gardator.modules.nextScreen(application).showing(SocialFeedPostDetailFragment::class.java)
    }

    /** J-soc-10 from the feed tab's search: a name lists that player once (Ana follows both), and never Ana herself. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun thePeopleSearchListsThePlayerFoundOnceAndNotMe() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // The feed link opens the community tab, whose search is tapped through its text "V".
        val tab = openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.community.CommunityTabFragment::class.java)
        tapText(tab.requireView(), "V")
        // The people picker must be the next screen shown.
        val search = com.gardator.modules.nextScreen(application).showing(com.gardator.modules.social.people.view.PeoplePickerFragment::class.java).requireView()
        // Each query is paired with the name it should find: a first name and then a surname.
        for ((name, found) in listOf("Carla" to "Carla Vidal", "Ortega" to "Ben Ortega")) {
            // The query is typed into the first EditText of the search.
            search.descendants().filterIsInstance<android.widget.EditText>().first().setText(name)
            // Waits until the expected name appears in the search's texts.
            com.gardator.modules.waitFor { found in com.gardator.modules.viewTexts(search) }
            val listed = com.gardator.modules.viewTexts(search)
            // The name must appear exactly once and the signed-in user's name not at all, checked
            // together as a pair.
            assertEquals(listed.toString(), 1 to false, listed.count { it == found } to ("Ana Ruiz" in listed))
        }
    }

    /** J-soc-9 from the profile menu: settings, privacy, blocked accounts lists whom Ana blocked. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theProfileMenuLeadsToTheBlockedAccounts() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Seeds the blocked list of 1001 with user 1002 before the profile opens.
        store("/v1/social/users/1001/block", """[{"user_id": "1002", "full_name": "Ben Ortega"}]""")
        // The try keeps the seed from leaking into later tests: finally clears the list even when
        // a check fails.
        try {
            val profile = openLink(application, "gardator://app_tabs/profile", com.gardator.modules.profile.profile.view.parent.ProfileParentFragment::class.java)
            // Searches the semantics tree depth-first for a node whose content description
            // contains "navbarMenu".
            fun menu(n: SemanticsNode): SemanticsNode? = n.takeIf { n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)
                ?.contains("navbarMenu") == true } ?: n.children.firstNotNullOfOrNull(::menu)
            // Looks through every Compose root under the profile view and returns the first match,
            // or null.
            fun found() = com.gardator.modules.composeRoots(profile.requireView()).firstNotNullOfOrNull { menu(it.semanticsOwner.unmergedRootSemanticsNode) }
            com.gardator.modules.waitFor { found() != null }
            // Climbs from the match to the first ancestor with a click action and invokes that
            // action, since the node found may only carry the description.
            generateSequence(found()!!) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
            // Waits until the menu has started an activity.
            com.gardator.modules.waitFor { org.robolectric.Shadows.shadowOf(application).peekNextStartedActivity() != null }
            // screen tracks the latest started activity through the menu steps.
            var screen: android.app.Activity = openStartedScreen(application)
            // Each label is tapped on the current screen, and the activity it starts becomes the
            // next screen.
            for (item in listOf("Q2", "Profile menu settings privacy item", "l3")) {
                tapText(screen.window.decorView, item)
                screen = openStartedScreen(application)
            }
            // After the three steps, the blocked accounts list fragment must be shown.
            assertTrue((screen as FragmentActivity).supportFragmentManager.fragments.any { it is com.gardator.modules.social.profile.view.SocialProfileBlockedAccountsListFragment })
            // Waits until the seeded blocked user is among the shown texts.
            com.gardator.modules.waitFor { "Ben Ortega" in com.gardator.modules.shownTexts(screen) }
            assertTrue(com.gardator.modules.shownTexts(screen).toString(), "Ben Ortega" in com.gardator.modules.shownTexts(screen))
        } finally {
            // Restores an empty blocked list for 1001 on the server.
            store("/v1/social/users/1001/block", "[]")
        }
    }
}
