package com.gardator.modules.tenant

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.await
import com.gardator.modules.competition.StandIn
import com.gardator.modules.tenant.interactor.TenantDetailActivitiesInteractor
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailActivityType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-tenant-4: the club's competitions tab pages tournaments, lessons, leagues and player activities by start date. */
@RunWith(RobolectricTestRunner::class)
class TenantDetailActivitiesInteractorTest {

    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val services = world.services

    /** The club's competitions tab, its first page loaded. */
    private fun competitions(club: String): TenantDetailActivitiesInteractor {
        // await().getOrThrow() waits for the load to settle and throws if it failed, so an unknown
        // club fails the test here.
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId(club), CachePolicy.alwaysLoad).await().getOrThrow()
        // The nulls and the two false flags are passed as given. Only the tenant changes between
        // tests.
        val detail = TenantDetailInteractor(tenant, SportId.PADEL, null, null, null, services.availabilityService,
            services.categoriesService, services.configurationService, services.notificationService, services.offerService,
            services.tenantServiceCache, services.userServiceCache, services.activityService, services.academyClassService,
            showAvailabilityNotification = false, bookPrivateClassEnabled = false)
        val interactor = TenantDetailActivitiesInteractor(detail, services.activityService, services.configurationService,
            services.userServiceCache, services.playerActivityService, true)
        // Set before the first page loads, so that page is built with the filter already applied.
        interactor.setOwnActivitiesOnly(true)

        // Only the first page is loaded, and both tests look at that page alone.
        interactor.getPaginator().loadNextPage().await().getOrThrow()
        return interactor
    }

    @Test
    fun competitionsTabMergesEveryKindOfActivityInDateOrder() {
        val interactor = competitions("t1")
        val items = interactor.buildItemGroups().flatMap { it.items }
        assertEquals(setOf(TenantDetailActivityType.tournament, TenantDetailActivityType.lesson, TenantDetailActivityType.league,
            TenantDetailActivityType.playerActivity), items.map { it.type }.toSet())
        // Each type carries its own startDate, so the date is read per type. Any other item is
        // cast to PlayerActivity and would throw if it were not one.
        val starts = interactor.getPaginator().items.map {
            when (it) {
                is Tournament -> it.startDate
                is Lesson -> it.startDate
                is League -> it.startDate
                else -> (it as PlayerActivity).startDate
            }
        }
        // The list must equal a sorted copy of itself, which holds for non-descending order. Equal
        // dates pass.
        assertEquals(starts.sorted(), starts)
    }

    /** Another club's tab leaves out the player activity held at Riverside. */
    @Test
    fun aClubsCompetitionsHoldOnlyItsOwnPlayerActivities() {
        // Club t2's page is checked by item type alone, and the failure message prints the types
        // found.
        val types = competitions("t2").buildItemGroups().flatMap { it.items }.map { it.type }
        assertTrue(types.toString(), TenantDetailActivityType.playerActivity !in types)
    }
}
