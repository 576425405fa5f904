/*
 * Runs the contact selector interactor against the StandIn server and the full service layer: the
 * test signs in, builds the interactor over a ContactManager and the service caches, then checks
 * an e-mail search and a suggestion search.
 */
package com.gardator.modules.contact

import android.app.Activity
import android.content.Context
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.model.IContextProvider
import com.gardator.mozart.managers.contact.ContactManager
import com.gardator.modules.competition.StandIn
import com.gardator.modules.contact.interactor.ContactSelectorInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-contact-1: the contact selector finds an app user by e-mail; with suggestions off, a name
 * search asks the server nothing and finds nobody.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSelectorSearchTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val app = world.context
    private val services = world.services
    /**
     * Offers the application as the only context and no activity, since the interactor here only
     * searches.
     */
    private val contexts = object : IContextProvider {
        override fun getContext(): Context = app
        override fun getActivity(): Activity? = null
        override fun getContextList(): List<Context> = listOf(app)
    }

    @Test
    fun anEmailSearchFindsTheAppUser() {
        // Only logs in: unlike StandIn.signIn, this does not load the user or their levels.
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        val interactor = ContactSelectorInteractor(ContactManager(contexts),
            services.peopleServiceCache, services.userServiceCache, suggestionsEnabled = false)

        val found = interactor.searchByEmail("ben@example.com").await().getOrThrow()
        assertEquals(listOf("Ben Ortega"), found.map { it.user?.fullName })
        // With suggestionsEnabled false, the suggestion search answers an empty list.
        assertEquals(emptyList<Any>(), interactor.searchSuggestions("Carla").await().getOrThrow())
    }
}
