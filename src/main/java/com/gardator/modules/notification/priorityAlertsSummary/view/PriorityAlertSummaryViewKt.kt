/*
 * Renders a priority-alert summary screen from a LiveData of PriorityAlertSummaryViewState. The
 * state flows through observeAsState into a header built from two string resources and a lazy list
 * of fields. fieldsListContent splits the fields into primary ones, a "more" toggle button and
 * secondary ones. The toggle sends ToggleOptionals through the dispatcher, so the expanded flag
 * changes only when new state comes back through the LiveData.
 */
package com.gardator.modules.notification.priorityAlertsSummary.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.model.config.SportId
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertField
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

// Sample state holding one field of every kind.
private val defaultViewState =
    MutableLiveData<PriorityAlertSummaryViewState>(
        PriorityAlertSummaryViewState(
            false,
            false,
            false,
            false,
            listOf(
                PriorityAlertField.Sport(SportId("Padel")),
                PriorityAlertField.Clubs(),
                PriorityAlertField.TimeToPlay(),
                PriorityAlertField.TypeOfAlert(),
                PriorityAlertField.AlertDuration(),
                PriorityAlertField.AdditionalFilters(),
                PriorityAlertField.Name(),
            ),
            null
        )
    )

/**
 * Nothing is drawn while the LiveData holds no value, and the screen recomposes on each new
 * emitted state.
 */
@Composable
fun PriorityAlertSummaryView(
    viewState: LiveData<PriorityAlertSummaryViewState>,
    dispatcher:  (action: PriorityAlertSummaryViewAction) -> Unit
) {
    (viewState.observeAsState().value)?.let { state ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both strings are resolved from resource ids at composition time, so they follow the
            // current locale and configuration.
            SummaryHeader(
                title = stringResource(state.ctaTextRes),
                subTitle = stringResource(state.titleRes),
            )

            // Inside the Column, weight(1f) gives the list all the height left below the header,
            // so the header keeps its natural size and only the list scrolls.
            PriorityAlertSummaryFieldsList(
                fields = state.fields,
                modifier = Modifier.weight(1f),
                isExpanded = state.isOptionalsExpanded,
                onClickFeild = {},
                onToggle = { dispatcher.invoke(PriorityAlertSummaryViewAction.ToggleOptionals) }
            )
        }
    }
}

@Composable
private fun PriorityAlertSummaryFieldsList(
    fields: List<PriorityAlertField>,
    modifier: Modifier,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onClickFeild: (PriorityAlertField) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space12),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        fieldsListContent(fields, onClickFeild, isExpanded, onToggle, this)
    }
}

/**
 * This is a plain function rather than a composable, because it only registers item slots on the
 * given LazyListScope. The items appear in this order: primary fields, then the toggle, then
 * secondary fields.
 */
private fun fieldsListContent(
    fields: List<PriorityAlertField>,
    onClickFeild: (PriorityAlertField) -> Unit,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    lazyColumnScope: LazyListScope
) {
    // A field is placed only by these two predicates, so one matching neither is never shown, and
    // one matching both appears twice.
    val primaryFields = fields.filter { it.isPrimaryField() }
    val secondaryFields = fields.filter { it.isSecondaryField() }

    // Each item looks up its field by index, so the click lambda carries that exact field.
    lazyColumnScope.items(count = primaryFields.size) { index ->
        val field = primaryFields[index]
        showPriorityAlertField(
            field,
            visible = true,
            onClick = { onClickFeild.invoke(field) },
        )
    }

    // The toggle is added even when secondaryFields is empty, and its active look mirrors
    // isExpanded.
    lazyColumnScope.item {
        PriorityAlertSummaryMoreButton(
            isActive = isExpanded,
            onClick = { onToggle.invoke() },
        )
    }

    // Secondary fields stay in the list when the section is collapsed, with only the visible flag
    // set to false, so the item count does not change on toggle.
    lazyColumnScope.items(count = secondaryFields.size) { index ->
        val field = secondaryFields[index]
        showPriorityAlertField(
            field,
            visible = isExpanded,
            onClick = { onClickFeild.invoke(field) },
        )
    }
}

@Composable
private fun SummaryHeader(
    title: String,
    subTitle: String
) {
    // The vertical padding of 16 separates the header from the list, and the 8 spacing sits
    // between the title and the subtitle.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = space16),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start) {
        Text(
            title,
            font = fontsLocal.current.header.headerS
        )
        Text(subTitle,
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content2)
    }
}
