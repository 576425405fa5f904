/*
 * Holds the full screen state for sending league reschedule proposals, rendered as one immutable
 * ViewState snapshot that is replaced on each change.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewState

data class RescheduleLeagueSendRequestState(
    val badge: Int,
    val title: String,
    val subtitle: String,
    val proposals: List<RescheduleProposalViewItem>,
    val buttonIsEnabled: Boolean,
    val buttonCta: Int,
    val showAddProposalButton: Boolean,
    val isLoading: Boolean
) : ViewState
