/*
 * Lays out advice cards in a fixed-height flow that fills columns top to bottom and scrolls
 * sideways, plus a preview that fills it with one card per advice type. The outer Row carries the
 * scroll, so the flow can grow wider than the screen. Every card passes its taps to the one
 * callback the caller supplies.
 */
package com.gardator.common_utils.views.advice

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowColumn
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.gardator.common_utils.model.advice.AdviceItem
import com.gardator.common_utils.model.advice.AdviceItemType
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space12

@Composable
fun AdviceGridView(
    advices: List<AdviceCardItem>,
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState(),
    onAdviceTap: (AdviceCardItem) -> Unit
) {
    // The caller's modifier is chained after the scroll, so its padding ends up inside the
    // scrolling content rather than around it.
    val wrapHorScroll = Modifier.horizontalScroll(state).then(modifier)
    Row(
        modifier = wrapHorScroll
    ) {
        FlowColumn(
            modifier = Modifier
                .padding(horizontal = space16)
                .height(250.dp),
            mainAxisSpacing = space12,
            crossAxisSpacing = space12,
            lastLineMainAxisAlignment = MainAxisAlignment.Start
        ) {
            advices.forEach {
                AdviceCardView(
                    item = it,
                    onTapped = onAdviceTap
                )
            }
        }
    }
}

@Composable
fun AdviceGridPreview() {
    AdviceGridView(
        advices = AdviceItemType.values().mapIndexed { index, type ->
            AdviceItem(
                id = index,
                type = type
            ).toCardItem()
        },
        modifier = Modifier.padding(vertical = space24)
    ) {}
}
