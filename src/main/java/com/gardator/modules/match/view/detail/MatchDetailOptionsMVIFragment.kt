/*
 * Hosts the match detail options screen as a Compose fragment, passing the state stream and action
 * dispatcher straight to showOptions for rendering.
 */
package com.gardator.modules.match.view.detail

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class MatchDetailOptionsMVIFragment : ComposeFragment<MatchDetailOptionsViewState, MatchDetailOptionsViewAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<MatchDetailOptionsViewState>, dispatcher: (MatchDetailOptionsViewAction) -> Unit) {
        showOptions(viewState, dispatcher)
    }
}
