/*
 * Binds the private coach search screen to the ComposeFragment base, passing the fragment's
 * SearchPrivateCoachesViewState LiveData and its dispatcher to SearchPrivateCoachesContent. An
 * onCreated action goes through the same dispatcher, tied to the ON_CREATE lifecycle event. The
 * class is internal, so only code in the same module can reference it.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesAction
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.LifecycleEffect

internal class SearchPrivateCoachesFragment : ComposeFragment<SearchPrivateCoachesViewState, SearchPrivateCoachesAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<SearchPrivateCoachesViewState>,
        dispatcher: (SearchPrivateCoachesAction) -> Unit
    ) {
        SearchPrivateCoachesContent(viewState, dispatcher)
        // LifecycleEffect is given Lifecycle.Event.ON_CREATE and the block to run, so the
        // onCreated dispatch is tied to that event rather than placed directly in the composable
        // body.
        LifecycleEffect(event = Lifecycle.Event.ON_CREATE) {
            dispatcher(SearchPrivateCoachesAction.onCreated)
        }
    }
}
