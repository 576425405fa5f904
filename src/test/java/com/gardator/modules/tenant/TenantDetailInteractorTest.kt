package com.gardator.modules.tenant

import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.await
import com.gardator.foundation.idleMain
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J-tenant-1: the club page's interactor reads the club, its offers and whether it has classes. */
@RunWith(RobolectricTestRunner::class)
class TenantDetailInteractorTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    private val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain),
        defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = FileStorage(context.filesDir.path),
        geocoder = Geocoder(context), revenueCatApiKey = "")

    private fun interactor(): TenantDetailInteractor {
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        return TenantDetailInteractor(tenant, SportId.PADEL, null, null, null, services.availabilityService,
            services.categoriesService, services.configurationService, services.notificationService, services.offerService,
            services.tenantServiceCache, services.userServiceCache, services.activityService, services.academyClassService,
            showAvailabilityNotification = false, bookPrivateClassEnabled = false)
    }

    private fun settle() = repeat(40) { idleMain(50); Thread.sleep(2) }

    @Test
    fun clubPageLoadsOffersAndFindsClassesAtTheClub() {
        val interactor = interactor()
        interactor.refresh()
        settle()

        assertEquals(listOf("10-hour bonus"), interactor.offers.value?.map { it.name })
        assertTrue(interactor.hasSlots.value == true)
        assertEquals(SportId.PADEL, interactor.selectedSportId)
    }
}
