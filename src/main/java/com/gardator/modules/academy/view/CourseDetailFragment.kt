/*
 * Hosts the course detail screen in a ComposeFragment, drawing courseDetail from the state
 * LiveData and dispatching onAppear from an OnResume callback.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

class CourseDetailFragment : ComposeFragment<CourseDetailState, CourseDetailAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<CourseDetailState>, dispatcher: (CourseDetailAction) -> Unit) {
        courseDetail(viewState, dispatcher)
        // onAppear is tied to the resume event rather than to the first composition of
        // courseDetail.
        OnResume(onResumed = { onAppearAction(dispatcher) })
    }

    private fun onAppearAction(dispatcher: (CourseDetailAction) -> Unit) = dispatcher.invoke(CourseDetailAction.onAppear)

}
