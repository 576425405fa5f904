/*
 * Match detail information view state: notInitialized, or initialized with display items and a
 * cancellation policy.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailInformationStatus : ViewState {
    object notInitialized : MatchDetailInformationStatus()
    /**
     * An initialized state can still lack a policy, since cancellationPolicyItem is nullable.
     */
    data class initialized(
        val items: List<MatchDetailInformationItem>,
        val cancellationPolicyItem: CancellationPolicyItem?,
    ) : MatchDetailInformationStatus()
}
