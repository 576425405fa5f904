/*
 * Binds the lessons list screen to the ComposeFragment base, handing the fragment's
 * LessonsListState LiveData and its action dispatcher to LessonsListView and sending an onAppear
 * action through that same dispatcher via OnResume.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

class LessonsListFragment : ComposeFragment<LessonsListState, LessonsListAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LessonsListState>,
        dispatcher: (LessonsListAction) -> Unit
    ) {
        LessonsListView(viewState, dispatcher)
        // The onAppear action shares the dispatcher the view receives, so it reaches the same
        // action handling as the view's actions, with OnResume deciding when it runs.
        OnResume { dispatcher(LessonsListAction.onAppear) }
    }
}
