/*
 * Draws the match detail's information section from a LiveData status and reports taps and
 * lifecycle through the dispatcher. Before initialisation it shows an empty placeholder card. Once
 * initialised it shows the item rows in one card, followed by the cancellation policy card when
 * there is one. Each row's label comes from title(), which maps the item type to a string
 * resource; the row's detail is the item's value. The section asks the presenter to subscribe on
 * start and to unsubscribe on stop.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.match_item.CancellationPolicyCard
import com.gardator.modules.match.R
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.synedor.compose.components.card
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

/**
 * The information section: one labelled row per item in the presenter's order, then the
 * cancellation policy card when there is one. Subscription follows start and stop.
 */
@Composable
fun MatchDetailInformationView(
    status: LiveData<MatchDetailInformationStatus>,
    dispatcher: (MatchDetailInformationViewAction) -> Unit
) {
    // While status has no value, the whole function returns. That return also skips the OnStart
    // and OnStop registrations below for that composition.
    when (val state = status.observeAsState().value ?: return) {
        // The placeholder is an empty full-width card, 100dp high, standing in until the status is
        // initialised.
        MatchDetailInformationStatus.notInitialized -> card(Modifier.height(100.dp).fillMaxWidth().padding(horizontal = space16)) {}
        is MatchDetailInformationStatus.initialized -> Column(
            modifier = Modifier.padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            // With no items the card is left out entirely, so an empty card is never drawn.
            if (state.items.isNotEmpty()) card {
                Column(modifier = Modifier.padding(vertical = space8)) {
                    // Rows follow the list order as given; this view does not sort them.
                    state.items.forEach { item ->
                        Figma.ListItem.showListItem(
                            content = Figma.ListItem.Model.Content.createLabelDetailContent(
                                labelText = stringResource(item.type.title()),
                                detailText = item.value
                            )
                        )
                    }
                }
            }
            // The policy card appears only for a non-null item, and its button dispatches
            // cancellationPolicyButtonAction.
            state.cancellationPolicyItem?.let {
                CancellationPolicyCard(it) { dispatcher(MatchDetailInformationViewAction.cancellationPolicyButtonAction) }
            }
        }
    }
    // Subscribing on start and unsubscribing on stop keeps the presenter's updates limited to the
    // time the screen is visible.
    OnStart { dispatcher(MatchDetailInformationViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailInformationViewAction.unsubscribe) }
}

/**
 * The when is exhaustive over the enum, so adding a new item type will not compile until it is
 * given a label here.
 */
private fun MatchDetailInformationItemType.title(): Int = when (this) {
    MatchDetailInformationItemType.registrationClosingDate -> R.string.match_detail_registration_closing_date_field
    MatchDetailInformationItemType.resourceName -> R.string.match_detail_resource_field
    MatchDetailInformationItemType.resourceProperties -> R.string.match_detail_resource_properties_field
    MatchDetailInformationItemType.extrasCard -> R.string.match_detail_extras_field
    MatchDetailInformationItemType.accessCode -> R.string.match_detail_access_code_field
    MatchDetailInformationItemType.paymentMethods -> R.string.match_detail_payment_methods_field
}
