/*
 * Drives the group features end to end at two depths: presenters, interactors and the deep link
 * handler built by hand over a groups service, and the whole app opened on a signed-in user whose
 * screens are tapped as a person would. The hand-built tests point the service either at a
 * StandInSession's client or, through withMockServer, at a MockWebServer whose queued answers are
 * consumed in the order the code under test makes its requests. The screen tests reach screens
 * through coordinators or links, then check what the server keeps with fetch and fetchText. setUp
 * must configure the app's link addresses before any test, since share and invitation links are
 * built and parsed on them.
 */
package com.gardator.community

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.service.GroupsService
import com.dalsatia.model.groups.Group
import com.gardator.common_utils.CommonUtils
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.shareLink.model.GroupShareLinkActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.community.groups.create.presenter.GroupCreateStepThirdPresenter
import com.gardator.community.groups.create.view.GroupCreateStatus
import com.gardator.community.groups.create.view.GroupCreateStepThirdViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.presenter.GroupEditInfoPresenter
import com.gardator.community.groups.handler.GroupsDeepLinkHandler
import com.gardator.community.groups.interactor.GroupCreateInteractor
import com.gardator.community.groups.interactor.GroupEditInfoInteractor
import com.gardator.community.groups.interactor.GroupShareLinkInteractor
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.gardator.community.groups.shareLink.presenter.GroupShareLinkPresenter
import com.gardator.foundation.await
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.useTestContext
import com.gardator.modules.descendants
import com.gardator.modules.showing
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Groups (J-grp-1 to J-grp-6) through the groups module's presenters, interactors and link handler,
 * with the data layer's groups service against the server stand-in, or a MockWebServer where the
 * stand-in doesn't answer that endpoint's shape (joining codes, multipart updates).
 */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest : com.gardator.modules.match.StartedApp() {

    /**
     * Records the errors, reports and successes that presenters send to the message bar; JUnit 4
     * builds a fresh test instance per test method, so each test starts with empty lists and can
     * assert exact counts.
     */
    private val messageBar = RecordingMessageBar()
    /**
     * A location manager whose getCoordinate always answers one fixed coordinate, so the group
     * create interactor has a position to send without any location service.
     */
    private val madrid: ILocationManager = recorder(answers = mapOf("getCoordinate" to { _ -> Coordinate(40.41, -3.70) }))

    /**
     * The one group body used as a MockWebServer answer and as the source of Group models; the
     * edit test swaps its name inside this text to build the server's answer to the update.
     */
    private val groupJson = """{"group_id": "g1", "name": "Madrid padel evenings", "description": "Weekday padel after work.",
        "sport_id": "PADEL", "owner_id": "1002", "group_type": "OPEN", "coordinate": {"lat": 40.4, "lon": -3.7},
        "total_members": 3, "group_role": "MEMBER"}"""

    /**
     * Runs before every test, so each test gets the test context and the configured link addresses
     * regardless of the order tests run in.
     */
    @Before
    fun setUp() {
        // Installs the test context first, before any presenter or service is built by the test.
        useTestContext()
        // As the app's start does: links are built on the app's address.
        CommonUtils.configureLinks("https://app.gardator.com", "https://gardator.com")
    }

    /**
     * Gives a block its own MockWebServer and a groups service aimed at that server's root, with
     * the user session fixed to "1001"; responses must be enqueued in the exact order the block's
     * calls will hit the server.
     */
    private fun withMockServer(block: (MockWebServer, GroupsService) -> Unit) {
        // A new server per call, so no queued answer or recorded request leaks between tests.
        val server = MockWebServer()
        server.start()
        try {
            // The service's base URL is the server's "/" URL, so request paths such as
            // "/v1/groups/g1" arrive at the server unchanged and can be compared as they stand.
            block(server, GroupsService(OkHttpClient(server.url("/").toString(), 30), MutableLiveData(Id("1001"))))
        } finally {
            // In finally, so a failed assertion inside the block still shuts the server and frees
            // its port.
            server.shutdown()
        }
    }

    /** J-grp-1: the third step creates the group with the invited players; the server keeps it. */
    @Test
    fun thirdStepCreatesTheGroupWithItsInvitedPlayers() {
        val session = StandInSession()
        try {
            // The service observes the session's user, which is why the stored group's owner_id
            // must equal session.me.
            val service = GroupsService(session.client, session.users.observeUserSession())
            // Name and description are set on the interactor before the presenter is built on it;
            // the create that follows sends these, and the check below finds the group by this
            // very name.
            val interactor = GroupCreateInteractor(service, madrid).apply {
                name = "Sunday doubles"
                description = "Friendly games"
            }
            // The third step's presenter works on the same interactor, so everything set above and
            // dispatched below accumulates in that one object.
            val presenter = GroupCreateStepThirdPresenter(interactor, messageBar)
            // The invited players are dispatched before create so the create request carries them;
            // reversing the two dispatches would create the group with no invitation for "1003".
            presenter.dispatch(GroupCreateStepThirdViewAction.playersToInvite(listOf(Id("1003"))))
            presenter.dispatch(GroupCreateStepThirdViewAction.create)
            // The create runs asynchronously; settle polls until the view state reports success
            // instead of asserting at once.
            settle { presenter.viewState.value?.status == GroupCreateStatus.success }

            assertEquals(GroupCreateStatus.success, presenter.viewState.value?.status)
            // Looks the group up by name on the server, which answers an array; index 0 is taken
            // as the created group.
            val stored = session.client.get("/v1/groups", mapOf("name" to "Sunday doubles")).await().getOrThrow()
            val group = org.json.JSONArray(String(stored)).getJSONObject(0)
            assertEquals(session.me.value, group.getString("owner_id"))
            assertEquals("1003", group.getJSONArray("players_invited").getJSONObject(0).getString("user_id"))
        } finally {
            session.stop()
        }
    }

    /** J-grp-1 rules: names are checked for length, reserved words and emptiness. */
    @Test
    fun groupNameRules() {
        // Only the name validators are used here, so recorders stand in for the service and
        // location manager and no request is made.
        val interactor = GroupCreateInteractor(recorder(), recorder())
        // A name is valid only if every validator accepts it; one refusal is enough to fail.
        fun valid(name: String) = interactor.nameValidators.all { it.validate(name) }
        assertTrue(valid("Evening padel"))
        assertFalse(valid(""))
        assertFalse(valid("Gardator"))
        // Thirty-one characters are refused, so the length limit lies below 31.
        assertFalse(valid("x".repeat(31)))
    }

    /** J-grp-2 as a group card opens it: Ben's group's chat button opens its conversation, its ranking row the group's ranking, and its menu offers to leave. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theGroupsChatRankingAndMenuOpenFromItsDetails() {
        // Signs in and opens g1's details, continuing only once "3 Members" shows, which proves
        // the group has loaded.
        val details = openDetails("g1", "3 Members")
        com.gardator.modules.tapIcon(details) // the floating chat button
        // The chat screen may come after other screens the app starts on the way; screenShowing
        // checks up to three of them.
        screenShowing(com.gardator.modules.chat.view.ChatDetailFragment::class.java)
        com.gardator.modules.tapText(details, "F")
        screenShowing(com.gardator.modules.ranking.view.RankingDetailFragment::class.java)
        // Waits for the leave label on the screen that opening the header's last icon brings up.
        com.gardator.modules.awaitText(openMenu(details), "Leave group action label")
    }

    /** J-grp-4: the share screen shows the invitation link; a confirmed reset shows the new one. */
    @Test
    fun shareLinkShowsTheCodeAndAResetReplacesIt() = withMockServer { server, service ->
        server.enqueue(MockResponse().setBody("""{"joining_code": "EVENINGS"}"""))
        // Second queued answer, taken by the reset's PUT; the first is consumed by the GET that
        // onAppear triggers.
        server.enqueue(MockResponse().setBody("""{"joining_code": "NEWCODE"}"""))
        val group = Group(com.dalsatia.general.json.JSONObject(groupJson))
        val dialogs = mutableListOf<GroupDialog>()
        // The share-link presenter holds the group, the message bar and an interactor bound to g1
        // on the mock-backed service.
        val presenter = GroupShareLinkPresenter(group, messageBar, recorder(), GroupShareLinkInteractor(GroupId("g1"), service))
        // The middleware sees every action result and keeps the dialogs asked for, so the test can
        // run a dialog's action just as a tap on its confirm button would.
        presenter.addMiddleware(object : MVIMiddleware<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>() {
            override fun onActionResult(result: GroupShareLinkActionResult, presenter: MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>) {
                (result as? GroupShareLinkActionResult.showDialog)?.let { dialogs += it.dialog }
            }
        })

        // Appearing loads the current joining code, the first request the server sees.
        presenter.dispatch(GroupShareLinkViewAction.onAppear)
        settle { presenter.viewState.value is GroupShareLinkViewState.loaded }
        // The link ends with the code the server gave, appended to the address configured in
        // setUp.
        assertTrue((presenter.viewState.value as GroupShareLinkViewState.loaded).linkURL!!.endsWith("EVENINGS"))
        // takeRequest returns requests in arrival order, so this is the first one made.
        assertEquals("GET /v1/groups/g1/joining_code", server.takeRequest().let { "${it.method} ${it.path}" })

        // The reset waits for the dialog's confirmation.
        presenter.dispatch(GroupShareLinkViewAction.resetLink)
        // The reset shows its confirmation dialog and waits there.
        settle { dialogs.isNotEmpty() }
        // Still one request: the reset has not reached the server before confirmation.
        assertEquals(1, server.requestCount)
        (dialogs.last() as GroupDialog.resetGroupInvitationLink).action!!.invoke()
        // Confirmed, the reset asks for a new code and the loaded state's link now ends with it.
        settle { (presenter.viewState.value as? GroupShareLinkViewState.loaded)?.linkURL?.endsWith("NEWCODE") == true }
        // The second request is the PUT that replaced the code.
        assertEquals("PUT /v1/groups/g1/joining_code", server.takeRequest().let { "${it.method} ${it.path}" })
    }

    /** J-grp-4: a confirmed reset that the server refuses reports the error, not a success. */
    @Test
    fun aRefusedResetReportsTheErrorAndNoSuccess() = withMockServer { server, service ->
        server.enqueue(MockResponse().setResponseCode(500))
        // Unlike the test above, no onAppear is dispatched, so the reset's PUT is the only request
        // and the one 500 answer goes to it.
        val dialogs = mutableListOf<GroupDialog>()
        // The presenter is built as in the share test, over the same groupJson and on the
        // mock-backed service.
        val presenter = GroupShareLinkPresenter(Group(com.dalsatia.general.json.JSONObject(groupJson)), messageBar, recorder(), GroupShareLinkInteractor(GroupId("g1"), service))
        presenter.addMiddleware(object : MVIMiddleware<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>() {
            override fun onActionResult(result: GroupShareLinkActionResult, presenter: MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>) {
                (result as? GroupShareLinkActionResult.showDialog)?.let { dialogs += it.dialog }
            }
        })
        // The reset first asks for confirmation, so nothing reaches the server yet.
        presenter.dispatch(GroupShareLinkViewAction.resetLink)
        settle { dialogs.isNotEmpty() }
        (dialogs.last() as GroupDialog.resetGroupInvitationLink).action!!.invoke()
        // Waits for either outcome, so the test does not time out on the wrong one; the asserts
        // below then say which happened.
        settle { messageBar.reported.isNotEmpty() || messageBar.successes.isNotEmpty() }
        // No success is shown after the server's refusal.
        assertEquals(emptyList<String>(), messageBar.successes)
        // Exactly one report is made for the refused reset.
        assertEquals(1, messageBar.reported.size)
    }

    /** J-grp-5: edited name and description are sent; an invalid name sends nothing. */
    @Test
    fun editInfoSendsTheNewNameAndRefusesAnEmptyOne() = withMockServer { server, service ->
        server.enqueue(MockResponse().setBody(groupJson.replace("Madrid padel evenings", "Madrid padel nights")))
        // The presenter starts from the group's current name and description; the interactor sends
        // updates for g1 through the mock-backed service.
        val presenter = GroupEditInfoPresenter("Madrid padel evenings", "Weekday padel after work.", null,
            GroupEditInfoInteractor(GroupId("g1"), service), messageBar)

        // An empty title, which the presenter holds in its state before any update.
        presenter.dispatch(GroupEditInfoViewAction.titleChanged(""))
        // Waits until the state holds the empty name, so updateInfo judges the name just typed.
        settle { presenter.viewState.value?.name == "" }
        // With an empty name the update is refused before any request.
        presenter.dispatch(GroupEditInfoViewAction.updateInfo)
        // Zero requests: the refusal happens entirely on the client.
        assertEquals(0, server.requestCount)
        // The refusal is reported once through the message bar.
        assertEquals(1, messageBar.reported.size)

        // A valid name replaces the empty one.
        presenter.dispatch(GroupEditInfoViewAction.titleChanged("Madrid padel nights"))
        settle { presenter.viewState.value?.name == "Madrid padel nights" }
        presenter.dispatch(GroupEditInfoViewAction.updateInfo)
        // Waits for both the one request and the end of loading, so the answer has been handled
        // before the request is read.
        settle { server.requestCount == 1 && presenter.viewState.value?.isLoading == false }
        // The only request the server received, the update.
        val request = server.takeRequest()
        assertEquals("PUT /v1/groups/g1", "${request.method} ${request.path}")
        // readUtf8 consumes the body; the new name appears somewhere in what was sent.
        assertTrue(request.body.readUtf8().contains("Madrid padel nights"))
    }

    /** J-grp-6: an invitation link joins with its code and opens the group; an unknown code says so. */
    @Test
    fun invitationLinkJoinsAndOpensTheGroupOrReportsAnUnknownCode() = withMockServer { server, service ->
        val shown = mutableListOf<String>()
        // The intent the handler is given when it asks for group details.
        val detailsIntent: INavigationIntent = recorder()
        // Records every call into shown and answers createDetailsIntent with detailsIntent, so
        // shown tells which intents were asked for.
        val intents: GroupsIntentProvider.Internal = recorder(shown, mapOf("createDetailsIntent" to { _ -> detailsIntent }))
        // The navigation recorder shares the same shown list, so "show" there means the handler
        // navigated.
        val handler = GroupsDeepLinkHandler(intents, recorder(), messageBar, recorder(shown), service)
        // The host matches the app address set in setUp, which canHandle relies on.
        val link = Uri.parse("https://app.gardator.com/groups/invitation/EVENINGS")

        // The answer to the code validation: the joined group's body.
        server.enqueue(MockResponse().setBody(groupJson))
        assertTrue(handler.canHandle(link))
        // handle accepts the link and returns true at once; the join itself completes later.
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        // Waits until the handler has navigated.
        settle { shown.contains("show") }
        val join = server.takeRequest()
        assertEquals("POST /v1/groups/joining_code/validate", "${join.method} ${join.path}")
        // The code sent is the link's last path segment, "EVENINGS".
        assertEquals("EVENINGS", JSONObject(join.body.readUtf8()).getString("joining_code"))
        // Navigation went to the group's details, built through createDetailsIntent.
        assertTrue(shown.contains("createDetailsIntent"))

        // The next validation is answered 404 with an error body.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"status": "NOT_FOUND", "localized_message": "no"}"""))
        handler.handle(Uri.parse("https://app.gardator.com/groups/invitation/WRONG"), appRelaunched = false, withUserInteraction = true)
        // The unknown code ends in the message bar's errors instead of a navigation.
        settle { messageBar.errors.isNotEmpty() }
        // Exactly one error for the one unknown code.
        assertEquals(1, messageBar.errors.size)
    }


    /** J-grp-6 from the start: the invitation link of a group Ana isn't in joins her to it on the server and opens it. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theInvitationLinkJoinsTheGroupOnTheServerAndOpensIt() {
        // Signs in without onboarding, then follows the link from the app's start.
        signIn()
        // Waits for a screen whose fragment is the group details; null means none showed.
        val screen = openLink("gardator://groups/invitation/HILLTOP") { it is com.gardator.community.groups.details.view.GroupDetailsFragment }
        assertTrue(screen != null)
        // Reads g2's members straight from the service, not from the screen.
        val members = services.groupsService.fetchGroupMembers(GroupId("g2")).await().getOrThrow()
        // The existing member "1003" comes first and Ana, "1001", follows as the member the link
        // added.
        assertEquals(listOf("1003", "1001"), members.map { it.id.value })
    }

    /** J-grp-3: members are listed by role and filtered by name; added players reach the server and the list. */
    @Test
    fun membersAreListedFilteredAndAdded() {
        val session = StandInSession()
        try {
            // The level service answers fetchLevels with an already-resolved empty list, so the
            // members load does not wait on levels.
            val levels = recorder<com.dalsatia.service.ILevelService>(answers = mapOf("fetchLevels" to { _ ->
                com.gardator.foundation.promise.Promise(emptyList<com.dalsatia.model.level.Level>()) }))
            // The interactor for g1 starts from an empty member list and uses the real groups
            // service on the session's client.
            val presenter = com.gardator.community.groups.details.presenter.GroupMembersPresenter(
                com.gardator.community.groups.interactor.GroupMembersInteractor(GroupId("g1"), emptyList(),
                    GroupsService(session.client, session.users.observeUserSession()), levels, recorder(), recorder(), session.users))
            // Null until the state is loaded, so settle can poll it without a cast failing.
            fun loaded() = presenter.viewState.value as? com.gardator.community.groups.details.view.members.GroupMembersViewState.loaded

            presenter.dispatch(com.gardator.community.groups.details.view.members.GroupMembersViewAction.onAppear)
            // Two members besides the admin mark the end of loading.
            settle { loaded()?.members?.size == 2 }
            // Admins are listed apart from members: Ben alone is an admin.
            assertEquals(listOf("Ben Ortega"), loaded()!!.admins.map { it.fullName })
            assertEquals(listOf("Ana Ruiz", "Carla Vidal"), loaded()!!.members.map { it.fullName })
            // The session's user is not an admin of g1.
            assertFalse(loaded()!!.isAdmin)

            // Filtering by "car" keeps Carla Vidal, so the match is not case-sensitive for this
            // name.
            presenter.dispatch(com.gardator.community.groups.details.view.members.GroupMembersViewAction.filterByName("car"))
            settle { loaded()?.filterQuery == "car" }
            // Ana is filtered out; only Carla remains.
            assertEquals(listOf("Carla Vidal"), loaded()!!.members.map { it.fullName })

            // A contact of the session user with id "k1" for player "u4".
            val dani = com.dalsatia.model.people.Contact(Id("k1"), session.me, Id("u4"), "Dani Soto", emptyList(), emptyList(), null)
            // Adds the contact as a member; the second field of the selection is null.
            presenter.dispatch(com.gardator.community.groups.details.view.members.GroupMembersViewAction.addMembers(
                listOf(com.gardator.common_utils.model.ContactSelection(dani, null))))
            // The filter is cleared once the add has been handled, which marks its end.
            settle { loaded()?.filterQuery == null }
            val stored = session.client.get("/v1/groups/g1/members", null).await().getOrThrow()
            // The server's member list now holds "u4".
            assertTrue(String(stored).contains("u4"))
        } finally {
            session.stop()
        }
    }

    /** J-contact-1 from Ana's group's members '+': a search in the players selector lists the player found, and she can be picked there. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theSelectorsSearchListsThePlayerFoundToPick() {
        // Ana's own group g3, opened once "2 Members" shows.
        val details = openDetails("g3", "2 Members")
        com.gardator.modules.awaitText(details, "Ben Ortega")
        com.gardator.modules.tapText(details, "E")
        // The members list opens in its own activity; its whole window is searched.
        val members = screenShowing(com.gardator.community.groups.details.view.members.GroupMembersFragment::class.java).requireActivity().window.decorView
        com.gardator.modules.awaitText(members, "Ben Ortega")
        com.gardator.modules.tapText(members, "+")
        val selector = screenShowing(com.gardator.modules.contact.view.ContactSelectorFragment::class.java).requireView()
        // Waits until Carla appears among the selector's suggestions before searching.
        com.gardator.modules.waitFor { "Carla Vidal" in com.gardator.modules.viewTexts(selector) }

        selector.findViewById<android.widget.EditText>(com.gardator.R.id.searchInput).setText("Carla")
        // The search starts 300 ms after the last key.
        com.gardator.foundation.idleMain(350)
        // The list of players already picked, kept to tell a pick apart from a search row.
        val picked = selector.findViewById<android.view.View>(com.gardator.R.id.selectedList)
        // Her row in the list, not her name among those picked.
        fun carla() = selector.descendants().lastOrNull { it is android.widget.TextView && it.isShown && it.text.toString() == "Carla Vidal"
            && picked !in generateSequence(it.parent as? android.view.View) { v -> v.parent as? android.view.View } }
        // Her row must exist and the loading shimmer must be hidden, or the row found could be
        // replaced by the search result.
        com.gardator.modules.waitFor { carla() != null && !selector.findViewById<android.view.View>(com.gardator.R.id.shimmerLayout).isShown }
        // Walks up from her name to the first ancestor holding a shown select button, under either
        // id, and taps it.
        generateSequence(carla() ?: error("Carla isn't listed: ${com.gardator.modules.viewTexts(selector)}")) { it.parent as? android.view.View }.firstNotNullOf { row ->
            listOf(com.gardator.R.id.selectButton, com.gardator.R.id.selectButton_7f0a026e).firstNotNullOfOrNull { row.findViewById<android.view.View>(it)?.takeIf { it.isShown } } }.performClick()
        // Picked, her name appears in the selected list.
        com.gardator.modules.waitFor { picked.descendants().any { it is android.widget.TextView && it.text.toString() == "Carla Vidal" } }
        // Her search row remains listed after the pick.
        assertTrue(com.gardator.modules.viewTexts(selector).toString(), carla() != null)
    }

    /** J-grp-3 from Ana's group's details: its members row lists them; its '+' opens the players selector, where Carla, picked and confirmed, joins the group on the server and the list; her row's menu removes her. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theOwnerAddsAndRemovesAMemberFromTheMembersList() {
        // As above, Ana's g3 details once they show two members.
        val details = openDetails("g3", "2 Members")
        com.gardator.modules.awaitText(details, "Ben Ortega")
        com.gardator.modules.tapText(details, "E")
        // The members activity is kept so it can be resumed after the selector closes.
        val membersScreen = screenShowing(com.gardator.community.groups.details.view.members.GroupMembersFragment::class.java).requireActivity()
        val members = membersScreen.window.decorView
        com.gardator.modules.awaitText(members, "Ben Ortega")
        com.gardator.modules.tapText(members, "+")
        val selectorScreen = screenShowing(com.gardator.modules.contact.view.ContactSelectorFragment::class.java)
        val selector = selectorScreen.requireView()
        com.gardator.modules.waitFor { "Carla Vidal" in com.gardator.modules.viewTexts(selector) }
        // The last matching text, so the row found is the latest one laid out under that name.
        val carla = selector.descendants().last { it is android.widget.TextView && it.isShown && it.text.toString() == "Carla Vidal" }
        // Climbs from her name to the ancestor whose select button is shown and taps it.
        generateSequence(carla) { it.parent as? android.view.View }.firstNotNullOf { row ->
            listOf(com.gardator.R.id.selectButton, com.gardator.R.id.selectButton_7f0a026e).firstNotNullOfOrNull { row.findViewById<android.view.View>(it)?.takeIf { it.isShown } } }.performClick()
        // Picked, she joins the selection above the list.
        com.gardator.modules.waitFor { selector.findViewById<android.view.View>(com.gardator.R.id.selectedList).descendants().any { it is android.widget.TextView && it.text.toString() == "Carla Vidal" } }
        // Confirming sends the selection back to the members screen.
        selector.findViewById<android.view.View>(com.gardator.R.id.confirmButton).performClick()
        // The selector closes and the members list, uncovered, resumes (as the system resumes it) and reloads.
        com.gardator.modules.waitFor { selectorScreen.requireActivity().isFinishing }
        // Robolectric does not resume the uncovered screen by itself, so the test does it, which
        // triggers the reload.
        com.gardator.modules.resumeUncovered(membersScreen)
        // Carla shows in the reloaded list.
        com.gardator.modules.awaitText(members, "Carla Vidal")
        // The quoted id matches "1003" as a JSON string, not as part of a longer value.
        assertTrue(fetch("/v1/groups/g3").getJSONArray("members").toString().contains("\"1003\""))

        // Her row's menu (its last icon) removes her, once confirmed.
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // All semantics nodes of the Compose roots, depth first, so each row's texts and icons
        // follow its name in order.
        val nodes = com.gardator.modules.composeRoots(members).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        fun text(n: androidx.compose.ui.semantics.SemanticsNode) = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString()
        // From Carla's name on, the first "⋯" is her row's menu; its nearest clickable ancestor is
        // clicked through its OnClick action.
        nodes.drop(nodes.indexOfFirst { text(it) == "Carla Vidal" }).first { text(it) == "⋯" }
            .let { icon -> generateSequence(icon) { it.parent }.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // The bottom menu opened by her row's menu; its entry is tapped by its shown text.
        com.gardator.modules.tapText(screenShowing(com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment::class.java).requireView(), "k")
        // The confirmation dialog must be accepted before the removal is sent.
        com.gardator.modules.tapDialogButton("k")
        // Waits until the server no longer lists her.
        com.gardator.modules.waitFor { !fetch("/v1/groups/g3").getJSONArray("members").toString().contains("\"1003\"") }
        assertFalse(fetch("/v1/groups/g3").getJSONArray("members").toString().contains("\"1003\""))
    }

    /** J-grp-3: in a group's members list, the '+' of a member Ana doesn't follow follows her, and her row, reloaded, offers it no more. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun followingAMemberFromTheMembersListDropsHerFollowButton() {
        // The server answers an empty follow list, so Carla is not followed and her '+' shows.
        store("/v1/social/users/me/follow", "[]")
        // Opens g1's details once they show three members.
        val details = openDetails("g1", "3 Members")
        com.gardator.modules.awaitText(details, "Ben Ortega")
        com.gardator.modules.tapText(details, "E")
        // The members list opens in its own window.
        val members = screenShowing(com.gardator.community.groups.details.view.members.GroupMembersFragment::class.java).requireActivity().window.decorView
        com.gardator.modules.awaitText(members, "Carla Vidal")
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        fun text(n: androidx.compose.ui.semantics.SemanticsNode) = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString()
        // Her row's follow icon: the '+' between her name and her row's menu.
        fun carlasPlus() = com.gardator.modules.composeRoots(members).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .dropWhile { text(it) != "Carla Vidal" }.takeWhile { text(it) != "⋯" }.firstOrNull { text(it) == "+" }
        // Clicks the nearest clickable ancestor of her '+', found in her row between her name and
        // its menu.
        generateSequence(carlasPlus()!!) { it.parent }.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // Once followed, the reloaded row no longer offers her '+'.
        com.gardator.modules.waitFor { carlasPlus() == null }
        assertTrue(carlasPlus() == null)
    }

    /** J-grp-3: the members screen's own load, answered after a follow's reload began, leaves the reload's members (her '+' stays gone). */
    @Test
    fun aMembersLoadOvertakenByALaterOneLeavesTheLaterOnesMembers() {
        // Holds one pending promise per members fetch in call order, so the test decides when and
        // in which order each load is answered.
        val answers = mutableListOf<com.gardator.foundation.promise.PendingPromise<List<com.dalsatia.model.groups.GroupUser>>>()
        // fetchGroup resolves at once with the g1 body; only the members fetches are left pending.
        val groups = recorder<com.dalsatia.service.IGroupsService>(answers = mapOf(
            "fetchGroup" to { _ -> com.gardator.foundation.promise.Promise(Group(com.dalsatia.general.json.JSONObject(groupJson))) },
            "fetchGroupMembers" to { _ -> com.gardator.foundation.promise.PendingPromise<List<com.dalsatia.model.groups.GroupUser>>().also { answers += it } }))
        val levels = recorder<com.dalsatia.service.ILevelService>(answers = mapOf("fetchLevels" to { _ ->
            com.gardator.foundation.promise.Promise(emptyList<com.dalsatia.model.level.Level>()) }))
        // The user session is fixed to "1001".
        val users = recorder<com.dalsatia.service.IUserService>(answers = mapOf("observeUserSession" to { _ -> MutableLiveData(Id("1001")) }))
        // The interactor under test, wired to the recorders above.
        val interactor = com.gardator.community.groups.interactor.GroupMembersInteractor(GroupId("g1"), emptyList(), groups, levels, recorder(), recorder(), users)
        // Carla as the only member, followed or not.
        fun carla(followed: Boolean) = listOf(com.dalsatia.model.groups.GroupUser(Id("1003"), "Carla Vidal", null, followed, com.dalsatia.model.groups.GroupRole.member))

        // Index 0 in answers: the screen's own load.
        val screensLoad = interactor.loadMembers()
        // Index 1: the reload started after it.
        val reload = interactor.loadMembers()
        // The later reload is answered first, with Carla followed.
        answers[1].resolve(carla(followed = true))
        reload.await()
        // The earlier load is answered last, with the older, unfollowed Carla.
        answers[0].resolve(carla(followed = false))
        screensLoad.await()
        // The reload's members stay: the overtaken load did not overwrite them, or following would
        // be false.
        assertTrue(interactor.getMembers().single().following)
    }

    /** J-grp-1 from the feed tab: '+', "create group", the sport step and the name step lead to the players step, whose embedded selector lists players to invite; its button creates the group, owned by Ana, with Ben, picked there, invited. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theFeedTabsButtonLeadsThroughTheGroupStepsToCreateTheGroup() {
        // Signs in with onboarding done and starts from the feed tab's link.
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val tab = com.gardator.modules.openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.community.CommunityTabFragment::class.java)
        com.gardator.modules.tapText(tab.requireView(), "q")
        // Collects semantics nodes level by level until a level has no children, giving
        // breadth-first order, unlike the depth-first tree used elsewhere.
        fun nodes(root: android.view.View) = com.gardator.modules.composeRoots(root).flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten() }
        // Taps the tab's icon to begin group creation.
        com.gardator.modules.tapIcon(tab.requireView())
        com.gardator.modules.tapText(com.gardator.modules.openStartedScreen(application).window.decorView, "a0")
        com.gardator.modules.tapText(com.gardator.modules.openStartedScreen(application).window.decorView, "n0")
        // The name step, whose text fields are filled next.
        val second = com.gardator.modules.openStartedScreen(application).window.decorView
        // The fields that accept text, in node order, take the name and then the description; zip
        // stops at the shorter list.
        nodes(second).filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }.zip(listOf("Thursday padel", "Evenings at Riverside"))
            .forEach { (field, text) -> field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text)) }
        // Lets the main thread handle the typed texts before the next step reads them.
        com.gardator.foundation.idleMain()
        com.gardator.modules.tapText(second, "Group create second step subtitle")
        // The players step, a fragment activity with an embedded selector.
        val third = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        // Texts both from the activity's fragments and from its window, since the selector may sit
        // in either.
        fun texts() = com.gardator.modules.shownTexts(third) + com.gardator.modules.shownTexts(third.window.decorView)
        // Waits until Ben is listed to invite.
        com.gardator.modules.waitFor { "Ben Ortega" in texts() }
        assertTrue(texts().toString(), "Ben Ortega" in texts())
        // The last view showing his name, which is his row in the list.
        val ben = third.window.decorView.descendants().last { it is android.widget.TextView && it.text.toString() == "Ben Ortega" }
        // Climbs to the ancestor with a shown select button, under either id, and taps it.
        generateSequence(ben) { it.parent as? android.view.View }.firstNotNullOf { row ->
            listOf(com.gardator.R.id.selectButton, com.gardator.R.id.selectButton_7f0a026e).firstNotNullOfOrNull { row.findViewById<android.view.View>(it)?.takeIf { it.isShown } } }.performClick()
        // The pick first makes Ben a contact of Ana's on the server; the row shows him picked once it reaches the step
        // (the create button is on from the start, as a group may invite no one).
        com.gardator.modules.waitFor { third.window.decorView.descendants().any { it.isShown && it.id in listOf(com.gardator.R.id.unselectButton, com.gardator.R.id.unselectButton_7f0a026f) } }
        // With no location fix the group is placed at the location manager's default coordinate.
        com.gardator.modules.tapText(third.window.decorView, "Groups create button")
        // The server's groups matching the new name, URL-encoded; null while none exists.
        fun created() = org.json.JSONArray(fetchText("/v1/groups?name=Thursday%20padel")).optJSONObject(0)
        com.gardator.modules.waitFor { created() != null }
        // Ana owns the group.
        assertEquals("1001", created()!!.getString("owner_id"))
        // Ben is the first invited player.
        assertEquals("1002", created()!!.getJSONArray("players_invited").optJSONObject(0)?.getString("user_id"))
        // The success dialog has no button: a tap on its background opens the new group.
        val congrats = com.gardator.modules.nextScreen(application).window.decorView
        // Waits until something on it can be clicked.
        com.gardator.modules.waitFor { nodes(congrats).any { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
        // Clicks the first clickable node, its background.
        nodes(congrats).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // The group's details open with its name.
        com.gardator.modules.awaitText(screenShowing(com.gardator.community.groups.details.view.GroupDetailsFragment::class.java).requireView(), "Thursday padel")
    }

    /** The screen the app starts next that shows a fragment of the type (after those the app starts on the way). */
    private fun <T : androidx.fragment.app.Fragment> screenShowing(type: Class<T>): T = generateSequence { com.gardator.modules.nextScreen(org.robolectric.RuntimeEnvironment.getApplication()) }
        .take(3).firstNotNullOf { runCatching { it.showing(type) }.getOrNull() }

    /** A group's details, as a group card opens them, once they show its members' count. */
    private fun openDetails(group: String, members: String): android.view.View {
        // Every caller starts signed in and onboarded from here.
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        // Opens the details through the groups coordinator's intent, as a group card does.
        val details = com.gardator.modules.showScreen(application, coordinators.groupsCoordinator.createDetailsIntent(GroupId(group))).window.decorView
        // The member count shows only once the group has loaded.
        com.gardator.modules.awaitText(details, members)
        return details
    }

    /** The menu of a group's details (the header's last icon). */
    private fun openMenu(details: android.view.View): android.view.View {
        // Depth-first list of a node and all its descendants.
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // Among clickable nodes near the top that hold no text anywhere beneath them, the one
        // farthest right is the menu icon.
        com.gardator.modules.composeRoots(details).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && n.boundsInRoot.top < 100f &&
                tree(n).none { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text) != null } }
            .maxBy { it.boundsInRoot.left }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // The bottom menu's window, where the menu's entries are tapped.
        return screenShowing(com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment::class.java).requireActivity().window.decorView
    }

    /** Ana's own group's menu, where a manager's entries show. */
    private fun openMenuOfAnasGroup(): android.view.View = openMenu(openDetails("g3", "2 Members"))

    /** J-grp-4 from the feed tab: the menu of Ana's group opens its invitation link; a confirmed reset shows the new code, which the server keeps. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theGroupMenuSharesTheInvitationLinkAndResetsIt() {
        // Opens the share screen from Ana's group's menu.
        com.gardator.modules.tapText(openMenuOfAnasGroup(), "Share link label")
        val share = com.gardator.modules.nextScreen(org.robolectric.RuntimeEnvironment.getApplication()).window.decorView
        // The shown link, found by the invitation path it contains.
        fun link() = com.gardator.modules.shownTexts(share).firstOrNull { "/groups/invitation/" in it }
        com.gardator.modules.waitFor { link() != null }
        // Before the reset, the link ends with the group's current code.
        assertTrue(link().toString(), link()!!.endsWith("/SUNDAYS"))
        com.gardator.modules.tapText(share, "c0")
        // The reset applies only once the dialog's button is tapped.
        com.gardator.modules.tapDialogButton("Y")
        // Reads the code the server holds now.
        val code = { fetch("/v1/groups/g3").getString("joining_code") }
        // Waits until the server's code has changed and the screen's link ends with it.
        com.gardator.modules.waitFor { code() != "SUNDAYS" && link()?.endsWith("/" + code()) == true }
        assertTrue(link().toString(), code() != "SUNDAYS" && link()!!.endsWith("/" + code()))
    }

    /** J-grp-5 from the feed tab: the menu of Ana's group edits its description and photo, which the server keeps. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theGroupMenuEditsTheGroupsDescription() {
        // Opens the edit screen from Ana's group's menu.
        com.gardator.modules.tapText(openMenuOfAnasGroup(), "Group menu item edit group label")
        val editScreen = com.gardator.modules.nextScreen(org.robolectric.RuntimeEnvironment.getApplication())
        val edit = editScreen.window.decorView
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // The text fields of the edit screen, found by their SetText action.
        fun fields() = com.gardator.modules.composeRoots(edit).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
        // Name and description fields both present marks the form as loaded.
        com.gardator.modules.waitFor { fields().size == 2 }
        // The second field is the description; the name is left as it is.
        fields()[1].config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString("Sunday doubles, bring water."))
        // Lets the typed description reach the screen's state.
        com.gardator.foundation.idleMain()
        // The photo slot opens the picker; the picked photo is sent with the group and served at its new address.
        com.gardator.modules.tapText(edit, "g0")
        // The edit activity's shadow, which records activities started for a result.
        val started = org.robolectric.Shadows.shadowOf(editScreen)
        // The photo slot's tap has started the picker.
        com.gardator.modules.waitFor { started.peekNextStartedActivityForResult() != null }
        // A 64 by 64 PNG written to the cache to act as the picked photo.
        val photo = java.io.File(editScreen.cacheDir, "court.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Hands the picker's request back a result that points at the photo's file.
        started.receiveResult(started.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(photo)))
        com.gardator.modules.awaitText(edit, "f1")
        com.gardator.modules.tapText(edit, "w0")
        // Waits for the server to hold the new description.
        com.gardator.modules.waitFor { fetch("/v1/groups/g3").getString("description") == "Sunday doubles, bring water." }
        // The name is unchanged; only the description was edited.
        assertEquals("Riverside morning doubles" to "Sunday doubles, bring water.", fetch("/v1/groups/g3").let { it.getString("name") to it.getString("description") })
        val picture = fetch("/v1/groups/g3").getString("picture")
        assertTrue(picture, picture.startsWith(standInServer.baseUrl() + "/media/files/") && fetchText(picture.removePrefix(standInServer.baseUrl())).isNotEmpty())
    }
}
