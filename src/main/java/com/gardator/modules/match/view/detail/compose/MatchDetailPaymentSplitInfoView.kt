/*
 * Renders the payment split section of a match from a LiveData status, choosing one of three
 * layouts: nothing, an empty fixed-height card used as a placeholder, or the full section with
 * title, explanatory texts, the price and an alert. User-facing text comes from string resources.
 * The only dynamic value is the price taken from the initialized status. Once a status exists, the
 * composable also registers start and stop callbacks that send subscribe and unsubscribe actions
 * through the dispatcher.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoViewAction
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

/**
 * A layout that provides useful information related to payment splitting on a match
 */
@Composable
fun PaymentSplitInfo(
  status: LiveData<MatchDetailPaymentSplitInfoStatus>,
  dispatcher: (MatchDetailPaymentSplitInfoViewAction) -> Unit
) {
  // Nothing is composed, and no lifecycle callbacks are registered, until a status is available
  status.observeAsState().value?.let { viewState ->
    when (viewState) {
      is MatchDetailPaymentSplitInfoStatus.notShown -> Unit
      is MatchDetailPaymentSplitInfoStatus.notInitialized -> card(
        modifier = Modifier
          .height(153.dp)
          .fillMaxWidth()
          .padding(horizontal = space16)
      ) {}
      is MatchDetailPaymentSplitInfoStatus.initialized -> Column(
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
          .fillMaxWidth()
          .applySolidColor(solidColorsLocal.current.background.background1)
      ) {
        // The section title is passed as a plain string wrapped by simpleState.
        Figma.Title.View(
          state = Figma.Title.Model.State.simpleState(stringResource(R.string.payment_split_info_title))
        )
        // The divider is inset by space16 so that it lines up with the row and alert below it.
        Divider(
          modifier = Modifier
            .padding(horizontal = space16)
        )
        // The header texts sit on the left of this row and the amount group on the right. Top
        // alignment keeps the two-line header and the single-line amount level at their tops.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top,
        ) {
          // The header and subheader are stacked in this column.
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            com.synedor.compose.components.text.Text(
              text = stringResource(id = R.string.payment_split_info_header),
              font = fontsLocal.current.header.headerS,
            )
            com.synedor.compose.components.text.Text(
              text = stringResource(R.string.payment_split_info_subheader),
              font = fontsLocal.current.body.bodyS,
              color = solidColorsLocal.current.content.content2
            )
          }
          // A weight of 1f makes the spacer take all remaining width, which pushes the amount
          // group to the end of the row. Without it, Arrangement.Start would place the amount
          // directly after the header column.
          Spacer(modifier = Modifier.weight(1f))
          // The label and the price are spaced by space8 and centred vertically against each
          // other.
          Row(
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            com.synedor.compose.components.text.Text(
              text = stringResource(id = R.string.payment_split_info_amount_label),
              font = fontsLocal.current.body.bodyS,
              color = solidColorsLocal.current.content.content2
            )
            // The price string is shown exactly as the status item holds it, with no formatting
            // here.
            Text(
              text = viewState.item.price,
              font = fontsLocal.current.header.headerS
            )
          }
        }
        GardatorAlert(
          modifier = Modifier.padding(horizontal = space16),
          text = stringResource(id = R.string.payment_split_info_alert)
        )
      }
    }
  } ?: return
  // The subscribe action is dispatched when the OnStart callback fires. It pairs with the
  // unsubscribe action below.
  OnStart(onStart = {
    dispatcher(MatchDetailPaymentSplitInfoViewAction.subscribe)
  })
  // This mirrors the subscribe action above, so each start callback has a matching unsubscribe on
  // stop.
  OnStop(onStop = {
    dispatcher(MatchDetailPaymentSplitInfoViewAction.unsubscribe)
  })
}
