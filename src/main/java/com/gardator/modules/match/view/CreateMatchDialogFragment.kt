package com.gardator.modules.match.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class CreateMatchDialogFragment :
    ComposeFragment<CreateMatchDialogViewState, CreateMatchDialogViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<CreateMatchDialogViewState>,
        dispatcher: (CreateMatchDialogViewAction) -> Unit
    ) {
        // Passes the LiveData, not a snapshot, so CreateMatchDialog observes each new state;
        // dispatcher forwards user actions.
        CreateMatchDialog(
            viewState,
            dispatcher
        )
    }
}
