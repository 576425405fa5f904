/*
 * Draws parts of a day selector: a separator line and a single day cell. DayView picks the text
 * styles, the circle fill and the border colour from the item's enabled and selected flags. It
 * then stacks three labels: the weekday, the day of month inside a 40dp circle, and the month. All
 * three format the same date in the item's time zone.
 */
package com.synedor.compose.components.datetime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.capitalized
import com.synedor.components.time.GardatorDaySelectorItem
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.extensions.formatDate
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle

@Composable
fun DaySeparator() {
    // The outer 40dp box reserves vertical space and centres the 2dp line inside it.
    Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.Center) {
        Box(modifier = Modifier
            .applyViewStyle(style = ViewStyle.Separator)
            .height(2.dp)
            .fillMaxWidth())
    }
}

@Composable
fun DayView(
    modifier: Modifier = Modifier,
    item: GardatorDaySelectorItem
) {

    // The weekday and month labels share this style, so both turn to the disabled colour when the
    // day is disabled.
    val dateDayOfWeekTextStyle = if (item.enabled) {
        fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
    }
    else {
        fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.contentStates.disabled)
    }

    // The selected check comes first, so a selected day keeps background1 text even when disabled.
    // For example, selected=true and enabled=false gives background1 text on a disabled-colour
    // fill. Once this branch is passed, the !item.selected test in the next branch is always true.
    val dateDayOfMonthTextStyle = when {
        item.selected -> {
            fontsLocal.current.detail.detailS.toTextStyle(solidColorsLocal.current.background.background1)
        }
        !item.enabled && !item.selected -> {
            fontsLocal.current.detail.detailS.toTextStyle(solidColorsLocal.current.contentStates.disabled)
        }
        else -> {
            fontsLocal.current.detail.detailS.toTextStyle(solidColorsLocal.current.content.content2)
        }
    }

    // Only selected days get a coloured fill: content1 when enabled, the disabled colour when not.
    // Unselected days use background1.
    val buttonBackground = when {
        item.selected && item.enabled -> {
            solidColorsLocal.current.content.content1
        }
        item.selected && !item.enabled -> {
            solidColorsLocal.current.contentStates.disabled
        }
        else -> {
            solidColorsLocal.current.background.background1
        }
    }

    // Only unselected days get a border
    val borderColor = when {
        // An enabled day gets border2 and a disabled one gets border1. A selected day falls
        // through to null, and that null is passed straight to the border modifier below.
        !item.selected && item.enabled -> {
            solidColorsLocal.current.border.border2
        }
        !item.selected && !item.enabled -> {
            solidColorsLocal.current.border.border1
        }
        else -> {
            null
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = item.date.formatDate(
                format = item.dayOfWeekFormat,
                timeZone = item.timeZone
            ).uppercase(),
            style = dateDayOfWeekTextStyle,
            textAlign = TextAlign.Center,
        )

        Box(
            modifier = Modifier
                .size(40.dp)
                .background(buttonBackground.color, CircleShape)
                .border(borderColor, CircleShape, stroke1),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = item.date.formatDate(
                    format = item.dayOfMonthFormat,
                    timeZone = item.timeZone
                ),
                style = dateDayOfMonthTextStyle,
                textAlign = TextAlign.Center,
            )
        }

        // The month label reuses the weekday style rather than a style of its own, and it is
        // capitalised instead of uppercased.
        Text(
            text = item.date.formatDate(
                format = item.monthFormat,
                timeZone = item.timeZone
            ).capitalized(),
            style = dateDayOfWeekTextStyle,
            textAlign = TextAlign.Center,
        )
    }
}
