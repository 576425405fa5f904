/*
 * Hosts the course bills list in a fragment. setupContent passes the view-state LiveData and the
 * action dispatcher to CourseBillsListView, then registers an OnResume callback that dispatches
 * CourseBillsListAction.onAppear.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListAction
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

internal class CourseBillsListFragment : ComposeFragment<CourseBillsListViewState, CourseBillsListAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<CourseBillsListViewState>, dispatcher: (CourseBillsListAction) -> Unit) {
        CourseBillsListView(viewState, dispatcher)
        OnResume { dispatcher(CourseBillsListAction.onAppear) }
    }
}
