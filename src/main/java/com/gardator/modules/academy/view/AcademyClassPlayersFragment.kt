/*
 * Hosts the class players screen. On every resume it dispatches onAppear. It composes the list
 * through showPlayersView, passing the fragment's state LiveData and dispatcher straight through,
 * so taps and the close action reach the same handler as the lifecycle action.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersAction
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

internal class AcademyClassPlayersFragment : ComposeFragment<AcademyClassPlayersState, AcademyClassPlayersAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<AcademyClassPlayersState>,
        dispatcher: (AcademyClassPlayersAction) -> Unit,
    ) {
        OnResume(
            onResumed = { dispatcher(AcademyClassPlayersAction.onAppear) }
        )
        showPlayersView(data = viewState, onAction = dispatcher)
    }
}
