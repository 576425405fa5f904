/*
 * Checks the state MatchResultDetailPresenter builds for a played match whose result is still
 * awaited. A Match parsed from fixed JSON is dispatched with loadItem. The main looper is then
 * drained so any posted work finishes, and the settled view state is read. The update use case
 * throws on both of its methods, so any attempt to change or submit the result fails the test. The
 * UserService inside the mapper uses a client aimed at a local address where this test starts no
 * server.
 */
package com.gardator.modules.match

import android.os.Looper
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.match.Match
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.UserService
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.match.model.resultdetail.FocusShiftMode
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.presenter.mapper.MatchResultMapper
import com.gardator.modules.match.presenter.resultDetail.MatchResultDetailPresenter
import com.gardator.modules.match.presenter.resultDetail.usecase.IMatchResultDetailUpdateResultUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J-match-16: the result screen opened on a match whose result is still to be uploaded lets the
 * user type the scores and publish them, and shows no confirm or reject.
 */
@RunWith(RobolectricTestRunner::class)
class MatchResultDetailPresenterTest {

    /**
     * Two teams of one player each (u2 as owner, u3) and a single 6–4 set; game_status PLAYED with
     * results_status WAITING_FOR is the case under test.
     */
    private val match = Match(JSONObject("""{"match_id": "m1", "sport_id": "PADEL", "owner_id": "u2",
        "start_date": "2020-05-01T18:00:00", "end_date": "2020-05-01T19:30:00", "gender": "MIXED",
        "game_status": "PLAYED", "results_status": "WAITING_FOR", "price": "8 EUR",
        "registration_type": "ANY", "registration_status": "CLOSED",
        "registration_info": {"payment_type": "SPLIT", "registrations": []},
        "location_info": {"id": "t1", "type": "TENANT", "name": "Riverside", "images": [],
            "address": {"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}},
        "resource_properties": {}, "results": [{"name": "set1", "scores": [{"team_id": "0", "score": 6}, {"team_id": "1", "score": 4}]}],
        "teams": [{"team_id": "0", "min_players": 1, "max_players": 1, "players": [{"user_id": "u2", "level_value": 3.4}]},
                  {"team_id": "1", "min_players": 1, "max_players": 1, "players": [{"user_id": "u3", "level_value": 2.0}]}]}"""))

    @Test
    fun aResultStillToUploadIsEditableAndPublishable() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient("http://127.0.0.1:9/", 5)
        val auth = AuthenticationService(client, UserDefaultsStorage(app), UserDefaultsStorage(app), UserBoundedStorage(app))
        // Both methods throw, so merely loading the item must never call them.
        val unused = object : IMatchResultDetailUpdateResultUseCase {
            override fun updateResult(status: com.dalsatia.model.match.MatchResultStatus) = error("not called")
            override fun submitScores(results: List<com.dalsatia.model.match.MatchResult>) = error("not called")
        }
        val presenter = MatchResultDetailPresenter(
            MatchResultMapper(UserService(client, auth, FileStorage(app.filesDir.path))) { null }, unused
        )

        // loading = false asks for the finished state rather than a loading one.
        presenter.dispatch(MatchResultDetailViewAction.loadItem(match, loading = false))
        // Runs the work posted to the main thread, so requireValue below reads the state after
        // loadItem has been handled.
        shadowOf(Looper.getMainLooper()).idle()

        val state = presenter.requireValue
        assertFalse(state.isLoading)
        // A result still to be uploaded can be typed in and published.
        assertTrue(state.isEditingEnabled && state.isPublishScoreVisible)
        // Neither confirm nor reject is offered for a result that has not been uploaded yet.
        assertFalse(state.isConfirmScoreVisible || state.isRejectScoreVisible)
        // One entry per team in the JSON, so two.
        assertEquals(2, state.teams.size)
        // Focus moves on as soon as the next digit is typed.
        assertEquals(FocusShiftMode.jumpOnNextDigitTyped, state.focusShift)
    }
}
