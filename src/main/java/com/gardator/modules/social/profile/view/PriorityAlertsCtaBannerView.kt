/*
 * Draws a stateless call-to-action banner: a rounded, outlined row holding a leading image, a
 * two-line text column and a trailing icon. The title and description strings come from this
 * module's resources, and both icons come from the shared UI library's resources. Border color,
 * fonts and secondary text color are read from the theme's composition locals, so the banner
 * restyles with the active theme.
 */
package com.gardator.modules.social.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.modules.social.R
import com.synedor.R as UiR
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16

@Composable
fun PriorityAlertsCtaBanner() {

    // Resolved on each recomposition through the current resources, so the text follows the active
    // configuration.
    var alertTitle = stringResource(R.string.s)
    var alertDesc = stringResource(R.string.r)

    // The border is applied before the padding, so the 16 dp horizontal and 12 dp vertical insets
    // sit inside the 1 dp outline.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = solidColorsLocal.current.border.border1.color,
                shape = RoundedCornerShape(space12),
            )
            .padding(
                start = space16,
                top = space12,
                end = space16,
                bottom = space12,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(UiR.drawable.B5),
            contentDescription = "Priority Alerts Icon"
        )
        // weight(1f) gives this column all the width left after both icons, so the trailing icon
        // stays at the row's end for short text and long text wraps instead of pushing it out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = space16,
                    end = space16,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = alertTitle,
                font = fontsLocal.current.body.bodyM,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = alertDesc,
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content2,
            )
        }

        // Unlike the leading Image, Icon applies the current content color as a tint.
        Icon(
            painter = painterResource(UiR.drawable.h3),
            contentDescription = "Right Arrow Icon"
        )
    }
}
