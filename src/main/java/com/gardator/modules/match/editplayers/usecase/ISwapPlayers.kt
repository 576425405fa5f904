/*
 * Contract for swapping two edit-list players, given as origin and destination, which yields a
 * SwapPlayersResult asynchronously.
 */
package com.gardator.modules.match.editplayers.usecase

import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.editplayers.mapper.MatchEditPlayer

interface ISwapPlayers {
    fun swapPlayers(
        origin: MatchEditPlayer,
        destination: MatchEditPlayer
    ): Promise<SwapPlayersResult>
}
