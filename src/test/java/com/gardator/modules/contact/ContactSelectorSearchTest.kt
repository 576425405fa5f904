package com.gardator.modules.contact

import android.app.Activity
import android.content.Context
import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.storage.FileStorage
import com.gardator.mozart.managers.contact.ContactManager
import com.gardator.modules.contact.interactor.ContactSelectorInteractor
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J-contact-1: the contact selector finds an app user by e-mail; with suggestions off, a name
 * search asks the server nothing and finds nobody.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSelectorSearchTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val app = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(app)
    private val services = ServiceProvider(context = app, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain),
        defaultStorage = UserDefaultsStorage(app), keychain = keychain, fileStorage = FileStorage(app.filesDir.path),
        geocoder = Geocoder(app), revenueCatApiKey = "")
    private val contexts = object : IContextProvider {
        override fun getContext(): Context = app
        override fun getActivity(): Activity? = null
        override fun getContextList(): List<Context> = listOf(app)
    }

    @Test
    fun anEmailSearchFindsTheAppUser() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        val interactor = ContactSelectorInteractor(ContactManager(contexts),
            services.peopleServiceCache, services.userServiceCache, suggestionsEnabled = false)

        val found = interactor.searchByEmail("ben@example.com").await().getOrThrow()
        assertEquals(listOf("Ben Ortega"), found.map { it.user?.fullName })
        assertEquals(emptyList<Any>(), interactor.searchSuggestions("Carla").await().getOrThrow())
    }
}
