/*
 * Failure kinds for player activity interactors, usable as thrown exceptions.
 */
package com.gardator.modules.player_activity.interactor

sealed class ErrorType : Exception() {
    object LoadFailed : ErrorType()
    object LeaveNotAllowed : ErrorType()
    object Generic : ErrorType()
}
