package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

class TenantDetailAcademyTabFragment :
    ComposeFragment<TenantAcademyTabViewState, TenantAcademyTabViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<TenantAcademyTabViewState>,
        dispatcher: (TenantAcademyTabViewAction) -> Unit
    ) {
        TenantAcademyTab(viewState = viewState, dispatcher = dispatcher)
        // Sent on every resume, not just first display, so returning to this tab dispatches
        // viewAppear again.
        OnResume { dispatcher(TenantAcademyTabViewAction.viewAppear) }
    }
}
