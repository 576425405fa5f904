/*
 * Exercises the location screens LocationCoordinator builds, some through their presenters alone
 * and some through screens shown with showScreen. Each test instance gets a fresh StandIn, whose
 * context and services back the coordinator. The coordinator navigates through a
 * RecordingNavigation, so a screen it opens next is read from navigation.shown and shown by the
 * test. Tests that search addresses point the gardator.googleApisUrl system property at world's
 * server. tearDown clears that property and stops world, so later tests don't inherit it. Picks
 * come back through the callbacks passed to the coordinator, and `until` polls for them.
 */
package com.gardator.modules.location

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.location.PlaceType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.foundation.await
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.location.coordinator.LocationCoordinator
import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItemType
import com.gardator.modules.location.presenter.LocationAddressFinderPresenter
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.modules.location.view.community.CommunityLocationViewAction
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtViewAction
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtViewState
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewAction
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.location.model.Location
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardator.modules.descendants
import com.gardator.modules.showScreen
import com.gardator.modules.viewTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.gardator.foundation.idleMain
import com.gardator.modules.composeRoots
import com.gardator.modules.tapText

/** J-loc-1..4: the location screens as LocationCoordinator builds them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {

    /**
     * Built per test instance, so each test has its own server and data.
     */
    private val world = StandIn()

    @After
    fun tearDown() {
        // A system property outlives the test, so it is cleared even by tests that never set it.
        System.clearProperty("gardator.googleApisUrl")
        world.stop()
    }

    /**
     * These read world, so they must stay declared after it; Kotlin runs property initializers in
     * the order written.
     */
    private val context = world.context
    private val services = world.services
    private val navigation = RecordingNavigation()
    /**
     * Only the fourth argument matters to these tests: navigation goes to the recorder, whose
     * shown list the tests read.
     */
    private val coordinator = LocationCoordinator(fake(), fake(), fake(), navigation.manager, fake(), services)
    private val padel = Sport(SportId.PADEL, "Padel", emptyList(), emptyList())
    /**
     * Its name, "Park courts", is what the history and the place form are expected to carry.
     */
    private val address = Address(street = "Calle Mayor 1", city = "Madrid", coordinate = Coordinate(40.4, -3.7), name = "Park courts")

    init {
        // The app sets this at start; the screens read their strings through it.
        com.synedor.utils.Context.contextProvider = com.gardator.modules.profile.RecordingNavigation(context)
    }

    private fun court(id: String, sport: SportId) = Court(Id(id), "Court $id", null, sport, null)

    @Suppress("UNCHECKED_CAST")
    private val MVINavigationIntent<*, *, *>.mvi get() = fragment.presenter!!

    @Test
    fun pickedAddressIsRememberedWithItsName() {
        var picked: Address? = null
        // The callback keeps only the address argument; location and tenant are ignored.
        val intent = coordinator.openAddressFinderComplete(false) { _: Location?, address: Address?, _: Tenant? -> picked = address }
        val presenter = (intent as PresenterNavigationIntent<*, *>).fragment.presenter as LocationAddressFinderPresenter

        // Selecting an ADDRESS item hands it back at once and also stores it in the history.
        presenter.onItemSelected(LocationAddressFinderItem(address, "Park courts", address.formattedAddress, LocationAddressFinderItemType.ADDRESS))

        assertEquals(address, picked)
        // Reads the stored history items and maps each to its Address name.
        val names = { services.historyService.fetchHistoryItems("historyService", 4).await().getOrThrow().map { (it.item as Address).name } }
        // The history is written asynchronously, so the test polls until it holds exactly the one
        // picked name.
        until { names() == listOf("Park courts") }
    }

    /**
     * J-loc-1 on its screen: a club found by its name is handed back; an address found by its street (Google's
     * places, here the server stand-in's, which the setting points the location service at) is handed back with
     * its coordinate.
     */
    @Test
    fun aClubOrAnAddressSearchedOnTheFinderIsHandedBack() {
        // The address search goes to world's server through this property.
        System.setProperty("gardator.googleApisUrl", world.server.baseUrl())
        var picked: Pair<Address?, Tenant?>? = null
        // Each pick shows a fresh finder, types into its first EditText and waits for the wanted
        // row. It then clicks the row's nearest clickable ancestor, starting with the TextView
        // itself, and waits for the callback. picked is reset first, so the wait can't pass on the
        // previous pick.
        fun pick(query: String, row: String) {
            picked = null
            // The `!!` fails the test if the coordinator returns no intent.
            val screen = showScreen(context, coordinator.openAddressFinderComplete(false) { _: Location?, address: Address?, tenant: Tenant? -> picked = address to tenant }!!)
            screen.window.decorView.descendants().filterIsInstance<EditText>().first().setText(query)
            until { row in viewTexts(screen.window.decorView) }
            val text = screen.window.decorView.descendants().filterIsInstance<TextView>().first { it.text.toString() == row }
            generateSequence<View>(text) { it.parent as? View }.first { it.isClickable }.performClick()
            until { picked != null }
        }

        // "Riverside" finds a club: the tenant t1 comes back.
        pick("Riverside", "Riverside Padel Club")
        assertEquals("t1", picked?.second?.id?.value)
        // "Cuesta" finds an address: no tenant, and the street with its coordinate 40.47, -3.73.
        pick("Cuesta", "Cuesta Alta 12")
        assertEquals(null, picked?.second)
        assertEquals("Cuesta Alta 12" to Coordinate(40.47, -3.73), picked?.first?.street to picked?.first?.coordinate)
    }

    /** J-loc-4 on its screens: my place with two padel courts (Casa de Campo) opens the court picker, which hands back the court tapped. */
    @Test
    fun placeWithSeveralCourtsOfTheSportOpensTheCourtPickerAndHandsBackThePick() {
        // Signed in as Ana, so her own places are listed.
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        var chosen: Any? = null
        val screen = showScreen(context, coordinator.openCommunityLocationSearch(padel, false, CommunityLocationSearchMode.placesAndTenants, true) { chosen = it })

        com.gardator.modules.tapText(screen.window.decorView, "Casa de Campo courts")
        // The court picker isn't opened directly; its intent goes to the recorder, and single()
        // requires exactly one.
        until { navigation.shown.isNotEmpty() }
        val picker = com.gardator.modules.openScreen(context, navigation.shown.single())
        com.gardator.modules.tapText(picker.window.decorView, "Lake court 2")

        until { chosen != null }
        // The pick comes back as placeWithCourt holding the tapped court, pc3.
        assertEquals("pc3", (chosen as CommunityLocationItemMode.placeWithCourt).court.id.value)
    }

    /** J-loc-2 on its screen: my place, listed, is picked with its one court of the sport (J-loc-4 needs no choice). */
    @Test
    fun myPlaceIsPickedOnTheSearchScreenWithItsOnlyCourt() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        var chosen: Any? = null
        val screen = showScreen(context, coordinator.openCommunityLocationSearch(padel, false, CommunityLocationSearchMode.placesAndTenants, true) { chosen = it })

        // Unlike the previous test, no picker is opened: the place's only padel court, pc1, is
        // handed back on the tap.
        com.gardator.modules.tapText(screen.window.decorView, "Parque Norte courts")

        until { chosen != null }
        assertEquals("pc1", (chosen as CommunityLocationItemMode.placeWithCourt).court.id.value)
    }

    @Test
    fun newPlaceIsCreatedOnTheServerAndHandedBack() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        var created: CommunityLocationItemMode? = null
        val intent = coordinator.openCommunityLocationDetails(padel, address, false, null, true) { created = it }
        // The form is driven through its MVI presenter without showing a screen.
        val presenter = (intent as MVINavigationIntent<*, *, *>).mvi

        // The address's own name fills the place name; with no name the form can't be confirmed.
        assertEquals("Park courts", (presenter.requireValue as CommunityLocationMoreDetailsViewState).placeName)
        // Clearing the name turns validData false; the name is then restored before confirming.
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updatePlaceName(""))
        assertEquals(false, (presenter.requireValue as CommunityLocationMoreDetailsViewState).validData)
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updatePlaceName("Park courts"))
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updateDescription("Two outdoor courts"))
        // Confirming creates the place on the server before the callback runs.
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.confirm)

        until { created != null }
        // A new place with no court comes back as place, not placeWithCourt.
        val place = (created as CommunityLocationItemMode.place).place
        assertEquals("Two outdoor courts", place.description)
        // Fetched back from the server, so the stored name is checked rather than the handed-back
        // copy.
        assertEquals("Park courts", services.placeService.fetchPlace(place.placeId).await().getOrThrow().name)
    }

    /** J-loc-3: a court added to a place filled in with its court is blank, so the place can't be confirmed until it is filled in too. */
    @Test
    fun anAddedBlankCourtKeepsThePlaceFromBeingConfirmed() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.configurationService.loadConfiguration().await().getOrThrow() // as the app's start loads it
        // With true in third place the form starts with exactly one court, which single() below
        // requires.
        val intent = coordinator.openCommunityLocationDetails(padel, address, true, null, true) { }
        val presenter = (intent as MVINavigationIntent<*, *, *>).mvi
        // Reads the current state on each call, so values after each dispatch are seen.
        fun state() = presenter.requireValue as CommunityLocationMoreDetailsViewState

        val court = state().courtInfo.single().id
        // Once the court has a name and a type, feature and size, the place becomes valid.
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updateCourtName(court, "Centre court"))
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updateTypeProperty(court, "indoor", true))
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updateFeatureProperty(court, "glass", true))
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.updateSizeProperty(court, "double", true))
        assertEquals(true, state().validData)

        // The added court is blank, so the form turns invalid again with two courts.
        presenter.dispatch(CommunityLocationMoreDetailsViewAction.addCourt)
        assertEquals(2, state().courtInfo.size)
        assertEquals(false, state().validData)
    }

    /**
     * J-loc-3 on its screen (tall enough to show the courts below the map): a new place at an address
     * found by its street, with its court, named and its properties picked, is kept by the server with the court, handed back
     * as the place's one court of the sport; edited (the court renamed, the place described anew),
     * the place keeps its court.
     */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aPlaceAndItsCourtAreAddedThenEditedOnTheScreen() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.configurationService.loadConfiguration().await().getOrThrow() // as the app's start loads it
        var chosen: CommunityLocationItemMode? = null
        // Types into the field-th Compose node with a SetText action, counted depth-first across
        // all compose roots. idleMain then runs the main looper so the change is applied before
        // the next step. On the add screen, index 0 is the place name, 1 the description and 2 the
        // court name, as the calls below use them.
        fun type(root: View, field: Int, text: String) {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            composeRoots(root).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idleMain()
        }
        // Waits for a handed-back place with its court, then reads that place back from the
        // server.
        fun kept(): Place {
            until { chosen != null }
            return services.placeService.fetchPlace((chosen as CommunityLocationItemMode.placeWithCourt).place.placeId).await().getOrThrow()
        }
        // Renders a place as "name, description: " followed by each court's name and its type,
        // feature and size values. For example: "Park courts, Two courts by the river: Centre
        // court indoor glass double". The `!!` throws if a court lacks any of the three
        // properties.
        fun Place.describe() = "$name, $description: " + courts.joinToString { court ->
            "${court.name} " + listOf("type", "feature", "size").joinToString(" ") { court.resourceProperties!![Id(it)]!!.value }
        }

        // The place's address is searched by its street (Google's places: the stand-in's, through the setting).
        System.setProperty("gardator.googleApisUrl", world.server.baseUrl())
        // The callback casts each pick, so a pick of any other kind fails at once.
        val search = showScreen(context, coordinator.openCommunityLocationSearch(padel, false, CommunityLocationSearchMode.placesAndTenants, true) { chosen = it as CommunityLocationItemMode }).window.decorView
        type(search, 0, "Cuesta")
        // The row shows the street and the city; tapping it opens the add screen through the
        // recorder.
        tapText(search, "Cuesta Alta 12, Madrid")
        until { navigation.shown.isNotEmpty() }
        // The last intent shown is the new add screen.
        val add = showScreen(context, navigation.shown.last()).window.decorView
        type(add, 0, "Park courts")
        tapText(add, "Indoor")
        type(add, 1, "Two courts by the river")
        type(add, 2, "Centre court")
        // The court's properties are tapped, then the form is confirmed.
        listOf("Glass", "Double", "Community location confirm").forEach { tapText(add, it) }
        val added = kept()
        assertEquals("Park courts, Two courts by the river: Centre court indoor glass double", added.describe())
        // The handed-back court must be the place's only court as stored.
        assertEquals(added.courts.map { it.id }, listOf((chosen as CommunityLocationItemMode.placeWithCourt).court.id))

        // Reset so kept waits for the edit's own callback rather than the earlier pick.
        chosen = null
        // The edit screen opens on the stored place, and its fields follow the add screen's order.
        val edit = showScreen(context, coordinator.openPlaceDetails(padel, added, true) { chosen = it }).window.decorView
        type(edit, 1, "Three courts by the river")
        type(edit, 2, "Court 1")
        tapText(edit, "Community location save")
        // Only the description and the court name change; the place name and the court's
        // properties stay as they were.
        assertEquals("Park courts, Three courts by the river: Court 1 indoor glass double", kept().describe())
    }
}
