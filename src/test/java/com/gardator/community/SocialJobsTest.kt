package com.gardator.community

import android.net.Uri
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialReactionType
import com.dalsatia.service.PeopleService
import com.dalsatia.service.SocialService
import com.dalsatia.vendor.getstream.GetStreamClient
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.feed.mapper.SocialActivityMapper
import com.gardator.modules.social.feed.presenter.SocialFeedPostOptionsPresenter
import com.gardator.modules.social.feed.view.ISocialFeedPostOptionsView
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
import java.util.Date

/**
 * Social jobs whose logic runs over plain HTTP (J-soc-2, J-soc-4, J-soc-5, J-soc-8, J-soc-9,
 * J-soc-11) through the social module's presenters, mapper and link handler, with the data layer's
 * people and social services against a MockWebServer answering data the test makes. The feed,
 * comments, likes and notifications go through GetStream, which the stand-in doesn't answer yet.
 */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest {

    private val server = MockWebServer()
    private lateinit var client: OkHttpClient
    private val messageBar = RecordingMessageBar()
    private val navigation = mutableListOf<String>()
    private val dialogs = mutableListOf<IDialogIntent>()
    private val events = mutableListOf<String>()

    private fun userJson(id: String, name: String) = """{"user_id": "$id", "full_name": "$name"}"""
    private val ben = User(JSONObject(userJson("u2", "Ben Ortega")))
    private val ana = User(JSONObject(userJson("u1", "Ana Ruiz")))

    private fun post(author: User, liked: Boolean = false) = SocialActivity(
        id = Id("a1"), actor = author, createdAt = Date(), text = "Great match today",
        images = emptyList(), videos = emptyList(), content = SocialActivityContent.plain,
        slugType = SocialFeedSlugType.PUBLIC, likesCount = 3, commentsCount = 1,
        ownReactions = if (liked) mapOf(SocialReactionType.like to emptyList()) else emptyMap(),
        taggedUsers = emptyList(), taggedLinks = emptyList(), isFlagged = false
    )

    private val navigationManager by lazy {
        recorder<com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager>(navigation, mapOf(
            "showDialog" to { args -> dialogs += args!![0] as IDialogIntent; Unit },
            "getTabItems" to { _ -> emptyList<Any>() }
        ))
    }

    /** The signed-in user is Ana (u1). */
    private fun session(): com.dalsatia.service.IUserService =
        recorder(answers = mapOf("observeUserSession" to { _ -> androidx.lifecycle.MutableLiveData(Id("u1")) }))

    @Before
    fun setUp() {
        useTestContext()
        server.start()
        client = OkHttpClient(server.url("/").toString(), 30)
    }

    @After
    fun tearDown() = server.shutdown()

    /** J-soc-9: blocked accounts are listed; confirming an unblock sends it and reloads the list. */
    @Test
    fun blockedAccountsAreListedAndUnblocked() {
        server.enqueue(MockResponse().setBody("[${userJson("u2", "Ben Ortega")}]"))
        server.enqueue(MockResponse().setBody(""))
        server.enqueue(MockResponse().setBody("[]"))
        val states = mutableListOf<SocialProfileBlockedAccountsState>()
        val view = object : ISocialProfileBlockedAccountsListView {
            override fun showBlockedAccounts(state: SocialProfileBlockedAccountsState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }
        val presenter = SocialProfileBlockedAccountsListPresenter(recorder(events), messageBar, navigationManager,
            recorder(), PeopleService(client), session())
        presenter.attachView(view)
        presenter.onViewAttached()
        settle { states.lastOrNull() is SocialProfileBlockedAccountsState.loaded }
        val row = states.last().items.single()
        assertEquals("Ben Ortega", row.name)
        assertTrue(server.takeRequest().let { "${it.method} ${it.path}" }.startsWith("GET /v1/social/users/me/block"))

        presenter.onAccountSelected(row)
        dialogs.single().positiveAction!!.handler!!.invoke()
        settle { states.last().let { it is SocialProfileBlockedAccountsState.loaded && it.items.isEmpty() } }
        assertEquals("DELETE /v1/social/users/me/block/u2", server.takeRequest().let { "${it.method} ${it.path}" })
        assertTrue(events.contains("post"))
    }

    /** J-soc-8: unfollowing and removing a follower go to the server and close the sheet. */
    @Test
    fun unfollowAndRemoveFollower() {
        server.enqueue(MockResponse().setBody(""))
        server.enqueue(MockResponse().setBody(""))
        val states = mutableListOf<SocialProfileFollowerOptionsState>()
        val view = object : ISocialProfileFollowerOptionsView {
            override fun showFollowerOptions(state: SocialProfileFollowerOptionsState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }
        val presenter = SocialProfileFollowerOptionsPresenter(Id("u2"), "Ben Ortega", isFollowing = true, recorder(events),
            navigationManager, recorder(), PeopleService(client), recorder(), session())
        presenter.attachView(view)
        presenter.onViewAttached()
        assertEquals(SocialProfileFollowerOptionsState.loaded(showShare = true, showFollow = false, showUnfollow = true, showRemove = true), states.last())

        presenter.unfollow()
        settle { navigation.contains("dismiss") }
        assertEquals("DELETE /v1/social/users/me/follow/u2", server.takeRequest().let { "${it.method} ${it.path}" })

        presenter.showRemoveDialog()
        dialogs.single().positiveAction!!.handler!!.invoke()
        settle { server.requestCount == 2 }
        assertEquals("DELETE /v1/social/users/u2/follow/me", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(SocialProfileFollowerOptionsState.loading(share = false, follow = false, unfollow = false, remove = true), states.last())
    }

    /** J-soc-5: reporting a post flags it, thanks the user and runs the caller's callback; a failure only says so. */
    @Test
    fun reportingAPostFlagsItOrReportsTheFailure() {
        val social = SocialService(client, GetStreamClient(client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            androidx.lifecycle.MutableLiveData(Id("u1"))), androidx.lifecycle.MutableLiveData(Id("u1")))
        var callbacks = 0
        val item = SocialActivityMapper().toListItem(post(ben), Id("u1"), 0) {}
        val presenter = SocialFeedPostOptionsPresenter(recorder(), recorder(events), messageBar, navigationManager, recorder(),
            social, item) { callbacks++ }
        val loading = mutableListOf<Boolean>()
        presenter.attachView(object : ISocialFeedPostOptionsView {
            override fun showOptions(items: List<SocialOptionItem>) {}
            override fun setLoadingVisible(visible: Boolean) { loading += visible }
            override fun showMoreOptions(items: List<SocialOptionItem>) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        })

        server.enqueue(MockResponse().setBody("{}"))
        presenter.sendReport(post(ben), SocialOptionReportType.violence, "Insults")
        settle { loading == listOf(true, false) }
        assertEquals("POST /v1/feeds/PUBLIC/u2/activities/a1/flag/u1", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(1, callbacks)
        assertEquals(1, dialogs.size)

        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"status": "ERROR", "localized_message": "down"}"""))
        presenter.sendReport(post(ben), SocialOptionReportType.other, null)
        settle { loading.size == 4 }
        assertEquals(1, callbacks)
        assertEquals(1, messageBar.errors.size)
    }

    /** J-soc-2 rules: a feed item carries the post's counts and own like; only the author sees the visibility label. */
    @Test
    fun feedItemsCarryCountsLikeAndTheAuthorsVisibilityLabel() {
        val mapper = SocialActivityMapper()
        val own = mapper.toListItem(post(ana, liked = true), Id("u1"), 0) {}
        val other = mapper.toListItem(post(ben), Id("u1"), 0) {}

        assertTrue(own.isOwnPost)
        assertTrue(own.hasOwnReaction)
        assertEquals(3, own.likesCount)
        assertEquals("Ana Ruiz", own.actor.name)
        assertFalse(other.isOwnPost)
        assertFalse(other.hasOwnReaction)
        assertEquals(own.additionalInfo.filterIsInstance<StringPart.text>().size - 1,
            other.additionalInfo.filterIsInstance<StringPart.text>().size)
        assertNull(other.relatedTenantId)
    }

    /** J-soc-4 link: /social/activity/<feed:owner:activity> fetches that post; a malformed slug isn't handled; the notifications link opens the centre. */
    @Test
    fun activityLinkFetchesThePostAndNotificationsLinkOpensTheCentre() {
        val fetched = mutableListOf<List<Any?>>()
        val socialService = recorder<com.dalsatia.service.ISocialService>(answers = mapOf("fetchUserFeed" to { args ->
            fetched += args!!.toList(); Promise<SocialActivity>(IllegalStateException("not served"))
        }))
        val intents = mutableListOf<String>()
        val intentProvider = recorder<com.gardator.modules.social.coordinator.SocialIntentProvider.Internal>(intents,
            mapOf("notificationCenterIntent" to { _ -> recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>() }))
        val handler = SocialDeepLinkHandler(intentProvider, navigationManager, socialService)

        assertTrue(handler.handle(Uri.parse("https://app.gardator.com/social/activity/PUBLIC:u2:a1"), false, true))
        assertEquals(Id("a1"), fetched.single()[0])
        assertEquals(Id("u2"), fetched.single()[2])
        assertFalse(handler.handle(Uri.parse("https://app.gardator.com/social/activity/broken"), false, true))

        assertTrue(handler.handle(Uri.parse("https://app.gardator.com/social/feed_notifications"), false, true))
        assertEquals(listOf("notificationCenterIntent"), intents)
        assertTrue(navigation.contains("show"))
    }

    /** J-soc-11: the add-location invite hands "add my location" to its caller and remembers "don't show again". */
    @Test
    fun addLocationInviteRemembersDontShowAgain() {
        val storage = UserDefaultsStorage(RuntimeEnvironment.getApplication())
        var addPressed = 0
        val presenter = NotificationsAddLocationInvitePresenter(storage) { addPressed++ }

        presenter.dispatch(NotificationsAddLocationInviteViewAction.addMyLocationPressed)
        presenter.dispatch(NotificationsAddLocationInviteViewAction.never(true))
        settle { presenter.viewState.value?.dontShowAgainEnabled == true }

        assertEquals(1, addPressed)
        assertEquals(true, storage.notificationsLocationNotShowAgain)
    }
    /** J-soc-10: a query under four letters asks nothing; a longer one searches followed users (marked followed) and everyone. */
    @Test
    fun peopleSearchListsFollowedAndOtherUsers() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody(
                if (request.path!!.contains("/follow")) "[${userJson("u2", "Ben Ortega")}]" else "[${userJson("u3", "Bena Costa")}]")
        }
        val people = PeopleService(client)
        val cache = object : com.dalsatia.service.cache.peopleCache.IPeopleServiceCache, com.dalsatia.service.IPeopleService by people {
            override fun fetchSuggestions(options: com.dalsatia.service.request.PeopleSuggestionsFetchOptions,
                pagination: com.dalsatia.service.request.PaginationOptions?, cachePolicy: com.dalsatia.service.cache.CachePolicy) =
                people.fetchSuggestions(options, pagination)
        }
        val contacts = recorder<com.gardator.common_utils.manager.IContactSyncManager>(answers = mapOf(
            "getSyncInProgress" to { _ -> androidx.lifecycle.MutableLiveData(false) }))
        val states = mutableListOf<com.gardator.modules.social.people.view.PeoplePickerViewState>()
        val presenter = com.gardator.modules.social.people.presenter.PeoplePickerPresenter(recorder(), cache, recorder(), session(),
            recorder(events), contacts, recorder(), messageBar, navigationManager, false, false, 2)
        presenter.attachView(object : com.gardator.modules.social.people.view.IPeoplePickerView {
            override fun render(state: com.gardator.modules.social.people.view.PeoplePickerViewState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        })

        presenter.setQuery("Ben")
        assertEquals(0, server.requestCount)
        assertFalse(states.last().isSearchQueryValid)

        presenter.setQuery("Bena")
        settle { states.last().users.size == 2 }
        val paths = List(2) { server.takeRequest().path!! }
        assertTrue(paths.any { it.startsWith("/v1/social/users/${User.me.value}/follow?") && it.contains("name=Bena") })
        assertTrue(paths.any { it.startsWith("/v1/social/users?") && it.contains("name=Bena") })
        assertEquals(listOf("Ben Ortega" to true, "Bena Costa" to false), states.last().users.map { it.name to it.followed })
        assertTrue(states.last().isSearchMode)
    }
    /** J-soc-3: a text post goes to the chosen feed and closes the form; an empty text sends nothing and says so. */
    @Test
    fun textPostIsPublishedAndAnEmptyOneRefused() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                MockResponse().setBody(if (request.path!!.endsWith("/activities")) """{"id": "a9"}""" else "{}")
        }
        val social = SocialService(client, GetStreamClient(client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            androidx.lifecycle.MutableLiveData(Id("u1"))), androidx.lifecycle.MutableLiveData(Id("u1")))
        val users = recorder<com.dalsatia.service.cache.user.IUserServiceCache>(answers = mapOf(
            "getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ana) }))
        val presenter = com.gardator.modules.social.feed.presenter.SocialFeedCreatePostPresenter(recorder(), recorder(),
            com.gardator.modules.social.feed.model.SocialCreateFeedPostType.text, recorder(), PeopleService(client), recorder(),
            social, users, recorder(events), messageBar, navigationManager)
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
        })

        presenter.publishPost("", emptyMap(), emptyList())
        assertEquals(listOf(true, false), submitting)
        assertEquals(1, messageBar.errors.size)

        presenter.publishPost("Great match", mapOf("u2" to "Ben Ortega"), emptyList())
        settle { navigation.contains("dismiss") }
        assertTrue("errors ${messageBar.errors}, submit $submitting, events $events", navigation.contains("dismiss"))
        val sent = generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }.first { it.path!!.endsWith("/activities") }
        assertEquals("POST /v1/feeds/public/me/activities", "${sent.method} ${sent.path}")
        assertTrue(sent.body.readUtf8().contains("Great match"))
        assertTrue(events.contains("post"))
    }

    /** J-soc-1: the feed tab opens on the community tab, whose bar opens the inbox and the people search. */
    @Test
    fun communityTabBarOpensTheInboxAndThePeopleSearch() {
        val shown = mutableListOf<com.gardator.mozart.managers.navigation.intent.INavigationIntent>()
        val tabBar = recorder<com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager>(answers = mapOf(
            "show" to { args -> shown += args!![0] as com.gardator.mozart.managers.navigation.intent.INavigationIntent; Unit }))
        val inbox = recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>()
        val external = recorder<com.gardator.modules.social.coordinator.SocialIntentProvider.External>(answers = mapOf("inboxIntent" to { _ -> inbox }))
        val coordinator = com.gardator.modules.social.coordinator.SocialCoordinator(external, deepRecorder(), recorder(), deepRecorder(),
            deepRecorder(), tabBar, deepRecorder(), recorder(), deepRecorder(), UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            messageBar, deepRecorder())

        val tab = coordinator.matchWizardSortBy()
        assertTrue(tab.fragment is com.gardator.modules.social.community.CommunityTabFragment)
        val bar = (tab.fragment as com.gardator.mozart.architecture.environment.EnvironmentProvider).environment
            .getDispatcher("communityNavBarView")!!
        bar(com.gardator.common_utils.navbar.model.NavbarViewAction.inboxTapped(false))
        settle { shown.isNotEmpty() }
        assertTrue(shown.single() === inbox)

        bar(com.gardator.common_utils.navbar.model.NavbarViewAction.playerSearchBarTapped)
        settle { shown.size == 2 }
        assertTrue(shown.last().fragment is com.gardator.modules.social.people.view.PeoplePickerFragment)
    }

    /** J-soc-6: a post's likes are listed by who liked it, mine marked; a failed load shows the error. */
    @Test
    fun postLikesAreListedOrTheFailureShown() {
        fun like(id: String, user: User) = com.dalsatia.model.social.SocialReaction(Id(id), Date(), null, SocialReactionType.like,
            null, user, 0, null, false)
        val asked = mutableListOf<com.dalsatia.service.request.ReactionsRequestOptions>()
        var answer: Promise<List<com.dalsatia.model.social.SocialReaction>> = Promise(listOf(like("r1", ben), like("r2", ana)))
        val social = recorder<com.dalsatia.service.ISocialService>(answers = mapOf("fetchLikes" to { args ->
            asked += args!![0] as com.dalsatia.service.request.ReactionsRequestOptions; answer }))
        val users = recorder<com.dalsatia.service.IUserService>(answers = mapOf("getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ana) }))
        fun open(): List<com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus> {
            val statuses = mutableListOf<com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus>()
            val presenter = com.gardator.modules.social.feed.presenter.SocialFeedPostLikesPresenter(recorder(), social, users, messageBar,
                navigationManager, Id("a1"), com.dalsatia.service.LikesReceiverKind.activity)
            presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedPostLikesView {
                override fun showLikesStatus(status: com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus) { statuses += status }
                override fun setPagingState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {}
                override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
            })
            presenter.onViewAttached()
            settle { statuses.size > 1 }
            return statuses
        }

        val likes = (open().last() as com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus.Results).likes
        assertEquals(listOf("Ben Ortega" to false, "Ana Ruiz" to true), likes.map { it.actor.name to it.isOwnReaction })
        assertEquals(Id("a1"), asked.single().activityId)
        assertNull(asked.single().lastReactionId)

        answer = Promise(IllegalStateException("down"))
        assertEquals(com.gardator.modules.social.feed.view.SocialFeedPostLikesStatus.Error, open().last())
        assertEquals(1, messageBar.errors.size)
    }

    /** J-soc-7: the centre splits new from seen; opening an unread one marks it read and opens its post; deleting hides it. */
    @Test
    fun notificationCentreMarksReadOpensThePostAndDeletes() {
        fun note(id: String, seen: Boolean) = com.dalsatia.model.social.SocialNotification(Id(id), listOf("a$id"), "a$id", Date(),
            isRead = seen, isSeen = seen, type = com.dalsatia.model.social.SocialNotificationType.like, actors = listOf(ben),
            creatorId = "u1", visibility = SocialFeedSlugType.PUBLIC)
        val read = mutableListOf<Any?>()
        val notifications = recorder<com.dalsatia.service.INotificationService>(answers = mapOf(
            "fetchPage" to { _ -> Promise(listOf(note("n1", false), note("n2", true))) },
            "markAsRead" to { args -> read += args!![0]; Promise(Unit) },
            "sendSocial" to { _ -> Promise(Unit) }))
        val opened = mutableListOf<Any?>()
        val social = recorder<com.dalsatia.service.ISocialService>(answers = mapOf("fetchUserFeed" to { args ->
            opened += args!![0]; Promise(post(ben)) }))
        val intents = recorder<com.gardator.modules.social.coordinator.SocialIntentProvider.Internal>(answers = mapOf(
            "detailPostIntent" to { _ -> recorder<com.gardator.mozart.managers.navigation.intent.INavigationIntent>() }))
        val states = mutableListOf<com.gardator.modules.social.profile.view.SocialNotificationsState>()
        val presenter = com.gardator.modules.social.profile.presenter.SocialNotificationsPresenter(intents, recorder(), recorder(events),
            navigationManager, recorder(), notifications, recorder(), social, recorder(), session(), recorder(),
            UserDefaultsStorage(RuntimeEnvironment.getApplication()))
        presenter.attachView(object : com.gardator.modules.social.profile.view.ISocialNotificationView {
            override fun showState(state: com.gardator.modules.social.profile.view.SocialNotificationsState) { states += state }
            override fun setVisible(visible: Boolean) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        })
        fun loaded() = states.last() as com.gardator.modules.social.profile.view.SocialNotificationsState.loaded
        presenter.onViewAttached()
        settle { states.lastOrNull() is com.gardator.modules.social.profile.view.SocialNotificationsState.loaded }
        assertEquals(listOf("n1") to listOf("n2"), loaded().new.map { it.id } to loaded().activity.map { it.id })

        presenter.openNotification(loaded().new.single())
        settle { navigation.contains("show") }
        assertEquals(listOf(listOf(Id("n1"))), read)
        assertEquals(listOf(Id("an1")), opened)
        assertTrue(loaded().new.single().isRead)

        presenter.deleteNotification(loaded().activity.single())
        settle { loaded().activity.isEmpty() }
        assertEquals(listOf("n1"), loaded().new.map { it.id })
    }

    /** J-soc-4: a comment on the post detail is sent to the server, and the reloaded comments show it. */
    @Test
    fun commentIsSentAndShownOnThePostDetail() {
        val comments = mutableListOf<com.dalsatia.model.social.SocialReaction>()
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): MockResponse {
                if (request.path!!.startsWith("/v1/reactions/")) comments += com.dalsatia.model.social.SocialReaction(Id("c1"), Date(), null,
                    SocialReactionType.comment, com.dalsatia.model.social.SocialReactionContent.comment("Nice one"), ana, 0, null, false)
                return MockResponse().setBody("{}")
            }
        }
        val real = SocialService(client, GetStreamClient(client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()),
            androidx.lifecycle.MutableLiveData(Id("u1"))), androidx.lifecycle.MutableLiveData(Id("u1")))
        // The feed's reads go through GetStream's cloud, which nothing here answers: they read what the server was sent.
        val social = object : com.dalsatia.service.ISocialService by real {
            override fun fetchReactions(options: com.dalsatia.service.request.ReactionsRequestOptions) = Promise(comments.toList())
            override fun fetchLikes(options: com.dalsatia.service.request.ReactionsRequestOptions) = Promise(emptyList<com.dalsatia.model.social.SocialReaction>())
            override fun fetchUserFeed(activityId: Id, feedFetchName: com.dalsatia.model.social.SocialFeedFetchName, userId: Id) = Promise(post(ben))
        }
        val users = recorder<com.dalsatia.service.IUserService>(answers = mapOf("getUser" to { _ -> androidx.lifecycle.MutableLiveData<User?>(ana) }))
        val statuses = mutableListOf<com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus>()
        val presenter = com.gardator.modules.social.feed.presenter.SocialFeedPostDetailPresenter(recorder(), recorder(), recorder(), social,
            users, recorder(), recorder(events), messageBar, navigationManager, post(ben), false)
        presenter.attachView(object : com.gardator.modules.social.feed.view.ISocialFeedPostDetailView {
            override fun showPost(item: com.gardator.modules.social.feed.model.SocialFeedListItem) {}
            override fun showTags(tagsList: List<com.synedor.components.edittext.TagInterface>) {}
            override fun showStatus(status: com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus) { statuses += status }
            override fun showUserInfo(info: com.gardator.modules.social.feed.view.SocialFeedDetailUserInfo) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        })
        presenter.onViewAttached()
        fun shown() = (statuses.lastOrNull() as? com.gardator.modules.social.feed.view.SocialFeedPostDetailStatus.Results)?.comments
            ?.filterIsInstance<com.gardator.modules.social.feed.model.SocialFeedPostReactionItemType.reaction>()?.map { it.item.content }
        settle { shown() != null }

        presenter.postComment("Nice one", emptyList())
        settle { shown() == listOf("Nice one") }
        assertEquals(listOf("Nice one"), shown())
        val sent = server.takeRequest()
        assertEquals("POST /v1/reactions/", "${sent.method} ${sent.path!!.substringBefore('?')}")
        assertTrue("${sent.path} ${sent.body.readUtf8()}".let { it.contains("COMMENT") && it.contains("Nice") })
    }
}
