/*
 * Shows a profile section of tenant cards driven by a LiveData state, and tells whoever feeds that
 * state when to start and stop. ProfileTenantsView observes the state and picks a private
 * composable. A loaded state gets a titled horizontal row of clickable cards. A loading state gets
 * shimmer placeholders. Empty, error and hidden states draw nothing. Actions go out through
 * dispatchAction: subscribe on entering composition, unsubscribe on leaving it, and showTenant
 * with the tapped item.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantItem
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.synedor.R
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun ProfileTenantsView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileTenantsState>,
    dispatchAction: (ProfileTenantsAction) -> Unit
) {
    // Until the LiveData holds a value, observeAsState gives null and the function returns here.
    // The effects below are then not reached either, so subscribe is dispatched only once a first
    // state exists.
    val state = viewState.observeAsState().value ?: return
    when (state) {
        is ProfileTenantsState.loaded -> ProfileTenantsViewLoaded(modifier, state.sectionTitle, state.tenants, dispatchAction)
        is ProfileTenantsState.loading -> ProfileTenantsViewLoading(modifier)
        is ProfileTenantsState.empty -> {}
        is ProfileTenantsState.error -> {}
        // Unlike the other branches, hidden is matched by equality rather than by type check.
        ProfileTenantsState.hidden -> {}
    }
    // Keyed on Unit, this runs once while the view stays in composition, not on every
    // recomposition or state change.
    LaunchedEffect(Unit) {
        dispatchAction(ProfileTenantsAction.subscribe)
    }

    // onDispose runs when the view leaves composition, pairing each subscribe above with one
    // unsubscribe.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(ProfileTenantsAction.unsubscribe)
        }
    }
}

@Composable
private fun ProfileTenantsViewLoaded(
    modifier: Modifier = Modifier,
    title: String,
    tenants: List<ProfileTenantItem>,
    dispatchAction: (ProfileTenantsAction) -> Unit
) {
    Column(modifier) {
        // The section title comes from the loaded state, not from a fixed resource.
        Figma.Title.View(state = Figma.Title.Model.State.simpleState(title))
        HorizontalList {
            // There is one fixed-size card per tenant, in list order, and each card forwards its
            // own item on click.
            items(tenants) { item ->

                card(modifier = Modifier
                    .height(156.dp)
                    .width(152.dp),
                    onClick = {
                        dispatchAction(ProfileTenantsAction.showTenant(item))
                    }) {
                    Column {

                        // The image height of 88dp plus the 68dp text box below adds up to the
                        // card's 156dp height. Only the top corners are clipped, and Crop fills
                        // the full width.
                        GardatorImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(88.dp)
                                .clip(RoundedCornerShape(topStart = space8, topEnd = space8)),
                            url = item.picture,
                            placeholder = R.drawable.m6,
                            scale = ContentScale.Crop
                        )
                        Box(
                            modifier = Modifier
                                .height(68.dp)
                                .padding(space12),
                            contentAlignment = Alignment.Center
                        ) {
                            // Names longer than two lines are cut with an ellipsis so they stay
                            // inside the 68dp box.
                            Text(
                                item.name,
                                font = fontsLocal.current.header.headerM,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileTenantsViewLoading(modifier: Modifier = Modifier) {
    // The skeleton stands in for the loaded layout: a title-sized bar above one block as wide as
    // the row, then bottom spacing.
    Column(modifier.padding(horizontal = space16)) {
        ShimmerView(Modifier
            .padding(bottom = space16)
            .height(26.dp)
            .width(160.dp))
        ShimmerView(Modifier
            .height(186.dp)
            .fillMaxWidth())
        Spacer(modifier = Modifier.height(space16))
    }
}
