/*
 * Immutable first-step view state carrying only a SportId value.
 */
package com.gardator.community.groups.create.view

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ViewState

data class GroupCreateStepFirstViewState(
    val sportId: SportId
) : ViewState
