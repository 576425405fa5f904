/*
 * Models every state a match detail can be in as a sealed hierarchy, so a `when` over it must
 * handle each case; stateless cases are data objects and the rest carry only the flags and text
 * that case needs.
 */
package com.gardator.modules.match.model

import androidx.annotation.StringRes

sealed class MatchDetailStatus {
    /**
     * message holds a string resource id, or null.
     */
    data class rejected(
        @StringRes val message: Int?,
        val isUserEnrolled: Boolean,
    ) : MatchDetailStatus()

    data class validating(
        val isUserEnrolled: Boolean,
    ) : MatchDetailStatus()

    data object canceled : MatchDetailStatus()

    data class split(
        val price: String,
    ) : MatchDetailStatus()

    /**
     * Here price and joinRequestStatus may be null, unlike split, where price is always set.
     */
    data class pending(
        val joinAllowed: Boolean,
        val joinEnabled: Boolean,
        val hasToRequestSlot: Boolean,
        val price: String?,
        val joinRequestStatus: MatchSpotRequestStatus?,
    ) : MatchDetailStatus()

    data object expired : MatchDetailStatus()

    data class played(
        val validationAllowed: Boolean,
    ) : MatchDetailStatus()

    data class inProgress(
        val validationAllowed: Boolean,
    ) : MatchDetailStatus()

    data object confirmed : MatchDetailStatus()
}
