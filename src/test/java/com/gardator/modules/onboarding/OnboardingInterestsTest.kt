/*
 * Checks the interests interactor end to end, over a real profile service and HTTP client, against
 * a local mock server: fetch, toggle by type, then save. Queued responses answer requests in
 * order, so the fetch must finish before the save.
 */
package com.gardator.modules.onboarding

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.interest.ProfileInterestType
import com.dalsatia.service.ProfileService
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.onboarding.interests.OnboardingInterestsInteractor
import com.gardator.modules.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * J-onb-6: the user's interests are read, toggled by type and saved back.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingInterestsTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theChosenInterestsAreReadToggledAndSaved() {
        // Answers the fetch; the next queued body answers the save.
        server.enqueue(MockResponse().setBody("""["BOOK_COURTS","TRACK_PROGRESS"]"""))
        server.enqueue(MockResponse().setBody("""["TRACK_PROGRESS","COMPETE_WITH_OTHERS"]"""))
        val client = OkHttpClient(server.url("/").toString(), 5)
        val interactor = OnboardingInterestsInteractor(ProfileService(client, FileStorage(folder.root.absolutePath)))
        // Null becomes an empty list, so assertions compare types only.
        val types = { list: List<ProfileInterest>? -> list.orEmpty().map { it.type } }

        interactor.fetchSelectedInterests()
        // The fetch lands asynchronously; polling avoids asserting before it arrives.
        waitFor { interactor.getSelectedInterests().value.orEmpty().isNotEmpty() }
        assertEquals(listOf(ProfileInterestType.bookCourts, ProfileInterestType.trackProgress), types(interactor.getSelectedInterests().value))

        // The lowercase id still matches the selected BOOK_COURTS, so the PUT below expects it
        // removed; the next call adds a new type.
        interactor.selectInterest(ProfileInterest("book_courts"))
        interactor.selectInterest(ProfileInterest("COMPETE_WITH_OTHERS"))
        var saved: List<ProfileInterest>? = null
        interactor.saveInterests().onFulfilled { saved = it }
        waitFor { saved != null }

        // Consumes the fetch request so the next one taken is the save.
        server.takeRequest(1, TimeUnit.SECONDS)
        val put = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("PUT /v1/profiles/me/interests", "${put.method} ${put.path}")
        // Both sides pass through JSONArray, so only values and order are compared, not
        // formatting.
        assertEquals(JSONArray("""["TRACK_PROGRESS","COMPETE_WITH_OTHERS"]""").toString(), JSONArray(put.body.readUtf8()).toString())
        assertEquals(listOf(ProfileInterestType.trackProgress, ProfileInterestType.competeWithOthers), types(saved))
    }
}
