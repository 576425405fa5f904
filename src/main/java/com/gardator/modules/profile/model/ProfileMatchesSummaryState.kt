/*
 * The summary section is either loading, loaded with exactly one summary item, or empty.
 */
package com.gardator.modules.profile.model

sealed class ProfileMatchesSummaryState {
    object loading : ProfileMatchesSummaryState()
    data class loaded(val item: ProfileMatchesSummaryItem) : ProfileMatchesSummaryState()
    object empty : ProfileMatchesSummaryState()
}
