/*
 * Turns each coherence error found by the interactor's validation into its localized message,
 * which reduce shows as the form's coherenceError.
 */
package com.gardator.modules.match.presenter.community.score

import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.community.UploadScoreCoherenceError
import com.synedor.utils.getString

internal fun UploadScoreCoherenceError.errorMessage(): String = when (this) {
    UploadScoreCoherenceError.notEnoughPlayers -> getString(R.string.error_not_enough_players)
    UploadScoreCoherenceError.incoherenceCourtAndPlayers -> getString(R.string.error_incoherence_court_and_players)
}
