/*
 * Immutable view state holding an optional match type and minimum confidence; equality, hashing
 * and text form are written by hand to give it value semantics like a data class.
 */
package com.gardator.modules.match.view.spotrequest.viewState

import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.mozart.architecture.mvi.ViewState

class MatchCreateSpotRequestViewState(
    val typeOfMatch: TypeOfMatch?,
    val minConfidence: Int?
) : ViewState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatchCreateSpotRequestViewState) return false

        if (typeOfMatch != other.typeOfMatch) return false
        if (minConfidence != other.minConfidence) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a state with both fields null hashes to 0.
        var result = typeOfMatch?.hashCode() ?: 0
        result = 31 * result + (minConfidence?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MatchCreateSpotRequestViewState(typeOfMatch=$typeOfMatch, minConfidence=$minConfidence)"
    }
}
