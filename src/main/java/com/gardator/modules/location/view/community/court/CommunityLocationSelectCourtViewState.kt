/*
 * Court-selection state: the courts shown as chips and whether the add-court option appears.
 */
package com.gardator.modules.location.view.community.court

import com.gardator.mozart.architecture.mvi.ViewState

data class CommunityLocationSelectCourtViewState(
    val courts: List<CommunityLocationSelectCourtItem>,
    val showAddCourt: Boolean
) : ViewState
