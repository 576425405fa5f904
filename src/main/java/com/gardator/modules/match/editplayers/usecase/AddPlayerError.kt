/*
 * The single failure that add-player promises reject with when the match or requested team is
 * missing.
 */
package com.gardator.modules.match.editplayers.usecase

sealed class AddPlayerError : Exception() {
    data object invalidParams : AddPlayerError()
}
