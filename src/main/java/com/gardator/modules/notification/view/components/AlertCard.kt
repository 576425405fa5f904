/*
 * Stateless Compose card for one NotificationAlertDetail: a row of a text column, a delete icon
 * and a switch. Each interaction only hands the same element back through pick, delete or toggle,
 * so the card changes only when the caller recomposes it with an updated element.
 */
package com.gardator.modules.notification.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.Styles
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.switchColors

/**
 * One alert of the list: tapping the card edits it, the bin deletes it and the switch turns it on
 * or off. The switch is off while an operation on the alert is pending or the alert has expired.
 */
@Composable
fun AlertCard(
    element: NotificationAlertDetail,
    pick: (NotificationAlertDetail) -> Unit,
    delete: (NotificationAlertDetail) -> Unit,
    toggle: (NotificationAlertDetail, Boolean) -> Unit,
) {
    // Modifier order matters: the first padding is a margin outside the rounded clip, the
    // background and tap area come after the clip so the ripple keeps the corners, and the last
    // padding sits inside, so the whole card surface is tappable.
    Row(
        modifier = Modifier
            .padding(horizontal = space16)
            .fillMaxWidth()
            .clip(RoundedCornerShape(space12))
            .background(Color.White)
            .clickable { pick(element) }
            .padding(space16),
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column the width the icon and switch leave, so long text wraps
        // instead of pushing them off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space4)
        ) {
            Text(text = element.alertTitle, font = fontsLocal.current.header.headerXS, maxLines = 1)
            Text(text = element.alertDescription, font = fontsLocal.current.body.bodyS)
            Text(
                text = element.tenantCount,
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content2
            )
            // The warning line appears only when an expiration description is present.
            element.expirationDescription?.let {
                Text(text = it, font = fontsLocal.current.detail.detailS, color = solidColorsLocal.current.semantic.warning)
            }
        }
        // The icon has its own clickable, which takes the tap, so pressing the bin calls delete
        // and not pick.
        GardatorColoredIcon(
            icon = GardatorIcon.actionsDelete24,
            modifier = Modifier.clickable { delete(element) }.padding(space8).size(space24),
            contentDescription = "Delete"
        )
        // toggle gets the value the user asked for, not the shown one; for example an enabled but
        // expired alert shows as off and cannot be pressed.
        Switch(
            checked = element.enabled && !element.expired,
            onCheckedChange = { toggle(element, it) },
            enabled = !element.pendingOperation && !element.expired,
            colors = Styles.toggleStyle.switchColors()
        )
    }
}
