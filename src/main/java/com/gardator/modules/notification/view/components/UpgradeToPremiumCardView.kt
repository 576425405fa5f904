/*
 * Draws a flat white card with rounded corners that works as one tap target. A fixed-size premium
 * icon sits on the left, an uppercased title above a short description sits in the middle, and a
 * right chevron sits at the end. The title and description are string resource IDs resolved during
 * composition, and a tap anywhere on the card calls clicked.
 */
package com.gardator.modules.notification.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16

@Composable
fun UpgradeToPremiumCard(
    titleResId: Int,
    descriptionResId: Int,
    clicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(space12)

    Surface(
        modifier = modifier.then(Modifier.clickable { clicked() }),
        shape = shape,
        color = Color.White,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(space16),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.premium_card_icon),
                contentDescription = "Premium card icon",
                modifier = Modifier.size(40.dp)
            )
            Column(
                modifier = Modifier
                    .padding(start = space16)
                    .weight(1f),
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                com.synedor.compose.components.text.Text(
                    text = stringResource(titleResId).uppercase(),
                    font = fontsLocal.current.body.bodyM,
                    maxLines = 1,
                )

                com.synedor.compose.components.text.Text(
                    text = stringResource(descriptionResId),
                    modifier = Modifier.padding(top = 2.dp),
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2,
                    maxLines = 2,
                )
            }

            com.synedor.compose.icons.GardatorColoredIcon(
                icon = GardatorIcon.navigationChevronRight16,
                color = solidColorsLocal.current.content.content2
            )
        }
    }
}
