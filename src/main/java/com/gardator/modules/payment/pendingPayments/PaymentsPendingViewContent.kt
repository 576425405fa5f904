/*
 * Provides a fixed composable block built only from theme values and string resources; it reads no
 * view state and takes no input. An outer column stacks a colored icon over an inner column of two
 * texts. Each column has its own spacing, which sets the gaps at that level.
 */
package com.gardator.modules.payment.pendingPayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.payment.R
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

internal object PaymentsPendingViewContent {
  // Centered icon followed by a title and a message
  val emptyContent: @Composable () -> Unit = {
      Column(
          modifier = Modifier.fillMaxWidth().padding(horizontal = space12, vertical = 0.dp).padding(horizontal = 0.dp, vertical = space16),
          verticalArrangement = Arrangement.spacedBy(space16),
          horizontalAlignment = Alignment.CenterHorizontally,
      ) {
          // The icon sits on a circle filled with the theme's background2 color. The outer column
          // puts space16 between the icon and the text column, and the two chained paddings add
          // space12 at the sides and space16 above and below.
          GardatorColoredIcon(
              icon = GardatorIcon.interfaceConceptBackground56,
              shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2),
          )
          Column(
              verticalArrangement = Arrangement.spacedBy(space4),
              horizontalAlignment = Alignment.CenterHorizontally,
          ) {
              // The title uses headerM in content1 and is centered, so wrapped lines stay aligned
              // under the icon.
              Text(
                  text = getString(R.string.payments_pending_empty_title),
                  style =
                      fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.content.content1),
                  textAlign = TextAlign.Center,
              )
              // The message uses bodyM in content2 and sits space4 below the title, set by the
              // inner column's spacing.
              Text(
                  text = getString(R.string.payments_pending_empty_message),
                  style =
                      fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2),
                  textAlign = TextAlign.Center,
              )
          }
      }
  }
}
