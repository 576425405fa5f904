/*
 * Renders the tenants home screen from a LiveData of HomeTenantsViewState, and reports every user
 * choice only as a HomeTenantsViewAction passed to the dispatcher callback. HomeTenantsScreen
 * observes the state and picks one body: shimmer placeholders while loading, a horizontal list of
 * cards once tenants are loaded, or an error card whose button asks for a reload. The list is
 * filled by buildTenantsList, which may put one EmptyStateCard, for disabled location or an empty
 * result, ahead of the tenant cards. Tenant and empty-state cards share a fixed 156 by 248 dp
 * size, and the placeholder column reuses those numbers so the layout keeps its shape between
 * states.
 */
package com.gardator.modules.home.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.home.R
import com.synedor.R as UiR
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.utils.Context
import com.synedor.utils.OnStart
import com.synedor.utils.getString

@Composable
fun HomeTenantsScreen(viewState: LiveData<HomeTenantsViewState>, dispatcher: (HomeTenantsViewAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .applySolidColor(solidColorsLocal.current.background.background1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(getString(R.string.Tenants_List_Title))
        )
        // observeAsState is called without an initial value, so state is null until the LiveData
        // holds a value; in that case only the title above is shown.
        val state by viewState.observeAsState()

        when (val currentState = state) {
            // Capturing state into currentState lets the smart casts below reach tenants and
            // locationEnabled, which a delegated property would not allow.
            null -> Unit // Don't project anything
            is HomeTenantsViewState.loading -> LoadingPlaceholder()
            is HomeTenantsViewState.tenantsLoaded -> TenantsList(
                dispatcher = dispatcher,
                tenants = currentState.tenants,
                locationEnabled = currentState.locationEnabled
            )
            is HomeTenantsViewState.error -> EmptyStateCard(
                title = Context.getString2(R.string.Tenants_Error_EmptyState_Title),
                subTitle = Context.getString2(R.string.Tenants_Error_EmptyState_Body),
                imageRes = UiR.drawable.img_error,
                textButton = Context.getString2(R.string.Home_Error_EmptyState_CTA),
                modifier = Modifier
                    .padding(
                        horizontal = space16,
                        vertical = space8
                    ),
            ) {
                dispatcher(HomeTenantsViewAction.loadTenants)
            }
        }
    }
    // This block sits outside the Column and sends the same loadTenants action as the error retry,
    // so reloading and the first load both go through one path in the dispatcher.
    OnStart {
        dispatcher(HomeTenantsViewAction.loadTenants)
    }
}

@Composable
internal fun LoadingPlaceholder() {
    // Sized to mirror a TenantCard: the column is 248 dp tall like the card, the first shimmer is
    // 156 by 144 dp like the card's image, and the two thin bars stand in for the name and address
    // lines.
    Column(
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                horizontal = space16,
                vertical = space8
            )
            .height(248.dp)
    ) {
        ShimmerView(
            Modifier
                .size(156.dp, 144.dp),
            24,
        )
        ShimmerView(
            Modifier
                .size(156.dp, space8),
            24,
        )
        ShimmerView(
            Modifier
                .size(156.dp, space8),
            24,
        )
    }
}

@Composable
internal fun TenantCard(
    tenant: HomeTenantsViewStateItem,
    clicked: () -> Unit,
) {
    // The whole card is the click target; the caller decides which action clicked sends.
    card(modifier = Modifier.size(156.dp, 248.dp), onClick = clicked) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image fills the card's 156 dp width at 144 dp height and is cropped, so
                // pictures of any aspect ratio keep the same frame; the placeholder drawable
                // covers the card until the picture loads.
                GardatorImage(
                    Modifier
                        .height(144.dp)
                        .fillMaxWidth(),
                    url = tenant.picture,
                    placeholder = UiR.drawable.img_placeholder,
                    contentDescription = "image",
                    scale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier.padding(space16)
                ) {
                    // The name may take two lines, leaving room for the optional address below it
                    // inside the fixed 248 dp card height.
                    Text(
                        text = tenant.name,
                        maxLines = 2,
                        style = fontsLocal.current.header.headerS
                            .toTextStyle(
                                color = solidColorsLocal.current.content.content1,
                            ),
                    )
                    // When address is null the second line is not composed at all, so the name
                    // sits alone under the image.
                    tenant.address?.let {
                        Text(
                            text = it,
                            maxLines = 1,
                            style = fontsLocal.current.body.bodyM
                                .toTextStyle(
                                    color =
                                    solidColorsLocal.current.content.content2,
                                ),
                            modifier = Modifier
                                .padding(top = space8)
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun EmptyStateCard(
    title: String,
    subTitle: String,
    @DrawableRes
    imageRes: Int,
    textButton: String,
    modifier: Modifier = Modifier,
    clicked: () -> Unit,
) {
    // The caller's modifier comes first, so padding passed in, as the error state does, is applied
    // outside the fixed 156 by 248 dp size rather than shrinking it.
    card(
        modifier = modifier
            .size(156.dp, 248.dp),
        onClick = clicked,
    ) {
        // Bottom padding is 5 dp instead of space16, which leaves more of the fixed height for the
        // text and the button.
        Column(
            modifier = Modifier
                .padding(
                    start = space16,
                    top = space16,
                    end = space16
                )
                .padding(bottom = 5.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "image",
                modifier = Modifier
                    .height(56.dp)
                    .width(56.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    maxLines = 3,
                    style = fontsLocal.current.header.headerS
                        .toTextStyle(
                            color = solidColorsLocal.current.content.content1,
                        ),
                    modifier = Modifier.padding(top = space16)
                )

                Text(
                    text = subTitle,
                    maxLines = 2,
                    style = fontsLocal.current.body.bodyM
                        .toTextStyle(
                            color =
                            solidColorsLocal.current.content.content2,
                        ),
                    modifier = Modifier
                        .padding(top = space8)
                )
            }
            // fillMaxHeight makes this row take all height left after the image and texts, and
            // Alignment.Bottom then pins the button to the bottom edge of the card whatever the
            // text length.
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                GardatorButton(
                    text = textButton,
                    style = ButtonStyle.EnergyPrimaryXS,
                ) {
                    // The button calls the same clicked lambda that the card's onClick uses, so
                    // tapping the button or anywhere else on the card has one effect.
                    clicked()
                }
            }
        }
    }
}

/**
 * Expression body: the function just emits a HorizontalList with 12 dp gaps and lets
 * buildTenantsList add the items.
 */
@Composable
internal fun TenantsList(
    dispatcher: (HomeTenantsViewAction) -> Unit,
    tenants: List<HomeTenantsViewStateItem>,
    locationEnabled: Boolean,
) =
    HorizontalList(
        spacing = space12,
    ) {
        buildTenantsList(locationEnabled = locationEnabled, tenants = tenants, dispatcher = dispatcher)
    }

/**
 * Adds items to the lazy row in order: at most one leading EmptyStateCard, then one TenantCard per
 * tenant.
 */
private fun LazyListScope.buildTenantsList(
    locationEnabled: Boolean,
    tenants: List<HomeTenantsViewStateItem>,
    dispatcher: (HomeTenantsViewAction) -> Unit,
) {
    // Location disabled: ask the user to enable it
    if (!locationEnabled) {
        item {
            EmptyStateCard(
                Context.getString2(R.string.Tenants_LocationDisabled_EmptyState_Title),
                Context.getString2(R.string.Tenants_LocationDisabled_EmptyState_Body),
                UiR.drawable.img_location,
                Context.getString2(R.string.Tenants_LocationDisabled_EmptyState_CTA),
            ) {
                dispatcher(HomeTenantsViewAction.enableLocation)
            }
        }
    } else if (tenants.isEmpty()) {
        item {
            EmptyStateCard(
                Context.getString2(R.string.Tenants_Empty_EmptyState_Title),
                Context.getString2(R.string.Tenants_Empty_EmptyState_Body),
                imageRes = R.drawable.img_empty_tenants,
                Context.getString2(R.string.Tenants_Empty_EmptyState_CTA),
            ) {
                dispatcher(HomeTenantsViewAction.suggestTenant)
            }
        }
    }
    // Has tenants list, filled
    for (tenant in tenants) {
        item {
            TenantCard(tenant) {
                // The clicked tenant item itself is wrapped in the action, so the dispatcher
                // receives the full HomeTenantsViewStateItem rather than an index.
                dispatcher(HomeTenantsViewAction.tenantClicked(tenant))
            }
        }
    }
}
