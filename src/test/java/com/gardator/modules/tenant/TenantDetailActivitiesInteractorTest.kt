package com.gardator.modules.tenant

import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.tenant.interactor.TenantDetailActivitiesInteractor
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailActivityType
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J-tenant-4: the club's competitions tab pages tournaments, lessons, leagues and player activities by start date. */
@RunWith(RobolectricTestRunner::class)
class TenantDetailActivitiesInteractorTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    private val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain),
        defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = FileStorage(context.filesDir.path),
        geocoder = Geocoder(context), revenueCatApiKey = "")

    @Test
    fun competitionsTabMergesEveryKindOfActivityInDateOrder() {
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        val detail = TenantDetailInteractor(tenant, SportId.PADEL, null, null, null, services.availabilityService,
            services.categoriesService, services.configurationService, services.notificationService, services.offerService,
            services.tenantServiceCache, services.userServiceCache, services.activityService, services.academyClassService,
            showAvailabilityNotification = false, bookPrivateClassEnabled = false)
        val interactor = TenantDetailActivitiesInteractor(detail, services.activityService, services.configurationService,
            services.userServiceCache, services.playerActivityService, true)
        interactor.setOwnActivitiesOnly(true)

        interactor.getPaginator().loadNextPage().await().getOrThrow()

        val items = interactor.buildItemGroups().flatMap { it.items }
        assertEquals(setOf(TenantDetailActivityType.tournament, TenantDetailActivityType.lesson, TenantDetailActivityType.league,
            TenantDetailActivityType.playerActivity), items.map { it.type }.toSet())
        val starts = interactor.getPaginator().items.map {
            when (it) {
                is Tournament -> it.startDate
                is Lesson -> it.startDate
                is League -> it.startDate
                else -> (it as PlayerActivity).startDate
            }
        }
        assertEquals(starts.sorted(), starts)
    }
}
