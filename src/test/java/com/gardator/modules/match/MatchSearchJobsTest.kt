package com.gardator.modules.match

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchProposal
import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.common_utils.model.competitionMode
import com.gardator.foundation.await
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.storage.FileStorage
import com.gardator.general.TestGardatorApplication
import com.gardator.general.remoteconfig.providers.MatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersPresenter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorGenderItem
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewAction
import com.gardator.modules.profile.eventually
import com.synedor.utils.getString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * Match search, through MatchCoordinator against the server stand-in: J-match-2 (narrow the search
 * by the more-filters sheet) and J-match-4 (book a slot proposal as a match, configured first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchSearchJobsTest : StartedApp() {

    /** J-match-2 on the more-filters screen as the results open it, on a screen that shows all its rows: the gender ticked is applied to the search. */
    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun choosingAGenderAppliesItToTheSearch() {
        val padel = services.configurationService.loadConfiguration().await().getOrThrow().configurationForSport(SportId.PADEL)!!
        val search = MatchWizardFilterInteractor(
            services.configurationService, services.tenantServiceCache, FileStorage(RuntimeEnvironment.getApplication().filesDir.path),
            null, null, app.storage, MatchRemoteConfigurationProvider(app.remoteConfiguration)
        )
        // The search first settles its own read of the stored filters, as the results screen waits for it before
        // anyone sets them: settling later, it would put back the state of the filters stored (none: to configure).
        eventually { search.state.value != MatchWizardFilterInteractor.State.loadingFilters }
        search.setFilters(MatchWizardFilter(padel, BigDecimal("3.0"), MatchWizardFilterLocationType.aroundMe(Coordinate(40.4, -3.7)),
            null, emptyList(), emptyList(), emptyList(), emptyMap(), emptyList(), MatchWizardFilterOrder.byDate, false, false, emptyList()))
        val applied = mutableListOf<MatchWizardFilter>()
        // The more-filters screen the results' filter button opens: women's matches (A1) ticked, then applied (c).
        val root = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), matches.matchWizardFilter(search) { applied += it }).window.decorView
        com.gardator.modules.tapEnderAfter(root, "A1")
        com.gardator.modules.tapText(root, "c")

        eventually { applied.isNotEmpty() }
        assertEquals(listOf(MatchGender.female), applied.single().genders)
    }

    @Test
    fun aProposalIsBookedAsAFriendlyMatch() {
        // Onboarded, as the screen reads this app's context (Ana's level), not one an earlier test set.
        signInOnboarded()
        val proposal = MatchProposal(JSONObject("""{"proposal_id": "p1", "tenant_id": "t1", "sport_id": "PADEL",
            "registration_price": "8 EUR", "price": "32 EUR", "resource": {"resource_id": "r1", "name": "Court 1",
            "properties": {"resource_type": "indoor"}, "sport_id": "PADEL"}, "slot": {"start": "2030-05-01T18:00:00",
            "duration": 90, "price": "32 EUR"}, "match_proposal_configuration": {"competition_mode": "COMPETITIVE",
            "gender": "MIXED", "min_players_per_team": 2, "max_players_per_team": 2}}"""))
        val chosen = mutableListOf<MatchConfigurationItem>()
        // The configure screen as the proposal opens it: friendly (with its level slider around Ana's level), then confirmed.
        val screen = com.gardator.modules.showScreen(RuntimeEnvironment.getApplication(), matches.matchProposal(proposal, emptyList()) { chosen += it })
        com.gardator.modules.awaitText(screen.window.decorView, getString(R.string.match_friendly_title))
        com.gardator.modules.tapText(screen.window.decorView, getString(R.string.match_friendly_title))
        com.gardator.modules.tapText(screen.window.decorView, getString(R.string.c2))

        eventually { chosen.isNotEmpty() }
        // As the proposals screen's callback does: the slot is booked as a match with that configuration.
        val match = services.matchService.createMatchFromProposal(proposal, chosen.single().competitionType.competitionMode(),
            gender = chosen.single().gender).await().getOrThrow()
        assertEquals(MatchCompetitionMode.friendly, match.competitionMode)
        assertEquals("Court 1" to "t1", match.resourceName to match.tenant?.tenantId?.value)
    }
}
