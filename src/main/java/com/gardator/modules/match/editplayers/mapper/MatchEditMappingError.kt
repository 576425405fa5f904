/*
 * Errors raised when a snapshot cannot become two view teams.
 */
package com.gardator.modules.match.editplayers.mapper

sealed class MatchEditMappingError: Exception() {
    data object InvalidMapping : MatchEditMappingError()
}
