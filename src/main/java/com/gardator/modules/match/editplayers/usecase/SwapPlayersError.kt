/*
 * Two errors a player swap can fail with, each a single object.
 */
package com.gardator.modules.match.editplayers.usecase

sealed class SwapPlayersError : Exception() {

    data object invalidParams: SwapPlayersError()

    data object incompatibleGenders: SwapPlayersError()
}
