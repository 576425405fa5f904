/*
 * Draws a coach summary row: an avatar on the left, and on the right a column with the coach's
 * name, a fixed label and an optional tenant line. It reads only from the ActivityCoachCardItem it
 * receives and keeps no state.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState

@Composable
fun ActivityCoachCard(
    modifier: Modifier = Modifier,
    coach: ActivityCoachCardItem,
    onClick: (() -> Unit)? = null,
) {
    // The row is clickable even when onClick is null; a tap then does nothing.
    Row(
        modifier = modifier.clickable { onClick?.invoke() },
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is built from the coach's name and image URL, with a fixed drawable passed as
        // its icon.
        Figma.Avatar.avatar(
            state = Figma.Avatar.Model.State.userState(
                Figma.Avatar.Model.createUser(
                    name = coach.name,
                    imageUrl = coach.image,
                    icon = R.drawable.l3
                )
            ),
            size = 80.dp
        )
        // weight(1f) gives the text column the width left after the 80dp avatar and spacing, so
        // each single-line text is cut to that width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = coach.name,
                font = fontsLocal.current.header.headerXS,
                maxLines = 1
            )
            Text(
                text = stringResource(id = com.gardator.common_utils.R.string.b),
                font = fontsLocal.current.body.bodyS,
                maxLines = 1
            )
            // With a null tenant the third line is left out, and the column shows only two texts.
            coach.tenant?.let {
                Text(
                    text = it,
                    font = fontsLocal.current.body.bodyS,
                    color = solidColorsLocal.current.content.content2,
                    maxLines = 1
                )
            }
        }
    }
}
