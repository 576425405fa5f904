/*
 * Draws a filter picker from a LiveData of FilterSelectionState: a navigation bar, one radio
 * button per item and a Done button. Tapping a row dispatches selectedFilter with that item's id
 * value. Done dispatches done and then finishes the activity, while the bar's callback finishes it
 * without dispatching.
 */
package com.gardator.modules.academy.view

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.filters.FilterSelectionAction
import com.gardator.modules.academy.model.filters.FilterSelectionState
import com.synedor.R
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32

@Composable
private fun FilterSelectorContent(viewState: LiveData<FilterSelectionState>, dispatch: (FilterSelectionAction) -> Unit) {
    val state = viewState.observeAsState()
    val activity = LocalContext.current as? Activity
    // Nothing is drawn until the LiveData has a value.
    state.value?.let { filterState ->
        Column(modifier = Modifier.padding(start = space16, end = space16, top = space32, bottom = space16)) {
            // title and subtitle are string resource ids that are resolved here.
            navigationBarCustomView(title = stringResource(id = filterState.title), subtitle = stringResource(id = filterState.subtitle), callback = {
                activity?.finish()
            })

            Column(
                modifier = Modifier.padding(top = space16, bottom = space32)
            ) {

                // Each radio's checked look comes from item.isSelected in state, so it changes
                // only when a new state arrives.
                filterState.items.forEach { item ->
                    GardatorRadioButtonView(title = stringResource(item.title), selected = item.isSelected, onClick = {
                        dispatch(FilterSelectionAction.selectedFilter(item.id?.value))
                    })
                }
            }
            GardatorButton(text = stringResource(id = R.string.done), style = ButtonStyle.NavyPrimary, modifier = Modifier.fillMaxWidth(), onClick = {
                dispatch(FilterSelectionAction.done)
                activity?.finish()
            })
        }
    }
}

@Composable
fun FilterSelector(data: LiveData<FilterSelectionState>, dispatcher: (FilterSelectionAction) -> Unit) {
    FilterSelectorContent(data, dispatcher)
}
