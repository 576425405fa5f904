package com.gardator.modules.contact

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.PeopleService
import com.dalsatia.service.UserService
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.contact.coordinator.IContactCoordinator
import com.gardator.modules.contact.handler.ContactDeepLinkHandler
import com.gardator.modules.useTestContext
import com.gardator.modules.waitFor
import com.gardator.foundation.idleMain
import com.gardator.mozart.managers.deeplink.DeepLinkManager
import com.gardator.mozart.managers.deeplink.DeepLinkStoreService
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.AppEventManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.tabbar.TabBarNavigationManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.openLink
import com.gardator.modules.showing
import org.robolectric.annotation.Config

/**
 * J-contact-2: an invitation link sent to a contact opens the match, or the invitation for a
 * contact who is not on the app yet.
 */
@RunWith(RobolectricTestRunner::class)
class ContactInvitationLinkTest : StartedApp() {

    /**
     * Gives each test a fresh directory for the FileStorage instances built in setUp, so stored
     * deep links and user files do not carry over from one test to the next.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Answers queued responses in order; each hand-built test enqueues at most one contact
     * response for the handler to fetch.
     */
    private val server = MockWebServer()
    /**
     * The coordinator appends one line per intent it is asked for, and tests compare the whole
     * list, so both the order and the count of entries matter.
     */
    private val opened = mutableListOf<String>()
    /**
     * Set in setUp and returned by the coordinator's getHandler, so reading it before setUp runs
     * throws.
     */
    private lateinit var handler: ContactDeepLinkHandler

    /**
     * Only the match and invitation intents are recorded; the other factories return null. Both
     * recorded ones return a view intent over an empty Fragment, since these tests check `opened`
     * rather than what is shown.
     */
    private val coordinator = object : IContactCoordinator {
        override fun createChatThreadIntent(options: ChatThreadCreateOptions): INavigationIntent? = null
        override fun createProfileIntent(user: User): INavigationIntent? = null
        override fun createMatchIntent(matchId: MatchId): INavigationIntent {
            opened += "match ${matchId.value}"
            return ViewNavigationIntent(Fragment())
        }
        override fun createContactSelectorIntent(configuration: ContactSelectionConfiguration, onComplete: (List<ContactSelection>?) -> Unit): INavigationIntent? = null
        // Example: for contact_id=c1 and object_id=m1 with a contact response whose owner_user_id
        // is 1001, this records "invitation m1 from 1001 to c1".
        override fun createInvitationIntent(matchId: MatchId, invitationOwnerUserId: Id, invitedContactId: Id, acceptsCallback: (() -> Unit)?): INavigationIntent {
            opened += "invitation ${matchId.value} from ${invitationOwnerUserId.value} to ${invitedContactId.value}"
            return ViewNavigationIntent(Fragment())
        }
        override fun getHandler(): IDeepLinkHandler = handler
    }

    @Before
    fun setUp() {
        server.start()
        useTestContext()
        val navigation = TabBarNavigationManager(application)
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val client = OkHttpClient(server.url("/").toString(), 5)
        // No sign-in happens here, so the handler runs with whatever session these storages hold;
        // the test at 292 treats this as signed out.
        val auth = AuthenticationService(client, UserDefaultsStorage(application), UserDefaultsStorage(application), UserBoundedStorage(application))
        // The link host given here is the one that link() builds its URLs on.
        val links = DeepLinkManager("gardator", "https://gardator.test", AppEventManager(), navigation,
            DeepLinkStoreService(FileStorage(folder.root.absolutePath)), MutableLiveData(false))
        handler = ContactDeepLinkHandler(coordinator, links, MessageBarRecorder(), navigation, auth,
            PeopleService(client), UserService(client, auth, FileStorage(folder.root.absolutePath)))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Contact c1 and object m1 are fixed and only object_type varies; the tests pass both "MATCH"
     * and "match" and expect both to be acted on.
     */
    private fun link(type: String) =
        Uri.parse("https://gardator.test/contacts/invitation?contact_id=c1&object_id=m1&object_type=$type")

    /** J-contact-2 from the start: Ana opens the link of Ben's invitation; the contact becomes hers and the match opens as the app builds it. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theInvitationLinkLinksTheContactAndOpensTheMatch() {
        signInOnboarded()
        // The link uses the app scheme rather than the https host, and openLink hands back the
        // fragment of the class it waits for.
        val detail = openLink(application, "gardator://contacts/invitation?contact_id=ct1&object_id=m1&object_type=match", MatchDetailFragment::class.java)
        assertTrue(detail.isResumed)
        // Deleting the contact returns its record, whose userId shows which user the link bound it
        // to: 1001, the user signed in above.
        val contact = services.peopleServiceCache.deleteContact(Id("ct1")).await().getOrThrow()
        assertEquals(Id("1001"), contact.userId)
    }

    /**
     * J-match-22 from the start: Ben's invitation to m1, sent to Carla as a contact of his phone, is opened signed
     * out: it waits for the sign-in; once Carla signs in, the contact becomes hers and the match opens.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun anInvitationOpenedSignedOutOpensTheMatchOnceSignedIn() {
        val link = Uri.parse("gardator://contacts/invitation?contact_id=ct2&object_id=m1&object_type=match")
        // The link arrives through the deep link activity before anyone signs in; idleMain then
        // lets the main looper run for the given time, so any binding would already have reached
        // the server by the check that follows.
        Robolectric.buildActivity(com.gardator.general.manager.deeplink.DeepLinkActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_VIEW, link).setPackage(application.packageName)).setup()
        idleMain(500)
        assertFalse(fetch("/v1/contacts/ct2").has("user_id"))

        // Signing in as the user with id 1003 is what lets the stored link go on; the next two
        // lines wait for home and then for the match screen it opens.
        signInOnboarded("carla@example.com", "coach-789")
        openLink(application, null, com.gardator.modules.home.view.newHome.HomeTabFragment::class.java)
        com.gardator.modules.nextScreen(application).showing(MatchDetailFragment::class.java)
        assertEquals("1003", fetch("/v1/contacts/ct2").getString("user_id"))
    }

    @Test
    fun aContactAlreadyOnTheAppOpensTheMatch() {
        // The response carries a user_id, which makes the contact an app user and sends the
        // handler down the match path.
        server.enqueue(MockResponse().setBody("""{"contact_id": "c1", "owner_user_id": "1001", "user_id": "1002", "full_name": "Ben"}"""))

        assertTrue(handler.canHandle(link("MATCH")))
        assertTrue(handler.handle(link("MATCH"), appRelaunched = false, withUserInteraction = true))
        // The handler fetches the contact off the main thread, so the test waits until the
        // coordinator has been called before it checks anything.
        waitFor { opened.isNotEmpty() }

        // takeRequest waits up to a second and returns null on timeout, so `!!` fails the test if
        // the contact was never fetched.
        assertEquals("GET /v1/contacts/c1", server.takeRequest(1, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
        assertEquals(listOf("match m1"), opened)
    }

    @Test
    fun aSignedOutContactNotOnTheAppSeesTheInvitation() {
        // With no user_id in the response, the handler takes the invitation path, passing the
        // owner 1001 and the contact id c1 from the link.
        server.enqueue(MockResponse().setBody("""{"contact_id": "c1", "owner_user_id": "1001", "full_name": "Carla"}"""))

        handler.handle(link("match"), appRelaunched = false, withUserInteraction = true)
        waitFor { opened.isNotEmpty() }

        assertEquals(listOf("invitation m1 from 1001 to c1"), opened)
    }

    @Test
    fun linksMissingAPartOrForOtherObjectsOpenNothing() {
        // The link has no object_type, so the handler returns false; the response is enqueued only
        // afterwards, so this call cannot consume it.
        assertFalse(handler.handle(Uri.parse("https://gardator.test/contacts/invitation?contact_id=c1&object_id=m1"), false, true))
        server.enqueue(MockResponse().setBody("""{"contact_id": "c1", "owner_user_id": "1001", "user_id": "1002", "full_name": "Ben"}"""))

        handler.handle(link("TOURNAMENT"), appRelaunched = false, withUserInteraction = true)
        // Waits up to a second for a possible fetch without failing if none comes; idleMain then
        // runs queued main-thread work, so an intent arriving late would still show up in
        // `opened`.
        server.takeRequest(1, TimeUnit.SECONDS)
        idleMain(300)

        assertTrue(opened.isEmpty())
    }
}
