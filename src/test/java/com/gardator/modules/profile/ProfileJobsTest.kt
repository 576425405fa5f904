/*
 * Runs profile jobs through their presenters, interactors and handlers, with the data layer
 * reaching the environment's server through env.client. The fixtures are created per test
 * instance: a message bar and a navigation that record what they are asked to show, and one
 * PeopleService. profileOf signs in and loads configuration before building a ProfileInteractor
 * for a given user. storedUser reads a user record back from the server as JSON so tests can check
 * what was written. Collaborators a job does not use are covered by NoProfileCoordinator, which
 * throws on any call, by NoInteractions, or by delegating to unused().
 */
package com.gardator.modules.profile

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.config.SportId
import com.dalsatia.model.social.SocialUser
import com.dalsatia.service.GroupsService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.PeopleService
import com.dalsatia.service.RankingService
import com.dalsatia.service.TenantService
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.foundation.await
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.handler.ProfileAppEventHandler
import com.gardator.common_utils.event.CommonEvent
import com.gardator.mozart.managers.event.MozartEvent
import com.dalsatia.model.people.User
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.menu.ProfileMenuActionResult
import com.gardator.modules.profile.menu.ProfileMenuMapping
import com.gardator.modules.profile.menu.ProfileMenuPresenter
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.midmenu.MidMenuItemDelete
import com.gardator.modules.profile.menu.midmenu.MidMenuSettingsPresenter
import com.gardator.modules.profile.menu.midmenu.MidMenuViewAction
import com.gardator.modules.profile.middleware.ProfileHeaderObserverMiddleware
import com.gardator.modules.profile.middleware.ProfileMenuLogOutMiddleware
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractor
import com.gardator.modules.profile.presenter.ProfileChangePasswordPresenter
import com.gardator.modules.profile.presenter.ProfileEditGenderPresenter
import com.gardator.modules.profile.presenter.ProfileForceConditionsPresenter
import com.gardator.modules.profile.presenter.ProfileHeaderPresenter
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.modules.profile.profile.presenter.ProfileGroupsPresenter
import com.gardator.modules.profile.view.IProfileChangePasswordView
import com.gardator.modules.profile.view.IProfileEditGenderView
import com.gardator.modules.profile.view.IProfileForceConditionsView
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.synedor.core.IPresentationListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Profile jobs through their presenters and interactors, with the data layer against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * JUnit makes a new instance for each test, so these fixtures start fresh each time; tearDown
     * stops the environment afterwards.
     */
    private val env = StandInEnvironment()
    private val messages = RecordingMessageBar()
    private val navigation = RecordingNavigation(env.context)
    private val people = PeopleService(env.client)

    /** The presenter holds its view weakly: the test keeps it. */
    private var passwordView: IProfileChangePasswordView? = null

    @After
    fun tearDown() = env.stop()

    /**
     * Signs in whatever userId is given, so the signed-in user is the viewer and userId is the
     * viewed profile: 1001 is one's own profile, 1002 another player's, and 9999 one whose user
     * cannot be fetched.
     */
    private fun profileOf(userId: String): ProfileInteractor {
        env.signIn()
        env.configuration.loadConfiguration().await().getOrThrow()
        return ProfileInteractor(
            Id(userId), null, null, env.configuration, env.levels,
            MatchService(MatchSearchService(env.client), MatchUpdateService(env.client), MatchSummaryService(env.client)),
            people, NoInteractions, env.profiles, RankingService(env.client), TenantService(env.client),
            UserServiceCache(UserMemoryCache(), env.users), listOf("PADEL", "TENNIS")
        )
    }

    /**
     * Reads the raw record from the server through env.client rather than through env.users;
     * getOrThrow fails the test if the request fails.
     */
    private fun storedUser(id: String) = JSONObject(String(env.client.get("/v1/users/$id").await().getOrThrow()))

    @Test
    fun ownProfileLoadsTheHeaderAndTheLevel() {
        val interactor = profileOf("1001")
        val header = ProfileHeaderPresenter(Id("1001"), interactor, messages, navigation)
            .addMiddleware(ProfileHeaderObserverMiddleware(interactor, messages))
        // subscribe comes before loadData so the middleware is observing the interactor when the
        // data arrives.
        header.dispatch(ProfileHeaderAction.subscribe)

        interactor.loadData()

        // The viewed id matches the signed-in user, so the header must reach the own-profile
        // state.
        eventually { (header.requireValue as? ProfileHeaderState.ownProfile)?.user?.name == "Ana Ruiz" }
        eventually { interactor.getLevel().value?.levelValue?.toDouble() == 2.8 }
    }

    @Test
    fun anotherPlayersProfileCanBeBlockedAndUnblocked() {
        val interactor = profileOf("1002")
        val header = ProfileHeaderPresenter(Id("1002"), interactor, messages, navigation)
            .addMiddleware(ProfileHeaderObserverMiddleware(interactor, messages))
        header.dispatch(ProfileHeaderAction.subscribe)
        interactor.loadData()
        // The test waits for the other-user state before blocking, so the interactor has loaded
        // the user it is about to block.
        eventually { header.requireValue is ProfileHeaderState.userProfile }

        interactor.blockUser().await().getOrThrow()
        // The block is written to the signed-in user's record (1001), not to the blocked player's;
        // its first entry holds the blocked id.
        assertEquals("1002", storedUser("1001").getJSONArray("block").getJSONObject(0).getString("id"))
        interactor.unblockUser().await().getOrThrow()
        // One block followed by one unblock leaves the list empty, length 0.
        assertEquals(0, storedUser("1001").getJSONArray("block").length())
    }

    @Test
    fun aProfileWhoseUserCannotBeFetchedStopsLoading() {
        val interactor = profileOf("9999")

        interactor.loadData()

        eventually { interactor.getError().value is com.gardator.modules.profile.profile.model.ProfileErrorState.error }
        // Pending main-thread work is run first, so the check sees the loading flag after the
        // failed load has been handled.
        com.gardator.foundation.idleMain()
        assertFalse(interactor.isUserDataLoading())
    }

    @Test
    fun editingTheGenderSavesItAndCloses() {
        env.signIn()
        var updated: Gender? = null
        val view = object : IProfileEditGenderView {
            override fun addPresentationListener(listener: IPresentationListener?) {}
            override fun setLoading(loading: Boolean) {}
            override var gender: GenderOptionItem? = null
            override fun setOptions(options: List<GenderOptionItem>) {}
        }
        // The trailing lambda receives the updated user; the test keeps only its gender.
        val presenter = ProfileEditGenderPresenter(messages, navigation, env.users) { updated = it.gender }
        presenter.attachView(view)
        // save sends the option selected on the view, so it is set before save.
        view.gender = GenderOptionItem(Gender.male, "Male")

        presenter.save()

        // The screen counts as closed once its view appears in navigation.dismissed.
        eventually { view in navigation.dismissed }
        assertEquals(Gender.male, updated)
        // The server stores the gender as the upper-case text MALE.
        assertEquals("MALE", storedUser("1001").getString("gender"))
    }

    @Test
    fun playerPreferencesLoadAndAChangeIsSaved() {
        env.signIn()
        val interactor = ProfileEditPlayerPreferenceInteractor(null, env.configuration, env.profiles)
        // Loading comes first so currentPreferences holds the stored values, here a right hand.
        interactor.loadPreferences().await()
        assertEquals(listOf(BestHand.right), interactor.currentPreferences?.bestHands)

        // A successful update changes both the interactor's copy and the stored preferences,
        // checked in that order below.
        interactor.updateBestHands(listOf(BestHand.left)).await().getOrThrow()

        assertEquals(listOf(BestHand.left), interactor.currentPreferences?.bestHands)
        val stored = env.profiles.fetchSportPreferences(SportId.PADEL).await().getOrThrow()
        assertEquals(listOf(BestHand.left), stored.bestHands)
    }

    @Test
    fun aFailedPlayerPreferenceChangeShowsTheStoredValuesAgain() {
        env.signIn()
        // Every member is delegated to the real profile service except updateSportPreferences,
        // which returns a failed promise, so loading works and saving fails.
        val offline = object : com.dalsatia.service.IProfileService by env.profiles {
            override fun updateSportPreferences(sportId: SportId, request: com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest) =
                Promise<com.dalsatia.model.player.PlayerSportPreferences>(IllegalStateException("offline"))
        }
        val interactor = ProfileEditPlayerPreferenceInteractor(null, env.configuration, offline)
        interactor.loadPreferences().await()
        assertEquals(listOf(BestHand.right), interactor.currentPreferences?.bestHands)

        // The failure comes back as a failed result, not as a thrown exception.
        assertTrue(interactor.updateBestHands(listOf(BestHand.left)).await().isFailure)

        // The change was not saved: the screen shows the stored hand again, not the edited one.
        assertEquals(listOf(BestHand.right), interactor.currentPreferences?.bestHands)
    }

    @Test
    fun logOutFromTheMenuAsksFirstThenEndsTheSession() {
        env.signIn()
        val events = RecordingEvents()
        val menu = ProfileMenuPresenter(env.users, ProfileMenuMapping())
            .addMiddleware(ProfileMenuLogOutMiddleware<ProfileMenuViewAction, ProfileMenuActionResult>("profile-menu", env.auth, navigation, events))

        // Log out only opens a confirmation dialog, and the session stays until its positive
        // action runs.
        menu.dispatch(ProfileMenuViewAction.logOut)
        assertTrue(env.auth.isLoggedIn)
        navigation.dialogs.single().positiveAction!!.handler!!.invoke()

        assertFalse(env.auth.isLoggedIn)
        // The middleware was given the tag profile-menu, and that tag is the only thing dismissed.
        assertEquals(listOf<Any>("profile-menu"), navigation.dismissed)
    }

    @Test
    fun myGroupsAreListed() {
        env.signIn()
        // GroupsService takes the session stream from env.users, which is why the sign-in comes
        // first.
        val presenter = ProfileGroupsPresenter(GroupsService(env.client, env.users.observeUserSession()))

        presenter.dispatch(ProfileGroupsViewAction.loadGroups(false))

        eventually { presenter.requireValue is ProfileGroupsViewState.loaded }
        val groups = (presenter.requireValue as ProfileGroupsViewState.loaded).groups
        assertTrue(groups.any { it.name == "Madrid padel evenings" })
    }

    @Test
    fun securityChangesThePasswordThenDeletesTheAccountAfterConfirming() {
        env.signIn()
        val presenter = ProfileChangePasswordPresenter(messages, env.users)
        presenter.attachView(object : IProfileChangePasswordView {
            override fun addPresentationListener(listener: IPresentationListener?) {}
            override fun setLoading(value: Boolean) {}
        }.also { passwordView = it })
        // The first change runs while signed in and must report success.
        presenter.changePassword("padel-456")
        eventually { messages.successes.isNotEmpty() }

        // No items are given to the presenter; the delete item is dispatched directly as a tap.
        val security = MidMenuSettingsPresenter("Security", emptyList(), messages, navigation, env.users)
        security.dispatch(MidMenuViewAction.itemTapped(MidMenuItemDelete()))
        // The tap only asks, so the session is unchanged until the dialog is answered.
        assertTrue(env.auth.isLoggedIn)
        // The dialog's destructive button deletes; cancel is its neutral one.
        navigation.dialogs.single().negativeAction!!.handler!!.invoke()

        eventually { !env.auth.isLoggedIn }
        // After the deletion the server no longer returns the user record, so the request fails.
        assertTrue(env.client.get("/v1/users/1001").await().isFailure)
        // A second password change after the account is gone must report an error.
        presenter.changePassword("padel-789")
        eventually { messages.errors.isNotEmpty() }
    }

    @Test
    fun acceptingTheTermsKeepsTheSessionAndDecliningLogsOut() {
        env.signIn()
        val presenter = ProfileForceConditionsPresenter(NoProfileCoordinator, messages, navigation, env.auth, env.users)
        val view = object : IProfileForceConditionsView {
            override fun addPresentationListener(listener: IPresentationListener?) {}
            override fun setLoading(loading: Boolean) {}
        }
        presenter.attachView(view)
        // The tab items are what declining is expected to select later.
        navigation.tabItems = listOf(TabItemConfig("home", null, 0, coordinator = NoProfileCoordinator))

        presenter.acceptConditions()
        // Accepting writes accepts_privacy to the user record and dismisses the view; both are
        // awaited together.
        eventually { storedUser("1001").optBoolean("accepts_privacy") && view in navigation.dismissed }
        assertTrue(env.auth.isLoggedIn)

        presenter.showDeclineDialog()
        // Here the positive action confirms the decline.
        navigation.dialogs.single().positiveAction!!.handler!!.invoke()
        eventually { !env.auth.isLoggedIn }
        // Declining ends the session and selects the configured tab items.
        assertEquals(navigation.tabItems, navigation.selectedTabs)
    }

    @Test
    fun backInForegroundTheUserIsRefreshedThenAskedForTheTermsAndADeletedAccountIsLoggedOut() {
        // Signs in as the other seeded account, so the refresh and the terms check apply to that
        // user.
        env.signIn("ben@example.com", "tennis-456")
        // terms is only compared by identity below, so any object of the type will do.
        val terms = unused<INavigationIntent>()
        val intents = object : ProfileIntentProvider.Internal by unused() {
            override fun forceConditionsIntent() = terms
        }
        val handler = ProfileAppEventHandler(intents, navigation, env.auth, env.levels, env.users)

        // The flag decides the outcome: false only refreshes the user and shows nothing, true
        // shows the intent from forceConditionsIntent.
        handler.handle(MozartEvent.didEnterForeground(false))
        eventually { env.users.user.value?.fullName != null }
        assertTrue(navigation.shown.isEmpty())
        handler.handle(MozartEvent.didEnterForeground(true))
        assertSame(terms, navigation.shown.single())

        // An update that marks the user deleted ends the session without navigating again, so the
        // shown count stays at the one terms screen.
        handler.handle(CommonEvent.userUpdated(User(com.dalsatia.general.json.JSONObject("""{"user_id": "1002", "full_name": "Ben", "is_deleted": true}"""))))
        eventually { !env.auth.isLoggedIn }
        assertEquals(1, navigation.shown.size)
    }
}

/** None of these jobs navigates through the coordinator. */
private val NoProfileCoordinator = java.lang.reflect.Proxy.newProxyInstance(
    IProfileCoordinator::class.java.classLoader, arrayOf(IProfileCoordinator::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as IProfileCoordinator

/** Following is not part of these jobs. */
private object NoInteractions : IPeopleInteractionsManager {
    /**
     * A call that does reach this returns a failed promise rather than throwing.
     */
    override fun fetchUserInteractions(userId: Id): Promise<Unit> = Promise(IllegalStateException("not used"))
    override fun setInteractionListener(listener: ((completion: (Boolean) -> Unit) -> INavigationIntent)?) {}
}
