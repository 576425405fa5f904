/*
 * Lists the reasons a score upload can be rejected as incoherent.
 */
package com.gardator.modules.match.interactor.community

enum class UploadScoreCoherenceError {
    notEnoughPlayers,
    incoherenceCourtAndPlayers
}
