/*
 * Renders the address finder screen in Compose from a LiveData of view state and turns each user
 * gesture into a LocationAddressFinderViewAction sent through the fragment's dispatcher. The
 * fragment hands both to LocationAddressFinderView, which observes the state and shows nothing
 * until a first value exists. It then draws a title row with a close button, a locate row, a
 * search field and a sectioned list. The only state kept locally is the typed query, which decides
 * whether recent history or search results are listed. Each tap gives long-press haptic feedback
 * before it dispatches.
 */
package com.gardator.modules.location.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.location.R
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import com.synedor.compose.components.textfield.GardatorHintTextField
import com.synedor.compose.theme.TextButton
import com.synedor.utils.getString

class LocationAddressFinderComposeFragment : ComposeFragment<LocationAddressFinderViewState, LocationAddressFinderViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<LocationAddressFinderViewState>,
        dispatcher: (LocationAddressFinderViewAction) -> Unit
    ) {
        // The LiveData itself is passed on, not its current value, so LocationAddressFinderView
        // decides how to observe state changes. User actions reach the fragment only through
        // dispatcher.
        LocationAddressFinderView(viewState, dispatcher)
    }
}

// Icon shown next to the current location entry
internal val locationIcon: @Composable () -> Unit = {
    Icon(painterResource(com.synedor.R.drawable.pt_ic_my_place), contentDescription = null)
}

// Section header for the info item
internal val infoHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_info),
        Modifier.padding(16.dp),
        fontsLocal.current.header.headerS
    )
}

// Section header for the error item
internal val errorHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_error),
        Modifier.padding(16.dp),
        fontsLocal.current.header.headerS
    )
}

// Section header for the places list
internal val placesHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.location_address_finderview_item_places),
        Modifier.padding(16.dp),
        fontsLocal.current.header.headerS
    )
}


/**
 * observeAsState makes each new LiveData value recompose this tree, and dispatch is the only path
 * from here back to the fragment.
 */
@Composable
private fun LocationAddressFinderView(
    viewState: LiveData<LocationAddressFinderViewState>,
    dispatch: (LocationAddressFinderViewAction) -> Unit
) {
    val state by viewState.observeAsState()
    // Held in remember so it survives recomposition; it is written from onValueChange and read
    // only to pick which list sections are shown.
    var searchQuery by remember { mutableStateOf("") }
    // The safe cast gives null when the context is not an Activity, and the close button then does
    // nothing when tapped.
    val activity = LocalContext.current as? Activity
    val haptic = LocalHapticFeedback.current
    // Nothing is shown until the first view state arrives
    val viewData = state ?: return
    Column {
        Row(modifier = Modifier.padding(horizontal = 16.dp)) {
            // A zero width plus weight(1f) gives the title all the width left after the 48dp icon
            // button, so a long title cannot push the button off the row.
            Text(
                text = stringResource(R.string.locationAddressFinderTitle),
                font = fontsLocal.current.header.headerL,
                modifier = Modifier.width(0.dp).weight(1f)
            )
            // finish() closes the whole hosting activity, not only this composable.
            IconButton(onClick = { activity?.finish() }) {
                Icon(
                    imageVector = Icons.Rounded.Cancel,
                    contentDescription = "",
                    modifier = Modifier.size(48.dp)
                )
            }
        }
        // When all locations are allowed, an all-locations button sits beside the locate button;
        // otherwise the locate button is shown alone.
        when (viewData.allLocationsAllowed) {
            true -> {
                Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // Box stacks its children, so the progress indicator is drawn over the locate
                    // button while the user is being located, and the button stays in place.
                    Box {
                        TextButton(
                            onClick = {
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                dispatch(LocationAddressFinderViewAction.locateButtonTapped)
                            },
                            textId = R.string.use_current_location
                        )
                        if (viewData.isLocalizingUser) {
                            CircularProgressIndicator()
                        }
                    }
                    TextButton(
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            dispatch(LocationAddressFinderViewAction.allLocationsTapped)
                        },
                        textId = R.string.all_locations,
                        modifier = Modifier.padding(start = 16.dp)
                    )
                }
            }
            false -> {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    TextButton(
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            dispatch(LocationAddressFinderViewAction.locateButtonTapped)
                        },
                        textId = R.string.use_current_location
                    )
                    if (viewData.isLocalizingUser) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
        // Every keystroke both updates the local query and dispatches searchQueryChanged at once;
        // nothing is debounced at this layer.
        GardatorHintTextField(
            textHint = getString(R.string.location_finder_search_hint),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            onValueChange = { newValue ->
                searchQuery = newValue
                dispatch(LocationAddressFinderViewAction.searchQueryChanged(newValue))
            },
            singleLine = true
        )
        LazyColumn(modifier = Modifier.padding(top = 16.dp)) {
            // Example: with an empty query and two history items, a header and two rows appear.
            // Typing "a" switches to the else branch even though history exists. An empty query
            // with no history also falls through to the else branch.
            if (searchQuery.isEmpty() && viewData.historyItems.isNotEmpty()) {
                item {
                    Text(
                        getString(R.string.recentLocations),
                        font = fontsLocal.current.header.headerXS,
                        modifier = Modifier.padding(16.dp)
                    )
                }
                items(viewData.historyItems) { data ->
                    LocationAddressRow(data, onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        dispatch(LocationAddressFinderViewAction.selectItem(data))
                    })
                }
            } else {
                // Each header is added only when its list is non-empty, so an empty list leaves no
                // lone header, and tenants are always listed above places.
                if (viewData.tenants.isNotEmpty()) {
                    item {
                        Text(
                            getString(R.string.namedLocations),
                            font = fontsLocal.current.header.headerXS,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                    items(viewData.tenants) { data ->
                        LocationAddressRow(data, onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            dispatch(LocationAddressFinderViewAction.selectItem(data))
                        })
                    }
                }

                if (viewData.places.isNotEmpty()) {
                    item {
                        Text(
                            getString(R.string.addresses),
                            font = fontsLocal.current.header.headerXS,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                    items(viewData.places) { data ->
                        LocationAddressRow(data, onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            dispatch(LocationAddressFinderViewAction.selectItem(data))
                        })
                    }
                }
            }
        }
    }
    // Key Unit keeps this from relaunching on recomposition. Because it sits after the early
    // return, it first launches only once a non-null state has arrived.
    LaunchedEffect(key1 = Unit, block = {
        dispatch(LocationAddressFinderViewAction.appear)
    })
}
