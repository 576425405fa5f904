/*
 * Draws the match visibility card from a LiveData status. While the status is notInitialized it
 * shows an empty 36dp card. Otherwise it shows a row with the item's icon and text and, when the
 * item is confirmed, a success icon and label pushed to the right edge. Lifecycle hooks send
 * subscribe on start and unsubscribe on stop through the dispatcher, so the caller decides what
 * those actions do.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.detail.MatchDetailVisibilityViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityStatus
import com.gardator.modules.match.view.detail.viewState.icon
import com.gardator.modules.match.view.detail.viewState.text
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailVisibility(
    viewState: LiveData<MatchDetailVisibilityStatus>,
    dispatcher: (MatchDetailVisibilityViewAction) -> Unit,
) {
    // observeAsState without an initial value yields null until the LiveData emits; returning here
    // renders nothing and also skips the OnStart and OnStop registrations at the end for that
    // composition.
    val vs =viewState.observeAsState().value ?: return
    val textStyle = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
    when (vs) {
        // A fixed-height blank card holds the layout space before real data arrives.
        MatchDetailVisibilityStatus.notInitialized -> card(
            modifier = Modifier
                .height(36.dp)
                .fillMaxWidth()
        ) {
        }
        is MatchDetailVisibilityStatus.initialized -> card {
            Row(
                modifier = Modifier.padding(vertical = space8, horizontal = space16),
                horizontalArrangement = Arrangement.spacedBy(space4),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space4),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // icon() and text() map the item to an icon and a string resource id, which
                    // stringResource then resolves.
                    GardatorColoredIcon(icon = vs.item.icon())
                    Text(text = stringResource(vs.item.text()), style = textStyle)
                }
                // The weighted spacer takes all leftover width, so the confirmed group sits at the
                // far end; spacedBy still adds space4 on each side of it.
                Spacer(modifier = Modifier.weight(1f))
                if (vs.item.isConfirmed) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(space4),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        GardatorColoredIcon(
                            icon = GardatorIcon.alertsSuccessFilled16,
                            color = solidColorsLocal.current.semantic.success
                        )
                        Text(text = stringResource(R.string.match_detail_visibility_success), style = textStyle)
                    }
                }
            }
        }
    }
    // Registered after the card content; subscribe and unsubscribe are the only actions this
    // composable dispatches.
    OnStart { dispatcher(MatchDetailVisibilityViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailVisibilityViewAction.unsubscribe) }
}
