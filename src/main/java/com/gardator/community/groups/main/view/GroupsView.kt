/*
 * Composable for the groups screen: it observes the state LiveData as Compose state and, once a
 * state exists, draws a full-size white column with its content aligned to the top start.
 */
package com.gardator.community.groups.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import com.synedor.compose.theme.Gardator

@Composable
fun GroupsView(
    viewState: LiveData<GroupsViewState>,
    dispatch: (GroupsViewAction) -> Unit
) {
    // Without an initial value, observeAsState gives null until the LiveData holds a value, so
    // nothing is drawn before the first state arrives.
    viewState.observeAsState().value?.let { state ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gardator.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

        }
    }
}
