/*
 * Hosts the community location picker: the base class supplies a LiveData of view state and an
 * action dispatcher, and the composables here render that state and turn each gesture into a
 * CommunityLocationViewAction. The screen shows either an empty-state prompt for a tenant business
 * place, or a search field above a lazy list of sections: tenants first, then either the user's
 * places or the search results. Loading is driven by actions: one loadNextItems is sent when the
 * content first composes with a state, and another whenever the last user place enters
 * composition.
 */
package com.gardator.modules.location.view.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.location.R
import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorTextField
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.foundation.toTextStyle

class CommunityLocationFragment : ComposeFragment<CommunityLocationViewState, CommunityLocationViewAction>() {
    /**
     * Passes the base class's state and dispatcher through unchanged; all rendering and action
     * mapping happen in CommunityLocationView.
     */
    @Composable
    override fun setupContent(viewState: LiveData<CommunityLocationViewState>, dispatcher: (CommunityLocationViewAction) -> Unit) = CommunityLocationView(viewState, dispatcher)
}


/**
 * Stacks an image, a centered title and message, and a button whose tap calls callback. There is
 * 24 of spacing between the three blocks and 8 between the two texts.
 */
@Composable
private fun EmptyStateContent(
    name: String,
    callback: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(com.synedor.R.drawable.t2),
            contentDescription = null,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            Text(
                text = stringResource(R.string.x),
                font = fontsLocal.current.header.headerM,
                textAlign = TextAlign.Center,
            )
            // The name is inserted through String.format, so the resource's format specifier
            // decides where it appears.
            Text(
                text = stringResource(R.string.y).format(
                    name
                ),
                font = fontsLocal.current.body.bodyM,
                textAlign = TextAlign.Center
            )
        }
        val buttonText = stringResource(R.string.z)

        GardatorButton(
            text = buttonText,
            style = ButtonStyle.EnergyPrimaryS,
            onClick = {
                callback()
            }
        )
    }
}

/**
 * Public entry point to the private empty-state layout, taking the same arguments.
 */
@Composable
fun EmptyStateView(
    name: String,
    callback: () -> Unit
) {
    EmptyStateContent(name = name, callback = callback)
}

@Composable
private fun CommunityLocationViewContent(
    data: LiveData<CommunityLocationViewState>,
    dispatch: (CommunityLocationViewAction) -> Unit
) {
    // Nothing is drawn until the LiveData holds a value. Because this return comes first, the
    // initial LaunchedEffect at the end also waits for the first state.
    val state = data.observeAsState().value ?: return
    val displayedTenants = state.tenants
    val recentUserPlaces = state.userPlaces
    val recentOtherPlaces = state.resultsPlaces

    // Read during composition; the click lambdas below only capture it.
    val haptic = LocalHapticFeedback.current

    GardatorNavigationBar(
        titleText = stringResource(R.string.s),
        navOnClose = { dispatch.invoke(CommunityLocationViewAction.backButtonPressed) },
        content = {
            Column(
                modifier = Modifier
                    .padding(bottom = space4)
            ) {
                // All three conditions must hold. For example, enabled and visible with a null
                // tenantBusinessPlace still shows the search field and list.
                if (state.tenantEmptyStateEnabled &&
                    state.tenantEmptyStateVisible &&
                    state.tenantBusinessPlace != null
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = space24, vertical = space4),
                        contentAlignment = Alignment.Center
                    ) {
                        // Labels the prompt with the place's name, or its address when the name is
                        // null. The button starts a match with that same place.
                        EmptyStateView(
                            name = state.tenantBusinessPlace.name ?: state.tenantBusinessPlace.address,
                            callback = {
                                dispatch.invoke(
                                    CommunityLocationViewAction.startMatchInTenant(state.tenantBusinessPlace)
                                )
                            }
                        )
                    }
                } else {
                    // Every text change dispatches searchQueryChanged. The lists below are read
                    // straight from state, so new results appear only after the state updates.
                    GardatorTextField(
                        placeHolder = state.searchPlaceholder,
                        leadingIcon = GardatorIcon.actionsSearch24,
                        textStyle = fontsLocal.current.detail.detailS.composedTextStyle(),
                        placeholderStyle = fontsLocal.current.detail.detailS
                            .toTextStyle(solidColorsLocal.current.content.content2),
                        horizontalPadding = 0.dp,
                        callback = {
                            dispatch.invoke(CommunityLocationViewAction.searchQueryChanged(it))
                        }
                    )

                    // Sections are added in a fixed order: tenants first, then either user places
                    // or search results, never both.
                    LazyColumn(
                        modifier = Modifier.padding(top = space16)
                    ) {
                        if (displayedTenants.isNotEmpty()) {
                            // The section heading is its own list item.
                            item(content = CommunityLocationListHeaders.firstItemLambda)

                            // Tenants dispatch selectResult and pass no onItemClick, so the edit
                            // icon of an editable tenant does nothing.
                            items(displayedTenants) { item ->
                                CommunityLocationAddressRow(
                                    modifier = Modifier.clickable {
                                        // Each row tap in all three sections triggers LongPress
                                        // haptic feedback before the action is dispatched.
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        dispatch.invoke(CommunityLocationViewAction.selectResult(item))
                                    },
                                    item = item
                                )
                            }
                        }

                        // User places take priority over search results. For example, 5 user
                        // places with showUserPlaces true hide 3 results; with showUserPlaces
                        // false, the results section is shown instead.
                        if (recentUserPlaces.isNotEmpty() && state.showUserPlaces) {
                            item(content = CommunityLocationListHeaders.secondItemLambda)

                            // A user place tap dispatches selectItem, unlike the selectResult used
                            // for tenants and results, and its edit icon dispatches
                            // selectEditItem. The bottom padding follows clickable, so the gap
                            // below the row is also tappable.
                            items(recentUserPlaces) { item ->
                                CommunityLocationAddressRow(
                                    modifier = Modifier
                                        .clickable {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            dispatch.invoke(
                                                CommunityLocationViewAction.selectItem(
                                                    item
                                                )
                                            )
                                        }
                                        .padding(bottom = space16),
                                    item = item,
                                    onItemClick = {
                                        dispatch.invoke(
                                            CommunityLocationViewAction.selectEditItem(
                                                it
                                            )
                                        )
                                    }
                                )

                                // Showing the last user place requests the next page
                                if (item == recentUserPlaces.last()) {
                                    // Because it is keyed on the list size, the request repeats
                                    // after the next page grows the list. It also repeats whenever
                                    // the last row leaves and re-enters composition, such as after
                                    // scrolling away and back.
                                    LaunchedEffect(recentUserPlaces.size) {
                                        dispatch.invoke(CommunityLocationViewAction.loadNextItems)
                                    }
                                }
                            }
                        } else if (recentOtherPlaces.isNotEmpty()) {
                            // This heading item is always added but draws text only when tenants
                            // exist, so it separates results from the tenant section and is empty
                            // otherwise.
                            item {
                                if (state.tenants.isNotEmpty()) {
                                    Text(
                                        modifier = Modifier
                                            .padding(space16),
                                        text = stringResource(R.string.o),
                                        font = fontsLocal.current.detail.detailS
                                    )
                                }
                            }

                            // Results dispatch selectResult, like tenants, but their edit icon
                            // dispatches selectEditItem with the item captured by this lambda.
                            items(recentOtherPlaces) { item ->
                                CommunityLocationAddressRow(
                                    modifier = Modifier
                                        .clickable {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            dispatch.invoke(
                                                CommunityLocationViewAction.selectResult(
                                                    item
                                                )
                                            )
                                        },
                                    item = item,
                                    onItemClick = {
                                        dispatch.invoke(
                                            CommunityLocationViewAction.selectEditItem(
                                                item
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    )

    // Keyed on Unit, so it runs once each time this content enters composition with a state,
    // requesting the first page.
    LaunchedEffect(key1 = Unit) {
        dispatch.invoke(CommunityLocationViewAction.loadNextItems)
    }
}

@Composable
fun CommunityLocationView(
    data: LiveData<CommunityLocationViewState>,
    dispatch: (CommunityLocationViewAction) -> Unit
) {
    // Public wrapper called by the fragment; it adds nothing to the content.
    CommunityLocationViewContent(data, dispatch)
}
