/*
 * Renders a 76dp-high card with horizontal padding that shows the ranking header and, when tapped,
 * sends openRanking through the caller's dispatch callback.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.card
import com.synedor.compose.theme.space16

@Composable
fun GroupRankingCard(
    modifier: Modifier = Modifier,
    dispatch: (GroupDetailsViewAction) -> Unit,
) {
    // The click lambda is remembered with dispatch as its key, so it is rebuilt only when a
    // different dispatch function arrives.
    card(
        modifier = modifier
            .height(76.dp)
            .padding(horizontal = space16),
        onClick = remember(dispatch) {
            { dispatch(GroupDetailsViewAction.openRanking) }
        },
    ) {
        GroupDetailsRankingHeader.rankingHeader()
    }
}
