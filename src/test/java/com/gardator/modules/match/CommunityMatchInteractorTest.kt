package com.gardator.modules.match

import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.service.ConfigurationService
import com.dalsatia.service.LevelService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J-match-8: uploading a score played elsewhere. Competitive mode opens only once every selected
 * player's level has been fetched.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityMatchInteractorTest {

    @Test
    fun competitiveModeOpensOnceTheSelectedPlayersLevelsAreLoaded() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""[
            {"level_id": "l1", "user_id": "u1", "sport_id": "PADEL", "level_value": 3.1, "status": "CONFIRMED"},
            {"level_id": "l2", "user_id": "u2", "sport_id": "PADEL", "level_value": 2.4, "status": "CONFIRMED"}]"""))
        server.start()
        val client = OkHttpClient(server.url("/").toString().trimEnd('/'), 5)
        val context = RuntimeEnvironment.getApplication()
        val files = FileStorage(context.filesDir.path)
        val configuration = ConfigurationService(client, files, UserDefaultsStorage(context))
        val interactor = CommunityMatchInteractor(
            LevelService(client, files, MutableLiveData(true), configuration), configuration,
            MatchService(MatchSearchService(client), MatchUpdateService(client), MatchSummaryService(client)),
            SportId.PADEL, listOf("u1", "u2").map { ContactSelection(null, MatchTestData.user(it)) }, 2
        )
        assertFalse(interactor.getCompetitiveModeInfo().allowed)

        val levels = interactor.loadPlayerIds().await().getOrThrow()

        assertEquals(listOf("u1", "u2"), levels.map { it.userId.value })
        assertTrue(interactor.getCompetitiveModeInfo().allowed)
        assertTrue(server.takeRequest().path.orEmpty().startsWith("/v1/levels"))
        server.shutdown()
    }
}
