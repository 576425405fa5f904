package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.LifecycleEffect
import com.synedor.utils.OnResume

internal class AcademyClassDetailFragment : ComposeFragment<LessonDetailState, LessonDetailAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LessonDetailState>,
        dispatcher: (LessonDetailAction) -> Unit,
    ) {
        AcademyClassDetail(mode = viewState, action = dispatcher)
        // onCreateView is tied to ON_CREATE, so it is sent once per fragment creation.
        LifecycleEffect(
            state = Lifecycle.Event.ON_CREATE,
            action = { dispatch(LessonDetailAction.onCreateView) }
        )
        // onAppear is sent on every resume, including when returning to this screen.
        OnResume(
            action = { dispatcher(LessonDetailAction.onAppear) }
        )
    }
}
