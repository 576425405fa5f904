/*
 * Immutable state holding the options in display order, with rows rendered exactly as listed.
 */
package com.gardator.modules.match.view.detail

import com.gardator.modules.match.model.MatchDetailOptionItem
import com.gardator.mozart.architecture.mvi.ViewState

data class MatchDetailOptionsViewState(val optionList: List<MatchDetailOptionItem>) : ViewState
