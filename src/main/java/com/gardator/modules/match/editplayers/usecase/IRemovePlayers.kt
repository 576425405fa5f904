/*
 * Contract for removing players, using the request and response types nested in
 * RemovePlayersUseCase.
 */
package com.gardator.modules.match.editplayers.usecase

import com.gardator.foundation.promise.Promise

interface IRemovePlayers {
    fun removePlayers(request: RemovePlayersUseCase.Request): Promise<RemovePlayersUseCase.Response>
}
